// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.texture;

public class ResourceManager {
    public static String GetGuiTexturePath(String name) {
        return "textures/gui/" + name;
    }

    public static String getCustomBlockTexturePath(String name) {
        return "textures/blocks/custom/" + name;
    }

    public static String getMobTexturePath(String name) {
        return "textures/mobs/" + name;
    }
}
