/*
 * Stores every power type in one large buffer and tints itself by the mix of types it currently
 * holds. On server-side ticks where the inherited tickCounter is zero it rebuilds the colour from
 * the power registry, and it pushes a block update only when that colour actually changed. The
 * colour is saved and restored through the NBT family tags. Charge foci shorten the request
 * interval and raise the charge rate, and mana foci multiply the capacity.
 */
package obdadex.am2playground.blocks.tileentities;

import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.power.PowerTypes;
import am2.items.ItemsCommonProxy;
import am2.power.PowerNodeRegistry;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.nbt.NBTTagCompound;

public class TileEntityEtheriumBattery extends TileEntityUniversal {
    /**
     * White until the first recolour or a saved tag says otherwise.
     */
    private int color = 0xFFFFFF;
    public static final String COLOR_TAG = "COLOR";

    public TileEntityEtheriumBattery() {
        super(1000000, 5000);
    }

    @Override
    public void func_145845_h() {
        super.func_145845_h();

        if (field_145850_b.field_72995_K) return;

        if (tickCounter == 0) {
            setColor(getColorFromPower(getPower()));
        }
    }

    public int getColor() {
        return color;
    }

    private void setColor(int newColor) {
        // Returning early on an equal colour avoids a block update on every recolour cycle.
        if (color == newColor) return;

        color = newColor;

        field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
    }

    public int getColorFromPower(PowerNodeRegistry power) {
        if (power == null) return 0xFFFFFF;

        List<Integer> colors = new LinkedList<Integer>();

        for (PowerTypes type : PowerTypes.all()) {
            // Only types with a positive stored amount count, so a battery holding two types
            // passes two colours to mixColors.
            if (power.getPower(this, type) <= 0) continue;

            colors.add(PGMiscHelper.getColorFromPowerType(type.ID()));
        }

        return PGMiscHelper.mixColors(colors);
    }

    @Override
    public PowerTypes[] getValidPowerTypes() {
        return PowerTypes.all();
    }

    @Override
    public boolean canProvidePower(PowerTypes type) {
        return true;
    }

    @Override
    public int getRequestInterval() {
        // Each charge focus halves the interval: 20 ticks with none, 10 with one, 5 with two.
        return 20 >> countByOne(ItemsCommonProxy.chargeFocus);
    }

    @Override
    public int getChargeRate() {
        return super.getChargeRate() * (1 + countByOne(ItemsCommonProxy.chargeFocus));
    }

    @Override
    public float getCapacity() {
        // Capacity doubles per mana focus, so two foci give four times the base.
        return super.getCapacity() * (1 << countByOne(ItemsCommonProxy.manaFocus));
    }

    @Override
    protected void readNBTFamily(NBTTagCompound family) {
        super.readNBTFamily(family);
        // A tag saved without a colour keeps the untinted white.
        if (family.func_74764_b(COLOR_TAG)) this.color = family.func_74762_e(COLOR_TAG);
    }

    @Override
    protected NBTTagCompound writeNBTFamily(NBTTagCompound family) {
        super.writeNBTFamily(family);
        family.func_74768_a(COLOR_TAG, color);
        return family;
    }
}
