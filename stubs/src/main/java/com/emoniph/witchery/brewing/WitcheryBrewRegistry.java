// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing;

import com.emoniph.witchery.Witchery;
import com.emoniph.witchery.brewing.action.BrewAction;
import com.emoniph.witchery.brewing.action.BrewActionEffect;
import com.emoniph.witchery.brewing.action.BrewActionRitualRecipe;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class WitcheryBrewRegistry {
    public static final WitcheryBrewRegistry INSTANCE = new WitcheryBrewRegistry();

    public static final String INGREDIENTS = "Items";
    public static final String COLOR = "Color";

    public final Map<BrewItemKey, BrewAction> ingredients = new LinkedHashMap<BrewItemKey, BrewAction>();

    private WitcheryBrewRegistry() {
        register(new BrewActionRitualRecipe(new BrewItemKey(Witchery.Items.CHALK_RITUAL), new AltarPower(0)));
    }

    public void register(BrewAction action) {
        ingredients.put(action.ITEM_KEY, action);
    }

    public BrewAction getActionForItemStack(ItemStack stack) {
        return stack == null ? null : ingredients.get(BrewItemKey.fromStack(stack));
    }

    public int getBrewColor(NBTTagCompound brew) {
        if (brew.func_74764_b(COLOR))
            return brew.func_74762_e(COLOR);
        NBTTagList items = brew.func_150295_c(INGREDIENTS, 10);
        for (int i = 0; i < items.func_74745_c(); i++) {
            BrewAction action = getActionForItemStack(ItemStack.func_77949_a(items.func_150305_b(i)));
            if (action instanceof BrewActionEffect && ((BrewActionEffect) action).getColor() != -1)
                return ((BrewActionEffect) action).getColor();
        }
        return 0;
    }

    private void forEachEffect(NBTTagCompound brew, ModifiersEffect modifiers, BiConsumer<BrewActionEffect, ItemStack> apply) {
        NBTTagList items = brew.func_150295_c(INGREDIENTS, 10);
        BrewActionEffect pending = null;
        ItemStack pendingStack = null;
        for (int i = 0; i < items.func_74745_c(); i++) {
            ItemStack stack = ItemStack.func_77949_a(items.func_150305_b(i));
            BrewAction action = getActionForItemStack(stack);
            if (action instanceof BrewActionEffect) {
                if (pending != null)
                    apply.accept(pending, pendingStack);
                pending = (BrewActionEffect) action;
                pendingStack = stack;
            } else if (action != null) {
                action.augmentEffectModifiers(modifiers);
            }
        }
        if (pending != null)
            apply.accept(pending, pendingStack);
    }

    public void applyToEntity(World world, EntityLivingBase target, NBTTagCompound brew, ModifiersEffect modifiers) {
        forEachEffect(brew, modifiers, (action, stack) -> action.applyToEntity(world, target, modifiers, stack));
    }

    public void applyToBlock(World world, int x, int y, int z, ForgeDirection side, int radius, NBTTagCompound brew, ModifiersEffect modifiers) {
        forEachEffect(brew, modifiers, (action, stack) -> action.applyToBlock(world, x, y, z, side, radius, modifiers, stack));
    }

    public void applyRitualToBlock(World world, int x, int y, int z, ForgeDirection side, int radius, NBTTagCompound brew, ModifiersRitual ritual, ModifiersEffect modifiers) {
        applyToBlock(world, x, y, z, side, radius, brew, modifiers);
        ritual.status = RitualStatus.COMPLETE;
    }
}
