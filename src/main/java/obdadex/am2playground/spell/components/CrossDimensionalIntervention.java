package obdadex.am2playground.spell.components;

import obdadex.am2playground.api.interfaces.ISpellMetadata;
import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.utils.AMParticleFactory;
import obdadex.am2playground.utils.handlers.PGPower;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import am2.LogHelper;
import am2.api.spell.enums.Affinity;
import am2.blocks.tileentities.TileEntityCraftingAltar;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.utility.DimensionUtilities;

import com.emoniph.witchery.Witchery;
import com.emoniph.witchery.dimension.WorldProviderDreamWorld;
import com.emoniph.witchery.infusion.Infusion;
import com.emoniph.witchery.network.PacketPlayerStyle;

import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

// Teleports the target to the dimension and position of the altar the spell was crafted at
public class CrossDimensionalIntervention extends AbstractComponent implements ISpellMetadata {

	public CrossDimensionalIntervention(int id) {
		super("CrossDimensionalIntervention", id, 680, 0.55f,EnumSet.of(Affinity.ENDER),
				new ItemStack(ItemsCommonProxy.rune, 1, 9), "E:"+ PGPower.COSMIC.ID(),5000,
				new ItemStack(Items.field_151079_bi),
				new ItemStack(ItemsCommonProxy.itemOre, 1, 6),
				new ItemStack(ItemsCommonProxy.itemOre, 1, 7),
				new ItemStack(ItemsCommonProxy.essence, 1, 11));
	}
	
	@Override
	public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
		// Non-living targets are refused. p stays null unless the target is a server player, so
		// chat errors only reach server players.
		if (!(target instanceof EntityLivingBase)) return false;
		EntityPlayerMP p = (target instanceof EntityPlayerMP) ? (EntityPlayerMP) target : null;
		EntityLivingBase t = (EntityLivingBase) target;
		if (t.func_82165_m(BuffList.astralDistortion.field_76415_H)) {
			chatError(p, "am2pg.chatmsg.astraldistoration");
			return false;
		}
		// The buff check above runs on both sides. Everything after this runs on the server only,
		// and the client just reports success.
		if (world.field_72995_K) return true;
		
		// Destination read from the spell metadata
		int[] data = readDimension(stack);
		// Null when the spell has no metadata or it is not exactly 16 bytes long.
		if (data == null) {
			chatError(p, "am2pg.chatmsg.cdi_failed");
			return false;
		}
		// A target already in the destination dimension is refused instead of being moved within
		// it.
		if (t.field_71093_bK == data[0]) {
			chatError(p, "am2pg.chatmsg.cdi_already");
			return false;
		}
		

		
		WorldServer ws = MinecraftServer.func_71276_C().func_71218_a(data[0]);
		if (ws == null) {
			chatError(p, "am2pg.chatmsg.cdi_unknown");
			LogHelper.error("AM2PG failed to find dimesion with ID: '" + data[0] + "' for Cross-Dimensional drift.");
			return false;
		}

		if (PGCompat.witcheryLoaded) {
			// Keep Witchery's dream world state consistent
			NBTTagCompound tag = Infusion.getNBT(t);
			if (ws.field_73011_w instanceof WorldProviderDreamWorld) {
				WorldProviderDreamWorld.setPlayerHasNightmare(tag, false, false);
				WorldProviderDreamWorld.setPlayerIsSpiritWalking(tag, true);
			}
			if (t.field_70170_p.field_73011_w instanceof WorldProviderDreamWorld) {
				// Clear on departure
				WorldProviderDreamWorld.setPlayerIsSpiritWalking(tag, false);
			}
		}

		DimensionUtilities.doDimensionTransfer(t, data[0]);
		
		// Success is judged by the dimension after the transfer. The target lands on the block
		// centre, so an altar at 10,64,-3 gives 10.5,64.5,-2.5.
		if (t.field_71093_bK == data[0]) {
			t.func_70634_a(data[1] + 0.5, data[2] + 0.5, data[3] + 0.5);
			return true;
		} else {
			// Transfer failed: resync the player's style with the clients
			if (PGCompat.witcheryLoaded && p != null) Witchery.packetPipeline.sendToAll(new PacketPlayerStyle(p));
		}

		return false;
	}

	private static void chatError(EntityPlayer p, String unlocError) {
		if (p != null) p.func_145747_a(new ChatComponentText(StatCollector.func_74838_a(unlocError)));
	}
	
	/**
	 * The layout must match getPartMetadata: four big-endian ints in the order dimension, x, y, z.
	 */
	private int[] readDimension(ItemStack spell) {
		byte[] data = PGSpellHelper.getComponentMetadataFromStack(spell, this, 0);
		if (data != null && data.length == 16) {
			ByteBuffer buff = ByteBuffer.wrap(data);
			return new int[] {buff.getInt(), buff.getInt(), buff.getInt(), buff.getInt()};
		}
		return null;
	}

	// Stores the altar's dimension and coordinates
	@Override
	public byte[] getPartMetadata(ItemStack[] stacks, TileEntityCraftingAltar altar) {
		if (altar != null && altar.func_145831_w() != null) {
			ByteBuffer buff = ByteBuffer.allocate(16);
			buff.putInt(altar.func_145831_w().field_73011_w.field_76574_g);
			buff.putInt(altar.field_145851_c);
			buff.putInt(altar.field_145848_d);
			buff.putInt(altar.field_145849_e);
			return buff.array();
		}

		// An empty array fails the length check in readDimension, so casts of such a spell stop
		// with cdi_failed.
		return new byte[0];
	}
	
	@Override
	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
		for (int i = 0; i < 47; i++) {
			// The orbit radius falls between 0.75 and just under 1.75.
			double range = rand.nextDouble() + 0.75f;
			AMParticleFactory.AMParticleBuilder b = AMParticleFactory.createParticle("symbols", world, x, y, z).
					randomOffset(1.5D, target.field_70131_O * 0.9, 1.5D).
					age(25 + rand.nextInt(10)).
					scale(0.25f).
					color(rand.nextFloat(), rand.nextFloat(), rand.nextFloat()).color(colorModifier);
			// Roughly half the particles follow the target and the rest circle the fixed hit
			// point.
			if (rand.nextBoolean()) {
				b.orbitEntity(target, 0.08D, range);
			} else {
				b.orbitPosition(x, y, z, 0.08D, range);
			}
		}
	}
}
