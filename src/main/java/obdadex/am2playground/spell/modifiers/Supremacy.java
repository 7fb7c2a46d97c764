/*
 * Defines a spell modifier whose getModifier returns fixed values, whatever the caster, target,
 * world and metadata. The constructor registers it for eight SpellModifiers types along with its
 * item and power requirements. getModifier maps DISMEMBERING_LEVEL to 10, BUFF_POWER and
 * MINING_POWER to 3, and every other type to 50.
 */
package obdadex.am2playground.spell.modifiers;

import obdadex.am2playground.utils.handlers.PGPower;

import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import fox.spiteful.avaritia.items.LudicrousItems;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Supremacy extends AbstractModifier {
	
	public Supremacy(int id) {
		super("Supremacy", id, 0.1f, EnumSet.of(
			SpellModifiers.RANGE,
			SpellModifiers.RADIUS,
			SpellModifiers.DAMAGE,
			SpellModifiers.DURATION,
			SpellModifiers.HEALING,
			SpellModifiers.BUFF_POWER,
			SpellModifiers.MINING_POWER,
			SpellModifiers.DISMEMBERING_LEVEL
		), new ItemStack(ItemsCommonProxy.rune, 1, 7), "E:" + PGPower.ASCENDED.ID(), 25000, new ItemStack(LudicrousItems.resource, 1, 5));
	}
	
	@Override
	public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata) {
		switch (type) {
			case DISMEMBERING_LEVEL: return 10.0f;
			case BUFF_POWER:
			case MINING_POWER: return 3.0f;
			// RANGE, RADIUS, DAMAGE, DURATION and HEALING from the registered set land here, as
			// does any other type passed in.
			default: return 50.0f;
		}
	}
	
}
