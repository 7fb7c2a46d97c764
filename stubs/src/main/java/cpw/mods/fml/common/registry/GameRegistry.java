// Stand-in for FML 1.7.10: only the members this mod uses; registries keep what is registered.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.IFuelHandler;
import cpw.mods.fml.common.Loader;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;

public class GameRegistry {
    private static final Map<String, Class<? extends TileEntity>> tileEntities = new LinkedHashMap<String, Class<? extends TileEntity>>();
    private static final List<IFuelHandler> fuelHandlers = new ArrayList<IFuelHandler>();
    private static final List<IRecipe> recipes = new ArrayList<IRecipe>();
    private static final List<ItemStack[]> smelting = new ArrayList<ItemStack[]>();

    private static String qualify(String name) {
        return name.indexOf(':') < 0 ? Loader.instance().activeModId() + ":" + name : name;
    }

    public static Item registerItem(Item item, String name) {
        String key = qualify(name);
        if (Item.field_150901_e.func_148741_d(key))
            throw new IllegalArgumentException("Duplicate item name " + key);
        Item.field_150901_e.func_148756_a(Item.field_150901_e.nextFreeId(4096), key, item);
        return item;
    }

    public static Block registerBlock(Block block, String name) {
        return registerBlock(block, ItemBlock.class, name);
    }

    public static Block registerBlock(Block block, Class<? extends ItemBlock> itemclass, String name) {
        String key = qualify(name);
        if (Block.field_149771_c.func_148741_d(key))
            throw new IllegalArgumentException("Duplicate block name " + key);
        int id = 1;
        while (Block.field_149771_c.func_148754_a(id) != null || Item.field_150901_e.func_148754_a(id) != null)
            id++;
        Block.field_149771_c.func_148756_a(id, key, block);
        if (itemclass != null) {
            try {
                Constructor<? extends ItemBlock> c = itemclass.getConstructor(Block.class);
                Item.field_150901_e.func_148756_a(id, key, c.newInstance(block));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create " + itemclass.getName() + " for " + key, e);
            }
        }
        return block;
    }

    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String id) {
        if (tileEntities.containsKey(id))
            throw new IllegalArgumentException("Duplicate tile entity id " + id);
        tileEntities.put(id, tileEntityClass);
        TileEntity.func_145826_a(tileEntityClass, id);
    }

    public static Map<String, Class<? extends TileEntity>> getTileEntities() {
        return Collections.unmodifiableMap(tileEntities);
    }

    public static void addRecipe(IRecipe recipe) {
        recipes.add(recipe);
        CraftingManager.func_77594_a().func_77592_b().add(recipe);
    }

    public static List<IRecipe> getRecipes() {
        return Collections.unmodifiableList(recipes);
    }

    public static void addSmelting(ItemStack input, ItemStack output, float xp) {
        smelting.add(new ItemStack[] { input, output });
        FurnaceRecipes.func_77602_a().func_151394_a(input, output, xp);
    }

    public static List<ItemStack[]> getSmelting() {
        return Collections.unmodifiableList(smelting);
    }

    public static void registerFuelHandler(IFuelHandler handler) {
        fuelHandlers.add(handler);
    }

    public static int getFuelValue(ItemStack itemStack) {
        int fuel = 0;
        for (IFuelHandler handler : fuelHandlers)
            fuel = Math.max(fuel, handler.getBurnTime(itemStack));
        return fuel;
    }

    public static List<IFuelHandler> getFuelHandlers() {
        return Collections.unmodifiableList(fuelHandlers);
    }

    public static Item findItem(String modId, String name) {
        return Item.field_150901_e.func_82594_a(modId + ":" + name);
    }

    public static Block findBlock(String modId, String name) {
        return Block.field_149771_c.func_82594_a(modId + ":" + name);
    }
}
