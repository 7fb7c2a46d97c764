/*
 * Shared base for wearable accessory items that fit Baubles, Aether Legacy, Botania and Thaumcraft
 * hooks, each bound only when that mod is present. The tick, equip and unequip callbacks from
 * Baubles and from Aether all route to the same protected wornTick, equip and unequip methods, so
 * subclasses override each behaviour once. Botania cosmetic attachments and phantom ink are stored
 * in the stack's NBT. Tooltips are built in addText, and subclasses extend it by adding their own
 * lines and calling super.
 */
package obdadex.am2playground.items.baubles;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.aether.IAetherBauble;
import obdadex.am2playground.items.ItemBase;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import cpw.mods.fml.common.Optional;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.StatCollector;

import org.lwjgl.input.Keyboard;

import thaumcraft.api.IRunicArmor;

import vazkii.botania.api.item.ICosmeticAttachable;
import vazkii.botania.api.item.IPhantomInkable;

@Optional.InterfaceList({ @Optional.Interface(iface = "baubles.api.IBauble", modid = "Baubles"), @Optional.Interface(iface = "thaumcraft.api.IRunicArmor", modid = "Thaumcraft"), @Optional.Interface(iface = "vazkii.botania.api.item.ICosmeticAttachable", modid = "Botania"), @Optional.Interface(iface = "vazkii.botania.api.item.IPhantomInkable", modid = "Botania"), @Optional.Interface(iface = "obdadex.am2playground.compat.aether.IAetherBauble", modid = "aether_legacy") })
public abstract class ItemBaublesBase extends ItemBase implements IAetherBauble, IBauble, ICosmeticAttachable, IPhantomInkable, IRunicArmor {
    public ItemBaublesBase(String name, String textureSubFolder) {
        // The 1 passed up, together with the null, is fixed for every bauble subclass.
        super(name, textureSubFolder, 1, null);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void func_77624_a(ItemStack s, EntityPlayer p, List lines, boolean devMode) {
        // Forwards the raw list so subclasses can work with the typed List<String> in addText.
        addText(s, p, lines, devMode);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void addText(ItemStack s, EntityPlayer p, List<String> l, boolean devMode) {
        // When func_146272_n() is true the detailed lines are shown; otherwise only a single hint
        // line is added.
        if (GuiScreen.func_146272_n()) {
            if (PGCompat.botaniaLoaded) {
                BaubleType type = getBaubleType(s);
                // The bauble type's enum name, lowercased, picks the translation key, so
                // getBaubleType must not return null here.
                format(StatCollector.func_74838_a("botania.baubletype." + type.name().toLowerCase()), l);

                // Looks the binding up by its description string; if none matches, the key line is
                // simply left out.
                String key = getKeyDisplayString("Baubles Inventory");
                if (key != null) {
                    format(StatCollector.func_74838_a("botania.baubletooltip").replaceAll("%key%", key), l);
                }

                ItemStack cosmetic = getCosmeticItem(s);
                if (cosmetic != null) {
                    format(String.format(StatCollector.func_74838_a("botaniamisc.hasCosmetic"), cosmetic.func_82833_r()), l);
                }

                if (hasPhantomInk(s)) {
                    format(StatCollector.func_74838_a("botaniamisc.hasPhantomInk"), l);
                }
            }

            return;
        }

        // With Botania loaded its own hint text is used; otherwise this mod's key is used.
        if (PGCompat.botaniaLoaded) {
            format(StatCollector.func_74838_a("botaniamisc.shiftinfo"), l);
            return;
        }

        l.add(StatCollector.func_74838_a("am2pg.tooltip.shiftinfo"));
    }

    public static String getKeyDisplayString(String keyName) {
        // Linear scan of all registered key bindings, returning the display name of the first
        // match's key code, or null when none match.
        KeyBinding[] keys = Minecraft.func_71410_x().field_71474_y.field_74324_K;
        for (KeyBinding otherKey : keys) {
            if (otherKey.func_151464_g().equals(keyName))
                return Keyboard.getKeyName(otherKey.func_151463_i());
        }

        return null;
    }

    public static void format(String s, List<String> tooltip) {
        // Turns & codes in translated text into the § formatting prefix before adding the line.
        tooltip.add(s.replaceAll("&", "§"));
    }

    @Override
    @Optional.Method(modid = "Baubles")
    public void onWornTick(ItemStack stack, EntityLivingBase player) {
        wornTick(stack, player);
    }

    @Override
    @Optional.Method(modid = "Baubles")
    public void onEquipped(ItemStack stack, EntityLivingBase player) {
        equip(stack, player);
    }

    @Optional.Method(modid = "Baubles")
    public void onUnequipped(ItemStack stack, EntityLivingBase player) {
        unequip(stack, player);
    }

    @Override
    @Optional.Method(modid = "Baubles")
    public boolean canEquip(ItemStack stack, EntityLivingBase player) {
        return true;
    }

    @Optional.Method(modid = "Baubles")
    public boolean canUnequip(ItemStack stack, EntityLivingBase player) {
        return true;
    }

    @Override
    @Optional.Method(modid = "Botania")
    public ItemStack getCosmeticItem(ItemStack stack) {
        // Returns null when there is no stack or no tag, so callers only need one null check.
        if (stack == null || stack.func_77978_p() == null)
            return null;

        NBTTagCompound cmp = stack.func_77978_p().func_74775_l("cosmeticItem");
        if (cmp == null)
            return null;

        // Rebuilds the stack from the saved compound each call, so changing the result does not
        // alter the stored cosmetic.
        return ItemStack.func_77949_a(cmp);
    }

    @Optional.Method(modid = "Botania")
    public void setCosmeticItem(ItemStack stack, ItemStack cosmetic) {
        if (stack == null)
            return;

        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            stack.func_77982_d(tag);
        }

        // Passing null detaches the cosmetic by removing its key; the tag created above stays.
        if (cosmetic == null) {
            tag.func_82580_o("cosmeticItem");
            return;
        }

        tag.func_74782_a("cosmeticItem", cosmetic.func_77955_b(new NBTTagCompound()));
    }

    @Optional.Method(modid = "Botania")
    public boolean hasContainerItem(ItemStack stack) {
        // Because the container item is the cosmetic, this is true exactly when a cosmetic is
        // attached.
        return getContainerItem(stack) != null;
    }

    @Override
    @Optional.Method(modid = "Botania")
    public ItemStack getContainerItem(ItemStack itemStack) {
        return getCosmeticItem(itemStack);
    }

    @Optional.Method(modid = "Botania")
    public boolean func_77630_h(ItemStack stack) {
        return false;
    }

    @Override
    @Optional.Method(modid = "Botania")
    public boolean hasPhantomInk(ItemStack stack) {
        // Missing stack or tag reads as no ink.
        return stack != null && stack.func_77942_o() ? stack.func_77978_p().func_74767_n("phantomInk") : false;
    }

    @Override
    @Optional.Method(modid = "Botania")
    public void setPhantomInk(ItemStack stack, boolean ink) {
        if (stack == null)
            return;

        NBTTagCompound tag = stack.func_77978_p();
        // Clearing ink on a stack with no tag does nothing, so no empty tag is created.
        if (tag == null) {
            if (!ink)
                return;

            tag = new NBTTagCompound();
            stack.func_77982_d(tag);
        }

        if (ink) {
            tag.func_74757_a("phantomInk", true);
            return;
        }

        // Ink is stored only as a present-and-true key; clearing removes the key rather than
        // writing false.
        tag.func_82580_o("phantomInk");
    }

    @Override
    @Optional.Method(modid = "aether_legacy")
    public void onTick(ItemStack stack, EntityLivingBase player) {
        wornTick(stack, player);
    }

    @Override
    @Optional.Method(modid = "aether_legacy")
    public void onEquip(ItemStack stack, EntityLivingBase player) {
        equip(stack, player);
    }

    @Override
    @Optional.Method(modid = "aether_legacy")
    public void onUnequip(ItemStack stack, EntityLivingBase player) {
        unequip(stack, player);
    }

    // OVERRIDES

    protected void wornTick(ItemStack stack, EntityLivingBase player) {
    }

    // Empty by default; subclasses that grant modifiers override both equip and unequip so the two
    // stay paired.
    protected void equip(ItemStack stack, EntityLivingBase player) {
    }

    protected void unequip(ItemStack stack, EntityLivingBase player) {
    }

    @Override
    @Optional.Method(modid = "Thaumcraft")
    public int getRunicCharge(ItemStack stack) {
        // Default of no runic charge; the aspect ring overrides it.
        return 0;
    }
}
