// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.utility;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class EntityUtilities {
    private static final String SUMMON = "AM2_Entity_Is_Made_Summon";
    private static final String FACTION = "AM2_Summon_Faction";
    private static final String OWNER = "AM2_Summon_Owner";
    private static final String DURATION = "AM2_Summon_Duration";
    private static final String PERSIST = "AM2_Summon_Persist";
    private static final String AI = "AM2_AI_Disabled";

    public static boolean isSummon(EntityLivingBase entity) {
        return entity.getEntityData().func_74767_n(SUMMON);
    }

    public static void makeSummon_PlayerFaction(EntityCreature entity, EntityPlayer player, boolean storeForRelog) {
        NBTTagCompound data = entity.getEntityData();
        data.func_74757_a(SUMMON, true);
        data.func_74778_a(FACTION, "player");
        data.func_74757_a(PERSIST, storeForRelog);
        if (entity instanceof EntityTameable) {
            ((EntityTameable) entity).func_152115_b(player.func_70005_c_());
        }
        setOwner(entity, player);
    }

    public static void makeSummon_MonsterFaction(EntityCreature entity, boolean storeForRelog) {
        NBTTagCompound data = entity.getEntityData();
        data.func_74757_a(SUMMON, true);
        data.func_74778_a(FACTION, "monster");
        data.func_74757_a(PERSIST, storeForRelog);
    }

    public static boolean isPlayerFaction(EntityLivingBase entity) {
        return "player".equals(entity.getEntityData().func_74779_i(FACTION));
    }

    public static void setOwner(EntityLivingBase entity, EntityLivingBase owner) {
        if (owner == null) {
            entity.getEntityData().func_82580_o(OWNER);
            return;
        }
        entity.getEntityData().func_74768_a(OWNER, owner.func_145782_y());
    }

    public static int getOwner(EntityLivingBase entity) {
        NBTTagCompound data = entity.getEntityData();
        return data.func_74764_b(OWNER) ? data.func_74762_e(OWNER) : -1;
    }

    public static void setSummonDuration(EntityLivingBase entity, int duration) {
        entity.getEntityData().func_74768_a(DURATION, duration);
    }

    public static int getSummonDuration(EntityLivingBase entity) {
        return entity.getEntityData().func_74762_e(DURATION);
    }

    public static boolean isAIEnabled(EntityCreature entity) {
        return !entity.getEntityData().func_74767_n(AI);
    }

    public static void setAIEnabled(EntityCreature entity, boolean enabled) {
        entity.getEntityData().func_74757_a(AI, !enabled);
    }
}
