// Stand-in for Tinkers' Construct: materials the part builder accepts.
package tconstruct.library.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.item.ItemStack;

public class PatternBuilder {
    public static final PatternBuilder instance = new PatternBuilder();

    public final Map<String, MaterialSet> materialSets = new LinkedHashMap<String, MaterialSet>();

    public void registerFullMaterial(ItemStack material, int value, String key, ItemStack shard, ItemStack rod, int materialID) {
        materialSets.put(key, new MaterialSet(material, value, shard, rod, materialID));
    }

    public MaterialSet getMaterialSet(ItemStack material) {
        for (MaterialSet set : materialSets.values())
            if (set.material.func_77973_b() == material.func_77973_b() && set.material.func_77960_j() == material.func_77960_j())
                return set;
        return null;
    }

    public static class MaterialSet {
        public final ItemStack material;
        public final int value;
        public final ItemStack shard;
        public final ItemStack rod;
        public final int materialID;

        public MaterialSet(ItemStack material, int value, ItemStack shard, ItemStack rod, int materialID) {
            this.material = material;
            this.value = value;
            this.shard = shard;
            this.rod = rod;
            this.materialID = materialID;
        }
    }
}
