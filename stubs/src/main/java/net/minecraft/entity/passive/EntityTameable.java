// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public abstract class EntityTameable extends EntityCreature {
    /**
     * The owner name is a plain field, not watcher data.
     */
    private String ownerName = "";

    public EntityTameable(World world) {
        super(world);
    }

    public String func_152113_b() {
        return ownerName;
    }

    public void func_152115_b(String owner) {
        ownerName = owner;
    }
}
