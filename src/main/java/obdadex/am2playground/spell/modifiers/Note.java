/*
 * Modifier for the SOUND aspect that stores a note item's metadata as one byte when the spell is
 * built. When queried, that byte is turned back into a pitch and an instrument name.
 * getModifierMetadata produces the byte and getModifier passes it to getPitch. The static getters
 * accept either that byte array or a raw int.
 */
package obdadex.am2playground.spell.modifiers;

import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.utils.helpers.PGSpellModifiersHelper;

import am2.api.spell.enums.SpellModifiers;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Note extends AbstractModifier
{
    public Note(int id)
    {
        super("Note", id, 1.05f, EnumSet.of(PGSpellModifiersHelper.SOUND), Items.field_151007_F,
              new ItemStack(PGItems.note, 0, Short.MAX_VALUE));
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target,
                             World world, byte[] metadata)
    {
        return getPitch(metadata);
    }

    @Override
    public byte[] getModifierMetadata(ItemStack[] stacks)
    {
        // Metadata comes only from an array of exactly two stacks whose second stack holds
        // PGItems.note. Any other shape gives null, which getPitch maps to 0.5.
        if (stacks.length == 2 && stacks[1].func_77973_b() == PGItems.note)
            return new byte[]{(byte) stacks[1].func_77960_j()};
        return null;
    }

    public static float getPitch(byte[] data)
    {
        if (data == null || data.length < 1) return 0.5f;
        return getPitch(data[0]);
    }

    public static float getPitch(int meta)
    {
        // meta % 25 picks one of 25 steps, with pitch doubling every 12 steps: 0 gives 0.5, 12
        // gives 1.0 and 24 gives 2.0.
        return (float) Math.pow(2, (meta % 25) / 12.0 - 1);
    }

    public static String getInstrument(byte[] data)
    {
        if (data == null || data.length < 1) return "note.harp";
        return getInstrument(data[0]);
    }

    public static String getInstrument(int meta)
    {
        // meta / 25 picks the instrument: 0 to 24 are harp, 25 to 49 bd, and so on up to 100 to
        // 124 for bassattack. Any other quotient falls back to harp.
        switch (meta / 25)
        {
            case 0:
            default:
                return "note.harp";
            case 1:
                return "note.bd";
            case 2:
                return "note.snare";
            case 3:
                return "note.hat";
            case 4:
                return "note.bassattack";
        }
    }
}
