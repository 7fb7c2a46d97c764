// Stand-in for Forge 1.7.10: only the members this mod uses; keeps recipe class names and categories.
package net.minecraftforge.oredict;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.crafting.IRecipe;

public class RecipeSorter {
    public enum Category {
        UNKNOWN, SHAPELESS, SHAPED
    }

    private static final Map<Class<?>, Category> categories = new LinkedHashMap<Class<?>, Category>();
    private static final Map<Class<?>, String> names = new LinkedHashMap<Class<?>, String>();

    /**
     * Forge orders recipes by the dependencies string when sorting the recipe list; this stub
     * ignores it and sorts nothing.
     */
    public static void register(String name, Class<?> recipe, Category category, String dependencies) {
        if (names.containsValue(name) && names.get(recipe) == null)
            throw new IllegalArgumentException("Recipe sorter name " + name + " is already taken");
        categories.put(recipe, category);
        names.put(recipe, name);
    }

    public static Category getCategory(IRecipe recipe) {
        for (Class<?> c = recipe.getClass(); c != null; c = c.getSuperclass()) {
            Category category = categories.get(c);
            if (category != null)
                return category;
        }
        return Category.UNKNOWN;
    }

    public static Map<Class<?>, String> getNames() {
        return Collections.unmodifiableMap(names);
    }
}
