// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing.action;

import com.emoniph.witchery.brewing.AltarPower;
import com.emoniph.witchery.brewing.BrewItemKey;
import com.emoniph.witchery.brewing.BrewNamePart;
import com.emoniph.witchery.brewing.EffectLevelCounter;
import com.emoniph.witchery.brewing.ModifiersEffect;
import com.emoniph.witchery.brewing.ModifiersImpact;
import com.emoniph.witchery.brewing.Probability;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public abstract class BrewAction {
    public final BrewItemKey ITEM_KEY;
    protected final BrewNamePart namePart;
    protected final AltarPower powerCost;
    protected final Probability baseProbability;
    private final Map<BrewItemKey, Boolean> nullifiers = new LinkedHashMap<BrewItemKey, Boolean>();

    protected BrewAction(BrewItemKey itemKey, BrewNamePart namePart, AltarPower powerCost, Probability baseProbability) {
        this.ITEM_KEY = itemKey;
        this.namePart = namePart;
        this.powerCost = powerCost;
        this.baseProbability = baseProbability;
    }

    public void addNullifier(BrewItemKey key) {
        addNullifier(key, true);
    }

    public void addNullifier(BrewItemKey key, boolean removesAction) {
        nullifiers.put(key, removesAction);
    }

    public Map<BrewItemKey, Boolean> getNullifiers() {
        return nullifiers;
    }

    public boolean augmentEffectLevels(EffectLevelCounter totalEffects) {
        return true;
    }

    public void augmentEffectModifiers(ModifiersEffect modifiers) {
    }

    public void prepareSplashPotion(World world, ModifiersImpact modifiers) {
    }

    public void applyToEntity(World world, EntityLivingBase targetEntity, ModifiersEffect modifiers, ItemStack stack) {
    }

    public void applyToBlock(World world, int x, int y, int z, ForgeDirection side, int radius, ModifiersEffect modifiers, ItemStack stack) {
    }
}
