// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.utility;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class DummyEntityPlayer extends EntityPlayer {
    private EntityLivingBase trueEntity;

    public DummyEntityPlayer(World world) {
        super(world, new GameProfile(UUID.nameUUIDFromBytes("am2.dummy".getBytes()), "[AM2 Dummy]"));
    }

    public static EntityPlayer fromEntityLiving(EntityLivingBase entity) {
        if (entity instanceof EntityPlayer) return (EntityPlayer) entity;
        DummyEntityPlayer dummy = new DummyEntityPlayer(entity.field_70170_p);
        dummy.trueEntity = entity;
        dummy.func_70012_b(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, entity.field_70177_z, entity.field_70125_A);
        return dummy;
    }

    public EntityLivingBase getTrueEntity() {
        return trueEntity;
    }
}
