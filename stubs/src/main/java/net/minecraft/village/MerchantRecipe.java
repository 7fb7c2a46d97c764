// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.village;

import net.minecraft.item.ItemStack;

public class MerchantRecipe {
    private ItemStack itemToBuy;
    private ItemStack secondItemToBuy;
    private ItemStack itemToSell;

    public MerchantRecipe(ItemStack buy, ItemStack secondBuy, ItemStack sell) {
        this.itemToBuy = buy;
        this.secondItemToBuy = secondBuy;
        this.itemToSell = sell;
    }

    public MerchantRecipe(ItemStack buy, ItemStack sell) {
        this(buy, null, sell);
    }

    public ItemStack func_77394_a() {
        return itemToBuy;
    }

    public ItemStack func_77396_b() {
        return secondItemToBuy;
    }

    public boolean func_77398_c() {
        return secondItemToBuy != null;
    }

    public ItemStack func_77397_d() {
        return itemToSell;
    }

    public boolean func_77393_a(MerchantRecipe other) {
        // Compares stacks with func_77969_a, where Minecraft checks only that the items are the
        // same.
        if (!itemToBuy.func_77969_a(other.itemToBuy) || !itemToSell.func_77969_a(other.itemToSell)) return false;
        return secondItemToBuy == null ? other.secondItemToBuy == null : other.secondItemToBuy != null && secondItemToBuy.func_77969_a(other.secondItemToBuy);
    }
}
