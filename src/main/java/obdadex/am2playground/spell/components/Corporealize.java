/*
 * Restores a solid, visible body to a living target. applyEffectEntity reads the ghost and
 * spirit-walk flags from Witchery's per-entity NBT, and checks the intangible buff and
 * invisibility. If none of these apply it misses. Otherwise, on the server, it clears the states
 * it found, and it always clears invisibility on a server hit, even when only ghost or
 * intangibility caused it.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.effects.BuffEffectIntangible;
import obdadex.am2playground.effects.PGBuffs;
import obdadex.am2playground.utils.AMParticleFactory;

import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;

import com.emoniph.witchery.Witchery;
import com.emoniph.witchery.dimension.WorldProviderDreamWorld;
import com.emoniph.witchery.infusion.Infusion;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.world.World;

/**
 * Gives a body back to what has none: ends a Witchery ghost or spirit walk, intangibility and
 * invisibility.
 */
public class Corporealize extends AbstractComponent {

    public Corporealize(int id) {
        super("Corporealize", id, 250f, 80f, 0.05f, EnumSet.of(Affinity.LIFE, Affinity.EARTH),
                new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 0),
                        new ItemStack(ItemsCommonProxy.essence, 1, 3),
                        Witchery.Items.GENERIC
                });
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (!(target instanceof EntityLivingBase)) return false;
        EntityLivingBase t = (EntityLivingBase) target;
        // The ghost flags are read from this tag and later set to false on the same tag.
        NBTTagCompound tag = Infusion.getNBT(t);
        // Either Witchery state counts as ghostly, and both flags are reset together below.
        boolean ghost = WorldProviderDreamWorld.getPlayerIsGhost(tag) || WorldProviderDreamWorld.getPlayerIsSpiritWalking(tag);
        boolean intangible = t.func_70644_a(PGBuffs.intangible);
        boolean invisible = t.func_82150_aj();
        // Nothing to give a body to.
        if (!ghost && !intangible && !invisible) return false;
        if (world.field_72995_K) return true;
        // Example: a spirit-walking target that is also invisible has both Witchery flags reset
        // and its invisibility removed, while the intangible branch is skipped.
        if (ghost) {
            WorldProviderDreamWorld.setPlayerIsGhost(tag, false);
            WorldProviderDreamWorld.setPlayerIsSpiritWalking(tag, false);
        }
        if (intangible) {
            // The buff is removed and BuffEffectIntangible.setIntangible is given false, so both
            // records of intangibility are cleared.
            t.func_82170_o(PGBuffs.intangible.field_76415_H);
            BuffEffectIntangible.setIntangible(t, false);
        }
        // These two steps run on every server hit: the invisibility potion is removed and the
        // entity's own invisible flag is reset, since an entity can be invisible without the
        // potion.
        t.func_82170_o(Potion.field_76441_p.field_76415_H);
        t.func_82142_c(false);
        return true;
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        // Twenty-three pale particles spread around the point and drawn back toward it.
        for (int i = 0; i < 23; i++) {
            AMParticleFactory.createParticle("sparkle", world, x, y, z)
                    .randomOffset(1.0d, 1.0d, 1.0d)
                    .age(15 + rand.nextInt(11))
                    .scale(0.2f)
                    .color(0.9f, 0.9f, 1.0f)
                    .color(colorModifier)
                    .moveToPoint(x, y, z, 0.1d, 0.1d)
            ;
        }
    }
}
