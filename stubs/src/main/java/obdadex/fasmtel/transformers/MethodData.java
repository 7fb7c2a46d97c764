// Stand-in for the helper library obdadex.fasmtel, written from its callers in preloader/transformers/**.
package obdadex.fasmtel.transformers;

import java.util.function.Predicate;

import org.objectweb.asm.tree.MethodNode;

/** Names a method to patch (by name or SRG name, and by descriptor when one is given; "" means unused). */
public class MethodData {
    public final Predicate<MethodNode> patch;
    public final String name;
    public final String srgName;
    public final String desc;

    public MethodData(Predicate<MethodNode> patch, String name) {
        this(patch, name, "", "");
    }

    public MethodData(Predicate<MethodNode> patch, String name, String srgName) {
        this(patch, name, srgName, "");
    }

    public MethodData(Predicate<MethodNode> patch, String name, String srgName, String desc) {
        this.patch = patch;
        this.name = name;
        this.srgName = srgName;
        this.desc = desc;
    }

    public boolean matches(MethodNode method) {
        boolean named = (!name.isEmpty() && name.equals(method.name)) || (!srgName.isEmpty() && srgName.equals(method.name));
        if (name.isEmpty() && srgName.isEmpty()) named = true;
        return named && (desc.isEmpty() || desc.equals(method.desc));
    }
}
