// Stand-in for Blood Magic: only the members this mod uses; the demons it registers (grunts and summoned demons), one class a name.
package WayofTime.alchemicalWizardry.common.entity.mob;

import WayofTime.alchemicalWizardry.common.entity.mob.EntityMinorDemonGrunt.*;
import cpw.mods.fml.common.registry.EntityRegistry;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.world.World;

public abstract class EntityDemon extends EntityTameable {
    private boolean dropCrystal = true;
    private boolean aggro;

    public EntityDemon(World world) {
        super(world);
    }

    public boolean doesDropCrystal() {
        return dropCrystal;
    }

    public void setDropCrystal(boolean dropCrystal) {
        this.dropCrystal = dropCrystal;
    }

    public boolean isAggro() {
        return aggro;
    }

    public void setAggro(boolean aggro) {
        this.aggro = aggro;
    }

    /** Blood Magic's start registers its demons under their class names without "Entity". */
    public static void init() {
        Class<?>[] demons = { EntityMinorDemonGruntFire.class, EntityMinorDemonGruntIce.class, EntityMinorDemonGruntWind.class, EntityMinorDemonGruntEarth.class,
                EntityMinorDemonGruntGuardianFire.class, EntityMinorDemonGruntGuardianIce.class, EntityMinorDemonGruntGuardianWind.class, EntityMinorDemonGruntGuardianEarth.class,
                EntityAirElemental.class, EntityFireElemental.class, EntityWaterElemental.class, EntityEarthElemental.class, EntityShadeElemental.class,
                EntityHolyElemental.class, EntityBileDemon.class, EntityBoulderFist.class, EntityFallenAngel.class, EntityIceDemon.class,
                EntityLowerGuardian.class, EntityShade.class, EntitySmallEarthGolem.class, EntityWingedFireDemon.class };
        for (int i = 0; i < demons.length; i++)
            EntityRegistry.registerModEntity(demons[i].asSubclass(EntityDemon.class), demons[i].getSimpleName().substring(6), i, "AWWayofTime", 80, 3, true);
    }

    /**
     * Each demon here has only a constructor, so it has none of the AI, attacks or drops of Blood
     * Magic's demons.
     */
    public static class EntityAirElemental extends EntityDemon { public EntityAirElemental(World w) { super(w); } }
    public static class EntityFireElemental extends EntityDemon { public EntityFireElemental(World w) { super(w); } }
    public static class EntityWaterElemental extends EntityDemon { public EntityWaterElemental(World w) { super(w); } }
    public static class EntityEarthElemental extends EntityDemon { public EntityEarthElemental(World w) { super(w); } }
    public static class EntityShadeElemental extends EntityDemon { public EntityShadeElemental(World w) { super(w); } }
    public static class EntityHolyElemental extends EntityDemon { public EntityHolyElemental(World w) { super(w); } }
    public static class EntityBileDemon extends EntityDemon { public EntityBileDemon(World w) { super(w); } }
    public static class EntityBoulderFist extends EntityDemon { public EntityBoulderFist(World w) { super(w); } }
    public static class EntityFallenAngel extends EntityDemon { public EntityFallenAngel(World w) { super(w); } }
    public static class EntityIceDemon extends EntityDemon { public EntityIceDemon(World w) { super(w); } }
    public static class EntityLowerGuardian extends EntityDemon { public EntityLowerGuardian(World w) { super(w); } }
    public static class EntityShade extends EntityDemon { public EntityShade(World w) { super(w); } }
    public static class EntitySmallEarthGolem extends EntityDemon { public EntitySmallEarthGolem(World w) { super(w); } }
    public static class EntityWingedFireDemon extends EntityDemon { public EntityWingedFireDemon(World w) { super(w); } }
}
