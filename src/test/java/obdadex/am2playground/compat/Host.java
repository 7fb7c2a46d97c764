package obdadex.am2playground.compat;

import java.util.ArrayList;
import java.util.UUID;

import am2.api.spell.component.interfaces.ISpellPart;
import am2.spell.SkillManager;
import am2.spell.SpellUtils;
import am2.utility.KeyValuePair;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;

/** A server world, players and grids for the compat and utils tests (loaded by the launch class loader). */
public final class Host {
    private Host() {
    }

    public static WorldServer world() {
        MinecraftServer server = MinecraftServer.func_71276_C() != null ? MinecraftServer.func_71276_C() : new MinecraftServer();
        return new WorldServer(server, new WorldInfo(4242L, "test"), 0);
    }

    public static EntityPlayerMP player(WorldServer world, String name) {
        EntityPlayerMP p = new EntityPlayerMP(world.func_73046_m(), world, new GameProfile(UUID.randomUUID(), name));
        world.func_72838_d(p);
        return p;
    }

    /** The player of the client end of the loopback network, so packets sent to clients land somewhere. */
    public static EntityClientPlayerMP client(WorldServer world) {
        EntityClientPlayerMP p = new EntityClientPlayerMP(world, new GameProfile(UUID.randomUUID(), "client"));
        Minecraft.func_71410_x().field_71439_g = p;
        return p;
    }

    public static InventoryCrafting grid(ItemStack... slots) {
        InventoryCrafting inv = new InventoryCrafting(null, 3, 3);
        for (int i = 0; i < slots.length; i++)
            inv.func_70299_a(i, slots[i]);
        return inv;
    }

    public static boolean same(ItemStack s, Item item, int meta) {
        return s != null && s.func_77973_b() == item && s.func_77960_j() == meta;
    }

    /** A spell stack of the named parts, in order, as the host writes it. */
    public static ItemStack spell(String... parts) {
        ArrayList<KeyValuePair<ISpellPart, byte[]>> list = new ArrayList<KeyValuePair<ISpellPart, byte[]>>();
        for (String name : parts)
            list.add(new KeyValuePair<ISpellPart, byte[]>((ISpellPart) SkillManager.instance.getSkill(name), new byte[0]));
        return SpellUtils.instance.createSpellStack(new ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>>(), list);
    }
}
