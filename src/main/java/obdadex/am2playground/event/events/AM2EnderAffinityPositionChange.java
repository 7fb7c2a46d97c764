package obdadex.am2playground.event.events;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.EntityLivingBase;

/** Posted before the ender affinity stores a new position; cancelling it skips the change. */
@Cancelable
public class AM2EnderAffinityPositionChange extends Event {
	public final EntityLivingBase entity;

	public AM2EnderAffinityPositionChange(EntityLivingBase entity) {
		this.entity = entity;
	}
}
