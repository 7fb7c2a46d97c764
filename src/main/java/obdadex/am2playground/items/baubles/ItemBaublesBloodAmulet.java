/*
 * Makes a Blood Magic-bound amulet that pays off Ars Magica burnout with the owner's life essence
 * (LP) while worn, and with the wearer's health when LP runs out. Equipping binds the stack to a
 * player and adds a fixed-id +100 modifier to maximum burnout, which unequipping removes by the
 * same id. Each worn tick renews a burnout-reduction buff and then tries the LP payment before the
 * health fallback. Right-clicking binds it and, for its owner, calls
 * SoulNetworkHandler.setMaxOrbToMax with tier 1. As a Blood Magic armour upgrade it clears burnout
 * outright.
 */
package obdadex.am2playground.items.baubles;

import WayofTime.alchemicalWizardry.api.items.interfaces.ArmourUpgrade;
import WayofTime.alchemicalWizardry.api.items.interfaces.IBindable;
import WayofTime.alchemicalWizardry.api.items.interfaces.ILPGauge;
import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import obdadex.am2playground.utils.helpers.PGBloodMagicHelper;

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
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

@Optional.InterfaceList({ @Optional.Interface(iface = "WayofTime.alchemicalWizardry.api.items.interfaces.IBindable", modid = "AWWayofTime"), @Optional.Interface(iface = "WayofTime.alchemicalWizardry.api.items.interfaces.ArmourUpgrade", modid = "AWWayofTime"), @Optional.Interface(iface = "WayofTime.alchemicalWizardry.api.items.interfaces.ILPGauge", modid = "AWWayofTime"), @Optional.Interface(iface = "baubles.api.expanded.IBaubleExpanded", modid = "Baubles", striprefs = true) })
public class ItemBaublesBloodAmulet extends ItemBaublesBase implements IBindable, ArmourUpgrade, ILPGauge, IBaubleExpanded {
    // A constant id lets unequip find and remove the same burnout modifier that equip added.
    private final UUID id = UUID.fromString("0DDEE815-AE18-4668-A085-3F3F611147D6");
    // Cost of clearing one point of burnout, in LP.
    private static final float burnoutToLp = 25f;

    public ItemBaublesBloodAmulet() {
        super("blood_amulet", "baubles");
    }

    @Override
    public void addText(ItemStack s, EntityPlayer p, List<String> l, boolean devMode) {
        l.add(StatCollector.func_74838_a("am2pg.tooltip.blood_amulet"));
        super.addText(s, p, l, devMode);

        // Shows the owner only once binding has written ownerName to the tag.
        if (s.func_77978_p() != null && s.func_77978_p().func_74764_b("ownerName"))
            l.add(StatCollector.func_74838_a("tooltip.owner.currentowner") + " " + s.func_77978_p().func_74779_i("ownerName"));
    }

    @Override
    @Optional.Method(modid = "AWWayofTime")
    public ItemStack func_77659_a(ItemStack s, World w, EntityPlayer p) {
        // An unbound or refused stack is returned unchanged, with no sound and no orb change.
        if (!PGBloodMagicHelper.checkAndSetItemOwner(s, p))
            return s;

        if (!w.field_72995_K) {
            double posX = p.field_70165_t;
            double posY = p.field_70163_u;
            double posZ = p.field_70161_v;
            w.func_72908_a(posX + 0.5D, posY + 0.5D, posZ + 0.5D, "random.fizz", 0.5F,
                    2.6F + (w.field_73012_v.nextFloat() - w.field_73012_v.nextFloat()) * 0.8F);

        }

        NBTTagCompound itemTag = s.func_77978_p();
        if (!w.field_72995_K && !PGBloodMagicHelper.isFakePlayer(p)) {
            // Stops when no owner has been recorded.
            if ((itemTag == null) || itemTag.func_74779_i("ownerName").equals(""))
                return s;

            if (itemTag.func_74779_i("ownerName").equals(p.func_70005_c_())) {
                SoulNetworkHandler.setMaxOrbToMax(itemTag.func_74779_i("ownerName"), 1);
            }
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    @Override
    @Optional.Method(modid = "Baubles")
    public BaubleType getBaubleType(ItemStack stack) {
        return BaubleType.AMULET;
    }

    @Override
    @Optional.Method(modid = "aether_legacy")
    public AccessoryType getAccessoryType(ItemStack stack) {
        return AccessoryType.PENDANT;
    }

    @Override
    @Optional.Method(modid = "Baubles")
    public String[] getBaubleTypes(ItemStack itemstack) {
        // Lets expanded Baubles slots accept it as either an amulet or a charm.
        return new String[] { "amulet", "charm" };
    }

    @Override
    protected void wornTick(ItemStack stack, EntityLivingBase player) {
        // Reapplied every tick with a short duration, so the buff ends soon after the amulet is
        // removed.
        player.func_70690_d(getBuffEffect());

        // The payment logic below runs only where field_72995_K is false.
        if (player.field_70170_p.field_72995_K)
            return;

        ExtendedProperties p = ExtendedProperties.For(player);
        if (p == null || p.getCurrentFatigue() == 0)
            return;

        float burnout = p.getCurrentFatigue();

        if (player instanceof EntityPlayer && stack.func_77942_o() && (stack.func_77978_p().func_74764_b("ownerName"))) {
            int LP = SoulNetworkHandler.getCurrentEssence(SoulNetworkHandler.getOwnerName(stack));
            // Pays as much of the burnout as the network can afford: burnout 3 costs 75 LP, but
            // with 40 LP only 40 is taken, and fatigue drops by 40/25 = 1.6, to 1.4.
            float payment = Math.min(burnout * burnoutToLp, LP);

            // With zero LP the payment is 0, so control falls through to the health cost.
            if (payment > 0) {
                SoulNetworkHandler.syphonFromNetwork(stack, MathHelper.func_76123_f(payment));
                p.setCurrentFatigue(p.getCurrentFatigue() - payment / burnoutToLp);
                p.forceSync();
                return;
            }
        }

        // Without LP or a bound owner, one burnout point is cleared every 20 ticks at a cost of
        // health.
        if (player.field_70173_aa % 20 == 0) {
            // Passes 25, which hurtPlayer turns into one point of health.
            hurtPlayer(player, MathHelper.func_76123_f(burnoutToLp));
            p.setCurrentFatigue(p.getCurrentFatigue() - 1);
            p.forceSync();
        }
    }

    private PotionEffect getBuffEffect() {
        PotionEffect p = new BuffEffectBurnoutReduction(20, 255);
        // Clearing the curative items means no item listed as a cure can remove this effect.
        p.getCurativeItems().clear();
        return p;
    }

    public static void hurtPlayer(EntityLivingBase user, int energySyphoned) {
        // Players whose field_75098_d capability flag is set take no damage.
        if (user instanceof EntityPlayer && ((EntityPlayer) user).field_71075_bZ.field_75098_d)
            return;

        // Below 100 costs exactly 1 health; 100 or more costs (n + 99) / 100, that is n/100
        // rounded up, so 250 costs 3, and the loop stops early once health is nearly gone.
        if (energySyphoned < 100 && energySyphoned > 0) {
            user.func_70606_j(user.func_110143_aJ() - 1F);
        } else if (energySyphoned >= 100)
            for (int i = 0; i < (energySyphoned + 99) / 100; i++) {
                user.func_70606_j(user.func_110143_aJ() - 1F);
                if (user.func_110143_aJ() <= 0.0005F) {
                    break;
                }
            }

        // Health is lowered directly, so the death is triggered here explicitly.
        if (user.func_110143_aJ() <= 0.0005F)
            user.func_70645_a(DamageSource.field_76377_j);
    }

    @Override
    protected void equip(ItemStack stack, EntityLivingBase player) {
        // Equipping also binds the stack to a player, just as right-clicking does.
        if (player instanceof EntityPlayer)
            PGBloodMagicHelper.checkAndSetItemOwner(stack, (EntityPlayer) player);

        if (player.field_70170_p.field_72995_K) {
            return;
        }

        // Adds a flat +100 (operation 0) to maximum burnout.
        try {
            player.func_110140_aT().func_111151_a(ArsMagicaApi.maxBurnoutBonus)
                    .func_111121_a(new AttributeModifier(id, "Burnout Amulet modifier", 100, 0));
        } catch (IllegalArgumentException e) {
            // Thrown when the modifier is already present.
        }
    }

    @Override
    protected void unequip(ItemStack stack, EntityLivingBase player) {
        if (player.field_70170_p.field_72995_K) {
            return;
        }

        // The amount doesn't matter here; removal matches the modifier by its id.
        player.func_110140_aT().func_111151_a(ArsMagicaApi.maxBurnoutBonus)
                .func_111124_b(new AttributeModifier(id, "Burnout Amulet modifier", 0, 0));
    }

    // Used while worn as a Blood Magic armour upgrade: this clears all burnout at once instead of
    // paying for it.
    public void onArmourUpdate(World world, EntityPlayer player, ItemStack thisItemStack) {
        player.func_70690_d(getBuffEffect());

        ExtendedProperties p = ExtendedProperties.For(player);
        if (p.getCurrentFatigue() > 0) {
            p.setCurrentFatigue(0);
            p.forceSync();
        }
    }

    @Optional.Method(modid = "AWWayofTime")
    public boolean isUpgrade() {
        return false;
    }

    @Optional.Method(modid = "AWWayofTime")
    public int getEnergyForTenSeconds() {
        // Value given to Blood Magic as the upgrade's energy per ten seconds.
        return 100;
    }

    @Override
    @Optional.Method(modid = "AWWayofTime")
    public boolean canSeeLPBar(ItemStack stack) {
        return true;
    }
}
