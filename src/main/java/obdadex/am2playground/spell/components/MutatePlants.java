/*
 * Passes a struck block to Witchery's useMutandis routine and gives living entities hit directly a
 * short potion effect.
 */
package obdadex.am2playground.spell.components;

import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;

import com.emoniph.witchery.Witchery;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

public class MutatePlants extends AbstractComponent {
    public MutatePlants(int id) {
        super("MutatePlants", id, 64.5f, 0.08f, EnumSet.of(Affinity.NATURE, Affinity.ENDER),
                new ItemStack(ItemsCommonProxy.essence, 1, 5),
                new ItemStack(Witchery.Items.GENERIC, 1, 15),
                new ItemStack(Blocks.field_150377_bs),
                new ItemStack(Witchery.Items.GENERIC, 1, 35));
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        // Living targets get the Potion.field_76431_k effect for 20 ticks at amplifier 0; the hook
        // returns true for any target, living or not.
        if (target instanceof EntityLivingBase) {
            ((EntityLivingBase) target).func_70690_d(new PotionEffect(Potion.field_76431_k.field_76415_H, 20, 0, true));
        }
        return true;
    }

    @Override
    public boolean applyEffectBlock(ItemStack stack, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
        // Player casters must pass both checks on the struck block and on the block above it, or
        // the cast fails with false before anything changes; other casters skip these checks.
        if (caster instanceof EntityPlayer) {
            EntityPlayer p = (EntityPlayer) caster;
            if (!world.func_72962_a(p, blockX, blockY, blockZ)) return false;
            if (!p.func_82247_a(blockX, blockY, blockZ, blockFace, stack)) return false;
            if (!world.func_72962_a(p, blockX, blockY + 1, blockZ)) return false;
            if (!p.func_82247_a(blockX, blockY + 1, blockZ, blockFace, stack)) return false;
        }
        // The result comes straight from useMutandis, called with a 64-stack of
        // Blocks.field_150350_a and a null player.
        return Witchery.Items.GENERIC.useMutandis(true, new ItemStack(Blocks.field_150350_a, 64), null, world, blockX, blockY, blockZ);
    }

}
