package obdadex.am2playground.event.events;

import am2.api.spell.enums.ContingencyTypes;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.util.IIcon;

/** Posted when AM2 draws the icon of a contingency; listeners may give another icon. */
public class AM2RenderContingencyEvent extends Event {
	public final ContingencyTypes type;
	public IIcon icon;

	public AM2RenderContingencyEvent(IIcon icon, ContingencyTypes type) {
		this.icon = icon;
		this.type = type;
	}
}
