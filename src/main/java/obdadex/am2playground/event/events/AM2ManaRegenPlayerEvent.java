/*
 * Carries a player and a regen-tick count, with four subclasses that add only a distinct type, so
 * a listener subscribes to one stage by its subclass. FML's Event looks for @Cancelable up the
 * class chain, so each subclass is cancelable through the annotation on this base class.
 */
package obdadex.am2playground.event.events;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.player.EntityPlayer;

/** Posted at each stage of AM2's player mana regeneration; listeners may change the regen ticks. */
@Cancelable
public class AM2ManaRegenPlayerEvent extends Event {
	public final EntityPlayer player;
	/**
	 * Not final, so a listener may replace the count; the player stays fixed.
	 */
	public int regenTicks;

	public AM2ManaRegenPlayerEvent(EntityPlayer player, int regenTicks) {
		this.player = player;
		this.regenTicks = regenTicks;
	}

	public static class ArmorMaterial extends AM2ManaRegenPlayerEvent {
		public ArmorMaterial(EntityPlayer player, int regenTicks) {
			super(player, regenTicks);
		}
	}

	public static class SkillData extends AM2ManaRegenPlayerEvent {
		public SkillData(EntityPlayer player, int regenTicks) {
			super(player, regenTicks);
		}
	}

	public static class ArmorInfusion extends AM2ManaRegenPlayerEvent {
		public ArmorInfusion(EntityPlayer player, int regenTicks) {
			super(player, regenTicks);
		}
	}

	public static class End extends AM2ManaRegenPlayerEvent {
		public End(EntityPlayer player, int regenTicks) {
			super(player, regenTicks);
		}
	}
}
