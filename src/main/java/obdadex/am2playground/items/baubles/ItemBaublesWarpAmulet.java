/*
 * Keeps a burnout-reduction buff on whoever wears the amulet and raises their maximum burnout
 * while it is equipped. On the server it also turns a player's accumulated burnout into temporary
 * warp. wornTick handles the buff and the conversion. equip and unequip add and remove one
 * attribute modifier keyed by a fixed UUID, so the modifier that equip adds is the one unequip
 * finds.
 */
package obdadex.am2playground.items.baubles;

import am2.api.ArsMagicaApi;
import am2.buffs.BuffEffectBurnoutReduction;
import am2.playerextensions.ExtendedProperties;

import baubles.api.BaubleType;
import baubles.api.expanded.IBaubleExpanded;

import com.gildedgames.the_aether.api.accessories.AccessoryType;

import cpw.mods.fml.common.Optional;

import java.util.List;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;

import thaumcraft.common.Thaumcraft;

@Optional.Interface(iface = "baubles.api.expanded.IBaubleExpanded", modid = "Baubles", striprefs = true)
public class ItemBaublesWarpAmulet extends ItemBaublesBase implements IBaubleExpanded {

    /**
     * Fixed so the modifier added in equip can be matched and removed in unequip.
     */
    private final UUID id = UUID.fromString("0DDEE815-AE18-4668-A085-3F3F611147D6");
    /**
     * One warp per 100 burnout.
     */
    private static final float burnoutToWarp = 0.01f;

    public ItemBaublesWarpAmulet() {
        super("warp_amulet", "baubles");
    }

    @Override
    public void addText(ItemStack stack, EntityPlayer player, List<String> tooltip, boolean devmode) {
        tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.warp_amulet"));
        super.addText(stack, player, tooltip, devmode);
    }

    @Optional.Method(modid = "Baubles")
    @Override
    public BaubleType getBaubleType(ItemStack itemstack) {
        return BaubleType.AMULET;
    }

    @Optional.Method(modid = "aether_legacy")
    @Override
    public AccessoryType getAccessoryType(ItemStack stack) {
        return AccessoryType.PENDANT;
    }

    @Optional.Method(modid = "Baubles")
    @Override
    public String[] getBaubleTypes(ItemStack itemstack) {
        // Lets the amulet sit in either an amulet or a charm slot of the expanded bauble
        // inventory.
        return new String[] { "amulet", "charm" };
    }

    @Override
    protected void wornTick(ItemStack stack, EntityLivingBase entity) {
        // Reapplied every worn tick with a 20-tick duration, so the buff lapses about a second
        // after the amulet comes off.
        entity.func_70690_d(getBuffEffect());

        // The conversion runs only on the server and only for players.
        if (!entity.field_70170_p.field_72995_K && entity instanceof EntityPlayer) {
            ExtendedProperties props = ExtendedProperties.For(entity);
            if (props == null) {
                return;
            }

            // Floored, so burnout 250 gives 2 warp; below 100 the result is 0 and nothing changes.
            int warp = MathHelper.func_76141_d(props.getCurrentFatigue() * burnoutToWarp);
            if (warp < 1) {
                return;
            }

            // All burnout is cleared, including the part under a full 100, so at 250 the leftover
            // 50 is dropped as well.
            props.setCurrentFatigue(0);

            Thaumcraft.proxy.playerKnowledge.addWarpTemp(entity.func_70005_c_(), warp);
            // Sends the reset burnout to the client.
            props.forceSync();
        }
    }

    private PotionEffect getBuffEffect() {
        PotionEffect effect = new BuffEffectBurnoutReduction(20, 255);
        // With the curative list emptied, no curing item, such as a milk bucket, strips the buff.
        effect.getCurativeItems().clear();
        return effect;
    }

    @Override
    protected void equip(ItemStack stack, EntityLivingBase entity) {
        if (entity.field_70170_p.field_72995_K) {
            return;
        }

        try {
            // Adds 100 to the max burnout bonus attribute with operation 0, plain addition.
            // Applying a second modifier with the same UUID throws IllegalArgumentException, so
            // the catch keeps a re-equip from failing and leaves a single modifier in place.
            entity.func_110140_aT().func_111151_a(ArsMagicaApi.maxBurnoutBonus)
                  .func_111121_a(new AttributeModifier(id, "Burnout Amulet modifier", 100D, 0));
        } catch (IllegalArgumentException e) {}
    }

    @Override
    protected void unequip(ItemStack stack, EntityLivingBase entity) {
        if (entity.field_70170_p.field_72995_K) {
            return;
        }
        // Removal matches on the UUID, so the amount 0 here need not equal the 100 added in equip.
        AttributeModifier mod = new AttributeModifier(id, "Burnout Amulet modifier", 0D, 0);
        entity.func_110140_aT().func_111151_a(ArsMagicaApi.maxBurnoutBonus).func_111124_b(mod);
    }
}
