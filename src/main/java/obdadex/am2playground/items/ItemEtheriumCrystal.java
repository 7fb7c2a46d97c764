/*
 * An item whose metadata is an AM2 power type ID, read back through PGMiscHelper both for its
 * extra text line and for its tint. The creative list shows the uncharged crystal first, then one
 * crystal for each other power type.
 */
package obdadex.am2playground.items;

import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.power.PowerTypes;
import am2.items.ItemsCommonProxy;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * A crystal of etherium; the metadata is the ID of its power type, 0 (NONE) for an uncharged one.
 */
public class ItemEtheriumCrystal extends ItemBase {

    public ItemEtheriumCrystal() {
        super("etheriumCrystal", 64, ItemsCommonProxy.itemTab);
        func_77627_a(true);
        func_77656_e(0);
    }

    @Override
    protected void addText(ItemStack stack, EntityPlayer player, List<String> list, boolean par4) {
        // The metadata is mapped back to a power type. NONE adds no line, so an uncharged crystal
        // shows no type name.
        PowerTypes type = PGMiscHelper.getPowerType(stack.func_77960_j());
        if (type != PowerTypes.NONE)
            list.add(type.chatColor() + type.name());
    }

    @Override
    @SideOnly(Side.CLIENT)
    public int func_82790_a(ItemStack stack, int pass) {
        // -1 (no colour) leaves the uncharged crystal untinted.
        int color = PGMiscHelper.getColorFromPowerType(stack.func_77960_j());
        return color == -1 ? 0xFFFFFF : color;
    }

    @Override
    protected void addVariantsToCreativeTab(List<ItemStack> list) {
        // NONE is added explicitly and skipped in the loop, so it appears exactly once and first,
        // whatever order PowerTypes.all() returns.
        list.add(new ItemStack(this, 1, PowerTypes.NONE.ID()));
        for (PowerTypes type : PowerTypes.all())
            if (type != PowerTypes.NONE)
                list.add(new ItemStack(this, 1, type.ID()));
    }
}
