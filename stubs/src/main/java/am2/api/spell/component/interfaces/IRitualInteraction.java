// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.spell.component.interfaces;

import am2.api.blocks.MultiblockStructureDefinition;
import net.minecraft.item.ItemStack;

public interface IRitualInteraction<T> {
    MultiblockStructureDefinition getRitualShape();

    ItemStack[] getReagents();

    int getReagentSearchRadius();
}
