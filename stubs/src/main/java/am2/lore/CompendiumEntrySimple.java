// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.lore;

import am2.guis.GuiArcaneCompendium;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;
import net.minecraft.item.ItemStack;
import org.w3c.dom.Node;

public class CompendiumEntrySimple extends CompendiumEntry {
    public CompendiumEntrySimple(CompendiumEntryType type) {
        super(type);
    }

    @Override
    protected void parseEx(Node node) {
    }

    @SideOnly(Side.CLIENT)
    @Override
    protected GuiArcaneCompendium getCompendiumGui(String searchID, int meta) {
        return new GuiArcaneCompendium(searchID);
    }

    @Override
    public ItemStack getRepresentItemStack(String searchID, int meta) {
        return null;
    }
}
