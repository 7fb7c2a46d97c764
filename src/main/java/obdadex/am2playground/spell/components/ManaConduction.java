/*
 * Moves the caster's mana into either a power-node tile entity or another living entity's mana
 * pool. Each cast is limited by the caster's current mana, a per-cast cap of 250·2^amount, and the
 * receiver's free room. Every limit is computed and checked before the world.field_72995_K test,
 * so both sides return the same result, but mana is only moved when that flag is clear. Each side
 * that changes is marked with forceSync after the change.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.AMParticleFactory;

import am2.api.power.IPowerNode;
import am2.api.power.PowerTypes;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.blocks.BlocksCommonProxy;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.power.PowerNodeRegistry;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import org.apache.commons.lang3.ArrayUtils;

public class ManaConduction extends AbstractComponent {

    public ManaConduction(int id) {
        super("ManaConduction", id, 20f, 0.02f, EnumSet.of(Affinity.ARCANE), new ItemStack(ItemsCommonProxy.rune, 1, 8), "E:*", 500, new ItemStack(ItemsCommonProxy.manaFocus), new ItemStack(BlocksCommonProxy.essenceConduit));
    }

    @Override
    public boolean applyEffectBlock(ItemStack stack, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster) {

        TileEntity te = world.func_147438_o(blockX, blockY, blockZ);
        if (!(te instanceof IPowerNode)) return false;
        IPowerNode<?> machine = (IPowerNode<?>)te;
        // The node must be able to request power and must list NEUTRAL among its accepted types;
        // otherwise nothing is transferred.
        if (!machine.canRequestPower() || !ArrayUtils.contains(machine.getValidPowerTypes(), PowerTypes.NEUTRAL)) return false;

        PowerNodeRegistry provider = PowerNodeRegistry.For(world);
        ExtendedProperties e = ExtendedProperties.For(caster);
        double amount = 0d;
        // The amount starts at 0 here, so an unmodified block cast caps at 250·2^0 = 250 mana.
        amount = SpellUtils.instance.getModifiedDouble_Add(amount, stack, caster, caster, world, 0, SpellModifiers.BUFF_POWER);
        // Ten mana equals one unit of node power. For example, a caster with 1000 mana facing a
        // node with 20 units of room gives min(1000, 250, 200) = 200 mana.
        double manaGiven = Math.min(e.getCurrentMana(), Math.min(250d * Math.pow(2d, amount), (machine.getCapacity() - provider.getPower(machine, PowerTypes.NEUTRAL)) * 10f));
        // Written as a negated comparison, so zero, negative and NaN results all fail the cast.
        if (!(manaGiven > 0d)) return false;

        if (world.field_72995_K) return true;
        // The mana charged comes from what insertPower actually accepted, times 10, not from the
        // requested figure. The caster therefore pays only for power the node took.
        manaGiven = provider.insertPower(machine, PowerTypes.NEUTRAL, (float)manaGiven / 10f) * 10d;

        e.setCurrentMana((float) (e.getCurrentMana() - manaGiven));
        e.forceSync();
        return true;
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {

        if (!(target instanceof EntityLivingBase)) return false;
        EntityLivingBase t = (EntityLivingBase)target;
        ExtendedProperties e = ExtendedProperties.For(t);
        ExtendedProperties e1 = ExtendedProperties.For(caster);
        double amount = 1d;
        // Unlike the block path, the amount starts at 1 and is multiplied, so an unmodified cast
        // on an entity caps at 250·2 = 500 mana.
        amount = SpellUtils.instance.getModifiedDouble_Mul(amount, stack, caster, target, world, 0, SpellModifiers.BUFF_POWER);
        // The transfer is also bounded by the target's missing mana (max minus current), so a full
        // target makes the cast fail.
        double manaGiven = Math.min(e1.getCurrentMana(), Math.min(250d * Math.pow(2d, amount), e.getMaxMana() - e.getCurrentMana()));
        if (!(manaGiven > 0d)) return false;

        if (world.field_72995_K) return true;
        // Caster and target are each updated and synced separately. The amount leaving the caster
        // equals the amount the target gains.
        e1.setCurrentMana((float)(e1.getCurrentMana() - manaGiven));
        e1.forceSync();
        e.setCurrentMana((float)(e.getCurrentMana() + manaGiven));
        e.forceSync();

        return true;
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {

        for (int i = 0; i < 11; ++i) AMParticleFactory.createParticle("light", world, x, y + 0.25, z).randomOffset(1.5, 1.5, 1.5).age(15 + rand.nextInt(5)).scale(0.4f).color(0.3f * rand.nextFloat(), 0.3f * rand.nextFloat(), 0.8f + 0.2f * rand.nextFloat()).color(colorModifier).floatUp(0.5f, 0.0f).fade();
        for (int i = 0; i < 11; ++i) AMParticleFactory.createParticle("arcane", world, x, y + 0.25, z).randomOffset(1.5, 1.5, 1.5).age(15 + rand.nextInt(5)).scale(0.2f).color(colorModifier).floatUp(0.25f, 0.0f);
    }
}
