// Stand-in for Ars Magica 2: only the members this mod uses.
package am2;

import am2.api.blocks.MultiblockStructureDefinition;
import am2.api.spell.component.interfaces.IRitualInteraction;
import am2.blocks.BlocksCommonProxy;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.block.Block;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class RitualShapeHelper {
    public static final RitualShapeHelper instance = new RitualShapeHelper();

    public final MultiblockStructureDefinition hourglass;
    public final MultiblockStructureDefinition purification;
    public final MultiblockStructureDefinition ringedCross;

    private RitualShapeHelper() {
        hourglass = shape("hourglass", new int[][] {{-1, -2}, {0, -2}, {1, -2}, {0, -1}, {0, 1}, {-1, 2}, {0, 2}, {1, 2}}, new int[][] {{-2, 0}, {2, 0}});
        purification = shape("purification", new int[][] {{-2, -1}, {-2, 0}, {-2, 1}, {2, -1}, {2, 0}, {2, 1}, {-1, -2}, {0, -2}, {1, -2}, {-1, 2}, {0, 2}, {1, 2}}, new int[][] {{-2, -2}, {2, -2}, {-2, 2}, {2, 2}});
        ringedCross = shape("ringedCross", new int[][] {{-1, 0}, {-2, 0}, {1, 0}, {2, 0}, {0, -1}, {0, -2}, {0, 1}, {0, 2}}, new int[][] {{-1, -1}, {1, -1}, {-1, 1}, {1, 1}});
    }

    private static MultiblockStructureDefinition shape(String name, int[][] chalk, int[][] candles) {
        MultiblockStructureDefinition def = new MultiblockStructureDefinition(name);
        MultiblockStructureDefinition.StructureGroup group = def.createGroup(name, 0);
        add(def, group, chalk, new MultiblockStructureDefinition.BlockSource() {
            public Block get() {
                return BlocksCommonProxy.wizardChalk;
            }
        });
        add(def, group, candles, new MultiblockStructureDefinition.BlockSource() {
            public Block get() {
                return BlocksCommonProxy.candle;
            }
        });
        return def;
    }

    private static void add(MultiblockStructureDefinition def, MultiblockStructureDefinition.StructureGroup group, int[][] offsets, MultiblockStructureDefinition.BlockSource block) {
        for (int[] xz : offsets) def.addAllowedBlock(group, xz[0], 0, xz[1], block);
    }

    private List<EntityItem> itemsAround(IRitualInteraction ritual, World world, int x, int y, int z) {
        int r = ritual.getReagentSearchRadius();
        AxisAlignedBB box = AxisAlignedBB.func_72330_a(x - r, y - 1, z - r, x + r + 1, y + 2, z + r + 1);
        List<EntityItem> found = new ArrayList<EntityItem>();
        for (Object o : world.func_72872_a(EntityItem.class, box)) {
            EntityItem ei = (EntityItem) o;
            if (!ei.field_70128_L) found.add(ei);
        }
        return found;
    }

    private List<EntityItem> matchReagents(IRitualInteraction ritual, World world, int x, int y, int z) {
        List<EntityItem> around = itemsAround(ritual, world, x, y, z);
        List<EntityItem> used = new ArrayList<EntityItem>();
        ItemStack[] reagents = ritual.getReagents();
        if (reagents == null) return used;
        for (ItemStack reagent : reagents) {
            EntityItem match = null;
            for (EntityItem ei : around) {
                ItemStack s = ei.func_92059_d();
                if (used.contains(ei) || s == null) continue;
                if (s.func_77973_b() == reagent.func_77973_b() && s.func_77960_j() == reagent.func_77960_j() && s.field_77994_a >= reagent.field_77994_a) {
                    match = ei;
                    break;
                }
            }
            if (match == null) return null;
            used.add(match);
        }
        return used;
    }

    public ItemStack[] checkForRitual(IRitualInteraction ritual, World world, int x, int y, int z) {
        MultiblockStructureDefinition shape = ritual.getRitualShape();
        if (shape == null || !shape.checkStructure(world, x, y, z)) return null;
        List<EntityItem> used = matchReagents(ritual, world, x, y, z);
        if (used == null) return null;
        ItemStack[] result = new ItemStack[used.size()];
        for (int i = 0; i < result.length; i++) result[i] = used.get(i).func_92059_d();
        return result;
    }

    public void consumeRitualReagents(IRitualInteraction ritual, World world, int x, int y, int z) {
        List<EntityItem> used = matchReagents(ritual, world, x, y, z);
        if (used == null) return;
        ItemStack[] reagents = ritual.getReagents();
        for (int i = 0; i < used.size(); i++) {
            EntityItem ei = used.get(i);
            ItemStack s = ei.func_92059_d();
            s.field_77994_a -= reagents[i].field_77994_a;
            if (s.field_77994_a <= 0) ei.func_70106_y();
        }
    }

    public void consumeRitualShape(IRitualInteraction ritual, World world, int x, int y, int z) {
        MultiblockStructureDefinition shape = ritual.getRitualShape();
        MultiblockStructureDefinition.StructureGroup group = shape == null ? null : shape.getMatchingGroup(world, x, y, z);
        if (group == null) return;
        for (MultiblockStructureDefinition.BlockPos pos : group.blocks) {
            world.func_147468_f(x + pos.x, y + pos.y, z + pos.z);
        }
    }
}
