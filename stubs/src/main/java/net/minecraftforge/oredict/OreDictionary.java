// Stand-in for Forge 1.7.10: only the members this mod uses; keeps ore names and their stacks, starting with the vanilla names the mod's recipes use.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class OreDictionary {
    public static final int WILDCARD_VALUE = Short.MAX_VALUE;

    private static final List<String> idToName = new ArrayList<String>();
    private static final List<ArrayList<ItemStack>> idToStack = new ArrayList<ArrayList<ItemStack>>();

    // Forge names the vanilla items at its start; only the names the mod's recipes ask for are stood in.
    static {
        registerOre("stickWood", Items.field_151055_y);
        registerOre("ingotIron", Items.field_151042_j);
        registerOre("ingotGold", Items.field_151043_k);
        registerOre("nuggetGold", Items.field_151074_bl);
        registerOre("gemDiamond", Items.field_151045_i);
        registerOre("gemEmerald", Items.field_151166_bC);
        registerOre("stone", new ItemStack(Blocks.field_150348_b));
        registerOre("blockGlass", new ItemStack(Blocks.field_150359_w));
        registerOre("blockGlassColorless", new ItemStack(Blocks.field_150359_w));
        registerOre("dyeRed", new ItemStack(Items.field_151100_aR, 1, 1));
        registerOre("dyeGreen", new ItemStack(Items.field_151100_aR, 1, 2));
        registerOre("dyeBlue", new ItemStack(Items.field_151100_aR, 1, 4));
        registerOre("dyeCyan", new ItemStack(Items.field_151100_aR, 1, 6));
    }

    public static synchronized int getOreID(String name) {
        int id = idToName.indexOf(name);
        if (id < 0) {
            idToName.add(name);
            idToStack.add(new ArrayList<ItemStack>());
            id = idToName.size() - 1;
        }
        return id;
    }

    public static String[] getOreNames() {
        return idToName.toArray(new String[idToName.size()]);
    }

    public static int[] getOreIDs(ItemStack stack) {
        if (stack == null || stack.func_77973_b() == null)
            throw new IllegalArgumentException("Stack can not be null!");
        List<Integer> ids = new ArrayList<Integer>();
        for (int id = 0; id < idToStack.size(); id++)
            for (ItemStack ore : idToStack.get(id))
                if (itemMatches(ore, stack, false)) {
                    ids.add(id);
                    break;
                }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = ids.get(i);
        return result;
    }

    public static ArrayList<ItemStack> getOres(String name) {
        // Forge returns a read-only view of the list; this stub returns the live list, so a
        // caller's changes edit the registry.
        return idToStack.get(getOreID(name));
    }

    public static void registerOre(String name, Item ore) {
        registerOre(name, new ItemStack(ore));
    }

    public static void registerOre(String name, Block ore) {
        registerOre(name, new ItemStack(ore, 1, WILDCARD_VALUE));
    }

    public static void registerOre(String name, ItemStack ore) {
        if (name == null || name.isEmpty() || ore == null || ore.func_77973_b() == null)
            return;
        // Forge also posts an OreRegisterEvent after adding; this stub posts none.
        idToStack.get(getOreID(name)).add(ore.func_77946_l());
    }

    public static boolean itemMatches(ItemStack target, ItemStack input, boolean strict) {
        if (input == null && target != null || input != null && target == null)
            return false;
        if (input == null)
            return true;
        return target.func_77973_b() == input.func_77973_b()
                && (target.func_77960_j() == WILDCARD_VALUE && !strict || target.func_77960_j() == input.func_77960_j());
    }
}
