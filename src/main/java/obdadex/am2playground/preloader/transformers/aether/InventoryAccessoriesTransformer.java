/*
 * Hooks accessory slot writes: at the very start of setInventorySlotContents, matched by either of
 * its two names, it injects a call to aetherAccessorySlotChange. The call passes the owning
 * entity, the incoming stack and the stack about to be replaced.
 */
package obdadex.am2playground.preloader.transformers.aether;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class InventoryAccessoriesTransformer extends ClassTransformerBase 
{
	public InventoryAccessoriesTransformer(byte[] basicClass) 
	{
		super(basicClass, 0, new MethodData[] {
			new MethodData(InventoryAccessoriesTransformer::setInventorySlotContents, "setInventorySlotContents", "func_70299_a")
		});
	}

	/**
	 * The code is inserted at the head of the method, so stacks.get(index) still returns the old
	 * stack when the hook runs. The hook gets the entity from playerAether.getEntity(), then the
	 * new stack from local 2, then the stack at the index held in local 1. No search is needed, so
	 * this always returns true.
	 */
	private static boolean setInventorySlotContents(MethodNode mnode)
	{
		mnode.instructions.insert(list(
			new VarInsnNode(ALOAD, 0),
			new FieldInsnNode(GETFIELD, "com/gildedgames/the_aether/inventory/InventoryAccessories", "playerAether", "Lcom/gildedgames/the_aether/api/player/IPlayerAether;"),
			new MethodInsnNode(INVOKEINTERFACE, "com/gildedgames/the_aether/api/player/IPlayerAether", "getEntity", "()Lnet/minecraft/entity/EntityLivingBase;", true),
			new VarInsnNode(ALOAD, 2),
			new VarInsnNode(ALOAD, 0),
			new FieldInsnNode(GETFIELD, "com/gildedgames/the_aether/inventory/InventoryAccessories", "stacks", "Lcom/gildedgames/the_aether/util/FilledList;"),
			new VarInsnNode(ILOAD, 1),
			new MethodInsnNode(INVOKEVIRTUAL, "com/gildedgames/the_aether/util/FilledList", "get", "(I)Ljava/lang/Object;", false),
			new TypeInsnNode(CHECKCAST, "net/minecraft/item/ItemStack"),
			new MethodInsnNode(INVOKESTATIC, HOOKS, "aetherAccessorySlotChange", "(Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/item/ItemStack;Lnet/minecraft/item/ItemStack;)V", false)
		));
		
		return true;
	}
}
