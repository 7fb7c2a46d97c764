// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing.action;

import com.emoniph.witchery.brewing.AltarPower;
import com.emoniph.witchery.brewing.BrewItemKey;
import com.emoniph.witchery.brewing.BrewNamePart;
import com.emoniph.witchery.brewing.EffectLevel;
import com.emoniph.witchery.brewing.ModifiersEffect;
import com.emoniph.witchery.brewing.Probability;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public abstract class BrewActionEffect extends BrewAction {
    protected final EffectLevel effectLevel;
    protected int forcedColor = -1;

    public BrewActionEffect(BrewItemKey itemKey, BrewNamePart namePart, AltarPower powerCost, Probability baseProbability, EffectLevel effectLevel) {
        super(itemKey, namePart, powerCost, baseProbability);
        this.effectLevel = effectLevel;
    }

    public EffectLevel getEffectLevel() {
        return effectLevel;
    }

    public int getColor() {
        return forcedColor;
    }

    @Override
    public void applyToEntity(World world, EntityLivingBase targetEntity, ModifiersEffect modifiers, ItemStack stack) {
        if (!modifiers.disableEntityTarget)
            doApplyToEntity(world, targetEntity, modifiers, stack);
        modifiers.reset();
    }

    @Override
    public void applyToBlock(World world, int x, int y, int z, ForgeDirection side, int radius, ModifiersEffect modifiers, ItemStack stack) {
        if (!modifiers.disableBlockTarget)
            doApplyToBlock(world, x, y, z, side, radius, modifiers, stack);
        modifiers.reset();
    }

    protected abstract void doApplyToEntity(World world, EntityLivingBase targetEntity, ModifiersEffect modifiers, ItemStack stack);

    protected abstract void doApplyToBlock(World world, int x, int y, int z, ForgeDirection side, int radius, ModifiersEffect modifiers, ItemStack stack);
}
