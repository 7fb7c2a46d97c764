package obdadex.am2playground.event;

import java.util.ArrayList;
import java.util.UUID;

import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.enums.SpellCastResult;
import am2.spell.SkillManager;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;
import am2.utility.KeyValuePair;
import net.minecraft.entity.EntityLivingBase;

import com.mojang.authlib.GameProfile;

import am2.playerextensions.ExtendedProperties;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;

/** Worlds, players and event posting for the event-handler tests (loaded by the launch class loader). */
final class Ev {
    private Ev() {
    }

    static WorldServer world() {
        MinecraftServer server = MinecraftServer.func_71276_C() != null ? MinecraftServer.func_71276_C() : new MinecraftServer();
        return new WorldServer(server, new WorldInfo(4242L, "test"), 0);
    }

    /** A player in a new world, at magic level 10 with full mana. */
    static EntityPlayerMP player() {
        WorldServer w = world();
        EntityPlayerMP p = new EntityPlayerMP(w.func_73046_m(), w, new GameProfile(UUID.randomUUID(), "p" + System.nanoTime() % 10000));
        p.func_70107_b(0.5, 64, 0.5);
        w.func_72838_d(p);
        ExtendedProperties props = ExtendedProperties.For(p);
        props.setMagicLevel(10);
        props.setCurrentMana(props.getMaxMana());
        return p;
    }

    /** Puts the first n pieces of a set into the armour slots. */
    static void wear(EntityPlayerMP p, Item[] set, int n) {
        for (int i = 0; i < 4; i++)
            p.func_70062_b(4 - i, i < n ? new ItemStack(set[i]) : null);
    }

    /** A spell stack of the named parts, in order, as the host writes it (no shape groups). */
    static ItemStack spell(String... parts) {
        ArrayList<KeyValuePair<ISpellPart, byte[]>> list = new ArrayList<KeyValuePair<ISpellPart, byte[]>>();
        for (String name : parts)
            list.add(new KeyValuePair<ISpellPart, byte[]>((ISpellPart) SkillManager.instance.getSkill(name), new byte[0]));
        return SpellUtils.instance.createSpellStack(new ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>>(), list);
    }

    /** Casts the spell's first stage as a held spell would (charging mana), at the caster. */
    static SpellCastResult cast(ItemStack spell, EntityLivingBase caster) {
        return SpellHelper.instance.applyStackStage(spell, caster, caster, caster.field_70165_t, caster.field_70163_u, caster.field_70161_v, 0, caster.field_70170_p, true, false, 0);
    }

    static void hold(EntityPlayerMP p, ItemStack stack) {
        p.func_70062_b(0, stack);
    }

    static <E extends Event> E post(E e) {
        MinecraftForge.EVENT_BUS.post(e);
        return e;
    }

    static <E extends Event> E fml(E e) {
        FMLCommonHandler.instance().bus().post(e);
        return e;
    }
}
