/*
 * Carries the component, spell stack, caster, world, the hit block's integer position and face,
 * and the exact impact point, all final. Pre and Post add nothing but their type, so a listener
 * chooses a stage by subscribing to one subclass. FML looks for @Cancelable up the class chain, so
 * the annotation here makes both Pre and Post cancelable.
 */
package obdadex.am2playground.event.events;

import am2.api.spell.component.interfaces.ISpellComponent;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** Posted before and after a spell component is applied to a block; cancelling Pre skips the component. */
@Cancelable
public class AM2SpellAppliedBlockEvent extends Event {
	public final ISpellComponent component;
	public final ItemStack stack;
	public final EntityLivingBase caster;
	public final World world;
	public final int blockX, blockY, blockZ, blockFace;
	/**
	 * The exact point where the spell struck, as doubles, unlike the integer block position above.
	 */
	public final double impactX, impactY, impactZ;

	/**
	 * Pre and Post pass their eleven arguments straight through in this order, so adding a field
	 * means changing all three constructors together.
	 */
	public AM2SpellAppliedBlockEvent(ISpellComponent component, ItemStack stack, EntityLivingBase caster, World world,
			int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ) {
		this.component = component;
		this.stack = stack;
		this.caster = caster;
		this.world = world;
		this.blockX = blockX;
		this.blockY = blockY;
		this.blockZ = blockZ;
		this.blockFace = blockFace;
		this.impactX = impactX;
		this.impactY = impactY;
		this.impactZ = impactZ;
	}

	public static class Pre extends AM2SpellAppliedBlockEvent {
		public Pre(ISpellComponent component, ItemStack stack, EntityLivingBase caster, World world,
				int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ) {
			super(component, stack, caster, world, blockX, blockY, blockZ, blockFace, impactX, impactY, impactZ);
		}
	}

	public static class Post extends AM2SpellAppliedBlockEvent {
		public Post(ISpellComponent component, ItemStack stack, EntityLivingBase caster, World world,
				int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ) {
			super(component, stack, caster, world, blockX, blockY, blockZ, blockFace, impactX, impactY, impactZ);
		}
	}
}
