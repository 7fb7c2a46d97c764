// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.containers;

import am2.api.spell.component.interfaces.ISpellModifier;
import am2.blocks.tileentities.TileEntityInscriptionTable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

public class ContainerInscriptionTable extends Container {
    public final InventoryPlayer inventoryPlayer;
    public final TileEntityInscriptionTable table;

    public ContainerInscriptionTable(TileEntityInscriptionTable table, InventoryPlayer inventoryPlayer) {
        this.table = table;
        this.inventoryPlayer = inventoryPlayer;
        func_75146_a(new Slot(table, 0, 102, 74));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) func_75146_a(new Slot(inventoryPlayer, col + row * 9 + 9, 30 + col * 18, 170 + row * 18));
        for (int col = 0; col < 9; col++) func_75146_a(new Slot(inventoryPlayer, col, 30 + col * 18, 228));
    }

    public boolean modifierCanBeAdded(ISpellModifier modifier) {
        int count = table.getModifierCount(modifier);
        return count <= 2;
    }

    public boolean func_75145_c(EntityPlayer player) {
        return table.func_70300_a(player);
    }
}
