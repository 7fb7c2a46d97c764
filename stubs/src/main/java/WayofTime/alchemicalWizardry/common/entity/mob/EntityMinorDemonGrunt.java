// Stand-in for Blood Magic: only the members this mod uses; the elemental grunts (registered by EntityDemon.init), one class a name.
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.world.World;

public class EntityMinorDemonGrunt extends EntityDemon {
    /**
     * Only passes the world up; the Blood Magic grunt also sets its size and AI tasks.
     */
    public EntityMinorDemonGrunt(World world) { super(world); }

    public static class EntityMinorDemonGruntFire extends EntityMinorDemonGrunt { public EntityMinorDemonGruntFire(World w) { super(w); } }
    public static class EntityMinorDemonGruntIce extends EntityMinorDemonGrunt { public EntityMinorDemonGruntIce(World w) { super(w); } }
    public static class EntityMinorDemonGruntWind extends EntityMinorDemonGrunt { public EntityMinorDemonGruntWind(World w) { super(w); } }
    public static class EntityMinorDemonGruntEarth extends EntityMinorDemonGrunt { public EntityMinorDemonGruntEarth(World w) { super(w); } }
    public static class EntityMinorDemonGruntGuardianFire extends EntityMinorDemonGrunt { public EntityMinorDemonGruntGuardianFire(World w) { super(w); } }
    public static class EntityMinorDemonGruntGuardianIce extends EntityMinorDemonGrunt { public EntityMinorDemonGruntGuardianIce(World w) { super(w); } }
    public static class EntityMinorDemonGruntGuardianWind extends EntityMinorDemonGrunt { public EntityMinorDemonGruntGuardianWind(World w) { super(w); } }
    public static class EntityMinorDemonGruntGuardianEarth extends EntityMinorDemonGrunt { public EntityMinorDemonGruntGuardianEarth(World w) { super(w); } }
}
