package obdadex.am2playground.imbuement.imbuements;

import am2.api.items.armor.IArmorImbuement;
import am2.api.items.armor.ImbuementApplicationTypes;
import am2.api.items.armor.ImbuementTiers;

import java.util.EnumSet;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * An imbuement that triggers nothing itself: the imbued item reads it by ID and scales its own
 * stats with it.
 */
public class Passive implements IArmorImbuement {
	private final String id;
	private final int iconIndex;
	private final ImbuementTiers tier;
	private final int[] validSlots;

	public Passive(String id, int iconIndex, ImbuementTiers tier, int... validSlots) {
		this.id = id;
		this.iconIndex = iconIndex;
		this.tier = tier;
		this.validSlots = validSlots;
	}

	@Override
	public String getID() {
		return id;
	}

	@Override
	public int getIconIndex() {
		return iconIndex;
	}

	@Override
	public ImbuementTiers getTier() {
		return tier;
	}

	@Override
	public EnumSet<ImbuementApplicationTypes> getApplicationTypes() {
		return EnumSet.of(ImbuementApplicationTypes.NONE);
	}

	@Override
	public boolean applyEffect(EntityPlayer entityPlayer, World world, ItemStack itemStack, ImbuementApplicationTypes imbuementApplicationTypes, Object... objects) {
		return false;
	}

	@Override
	public int[] getValidSlots() {
		return validSlots;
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
