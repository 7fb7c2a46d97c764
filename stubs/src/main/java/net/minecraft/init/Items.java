// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemDye;
import net.minecraft.item.ItemPotion;

/**
 * Builds every item itself at class load, names it by its field name and registers it at the next
 * free id from 256 in declaration order. In Minecraft these fields are looked up from items the
 * game has already registered, each with its own fixed id and name, so the ids and names here do
 * not match the game's.
 */
public class Items {
    private static int nextId = 256;

    public static final Item field_151007_F = register("field_151007_F", new Item());
    public static final Item field_151008_G = register("field_151008_G", new Item());
    public static final Item field_151009_A = register("field_151009_A", new Item());
    public static final Item field_151015_O = register("field_151015_O", new Item());
    public static final Item field_151016_H = register("field_151016_H", new Item());
    public static final Item field_151025_P = register("field_151025_P", new Item());
    public static final Item field_151026_S = register("field_151026_S", new Item());
    public static final Item field_151032_g = register("field_151032_g", new Item());
    public static final Item field_151033_d = register("field_151033_d", new Item());
    public static final Item field_151034_e = register("field_151034_e", new Item());
    public static final Item field_151042_j = register("field_151042_j", new Item());
    public static final Item field_151043_k = register("field_151043_k", new Item());
    public static final Item field_151045_i = register("field_151045_i", new Item());
    public static final Item field_151055_y = register("field_151055_y", new Item());
    public static final Item field_151061_bv = register("field_151061_bv", new Item());
    public static final Item field_151062_by = register("field_151062_by", new Item());
    public static final ItemPotion field_151068_bn = register("field_151068_bn", new ItemPotion());
    public static final Item field_151069_bo = register("field_151069_bo", new Item());
    public static final Item field_151072_bj = register("field_151072_bj", new Item());
    public static final Item field_151073_bk = register("field_151073_bk", new Item());
    public static final Item field_151074_bl = register("field_151074_bl", new Item());
    public static final Item field_151075_bm = register("field_151075_bm", new Item());
    public static final Item field_151079_bi = register("field_151079_bi", new Item());
    public static final Item field_151082_bd = register("field_151082_bd", new Item());
    public static final Item field_151084_co = register("field_151084_co", new Item());
    public static final Item field_151099_bA = register("field_151099_bA", new Item());
    public static final ItemDye field_151100_aR = register("field_151100_aR", new ItemDye());
    public static final Item field_151103_aS = register("field_151103_aS", new Item());
    public static final Item field_151107_aW = register("field_151107_aW", new Item());
    public static final Item field_151110_aK = register("field_151110_aK", new Item());
    public static final Item field_151111_aL = register("field_151111_aL", new Item());
    public static final Item field_151113_aN = register("field_151113_aN", new Item());
    public static final Item field_151116_aA = register("field_151116_aA", new Item());
    public static final Item field_151117_aB = register("field_151117_aB", new Item());
    public static final Item field_151119_aD = register("field_151119_aD", new Item());
    public static final Item field_151122_aG = register("field_151122_aG", new Item());
    public static final Item field_151123_aH = register("field_151123_aH", new Item());
    public static final Item field_151126_ay = register("field_151126_ay", new Item());
    public static final Item field_151128_bU = register("field_151128_bU", new Item());
    public static final Item field_151131_as = register("field_151131_as", new Item());
    public static final Item field_151133_ar = register("field_151133_ar", new Item());
    public static final Item field_151134_bR = register("field_151134_bR", new Item());
    public static final Item field_151144_bL = register("field_151144_bL", new Item());
    public static final Item field_151147_al = register("field_151147_al", new Item());
    public static final Item field_151150_bK = register("field_151150_bK", new Item());
    public static final Item field_151152_bP = register("field_151152_bP", new Item());
    public static final Item field_151156_bN = register("field_151156_bN", new Item());
    public static final Item field_151157_am = register("field_151157_am", new Item());
    public static final Item field_151159_an = register("field_151159_an", new Item());
    public static final Item field_151164_bB = register("field_151164_bB", new Item());
    public static final Item field_151166_bC = register("field_151166_bC", new Item());
    public static final Item field_151170_bI = register("field_151170_bI", new Item());

    private static <T extends Item> T register(String name, T item) {
        item.func_77655_b(name);
        int id = Item.field_150901_e.nextFreeId(nextId);
        nextId = id + 1;
        Item.field_150901_e.func_148756_a(id, name, item);
        return item;
    }
}
