/*
 * Makes a ring that raises the wearer's fire-damage attribute by an amount set by the stack's
 * enchantment and its fire-damage imbuements. Each equip applies a modifier under a new random id
 * and saves that id in the stack's NBT, so unequip can rebuild a modifier with the same id and
 * remove it. getAttributeModifiers reports the same amount under a fixed id. Both run on
 * getFireDamage, which multiplies an enchantment factor by an imbuement factor.
 */
package obdadex.am2playground.items.baubles;

import obdadex.am2playground.imbuement.PGImbuements;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.items.armor.IArmorImbuement;
import am2.armor.ArmorHelper;

import baubles.api.BaubleType;

import com.gildedgames.the_aether.api.accessories.AccessoryType;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import cpw.mods.fml.common.Optional;

import java.util.List;
import java.util.UUID;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.StatCollector;

public class ItemBaublesHellRing extends ItemBaublesBase {
    /**
     * NBT key under which equip saves the id of the modifier it applied.
     */
    private static final String UUID_NBT_KEY = "BaubleEffectUUID";
    /**
     * Fixed id used only for the modifier reported by getAttributeModifiers.
     */
    private static final UUID id = UUID.fromString("EB3F55D3-645C-4F38-A497-9C13A33DB5CF");

    @SuppressWarnings("unchecked")
    public ItemBaublesHellRing() {
        super("sunstoneAlloy_ring", "baubles");
    }

    @Override
    public void addText(ItemStack s, EntityPlayer p, List<String> l, boolean devMode) {
        l.add(StatCollector.func_74838_a("am2pg.tooltip.sunstoneAlloy_ring"));
        super.addText(s, p, l, devMode);
    }

    public Multimap<String, AttributeModifier> getAttributeModifiers(ItemStack stack) {
        Multimap<String, AttributeModifier> multimap = HashMultimap.create();
        multimap.put(PGMiscHelper.fireDamage.func_111108_a(), new AttributeModifier(id, "Base modifier", getFireDamage(stack), 0));

        return multimap;
    }

    @SuppressWarnings("unchecked")
    @Override
    @Optional.Method(modid = "Baubles")
    public BaubleType getBaubleType(ItemStack stack) {
        return BaubleType.RING;
    }

    @Override
    @Optional.Method(modid = "aether_legacy")
    public AccessoryType getAccessoryType(ItemStack stack) {
        return AccessoryType.RING;
    }

    @Override
    protected void equip(ItemStack stack, EntityLivingBase player) {
        if (player.field_70170_p.field_72995_K)
            return;

        // A fresh id on each equip keeps the modifier separate per equip, and storing it lets
        // unequip target it.
        UUID key = UUID.randomUUID();
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            stack.func_77982_d(tag);
        }

        tag.func_74778_a(UUID_NBT_KEY, key.toString());

        // An IllegalArgumentException from adding the modifier is ignored.
        try {
            player.func_110140_aT().func_111151_a(PGMiscHelper.fireDamage)
                    .func_111121_a(new AttributeModifier(key, "Ring modifier", getFireDamage(stack), 0));
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    protected void unequip(ItemStack stack, EntityLivingBase player) {
        if (player.field_70170_p.field_72995_K)
            return;

        String key = null;
        if (stack.func_77942_o() && stack.func_77978_p().func_74764_b(UUID_NBT_KEY))
            key = stack.func_77978_p().func_74779_i(UUID_NBT_KEY);

        // Without a stored id a new random id is used, which matches no modifier applied earlier,
        // so nothing is removed.
        AttributeModifier mod = new AttributeModifier(key == null ? UUID.randomUUID() : UUID.fromString(key), "Ring modifier", 0, 0);
        player.func_110140_aT().func_111151_a(PGMiscHelper.fireDamage).func_111124_b(mod);
    }

    @SuppressWarnings("unchecked")
    private float getFireDamage(ItemStack s) {
        // Enchantment level plus 1, so an unenchanted ring gives 1.
        int aspect = EnchantmentHelper.func_77506_a(Enchantment.field_77334_n.field_77352_x, s) + 1;
        float fire = 1;

        // Each matching fire-damage imbuement adds 3, so level 2 with one imbuement gives 3 × 4 =
        // 12.
        for (IArmorImbuement i : ArmorHelper.getInfusionsOnArmor(s))
            if (i != null && i.getID() != null && PGImbuements.fireDamage.getID().equals(i.getID()))
                fire += 3;

        return aspect * fire;
    }
}
