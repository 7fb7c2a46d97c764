/*
 * Static hook methods that let code in AM2, Thaumcraft, Botania, Aether, LOTR and Bibliocraft call
 * into addon logic, each taking that code's arguments and returning a replacement value or a
 * yes/no decision. The main groups are spell book slot cycling and lectern checks, armor imbuement
 * stored in item NBT, moving spell part metadata between stages, affinity-based bonuses for
 * summons and resistances, HUD bar visibility from extra inventories, and phantom ink rendering.
 * The methods keep no shared state beyond two attribute modifier UUIDs. The pop, copy and write
 * metadata methods all rely on one NBT key scheme: part ID, stage, then an ordinal that counts
 * repeats of that part within the stage.
 */
package obdadex.am2playground.preloader;

import WayofTime.alchemicalWizardry.api.items.interfaces.ILPGauge;

import obdadex.am2playground.api.interfaces.ISpellMetadata;
import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.aether.IAetherBauble;
import obdadex.am2playground.compat.aether.PGAetherCompat;
import obdadex.am2playground.compat.thaumcraft.ISanityChecker;
import obdadex.am2playground.compat.thaumcraft.researches.PGResearches;
import obdadex.am2playground.containers.inventory.InventoryGrimoireSpell;
import obdadex.am2playground.imbuement.PGImbuements;
import obdadex.am2playground.items.ItemGrimoire;
import obdadex.am2playground.items.ItemHellScythe;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.baubles.ItemBaublesHellRing;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.AffinityDescriptorFactory;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.handlers.PGConfig;
import obdadex.am2playground.utils.helpers.PGLearnHelper;
import obdadex.am2playground.utils.helpers.PGMiscHelper;
import obdadex.am2playground.utils.helpers.PGPlayerAuraHelper;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import am2.AMCore;
import am2.api.IExtendedProperties;
import am2.api.items.armor.IArmorImbuement;
import am2.api.power.PowerTypes;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.ContingencyTypes;
import am2.armor.AMArmor;
import am2.armor.ArmorHelper;
import am2.blocks.RecipesEssenceRefiner;
import am2.blocks.tileentities.TileEntityCraftingAltar;
import am2.blocks.tileentities.TileEntityManaBattery;
import am2.buffs.BuffEffect;
import am2.buffs.BuffList;
import am2.items.ItemNatureGuardianSickle;
import am2.items.ItemSpellBook;
import am2.items.ItemWinterGuardianArm;
import am2.playerextensions.AffinityData;
import am2.playerextensions.ExtendedProperties;
import am2.playerextensions.SkillData;
import am2.spell.SkillManager;
import am2.spell.SpellUtils;
import am2.utility.DummyEntityPlayer;
import am2.utility.EntityUtilities;
import am2.utility.KeyValuePair;

import cpw.mods.fml.common.Loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import jds.bibliocraft.Config;

import net.minecraft.block.Block;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.BaseAttributeMap;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.wands.WandCap;
import thaumcraft.common.Thaumcraft;
import thaumcraft.common.items.wands.ItemWandCasting;

import vazkii.botania.api.item.IBurstViewerBauble;
import vazkii.botania.api.item.ICosmeticAttachable;
import vazkii.botania.api.item.IPhantomInkable;
import vazkii.botania.common.item.ModItems;

/**
 * Class used in ASM for easier calls to addon code
 */
@SuppressWarnings("unused")
public final class PGHooks {
	private PGHooks() {
	}

	/**Number of contingency types, minus one*/
	public static int contingencyCount() {
		return ContingencyTypes.values().length - 1;
	}

	/**
	 * Indices below 5 keep the icon they were given. Higher indices are shifted up by one before
	 * the lookup, matching the count from contingencyCount, so index 5 asks the event factory for
	 * ContingencyTypes.values()[6].
	 */
	public static IIcon mapContingency(IIcon old, int index) {
		if (index < 5)
			return old;
		return PGEventFactories.onRenderContingency(old, ContingencyTypes.values()[index + 1]);
	}

	/**
	 * Only grimoire stacks are handled, and a true result tells the caller the switch was
	 * consumed. The inline slot always stays within 0..7.
	 */
	public static boolean spellBookChangeActiveSlot(int subID, ItemStack stack) {
		if (!(stack.func_77973_b() instanceof ItemGrimoire))
			return false;
		switch (subID) {
			case 0:/*next*/
				// Wraps forward, so slot 7 becomes (7 + 1) % 8 = 0.
				InventoryGrimoireSpell.setInline(stack, (InventoryGrimoireSpell.getInline(stack) + 1) % 8);
				return true;
			case 1:/*previous*/
				// Adding 8 before the modulo keeps the result non-negative, because Java's % keeps
				// the sign of a negative operand: slot 0 gives (0 - 1 + 8) % 8 = 7 instead of -1.
				InventoryGrimoireSpell.setInline(stack, (InventoryGrimoireSpell.getInline(stack) - 1 + 8) % 8);
				return true;
			default:
				return false;
		}
	}

	/**Initializes addon spells once the debug spell is registered in the skill manager*/
	public static void initSkillTree() {
		if (SkillManager.instance.getSkill(PGSpells.debug.getSpellName()) != null)
			PGSpells.init();
	}

	/**What the lectern can take*/
	public static void lecternGetValidItems(ArrayList<Item> items) {
		items.add(PGItems.grimoire);
		// The kutschkem variant returns here, so it never gets the Botania lexicon even when
		// Botania is loaded.
		if (PGConfig.AM_VERSION == EnumAM2.kutschkem)
			return;
		if (Loader.isModLoaded("Botania"))
			items.add(ModItems.lexicon);
	}

	/**
	 * Rejects one specific vanilla item and any stack whose name contains "witchery:". Otherwise
	 * Bibliocraft decides, and without Bibliocraft the stack is refused.
	 */
	public static boolean lecternValidate(ItemStack stack) {
		if (stack.func_77973_b() == Items.field_151134_bR)
			return false;
		String name = stack.func_77977_a();
		if (name.contains("witchery:"))
			return false;
		if (PGCompat.bibliocraftLoaded)
			return Config.testBookValidity(stack);
		return false;
	}

	public static int calcMaxModifiers(InventoryPlayer player) {
		// The limit that PGSpellHelper computes for the inventory's player, reduced by one.
		return PGSpellHelper.modifiersLimit(player.field_70458_d) - 1;
	}

	/**Pads the shape list so that the given index exists*/
	public static void craftingAltarCalcsShapes(ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>> list, int index) {
		// Adds enough empty lists for index to be valid. With size 2 and index 4, s runs 2, 1, 0,
		// adding three lists for a size of 5. When index is already below the size, nothing is
		// added.
		for (int s = index - list.size(); s >= 0; s--)
			list.add(new ArrayList<>());
	}

	public static boolean hasImbuements(ItemStack stack) {
		// Requires an imbuable type per getArmorType and an existing AMArmorProperties compound.
		// The tag check runs before the compound lookup because an untagged stack has no compound
		// to read.
		return stack != null && getArmorType(stack) != -1 && stack.func_77942_o() && stack.func_77978_p().func_74764_b("AMArmorProperties");
	}

	public static boolean getArmorLevel(ItemStack stack) {
		// True for a null stack or any ItemArmor, and false for every other item.
		return stack == null || (stack.func_77973_b() instanceof ItemArmor);
	}

	/**See {@link #hasImbuements}*/
	public static boolean imbueArmor(ItemStack stack, IArmorImbuement imbuement) {
		if (stack == null || imbuement == null)
			return false;
		// Rejects the same items that hasImbuements rejects, so only stacks with a known type can
		// receive an imbuement.
		int type = getArmorType(stack);
		if (type == -1)
			return false;

		// Creating the tag first guarantees that the direct field reads and writes below have a
		// compound to work on.
		if (!stack.func_77942_o())
			stack.func_77982_d(new NBTTagCompound());

		NBTTagCompound armorProperties = (NBTTagCompound) stack.field_77990_d.func_74781_a("AMArmorProperties");
		if (armorProperties == null)
			armorProperties = new NBTTagCompound();

		// Imbuement IDs are kept as one string joined by "|". Adding "b" to "a" gives "a|b", and
		// an empty or missing list becomes just the new ID. Existing IDs are not checked before
		// appending.
		String infusionList = armorProperties.func_74779_i("armorEffects");
		if (infusionList != null && !infusionList.equals("")) {
			infusionList = infusionList + "|" + imbuement.getID();
		} else {
			infusionList = imbuement.getID();
		}

		armorProperties.func_74778_a("armorEffects", infusionList);
		// Writing the compound back is needed when it was newly created above. Otherwise the
		// change would never reach the stack.
		stack.field_77990_d.func_74782_a("AMArmorProperties", armorProperties);

		return true;
	}

	/**Armor type of the item, with extra values for imbuable non-armor items; -1 if none*/
	public static int getArmorType(ItemStack stack) {
		if (stack.func_77973_b() instanceof ItemWinterGuardianArm)
			return 8;
		if (stack.func_77973_b() instanceof ItemNatureGuardianSickle)
			return 9;
		if (stack.func_77973_b() instanceof ItemHellScythe)
			return 10;
		if (stack.func_77973_b() instanceof ItemBaublesHellRing)
			return 11;
		if (stack.func_77973_b() instanceof ItemArmor)
			return ((ItemArmor) stack.func_77973_b()).field_77881_a;
		if (stack.func_77973_b() instanceof ItemSword)
			return 4;
		if (stack.func_77973_b() instanceof ItemTool)
			return 5;
		if (stack.func_77973_b() instanceof ItemSpellBook)
			return 6;
		return -1;
	}

	/**Area leaf harvesting for the nature guardian sickle, sized by imbuements and nature affinity*/
	public static boolean fixNatureSickle(EntityLivingBase e, ItemStack stack, int x, int y, int z) {
		// Each leafHarvestRadius imbuement found on the sickle adds 4 to the radius.
		int radius = 0;
		for (IArmorImbuement i : ArmorHelper.getInfusionsOnArmor(stack)) {
			if (i == null || i.getID() == null)
				continue;
			if (PGImbuements.leafHarvestRadius.getID().equals(i.getID())) {
				radius += 4;
			}
		}

		ExtendedProperties ps = ExtendedProperties.For(e);
		World w = e.field_70170_p;
		float manaCost = 5;
		if (e instanceof EntityPlayer) {
			float ad = AffinityData.For(e).getAffinityDepth(Affinity.NATURE);
			// Above a nature depth of 0.1, the cost falls by up to half. At depth 0.6 the cost is
			// 5 * (1 - 0.3) = 3.5.
			if (ad > 0.1f)
				manaCost *= 1 - ad / 2;
			// The radius is scaled by 0.25 to 1.0 according to depth, floored, and capped at 64.
			// One imbuement at depth 0.6 gives floor(4 * 0.7) = 2, and at depth 0 it gives floor(4
			// * 0.25) = 1.
			radius = Math.min(MathHelper.func_76141_d((float) radius * (0.25f + 0.75f * ad)), 64);
			// With no imbuement the radius is 0, and a player harvests nothing extra.
			if (radius <= 0)
				return true;
		}

		// Scans a (2r+1)-wide cube around the block. A radius of 2 visits 125 positions minus the
		// centre.
		for (int i = -radius; i <= radius; i++) {
			for (int j = -radius; j <= radius; j++) {
				for (int k = -radius; k <= radius; k++) {
					// Skips the origin block.
					if (i * i + j * j + k * k == 0)
						continue;

					// Stops the whole scan as soon as mana can't cover one more leaf. On the
					// client this also flashes the mana bar for players.
					if (ps.getCurrentMana() < manaCost) {
						if (e instanceof EntityPlayer)
							if (w.field_72995_K)
								AMCore.proxy.flashManaBar();
						return true;
					}

					Block b = w.func_147439_a(x + i, y + j, z + k);
					int meta = w.func_72805_g(x + i, y + j, z + k);
					if (b.isLeaves(w, x + i, y + j, z + k)) {
						// Block removal, drops and harvest run through a dummy player made from
						// the entity. Drops and harvest happen only on the server.
						if (b.removedByPlayer(w, DummyEntityPlayer.fromEntityLiving(e), x + i, y + j, z + k, true)) {
							if (!w.field_72995_K) {
								b.func_149664_b(w, x + i, y + j, z + k, meta);
								b.func_149636_a(w, DummyEntityPlayer.fromEntityLiving(e), x + i, y + j, z + k, meta);
							}
							// Players pay no mana in this method and gain nature affinity XP for
							// each leaf instead. Non-players pay manaCost for each leaf removed.
							if (e instanceof EntityPlayer)
								PGSpellHelper.gainXPFromAffinity((EntityPlayer) e, Affinity.NATURE, 5.0f, 2.5f, 0.05f, null);
							else
								ps.deductMana(manaCost);
						}
					}
				}
			}
		}
		// Every path returns true.
		return true;
	}

	/**See {@link #nameSpell(String)}*/
	public static String nameSpellFromBook(ItemStack book) {
		// Prefers the book's "title" NBT, formatted as a spell name, and falls back to the stack's
		// display name.
		if (book.func_77978_p().func_74764_b("title"))
			return PGSpellHelper.formatSpellName(book.func_77978_p().func_74779_i("title"));
		return book.func_82833_r();
	}

	public static String nameSpell(String title) {
		return PGSpellHelper.formatSpellName(title);
	}

	public static String nameSpellBook(String title) {
		return PGSpellHelper.formatSpellBookTitle(nameSpell(title));
	}

	/**Function may seem useless, but actually it just clarifies the intention of the called methods*/
	public static void popSpellMetadata(ItemStack stack, int stage) {
		// Components are moved before modifiers. Their keys never overlap, so the order only
		// matters for readability.
		popComponentsMetadata(stack, stage);
		popModifiersMetadata(stack, stage);
	}

	/**Moves modifier metadata of the given stage one stage down*/
	public static void popModifiersMetadata(ItemStack stack, int stage) {
		NBTTagCompound t = stack.func_77978_p();
		// Modifier IDs in this array are stored offset by 5000, and the offset is removed before
		// building metadata keys.
		int[] ms = t.func_74759_k("SpellModifierIDs_" + stage);
		if (ms == null)
			return;
		HashMap<Integer, Integer> ordinals = new HashMap<>();
		for (int m : ms) {
			m -= 5000;
			// The ordinal counts repeats of one modifier within the stage, giving each occurrence
			// its own key. IDs [5003, 5003] move keys "_3_<stage>_0" and "_3_<stage>_1".
			int ordinal = ordinals.getOrDefault(m, 0);
			String oldKey = "SpellModifierMeta_" + m + "_" + stage + "_" + ordinal;
			byte[] meta = t.func_74770_j(oldKey);
			// A missing entry still produces a key one stage down, holding an empty array.
			if (meta == null)
				meta = new byte[0];
			// Any key already present at stage - 1 is overwritten before the old key is removed.
			t.func_74773_a("SpellModifierMeta_" + m + "_" + (stage - 1) + "_" + ordinal, meta);
			t.func_82580_o(oldKey);
			ordinals.put(m, ordinal + 1);
		}
	}

	/**Moves component metadata of the given stage one stage down*/
	public static void popComponentsMetadata(ItemStack stack, int stage) {
		NBTTagCompound t = stack.func_77978_p();
		// Component IDs are stored offset by 1000 and otherwise follow the same key scheme as
		// popModifiersMetadata.
		int[] cs = t.func_74759_k("SpellComponentIDs_" + stage);
		if (cs == null)
			return;
		HashMap<Integer, Integer> ordinals = new HashMap<>();
		for (int c : cs) {
			c -= 1000;
			int ordinal = ordinals.getOrDefault(c, 0);
			String oldKey = "SpellComponentMeta_" + c + "_" + stage + "_" + ordinal;
			byte[] meta = t.func_74770_j(oldKey);
			if (meta == null)
				meta = new byte[0];
			t.func_74773_a("SpellComponentMeta_" + c + "_" + (stage - 1) + "_" + ordinal, meta);
			t.func_82580_o(oldKey);
			ordinals.put(c, ordinal + 1);
		}
	}

	/**
	 * Ordinals are counted exactly as the pop methods count them, so each (component, stage,
	 * ordinal) entry on the source is copied to the same key on the target.
	 */
	public static void copyComponentsMetadata(ItemStack from, ItemStack to) {
		int stages = SpellUtils.instance.numStages(from);
		HashMap<ISpellComponent, Integer> components_ordinals = new HashMap<>();
		for (int stage = 0; stage < stages; stage++) {
			for (ISpellComponent component : SpellUtils.instance.getComponentsForStage(from, stage)) {
				int ordinal = 0;
				if (!components_ordinals.containsKey(component)) {
					components_ordinals.put(component, 0);
				} else {
					ordinal = components_ordinals.get(component);
				}
				PGSpellHelper.writeComponentMetadataToStack(to, component, stage, ordinal, PGSpellHelper.getComponentMetadataFromStack(from, component, stage, ordinal));
				components_ordinals.put(component, ordinal + 1);
			}
			// Ordinals restart at each stage because the stage is part of every key.
			components_ordinals.clear();
		}
	}

	/**
	 * Never returns null. Parts without ISpellMetadata, an empty stack list, or a null result from
	 * the part all give an empty array.
	 */
	public static byte[] setPartMetadata(ISpellPart part, ArrayList<ItemStack> stacks, TileEntityCraftingAltar altar) {
		if (!(part instanceof ISpellMetadata) || stacks.size() == 0)
			return new byte[0];
		ISpellMetadata meta = (ISpellMetadata) part;
		byte[] b = meta.getPartMetadata(stacks.toArray(new ItemStack[0]), altar);
		if (b == null)
			return new byte[0];
		return b;
	}

	/**Only writes metadata of ISpellComponent parts*/
	public static void writePartMetadata(ItemStack scroll, KeyValuePair<ISpellPart, byte[]> pair) {
		// Empty metadata is not written, so parts without metadata leave no keys behind.
		if (pair == null || !(pair.getKey() instanceof ISpellMetadata) || pair.getValue().length == 0)
			return;
		// The stage index used is the scroll's current stage count.
		int stage = SpellUtils.instance.numStages(scroll);
		int ordinal = 0;
		if (pair.getKey() instanceof ISpellComponent) {
			ISpellComponent component = (ISpellComponent) pair.getKey();
			// Finds the first free ordinal for this component in the stage. If ordinals 0 and 1
			// are taken, the metadata goes to ordinal 2.
			while (PGSpellHelper.hasComponentMetadata(scroll, component, stage, ordinal))
				ordinal++;
			PGSpellHelper.writeComponentMetadataToStack(scroll, component, stage, ordinal, pair.getValue());
		}
	}

	public static boolean deconstructorBlackList(ItemStack s) {
		// Null stacks, any note, and the void paradox resource are blocked. The resource is
		// matched with an item-and-damage comparison.
		return s == null || (s.func_77973_b() == PGItems.note || s.func_77969_a(PGItems.resource(ItemResource.Types.voidParadox)));
	}

	public static ItemStack renderAetherAccessory(ItemStack stack) {
		// Returns null for IAetherBauble items, so the caller has nothing to render for them.
		// Every other stack passes through unchanged.
		if (stack == null || stack.func_77973_b() instanceof IAetherBauble) {
			return null;
		} else {
			return stack;
		}
	}

	/**Whether the player wears a burst viewer, directly or as a cosmetic, among the aether accessories*/
	public static boolean hasMonocle(EntityPlayer player) {
        if (!PGCompat.aetherLoaded)
            return false;

        for (ItemStack stack : PGAetherCompat.getAccessoriesIterable(player)) {
            if (stack == null)
                continue;
            if (stack.func_77973_b() instanceof IBurstViewerBauble)
                return true;
            if (stack.func_77973_b() instanceof ICosmeticAttachable) {
                // An attached cosmetic counts as well, so a burst viewer worn as a cosmetic on
                // another accessory returns true.
                ItemStack cosmetic = ((ICosmeticAttachable) stack.func_77973_b()).getCosmeticItem(stack);
                if (cosmetic != null)
                    if (cosmetic.func_77973_b() instanceof IBurstViewerBauble)
                        return true;
            }
        }

		return false;
	}

	/**Fires equip/unequip when the accessory slot content changes*/
    public static void aetherAccessorySlotChange(EntityLivingBase e, ItemStack s, ItemStack p)
    {
        // Nothing fires when both stacks are the same instance or compare equal. Otherwise equip
        // is called on s before unequip is called on p.
        if (s != p && !ItemStack.func_77989_b(s, p))
        {
            if (s != null && s.func_77973_b() instanceof IAetherBauble)
                ((IAetherBauble)s.func_77973_b()).onEquip(s, e);

            if (p != null && p.func_77973_b() instanceof IAetherBauble)
                ((IAetherBauble)p.func_77973_b()).onUnequip(p, e);
        }
    }


	public static boolean canSeeLpBar(EntityPlayer player) {
        if (player == null)
        	return false;
        
        // Returns true on the first stack, in any extra inventory, whose ILPGauge item reports
        // that the LP bar can be seen.
        for (IInventory baubles : PGMiscHelper.getExtraInventories(player)) {
            for (int i = 0; i < baubles.func_70302_i_(); i++) {
	            ItemStack s = baubles.func_70301_a(i);
				if (s != null && s.func_77973_b() instanceof ILPGauge && ((ILPGauge) s.func_77973_b()).canSeeLPBar(s)) {
		            return true;
	            }
            }
        }
        
        return false;
    }

	/**False while holding a sanity checker or wand; otherwise true if a sanity checker is in the extra inventories*/
	public static boolean canSeeSanityBar(EntityPlayer player) {
		if (player.func_70694_bm() != null) {
			// The held item is matched by simple class name only.
			String item = player.func_70694_bm().func_77973_b().getClass().getSimpleName();
			if (item.equals("ItemSanityChecker") ||
					item.equals("ItemWandCasting"))
				return false;
		}

		for (IInventory baubles : PGMiscHelper.getExtraInventories(player)) {
			for (int i = 0; i < baubles.func_70302_i_(); i++) {
				ItemStack s = baubles.func_70301_a(i);
				if (s != null && s.func_77973_b() instanceof ISanityChecker) {
					return true;
				}
			}
		}

		return false;
	}

	/**Maps keys containing a clueless research to that research*/
	public static String strictClue(ArrayList<String> keys, String key) {
		// The first clueless research whose name appears inside the key wins. A key "X_clue" with
		// a clueless research "X" returns "X", and keys with no match come back unchanged.
		for (String research : PGResearches.getCluelessResearches())
			if (key.contains(research))
				return research;
		return key;
	}

	public static void thaumcraftForgetAll(EntityPlayer player) {
		SkillData d = SkillData.For(player);

		// Forgets each AM2 skill mapped from a research, if the player knows it. The full sync
		// afterwards pushes the changed skill data.
		for (Integer id : PGResearches.researchToSkill.values())
			if (PGLearnHelper.isSkillKnown(d, id))
				PGLearnHelper.forgetSkill(d, id);

		d.setFullSync();
	}

	public static void am2ForgetAll(EntityPlayer player) {
		if (!PGCompat.thaumcraftLoaded)
			return;

		String name = player.func_70005_c_();
        // Removes each mapped research that Thaumcraft reports as complete from the player's
        // completed research list.
        ArrayList<String> patchouli = Thaumcraft.proxy.playerKnowledge.researchCompleted.get(name);
        for (String key : PGResearches.researchToSkill.keySet())
	        if (ThaumcraftApiHelper.isResearchComplete(name, key))
                patchouli.remove(key);
	}

	/**AM capacity and usage rates*/
	public static int thaumcraftWandOvercharge(int capacity, ItemStack wand) {
		WandCap caps = ((ItemWandCasting) wand.func_77973_b()).getCap(wand);
		try {
			// Looks up the addon cap whose enum name equals the cap tag and scales the capacity by
			// 1 + overcharge, floored. Capacity 100 with an overcharge of 0.5 gives 150. Tags with
			// no matching constant make valueOf throw, and the capacity is returned unchanged.
			return MathHelper.func_76141_d(capacity * ( 1f + ItemWandCap.Caps.valueOf(caps.getTag()).overcharge));
		} catch (IllegalArgumentException e) {
			return capacity;
		}
	}

	/**See {@link #thaumcraftWandOvercharge(int, ItemStack)}*/
	public static float forbiddenWandManacost(float cost, ItemStack wand) {
		WandCap caps = ((ItemWandCasting) wand.func_77973_b()).getCap(wand);
		try {
			// Multiplies the cost by the cap's discount, so a discount of 0.8 turns 10 into 8.
			// Unknown cap tags keep the cost as it is.
			return cost * ItemWandCap.Caps.valueOf(caps.getTag()).discount;
		} catch (IllegalArgumentException e) {
			return cost;
		}
	}

	/**
	 * The cast requires the AM2 ExtendedProperties implementation.
	 */
	public static void forbiddenWandManaSync(IExtendedProperties ep) {
		((ExtendedProperties) ep).forceSync();
	}

	public static int lotrFrostEvent(int resistance, EntityLivingBase entity) {
		return lotrAffinityEvent(resistance, entity, Affinity.ICE);
	}

	public static int lotrHeatEvent(int resistance, EntityLivingBase entity) {
		return lotrAffinityEvent(resistance, entity, Affinity.FIRE);
	}

	public static int lotrAffinityEvent(int resistance, EntityLivingBase entity, Affinity affinity) {
		AffinityData d = AffinityData.For(entity);
		if (d == null)
			return resistance;
		float af = d.getAffinityDepth(affinity);
		// Full depth gives Integer.MAX_VALUE as the resistance. Otherwise the bonus is ceil(1000 *
		// depth²), so depth 0.5 adds 250.
		if (af >= 1)
			return Integer.MAX_VALUE;
		return resistance + MathHelper.func_76123_f(1_000 * af * af);
	}

	public static boolean hasNoRefinerRecipe(ItemStack stack) {
		return RecipesEssenceRefiner.essenceRefinement().recipeFor(stack) == null;
	}

	public static int getSummons(EntityLivingBase e, int summons) {
        // Entities under astral distortion, and summons themselves, get no summons.
        if (e.func_82165_m(BuffList.astralDistortion.field_76415_H) || EntityUtilities.isSummon(e))
            return 0;

		// Scales by 2.5 with integer division, so 3 becomes 15 / 2 = 7.
		summons = summons * 5 / 2;
		AffinityData af = AffinityData.For(e);
		if (af != null) {
			float lifeAffinity = af.getAffinityDepth(Affinity.LIFE);
			// A life depth of 0.3 or more adds the bonus from additionalSummons.
			if (lifeAffinity >= 0.3f)
				summons += additionalSummons(lifeAffinity);
		}

		return summons;
	}

	private static int additionalSummons(float lifeAffinity) {
		// Computes floor((depth - 0.2) * 10), so depth 0.75 adds 5. The tooltip calls the same
		// method, so the displayed bonus matches what getSummons applies.
		return (int) MathHelper.func_76141_d((lifeAffinity - 0.2f) * 10);
	}

	/**Returns currently active affinity traits to be applied to n-th affinity name in tooltip*/
	public static void addAffinityTraits(AffinityData data, List<String> list, Affinity affinity) {
		float affDepth = data.getAffinityDepth(affinity);
		boolean hasDepth;
		// Ice and fire traits appear only when LOTR is loaded and are active above depth 0.25.
		switch (affinity) {
			case ICE:
				if (PGCompat.lotrLoaded) {
					addTrait(list, AffinityDescriptorFactory.create(affDepth > 0.25f, StatCollector.func_74838_a("am2.affinity.fire.forod")));
				}
				break;
			case FIRE:
				if (PGCompat.lotrLoaded) {
					addTrait(list, AffinityDescriptorFactory.create(affDepth > 0.25f, StatCollector.func_74838_a("am2.affinity.fire.harad")));
				}
				break;
			case LIFE:
				// These life thresholds match the code elsewhere: stronger allies above 0.5
				// matches buffSummoned, and summoner at 0.3 or more matches getSummons.
				hasDepth = affDepth >= 0.9f;
				addTrait(list, AffinityDescriptorFactory.create(hasDepth, StatCollector.func_74838_a("am2.affinity.life.necromancer")));
				hasDepth = affDepth > 0.5f;
				addTrait(list, AffinityDescriptorFactory.create(hasDepth, StatCollector.func_74838_a("am2.affinity.life.strongerallies")));
				hasDepth = affDepth >= 0.3f;
				// Only an active summoner trait shows its "+N" extra summon count.
				addTrait(list, AffinityDescriptorFactory.create(hasDepth, StatCollector.func_74838_a("am2.affinity.life.summoner") + (hasDepth ? " +" + additionalSummons(affDepth) : "")));
				break;
			case LIGHTNING:
				hasDepth = affDepth >= 0.9f;
				// Lightning falls through to the empty default, which does nothing.
				addTrait(list, AffinityDescriptorFactory.create(hasDepth, StatCollector.func_74838_a("am2.affinity.lightning.thunderstep")));
			default:
		}
	}

	private static void addTrait(List<String> list, Object trait) {
		// A null descriptor adds no line to the list.
		if (trait != null)
			list.add(trait.toString());
	}

	/**
	 * Fixed UUIDs give each buff a stable identity in the summon's attributes. The same UUID is
	 * used for health and for attack because those are separate attribute instances.
	 */
	private static final UUID LIFE_AFF_BUFF_FLAT_UUID = UUID.fromString("739A33D6-7988-11EE-B962-0242AC120002");
	private static final UUID LIFE_AFF_BUFF_SCALE_UUID = UUID.fromString("640A33D6-7988-11EE-B962-0242AC120002");

	/**Names summons now and then and buffs them by the life affinity of the top-level owner*/
	public static void buffSummoned(World world, EntityLivingBase caster, EntityLiving summon) {
		// Walks up the owner chain to the first owner that is not a summon. It stops early if the
		// owner can't be found or is not a living entity.
		while (EntityUtilities.isSummon(caster)) {
			Entity owner = world.func_73045_a(EntityUtilities.getOwner(caster));
			if (!(owner instanceof EntityLivingBase))
				break;
			caster = (EntityLivingBase) owner;
		}

		// Gives a 7 in 100 chance of an easter egg name.
		if (world.field_73012_v.nextInt(100) < 7) {
			// The key comes from the class name with "Entity" removed, so EntityZombie gives
			// "am2pg.summoneasteregg.zombie". The translation is a comma-separated list of names,
			// and one is picked at random.
			String locKey = "am2pg.summoneasteregg." + summon.getClass().getSimpleName().replace("Entity", "").toLowerCase();
			if (StatCollector.func_94522_b(locKey)) {
				String[] easterEggNames = StatCollector.func_74838_a(locKey).split(",");
				summon.func_94058_c(
						easterEggNames[world.field_73012_v.nextInt(easterEggNames.length)]
				);
			}
		}

		AffinityData af = AffinityData.For(caster);
		if (af == null)
			return;
		// Only life depth above 0.5 buffs the summon. Depth 0.8 gives a bonus of 0.3.
		float bonus = af.getAffinityDepth(Affinity.LIFE) - 0.5f;
		if (bonus <= 0)
			return;
		BaseAttributeMap map = summon.func_110140_aT();
		if (map == null)
			return;
		IAttributeInstance health = map.func_111151_a(SharedMonsterAttributes.field_111267_a);
		if (health != null) {
			// Operation 0 adds a flat amount and operation 1 adds a multiple of the base. With
			// bonus 0.3 and base health 20, health becomes 20 + 3 = 23, and then 23 + 23 * 0.6 =
			// 36.8.
			health.func_111121_a(new AttributeModifier(LIFE_AFF_BUFF_FLAT_UUID, "Summon flat modifier", 10 * bonus, 0));
			health.func_111121_a(new AttributeModifier(LIFE_AFF_BUFF_SCALE_UUID, "Summon scale modifier", 2 * bonus, 1));
			// Heals the summon to its new maximum so the raised health starts full.
			summon.func_70606_j(summon.func_110138_aP());
		}
		IAttributeInstance attack = map.func_111151_a(SharedMonsterAttributes.field_111264_e);
		if (attack != null) {
			// The same bonus of 0.3 gives +1.5 flat attack and a 0.75 operation 1 factor.
			attack.func_111121_a(new AttributeModifier(LIFE_AFF_BUFF_FLAT_UUID, "Summon flat modifier", 5 * bonus, 0));
			attack.func_111121_a(new AttributeModifier(LIFE_AFF_BUFF_SCALE_UUID, "Summon scale modifier", 2.5f * bonus, 1));
		}
	}

	public static String tame(EntityPlayer player) {
		return player.func_110124_au().toString();
	}

	public static boolean getAAL(EntityPlayer player) {
		return PGPlayerAuraHelper.isInAALs(player);
	}

	/**Server side: replaces plain potion effects with the matching AM2 buff effect, if any*/
	public static PotionEffect fixAM2Potions(PotionEffect pe, EntityLivingBase e) {
		// The client gets the effect back untouched. Existing BuffEffects and null effects also
		// pass through.
		if (e.field_70170_p.field_72995_K) {
			return pe;
		}
		if (pe instanceof BuffEffect)
			return pe;
		if (pe != null) {
			// The amplifier is passed one higher than the potion's own. If no matching buff
			// exists, the plain effect is kept.
			BuffEffect be = BuffList.buffEffectFromPotionID(pe.func_76456_a(), pe.func_76459_b(), pe.func_76458_c() + 1);
			if (be == null) {
				return pe;
			} else {
				pe = be;
			}
		}
		return pe;
	}

    public static int paintAMBattery(IBlockAccess world, int x, int y, int z) {
    	/*power type from block metadata, falling back to the tile entity*/
    	int meta = world.func_72805_g(x, y, z);
    	PowerTypes type = PowerTypes.getByID(meta);
    	// Uses the power type from block metadata first and falls back to the mana battery tile
    	// entity. If neither yields a type, the colour is white.
    	if (type == PowerTypes.NONE) {
    		TileEntity te = world.func_147438_o(x, y, z);
    		if (te instanceof TileEntityManaBattery)
    			type = ((TileEntityManaBattery) te).getPowerType();
		}
		if (type == PowerTypes.NONE) {
    		return 0xFFFFFF;
		}
    	return PGMiscHelper.getColorFromPowerType(type);
    }

    public static boolean hasPhantomInk(ItemStack stack) {
        if (stack != null) {
            // Stacks that are null or untagged count as having no ink.
            if (stack.func_77942_o()) {
                return stack.func_77978_p().func_74767_n("phantomInk");
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    
	public static void setPhantomInk(ItemStack stack, boolean ink) {
		if (stack == null)
			return;
		NBTTagCompound tag = stack.func_77978_p();
		if (tag == null) {
			// Clearing ink on an untagged stack returns early, so no empty tag is created.
			if (!ink)
				return;
			tag = new NBTTagCompound();
			stack.func_77982_d(tag);
		}
		
		if (ink) {
			tag.func_74757_a("phantomInk", true);
		} else {
			// The key is removed rather than set to false, and hasPhantomInk reads a missing key
			// as no ink.
			tag.func_82580_o("phantomInk");
		}
	}

    public static String texturePhantomInk(String original, ItemStack stack) {
        // Only AM2 armor that also implements IPhantomInkable is changed. Inked pieces use
        // Botania's invisible armor texture.
        if (stack != null && stack.func_77973_b() instanceof AMArmor && stack.func_77973_b() instanceof IPhantomInkable) {
            IPhantomInkable item = (IPhantomInkable) stack.func_77973_b();
            return item.hasPhantomInk(stack) ? "botania:textures/model/invisibleArmor.png" : original;
        } else {
            return original;
        }
    }

    public static ModelBiped modelPhantomInk(ModelBiped original, ItemStack stack) {
        if (stack != null && stack.func_77973_b() instanceof AMArmor && stack.func_77973_b() instanceof IPhantomInkable) {
            IPhantomInkable item = (IPhantomInkable) stack.func_77973_b();
            // A null model is returned for inked AM2 armor, and all other cases keep the original
            // model.
            return item.hasPhantomInk(stack) ? null : original;
        } else {
            return original;
        }
    }

	public static boolean shouldEarthChestArmsRender(ItemStack stack) {
		// Returns true only for inked AM2 armor that implements IPhantomInkable.
		if (stack != null && stack.func_77973_b() instanceof AMArmor && stack.func_77973_b() instanceof IPhantomInkable) {
			IPhantomInkable item = (IPhantomInkable) stack.func_77973_b();
			return item.hasPhantomInk(stack);
		} else {
			return false;
		}
	}
}
