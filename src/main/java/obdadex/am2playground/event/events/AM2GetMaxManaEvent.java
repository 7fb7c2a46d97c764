package obdadex.am2playground.event.events;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.EntityLivingBase;

/** Posted when AM2 reads an entity's max mana; listeners may change it. */
public class AM2GetMaxManaEvent extends Event {
	public final EntityLivingBase entity;
	public float maxMana;

	public AM2GetMaxManaEvent(EntityLivingBase entity, float maxMana) {
		this.entity = entity;
		this.maxMana = maxMana;
	}
}
