/*
 * Edits a spell recipe that is stored in the NBT of a book stack, and acts as a one-slot inventory
 * while it does so. Opening (func_70295_k_, which the constructor runs) reads the held item and a
 * stored spell from the tag's "Items" list. It then unpacks the spell into line entries: list 0 of
 * entriesList is the main recipe, lists 1..groups are shape groups, and recipeSize keeps a part
 * count for each list. Callers remove entries by flat index or ask for validation. func_70296_d
 * packs the held item and a spell built from the entries back into "Items". func_70305_f does the
 * same and then either writes the book data or strips it, depending on isSpellValid.
 */
package obdadex.am2playground.containers.inventory;

import obdadex.am2playground.utils.GrimoireEntry;
import obdadex.am2playground.utils.GrimoireEntry.GrimoireLineEntry;
import obdadex.am2playground.utils.GrimoireEntry.GrimoireModifierData;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemBindingCatalyst;
import am2.items.ItemCrystalPhylactery;
import am2.spell.SkillManager;
import am2.spell.SpellUtils;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.StatCollector;

public class InventoryGrimoireRecipe implements IInventory {
    /**
     * Slot count for the held item; readInventoryRecipeNBT adds one more slot, for the spell.
     */
    public static final int inventoryRecipeSize = 1;

    public static final int maxRecipeSize = 255;
    public static final int maxGroupSize = 4;

    /**
     * Index 0 is the main recipe and indices 1..groups are shape groups; recipeSize must stay the
     * same length and in the same order.
     */
    public final ArrayList<LinkedList<GrimoireLineEntry>> entriesList;
    /**
     * Number of shape groups, so entriesList and recipeSize each hold groups + 1 lists.
     */
    public int groups = 0;

    /**
     * Part counts per list. Each count sums the size of every line entry in that list; the
     * recipe's placeholder entry counts as 1.
     */
    private final ArrayList<Integer> recipeSize;
    /**
     * Cap on modifier count, both per modifier entry and per aspect within one checked group. It
     * is set to the player's limit plus 3 and held as a byte.
     */
    private final byte maxModifiers;
    public boolean canModify = true;

    public boolean debug; //When set, every spell counts as valid

    private final String sender;
    private String spellName = "";
    private String summonType = "";
    private int bindingType = -1;
    /**
     * Tag that is read when the inventory opens and written back by func_70296_d and func_70305_f.
     */
    private final NBTTagCompound stackTag;
    /**
     * The single inventory slot; every slot index maps to this field.
     */
    private ItemStack inventory;

    public static final class NBTLabels {
        public static final String RECIPE_INVENTORY = "Items";
        public static final String RECIPE_INDEX = "Slot";
        public static final String RECIPE_DEBUG = "Debug";
        private NBTLabels() {}
    }

    /**
     * Does not call init directly. The call to func_70295_k_ reaches setRecipe, then clear, then
     * init, which leaves entriesList non-empty before any getter runs.
     */
    public InventoryGrimoireRecipe(EntityPlayer player, NBTTagCompound TAG) {
        entriesList = new ArrayList<LinkedList<GrimoireLineEntry>>();
        recipeSize = new ArrayList<Integer>();

        stackTag = TAG;

        maxModifiers = (byte) (PGSpellHelper.modifiersLimit(player) + 3);
        sender = player.func_70005_c_();

        func_70295_k_();
    }

    /**
     * Puts one empty line entry at the front of the recipe and counts it as size 1. Later code
     * relies on recipe.get(0) existing.
     */
    private void init() {
        LinkedList<GrimoireLineEntry> list = new LinkedList<GrimoireLineEntry>();
        list.add(new GrimoireLineEntry());
        entriesList.add(0, list);
        recipeSize.add(0, 1);
    }

    /**
     * Builds one compound per slot with the "Slot" byte. A null stack still writes the bare slot
     * compound; otherwise the stack's data is written into that same compound.
     */
    public static void writeRecipeNBT(NBTTagList list, ItemStack stack, byte index) {
        NBTTagCompound stackTag = new NBTTagCompound();
        stackTag.func_74774_a("Slot", index);
        list.func_74742_a(stack == null ? stackTag : stack.func_77955_b(stackTag));
    }

    public static ItemStack[] readInventoryRecipeNBT(NBTTagCompound NBT) {
        // Slot 0 holds the held item and slot 1 the spell. A null tag yields both as null.
        ItemStack[] items = new ItemStack[inventoryRecipeSize + 1];
        if(NBT == null) return items;

        // Type 10 selects compound entries, and each one is placed at the array index given by its
        // "Slot" byte.
        NBTTagList list = NBT.func_150295_c("Items", 10);
        for(int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound item = list.func_150305_b(i);
            items[item.func_74771_c("Slot")] = readRecipeNBT(item);
        }
        return items;
    }

    public static ItemStack readRecipeNBT(NBTTagCompound NBT) {
        if(NBT==null) return null;
        return ItemStack.func_77949_a(NBT);
    }

    /**
     * True when the counts sum to at most 1, which means only the placeholder entry is present.
     */
    public boolean isEmpty() {
        int summ = 0;
        for (Integer i : recipeSize) summ += (i==null?0:i);
        return summ <= 1;
    }

    public String getSpellName() {
        return spellName == null ? "" : spellName;
    }

    public void setSpellName(String spellName) {
        this.spellName = spellName;
    }

    //NOTE: RECIPE = FIRST GROUP, SHAPEGROUP = SECOND GROUP AND FORWARD!
    public int recipeSize() {
        return getRecipeSize(0);
    }

    /**
     * Group -1 maps to list 0 (the recipe), so shapeGroupSize(-1) equals recipeSize(). Any other
     * index outside 0..groups-1 gives 0.
     */
    public int shapeGroupSize(int group) {
        if(group >= groups || group < -1) return 0;
        return getRecipeSize(group+1);
    }

    public LinkedList<GrimoireLineEntry> getRecipeList() {
        return entriesList.get(0);
    }

    public LinkedList<GrimoireLineEntry> getShapeGroupList(int groupIndex) {
        // An out-of-range index returns a fresh, detached list, so changes to it are lost.
        if(groupIndex < 0 || groupIndex >= groups) return Lists.newLinkedList();
        return entriesList.get(groupIndex + 1);
    }

    public int getRecipeSize(int g) {
        Integer size = recipeSize.get(g);
        return size == null ? 0 : size;
    }

    public void incRecipeSize(int g, int size) {
        recipeSize.set(g, getRecipeSize(g) + size);
    }

    /**
     * Adds groups until index `group` exists. For example, with groups 0 and group 2, it adds
     * lists 1..3 and groups becomes 3. It returns early if the group already exists or is
     * negative.
     */
    public void createNewShapeGroup(int group) {
        if(group < groups || group < 0) return;
        while(groups <= group) {
            recipeSize.add(groups + 1, 0);
            entriesList.add(groups + 1, Lists.newLinkedList());
            groups++;
        }
    }

    /**
     * The argument is only range-checked. Groups are trimmed from the last one backward while each
     * is empty, and trimming stops at the first non-empty group. For example, with sizes 2,0,0 for
     * groups 1..3, groups 3 and 2 are removed and groups becomes 1.
     */
    public void removeEmptyShapeGroup(int group) {
        if(group > groups || group < 0) return;
        while(groups > 0) {
            if(getRecipeSize(groups) > 0) return;
            recipeSize.remove(groups);
            entriesList.remove(groups);
            groups--;
        }
    }

    /**
     * The index is flat across line entries, where each entry spans its size: the entry itself at
     * offset 0, then its components, then its modifiers. Only the index-0 path trims empty
     * trailing groups afterwards.
     */
    public GrimoireEntry removeShapeEntry(int g, int index) {
        LinkedList<GrimoireLineEntry> group = getShapeGroupList(g);
        if(index == 0) {
            GrimoireLineEntry first = group.removeFirst();
            incRecipeSize(g+1, -first.size());
            removeEmptyShapeGroup(g);
            return first;
        }

        // Walks until the running total passes index. For example, with sizes 3 and 4 and index 4,
        // the totals are 3 and then 7, so the walk stops on the second entry.
        Iterator<GrimoireLineEntry> iter = group.iterator();
        int i = 0;
        GrimoireLineEntry node;
        do {
            node = iter.next();
            i += node.size();
        } while(iter.hasNext() && i <= index);

        // Converts to an offset inside the node. Continuing the example, 4 + 4 - 7 = 1, which
        // selects component 0 of the second entry.
        i = index + node.size() - i;
        if(i == 0) {
            iter.remove();
            incRecipeSize(g+1, -node.size());
            return node;
        }
        else if(i - 1 < node.components().size()) {
            incRecipeSize(g+1, -1);
            return new GrimoireEntry(node.components().remove(i-1));
        }
        else {
            i -= node.components().size();
            // Counts down through the modifier entries; offsets past the components select the
            // modifier at position offset minus component count.
            for(Map.Entry<ISpellModifier, GrimoireModifierData> temp : node.modifiers()) {
                if(--i == 0) {
                    incRecipeSize(g+1, -1);
                    // Returns right after removal, so the loop never advances the iterator of the
                    // changed collection.
                    node.modifiers().remove(temp);
                    return new GrimoireEntry(temp.getKey(), temp.getValue());
                }
            }
        }
        return null;
    }

    public boolean hasSpellPart(ISpellPart spellPart) {
        for(GrimoireLineEntry entry : getRecipeList()) {
            // Matches a part that is either an entry's shape or one of its parts.
            if(entry.getShape().equals(spellPart) || entry.hasSpellPart(spellPart)) return true;
        }
        return false;
    }

    /**
     * Uses the same flat indexing as removeShapeEntry, applied to the recipe list.
     */
    public GrimoireEntry removeEntry(int index) {
        if(index == 0) {
            GrimoireEntry first = getRecipeList().removeFirst();
            // Refills the front with an empty entry so the recipe always has a first entry. The
            // size changes by -first.size() + 1 because the new placeholder counts as 1.
            getRecipeList().addFirst(new GrimoireLineEntry());
            recipeSize.set(0, getRecipeSize(0) - first.size() + 1);
            return first;
        }

        Iterator<GrimoireLineEntry> iter = getRecipeList().iterator();
        int i = 0;
        GrimoireLineEntry node;
        do {
            node = iter.next();
            i += node.size();
        } while(iter.hasNext() && i <= index);

        i = index + node.size() - i;
        if(i == 0) {
            iter.remove();
            recipeSize.set(0, getRecipeSize(0) - node.size());
            return node;
        }
        else if(i - 1 < node.components().size()) {
            incRecipeSize(0, -1);
            return new GrimoireEntry(node.components().remove(i-1));
        }
        else {
            i -= node.components().size();
            for(Map.Entry<ISpellModifier, GrimoireModifierData> temp : node.modifiers()) {
                if(--i == 0) {
                    incRecipeSize(0, -1);
                    node.modifiers().remove(temp);
                    return new GrimoireEntry(temp.getKey(), temp.getValue());
                }
            }
        }
        return null;
    }

    public void clear() {
        spellName = "";
        // Empties the inner lists first and then the outer lists. init then restores the
        // placeholder, which leaves groups at 0. summonType and bindingType are kept.
        for(LinkedList<GrimoireLineEntry> e : entriesList) e.clear();
        entriesList.clear();
        recipeSize.clear();
        groups = 0;
        init();
    }

    /**
     * Writes the same "Items" layout as func_70296_d, but into the given stack's tag, creating
     * that tag if the stack has none.
     */
    public void setInventory(ItemStack stack) {
        if(stack == null) return;
        NBTTagCompound stackTag = stack.func_77978_p();
        if(stackTag == null) {
            stackTag = new NBTTagCompound();
            stack.func_77982_d(stackTag);
        }
        NBTTagList list = new NBTTagList();
        writeRecipeNBT(list, inventory, (byte) 0);
        writeRecipeNBT(list, PGSpellHelper.createSpell(this), (byte) 1);
        stackTag.func_74782_a("Items", list);
    }

    public void setRecipe(ItemStack spell) {
        clear();
        if(spell != null && spell.func_77942_o()) {
            if(spell.func_77978_p().func_74764_b("suggestedName")) {
                spellName = spell.func_77978_p().func_74779_i("suggestedName");
                // A name equal to the localized no-title text becomes null, which getSpellName
                // reports as "".
                if(spellName.equals( StatCollector.func_74838_a("am2pg.no_title") )) spellName = null;
            }
            // Getting spell shapes (Recipe)
            GrimoireLineEntry shapeNode;
            int numStages = SpellUtils.instance.numStages(spell);
            for(int i = 0; i < numStages; i++) {
                ISpellShape shape = SpellUtils.instance.getShapeForStage(spell, i);
                // A missing shape at stage 0 reuses the placeholder entry without adding to the
                // count, because the placeholder already counts 1.
                if(shape == SkillManager.instance.missingShape && i == 0) {
                    shapeNode = getRecipeList().getFirst();
                }
                else {
                    shapeNode = new GrimoireLineEntry(shape);
                    getRecipeList().add(shapeNode);
                    incRecipeSize(0, 1);
                }
                ISpellComponent[] components = SpellUtils.instance.getComponentsForStage(spell, i);
                for(ISpellComponent component : components) shapeNode.addSpellPart(component);
                // Adds one per array element, whatever addSpellPart does with repeated parts.
                incRecipeSize(0, components.length);
                ISpellModifier[] modifiers = SpellUtils.instance.getModifiersForStage(spell, i);
                for(ISpellModifier modifier : modifiers) shapeNode.addSpellPart(modifier);
                incRecipeSize(0, modifiers.length);
            }

            // Parse in shape groups
            int numShapeGroups = SpellUtils.instance.numShapeGroups(spell);
            // With zero shape groups the argument is -1, so no group is created and the loop below
            // does nothing.
            createNewShapeGroup(numShapeGroups - 1);
            for(int g = 0; g < numShapeGroups; g++) {
                LinkedList<GrimoireLineEntry> group = getShapeGroupList(g);
                int[] ids = SpellUtils.instance.getShapeGroupParts(spell, g);
                for(int id : ids) {
                    ISkillTreeEntry e = SkillManager.instance.getSkill(id);
                    // A shape starts a new entry. Any other part is attached to the last entry,
                    // and a shapeless entry is created first if the group is still empty.
                    if(e instanceof ISpellShape) group.add(new GrimoireLineEntry((ISpellShape) e));
                    else if(e instanceof ISpellPart) {
                        if(group.isEmpty()) group.addFirst(new GrimoireLineEntry(null));
                        group.getLast().addSpellPart((ISpellPart) e);
                    }
                    // Each id adds 1 to that group's count.
                    recipeSize.set(1 + g, getRecipeSize(1+g) + 1);
                }
            }
        }
    }

    /* Preconditions:
     * 1. Recipe cannot be empty
     * 2. The recipe cannot end on a principum shape (summon does not count as principum)
     * 3. No shape may follow a terminus shape (summon counts as terminus)
     * 4. No aspect may be modified more than maxModifiers times within a group
     * */
    public boolean isSpellValid() {
        if(debug) return true;
        if(isEmpty() || getRecipeSize(0) < 1) return false;//Precondition 1
        boolean valid = true;
        boolean nonempty = false;
        LinkedList<GrimoireLineEntry> recipe = getRecipeList();
        //Each non-empty shape group is checked together with the first recipe entries
        for(int i = 1; i < groups + 1; i++) {
            if(getRecipeSize(i) >= 1) {
                nonempty = true;
                // Copies the group and appends the first one or two recipe entries, so that the
                // group's shapes are checked in sequence with the start of the recipe.
                LinkedList<GrimoireLineEntry> fullGroup = Lists.newLinkedList(entriesList.get(i));
                fullGroup.add(recipe.get(0));
                if(recipe.size() > 1) fullGroup.add(recipe.get(1));
                // Checked without fullCheck, so a group may end on a principum shape.
                valid &= isGroupValid(fullGroup, false);
            }
        }
        if(!nonempty) {
            // When there are no non-empty groups, the first entry must have a shape, or it must
            // hold at most one component and be followed by an entry that has a shape.
            valid = recipe.get(0).shapeExists()
                    || (recipe.get(0).components().size() <= 1 && recipe.size() > 1 && recipe.get(1).shapeExists());
        }
        valid &= isGroupValid(recipe, true);
        // The last recipe entry must hold at least one component.
        valid = valid && recipe.getLast().components().size()>0;
        return valid;
    }

    private boolean isGroupValid(LinkedList<GrimoireLineEntry> group, boolean fullCheck) {
        boolean valid = true;
        boolean lastPrincipum = false;
        boolean lastTerminus = false;
        HashMap<SpellModifiers, Byte> mods = new HashMap<>();
        for(GrimoireLineEntry e : group) {
            if(e.shapeExists()) {
                // Tested before this entry's flags are set, so any shape that comes after a
                // terminus or summon entry fails.
                if(lastTerminus) return false;
                boolean hasSummon = e.components().contains(SkillManager.instance.getSkill("Summon"));
                lastPrincipum = e.getShape().isPrincipumShape() && !hasSummon;//Precondition 2
                lastTerminus = e.getShape().isTerminusShape() || hasSummon;//Precondition 3
            }
            for(Map.Entry<ISpellModifier, GrimoireModifierData> modEntry : e.modifiers()) {
                // A single modifier entry fails validity if its count alone is above the cap.
                valid &= modEntry.getValue().getCount() <= maxModifiers;//Precondition 4
                for (SpellModifiers m : modEntry.getKey().getAspectsModified()) {
                    Byte pn = mods.get(m);
                    // Adds up the counts per aspect across the whole group. For example, with a
                    // cap of 5, two entries of count 3 on one aspect give 6, which returns false.
                    // Because the cap is a byte, any total above 127 returns false before the
                    // wrapped byte is read again.
                    int total = (pn == null? 0 : pn) + modEntry.getValue().getCount();
                    mods.put(m, (byte)total);
                    if(total > maxModifiers) return false;
                }
            }
        }
        // Only a full check rejects a trailing principum shape.
        valid &= !(lastPrincipum && fullCheck);
        return valid;
    }

    public int func_70302_i_() {
        return 1;
    }

    public ItemStack func_70301_a(int slot) {
        return inventory;
    }

    /**
     * Hands over the whole stack when amount is at least field_77994_a. Otherwise it splits amount
     * off with func_77979_a and empties the slot if nothing is left.
     */
    public ItemStack func_70298_a(int slot, int amount) {
        if (inventory != null) {
            if (inventory.field_77994_a <= amount) {
                ItemStack ret = inventory;
                inventory = null;
                return ret;
            } else {
                ItemStack ret = inventory.func_77979_a(amount);
                if (inventory.field_77994_a == 0) {
                    inventory = null;
                }
                return ret;
            }
        } else {
            return null;
        }
    }

    public void func_70299_a(int slot, ItemStack stack) {
        inventory = stack;
    }

    public String func_145825_b() {
        return "Spell Book";
    }

    public int func_70297_j_() {
        return 1;
    }

    public boolean func_70300_a(EntityPlayer player) {
        return true;
    }

    /**
     * Reads the debug flag, the held item and the stored spell from the tag, then rebuilds the
     * entries through setRecipe, which clears them first.
     */
    public void func_70295_k_() {
        debug = stackTag.func_74767_n(NBTLabels.RECIPE_DEBUG);
        final ItemStack[] inv = readInventoryRecipeNBT(stackTag);
        inventory = inv[0];
        setRecipe(inv.length>1 ? inv[1] : null);
    }

    public void func_70305_f() {
        // Runs first so that "Items" reflects the current entries whichever branch follows.
        func_70296_d();
        if(isSpellValid()) {
            stackTag.func_82580_o("spellFinalized");
            PGSpellHelper.writeRecipeBook(this, stackTag, sender, getSpellName());
        }
        else {
            // An invalid spell strips every written book key. Shape group keys are removed for
            // indices 0..groups-1.
            stackTag.func_82580_o("pages");
            stackTag.func_82580_o("title");
            stackTag.func_82580_o("author");
            stackTag.func_82580_o("spell_combo");
            stackTag.func_82580_o("output_combo");
            stackTag.func_82580_o("numShapeGroups");
            for(int index = 0; index < groups; index++)
                stackTag.func_82580_o("shapeGroupCombo_" + index);
            stackTag.func_82580_o("spell_mod_version");
            stackTag.func_82580_o("spellFinalized");
        }
    }

    /**
     * Returns a new one-element array on each call.
     */
    public ItemStack[] getItems() {
        return new ItemStack[]{inventory};
    }

    public ItemStack func_70304_b(int slot) {
        if (inventory != null) {
            ItemStack ret = inventory;
            inventory = null;
            return ret;
        } else {
            return null;
        }
    }

    public boolean func_145818_k_() {
        return false;
    }

    public boolean func_94041_b(int slot, ItemStack stack) {
        // Rejects every stack for every slot.
        return false;
    }

    /**
     * Replaces "Items" with slot 0 holding the held item and slot 1 holding a spell built from the
     * current entries.
     */
    public void func_70296_d() {
        NBTTagList list = new NBTTagList();
        writeRecipeNBT(list, inventory, (byte) 0);
        writeRecipeNBT(list, PGSpellHelper.createSpell(this), (byte) 1);
        stackTag.func_74782_a("Items", list);
    }

    //Summon type is read from a filled crystal phylactery (meta 3)
    public void setSummonType(ItemStack stack){
        // Only a matching phylactery with NBT changes the value; otherwise the previous summon
        // type is kept.
        if(stack!=null && stack.func_77960_j()==3 && stack.func_77973_b() instanceof ItemCrystalPhylactery && stack.func_77942_o()){
            this.summonType = stack.func_77978_p().func_74779_i("SpawnClassName");
        }
    }
    public String getSummonType(){
        return this.summonType;
    }
    //Binding catalysts
    public void setBindingType(ItemStack stack){
        // Stores the catalyst's damage value. The field stays -1 until a catalyst is given.
        if(stack!=null && stack.func_77973_b() instanceof ItemBindingCatalyst){
            this.bindingType = stack.func_77960_j();
        }
    }
    public int getBindingType() {
        return bindingType;
    }
}
