// Stand-in for Tinkers' Construct: only the members this mod uses.
package tconstruct.library.armor;

public enum ArmorPart {
    Head, Chest, Legs, Feet
}
