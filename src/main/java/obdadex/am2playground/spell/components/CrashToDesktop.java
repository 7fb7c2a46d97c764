package obdadex.am2playground.spell.components;

import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.utils.AMParticleFactory;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellUtils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

// Wipes the target entity; players are kicked and their client world is corrupted
public class CrashToDesktop extends AbstractComponent {

	// Read into the target to strip its data and health
	private static final NBTTagCompound terminateEntityTag = new NBTTagCompound();
	static {
		// One tag instance is shared by every cast, so it must not be changed after this block.
		terminateEntityTag.func_74782_a("ForgeData", new NBTTagCompound());
		terminateEntityTag.func_74782_a("Attributes", new NBTTagList());
		terminateEntityTag.func_74782_a("ActiveEffects", new NBTTagList());
		terminateEntityTag.func_74776_a("HealF", 0F);
		terminateEntityTag.func_74768_a("Health", 0);
	}

	public CrashToDesktop(int id) {
		super("CrashToDesktop", id, 20000, Float.MAX_VALUE, 1f, EnumSet.of(Affinity.LIGHTNING, Affinity.FIRE, Affinity.LIFE),
				new ItemStack(ItemsCommonProxy.essence, 1, 7),
				new ItemStack(ItemsCommonProxy.essence, 1, 7),
				new ItemStack(ItemsCommonProxy.essence, 1, 3),
				new ItemStack(ItemsCommonProxy.essence, 1, 8),
				PGItems.resource(ItemResource.Types.voidParadox));
	}
	
	@Override
	public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
		// Position and rotation are saved before the tag is read and passed back right after it,
		// so the wiped entity stays where it was.
		double x = target.field_70165_t, y = target.field_70163_u, z = target.field_70161_v;
		float yaw = target.field_70177_z, pitch = target.field_70125_A;
		// Bye bye
		target.func_70020_e(terminateEntityTag);
		target.func_70080_a(x, y, z, yaw, pitch);
		target.func_70106_y();
		
		// This branch runs on both sides. The EntityPlayerMP check picks the server copy and the
		// world flag picks the client copy.
		if (target instanceof EntityPlayer) {
			if (target instanceof EntityPlayerMP) {
				EntityPlayerMP player = (EntityPlayerMP) target;
				player.field_71135_a.func_147360_c("Bye bye!");
			}
			if (world.field_72995_K) {
				doClientStuff((EntityPlayer) target);
			}
		}

		return true;
	}

	/**
	 * This exists only on the client, so it may only be called behind the client-side world check.
	 */
	@SideOnly(Side.CLIENT)
	private static void doClientStuff(EntityPlayer p) {
		// A NaN thundering strength breaks the client world
		if (p instanceof EntityClientPlayerMP) ((EntityClientPlayerMP) p).field_70170_p.field_73004_o = Float.NaN;
	}

	@Override
	public boolean applyEffectBlock(ItemStack stack, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ,
			EntityLivingBase caster) {

		// Only blocks holding a tile entity are affected. With the nonsolid-block modifier the
		// cast does nothing and reports failure.
		TileEntity te = world.func_147438_o(blockX, blockY, blockZ);
		if (te != null && !SpellUtils.instance.modifierIsPresent(SpellModifiers.TARGET_NONSOLID_BLOCKS, stack)) {
			world.func_147475_p(blockX, blockY, blockZ);
		} else return false;

		return true;
	}

	@Override
	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {

		// Particles step down by 1/16 each. The first starts 0.5 above y and the fifteenth ends
		// 0.375 below it (0.5 - 14/16), plus eye height when there is a target.
		for (int i = 0; i < 15; i++) {
			AMParticleFactory.createParticle((i > 7) ? "uu" : "ff", world, x, y - ((double) i / 16D) + 0.5 + ((target == null) ? 0 : target.func_70047_e()), z).randomOffset(1.5D,
					0, 1.5D).age(15).scale(0.25f).color(0.8F, 0.1F, 0.1F).color(colorModifier).floatUp(0.25F, -0.01f);
		}
	}
}
