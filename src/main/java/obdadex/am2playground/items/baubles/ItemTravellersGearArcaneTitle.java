/*
 * Makes a title item whose NBT holds a translation key for one entry of a shared, replaceable list
 * of title names. The same tag can also carry a Botania cosmetic stack. setTitle writes the key,
 * the creative tab and chest loot call it to fill stacks, and addText translates it back for the
 * tooltip; holding shift switches the tooltip to the gear slot and the attached cosmetic. The
 * cosmetic is also reported as the container item, so crafting with a decorated title leaves the
 * cosmetic behind.
 */
package obdadex.am2playground.items.baubles;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.items.ItemBase;

import cpw.mods.fml.common.Optional;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.StatCollector;
import net.minecraft.util.WeightedRandomChestContent;
import net.minecraftforge.common.ChestGenHooks;

import travellersgear.api.ITravellersGear;

import vazkii.botania.api.item.ICosmeticAttachable;

@Optional.InterfaceList(
        value = { @Optional.Interface(iface = "travellersgear.api.ITravellersGear", modid = "TravellersGear", striprefs = true),
                  @Optional.Interface(iface = "vazkii.botania.api.item.ICosmeticAttachable", modid = "Botania")
                })
public class ItemTravellersGearArcaneTitle extends ItemBase implements ITravellersGear, ICosmeticAttachable {

    private static final String[] defaultTitles = new String[] { "kgk", "arcaneProtector", "lunarLancer", "solarWarrior", "arsMage", "anInfinitieWizard", "eternalSorcerer", "archmage" };
    // Points at the defaults until setTitles swaps in another array; titles assigned after that
    // are drawn from the new array.
    private static String[] titles = defaultTitles;

    public ItemTravellersGearArcaneTitle() {
        super("arcaneTitle", "baubles", 1, null);
    }

    @Override
    public void addText(ItemStack stack, EntityPlayer player, List<String> tooltip, boolean devmode) {
        // With shift held the tooltip shows the slot and the cosmetic; otherwise it shows the
        // stored title and a hint to hold shift.
        if (GuiScreen.func_146272_n()) {
            // Uses the number from getSlot, so the key ends in 3.
            tooltip.add(StatCollector.func_74837_a("TG.desc.gearSlot.tg." + getSlot(stack)));
            if (PGCompat.botaniaLoaded) {
                ItemStack cosmetic = getCosmeticItem(stack);
                if (cosmetic != null) {
                    // The localized format string gets the cosmetic's display name filled in.
                    ItemBaublesBase.format(String.format(StatCollector.func_74838_a("botaniamisc.hasCosmetic"), cosmetic.func_82833_r()), tooltip);
                }
            }
        } else {
            // Stacks without a title tag, like the plain one from the creative list, show no title
            // line.
            if (stack.func_77942_o() && stack.func_77978_p().func_74764_b("title")) {
                // The stored value is already the full key, such as am2pg.tgtitle.archmage, so it
                // is translated directly.
                tooltip.add(StatCollector.func_74838_a(stack.func_77978_p().func_74779_i("title")));
            }
            if (PGCompat.botaniaLoaded) {
                ItemBaublesBase.format(StatCollector.func_74838_a("botaniamisc.shiftinfo"), tooltip);
            } else {
                tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.shiftinfo"));
            }
        }
    }

    @SideOnly(Side.CLIENT)
    @SuppressWarnings("unchecked")
    @Override
    public void func_150895_a(Item i, CreativeTabs tab, List list) {
        // One untitled stack comes first, then one per entry of titles, so the 8 defaults give 9
        // entries.
        list.add(new ItemStack(this));
        for (String title : titles) {
            ItemStack stack = new ItemStack(this);
            setTitle(stack, title);
            list.add(stack);
        }
    }

    @Override
    public WeightedRandomChestContent getChestGenBase(ChestGenHooks chest, Random rnd, WeightedRandomChestContent original) {
        // Picks from indices 1 to length-2, which is 1..6 for the 8 defaults. With fewer than 3
        // titles, nextInt gets a non-positive bound and throws.
        setTitle(original.field_76297_b, titles[1 + rnd.nextInt(titles.length - 2)]);
        return original;
    }

    @Optional.Method(modid = "TravellersGear")
    @Override
    public int getSlot(ItemStack stack) {
        return 3;
    }

    @Optional.Method(modid = "TravellersGear")
    @Override
    public void onTravelGearTick(EntityPlayer player, ItemStack stack) {}

    @Optional.Method(modid = "TravellersGear")
    @Override
    public void onTravelGearEquip(EntityPlayer player, ItemStack stack) {}

    @Optional.Method(modid = "TravellersGear")
    @Override
    public void onTravelGearUnequip(EntityPlayer player, ItemStack stack) {}

    @Optional.Method(modid = "Botania")
    @Override
    public ItemStack getCosmeticItem(ItemStack stack) {
        if (stack == null || stack.func_77978_p() == null) {
            return null;
        }

        // Reads back the stack that setCosmeticItem saved under this key.
        NBTTagCompound cmp = stack.func_77978_p().func_74775_l("cosmeticItem");
        if (cmp == null) {
            return null;
        }
        return ItemStack.func_77949_a(cmp);
    }

    @Optional.Method(modid = "Botania")
    @Override
    public void setCosmeticItem(ItemStack stack, ItemStack cosmetic) {
        if (stack == null) {
            return;
        }
        // Creates and attaches the tag if it is missing, so the cosmetic has somewhere to go.
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            stack.func_77982_d(tag);
        }
        // A null cosmetic detaches: the key is removed and any title stays.
        if (cosmetic == null) {
            tag.func_82580_o("cosmeticItem");
            return;
        }
        tag.func_74782_a("cosmeticItem", cosmetic.func_77955_b(new NBTTagCompound()));
    }

    @Optional.Method(modid = "Botania")
    public boolean hasContainerItem(ItemStack stack) {
        // True only while a cosmetic is attached.
        return getContainerItem(stack) != null;
    }

    @Optional.Method(modid = "Botania")
    @Override
    public ItemStack getContainerItem(ItemStack stack) {
        // The attached cosmetic doubles as the container item that is returned after crafting.
        return getCosmeticItem(stack);
    }

    @Optional.Method(modid = "Botania")
    public boolean func_77630_h(ItemStack stack) {
        return false;
    }

    public static void setTitle(ItemStack stack, String title) {
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            stack.func_77982_d(tag);
        }
        // Prefixes the name to form the translation key that addText reads back; any existing
        // title is overwritten.
        tag.func_74778_a("title", "am2pg.tgtitle." + title);
    }

    public static void setRandomTitle(ItemStack stack) {
        // Uses the same range as chest loot, 1 to length-2, drawn from the Random shared by all
        // items.
        setTitle(stack, titles[1 + field_77697_d.nextInt(titles.length - 2)]);
    }

    public static void setTitles(String[] titles) {
        // Stores the given array itself, not a copy, so later changes to that array show up here.
        ItemTravellersGearArcaneTitle.titles = titles;
    }

    public static String[] getDefaultTitles() {
        // Returns the live defaults array; writing into it also changes titles while titles still
        // points at it.
        return defaultTitles;
    }
}
