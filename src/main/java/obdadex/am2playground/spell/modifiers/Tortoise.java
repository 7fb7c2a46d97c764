/*
 * Defines a spell modifier registered for SPEED and DURATION that returns constant values: 0.75
 * for SPEED and 12 for DURATION.
 */
package obdadex.am2playground.spell.modifiers;

import am2.api.spell.enums.SpellModifiers;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.world.World;

public class Tortoise extends AbstractModifier {
	
	public Tortoise(int id) {
		super("Tortoise", id, 0.8f, EnumSet.of(
			SpellModifiers.SPEED,
			SpellModifiers.DURATION
		), Items.field_151123_aH, Items.field_151042_j);
	}
	
	@Override
	public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata) {
		switch (type) {
			case SPEED: return 0.75f;
			case DURATION: return 12.0f;
			// Types outside the registered set get 0.
			default: return 0.0f;
		}
	}
	
}
