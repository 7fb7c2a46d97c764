package obdadex.am2playground.spell.components;

import obdadex.am2playground.api.interfaces.IMagicRepairDurability;
import obdadex.am2playground.utils.AMParticleFactory;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Mends the held item and the armour of a living target, or a dropped item stack. Items that
 * repair themselves with mana do so from the caster's mana; the rest regain a flat amount.
 */
public class Repair extends AbstractComponent {

    public Repair(int id) {
        super("Repair", id, 90f, 30f, 0.05f, EnumSet.of(Affinity.EARTH),
                new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 3),
                        new ItemStack(Items.field_151042_j),
                        new ItemStack(ItemsCommonProxy.essence, 1, 3)
                });
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        // Flat repair of 10 points, raised by healing modifiers.
        int amount = SpellUtils.instance.getModifiedInt_Add(10, stack, caster, target, world, 0, SpellModifiers.HEALING);
        boolean repaired = false;
        if (target instanceof EntityItem) {
            repaired = repairStack(((EntityItem) target).func_92059_d(), caster, amount, world);
        } else if (target instanceof EntityLivingBase) {
            // Slot 0 is the held item, 1 to 4 the armour.
            for (int slot = 0; slot < 5; slot++) {
                repaired |= repairStack(((EntityLivingBase) target).func_71124_b(slot), caster, amount, world);
            }
        }
        return repaired;
    }

    /**
     * True when the stack was damaged; the change itself is made on the server only.
     */
    private static boolean repairStack(ItemStack item, EntityLivingBase caster, int amount, World world) {
        if (item == null || !item.func_77984_f() || item.func_77960_j() <= 0) return false;
        if (world.field_72995_K) return true;
        if (item.func_77973_b() instanceof IMagicRepairDurability) {
            ((IMagicRepairDurability) item.func_77973_b()).magicRepair(item, ExtendedProperties.For(caster));
        } else {
            item.func_77964_b(Math.max(0, item.func_77960_j() - amount));
        }
        return true;
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
        for (int i = 0; i < 15; i++) {
            AMParticleFactory.createParticle("sparkle", world, x, y, z)
                    .randomOffset(0.5d, 1.0d, 0.5d)
                    .age(15 + rand.nextInt(11))
                    .scale(0.15f)
                    .color(0.8f, 0.8f, 0.8f)
                    .color(colorModifier)
                    .floatUp(0.05f, 0.05f)
                    .fade()
            ;
        }
    }
}
