/*
 * Compendium entry for blocks whose search ID has the form "modid:name", optionally with an
 * "@suffix" after the name. Both the GUI and the representative stack look the block up through
 * GameRegistry by the mod ID and the name before "@".
 */
package obdadex.am2playground.lore;

import am2.guis.GuiArcaneCompendium;
import am2.lore.CompendiumEntry;
import am2.lore.CompendiumEntryTypes;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

import org.w3c.dom.Node;

public class PGCompendiumEntryBlock extends CompendiumEntry {

	public PGCompendiumEntryBlock(Node node) {
		super(CompendiumEntryTypes.instance.BLOCK);
		parse(node);
	}

	@SideOnly(Side.CLIENT)
	@Override
	protected GuiArcaneCompendium getCompendiumGui(String searchID, int meta) {
		// IDs without exactly one colon give no GUI. An unknown block gives a text-only page, and
		// meta -1 is shown as 0.
		String[] splitID = searchID.split(":");
		if (splitID.length != 2) return null;
		String[] split = splitID[1].split("@");
		Block block = GameRegistry.findBlock(splitID[0], split[0]);
		if (block != null) {
			return new GuiArcaneCompendium(searchID, block, meta == -1 ? 0 : meta);
		} else {
			return new GuiArcaneCompendium(searchID);
		}
	}

	/**
	 * Nothing beyond the base parse is read for blocks.
	 */
	@Override
	protected void parseEx(Node node) {}

	@Override
	public int compareTo(CompendiumEntry arg0) {
		// Every entry compares equal to any other.
		return 0;
	}

	@Override
	public ItemStack getRepresentItemStack(String searchID, int meta) {
		// As in the GUI lookup, an "@" suffix is stripped here. Meta -1 gives a stack with
		// default metadata.
		String[] splitID = searchID.split(":");
		if (splitID.length != 2) return null;
		Block block = GameRegistry.findBlock(splitID[0], splitID[1].split("@")[0]);
		if (block != null)
			return meta == -1 ? new ItemStack(block): new ItemStack(block, 1, meta);
		return null;
	}
}
