// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.entities;

import cpw.mods.fml.common.registry.EntityRegistry;
import net.minecraft.entity.Entity;

public class AMEntities {
    private static boolean registered;

    public static void init() {
        if (registered) return;
        registered = true;
        register(EntityAirSled.class, "AirSled");
        register(EntityBattleChicken.class, "BattleChicken");
        register(EntityDarkMage.class, "MobDarkMage");
        register(EntityDarkling.class, "Darkling");
        register(EntityDryad.class, "MobDryad");
        register(EntityEarthElemental.class, "EarthElemental");
        register(EntityFireElemental.class, "FireElemental");
        register(EntityHecate.class, "Hecate");
        register(EntityHellCow.class, "hellCow");
        register(EntityLightMage.class, "MobLightMage");
        register(EntityMageVillager.class, "MobMageVillager");
        register(EntityManaCreeper.class, "MobManaCreeper");
        register(EntityManaElemental.class, "ManaElemental");
        register(EntityManaVortex.class, "ManaVortex");
        register(EntitySpellProjectile.class, "SpellProjectile");
        register(EntityThrownRock.class, "ThrownRock");
        register(EntityWaterElemental.class, "WaterElemental");
    }

    private static int nextId;

    private static void register(Class<? extends Entity> type, String name) {
        EntityRegistry.registerModEntity(type, name, nextId++, "arsmagica2", 64, 1, true);
    }
}
