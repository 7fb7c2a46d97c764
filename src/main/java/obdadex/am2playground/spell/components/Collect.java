/*
 * Pulls dropped item entities near a point to the caster. applyEffectBlock does the work: it finds
 * items within a modifier-scaled radius of the impact point, moves each one to the caster's
 * position and stops it. applyEffectEntity reuses it with the target's position as the impact
 * point. The spell misses on both sides when no items are near, while only the server moves them.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.AMParticleFactory;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * Moves the dropped items around the impact point to the caster's feet.
 */
public class Collect extends AbstractComponent {

    public Collect(int id) {
        super("Collect", id, 60f, 20f, 0.05f, EnumSet.of(Affinity.ENDER),
                new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 9),
                        new ItemStack(Items.field_151079_bi),
                        new ItemStack(Items.field_151116_aA)
                });
    }

    @Override
    public boolean applyEffectBlock(ItemStack stack, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
        // Radius starts at 2 and radius modifiers add to it.
        double radius = SpellUtils.instance.getModifiedDouble_Add(2, stack, caster, caster, world, 0, SpellModifiers.RADIUS);
        // Only EntityItem instances are gathered, so mobs or players inside the radius are never
        // moved.
        List<EntityItem> items = PGMiscHelper.getEntitiesInRadius(EntityItem.class, world, impactX, impactY, impactZ, radius);
        // The empty check comes before the client check, so the client also reports a miss when no
        // item is in range.
        if (items.isEmpty()) return false;
        if (world.field_72995_K) return true;
        for (EntityItem item : items) {
            item.func_70107_b(caster.field_70165_t, caster.field_70163_u, caster.field_70161_v);
            // Motion is zeroed so the item stays where it was placed instead of keeping its old
            // velocity, and the flag set last marks the change for sending to clients.
            item.field_70159_w = 0;
            item.field_70181_x = 0;
            item.field_70179_y = 0;
            item.field_70133_I = true;
        }
        return true;
    }

    /**
     * applyEffectBlock ignores the block coordinates and the face, so only the target's exact
     * position matters. For example, a target at (10.7, 64.0, -3.2) is passed as block (10, 64,
     * -4).
     */
    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        // Entity hits gather around the target, as a block hit at its position.
        return applyEffectBlock(stack, world, MathHelper.func_76128_c(target.field_70165_t),
                MathHelper.func_76128_c(target.field_70163_u), MathHelper.func_76128_c(target.field_70161_v),
                0, target.field_70165_t, target.field_70163_u, target.field_70161_v, caster);
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        // Fifteen particles per call, tinted purple and then adjusted by colorModifier, each
        // steered toward the caster.
        for (int i = 0; i < 15; i++) {
            AMParticleFactory.createParticle("sparkle", world, x, y, z)
                    .randomOffset(1.0d, 0.5d, 1.0d)
                    .age(15 + rand.nextInt(11))
                    .scale(0.15f)
                    .color(0.6f, 0.2f, 0.8f)
                    .color(colorModifier)
                    .moveToEntity(caster, 0.15d, 0.5d)
            ;
        }
    }
}
