// Stand-in for Tinkers' Construct: a tool part item, its damage the material ID.
package tconstruct.tools.items;

import net.minecraft.item.Item;

public class ToolPart extends Item {
    public final String partName;

    public ToolPart(String partName) {
        this.partName = partName;
    }
}
