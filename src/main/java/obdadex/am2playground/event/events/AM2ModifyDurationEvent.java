package obdadex.am2playground.event.events;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.player.EntityPlayer;

/** Posted when AM2 changes a spell's duration by the caster's armour; listeners may change it. */
public class AM2ModifyDurationEvent extends Event {
	public final EntityPlayer caster;
	public int baseDuration;

	public AM2ModifyDurationEvent(EntityPlayer caster, int baseDuration) {
		this.caster = caster;
		this.baseDuration = baseDuration;
	}
}
