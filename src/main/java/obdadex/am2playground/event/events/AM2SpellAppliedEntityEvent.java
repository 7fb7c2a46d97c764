/*
 * Carries the component, spell stack, world, caster and target, all final, with Pre and Post
 * subclasses that differ only in type so listeners can subscribe to one stage. The @Cancelable
 * here reaches both subclasses, since FML checks the class chain.
 */
package obdadex.am2playground.event.events;

import am2.api.spell.component.interfaces.ISpellComponent;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** Posted before and after a spell component is applied to an entity; cancelling Pre skips the component. */
@Cancelable
public class AM2SpellAppliedEntityEvent extends Event {
	public final ISpellComponent component;
	public final ItemStack stack;
	public final World world;
	public final EntityLivingBase caster;
	public final Entity target;

	/**
	 * The order here is world then caster, the reverse of the block event's caster then world, so
	 * a call copied from one to the other must swap them.
	 */
	public AM2SpellAppliedEntityEvent(ISpellComponent component, ItemStack stack, World world, EntityLivingBase caster, Entity target) {
		this.component = component;
		this.stack = stack;
		this.world = world;
		this.caster = caster;
		this.target = target;
	}

	public static class Pre extends AM2SpellAppliedEntityEvent {
		public Pre(ISpellComponent component, ItemStack stack, World world, EntityLivingBase caster, Entity target) {
			super(component, stack, world, caster, target);
		}
	}

	public static class Post extends AM2SpellAppliedEntityEvent {
		public Post(ISpellComponent component, ItemStack stack, World world, EntityLivingBase caster, Entity target) {
			super(component, stack, world, caster, target);
		}
	}
}
