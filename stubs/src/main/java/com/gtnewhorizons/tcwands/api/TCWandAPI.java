// Stand-in for com.gtnewhorizons.tcwands.api.TCWandAPI: only the members this mod uses.
package com.gtnewhorizons.tcwands.api;

import java.util.ArrayList;
import java.util.List;

import com.gtnewhorizons.tcwands.api.wrappers.CapWrapper;

public class TCWandAPI {

    public static final List<IWandRegistry> registries = new ArrayList<IWandRegistry>();
    public static final List<CapWrapper> caps = new ArrayList<CapWrapper>();
    public static final List<WandRecipeCreator> wandRecipes = new ArrayList<WandRecipeCreator>();
    public static final List<WandRecipeCreator> sceptreRecipes = new ArrayList<WandRecipeCreator>();

    public static void addRegistry(IWandRegistry registry) {
        registries.add(registry);
    }

    public static void regCap(CapWrapper cap) {
        caps.add(cap);
    }

    public static void registerAll() {
        for (IWandRegistry registry : registries)
            registry.register();
    }
}
