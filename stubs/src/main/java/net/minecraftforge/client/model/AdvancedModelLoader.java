// Stand-in for Forge 1.7.10 (client): only the members this mod uses. Models keep their location and draw nothing.
package net.minecraftforge.client.model;

import net.minecraft.util.ResourceLocation;

public class AdvancedModelLoader {
    public static IModelCustom loadModel(final ResourceLocation resource) {
        if (resource.func_110623_a().lastIndexOf('.') < 0) {
            throw new IllegalArgumentException("The resource name " + resource + " is not valid");
        }
        return new IModelCustom() {
            @Override
            public void renderAll() {
            }

            @Override
            public void renderPart(String partName) {
            }

            @Override
            public String toString() {
                return resource.toString();
            }
        };
    }
}
