/*
 * Armour imbuement with no effect: applyEffect always returns false, the only application type is
 * NONE, and cooldown and armour damage are both zero. Its ID is built from the tier passed to the
 * constructor, so each tier gives a different ID.
 */
package obdadex.am2playground.imbuement.imbuements;

import am2.api.items.armor.IArmorImbuement;
import am2.api.items.armor.ImbuementApplicationTypes;
import am2.api.items.armor.ImbuementTiers;

import java.util.EnumSet;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Invalid implements IArmorImbuement {
	private final ImbuementTiers tier;

	public Invalid(ImbuementTiers tier) {
		this.tier = tier;
	}

	@Override
	public String getID() {
		// The ID is "t" followed by the enum constant's name; for example, a tier constant named X
		// gives "tX".
		return "t" + tier.name();
	}

	@Override
	public int getIconIndex() {
		return 23;
	}

	@Override
	public ImbuementTiers getTier() {
		return this.tier;
	}

	@Override
	public EnumSet<ImbuementApplicationTypes> getApplicationTypes() {
		// NONE is the only application type listed, and applyEffect below reports failure whatever
		// it is passed.
		return EnumSet.of(ImbuementApplicationTypes.NONE);
	}

	@Override
	public boolean applyEffect(EntityPlayer entityPlayer, World world, ItemStack itemStack, ImbuementApplicationTypes imbuementApplicationTypes, Object... objects) {
		return false;
	}

	@Override
	public int[] getValidSlots() {
		return new int[] { 4, 5, 6 };
	}

	@Override
	public boolean canApplyOnCooldown() {
		return false;
	}

	@Override
	public int getCooldown() {
		return 0;
	}

	@Override
	public int getArmorDamage() {
		return 0;
	}
}
