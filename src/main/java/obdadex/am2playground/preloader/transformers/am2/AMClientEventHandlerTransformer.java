/*
 * Adds a second condition to the branch after onPlayerRender's hasCLS check. If
 * shouldEarthChestArmsRender returns true for the stack in local 2, control takes the same jump as
 * the hasCLS branch.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class AMClientEventHandlerTransformer extends ClassTransformerBase
{
	public AMClientEventHandlerTransformer(byte[] basicClass)
	{
		super(basicClass, 0, new MethodData[] {
			new MethodData(AMClientEventHandlerTransformer::onPlayerRender, "onPlayerRender")
		});
	}
	
	/**
	 * The instruction right after the hasCLS call must be a JumpInsnNode, or the cast throws
	 * ClassCastException. The new test goes after that jump, so it runs only when the original
	 * branch falls through. IFNE jumps when the hook returns true.
	 */
	private static boolean onPlayerRender(MethodNode mnode)
	{
		AbstractInsnNode last = getNode(mnode, InsnNodePredicates.Method(INVOKEVIRTUAL, "hasCLS"));
		
		if (last == null) return false;
		
		// Reuse the jump target of the branch that follows the hasCLS check
		mnode.instructions.insert(last.getNext(), list(
				new VarInsnNode(ALOAD, 2),
				new MethodInsnNode(INVOKESTATIC, HOOKS, "shouldEarthChestArmsRender", "(Lnet/minecraft/item/ItemStack;)Z", false),
				new JumpInsnNode(IFNE, ((JumpInsnNode)last.getNext()).label)
			));
		return true;
	}
}
