// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityHorse extends EntityCreature {
    /**
     * The tame flag and owner name are plain fields here, not data watcher entries as in
     * Minecraft.
     */
    private boolean tame;
    private String ownerName = "";

    public EntityHorse(World world) {
        super(world);
    }

    public boolean func_110248_bS() {
        return tame;
    }

    public void func_110234_j(boolean value) {
        tame = value;
    }

    public String func_152119_ch() {
        return ownerName;
    }

    public boolean func_110263_g(EntityPlayer player) {
        ownerName = player.func_110124_au().toString();
        func_110234_j(true);
        return true;
    }
}
