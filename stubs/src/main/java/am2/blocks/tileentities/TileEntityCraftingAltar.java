// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.blocks.tileentities;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.spell.SkillManager;
import am2.spell.SpellUtils;
import am2.utility.KeyValuePair;
import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

import java.util.ArrayList;
import java.util.List;

public class TileEntityCraftingAltar extends TileEntityAMPower {
    public ArrayList<ItemStack> currentAddedItems = new ArrayList<ItemStack>();
    public ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>> shapeGroups = new ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>>();
    public ArrayList<KeyValuePair<ISpellPart, byte[]>> spellDef = new ArrayList<KeyValuePair<ISpellPart, byte[]>>();
    public int currentShapeGroup = -1;
    public String currentSpellName = "";

    public TileEntityCraftingAltar() {
        super(250);
    }

    public void addItemToRecipe(ItemStack stack) {
        currentAddedItems.add(stack.func_77946_l());
        matchCurrentRecipe();
    }

    public ItemStack createSpell() {
        updateLecternInformation();
        ItemStack spell = SpellUtils.instance.createSpellStack(shapeGroups, spellDef);
        if (!currentSpellName.isEmpty()) spell.func_151001_c(currentSpellName);
        return spell;
    }

    private void matchCurrentRecipe() {
        ISpellPart part = getPartByRecipe();
        if (part == null) return;
        int group = part instanceof ISpellShape ? getShapeGroupToAddTo() : -1;
        // Every part added here gets empty metadata, unlike Ars Magica 2, which builds modifier
        // metadata from the matched recipe items through getModifierMetadata.
        byte[] metaData = new byte[0];
        currentAddedItems = new ArrayList<ItemStack>();
        KeyValuePair<ISpellPart, byte[]> pair = new KeyValuePair<ISpellPart, byte[]>(part, metaData);
        if (group >= 0) shapeGroups.get(group).add(pair);
        else spellDef.add(pair);
    }

    private int getShapeGroupToAddTo() {
        int index = currentShapeGroup;
        if (shapeGroups.size() <= index || index < 0) return -1;
        return index;
    }

    private void updateLecternInformation() {
        TileEntityLectern lectern = findLectern();
        if (lectern == null || lectern.getStack() == null) return;
        ItemStack book = lectern.getStack();
        currentSpellName = book.func_82833_r();
    }

    private TileEntityLectern findLectern() {
        if (field_145850_b == null) return null;
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                TileEntity te = field_145850_b.func_147438_o(field_145851_c + dx, field_145848_d, field_145849_e + dz);
                if (te instanceof TileEntityLectern) return (TileEntityLectern) te;
            }
        }
        return null;
    }

    private ISpellPart getPartByRecipe() {
        for (String name : SkillManager.instance.getAllSkillNames()) {
            ISkillTreeEntry entry = SkillManager.instance.getSkill(name);
            if (entry instanceof ISpellPart && recipeMatches(((ISpellPart) entry).getRecipeItems())) return (ISpellPart) entry;
        }
        return null;
    }

    /**
     * An "E:" entry and the element after it are skipped, so this stub never checks essence,
     * unlike Ars Magica 2, where such an entry requires essence of a power type.
     */
    private boolean recipeMatches(Object[] recipe) {
        if (recipe == null) return false;
        List<ItemStack> needed = new ArrayList<ItemStack>();
        for (int i = 0; i < recipe.length; i++) {
            Object o = recipe[i];
            if (o instanceof ItemStack) needed.add((ItemStack) o);
            else if (o instanceof Item) needed.add(new ItemStack((Item) o));
            else if (o instanceof Block) needed.add(new ItemStack((Block) o));
            else if (o instanceof String && ((String) o).startsWith("E:")) i++;
        }
        if (needed.isEmpty() || needed.size() != currentAddedItems.size()) return false;
        for (int i = 0; i < needed.size(); i++) {
            ItemStack want = needed.get(i);
            ItemStack have = currentAddedItems.get(i);
            if (want.func_77973_b() != have.func_77973_b()) return false;
            if (want.func_77960_j() != Short.MAX_VALUE && want.func_77960_j() != have.func_77960_j()) return false;
        }
        return true;
    }
}
