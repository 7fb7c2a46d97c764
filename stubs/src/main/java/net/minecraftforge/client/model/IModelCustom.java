// Stand-in for Forge 1.7.10 (client): only the members this mod uses.
package net.minecraftforge.client.model;

public interface IModelCustom {
    void renderAll();

    void renderPart(String partName);
}
