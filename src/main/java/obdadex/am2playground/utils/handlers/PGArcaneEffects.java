/*
 * Keeps a weighted table of buffs for random draws, and init must fill it before getRandomPotion
 * is used. The weights sum to 100, so the null entry is drawn 60 times in 100, and clarity 5 times
 * in 100.
 */
package obdadex.am2playground.utils.handlers;

import obdadex.am2playground.utils.random.WeightedRandomPotion;

import am2.buffs.BuffList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.potion.Potion;
import net.minecraft.util.WeightedRandom;

public final class PGArcaneEffects {
	private PGArcaneEffects() {}

	/**
	 * Every call to init appends entries, so calling it twice doubles them.
	 */
	private static final List<WeightedRandomPotion> arcaneEffects = new ArrayList<>();

	public static void init() {
		add(null, 60);
		add(BuffList.clarity, 5);
		add(BuffList.burnoutReduction, 10);
		add(BuffList.manaRegen, 15);
		add(BuffList.manaBoost, 5);
		add(BuffList.trueSight, 5);
	}

	private static void add(Potion p, int w) {
		arcaneEffects.add(new WeightedRandomPotion(p, w));
	}

	public static Potion getRandomPotion(Random rand) {
		return ((WeightedRandomPotion) WeightedRandom.func_76271_a(rand, arcaneEffects)).getPotion();
	}
}
