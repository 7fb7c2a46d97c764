/*
 * Modifier that scales DAMAGE, DURATION, RANGE and RADIUS by the caster's Thaumcraft warp, read
 * through Thaumcraft.proxy.playerKnowledge. Both helpers fold the three warp counts into one
 * weighted sum divided by 100 and pass it to MathHelper.func_76129_c. They then add or multiply
 * with the result, while non-player casters get the base value unchanged. Other aspects yield 0.
 */
package obdadex.am2playground.spell.modifiers;

import obdadex.am2playground.utils.handlers.PGPower;

import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import thaumcraft.common.Thaumcraft;
import thaumcraft.common.config.ConfigItems;

public class EldritchMind extends AbstractModifier
{
    public EldritchMind(int id)
    {
        // The per-copy cost (1 + sqrt 5) / 2 is about 1.618, so two copies cost about 3.236.
        super("EldritchMind", id, (float) ((1.0 + Math.sqrt(5)) / 2f),
              EnumSet.of(SpellModifiers.DAMAGE, SpellModifiers.DURATION, SpellModifiers.RANGE,
                         SpellModifiers.RADIUS), new ItemStack(ItemsCommonProxy.rune, 1, 13),
              new ItemStack(ConfigItems.itemEldritchObject),
              new ItemStack(ItemsCommonProxy.itemOre, 1, 2),
              "E:" + PGPower.COSMIC.ID(), 1500);
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target,
                             World world, byte[] metadata)
    {
        switch (type)
        {
            case RADIUS:
                return addOnWarp(caster, 1.5f);
            case RANGE:
                return addOnWarp(caster, 1.6f);
            case DURATION:
                return multOnWarp(caster, 5);
            case DAMAGE:
                // The product 1.6 * 1.5 is 2.4, the DAMAGE base before warp scaling.
                return multOnWarp(caster, 1.6f * 1.5f);
            default:
                return 0;
        }
    }

    /**
     * With k as func_76129_c of the weighted sum, the result is value * (0.5 + 2k). With perm 10,
     * sticky 5 and temp 5 the sum is (50 + 15 + 5) / 100 = 0.7, so DURATION is 5 * (0.5 + 2 *
     * func_76129_c(0.7)).
     */
    private float multOnWarp(EntityLivingBase e, float value)
    {
        if (!(e instanceof EntityPlayer)) return value;
        EntityPlayer player = (EntityPlayer) e;
        // This string keys all three warp lookups, so they all read the entry stored under it.
        String name = player.func_70005_c_();
        int temp = Thaumcraft.proxy.playerKnowledge.getWarpTemp(name);
        int sticky = Thaumcraft.proxy.playerKnowledge.getWarpSticky(name);
        int perm = Thaumcraft.proxy.playerKnowledge.getWarpPerm(name);
        return value * (0.5f +
                2 * MathHelper.func_76129_c((5 * perm + 3 * sticky + temp) / 100f));
    }

    /**
     * Additive variant that returns value + 3k with the same k, weighting permanent warp 5, sticky
     * 3 and temporary 1. It repeats the three lookups rather than sharing them with multOnWarp.
     */
    private float addOnWarp(EntityLivingBase e, float value)
    {
        if (!(e instanceof EntityPlayer)) return value;
        EntityPlayer player = (EntityPlayer) e;
        String name = player.func_70005_c_();
        int temp = Thaumcraft.proxy.playerKnowledge.getWarpTemp(name);
        int sticky = Thaumcraft.proxy.playerKnowledge.getWarpSticky(name);
        int perm = Thaumcraft.proxy.playerKnowledge.getWarpPerm(name);
        return value + 3 * MathHelper.func_76129_c((5 * perm + 3 * sticky + temp) / 100f);
    }
}
