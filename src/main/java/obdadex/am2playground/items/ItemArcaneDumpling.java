/*
 * A food item that, besides the eating handled by ItemFoodBase, gives the eater five effects:
 * three mod buffs built with (12000, 2), plus two potion effects at amplifier 2 lasting 12000 and
 * 240 ticks.
 */
package obdadex.am2playground.items;

import obdadex.am2playground.effects.BuffEffectXPBoost;

import am2.buffs.BuffEffectBurnoutReduction;
import am2.buffs.BuffEffectManaRegen;
import am2.items.ItemsCommonProxy;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public class ItemArcaneDumpling extends ItemFoodBase
{
    public ItemArcaneDumpling() {
        super("arcaneDumpling", 64, ItemsCommonProxy.itemTab, 10, 1.2F, false);
    }

    @Override
    protected void addText(ItemStack itemStack, EntityPlayer player, List<String> list, boolean par4) {
        list.add(StatCollector.func_74837_a("am2pg.tooltip.arcaneDumpling"));
    }

    @Override
    protected void func_77849_c(ItemStack par1ItemStack, World world, EntityPlayer player)
    {
        // All effects are added before super.func_77849_c, so they are in place by the time the
        // base food handling runs.
        player.func_70690_d(new BuffEffectBurnoutReduction(12000, 2));
        player.func_70690_d(new BuffEffectManaRegen(12000, 2));
        player.func_70690_d(new BuffEffectXPBoost(12000, 2));
        player.func_70690_d(new PotionEffect(Potion.field_76429_m.field_76415_H, 12000, 2, false));
        player.func_70690_d(new PotionEffect(Potion.field_76428_l.field_76415_H, 240, 2, false));
        super.func_77849_c(par1ItemStack, world, player);
    }
}
