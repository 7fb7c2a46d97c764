// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.util;

public class ResourceLocation {
    private final String resourceDomain;
    private final String resourcePath;

    public ResourceLocation(String domain, String path) {
        this.resourceDomain = domain;
        this.resourcePath = path;
    }

    /**
     * The domain keeps its case here, while Minecraft lowercases the domain taken from a single
     * string.
     */
    public ResourceLocation(String location) {
        int colon = location.indexOf(':');
        this.resourceDomain = colon > 0 ? location.substring(0, colon) : "minecraft";
        this.resourcePath = colon >= 0 ? location.substring(colon + 1) : location;
    }

    public String func_110623_a() {
        return resourcePath;
    }

    public String func_110624_b() {
        return resourceDomain;
    }

    @Override
    public String toString() {
        return resourceDomain + ":" + resourcePath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation && ((ResourceLocation) o).resourceDomain.equals(resourceDomain)
                && ((ResourceLocation) o).resourcePath.equals(resourcePath);
    }

    @Override
    public int hashCode() {
        return 31 * resourceDomain.hashCode() + resourcePath.hashCode();
    }
}
