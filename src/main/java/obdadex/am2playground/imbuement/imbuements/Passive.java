package obdadex.am2playground.imbuement.imbuements;

import am2.api.items.armor.ImbuementTiers;

/**
 * An imbuement that triggers nothing itself: the imbued item reads it by ID and scales its own
 * stats with it. Like Invalid it has no effect; it adds its own ID, icon and slots.
 */
public class Passive extends Invalid {
	private final String id;
	private final int iconIndex;
	private final int[] validSlots;

	public Passive(String id, int iconIndex, ImbuementTiers tier, int... validSlots) {
		super(tier);
		this.id = id;
		this.iconIndex = iconIndex;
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
	public int[] getValidSlots() {
		return validSlots;
	}
}
