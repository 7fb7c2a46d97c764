/*
 * Reads and writes the focus stored in a wand's NBT under the "focus" key. Wands are recognised by
 * comparing their item's class name with a string, so no Thaumcraft class is referenced directly.
 */
package obdadex.am2playground.utils.helpers;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public final class PGThaumcraftHelper {
	public static final String WAND_CLASS = "thaumcraft.common.items.wands.ItemWandCasting";
	public static final String TC4_FOCUS = "focus";

	private PGThaumcraftHelper() {
	} // Ctr

	public static ItemStack getFocusFromWand(ItemStack wand) {
		if (wand != null && wand.func_77942_o()) {
			NBTTagCompound focus = wand.func_77978_p().func_74775_l(PGThaumcraftHelper.TC4_FOCUS);
			// An empty focus compound means no focus is fitted.
			if (focus.func_82582_d()) return null;
			return ItemStack.func_77949_a(focus);
		}
		return null;
	}

	public static void setFocusToWand(ItemStack wand, ItemStack focus) {
		if (wand == null || focus == null) return;
		NBTTagCompound tag = wand.func_77978_p();
		if (tag == null) {
			tag = new NBTTagCompound();
			wand.func_77982_d(tag);
		}
		// Replaces any existing focus. A wand with no tag gets one created first.
		tag.func_74782_a(TC4_FOCUS, focus.func_77955_b(new NBTTagCompound()));
	}

	public static boolean isWand(ItemStack stack) {
		// Requires an exact class name match, so subclasses do not count. The stack and its item
		// must be non-null.
		return compareClass(stack.func_77973_b().getClass(), WAND_CLASS);
	}

	private static boolean compareClass(Class toCompare, String initial) {
		String name = toCompare.getCanonicalName();
		// getCanonicalName is null for anonymous and local classes, so the binary name is used
		// instead.
		if (name == null) name = toCompare.getName();
		return initial.equals(name);
	}
}
