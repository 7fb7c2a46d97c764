/*
 * When this class initialises, it adds MANA and SOUND to SpellModifiers at runtime through
 * EnumHelper, each built with a value of 0.0.
 */
package obdadex.am2playground.utils.helpers;

import obdadex.am2playground.AM2PG;

import am2.api.spell.enums.SpellModifiers;

import java.lang.reflect.Constructor;

import net.minecraftforge.common.util.EnumHelper;

public class PGSpellModifiersHelper {
	public static final SpellModifiers MANA = addNewSpellModifierEnum("MANA", 0.0d);
	public static final SpellModifiers SOUND = addNewSpellModifierEnum("SOUND", 0.0d);

	private static Constructor<SpellModifiers> ctr;

	public static SpellModifiers addNewSpellModifierEnum(String name, double value) {
		// The Class array matches the enum's single double constructor parameter, and value is
		// passed to it.
		SpellModifiers newEnum = EnumHelper.addEnum(SpellModifiers.class, name, new Class[]{double.class}, new Object[]{value});
		AM2PG.LOG.info("Add SpellModifier: " + name);
		return newEnum;
	}
}
