/*
 * Forge event handlers that link Ars Magica spell casts with Botania blocks and items. A
 * client-only handler adds a phantom ink line to the tooltip of inked armor. A post-apply handler
 * teaches the fertilize skill to a player whose Grow component lands on a Botania flower. A
 * pre-apply handler lets CreateWater fill a petal apothecary, and cancels the normal spell effect
 * when it does. None of them runs until init registers the singleton on the Forge bus.
 */
package obdadex.am2playground.compat.botania;

import obdadex.am2playground.event.events.AM2SpellAppliedBlockEvent;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.handlers.PGConfig;
import obdadex.am2playground.utils.helpers.PGLearnHelper;

import am2.armor.AMArmor;
import am2.spell.components.CreateWater;
import am2.spell.components.Grow;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.Block;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

import vazkii.botania.api.item.IPhantomInkable;
import vazkii.botania.common.block.BlockModDoubleFlower;
import vazkii.botania.common.block.BlockModFlower;
import vazkii.botania.common.block.BlockSpecialFlower;
import vazkii.botania.common.block.decor.BlockFloatingFlower;
import vazkii.botania.common.block.tile.TileAltar;

public final class PGBotaniaEvents
{
	public static final PGBotaniaEvents INSTANCE = new PGBotaniaEvents();

	private PGBotaniaEvents() {}

	public static void init() {
		// Registers the instance rather than the class, so the non-static @SubscribeEvent methods
		// below receive events.
		MinecraftForge.EVENT_BUS.register(INSTANCE);
	}

	@SubscribeEvent
	@SideOnly(Side.CLIENT)
	public void tooltipPhantomInk(ItemTooltipEvent e) {
		// The item must be both AMArmor and IPhantomInkable; any other item, or a null stack,
		// leaves the tooltip unchanged.
		if (!(e.itemStack != null && e.itemStack.func_77973_b() instanceof AMArmor && e.itemStack.func_77973_b() instanceof IPhantomInkable)) return;
		IPhantomInkable item = (IPhantomInkable) e.itemStack.func_77973_b();
		// The line is added only while the GuiScreen key check passes. The lang string marks
		// formatting with ampersands, and swapping them for the section sign turns them into
		// Minecraft colour codes.
		if (GuiScreen.func_146272_n() && item.hasPhantomInk(e.itemStack))
			e.toolTip.add(StatCollector.func_74838_a("botaniamisc.hasPhantomInk").replaceAll("&", "\u00a7"));
	}

	@SubscribeEvent
	public void learnWitcheryPlantSpell(AM2SpellAppliedBlockEvent.Post e) {
		if (!(e.component instanceof Grow)) return;
		Block block = e.world.func_147439_a(e.blockX, e.blockY, e.blockZ);
		// Only the four Botania flower block classes count, and only a player caster can learn, so
		// mobs casting Grow are ignored.
		if (!(block instanceof BlockFloatingFlower || block instanceof BlockModFlower || block instanceof BlockModDoubleFlower || block instanceof BlockSpecialFlower) ||
				!(e.caster instanceof EntityPlayer)) return;
		EntityPlayer p = (EntityPlayer) e.caster;
		// Returning early for a known skill keeps learnSkill from running again on every later
		// Grow cast on a flower.
		if (PGLearnHelper.isSkillKnown(p, PGSpells.fertilize)) return;
		PGLearnHelper.learnSkill(p, PGSpells.fertilize);
	}

	@SubscribeEvent
	public void fixCauldrons(AM2SpellAppliedBlockEvent.Pre e) {
		// Does nothing when the config switch is off or another handler has already cancelled the
		// event.
		if (!PGConfig.createWaterFillTanks || e.isCanceled() || !(e.component instanceof CreateWater)) return;
		ForgeDirection side = ForgeDirection.getOrientation(e.blockFace);
		// Tries the targeted block first, then its neighbour on the hit face. Short-circuiting
		// means the neighbour is read only when the target is not an altar, and the spell is
		// cancelled when either one is an apothecary.
		e.setCanceled(
				waterFillApothecary(e.world, e.blockX, e.blockY, e.blockZ, side) ||
				waterFillApothecary(e.world, e.blockX + side.offsetX, e.blockY + side.offsetY, e.blockZ + side.offsetZ, ForgeDirection.UNKNOWN)
		);
	}

	/**
	 * Returns true whenever the tile at the spot is a TileAltar, which the caller turns into a
	 * cancel, and false otherwise; the side argument does not change the result.
	 */
	private static boolean waterFillApothecary(World w, int x, int y, int z, ForgeDirection side) {
		TileEntity tile = w.func_147438_o(x, y, z);
		if (!(tile instanceof TileAltar)) return false;
		// On the client copy of the world it reports success without touching the altar, so the
		// spell is cancelled there too.
		if (w.field_72995_K) return true;
		TileAltar apothecary = (TileAltar) tile;
		// An apothecary that already holds water is left as it is; one holding lava has the lava
		// cleared and drops one item of the given block.
		if (apothecary.hasWater() || apothecary.hasLava()) {
			if (apothecary.hasLava()) {
				apothecary.setLava(false);
				EntityItem cobble = new EntityItem(w, x, y, z, new ItemStack(Blocks.field_150343_Z));
				// Gives the drop an upward push of 0.5 and a random sideways push between 0 and
				// 0.1 on both x and z.
				cobble.func_70024_g(0.1F * w.field_73012_v.nextDouble(), 0.5D, 0.1F * w.field_73012_v.nextDouble());
				w.func_72838_d(cobble);
			}
			return true;
		}
		// Only an empty apothecary reaches this line and gets water.
		apothecary.setWater(true);
		return true;
	}
}
