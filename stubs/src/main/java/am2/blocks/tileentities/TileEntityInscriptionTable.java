// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.blocks.tileentities;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.spell.SkillManager;
import am2.spell.SpellUtils;
import am2.utility.KeyValuePair;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

import java.util.ArrayList;

public class TileEntityInscriptionTable extends TileEntity implements IInventory {
    public static final int MAX_SHAPE_GROUPS = 5;
    private ItemStack book;
    public ArrayList<ISpellPart> currentRecipe = new ArrayList<ISpellPart>();
    public ArrayList<ArrayList<ISpellPart>> shapeGroups = new ArrayList<ArrayList<ISpellPart>>();
    public String currentSpellName = "";

    public void reverseEngineerSpell(ItemStack stack) {
        int numStages = SpellUtils.instance.numStages(stack);
        int numShapeGroups = SpellUtils.instance.numShapeGroups(stack);
        currentRecipe.clear();
        shapeGroups.clear();
        for (int g = 0; g < numShapeGroups; g++) {
            ArrayList<ISpellPart> group = new ArrayList<ISpellPart>();
            for (int id : SpellUtils.instance.getShapeGroupParts(stack, g)) {
                ISkillTreeEntry part = SkillManager.instance.getSkill(id);
                if (part instanceof ISpellPart) group.add((ISpellPart) part);
            }
            shapeGroups.add(group);
        }
        for (int stage = 0; stage < numStages; stage++) {
            currentRecipe.add(SpellUtils.instance.getShapeForStage(stack, stage));
            for (ISpellComponent component : SpellUtils.instance.getComponentsForStage(stack, stage)) currentRecipe.add(component);
            for (ISpellModifier modifier : SpellUtils.instance.getModifiersForStage(stack, stage)) currentRecipe.add(modifier);
        }
        if (stack.func_82837_s()) currentSpellName = stack.func_82833_r();
    }

    public ItemStack createSpellForPlayer(EntityPlayer player) {
        ArrayList<KeyValuePair<ISpellPart, byte[]>> spell = new ArrayList<KeyValuePair<ISpellPart, byte[]>>();
        for (ISpellPart part : currentRecipe) spell.add(new KeyValuePair<ISpellPart, byte[]>(part, new byte[0]));
        ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>> groups = new ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>>();
        for (ArrayList<ISpellPart> group : shapeGroups) {
            ArrayList<KeyValuePair<ISpellPart, byte[]>> pairs = new ArrayList<KeyValuePair<ISpellPart, byte[]>>();
            for (ISpellPart part : group) pairs.add(new KeyValuePair<ISpellPart, byte[]>(part, new byte[0]));
            groups.add(pairs);
        }
        ItemStack stack = SpellUtils.instance.createSpellStack(groups, spell);
        stack.func_151001_c(this.currentSpellName);
        return stack;
    }

    public ItemStack writeRecipeAndDataToBook(ItemStack bookstack, EntityPlayer player, String title) {
        if (!bookstack.func_77942_o()) bookstack.func_77982_d(new NBTTagCompound());
        NBTTagCompound tag = bookstack.func_77978_p();
        tag.func_74778_a("spell_name", this.currentSpellName);
        tag.func_74778_a("title", title);
        tag.func_74778_a("author", player.func_70005_c_());
        int[] parts = new int[currentRecipe.size()];
        for (int i = 0; i < parts.length; i++) parts[i] = SkillManager.instance.getShiftedPartID(currentRecipe.get(i));
        tag.func_74783_a("spell_combo", parts);
        return bookstack;
    }

    public int getModifierCount(ISpellModifier modifier) {
        int count = 0;
        for (ISpellPart part : currentRecipe) if (part == modifier) count++;
        return count;
    }

    public int func_70302_i_() {
        return 1;
    }

    public ItemStack func_70301_a(int slot) {
        return slot == 0 ? book : null;
    }

    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack stack = func_70301_a(slot);
        if (stack != null) book = null;
        return stack;
    }

    public ItemStack func_70304_b(int slot) {
        return func_70298_a(slot, 1);
    }

    public void func_70299_a(int slot, ItemStack stack) {
        if (slot == 0) book = stack;
    }

    public String func_145825_b() {
        return "Inscription Table";
    }

    public boolean func_145818_k_() {
        return false;
    }

    public int func_70297_j_() {
        return 1;
    }

    public boolean func_70300_a(EntityPlayer player) {
        return true;
    }

    public void func_70295_k_() {
    }

    public void func_70305_f() {
    }

    public boolean func_94041_b(int slot, ItemStack stack) {
        return slot == 0;
    }

    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        currentSpellName = tag.func_74779_i("currentSpellName");
        book = tag.func_74764_b("book") ? ItemStack.func_77949_a(tag.func_74775_l("book")) : null;
    }

    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        tag.func_74778_a("currentSpellName", currentSpellName);
        if (book != null) tag.func_74782_a("book", book.func_77955_b(new NBTTagCompound()));
    }
}
