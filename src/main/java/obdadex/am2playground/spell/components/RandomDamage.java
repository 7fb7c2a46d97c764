package obdadex.am2playground.spell.components;

import obdadex.am2playground.api.DamageSourceFactory;
import obdadex.am2playground.utils.AMParticleFactory;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/**
 * Hits with a damage source drawn at random from a pool that PGSpells fills. Its mana cost and
 * its particles are rolled anew every randomFrequency ticks of world time, the same on both sides.
 */
public class RandomDamage extends AbstractComponent {

    /**
     * Ticks between two rolls of cost and look; set from the config.
     */
    public static int randomFrequency = 20;

    private static final List<DamageSourceFactory> damageSources = new ArrayList<>();
    private static final String[] particles = new String[]{"ember", "sparkle", "pulse", "radiant", "lightning_hand", "water_ball", "rock", "heart"};

    public RandomDamage(int id) {
        super("RandomDamage", id, 150f, 100f, 0.05f, EnumSet.of(Affinity.NONE),
                new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 5),
                        new ItemStack(ItemsCommonProxy.essence, 1, 0),
                        new ItemStack(ItemsCommonProxy.essence, 1, 1),
                        new ItemStack(ItemsCommonProxy.essence, 1, 2),
                        new ItemStack(ItemsCommonProxy.essence, 1, 3)
                });
    }

    public static void addDamageSource(DamageSourceFactory factory) {
        damageSources.add(factory);
    }

    /**
     * Seeded by the current period of world time, so every call within one period rolls alike.
     */
    private static Random roll(World world) {
        return new Random(world.func_82737_E() / randomFrequency);
    }

    @Override
    public float manaCost(EntityLivingBase caster) {
        // Between a third and twice the base cost.
        return manaCost * (0.33f + 1.67f * roll(caster.field_70170_p).nextFloat());
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (!(target instanceof EntityLivingBase) || damageSources.isEmpty()) return false;
        DamageSource source = damageSources.get(world.field_73012_v.nextInt(damageSources.size())).getDamageSource(caster, target);
        // Base 4 to 12, scaled by damage modifiers.
        float damage = (float) SpellUtils.instance.getModifiedDouble_Mul(4 + world.field_73012_v.nextInt(9), stack, caster, target, world, 0, SpellModifiers.DAMAGE);
        return SpellHelper.instance.attackTargetSpecial(stack, target, source, SpellUtils.instance.modifyDamage(caster, damage));
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        Random look = roll(world);
        String name = particles[look.nextInt(particles.length)];
        float r = look.nextFloat(), g = look.nextFloat(), b = look.nextFloat();
        for (int i = 0; i < 23; i++) {
            AMParticleFactory.createParticle(name, world, x, y, z)
                    .randomOffset(0.5d, 0.5d, 0.5d)
                    .age(15 + rand.nextInt(11))
                    .scale(0.15f)
                    .color(r, g, b)
                    .color(colorModifier)
                    .floatUp(0.1f, 0.02f)
                    .fade()
            ;
        }
    }
}
