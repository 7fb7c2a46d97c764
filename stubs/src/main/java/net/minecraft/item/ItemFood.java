// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class ItemFood extends Item {
    private final int healAmount;
    private final float saturationModifier;
    private final boolean isWolfsFavoriteMeat;
    private boolean alwaysEdible;

    public ItemFood(int heal, float saturation, boolean wolfMeat) {
        this.healAmount = heal;
        this.saturationModifier = saturation;
        this.isWolfsFavoriteMeat = wolfMeat;
    }

    public ItemFood(int heal, boolean wolfMeat) {
        this(heal, 0.6F, wolfMeat);
    }

    public ItemStack func_77654_b(ItemStack stack, World world, EntityPlayer player) {
        // No burp sound is played, unlike Minecraft.
        --stack.field_77994_a;
        player.func_71024_bL().func_75122_a(healAmount, saturationModifier);
        func_77849_c(stack, world, player);
        return stack;
    }

    protected void func_77849_c(ItemStack stack, World world, EntityPlayer player) {
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        return 32;
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // Minecraft also refuses when the player's damage is disabled, as in creative mode; this
        // stub checks only hunger.
        if (alwaysEdible || player.func_71024_bL().func_75116_a() < 20) player.func_71008_a(stack, func_77626_a(stack));
        return stack;
    }

    public int func_150905_g(ItemStack stack) {
        return healAmount;
    }

    public float func_150906_h(ItemStack stack) {
        return saturationModifier;
    }

    public boolean func_77845_h() {
        return isWolfsFavoriteMeat;
    }

    public ItemFood func_77848_i() {
        alwaysEdible = true;
        return this;
    }
}
