/*
 * Patches the init method so a static, no-argument initSkillTree hook runs just ahead of the
 * INVOKESPECIAL of calculateHighestOverallTier. If that call is not found, the handler returns
 * false and adds nothing.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

public class SkillTreeManagerTransformer extends ClassTransformerBase
{
    public SkillTreeManagerTransformer(byte[] ba)
    {
        super(ba, 0, new MethodData(SkillTreeManagerTransformer::init, "init"));
    }

    private static boolean init(MethodNode mnode)
    {
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Method(Opcodes.INVOKESPECIAL,
                "calculateHighestOverallTier"));

        if (node == null)
            return false;

        // The hook goes before the instruction that precedes the call, not directly before the
        // call, so it is not spliced between that instruction and the call. Because the hook takes
        // no arguments and returns void, the operand stack is the same afterwards.
        mnode.instructions.insertBefore(node.getPrevious(), new MethodInsnNode(Opcodes.INVOKESTATIC, HOOKS,
                "initSkillTree", "()V", false));

        return true;
    }
}
