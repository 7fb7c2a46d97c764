/*
 * A plain, non-cancelable event whose four fields are final and set once by the constructor, so a
 * listener can read them but not replace them. Nothing in it tells the poster anything back.
 */
package obdadex.am2playground.event.events;

import am2.api.math.AMVector3;
import am2.playerextensions.AffinityData;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.Entity;

/** Posted when AM2 applies the affinity abilities of an entity. */
public class AM2AffinityAbilityEvent extends Event {
	public final AffinityData affinity;
	public final Entity entity;
	public final AMVector3 lastGroundPosition;
	public final boolean hasActivatedNightVision;

	public AM2AffinityAbilityEvent(AffinityData affinity, Entity entity, AMVector3 lastGroundPosition, boolean hasActivatedNightVision) {
		this.affinity = affinity;
		this.entity = entity;
		this.lastGroundPosition = lastGroundPosition;
		this.hasActivatedNightVision = hasActivatedNightVision;
	}
}
