/*
 * Keeps a table from a summoned entity class to an ordered list of rules, each pairing a spell
 * part with a replacement class. init adds creeper and villager rules for AM2 parts, plus
 * FluxDisease rules for common mobs when Thaumcraft is loaded, and add lets callers append more.
 * getTransform looks up the exact class only and returns the target of the first rule whose part
 * the spell holds.
 */
package obdadex.am2playground.utils.handlers;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import am2.entities.EntityMageVillager;
import am2.entities.EntityManaCreeper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.item.ItemStack;

import thaumcraft.common.entities.monster.EntityTaintChicken;
import thaumcraft.common.entities.monster.EntityTaintCow;
import thaumcraft.common.entities.monster.EntityTaintCreeper;
import thaumcraft.common.entities.monster.EntityTaintPig;
import thaumcraft.common.entities.monster.EntityTaintSheep;
import thaumcraft.common.entities.monster.EntityTaintVillager;

/**
 * Summon replacements: a summon of a class becomes another class when the spell holds a part.
 * Rules are tried in registration order.
 */
public final class PGSpecialSummons {
	private PGSpecialSummons() {}

	/**
	 * Keys are exact classes, and each list keeps insertion order, which sets priority when a
	 * spell holds several matching parts.
	 */
	private static final Map<Class<?>, List<Transform>> transforms = new HashMap<>();

	public static void init() {
		add(EntityCreeper.class, "ManaDrain", EntityManaCreeper.class);
		add(EntityVillager.class, "MagicDamage", EntityMageVillager.class);

		// These rules go after the AM2 ones, so a creeper summoned by a spell with both ManaDrain
		// and FluxDisease becomes a mana creeper.
		if (PGCompat.thaumcraftLoaded) {
			add(EntityCreeper.class, "FluxDisease", EntityTaintCreeper.class);
			add(EntityChicken.class, "FluxDisease", EntityTaintChicken.class);
			add(EntityPig.class, "FluxDisease", EntityTaintPig.class);
			add(EntityCow.class, "FluxDisease", EntityTaintCow.class);
			add(EntitySheep.class, "FluxDisease", EntityTaintSheep.class);
			add(EntityVillager.class, "FluxDisease", EntityTaintVillager.class);
		}
	}

	public static void add(Class<?> from, String part, Class<?> to) {
		// Duplicates are not checked: the same rule added twice appears twice in the list, and the
		// earlier copy is the one that wins.
		transforms.computeIfAbsent(from, k -> new LinkedList<>()).add(new Transform(part, to));
	}

	/**
	 * Null when no rule matches.
	 */
	public static Class<?> getTransform(ItemStack spell, Class<?> clazz) {
		if (spell == null || clazz == null) return null;

		// The lookup does not walk superclasses, so a subclass of a registered class finds no list
		// and gets null.
		List<Transform> list = transforms.get(clazz);
		if (list == null) return null;

		for (Transform t : list) {
			// Returns on the first match, so any later rule for the same class is never reached
			// for this spell.
			if (PGSpellHelper.hasSpellParts(spell, t.part)) return t.to;
		}
		return null;
	}

	private static class Transform {
		private final String part;
		private final Class<?> to;

		private Transform(String part, Class<?> to) {
			this.part = part;
			this.to = to;
		}
	}
}
