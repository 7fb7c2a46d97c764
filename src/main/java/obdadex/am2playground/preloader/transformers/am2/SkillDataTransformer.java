/*
 * Adds a call to HOOKS.am2ForgetAll, passing the instance's player field, at the very start of
 * clearAllKnowledge; the original body then runs as before.
 */
package obdadex.am2playground.preloader.transformers.am2;

import static org.objectweb.asm.Opcodes.*;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Applied transformations:
 * <p>
 * {@link #clearAllKnowledge(MethodNode)}
 *
 */
public class SkillDataTransformer extends ClassTransformerBase {

    public SkillDataTransformer(byte[] basicClass) {
        super(basicClass, new MethodData(SkillDataTransformer::clearAllKnowledge,
                "clearAllKnowledge"));
    }

    private static boolean clearAllKnowledge(MethodNode mnode) {
        // The call returns void and leaves the stack empty, so the original first instruction
        // still starts from an empty stack. With no search involved, this edit cannot report
        // failure.
        mnode.instructions.insert(list(
                new VarInsnNode(ALOAD, 0),
                new FieldInsnNode(GETFIELD, "am2/playerextensions/SkillData", "player", "Lnet/minecraft/entity/player/EntityPlayer;"),
                new MethodInsnNode(INVOKESTATIC, HOOKS, "am2ForgetAll", "(Lnet/minecraft/entity/player/EntityPlayer;)V", false)));
        return true;
    }
}
