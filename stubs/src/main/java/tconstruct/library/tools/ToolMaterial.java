// Stand-in for Tinkers' Construct: only the members this mod uses.
package tconstruct.library.tools;

public class ToolMaterial {
    public final String materialName;
    public final String localizationString;
    public final int harvestLevel;
    public final int durability;
    public final int miningspeed;
    public final int attack;
    public final float handleModifier;
    public final int reinforced;
    public final float stonebound;
    public final String tipStyle;
    public final int primaryColor;

    public ToolMaterial(String name, String localizationString, int level, int durability, int speed, int damage,
            float handle, int reinforced, float stonebound, String style, int primaryColor) {
        this.materialName = name;
        this.localizationString = localizationString;
        this.harvestLevel = level;
        this.durability = durability;
        this.miningspeed = speed;
        this.attack = damage;
        this.handleModifier = handle;
        this.reinforced = reinforced;
        this.stonebound = stonebound;
        this.tipStyle = style;
        this.primaryColor = primaryColor;
    }
}
