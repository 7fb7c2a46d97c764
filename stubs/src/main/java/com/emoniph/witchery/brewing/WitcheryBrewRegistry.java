// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing;

import com.emoniph.witchery.Witchery;
import com.emoniph.witchery.brewing.action.BrewAction;
import com.emoniph.witchery.brewing.action.BrewActionDispersal;
import com.emoniph.witchery.brewing.action.BrewActionEffect;
import com.emoniph.witchery.brewing.action.BrewActionRitualRecipe;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.MovingObjectPosition;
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

    private ItemStack item(NBTTagList items, int i) {
        return ItemStack.func_77949_a(items.func_150305_b(i));
    }

    /**
     * The cauldron taking an ingredient: the brew holds one level, which its actions may raise
     * (augmentEffectLevels), and each effect uses its own level; it refuses the ingredient (false)
     * when an action refuses or the effects would need more levels than there are.
     */
    public boolean addToBrew(NBTTagCompound brew, ItemStack stack) {
        NBTTagList items = brew.func_150295_c(INGREDIENTS, 10);
        EffectLevelCounter levels = new EffectLevelCounter(1);
        int used = 0;
        for (int i = 0; i <= items.func_74745_c(); i++) {
            BrewAction action = getActionForItemStack(i < items.func_74745_c() ? item(items, i) : stack);
            if (action != null && !action.augmentEffectLevels(levels))
                return false;
            if (action instanceof BrewActionEffect)
                used += ((BrewActionEffect) action).getEffectLevel().level;
        }
        if (used > levels.getAvailableLevels())
            return false;
        items.func_74742_a(stack.func_77955_b(new NBTTagCompound()));
        brew.func_74782_a(INGREDIENTS, items);
        return true;
    }

    /** The cauldron's ritual: a brew of a ritual recipe's initial item, then its ingredients in order, makes its result. */
    public ItemStack getRitualResult(NBTTagCompound brew) {
        NBTTagList items = brew.func_150295_c(INGREDIENTS, 10);
        for (BrewAction action : ingredients.values()) {
            if (!(action instanceof BrewActionRitualRecipe))
                continue;
            for (BrewActionRitualRecipe.Recipe recipe : ((BrewActionRitualRecipe) action).getExpandedRecipes()) {
                boolean same = items.func_74745_c() == recipe.ingredients.length + 1;
                for (int i = 0; same && i < items.func_74745_c(); i++)
                    same = BrewItemKey.fromStack(item(items, i)).equals(BrewItemKey.fromStack(i == 0 ? recipe.initialItem : recipe.ingredients[i - 1]));
                if (same)
                    return recipe.result.func_77946_l();
            }
        }
        return null;
    }

    /** A thrown brew landing: each action prepares the impact (lifetime, extent), then the brew's dispersal spreads it. */
    public void impactSplashPotion(World world, NBTTagCompound brew, MovingObjectPosition mop, ModifiersImpact modifiers) {
        NBTTagList items = brew.func_150295_c(INGREDIENTS, 10);
        Dispersal dispersal = null;
        for (int i = 0; i < items.func_74745_c(); i++) {
            BrewAction action = getActionForItemStack(item(items, i));
            if (action != null)
                action.prepareSplashPotion(world, modifiers);
            if (action instanceof BrewActionDispersal)
                dispersal = ((BrewActionDispersal) action).getDispersal();
        }
        if (dispersal != null)
            dispersal.onImpactSplashPotion(world, brew, mop, modifiers);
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
