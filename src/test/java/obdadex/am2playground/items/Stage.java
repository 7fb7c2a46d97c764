package obdadex.am2playground.items;

import java.util.ArrayList;
import java.util.UUID;

import am2.api.spell.component.interfaces.ISpellPart;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SkillManager;
import am2.spell.SpellUtils;
import am2.utility.KeyValuePair;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;

/** A server world and a mage player holding a stack, for the item, screen, packet, block and entity tests. */
public final class Stage {
    private Stage() {
    }

    public static WorldServer world() {
        MinecraftServer server = MinecraftServer.func_71276_C() != null ? MinecraftServer.func_71276_C() : new MinecraftServer();
        return new WorldServer(server, new WorldInfo(4242L, "test"), 0);
    }

    /** A spell stack of the named parts, in order, as the host writes it (no shape groups). */
    public static ItemStack spell(String... parts) {
        ArrayList<KeyValuePair<ISpellPart, byte[]>> list = new ArrayList<KeyValuePair<ISpellPart, byte[]>>();
        for (String name : parts)
            list.add(new KeyValuePair<ISpellPart, byte[]>((ISpellPart) SkillManager.instance.getSkill(name), new byte[0]));
        return SpellUtils.instance.createSpellStack(new ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>>(), list);
    }

    /** Gives the player a server connection and makes it the sender of messages sent to the server. */
    public static EntityPlayerMP connect(EntityPlayerMP p) {
        new NetHandlerPlayServer(p.field_71133_b, null, p);
        NetworkRegistry.INSTANCE.setLoopbackPlayer(p);
        return p;
    }

    /** The client's own player, in a client world, as Minecraft.thePlayer. */
    public static EntityClientPlayerMP client(String name) {
        WorldServer world = world();
        EntityClientPlayerMP p = new EntityClientPlayerMP(world, new GameProfile(UUID.randomUUID(), name));
        world.func_72838_d(p);
        Minecraft.func_71410_x().field_71439_g = p;
        Minecraft.func_71410_x().field_71441_e = world;
        // Remote only once built: loopback answers at once, where a server answers after thePlayer is set.
        world.field_72995_K = true;
        return p;
    }

    /** Leaves no client player, screen or message sender behind for the next test. */
    public static void reset() {
        Minecraft.func_71410_x().func_147108_a(null);
        Minecraft.func_71410_x().field_71439_g = null;
        Minecraft.func_71410_x().field_71441_e = null;
        NetworkRegistry.INSTANCE.setLoopbackPlayer(null);
    }

    /** A player of magic level 10 with full mana, standing at 0.5, 64, 0.5, holding {@code held} in hotbar slot 0. */
    public static EntityPlayerMP mage(WorldServer world, ItemStack held) {
        EntityPlayerMP p = new EntityPlayerMP(world.func_73046_m(), world, new GameProfile(UUID.randomUUID(), "mage" + world.field_73012_v.nextInt(100000)));
        p.func_70107_b(0.5, 64, 0.5);
        world.func_72838_d(p);
        ExtendedProperties props = ExtendedProperties.For(p);
        props.setMagicLevel(10);
        props.setCurrentMana(props.getMaxMana());
        p.field_71071_by.field_70461_c = 0;
        p.field_71071_by.func_70299_a(0, held);
        return p;
    }
}
