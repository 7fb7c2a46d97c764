package obdadex.am2playground.spell.components;

import WayofTime.alchemicalWizardry.ModItems;

import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldInfo;

// Stops the rain in the world
public class EternalDrought extends AbstractComponent {

	public EternalDrought(int id) {
		super("EternalDrought", id, 4000, 400, 0.1f, EnumSet.of(Affinity.FIRE, Affinity.NATURE),
				new ItemStack(ItemsCommonProxy.essence, 1, 8),
				new ItemStack(ModItems.demonBloodShard),
				new ItemStack(ModItems.baseAlchemyItems));
	}

	@Override
	public boolean applyEffectBlock(ItemStack stack, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ,
			EntityLivingBase caster) {
		// The hit block is ignored. Block and entity hits both act on the whole world and always
		// report success, even if it is already dry.
		disableRain(world);
		return true;
	}

	@Override
	public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
		disableRain(world);
		return true;
	}

	private static void disableRain(World world) {
		world.func_72894_k(0);
		WorldInfo info = world.func_72912_H();
		info.func_76084_b(false);
		info.func_76080_g(Integer.MAX_VALUE); // Longest possible delay until the next rain
	}
}
