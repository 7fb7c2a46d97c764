/*
 * Patches the obelisk's update method so that the first ItemStack construction is replaced by
 * Item.getContainerItem, called with inventory slot 0.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class TileEntityObeliskTransformer extends ClassTransformerBase {

	public TileEntityObeliskTransformer(byte[] basicClass) {
		super(basicClass, 0,
			new MethodData(TileEntityObeliskTransformer::updateEntity, "updateEntity", "func_145845_h")
		);
	}
	
	private static boolean updateEntity(MethodNode mnode) {
		AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Ctor("net/minecraft/item/ItemStack"));
		if (node == null) return false;
		
		// item.getContainerItem(inventory[0])
		mnode.instructions.insert(node, list(
			new VarInsnNode(Opcodes.ALOAD, 0),
			new FieldInsnNode(Opcodes.GETFIELD, "am2/blocks/tileentities/TileEntityObelisk", "inventory", "[Lnet/minecraft/item/ItemStack;"),
			new InsnNode(Opcodes.ICONST_0),
			new InsnNode(Opcodes.AALOAD),
			new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "net/minecraft/item/Item", "getContainerItem", "(Lnet/minecraft/item/ItemStack;)Lnet/minecraft/item/ItemStack;", false)
		));
		
		// Removes the match and the instruction before it, plus those seven and eight steps back;
		// these removals must leave that Item on top for the inserted call.
		AbstractInsnNode rem = previous(node, 7);
        mnode.instructions.remove(rem.getPrevious());
        mnode.instructions.remove(rem);
        mnode.instructions.remove(node.getPrevious());
        mnode.instructions.remove(node);
		
		return true;
	}
}
