package obdadex.am2playground.preloader.transformers.am2;

import static org.objectweb.asm.Opcodes.*;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
* Applied transformations:
* <p>
* {@link #getAndAnalyzeRecipe(MethodNode)}
* <p>
* {@link #RenderRecipe(MethodNode)}
* <p>
* {@link #drawRightPageExtras_Block_Item(MethodNode)}
*
*/
public class GuiArcaneCompendiumTransformer extends ClassTransformerBase {

    public GuiArcaneCompendiumTransformer(byte[] basicClass) {
        super(basicClass, new MethodData(GuiArcaneCompendiumTransformer::getAndAnalyzeRecipe, "getAndAnalyzeRecipe"),
                new MethodData(GuiArcaneCompendiumTransformer::RenderRecipe, "RenderRecipe"),
                new MethodData(GuiArcaneCompendiumTransformer::drawRightPageExtras_Block_Item,
                        "drawRightPageExtras_Block_Item"));
    }

    /** Replaces the comparison against the deficit crystal with a refiner recipe check */
    private static boolean getAndAnalyzeRecipe(MethodNode mnode) {
        AbstractInsnNode n = getNode(mnode, InsnNodePredicates.Field(GETSTATIC, "deficitCrystal"));
        // The pattern requires GETSTATIC deficitCrystal directly followed by IF_ACMPNE. The branch
        // changes from "references differ" to "hasNoRefinerRecipe is true".
        if (n != null && n.getNext().getOpcode() == IF_ACMPNE) {
            ((JumpInsnNode) n.getNext()).setOpcode(IFNE);
            mnode.instructions.insert(n, new MethodInsnNode(INVOKESTATIC, HOOKS, "hasNoRefinerRecipe", "(Lnet/minecraft/item/ItemStack;)Z", false));
            // The instruction before the GETSTATIC is read and removed before n itself. The value
            // beneath it on the stack becomes the hook's argument and must be an ItemStack. The
            // hook is inserted first because n is its anchor.
            mnode.instructions.remove(n.getPrevious());
            mnode.instructions.remove(n);
            return true;
        }
        return false;
    }

    private static boolean RenderRecipe(MethodNode mnode) {
        // This reuses the same patch, so this method must contain the same deficitCrystal and
        // IF_ACMPNE pattern.
        return getAndAnalyzeRecipe(mnode);
    }

    private static boolean drawRightPageExtras_Block_Item(MethodNode mnode) {
        return getAndAnalyzeRecipe(mnode);
    }

}
