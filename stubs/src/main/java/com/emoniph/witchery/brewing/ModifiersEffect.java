// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing;

import com.emoniph.witchery.util.EntityPosition;

import net.minecraft.entity.player.EntityPlayer;

public class ModifiersEffect {
    public final double powerScalingFactor;
    public final double durationScalingFactor;
    public final boolean disableBlockTarget;
    public final EntityPosition impactLocation;
    public final boolean ritualised;
    public final int covenSize;
    public final EntityPlayer caster;
    public int strength;
    public int duration;
    public boolean inverted;
    public boolean disableEntityTarget;
    public boolean noParticles;
    public boolean protectedFromNegativePotions;
    public boolean powerhCeilingDisabled;
    public boolean strengthCeilingDisabled;

    public ModifiersEffect(double powerScalingFactor, double durationScalingFactor, boolean disableBlockTarget, EntityPosition impactLocation, boolean ritualised, int covenSize, EntityPlayer caster) {
        this.powerScalingFactor = powerScalingFactor;
        this.durationScalingFactor = durationScalingFactor;
        this.disableBlockTarget = disableBlockTarget;
        this.impactLocation = impactLocation;
        this.ritualised = ritualised;
        this.covenSize = covenSize;
        this.caster = caster;
    }

    public void increaseStrength(int amount) {
        strength += amount;
    }

    public void increaseDuration(int amount) {
        duration += amount;
    }

    public int getStrength() {
        return strength;
    }

    public int getModifiedDuration(int baseDuration) {
        return (int) (baseDuration * (1 + duration) * durationScalingFactor);
    }

    public void reset() {
        strength = 0;
        duration = 0;
        inverted = false;
        disableEntityTarget = false;
        noParticles = false;
        powerhCeilingDisabled = false;
        strengthCeilingDisabled = false;
    }
}
