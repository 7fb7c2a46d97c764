// Stand-in for Tinkers' Construct: a modular tool item.
package tconstruct.library.tools;

import net.minecraft.item.Item;
import tconstruct.library.modifier.IModifyable;

public class ToolCore extends Item implements IModifyable {
    @Override
    public String getBaseTagName() {
        return "InfiTool";
    }

    @Override
    public String getModifyType() {
        return "Tool";
    }
}
