/*
 * Carries a spell stack, target, damage source and a damage value. Pre and Post add nothing but
 * their type, so a listener picks a stage by the subclass it subscribes to. The base class and Pre
 * carry no @Cancelable, so only Post can be cancelled.
 */
package obdadex.am2playground.event.events;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;

/** Posted around the special damage AM2 deals with a spell; listeners may change the damage. */
public class AM2AttackSpecialEvent extends Event {
	public final ItemStack spell;
	public final Entity target;
	public final DamageSource damageSource;
	/**
	 * The only non-final field, so it is the one value a listener can change; the change shows to
	 * whoever holds the event after posting.
	 */
	public float damage;

	public AM2AttackSpecialEvent(ItemStack spell, Entity target, DamageSource damageSource, float damage) {
		this.spell = spell;
		this.target = target;
		this.damageSource = damageSource;
		this.damage = damage;
	}

	public static class Pre extends AM2AttackSpecialEvent {
		public Pre(ItemStack spell, Entity target, DamageSource damageSource, float damage) {
			super(spell, target, damageSource, damage);
		}
	}

	/** Cancelling it turns the damage into 0. */
	@Cancelable
	public static class Post extends AM2AttackSpecialEvent {
		public Post(ItemStack spell, Entity target, DamageSource damageSource, float damage) {
			super(spell, target, damageSource, damage);
		}
	}
}
