package obdadex.am2playground.event.events;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.item.ItemStack;

/** Posted when AM2's Summon picks the class of the creature to summon; listeners may change it. */
public class AM2SummonSpecialClassEvent extends Event {
	public final ItemStack stack;
	public Class<?> clazz;

	public AM2SummonSpecialClassEvent(ItemStack stack, Class<?> clazz) {
		this.stack = stack;
		this.clazz = clazz;
	}
}
