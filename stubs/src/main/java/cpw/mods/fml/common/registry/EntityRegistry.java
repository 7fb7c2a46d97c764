// Stand-in for FML 1.7.10: only the members this mod uses; keeps the registered entities.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.network.NetworkRegistry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;

public class EntityRegistry {
    public static class EntityRegistration {
        public final Class<? extends Entity> entityClass;
        public final String modId;
        public final String entityName;
        public final int modEntityId;
        public final int trackingRange;
        public final int updateFrequency;
        public final boolean sendsVelocityUpdates;

        EntityRegistration(Class<? extends Entity> entityClass, String modId, String entityName, int modEntityId,
                int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
            this.entityClass = entityClass;
            this.modId = modId;
            this.entityName = entityName;
            this.modEntityId = modEntityId;
            this.trackingRange = trackingRange;
            this.updateFrequency = updateFrequency;
            this.sendsVelocityUpdates = sendsVelocityUpdates;
        }
    }

    private static final Map<Class<? extends Entity>, EntityRegistration> registrations =
            new LinkedHashMap<Class<? extends Entity>, EntityRegistration>();

    public static void registerModEntity(Class<? extends Entity> entityClass, String entityName, int id, Object mod,
            int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
        String modId = NetworkRegistry.modId(mod);
        for (EntityRegistration r : registrations.values())
            if (r.modId.equals(modId) && r.modEntityId == id)
                throw new IllegalArgumentException("Duplicate entity id " + id + " for " + modId);
        registrations.put(entityClass, new EntityRegistration(entityClass, modId, entityName, id, trackingRange,
                updateFrequency, sendsVelocityUpdates));
        // Mod entities are created and saved under "modid.name".
        EntityList.field_75625_b.put(modId + "." + entityName, entityClass);
        EntityList.field_75626_c.put(entityClass, modId + "." + entityName);
    }

    public static Map<Class<? extends Entity>, EntityRegistration> getRegistrations() {
        return Collections.unmodifiableMap(registrations);
    }
}
