// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.guis;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

import java.util.ArrayList;
import java.util.List;

public class AMGuiHelper {
    public static final AMGuiHelper instance = new AMGuiHelper();
    public boolean runCompendiumTicker;
    private int fastTicker;
    private int slowTicker;
    private final List<Object[]> compendiumBreadcrumbs = new ArrayList<Object[]>();

    public void tick() {
        if (!runCompendiumTicker) return;
        if (++fastTicker >= 40) {
            fastTicker = 0;
            slowTicker++;
        }
    }

    public int getFastTicker() {
        return fastTicker;
    }

    public int getSlowTicker() {
        return slowTicker;
    }

    public void clearCompendiumBreadcrumbs() {
        compendiumBreadcrumbs.clear();
    }

    public void pushCompendiumBreadcrumb(String id, int page, int type, Object... values) {
        compendiumBreadcrumbs.add(new Object[] {id, page, type, values});
    }

    public Object[] peekCompendiumBreadcrumb() {
        return compendiumBreadcrumbs.isEmpty() ? null : compendiumBreadcrumbs.get(compendiumBreadcrumbs.size() - 1);
    }

    public static void OpenCompendiumGui(ItemStack stack) {
        Object[] crumb = instance.peekCompendiumBreadcrumb();
        String id = crumb != null ? (String) crumb[0] : "";
        Minecraft.func_71410_x().func_147108_a(new GuiArcaneCompendium(id));
    }

    /**
     * This empty body draws nothing in this stub, unlike Ars Magica 2, where the helper renders
     * the icon at the given position and size.
     */
    public static void DrawIconAtXY(IIcon icon, float x, float y, float zLevel, int width, int height, boolean semitransparent) {
    }
}
