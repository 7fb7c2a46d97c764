/*
 * Spell component that, on hitting a block or an entity, spawns an EntitySpellNote built from the
 * caster and the spell stack. The note goes at the impact point for a block, or at the target's
 * position for an entity. Both apply methods skip spawning when world.field_72995_K is set and
 * share soundFromSpell for creation and placement.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.entities.EntitySpellNote;

import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Song extends AbstractComponent {

    public Song(int metadata) {
        // Passes the name, the given metadata, the numbers 10, -20 and 0.01f, the AIR affinity and
        // the two recipe entries unchanged to AbstractComponent.
        super("Song", metadata, 10, -20, 0.01f, EnumSet.of(Affinity.AIR),
                Blocks.field_150323_B,
                new ItemStack(ItemsCommonProxy.essence, 1, 2));
    }

    @Override
    public boolean applyEffectBlock(
            ItemStack stack,
            World world,
            int blockX, int blockY, int blockZ, int blockFace,
            double impactX, double impactY, double impactZ,
            EntityLivingBase caster
    ) {
        // Returns true without spawning when world.field_72995_K is set, so the call still reports
        // success on that side.
        if (world.field_72995_K) return true;
        soundFromSpell(stack, world, caster, impactX, impactY, impactZ);
        return true;
    }

    @Override
    public boolean applyEffectEntity
            (
                    ItemStack stack,
                    World world,
                    EntityLivingBase caster,
                    Entity target
            ) {
        if (world.field_72995_K) return true;
        soundFromSpell(stack, world, caster, target.field_70165_t, target.field_70163_u, target.field_70161_v);
        return true;
	}

    private void soundFromSpell(ItemStack spell, World world, EntityLivingBase caster, double x, double y, double z) {
        EntitySpellNote note = new EntitySpellNote(world, caster, spell);
        // The note receives the coordinates before func_72838_d adds it to the world, so it is
        // already at (x, y, z) when added.
        note.func_70107_b(x, y, z);
        world.func_72838_d(note);
    }

}
