// Stand-in for Tinkers' Construct: the material and part registries this mod adds to.
package tconstruct.library;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import tconstruct.library.tools.ToolMaterial;

public class TConstructRegistry {
    public static final Map<Integer, ToolMaterial> toolMaterials = new HashMap<Integer, ToolMaterial>();
    public static final Map<String, ToolMaterial> toolMaterialStrings = new HashMap<String, ToolMaterial>();
    public static final List<Integer> defaultToolPartMaterials = new ArrayList<Integer>();
    public static final List<Integer> defaultShardMaterials = new ArrayList<Integer>();
    public static final Map<Integer, float[]> bowMaterials = new HashMap<Integer, float[]>();
    public static final Map<Integer, float[]> arrowMaterials = new HashMap<Integer, float[]>();
    public static final Map<List<Object>, ItemStack> patternPartMapping = new HashMap<List<Object>, ItemStack>();

    public static void addtoolMaterial(int materialID, ToolMaterial material) {
        if (toolMaterials.containsKey(materialID))
            throw new IllegalArgumentException("Tool material ID " + materialID + " is already occupied by " + toolMaterials.get(materialID).materialName);
        toolMaterials.put(materialID, material);
        toolMaterialStrings.put(material.materialName, material);
    }

    public static ToolMaterial getMaterial(int materialID) {
        return toolMaterials.get(materialID);
    }

    public static ToolMaterial getMaterial(String name) {
        return toolMaterialStrings.get(name);
    }

    public static void addDefaultToolPartMaterial(int materialID) {
        defaultToolPartMaterials.add(materialID);
    }

    public static void addDefaultShardMaterial(int materialID) {
        defaultShardMaterials.add(materialID);
    }

    public static void addBowMaterial(int materialID, int drawspeed, float flightSpeedMax) {
        bowMaterials.put(materialID, new float[] { drawspeed, flightSpeedMax });
    }

    public static void addArrowMaterial(int materialID, float mass, float breakChance) {
        arrowMaterials.put(materialID, new float[] { mass, breakChance });
    }

    public static void addPartMapping(Item woodPattern, int patternMeta, int materialID, ItemStack output) {
        patternPartMapping.put(Arrays.<Object>asList(woodPattern, patternMeta, materialID), output);
    }

    public static ItemStack getPartMapping(Item woodPattern, int patternMeta, int materialID) {
        return patternPartMapping.get(Arrays.<Object>asList(woodPattern, patternMeta, materialID));
    }
}
