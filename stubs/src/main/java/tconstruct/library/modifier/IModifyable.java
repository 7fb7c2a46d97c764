// Stand-in for Tinkers' Construct: only the members this mod uses.
package tconstruct.library.modifier;

public interface IModifyable {
    String getBaseTagName();

    String getModifyType();
}
