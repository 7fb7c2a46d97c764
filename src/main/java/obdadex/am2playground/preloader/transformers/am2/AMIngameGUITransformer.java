/*
 * Patches contingency icon rendering, choosing the patch by the configured AM2 version. The TCL
 * variant swaps a constant 5 for contingencyCount() and maps the icon in local 6 through
 * mapContingency. Other versions let onRenderContingency supply the icon and, when it does, jump
 * past the original code. Each variant walks one iterator, so its second search resumes after its
 * first match.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.handlers.PGConfig;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import java.util.Iterator;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class AMIngameGUITransformer extends ClassTransformerBase
{

	public AMIngameGUITransformer(byte[] basicClass)
	{
		super(basicClass, new MethodData[] {
			new MethodData(AMIngameGUITransformer::RenderContingency, "RenderContingency")
		});
	}

	/**
	 * After the first ASTORE 5, the icon in local 4 and the contingency type in local 5 go to
	 * onRenderContingency, and the result overwrites local 4. A non-null result jumps to
	 * continuation, which sits just after the next RETURN, so everything up to and including that
	 * RETURN is skipped. A null result falls through to the original code. Returns false if either
	 * anchor is missing.
	 */
	private static boolean RenderContingency(MethodNode mnode)
	{
		if (PGConfig.AM_VERSION == EnumAM2.TCLProject) return RenderContingencyTCL(mnode);
		
		Iterator<AbstractInsnNode> nodes = mnode.instructions.iterator();
		AbstractInsnNode current;
		LabelNode continuation;
		
		current = getNode(nodes, InsnNodePredicates.Var(ASTORE, 5));
		if (current == null) return false;
		mnode.instructions.insert(current, list(
			new VarInsnNode(ALOAD, 4),
			new VarInsnNode(ALOAD, 5),
			new MethodInsnNode(INVOKESTATIC, EVENTS, "onRenderContingency", "(Lnet/minecraft/util/IIcon;Lam2/api/spell/enums/ContingencyTypes;)Lnet/minecraft/util/IIcon;", false),
			new VarInsnNode(ASTORE, 4),
			new VarInsnNode(ALOAD, 4),
			new JumpInsnNode(IFNONNULL, continuation = new LabelNode())
		));
		
		current = getNode(nodes, InsnNodePredicates.Opcode(RETURN));
		if (current == null) return false;
		mnode.instructions.insert(current, continuation);
		
		return true;
	}
	
	private static boolean RenderContingencyTCL(MethodNode mnode)
	{
		Iterator<AbstractInsnNode> nodes = mnode.instructions.iterator();
		AbstractInsnNode current;
		
		// The 5 pushed by the first ICONST_5 becomes whatever contingencyCount() returns. The call
		// is inserted before the constant is removed so the anchor is still in the list.
		current = getNode(nodes, InsnNodePredicates.Opcode(ICONST_5));
		if (current == null) return false;
		mnode.instructions.insert(current, new MethodInsnNode(INVOKESTATIC, HOOKS, "contingencyCount", "()I", false));
		mnode.instructions.remove(current);
		
		// The GOTO before the first ALOAD 7 is replaced by code that maps the icon in local 6 with
		// the int in local 5 and stores the result back. With the GOTO gone, control falls through
		// into the following code instead of jumping.
		current = getNode(nodes, InsnNodePredicates.Var(ALOAD, 7));
		if (current == null) return false;
		current = previous(current, InsnNodePredicates.Opcode(GOTO));
		if (current == null) return false;
		mnode.instructions.insert(current, list(
			new VarInsnNode(ALOAD, 6),
			new VarInsnNode(ILOAD, 5),
			new MethodInsnNode(INVOKESTATIC, HOOKS, "mapContingency", "(Lnet/minecraft/util/IIcon;I)Lnet/minecraft/util/IIcon;", false),
			new VarInsnNode(ASTORE, 6)
		));
		mnode.instructions.remove(current);
		
		return true;
	}
}
