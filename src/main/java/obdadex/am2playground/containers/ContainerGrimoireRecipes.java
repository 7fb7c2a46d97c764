/*
 * Backs a grimoire's spell-recipe editor: one recipe-book slot followed by the player's inventory,
 * with every read and edit passed to the shared InventoryGrimoireRecipe. Outside debug mode,
 * adding methods first enforce size caps and trim oversized entries: 255 parts for the main recipe
 * and 4 per shape group. On the client, each change is also sent through PGNetEvent before it is
 * applied locally. The network calls pass -1 as the group for main-recipe edits, which matches
 * getEntries, where -1 selects the main list. A modifier-only entry dropped into a group can be
 * merged into an existing line instead of being inserted.
 */
package obdadex.am2playground.containers;

import obdadex.am2playground.containers.inventory.InventoryGrimoireRecipe;
import obdadex.am2playground.containers.slots.SlotRecipebook;
import obdadex.am2playground.net.PGNetEvent;
import obdadex.am2playground.utils.GrimoireEntry;
import obdadex.am2playground.utils.GrimoireEntry.GrimoireLineEntry;
import obdadex.am2playground.utils.GrimoireEntry.GrimoireModifierData;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class ContainerGrimoireRecipes extends AbstractContainerGrimoire {

	public final InventoryGrimoireRecipe data;

	public ContainerGrimoireRecipes(InventoryPlayer invPlayer, ItemStack item, InventoryGrimoireRecipe data) {
		super(invPlayer, item, data);
		this.data = data;

		// Slot 0 is the recipe-book slot; getSlotItem and reset rely on it being the first slot
		// added.
		this.func_75146_a(new SlotRecipebook(data, 0, 23, 25));
		addPlayerInventory(invPlayer);
	}

	public ItemStack getSlotItem() {
		return this.data.func_70301_a(0);
	}

	public int getCurrentRecipeSize() {
		return data.recipeSize();
	}
	/**
	 * Tests one representative part: a line entry's shape, otherwise the first component,
	 * otherwise the first modifier key; an entry with no parts gives false.
	 */
	public boolean recipeContains(GrimoireEntry part) {
		if(part instanceof GrimoireEntry.GrimoireLineEntry)
			return data.hasSpellPart(((GrimoireEntry.GrimoireLineEntry) part).getShape());
		if(part.components().size() > 0)
			return data.hasSpellPart(part.components().getFirst());
		if(part.modifiers().size() > 0)
			return data.hasSpellPart(part.modifiers().iterator().next().getKey());
		return false;
	}
	public GrimoireEntry removeEntry(int index) {
		if(invPlayer.field_70458_d.field_70170_p.field_72995_K)
			PGNetEvent.sendDataChanges(-1, index);
		return data.removeEntry(index);
	}
	public void addEntry(GrimoireEntry node) {
		if(!data.debug) {
			// Example: with 250 parts already in the recipe, remain is 5, so a 7-part entry is cut
			// to its first 5 parts; at 255 or more, nothing is added.
			int remain = 255 - data.recipeSize();
			if(remain < 1)
				return;
			node = trimEntryToSize(node, remain);
			if(node == null)
				return;
		}
		if(invPlayer.field_70458_d.field_70170_p.field_72995_K)
			PGNetEvent.sendDataChanges(node);
		node.addGrimoireEntryLast(data);
	}
	/**
	 * Same caps as the appending overload; the entry is inserted locally at index + 1, while the
	 * network call carries the unshifted index.
	 */
	public void addEntry(int index, GrimoireEntry node) {
		if(!data.debug) {
			int remain = 255 - data.recipeSize();
			if(remain < 1)
				return;
			node = trimEntryToSize(node, remain);
			if(node == null)
				return;
		}
		if(invPlayer.field_70458_d.field_70170_p.field_72995_K)
			PGNetEvent.sendDataChanges(-1, index, node);
		node.addGrimoireEntry(index + 1, data);
	}
	public void addGroupEntry(int index, int group, GrimoireEntry node) {
		// Only a line entry can start a group, so a non-line entry aimed at an empty group is
		// dropped.
		if(!(node instanceof GrimoireEntry.GrimoireLineEntry) && data.getShapeGroupList(group).isEmpty())
			return;
		if(!data.debug) {
			// This mutates the caller's entry: components are stripped, so only a line's shape and
			// the modifiers can reach a group.
			node.components().clear();
			if(canMerge(index, group, node)) {
				merge(index, group, node);
				return;
			}
			// Example: a group of 3 parts leaves room for one part; an entry trimmed to zero parts
			// is dropped.
			int remain = 4 - data.shapeGroupSize(group);
			if(remain < 1)
				return;
			node = trimEntryToSize(node, remain);
			if(node == null || node.size() == 0)
				return;
		}
		if(invPlayer.field_70458_d.field_70170_p.field_72995_K)
			PGNetEvent.sendDataChanges(group, index, node);
		node.addShapeEntry(index + 1, group, data);
	}
	public GrimoireEntry removeGroupEntry(int index, int group) {
		if(invPlayer.field_70458_d.field_70170_p.field_72995_K)
			PGNetEvent.sendDataChanges(group, index);
		return data.removeShapeEntry(group, index);
	}
	public int getGroups() {
		return data.groups;
	}
	public int getGroupSize(int group) {
		return data.shapeGroupSize(group);
	}
	public String getSpellName() {
		return data.getSpellName();
	}
	public void setSpellName(String name) {
		// The raw name, possibly null, is what gets sent; only the local copy maps null to an
		// empty string.
		if(invPlayer.field_70458_d.field_70170_p.field_72995_K)
			PGNetEvent.sendDataChanges(name);
		data.setSpellName(name == null ? "" : name);
	}
	public void craftSpell() {
		// Outside debug mode, crafting needs a valid spell and a creative-mode player. Nothing is
		// crafted here; the client only sends a request.
		if(!data.isSpellValid() || !invPlayer.field_70458_d.field_71075_bZ.field_75098_d) {
			if(!data.debug)
				return;
		}
		if(invPlayer.field_70458_d.field_70170_p.field_72995_K)
			PGNetEvent.sendCraftSpell();
	}
	public void reset() {
		if(invPlayer.field_70458_d.field_70170_p.field_72995_K)
			PGNetEvent.sendReset();
		ItemStack slotItem = ((Slot) this.field_75151_b.get(0)).func_75211_c();
		// A spell item in the slot has its damage set to 0 and its custom name removed, then the
		// slot and container changes are pushed; otherwise the recipe data and name are cleared.
		if(slotItem != null && slotItem.func_77973_b() instanceof ItemSpellBase) {
			slotItem.func_77964_b(0);
			slotItem.func_135074_t();
			((Slot) this.field_75151_b.get(0)).func_75218_e();
			func_75142_b();
		}else {
			data.clear();
			data.setSpellName("");
		}
	}
	/**
	 * -1 selects the main recipe list; any other value is a shape-group number.
	 */
	public LinkedList<GrimoireLineEntry> getEntries(int entryOrder) {
		if(entryOrder == -1)
			return data.getRecipeList();
		return data.getShapeGroupList(entryOrder);
	}
	public boolean readOnly() {
		return !data.canModify;
	}

	/**
	 * Copies at most `to` parts into a new entry, counting a line's shape as one part, then
	 * components, then modifiers. Example: a line with components A, B and modifier M trimmed to 2
	 * keeps the shape and A. Null or already-fitting entries are returned as they are.
	 */
	private GrimoireEntry trimEntryToSize(GrimoireEntry node, int to) {
		if(node == null || node.size() <= to)
			return node;
		GrimoireEntry temp;
		if(node instanceof GrimoireLineEntry) {
			temp = new GrimoireLineEntry(((GrimoireLineEntry)node).getShape());
			--to;
		}else {
			temp = new GrimoireEntry();
		}
		for(ISpellComponent c : node.components()) {
			if(to-- <= 0)
				return temp;
			temp.addComponent(c);
		}
		for(Map.Entry<ISpellModifier,GrimoireModifierData> m : node.modifiers()) {
			if(to-- <= 0)
				return temp;
			temp.addModifier(m.getKey(), m.getValue());
		}
		return temp;
	}
	private boolean canMerge(int index, int g, GrimoireEntry node) {
		LinkedList<GrimoireLineEntry> group = data.getShapeGroupList(g);
		if(node instanceof GrimoireLineEntry || node.size() == 0 || group.isEmpty())
			return false;
		// Sums line sizes until the running total reaches index or the lines run out. Example:
		// sizes 2 and 3 with index 3 give i=2, then 5, so the second line is chosen.
		int i = 0;
		Iterator<GrimoireLineEntry> iter = group.iterator();
		GrimoireLineEntry it;
		do {
			it = iter.next();
			i+= it.size();
		}while(iter.hasNext() && i < index);
		// A merge is possible when the chosen line already holds at least one of the entry's
		// modifiers.
		boolean merged = false;
		for(Map.Entry<ISpellModifier,GrimoireModifierData> e : node.modifiers()) {
			merged |= it.hasSpellPart(e.getKey());
		}
		return merged;
	}
	/**
	 * Uses the same walk as canMerge to choose the line, then re-adds only the modifiers that line
	 * already has; the entry's other modifiers are discarded.
	 */
	public void merge(int index, int g, GrimoireEntry node) {
		if(invPlayer.field_70458_d.field_70170_p.field_72995_K)
			PGNetEvent.sendDataMerge(g, index, node);
		LinkedList<GrimoireLineEntry> group = data.getShapeGroupList(g);
		int i = 0;
		Iterator<GrimoireLineEntry> iter = group.iterator();
		GrimoireLineEntry it;
		do {
			it = iter.next();
			i+= it.size();
		}while(iter.hasNext() && i < index);
		for(Map.Entry<ISpellModifier,GrimoireModifierData> e : node.modifiers()) {
			if(it.hasSpellPart(e.getKey()))
				it.addModifier(e.getKey(), e.getValue());
		}
	}

	@Override
	public boolean func_75145_c(EntityPlayer player) {
		// Stays usable whatever the player's position or held item.
		return true;
	}

}
