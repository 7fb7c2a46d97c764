/*
 * Keeps three boolean flags per entity as Forge extended properties under one ID, attached with
 * register and fetched with get. saveNBTData nests the flags in a sub-compound under that ID, and
 * loadNBTData reads them back only when that sub-compound exists. copy moves the flags between
 * entities through a fresh compound, so both must already have properties registered.
 */
package obdadex.am2playground.utils.properties;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

public class MagicProperties implements IExtendedEntityProperties {

    public final static String ID = "AM2PG.PlayerData";

    public boolean isEnderPosLocked = false;
    public boolean isGuarded = false;
    public boolean isAAL = false;

    protected Entity e;

    public MagicProperties(Entity player) {
        this.init(player, player.field_70170_p);
    }

    public static MagicProperties get(Entity player) {
        return (MagicProperties)player.getExtendedProperties(MagicProperties.ID);
    }

    public static void register(Entity player) {
        player.registerExtendedProperties(MagicProperties.ID, new MagicProperties(player));
    }

    public static void copy(Entity oldPlayer, Entity newPlayer) {
        NBTTagCompound nbt = new NBTTagCompound();
        // Both entities need registered properties here; otherwise get returns null and the call
        // fails.
        MagicProperties.get(oldPlayer).saveNBTData(nbt);
        MagicProperties.get(newPlayer).loadNBTData(nbt);
    }

    @Override
    public void saveNBTData(NBTTagCompound entityTag) {
        NBTTagCompound nbt = new NBTTagCompound();

        // The stored keys differ from the field names, so renaming a key stops existing saves from
        // loading that flag.
        nbt.func_74757_a("auraUnlocked", isAAL);
        nbt.func_74757_a("enderAffinityLocked", isEnderPosLocked);
        nbt.func_74757_a("guard", isGuarded);

        entityTag.func_74782_a(MagicProperties.ID, nbt);
    }

    @Override
    public void loadNBTData(NBTTagCompound entityTag) {

        // With no saved sub-compound, the flags keep their current values, which are false on a
        // new instance.
        if (!entityTag.func_74764_b(MagicProperties.ID)) return;

        NBTTagCompound nbt = entityTag.func_74775_l(MagicProperties.ID);

        isAAL = nbt.func_74767_n("auraUnlocked");
        isEnderPosLocked = nbt.func_74767_n("enderAffinityLocked");
        isGuarded = nbt.func_74767_n("guard");
    }

    @Override
    public void init(Entity entity, World world) {
        this.e = entity;
    }
}
