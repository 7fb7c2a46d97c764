// Stand-in for Tinkers' Construct: per-player stats kept in the player's extended properties.
package tconstruct.armor.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

public class TPlayerStats implements IExtendedEntityProperties {
    public static final String PROP_NAME = "TConstruct";

    public final ArmorExtended armor;
    public boolean activeGoggles;

    public TPlayerStats(EntityPlayer player) {
        this.armor = new ArmorExtended(player);
    }

    public static TPlayerStats get(EntityPlayer player) {
        IExtendedEntityProperties props = player.getExtendedProperties(PROP_NAME);
        if (props instanceof TPlayerStats)
            return (TPlayerStats) props;
        // Registers new stats when none exist, whereas Tinkers' Construct's get just casts the
        // stored properties, giving null for a player without them.
        TPlayerStats stats = new TPlayerStats(player);
        player.registerExtendedProperties(PROP_NAME, stats);
        return stats;
    }

    @Override
    public void saveNBTData(NBTTagCompound tag) {
        NBTTagCompound c = new NBTTagCompound();
        c.func_74757_a("activeGoggles", activeGoggles);
        armor.saveToNBT(c);
        tag.func_74782_a(PROP_NAME, c);
    }

    @Override
    public void loadNBTData(NBTTagCompound tag) {
        NBTTagCompound c = tag.func_74775_l(PROP_NAME);
        activeGoggles = c.func_74767_n("activeGoggles");
        armor.readFromNBT(c);
    }

    @Override
    public void init(Entity entity, World world) {
    }
}
