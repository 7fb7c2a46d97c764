/*
 * In drawGuiContainerBackgroundLayer, overwrites local 14 with HOOKS.getArmorType(local 6) shortly
 * after its second assignment, so later reads of local 14 see the hook's value.
 */
package obdadex.am2playground.preloader.transformers.am2;

import static org.objectweb.asm.Opcodes.*;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import java.util.Iterator;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Applied transformations:
 * <p>
 * {@link #drawGuiContainerBackgroundLayer(MethodNode)}
 *
 */
public class GuiArmorImbuerTransformer extends ClassTransformerBase {

    public GuiArmorImbuerTransformer(byte[] basicClass) {
        super(basicClass, 2, new MethodData(GuiArmorImbuerTransformer::drawGuiContainerBackgroundLayer,
                "drawGuiContainerBackgroundLayer", "func_146976_a"));
    }

    private static boolean drawGuiContainerBackgroundLayer(MethodNode mnode) {
        AbstractInsnNode node = null;
        Iterator<AbstractInsnNode> nodes = mnode.instructions.iterator();
        // The shared iterator makes the second search start after the first match, so node is the
        // second ISTORE 14. With fewer than two such stores, false is returned and nothing is
        // changed.
        for (int i = 0; i < 2; i++) {
            if ((node = getNode(nodes, InsnNodePredicates.Var(ISTORE, 14))) == null) {
                return false;
            }
        }
        // The insertion point is node.getNext(), the instruction after the store, not the store
        // itself.
        mnode.instructions.insert(node.getNext(), list(
                new VarInsnNode(ALOAD, 6),
                new MethodInsnNode(INVOKESTATIC, HOOKS, "getArmorType", "(Lnet/minecraft/item/ItemStack;)I", false),
                new VarInsnNode(ISTORE, 14)));
        return true;
    }
}
