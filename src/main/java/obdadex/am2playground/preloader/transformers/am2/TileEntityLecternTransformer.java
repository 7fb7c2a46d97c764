/*
 * Patches the lectern tile entity in two places. The list of valid items now passes through
 * lecternGetValidItems before it is returned. In setStack, a non-null stack is sent down the null
 * branch when lecternValidate returns true.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class TileEntityLecternTransformer extends ClassTransformerBase {

	public TileEntityLecternTransformer(byte[] basicClass) {
		super(basicClass, 0,
			new MethodData(TileEntityLecternTransformer::getValidItems, "getValidItems"),
			new MethodData(TileEntityLecternTransformer::setStack, "setStack")
		);
	}
	
	private static boolean getValidItems(MethodNode mnode) {
		AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Opcode(Opcodes.ARETURN));
		if (node == null) return false;
		
		// Goes between the pushed return value and the ARETURN; the void hook consumes that value,
		// so local 1 is pushed again for the return.
		mnode.instructions.insert(node.getPrevious(), list(
			new MethodInsnNode(Opcodes.INVOKESTATIC, HOOKS, "lecternGetValidItems", "(Ljava/util/ArrayList;)V", false),			
			new VarInsnNode(Opcodes.ALOAD, 1)
		));
		
		return true;
	}
	private static boolean setStack(MethodNode mnode) {
		AbstractInsnNode node = getNode(mnode.instructions.iterator(), InsnNodePredicates.Opcode(Opcodes.IFNULL));
		if (node == null) return false;
		
		// Sits on the non-null fall-through of the IFNULL and reuses its target, so a non-null
		// stack the hook approves takes the null path; a false result continues as before.
		mnode.instructions.insert(node, list(
			new VarInsnNode(Opcodes.ALOAD, 1),
			new MethodInsnNode(Opcodes.INVOKESTATIC, HOOKS, "lecternValidate", "(Lnet/minecraft/item/ItemStack;)Z", false),	
			new JumpInsnNode(Opcodes.IFNE, ((JumpInsnNode)node).label)
		));
		
		return true;
	}
}
