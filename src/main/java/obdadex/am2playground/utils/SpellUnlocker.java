/*
 * Pairs a skill with spell parts, which are resolved by name through SkillManager when it is
 * built. Callers can check whether a spell stack meets the requirement in any single stage and
 * whether the skill is in the player's primary tree, and can then grant the skill through
 * PGLearnHelper.
 */
package obdadex.am2playground.utils;

import obdadex.am2playground.utils.helpers.PGLearnHelper;

import am2.AMCore;
import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.playerextensions.SkillData;
import am2.spell.SkillManager;
import am2.spell.SkillTreeManager;
import am2.spell.SpellUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * Ties a skill to spell parts that must all appear together in one stage, each as often as it is listed.
 */
public class SpellUnlocker {
	public ISkillTreeEntry unlock;
	public ISpellPart[] requiredComponents;

	public SpellUnlocker(ISkillTreeEntry unlock, String... components) {
		this.unlock = unlock;
		this.requiredComponents = new ISpellPart[components.length];
		for (int i = 0; i < components.length; i++) {
			// Order and duplicates are kept, because willSpellUnlock counts how often each part
			// appears here.
			this.requiredComponents[i] = (ISpellPart) SkillManager.instance.getSkill(components[i]);
		}
	}

	public boolean unlockIsInPrimaryTree(EntityPlayer p) {
		// When the secondary tier cap reaches the highest tier, every tree is treated as primary.
		if (AMCore.config.getSkillTreeSecondaryTierCap() >= SkillTreeManager.instance.getHighestTier()) {
			return true;
		}

		return SkillData.For(p).getPrimaryTree() == SkillTreeManager.instance.getSkillTreeEntry(unlock).tree;
	}

	public boolean willSpellUnlock(ItemStack s) {
		for (int i = 0; i < SpellUtils.instance.numStages(s); i++) {
			// Components, modifiers and the shape are merged into one list so that a single count
			// covers every kind of part.
			List<ISpellPart> stage = new ArrayList<ISpellPart>(Arrays.asList(SpellUtils.instance.getComponentsForStage(s, i)));
			stage.addAll(Arrays.asList(SpellUtils.instance.getModifiersForStage(s, i)));
			stage.add(SpellUtils.instance.getShapeForStage(s, i));
			boolean stageOK = true;
			for (ISpellPart part : requiredComponents) {
				// Required {X, X, Y} needs a stage with at least two X and one Y, and extra parts
				// are allowed; with no requirements, any spell that has a stage passes.
				if (Collections.frequency(stage, part) < Collections.frequency(Arrays.asList(requiredComponents), part)) {
					stageOK = false;
					break;
				}
			}
			if (stageOK) {
				return true;
			}
		}
		return false;
	}

	public void unlockFor(EntityPlayer p) {
		PGLearnHelper.learnSkill(p, unlock);
	}
}
