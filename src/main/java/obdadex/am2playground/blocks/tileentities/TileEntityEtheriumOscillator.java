/*
 * Converts stored power of one chosen type into another through PGEtheriumConvertor, losing a
 * share that mana foci shrink. The in and out types start as NONE and must be set to two different
 * types before any conversion runs. On server ticks where tickCounter is a multiple of
 * getRequestInterval() and no redstone signal is present, it takes up to getCost() of input and
 * inserts the converted amount. It then pays only for what was actually inserted.
 */
package obdadex.am2playground.blocks.tileentities;

import obdadex.am2playground.utils.handlers.PGEtheriumConvertor;

import am2.api.power.PowerTypes;
import am2.items.ItemsCommonProxy;

import net.minecraft.nbt.NBTTagCompound;

public class TileEntityEtheriumOscillator extends TileEntityUniversal {
    protected PowerTypes in = PowerTypes.NONE;
    protected PowerTypes out = PowerTypes.NONE;

    public static final String ETHERIUM_IN_TAG = "ETHERIUM_IN_TYPE_ID";
    public static final String ETHERIUM_OUT_TAG = "ETHERIUM_OUT_TYPE_ID";

    public TileEntityEtheriumOscillator() {
        super(500, 250);
    }

    @Override
    public void func_145845_h() {
        super.func_145845_h();

        if (field_145850_b == null || isRedstonePowered()) return;

        if (field_145850_b.field_72995_K || in == PowerTypes.NONE || out == PowerTypes.NONE || in == out) return;

        if (tickCounter % getRequestInterval() != 0) return;

        // At most getCost() per cycle: 25 with no charge focus, 50 with one.
        float money = Math.min(getPower().getPower(this, in), getCost());

        // Nothing happens while the output already holds a full buffer.
        if (getPower().checkPower(this, out, getCapacity())) return;

        // The loss is 25%, halved per mana focus: a converted 100 becomes 75, or 87.5 with one
        // focus.
        float conversion = PGEtheriumConvertor.convert(in, money, out) * (1 - getLoss());
        if (conversion == 0) return;

        // With an item focus, a batch that would not fit whole is skipped instead of being partly
        // inserted.
        if (countByOne(ItemsCommonProxy.itemFocus) > 0 && getPower().checkPower(this, out, getCapacity() - conversion)) return;

        conversion -= getPower().insertPower(this, out, conversion);

        // Refund the input share of whatever could not be inserted
        if (conversion > 0) money -= PGEtheriumConvertor.convert(out, conversion, in);

        // Consumed only after the refund, so the input pays for the inserted output alone.
        getPower().consumePower(this, in, money);
    }

    public void setTypeIn(PowerTypes type) {
        // A type already used on either side is rejected, which keeps in and out distinct.
        if (in == type || out == type) return;

        // The old input type's stored power is wiped before switching.
        getPower().setPower(this, in, 0);
        in = type;
        sync();
    }

    public PowerTypes getTypeIn() {
        return in;
    }

    public void setTypeOut(PowerTypes type) {
        if (in == type || out == type) return;

        getPower().setPower(this, out, 0);
        out = type;
        sync();
    }

    public PowerTypes getTypeOut() {
        return out;
    }

    private void sync() {
        if (field_145850_b == null) return;

        func_70296_d();
        field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
    }

    @Override
    public PowerTypes[] getValidPowerTypes() {
        return new PowerTypes[] { in, out };
    }

    @Override
    public boolean canProvidePower(PowerTypes type) {
        return type == out;
    }

    @Override
    public boolean canRequestPower() {
        return in != PowerTypes.NONE;
    }

    private float getLoss() {
        return in == out ? 0.0F : 0.25F / (1 << countByOne(ItemsCommonProxy.manaFocus));
    }

    @Override
    public float getCapacity() {
        // Each level step adds one more base capacity.
        return super.getCapacity() * (1 + countByLevel());
    }

    private float getCost() {
        return 25.0F * (1 << countByOne(ItemsCommonProxy.chargeFocus));
    }

    @Override
    public int getRequestInterval() {
        // Each charge focus halves the inherited interval.
        return super.getRequestInterval() >> countByOne(ItemsCommonProxy.chargeFocus);
    }

    @Override
    protected void readNBTFamily(final NBTTagCompound family) {
        super.readNBTFamily(family);
        in = PowerTypes.getByID(family.func_74765_d(ETHERIUM_IN_TAG));
        out = PowerTypes.getByID(family.func_74765_d(ETHERIUM_OUT_TAG));
    }

    @Override
    protected NBTTagCompound writeNBTFamily(final NBTTagCompound family) {
        // Types are stored as short IDs and read back through getByID.
        family.func_74777_a(ETHERIUM_IN_TAG, (short) in.ID());
        family.func_74777_a(ETHERIUM_OUT_TAG, (short) out.ID());
        return super.writeNBTFamily(family);
    }
}
