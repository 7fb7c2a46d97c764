/*
 * Builds preset spell item stacks from skill names and records which parts unlock which playground
 * spells. initSpells turns name lists into part lists with spell, wraps the shape list with
 * shapeGroup and passes both to SpellUtils, storing the stacks in the public fields. initUnlockers
 * fills a shared static list that getUnlockers exposes.
 */
package obdadex.am2playground.spell;

import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.SpellUnlocker;
import obdadex.am2playground.utils.handlers.PGConfig;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.spell.SkillManager;
import am2.spell.SpellUtils;
import am2.utility.KeyValuePair;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public final class PGSpellInstances {
	/**
	 * Filled only by addUnlocker; getUnlockers returns this same list, so callers see later
	 * additions and can change it.
	 */
	private static final List<SpellUnlocker> unlockers = new ArrayList<SpellUnlocker>();
	public static ItemStack empty;
	public static ItemStack touchManaDrain;
	public static ItemStack chainBloodDevastation;
	public static ItemStack selfBloodVortex;
	
	private PGSpellInstances() { }
	
	@SafeVarargs
	public static ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>> shapeGroup(ArrayList<KeyValuePair<ISpellPart, byte[]>>... spells) {
		return Lists.newArrayList(spells);
	} 
	
	/**
	 * Each name is looked up in SkillManager and paired with an empty byte array; only a
	 * zero-length argument list returns null, so spell("") still gives one entry.
	 */
	public static ArrayList<KeyValuePair<ISpellPart, byte[]>> spell(String... parts) {
		ArrayList<KeyValuePair<ISpellPart, byte[]>> spell = new ArrayList<KeyValuePair<ISpellPart,byte[]>>();
		for (String e: parts) { 
			spell.add(new KeyValuePair<ISpellPart, byte[]>((ISpellPart) SkillManager.instance.getSkill(e), new byte[0]));
		};
		return spell.isEmpty() ? null : spell;
	}
	
	public static void initSpells() {
		PGSpellInstances.empty = SpellUtils.instance.createSpellStack(shapeGroup(spell("AoE")), spell(""));
		PGSpellInstances.empty.func_77964_b(Short.MAX_VALUE);
		PGSpellInstances.touchManaDrain = SpellUtils.instance.createSpellStack(shapeGroup(spell("Touch")), spell("ManaDrain"));
		// Duplicate names stay as separate entries, so Damage appears three times in the part
		// list.
		PGSpellInstances.chainBloodDevastation = SpellUtils.instance.createSpellStack(shapeGroup(spell("Chain")),	spell("BloodDevastation", "LifeDrain", "Damage", "Damage", "Damage"));
		PGSpellInstances.selfBloodVortex = SpellUtils.instance.createSpellStack(shapeGroup(spell("Self")), spell("BloodVortex", "Radius", "Radius", "Radius", "Radius", "Duration"));
	}
	
	public static void initUnlockers() {
		addUnlocker(PGSpells.novaVortex, "ManaDrain", "ManaConduction");
		// Other PGSpells entries are read here by name, so they must be set up before this runs or
		// getSpellName fails on null.
		addUnlocker(PGSpells.CDInvervention, "DivineIntervention", "EnderIntervention", PGSpells.netherIntervention.getSpellName());
		addUnlocker(PGSpells.crashToDesktop, PGSpells.voidDamage.getSpellName(), "ChronoAnchor", "Dispel");
		addUnlocker(PGSpells.randomDamage, "FireDamage", "FrostDamage", "LightningDamage", "MagicDamage", "PhysicalDamage", "Drown", "LifeDrain", "Damage");	
		// Each damage type also gets its own unlocker, naming that type twice, besides the
		// combined one above.
		for (String s: new String[] { "FireDamage", "FrostDamage", "LightningDamage", "MagicDamage", "PhysicalDamage", "Drown", "LifeDrain", "VoidDamage" }) {
			addUnlocker(PGSpells.randomDamage, s, s);
		}
		// The configured version picks the set: TCLProject uses Bless and Curse, any other uses
		// Regeneration and ChronoAnchor.
		if(PGConfig.AM_VERSION == EnumAM2.TCLProject) { 
			addUnlocker(PGSpells.maximization, "BuffPower", "Duration", "Bless", "Curse");
		} else {
			addUnlocker(PGSpells.maximization, "BuffPower", "Duration", "Regeneration", "ChronoAnchor");
		}	
		// When dropBaubles is null nothing is added, and stealArmor is not read.
		if (PGSpells.dropBaubles != null) {
			addUnlocker(PGSpells.dropBaubles, "Disarm", PGSpells.stealArmor.getSpellName());
		}
	}
	
	private static void addUnlocker(ISkillTreeEntry part, String... components) {
		PGSpellInstances.unlockers.add(new SpellUnlocker(part, components));
	}
	
	public static List<SpellUnlocker> getUnlockers() {
		return PGSpellInstances.unlockers;
	}
}
