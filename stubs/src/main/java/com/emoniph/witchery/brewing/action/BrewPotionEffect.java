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
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class BrewPotionEffect extends BrewActionEffect {
    protected final Potion potion;
    protected final int baseDuration;
    protected final Potion invertedPotion;
    protected final int invertedDuration;
    protected final int strengthCeiling;

    public BrewPotionEffect(BrewItemKey itemKey, BrewNamePart namePart, AltarPower powerCost, Probability baseProbability, Potion potion, long duration, Potion invertedPotion, long invertedDuration, EffectLevel effectLevel) {
        super(itemKey, namePart, powerCost, baseProbability, effectLevel);
        this.potion = potion;
        this.baseDuration = (int) duration;
        this.invertedPotion = invertedPotion;
        this.invertedDuration = (int) invertedDuration;
        this.strengthCeiling = effectLevel.level;
    }

    @Override
    protected void doApplyToEntity(World world, EntityLivingBase targetEntity, ModifiersEffect modifiers, ItemStack stack) {
        boolean inverted = modifiers.inverted && invertedPotion != null;
        Potion applied = inverted ? invertedPotion : potion;
        int duration = modifiers.getModifiedDuration(inverted ? invertedDuration : baseDuration);
        int strength = Math.min(modifiers.getStrength(), modifiers.strengthCeilingDisabled ? 10 : strengthCeiling);
        targetEntity.func_70690_d(new PotionEffect(applied.field_76415_H, duration, strength));
    }

    @Override
    protected void doApplyToBlock(World world, int x, int y, int z, ForgeDirection side, int radius, ModifiersEffect modifiers, ItemStack stack) {
    }
}
