package obdadex.am2playground.utils.handlers;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;

import am2.ObeliskFuelHelper;
import am2.blocks.BlocksCommonProxy;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

/**
 * Fuels added by this mod. The Etherium Extractor always burns them; the AM2 obelisk burns them
 * only when PGConfig.newObeliskFuels is on.
 */
public final class PGObeliskFuel {
	private PGObeliskFuel() {}

	private static final Map<ItemStack, Integer> fuels = new LinkedHashMap<>();

	public static void init() {
		// Vinteum block (AM2 ore block meta 5), nine vinteum dust at 200 each.
		add(new ItemStack(BlocksCommonProxy.AMOres, 1, 5), 1800);

		if (PGCompat.thaumcraftLoaded) {
			PGThaumcraftCompat.addObeliskFuels(PGObeliskFuel::add);
		}
	}

	private static void add(ItemStack stack, Integer burnTime) {
		fuels.put(stack, burnTime);
		if (PGConfig.newObeliskFuels) {
			ObeliskFuelHelper.instance.registerFuelType(stack, burnTime);
		}
	}

	/**
	 * Null when the stack is not one of these fuels. Damage 32767 in a fuel matches any damage.
	 */
	public static ExtractingResult extract(ItemStack stack) {
		if (stack == null || stack.func_77973_b() == null) return null;

		for (Map.Entry<ItemStack, Integer> fuel : fuels.entrySet()) {
			ItemStack f = fuel.getKey();
			if (f.func_77973_b() != stack.func_77973_b()) continue;
			if (f.func_77960_j() != 32767 && f.func_77960_j() != stack.func_77960_j()) continue;

			return new ExtractingResult(fuel.getValue(), stack.func_77973_b().getContainerItem(stack));
		}
		return null;
	}

	public static class ExtractingResult {
		public final int burnTime;
		public final ItemStack container;

		public ExtractingResult(int burnTime, ItemStack container) {
			this.burnTime = burnTime;
			this.container = container;
		}

		public boolean hasContainer() {
			return container != null;
		}
	}
}
