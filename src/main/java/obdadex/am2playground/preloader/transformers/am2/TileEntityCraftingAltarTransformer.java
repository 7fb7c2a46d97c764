/*
 * Patches three crafting-altar methods. matchCurrentRecipe swaps its byte-array local for metadata
 * built from the spell part, the altar's currentAddedItems and the altar itself.
 * getShapeGroupToAddTo passes shapeGroups and local 1 to a hook and then reads the field again.
 * updateLecternInformation rewrites the first String-returning virtual call into a static hook
 * that takes the ItemStack. Each handler returns false when its anchor is missing.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class TileEntityCraftingAltarTransformer extends ClassTransformerBase
{
    public TileEntityCraftingAltarTransformer(byte[] ba)
    {
        super(ba, 0, new MethodData(TileEntityCraftingAltarTransformer::matchCurrentRecipe, "matchCurrentRecipe"),
                new MethodData(TileEntityCraftingAltarTransformer::getShapeGroupToAddTo, "getShapeGroupToAddTo"),
                new MethodData(TileEntityCraftingAltarTransformer::updateLecternInformation, "updateLecternInformation"));
    }

    // Replace the part's metadata with the one built by the hook from the added items
    private static boolean matchCurrentRecipe(MethodNode mnode)
    {
        // The first ASTORE into slot 3 marks where the byte array has just been stored.
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Var(Opcodes.ASTORE, 3));

        if (node == null)
            return false;

        // Local 1 must hold the ISpellPart. Overwriting slot 3 right after the original store
        // means any later read sees the hook's array.
        mnode.instructions.insert(node, list(
                new VarInsnNode(Opcodes.ALOAD, 1),
                new VarInsnNode(Opcodes.ALOAD, 0),
                new FieldInsnNode(Opcodes.GETFIELD,
                        "am2/blocks/tileentities/TileEntityCraftingAltar",
                        "currentAddedItems",
                        "Ljava/util/ArrayList;"),
                new VarInsnNode(Opcodes.ALOAD, 0),
                new MethodInsnNode(Opcodes.INVOKESTATIC, HOOKS, "setPartMetadata",
                        "(Lam2/api/spell/component/interfaces/ISpellPart;" +
                                "Ljava/util/ArrayList;" +
                                "Lam2/blocks/tileentities/TileEntityCraftingAltar;)[B", false),
                new VarInsnNode(Opcodes.ASTORE, 3)
        ));

        return true;
    }

    // Let the hook process the shape groups before they are read
    private static boolean getShapeGroupToAddTo(MethodNode mnode)
    {
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Field(Opcodes.GETFIELD, "shapeGroups"));

        if (node == null)
            return false;

        // The hook consumes the list pushed by the matched GETFIELD, plus the int in local 1.
        // Since it returns void, shapeGroups is loaded again so the next original instruction
        // still finds the list on the stack.
        mnode.instructions.insert(node, list(
                new VarInsnNode(Opcodes.ILOAD, 1),
                new MethodInsnNode(Opcodes.INVOKESTATIC, HOOKS, "craftingAltarCalcsShapes",
                        "(Ljava/util/ArrayList;I)V", false),
                new VarInsnNode(Opcodes.ALOAD, 0),
                new FieldInsnNode(Opcodes.GETFIELD, "am2/blocks/tileentities/TileEntityCraftingAltar",
                        "shapeGroups",
                        "Ljava/util/ArrayList;")
        ));

        return true;
    }

    // Replace the lectern's name lookup with a hook that names the spell from its book
    private static boolean updateLecternInformation(MethodNode mnode)
    {
        AbstractInsnNode node = getNode(mnode,
                InsnNodePredicates.MethodDesc(Opcodes.INVOKEVIRTUAL, "()Ljava/lang/String;"));

        if (node == null)
            return false;

        // The predicate matched an INVOKEVIRTUAL, so this node is a MethodInsnNode.
        MethodInsnNode mnodeInsn = (MethodInsnNode)node;

        // Rewriting the call in place reuses its receiver as the static hook's single argument, so
        // no loads are added, but that receiver must be an ItemStack. The itf flag is not changed.
        mnodeInsn.setOpcode(Opcodes.INVOKESTATIC);
        mnodeInsn.owner = HOOKS;
        mnodeInsn.name = "nameSpellFromBook";
        mnodeInsn.desc = "(Lnet/minecraft/item/ItemStack;)Ljava/lang/String;";

        return true;
    }
}
