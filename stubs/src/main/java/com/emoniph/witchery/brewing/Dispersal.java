// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public abstract class Dispersal {
    public abstract void onImpactSplashPotion(World world, NBTTagCompound brew, MovingObjectPosition mop, ModifiersImpact modifiers);

    public abstract String getUnlocalizedName();

    public abstract RitualStatus onUpdateRitual(World world, int x, int y, int z, NBTTagCompound brew, ModifiersRitual modifiers, ModifiersImpact impactModifiers);
}
