/*
 * Adds extra casting-bracelet variants by growing the bracelet item's five static parallel arrays
 * (names, textures, caps, rods, capacity) by one entry each, and stores each new entry's index as
 * its metadata. init reads caps and rods from PGThaumcraftCompat, so those must already be set
 * when it runs. The illusion bracelet is added only when PGCompat.ttkamiLoaded is true.
 * bracelet(int) then builds a one-item stack of the bracelet item for a stored index.
 */
package obdadex.am2playground.compat.thaumcraft.wands;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;

import java.util.function.Function;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import tb.common.item.ItemCastingBracelet;
import tb.init.TBItems;

import thaumcraft.api.wands.WandCap;
import thaumcraft.api.wands.WandRod;

public class PGBracelet {

    /**
     * Metadata index of the sun bracelet; it holds the default 0 until init runs.
     */
    public static int BRACELET_SUN;
    /**
     * Assigned only when ttkami is loaded; otherwise it keeps the default 0.
     */
    public static int BRACELET_ILLUSION;

    private PGBracelet() {
    }

    public static void init() {
        int braceletSun = bracelet("sun",
                new ResourceLocation("arsmagica2", "textures/blocks/oreblocksunstone.png"),
                PGThaumcraftCompat.wandCapSun, PGThaumcraftCompat.wandRodSilverMoon, 26);
        BRACELET_SUN = braceletSun;
        if (PGCompat.ttkamiLoaded) {
            int braceletIllusion = bracelet("illusion",
                    new ResourceLocation("tb", "textures/bracelet/illusion.png"),
                    PGThaumcraftCompat.wandCapIllusion, PGThaumcraftCompat.wandRodIllusion, 585);
            BRACELET_ILLUSION = braceletIllusion;
        }
    }

    public static ItemStack bracelet(int meta) {
        return new ItemStack(TBItems.castingBracelet, 1, meta);
    }

    /**
     * Appends to all five arrays so that one index selects matching name, texture, cap, rod and
     * capacity. It returns the new last index: if names had 4 entries, this bracelet gets meta 4.
     * This assumes the arrays had equal lengths beforehand.
     */
    private static int bracelet(String name, ResourceLocation texture, WandCap cap, WandRod rod, int capacity) {
        ItemCastingBracelet.names = append(ItemCastingBracelet.names, name, String[]::new);
        ItemCastingBracelet.braceletTextures = append(ItemCastingBracelet.braceletTextures, texture, ResourceLocation[]::new);
        ItemCastingBracelet.caps = append(ItemCastingBracelet.caps, cap, WandCap[]::new);
        ItemCastingBracelet.rods = append(ItemCastingBracelet.rods, rod, WandRod[]::new);
        ItemCastingBracelet.capacity = append(ItemCastingBracelet.capacity, capacity);
        return ItemCastingBracelet.names.length - 1;
    }

    @SuppressWarnings("unchecked")
    private static <T> T[] append(T[] array, T entry, Function<Integer,T[]> anew) {
        int l = array.length;
        T[] newArray = anew.apply(l + 1);
        System.arraycopy(array, 0, newArray, 0, l);
        newArray[l] = entry;
        return newArray;
    }

    /**
     * Separate primitive overload, because int[] cannot pass through the generic T[] version.
     */
    private static int[] append(int[] array, int entry) {
        int l = array.length;
        int[] newArray = new int[l + 1];
        System.arraycopy(array, 0, newArray, 0, l);
        newArray[l] = entry;
        return newArray;
    }

}
