/*
 * Feeds a grimoire recipe inventory and turns each accepted item into recipe data. A
 * field_151099_bA item is converted in place into an unfinished field_151164_bB recipe book.
 * Binding catalysts and crystal phylacteries are absorbed into the inventory's binding or summon
 * setting, and the slot stays empty. A spell in the slot loads its recipe and locks editing.
 * Taking a recipe book out writes the current spell into it when the spell is valid.
 */
package obdadex.am2playground.containers.slots;

import obdadex.am2playground.containers.inventory.InventoryGrimoireRecipe;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import am2.api.spell.ItemSpellBase;
import am2.items.ItemBindingCatalyst;
import am2.items.ItemCrystalPhylactery;
import am2.items.ItemsCommonProxy;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;

public class SlotRecipebook extends Slot {
    InventoryGrimoireRecipe data;

    public SlotRecipebook(InventoryGrimoireRecipe data, int index, int x, int y) {
        super(data, index, x, y);
        this.data = data;
    }

    @Override
    public boolean func_75214_a(ItemStack is) {
        if (is == null || is.func_77973_b() == null) {
            return false;
        } else if (is.func_77973_b() == Items.field_151164_bB
                && (is.func_77978_p() == null
                || !is.func_77978_p().func_74767_n("spellFinalized"))) {
            return true;
        } else if (is.func_77973_b() == Items.field_151099_bA) {
            return true;
        } else if (is.func_77973_b() == ItemsCommonProxy.bindingCatalyst) {
            return true;
        } else if (is.func_77973_b() == ItemsCommonProxy.crystalPhylactery) {
            return true;
        } else if (is.func_77973_b() == ItemsCommonProxy.spell) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void func_82870_a(EntityPlayer player, ItemStack is) {
        // Writing runs before the superclass pickup handling, so the stack the player takes
        // already carries the recipe; an invalid spell leaves the book unchanged.
        if (is.func_77973_b() == Items.field_151164_bB && data.isSpellValid()) {
            PGSpellHelper.writeRecipeBook(data, is, player, this.data.getSpellName());
        }
        super.func_82870_a(player, is);
    }

    @Override
    public void func_75218_e() {
        // Runs on every slot change: a spell loads its recipe and forbids edits, while anything
        // else, including an empty slot, re-enables editing.
        if (func_75211_c() != null && func_75211_c().func_77973_b() instanceof ItemSpellBase) {
            data.setRecipe(func_75211_c());
            data.canModify = false;
        } else {
            data.canModify = true;
        }
        super.func_75218_e();
    }

    @Override
    public void func_75215_d(ItemStack is) {
        if (is != null) {
            // Mutates the passed stack itself, swapping its item and giving it the localized
            // unfinished-recipe name.
            if (is.func_77973_b() == Items.field_151099_bA) {
                is.func_150996_a(Items.field_151164_bB);
                is.func_151001_c(StatCollector.func_74838_a("am2.tooltip.unfinishedSpellRecipe"));
            } else if (is.func_77973_b() instanceof ItemBindingCatalyst) {
                // The catalyst's effect lives only in the inventory data; nulling the local makes
                // the superclass store nothing in the slot.
                data.setBindingType(is);
                is = null;
            } else if (is.func_77973_b() instanceof ItemCrystalPhylactery) {
                data.setSummonType(is);
                is = null;
            }
        }
        // Receives the possibly replaced stack, so absorbed items never occupy the slot.
        super.func_75215_d(is);
    }
}
