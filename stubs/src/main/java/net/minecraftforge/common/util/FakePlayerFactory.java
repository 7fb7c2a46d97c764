// Stand-in for Forge 1.7.10: only the members this mod uses; one cached fake player per world.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.WorldServer;

public class FakePlayerFactory {
    private static final GameProfile MINECRAFT = new GameProfile(UUID.fromString("41C82C87-7AfB-4024-BA57-13D2C99CAE77"), "[Minecraft]");
    private static final Map<WorldServer, FakePlayer> fakePlayers = new HashMap<WorldServer, FakePlayer>();

    public static FakePlayer getMinecraft(WorldServer world) {
        FakePlayer player = fakePlayers.get(world);
        if (player == null)
            fakePlayers.put(world, player = new FakePlayer(world, MINECRAFT));
        return player;
    }
}
