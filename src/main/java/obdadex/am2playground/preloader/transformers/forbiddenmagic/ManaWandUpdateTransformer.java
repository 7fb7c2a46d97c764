/*
 * Patches a mana wand's onUpdate in two places. The cost loaded as the constant 1.4 is replaced by
 * forbiddenWandManacost's result for that value and the stack in local 1. forbiddenWandManaSync is
 * called with local 3 after setCurrentMana.
 */
package obdadex.am2playground.preloader.transformers.forbiddenmagic;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import java.util.Iterator;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class ManaWandUpdateTransformer extends ClassTransformerBase {

	public ManaWandUpdateTransformer(byte[] basicClass) {
		super(basicClass,
			new MethodData(ManaWandUpdateTransformer::onUpdate, "onUpdate")
		);
	}
	
	private static boolean onUpdate(MethodNode mnode) {
		// cost
		Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
		AbstractInsnNode node = getNode(iterator, InsnNodePredicates.Ldc(1.4F));
		if (node == null) return false;
		
		// Float in, float out: 1.4 is handed to the hook with the stack, and its return value
		// replaces the constant on the stack.
		mnode.instructions.insert(node, list(
			new VarInsnNode(Opcodes.ALOAD, 1),
			new MethodInsnNode(Opcodes.INVOKESTATIC, HOOKS, "forbiddenWandManacost", "(FLnet/minecraft/item/ItemStack;)F", false)	
		));
		
		// mana sync
		node = getNode(iterator, InsnNodePredicates.Method(Opcodes.INVOKEINTERFACE, "setCurrentMana"));
		// Returning false here leaves the cost hook already inserted above.
		if (node == null) return false;
		
		// Local 3 is passed as IExtendedProperties; the void hook leaves the stack unchanged.
		mnode.instructions.insert(node, list(
			new VarInsnNode(Opcodes.ALOAD, 3),
			new MethodInsnNode(Opcodes.INVOKESTATIC, HOOKS, "forbiddenWandManaSync", "(Lam2/api/IExtendedProperties;)V", false)	
		));
		
		return true;
	}
}
