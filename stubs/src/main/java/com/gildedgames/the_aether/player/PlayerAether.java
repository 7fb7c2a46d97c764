// Stand-in for Aether Legacy: the per-player data holding the accessory inventory.
package com.gildedgames.the_aether.player;

import com.gildedgames.the_aether.api.player.IPlayerAether;
import com.gildedgames.the_aether.api.player.util.IAccessoryInventory;
import com.gildedgames.the_aether.inventory.InventoryAccessories;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

public class PlayerAether implements IPlayerAether, IExtendedEntityProperties {
    public static final String ID = "aether_legacy:player_aether";

    private final EntityPlayer player;
    private final InventoryAccessories accessories;

    public PlayerAether(EntityPlayer player) {
        this.player = player;
        this.accessories = new InventoryAccessories(this);
    }

    /**
     * Creates and registers the data when none is attached, where Aether Legacy's get only casts
     * the registered properties and gives null if they are absent.
     */
    public static PlayerAether get(EntityPlayer player) {
        IExtendedEntityProperties props = player.getExtendedProperties(ID);
        if (props instanceof PlayerAether)
            return (PlayerAether) props;
        PlayerAether data = new PlayerAether(player);
        player.registerExtendedProperties(ID, data);
        return data;
    }

    @Override
    public EntityLivingBase getEntity() {
        return player;
    }

    @Override
    public IAccessoryInventory getAccessoryInventory() {
        return accessories;
    }

    @Override
    public void saveNBTData(NBTTagCompound tag) {
        accessories.writeToNBT(tag);
    }

    @Override
    public void loadNBTData(NBTTagCompound tag) {
        accessories.readFromNBT(tag);
    }

    @Override
    public void init(Entity entity, World world) {
    }
}
