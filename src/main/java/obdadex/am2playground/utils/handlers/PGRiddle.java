package obdadex.am2playground.utils.handlers;

import am2.items.ItemsCommonProxy;

import java.util.Random;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

/**
 * The Void Catcher's riddle. The world seed picks one focus for each of the three focus slots, in
 * order; the riddle book hints at them, and the catcher makes ASCENDED etherium while they sit in
 * place.
 */
public final class PGRiddle {
	private PGRiddle() {}

	private static final String[] ORDINALS = { "first", "second", "third" };

	/**
	 * The foci the answer is drawn from, each with the hints a book may give for it.
	 */
	private static final Clue[] CLUES = {
			new Clue(ItemsCommonProxy.standardFocus,
					"a plain lens, the first one every scribe learns to shape",
					"a lens with no purpose of its own, the simplest of them all"),
			new Clue(ItemsCommonProxy.greaterFocus,
					"the plain lens, raised above its common kin",
					"a lens that has grown greater than the first"),
			new Clue(ItemsCommonProxy.manaFocus,
					"a lens that spares the blue reserve of the mind",
					"a lens that asks less of the mana it is fed"),
			new Clue(ItemsCommonProxy.chargeFocus,
					"a lens that hurries every flow it touches",
					"a lens of the quickened charge"),
			new Clue(ItemsCommonProxy.itemFocus,
					"a lens that sees only things, never the living",
					"a lens that looks upon what was dropped and left behind"),
			new Clue(ItemsCommonProxy.mobFocus,
					"a lens that seeks the monsters of the night",
					"a lens that looks only upon the hostile"),
			new Clue(ItemsCommonProxy.playerFocus,
					"a lens that seeks only your own kind",
					"a lens that knows the faces of other wizards"),
			new Clue(ItemsCommonProxy.creatureFocus,
					"a lens that seeks the gentle beasts of the field",
					"a lens that looks upon the creatures that do not bite")
	};

	/**
	 * One clue index per focus slot, drawn from the seed alone.
	 */
	private static int[] getAnswer(long worldSeed) {
		Random r = new Random(worldSeed);
		int[] answer = new int[ORDINALS.length];
		for (int i = 0; i < answer.length; i++) {
			answer[i] = r.nextInt(CLUES.length);
		}
		return answer;
	}

	public static boolean checkPassword(ItemStack[] focusInventory, long worldSeed) {
		int[] answer = getAnswer(worldSeed);
		if (focusInventory == null || focusInventory.length != answer.length) return false;

		for (int i = 0; i < answer.length; i++) {
			ItemStack stack = focusInventory[i];
			if (stack == null || stack.func_77973_b() != CLUES[answer[i]].item) return false;
		}
		return true;
	}

	/**
	 * A written book with one hint page per slot. rand only picks the wording, so every book of a
	 * world points to the same answer.
	 */
	public static ItemStack generateRiddleBook(Random rand, long worldSeed) {
		int[] answer = getAnswer(worldSeed);

		NBTTagList pages = new NBTTagList();
		pages.func_74742_a(new NBTTagString("The Void listens to no one. Yet it was heard to answer a catcher that held three lenses, each in its place."));
		for (int i = 0; i < answer.length; i++) {
			String[] hints = CLUES[answer[i]].hints;
			pages.func_74742_a(new NBTTagString("The " + ORDINALS[i] + " place holds " + hints[rand.nextInt(hints.length)] + "."));
		}
		pages.func_74742_a(new NBTTagString("Hold them there and the Void will give what it keeps for the ascended."));

		NBTTagCompound tag = new NBTTagCompound();
		tag.func_74778_a("title", "Whispers of the Void");
		tag.func_74778_a("author", "Unknown");
		tag.func_74782_a("pages", pages);

		ItemStack book = new ItemStack(Items.field_151164_bB);
		book.func_77982_d(tag);
		return book;
	}

	private static class Clue {
		private final Item item;
		private final String[] hints;

		private Clue(Item item, String... hints) {
			this.item = item;
			this.hints = hints;
		}
	}
}
