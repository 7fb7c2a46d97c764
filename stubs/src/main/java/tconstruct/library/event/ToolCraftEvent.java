// Stand-in for Tinkers' Construct: only the members this mod uses.
package tconstruct.library.event;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.nbt.NBTTagCompound;
import tconstruct.library.tools.ToolCore;
import tconstruct.library.tools.ToolMaterial;

public class ToolCraftEvent extends Event {
    public final ToolCore tool;
    public final NBTTagCompound toolTag;
    public final ToolMaterial[] materials;

    public ToolCraftEvent(ToolCore tool, NBTTagCompound toolTag, ToolMaterial[] materials) {
        this.tool = tool;
        this.toolTag = toolTag;
        this.materials = materials;
    }

    public static class NormalTool extends ToolCraftEvent {
        public NormalTool(ToolCore tool, NBTTagCompound toolTag, ToolMaterial[] materials) {
            super(tool, toolTag, materials);
        }
    }
}
