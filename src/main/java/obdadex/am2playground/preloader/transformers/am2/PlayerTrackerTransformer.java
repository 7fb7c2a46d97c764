/*
 * Puts a guard at the start of getAAL: when HOOKS.getAAL returns true for the player in local 1,
 * the method returns 4; otherwise the original body runs.
 */
package obdadex.am2playground.preloader.transformers.am2;

import static org.objectweb.asm.Opcodes.*;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Applied transformations:
 * <p>
 * {@link #getAAL(MethodNode)}
 *
 */
public class PlayerTrackerTransformer extends ClassTransformerBase {

    public PlayerTrackerTransformer(byte[] basicClass) {
        super(basicClass, new MethodData(PlayerTrackerTransformer::getAAL, "getAAL"));
    }

    private static boolean getAAL(MethodNode mnode) {
        LabelNode skip = new LabelNode();
        // On false, IFEQ jumps to skip, which sits after the added return, so the original result
        // is untouched. No search is needed, so true is always returned.
        mnode.instructions.insert(list(
                new VarInsnNode(ALOAD, 1),
                new MethodInsnNode(INVOKESTATIC, HOOKS, "getAAL", "(Lnet/minecraft/entity/player/EntityPlayer;)Z", false),
                new JumpInsnNode(IFEQ, skip),
                new InsnNode(ICONST_4),
                new InsnNode(IRETURN),
                skip));
        return true;
    }

}
