/*
 * Models one slot of a grimoire spell recipe: an ordered list of spell components plus modifiers
 * in insertion order, each modifier carrying a capped list of byte arrays. GrimoireLineEntry adds
 * a shape header that counts as one more element. The add methods place an entry into an
 * InventoryGrimoireRecipe, either as a new line after a located line or merged into an existing
 * line. They report the growth in element count through incRecipeSize, where counter 0 is the main
 * list and groupIndex + 1 is a shape group.
 */
package obdadex.am2playground.utils;

import obdadex.am2playground.containers.inventory.InventoryGrimoireRecipe;

import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.spell.shapes.MissingShape;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class GrimoireEntry {

	/**
	 * Placeholder shape for line entries created without a header. size() counts it, but
	 * shapeExists() treats it as absent.
	 */
	public static final ISpellShape TEMPORAL_SHAPE = new MissingShape();

	public static class GrimoireModifierData {
		/**
		 * Caps the add methods at 100 metadata arrays per modifier.
		 */
		protected static final byte maxCount = 100;
		private final ArrayList<byte[]> metadata = new ArrayList<>();

		public GrimoireModifierData() {
			// Starts with one single zero byte, so a default instance reports a count of 1.
			this(new byte[1]);
		}

		public GrimoireModifierData(byte[]... metadata) {
			this.metadata.addAll(Arrays.asList(metadata));
		}

		public void addModifierData(byte[]... metadata) {
			// Below the cap everything is added; otherwise only the arrays that fit are taken.
			// With 98 stored and 5 offered, just 2 are added, reaching 100.
			int plusCount = getCount() + metadata.length;
			if (plusCount < maxCount) this.metadata.addAll(Arrays.asList(metadata));
			else {
				int counter = getCount();
				for (byte[] data : metadata) {
					if (counter >= maxCount) break;
					this.metadata.add(data);
					counter++;
				}
			}
		}

		public void addModifierData(GrimoireModifierData datas) {
			int plusCount = getCount() + datas.getCount();
			if (plusCount < maxCount) this.metadata.addAll(datas.metadata);
			else {
				int counter = getCount();
				for (byte[] data : datas.metadata) {
					if (counter >= maxCount) break;
					this.metadata.add(data);
					counter++;
				}
			}
		}

		public byte getCount() { return (byte)metadata.size(); }

		public ArrayList<byte[]> getMetadata() { return metadata; }
	}

	public static class GrimoireLineEntry extends GrimoireEntry {

		private final ISpellShape shape;

		public GrimoireLineEntry() {
			this.shape = TEMPORAL_SHAPE;
		}

		public GrimoireLineEntry(ISpellShape header) {
			this.shape = header;
		}

		public ISpellShape getShape() {
			return shape;
		}

		public boolean shapeExists() {
			// A null header and TEMPORAL_SHAPE both count as no shape.
			return shape != null && shape != TEMPORAL_SHAPE;
		}

		@Override
		public int size() {
			// A null header adds nothing, but TEMPORAL_SHAPE adds 1, so a default line holding two
			// components has size 3.
			return super.size() + (shape == null ? 0 : 1);
		}
	}

	private final LinkedList<ISpellComponent> components = new LinkedList<>();
	private final LinkedHashMap<ISpellModifier, GrimoireModifierData> modifiers = new LinkedHashMap<>();

	public GrimoireEntry() { }

	public GrimoireEntry(ISpellComponent component) {
		components.add(component);
	}

	public GrimoireEntry(ISpellModifier modifier, GrimoireModifierData metadata) {
		modifiers.put(modifier, metadata);
	}

	public static ISpellPart getFirstSpellPart(GrimoireEntry entry) {
		if (entry instanceof GrimoireLineEntry) {
			GrimoireLineEntry shape = (GrimoireLineEntry)entry;
			// A line entry yields only a real shape. It yields null otherwise, even when it holds
			// components or modifiers.
			if (shape.shapeExists()) return shape.shape;
		}
		else {
			if (entry.components.size() > 0) return entry.components.getFirst();
			else if (entry.modifiers.size() > 0) return entry.modifiers.keySet().iterator().next();
		}
		return null;
	}

	public void addGrimoireEntry(int index, InventoryGrimoireRecipe inventoryGrimoireRecipe) {
		int i = 0;
		Iterator<GrimoireLineEntry> iter = inventoryGrimoireRecipe.getRecipeList().iterator();
		GrimoireLineEntry node;

		// Walks the lines summing their sizes until the total reaches index. The list must not be
		// empty, because the first next() runs unconditionally. With line sizes 3 and 4 and index
		// 5, the walk stops at the second line with i = 7.
		do {
			node = iter.next();
			i += node.size();
		} while (iter.hasNext() && i < index);

		if (this instanceof GrimoireLineEntry) {
			GrimoireLineEntry el = (GrimoireLineEntry)this;
			if (el.shapeExists()) {
				// A line entry with a real shape becomes a new line right after the located one
				// instead of being merged.
				inventoryGrimoireRecipe.getRecipeList().add(inventoryGrimoireRecipe.getRecipeList().indexOf(node) + 1, el);
				inventoryGrimoireRecipe.incRecipeSize(0, el.size());
				return;
			}
		}
		// The position inside the located line is index + size - i - 1, which for the example
		// above is 5 + 4 - 7 - 1 = 1. incRecipeSize receives the element count the merge added.
		inventoryGrimoireRecipe.incRecipeSize(0, node.addEntry(index + node.size() - i - 1, this));
	}

	public void addGrimoireEntryLast(InventoryGrimoireRecipe inventoryGrimoireRecipe) {
		if (this instanceof GrimoireLineEntry) {
			GrimoireLineEntry el = (GrimoireLineEntry)this;
			if (el.shapeExists()) {
				inventoryGrimoireRecipe.getRecipeList().addLast(el);
				inventoryGrimoireRecipe.incRecipeSize(0, el.size());
				return;
			}
		}
		// Entries other than shaped lines merge into the last line of the recipe list.
		inventoryGrimoireRecipe.incRecipeSize(0, inventoryGrimoireRecipe.getRecipeList().getLast().addEntry(this));
	}

	public void addShapeEntry(int index, int groupIndex, InventoryGrimoireRecipe inventoryGrimoireRecipe) {
		inventoryGrimoireRecipe.createNewShapeGroup(groupIndex);
		LinkedList<GrimoireLineEntry> group = inventoryGrimoireRecipe.getShapeGroupList(groupIndex);

		if (group.isEmpty()) {
			if (this instanceof GrimoireLineEntry) {
				GrimoireLineEntry el = (GrimoireLineEntry)this;
				if (el.shapeExists()) {
					group.addFirst(el);
					inventoryGrimoireRecipe.incRecipeSize(groupIndex + 1, el.size());
					return;
				}
			}
			// An empty group with no shape to head it gets a headerless line, whose null shape
			// adds nothing to size.
			GrimoireLineEntry node = new GrimoireLineEntry(null);
			group.addFirst(node);
			inventoryGrimoireRecipe.incRecipeSize(groupIndex + 1, node.addEntry(this));
			return;
		}

		int i = 0;
		Iterator<GrimoireLineEntry> iter = group.iterator();
		GrimoireLineEntry node;

		do {
			node = iter.next();
			i += node.size();
		} while (iter.hasNext() && i < index);

		if (this instanceof GrimoireLineEntry) {
			GrimoireLineEntry el = (GrimoireLineEntry)this;
			if (el.shapeExists()) {
				group.add(group.indexOf(node) + 1, el);
				inventoryGrimoireRecipe.incRecipeSize(groupIndex + 1, el.size());
				return;
			}
		}

		// Unlike addGrimoireEntry, this appends the entry to the located line rather than
		// inserting it at a position within it.
		inventoryGrimoireRecipe.incRecipeSize(groupIndex + 1, node.addEntry(this));
	}

	public GrimoireEntry(ISpellPart spellPart) {
		// A part that is both a component and a modifier is stored in both collections.
		if (spellPart instanceof ISpellComponent)
			components.add((ISpellComponent)spellPart);
		if (spellPart instanceof ISpellModifier)
			modifiers.put((ISpellModifier)spellPart, new GrimoireModifierData());
	}

	public int size() {
		return components.size() + modifiers.size();
	}

	private boolean hasComponent(ISpellComponent component) {
		return components.contains(component);
	}

	private boolean hasModifier(ISpellModifier mod) {
		return modifiers.containsKey(mod);
	}

	public boolean hasSpellPart(ISpellPart spellPart) {
		if (spellPart instanceof ISpellComponent) return hasComponent((ISpellComponent)spellPart);
		else if (spellPart instanceof ISpellModifier) return hasModifier((ISpellModifier)spellPart);
		return false;
	}

	public void addComponent(ISpellComponent component) {
		components.add(component);
	}

	public void addModifier(ISpellModifier mod, byte[]... datas) {
		// A modifier already present keeps its place and has the new arrays appended up to the
		// cap, so size() does not grow.
		if (!modifiers.containsKey(mod)) modifiers.put(mod, new GrimoireModifierData(datas));
		else modifiers.get(mod).addModifierData(datas);
	}

	public void addModifier(ISpellModifier mod, GrimoireModifierData datas) {
		if (!modifiers.containsKey(mod)) modifiers.put(mod, datas);
		else modifiers.get(mod).addModifierData(datas);
	}

	public void addModifiers(LinkedHashMap<ISpellModifier, GrimoireModifierData> modifiers) {
		for (Map.Entry<ISpellModifier, GrimoireModifierData> mod : modifiers.entrySet())
			addModifier(mod.getKey(), mod.getValue());
	}

	public void addSpellPart(ISpellPart spellPart) {
		if (spellPart instanceof ISpellComponent)
			addComponent((ISpellComponent)spellPart);
		if (spellPart instanceof ISpellModifier)
			addModifier((ISpellModifier)spellPart, new GrimoireModifierData());
	}

	public int addEntry(int index, GrimoireEntry e) {
		int size = size();
		// An index at or past the component count appends. Modifiers are merged the same way in
		// both cases.
		if (index >= components.size()) return addEntry(e);
		components.addAll(index, e.components);
		addModifiers(e.modifiers);
		// Returns the growth in size: merging 2 new components and one modifier already present
		// returns 2.
		return size() - size;
	}

	public int addEntry(GrimoireEntry e) {
		int size = size();
		components.addAll(e.components);
		addModifiers(e.modifiers);
		return size() - size;
	}

	public void clear() {
		components.clear();
		modifiers.clear();
	}

	/**
	 * Returns the live list, so changes made through it change this entry.
	 */
	public LinkedList<ISpellComponent> components() {
		return components;
	}

	/**
	 * The entry set is a live view of the modifier map, in insertion order.
	 */
	public Set<Map.Entry<ISpellModifier, GrimoireModifierData>> modifiers() { return modifiers.entrySet(); }
}
