/*
 * Holds the NBT key names the mod uses, plus helpers for a per-stack session hash and for
 * converting compounds to and from compressed bytes. genAndSetSessionHash builds a hash and stores
 * it through setSessionHash. getSessionHash reads it back for the two comparison methods, and
 * removeSessionHash deletes the key. The byte conversions never pass IOException to callers; they
 * log the failure and return an empty result.
 */
package obdadex.am2playground.utils.helpers;

import obdadex.am2playground.AM2PG;

import java.io.IOException;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTSizeTracker;
import net.minecraft.nbt.NBTTagCompound;

public final class PGNBTHelper {
	public static final String SPELL_MOD_VERSION = "spell_mod_version";
	public static final String SPELL_COMBO = "spell_combo";
	public static final String OUTPUT_COMBO = "output_combo";
	public static final String NUMBER_SHAPE_GROUPS = "numShapeGroups";
	public static final String SHAPE_GROUP_COMBO = "shapeGroupCombo_";
	public static final String SPELL_COMPONENT_META = "SpellComponentMeta_";
	public static final String SPELL_COMPONENT_ORDINAL = "SpellComponentOrdinal_";
	public static final String SPELL_COMPONENT_IDS = "SpellComponentIDs_";
	public static final String SPELL_METADATA = "spellMetadata";
	public static final String FINALLIZED = "spellFinalized";
	public static final String CURRENT_SHAPE_GROUP = "CurrentShapeGroup";
	public static final String TRAVEL_DATA = "travelData";

	public static final String ORB_POINTS = "am2_points";
	public static final String ORB_SKILLS = "am2_skills";

	///////////////
	// BLOOD MAGIC //
	///////////////
	public static final String DAMAGE_BONUS = "damageBonus";
	public static final String BM_BLOOD = "bloodMagic";

	//////////////
	// KNOWLEDGE //
	//////////////
	public static final String TC4_VIS = "visMagic";
	public static final String TC4_FOCUSSPELL_BURNOUT = "distortedKnowledge";

	public static final String TAG_COSMETIC_ITEM = "cosmeticItem";
	public static final String TAG_PHANTOM_INK = "phantomInk";

	public static final String BOOK_AUTHOR = "author";
	public static final String BOOK_TITLE = "title";

	/**
	 * Size cap handed to NBTSizeTracker when bytes are read back into a compound.
	 */
	public static final long NBT_PACKET_SIZE = 2097152;

	private PGNBTHelper() {
	} // ctr

	////////////////
	// NBT Helper //
	////////////////
	public static void genAndSetSessionHash(ItemStack s, EntityPlayer p) {
		// The upper 16 bits come from the hash of p.func_110124_au() and the lower 16 from the
		// world's random. The masks keep the two parts disjoint, so 0x12340000 + 0xABCD gives
		// 0x1234ABCD with no carry.
		setSessionHash(s, (p.func_110124_au().hashCode() & (0xFFFF0000)) + (p.field_70170_p.field_73012_v.nextInt() & (0xFFFF)));
	}

	public static void setSessionHash(ItemStack s, int hash) {
		NBTTagCompound tag = s.func_77978_p();
		// A stack without a tag gets a new one attached, so the hash is stored on the stack
		// itself.
		if (tag == null) {
			tag = new NBTTagCompound();
			s.func_77982_d(tag);
		}
		tag.func_74768_a("SessionHash", hash);
	}

	public static boolean isItemsHashEquals(ItemStack l, ItemStack r) {
		// Both stacks must be non-null and pass the item comparison before their hashes are
		// compared.
		if (l == null || r == null || !l.func_77969_a(r)) return false;
		return isSessionHashEquals(l, r);
	}

	public static boolean isSessionHashEquals(ItemStack l, ItemStack r) {
		Integer hl = getSessionHash(l);
		// A missing hash on l gives false, so two unhashed stacks never count as equal.
		// getSessionHash needs a non-null stack.
		return hl != null && hl.equals(getSessionHash(r));
	}

	public static Integer getSessionHash(ItemStack s) {
		NBTTagCompound tag = s.func_77978_p();
		if (tag != null && tag.func_74764_b("SessionHash")) return tag.func_74762_e("SessionHash");
		return null;
	}

	public static void removeSessionHash(ItemStack s) {
		if (s == null || s.func_77978_p() == null) return;
		s.func_77978_p().func_82580_o("SessionHash");
	}

	//////////////////////////////
	// NBT - BYTES CONVERT HELPER //
	//////////////////////////////
	public static byte[] convertNBTtoBytes(NBTTagCompound tag) {
		try {
			return CompressedStreamTools.func_74798_a(tag);
		} catch (IOException e) {
			AM2PG.LOG.error("Failed to convert NBTTagCompound to byte[] with error: " + e.getMessage());
		}
		// A zero-length array signals that the conversion failed.
		return new byte[0];
	}

	public static NBTTagCompound convertBytesToNBT(byte[] bytes) {
		try {
			return CompressedStreamTools.func_152457_a(bytes, new NBTSizeTracker(NBT_PACKET_SIZE));
		} catch (IOException e) {
			AM2PG.LOG.error("Failed to convert byte[] to NBTTagCompound with error: " + e.getMessage());
		}
		// On failure this returns an empty compound, which looks the same as a genuinely empty
		// input.
		return new NBTTagCompound();
	}

}
