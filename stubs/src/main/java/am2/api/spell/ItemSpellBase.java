// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.spell;

import net.minecraft.item.Item;

public class ItemSpellBase extends Item {
}
