// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing;

import com.emoniph.witchery.util.EntityPosition;

import net.minecraft.entity.player.EntityPlayer;

public class ModifiersImpact {
    public final EntityPosition impactPosition;
    public final boolean ritualised;
    public final int covenSize;
    public final EntityPlayer thrower;
    public int extent;
    public int lifetime;

    public ModifiersImpact(EntityPosition impactPosition, boolean ritualised, int covenSize, EntityPlayer thrower) {
        this.impactPosition = impactPosition;
        this.ritualised = ritualised;
        this.covenSize = covenSize;
        this.thrower = thrower;
    }
}
