// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.blocks;

import com.emoniph.witchery.ritual.RiteRegistry;
import com.emoniph.witchery.ritual.RitualStep;

import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;

public class BlockCircle extends Block {
    public BlockCircle() {
        super(Material.field_151576_e);
    }

    public static class TileEntityCircle extends TileEntity {
        public static class ActivatedRitual {
            public final RiteRegistry.Ritual ritual;
            public final ArrayList<RitualStep.SacrificedItem> sacrificedItems;

            public ActivatedRitual(RiteRegistry.Ritual ritual, ArrayList<RitualStep.SacrificedItem> sacrificedItems) {
                this.ritual = ritual;
                this.sacrificedItems = sacrificedItems;
            }
        }
    }
}
