/*
 * Fixtures shared by the spell, ritual, buff and lore tests. world builds a WorldServer on the
 * running server or on a new one, player and spawn add entities to it, and spell turns part names
 * into a spell stack. cast, onEntity and onBlock pass such a stack to SpellHelper, and all lists
 * the live entities of one type for assertions. The only state is the counter that gives each
 * player a distinct name.
 */
package obdadex.am2playground.spell;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.enums.SpellCastResult;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SkillManager;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;
import am2.utility.KeyValuePair;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;

/** Worlds, players, mobs and spells for the spell, ritual, buff and lore tests (loaded by the launch class loader). */
public final class Cast {
    private Cast() {
    }

    public static WorldServer world(int dim) {
        // Reuses the server func_71276_C returns when it is non-null, else constructs one; every
        // world gets seed 4242 and the name "test".
        MinecraftServer server = MinecraftServer.func_71276_C() != null ? MinecraftServer.func_71276_C() : new MinecraftServer();
        return new WorldServer(server, new WorldInfo(4242L, "test"), dim);
    }

    /**
     * Counts players made by all tests in this class loader, giving names caster0, caster1 and so
     * on; it is never reset.
     */
    private static int players;

    public static EntityPlayerMP player(World world, int magicLevel) {
        // A random UUID and a numbered name keep two players in one world from sharing a profile;
        // world is cast to WorldServer, so any other World throws ClassCastException.
        EntityPlayerMP p = new EntityPlayerMP(MinecraftServer.func_71276_C(), (WorldServer) world, new GameProfile(UUID.randomUUID(), "caster" + players++));
        // Every player starts at (0.5, 64, 0.5); tests needing it elsewhere move it, as
        // RitualsTest.standing does.
        p.func_70107_b(0.5, 64, 0.5);
        world.func_72838_d(p);
        ExtendedProperties props = ExtendedProperties.For(p);
        props.setMagicLevel(magicLevel);
        // Mana is set to the maximum read after setMagicLevel, so it matches the level just set.
        props.setCurrentMana(props.getMaxMana());
        return p;
    }

    /**
     * Positions e and adds it to its own world, field_70170_p, returning it with its own type for
     * chaining.
     */
    public static <T extends Entity> T spawn(T e, double x, double y, double z) {
        e.func_70107_b(x, y, z);
        e.field_70170_p.func_72838_d(e);
        return e;
    }

    public static EntityPig pig(World world) {
        // Pigs appear at (3.5, 64, 3.5), three blocks from a new player's start on each horizontal
        // axis.
        return spawn(new EntityPig(world), 3.5, 64, 3.5);
    }

    /** A spell stack of the named parts, in order, as the host writes it (no shape groups). */
    public static net.minecraft.item.ItemStack spell(String... parts) {
        ArrayList<KeyValuePair<ISpellPart, byte[]>> list = new ArrayList<KeyValuePair<ISpellPart, byte[]>>();
        for (String name : parts)
            list.add(new KeyValuePair<ISpellPart, byte[]>((ISpellPart) SkillManager.instance.getSkill(name), new byte[0]));
        // An empty shape-group list, so the stack holds only the single sequence of parts.
        return SpellUtils.instance.createSpellStack(new ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>>(), list);
    }

    /** Casts the spell's first stage as a held spell would (charging mana), aimed at target. */
    public static SpellCastResult cast(net.minecraft.item.ItemStack spell, EntityLivingBase caster, EntityLivingBase target) {
        // Uses the caster's own position and world, stage 0, with the flag that charges mana set.
        return SpellHelper.instance.applyStackStage(spell, caster, target, caster.field_70165_t, caster.field_70163_u, caster.field_70161_v, 0, caster.field_70170_p, true, false, 0);
    }

    /** Applies the stage-0 components of "Touch, parts..." to an entity. */
    public static SpellCastResult onEntity(EntityLivingBase caster, Entity target, String... parts) {
        return SpellHelper.instance.applyStageToEntity(spell(touch(parts)), caster, caster.field_70170_p, target, 0, false);
    }

    /** Applies the stage-0 components of "Touch, parts..." to a block. */
    public static SpellCastResult onBlock(EntityLivingBase caster, int x, int y, int z, int face, String... parts) {
        return SpellHelper.instance.applyStageToGround(spell(touch(parts)), caster, caster.field_70170_p, x, y, z, face, x + 0.5, y + 0.5, z + 0.5, 0, false);
    }

    /**
     * Prepends "Touch": {"Heal"} becomes {"Touch", "Heal"}, and an empty array becomes {"Touch"}.
     */
    private static String[] touch(String[] parts) {
        String[] all = new String[parts.length + 1];
        all[0] = "Touch";
        System.arraycopy(parts, 0, all, 1, parts.length);
        return all;
    }

    public static <T> List<T> all(World world, Class<T> type) {
        List<T> out = new ArrayList<T>();
        // Walks the world's entity list in order, skipping entities with field_70128_L set, so
        // ones killed during a test are left out; callers rely on this order with get(0), get(1)
        // and get(2).
        for (Object o : world.field_72996_f)
            if (type.isInstance(o) && !((Entity) o).field_70128_L)
                out.add(type.cast(o));
        return out;
    }
}
