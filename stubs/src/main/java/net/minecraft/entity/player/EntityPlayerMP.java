// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    public NetHandlerPlayServer field_71135_a;
    public final MinecraftServer field_71133_b;

    public EntityPlayerMP(MinecraftServer server, WorldServer world, GameProfile profile) {
        super(world, profile);
        this.field_71133_b = server;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        field_71070_bA.func_75142_b();
    }

    @Override
    public void func_71053_j() {
        // Unlike Minecraft, no close-window packet is sent to the client.
        field_71070_bA.func_75134_a(this);
        super.func_71053_j();
    }

    public WorldServer func_71121_q() {
        return (WorldServer) field_70170_p;
    }
}
