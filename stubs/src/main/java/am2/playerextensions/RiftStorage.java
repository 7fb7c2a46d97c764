// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.playerextensions;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.SlotArrayInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

public class RiftStorage extends SlotArrayInventory implements IExtendedEntityProperties {
    public static final String identifier = "RiftStorage";

    private final ItemStack[] inventory = new ItemStack[54];
    private int accessLevel = 1;

    public RiftStorage() {
        super(true);
    }

    public static RiftStorage For(EntityPlayer player) {
        Object props = player.getExtendedProperties(identifier);
        if (props instanceof RiftStorage) return (RiftStorage) props;
        RiftStorage created = new RiftStorage();
        player.registerExtendedProperties(identifier, created);
        return created;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(int level) {
        accessLevel = level;
    }

    @Override
    protected ItemStack[] slots() {
        return inventory;
    }

    public String func_145825_b() {
        return "Rift Storage";
    }

    @Override
    public void init(Entity entity, World world) {
    }

    @Override
    public void saveNBTData(NBTTagCompound compound) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a("Items", writeSlots(inventory));
        tag.func_74768_a("accessLevel", accessLevel);
        compound.func_74782_a(identifier, tag);
    }

    @Override
    public void loadNBTData(NBTTagCompound compound) {
        NBTTagCompound tag = compound.func_74775_l(identifier);
        readSlots(tag.func_150295_c("Items", 10), inventory);
        accessLevel = tag.func_74764_b("accessLevel") ? tag.func_74762_e("accessLevel") : 1;
    }
}
