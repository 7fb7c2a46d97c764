/*
 * Sends a living target to dimension 1 through AM2's deferred dimension transfer, only when the
 * world's field_72995_K is false. Targets under astral distortion are refused with a chat message,
 * and a target already in dimension 1 is told so and makes the cast fail. spawnParticles draws
 * purple pulses with rising orange ghosts around the impact.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.AMParticleFactory;

import am2.AMCore;
import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public class NetherIntervention extends AbstractComponent {

    public NetherIntervention(int id) {
        super("NetherIntervention", id, 400.0f, 0.4f, EnumSet.of(Affinity.ENDER),
                new ItemStack(ItemsCommonProxy.rune, 1, 13),
                Blocks.field_150343_Z,
                Blocks.field_150377_bs,
                Items.field_151061_bv);
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        // When field_72995_K is true, or the target is not living, this returns true with no
        // effect.
        if (!world.field_72995_K && target instanceof EntityLivingBase) {
            // An active astral distortion buff blocks the transfer; only players are told, and the
            // call still returns true.
            if (((EntityLivingBase) target).func_82165_m(BuffList.astralDistortion.field_76415_H)) {
                if (target instanceof EntityPlayer)
                    ((EntityPlayer) target).func_145747_a(new ChatComponentTranslation(StatCollector.func_74838_a("am2pg.chatmsg.astraldistoration")));
            } else {
                // Target already in dimension 1: players are messaged and false is returned, so no
                // transfer is queued.
                if (target.field_71093_bK == 1){
                    if (target instanceof EntityPlayer) {
                        ((EntityPlayer) target).func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2pg.chatmsg.ni_already")));
                    }
                    return false;
                }
                // Handed to AMCore.proxy as a deferred transfer instead of moving the entity here.
                AMCore.proxy.addDeferredDimensionTransfer((EntityLivingBase) target, 1);
            }
        }
        return true;
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        // Both loops are centred one block below y: 23 purple pulse particles and then 7 smaller
        // orange ghost particles, each living 25 to 34 ticks.
        for (int i = 0; i < 23; i++) {
            AMParticleFactory.createParticle("pulse", world, x, y - 1.0d, z)
                    .randomOffset(2.0d, 2.0d, 2.0d)
                    .age(25 + rand.nextInt(10))
                    .scale(0.5f)
                    .color(0.7f, 0.2f, 0.9f)
                    .color(colorModifier)
                    .floatUp(0.05f, 0.1f)
                    .fade()
            ;
        }

        for (int i = 0; i < 7; i++) {
            AMParticleFactory.createParticle("ghost", world, x, y - 1.0d, z)
                    .randomOffset(2.25d, 1.0d, 2.25d)
                    .age(25 + rand.nextInt(10))
                    .scale(0.25f)
                    .color(0.9f, 0.25f, 0.1f)
                    .color(colorModifier)
                    .floatUp(0.15f, 0.075f)
                    .fade()
            ;
        }
    }
}
