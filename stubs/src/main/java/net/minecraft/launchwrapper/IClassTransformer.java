// Stand-in for the 1.7.10 launch wrapper: only the members this mod uses, with a working transforming class loader.
package net.minecraft.launchwrapper;

public interface IClassTransformer {
    byte[] transform(String name, String transformedName, byte[] basicClass);
}
