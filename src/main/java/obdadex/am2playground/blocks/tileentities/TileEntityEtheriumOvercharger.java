/*
 * Pushes stored power from this block into the neighbouring power node it faces, and lets that
 * node fill past its own capacity. func_145845_h does one transfer when the world's field_72995_K
 * flag is clear, no redstone signal is present and tickCounter is zero. getLookingTile finds the
 * target through getDirection and isValidTile. Focus counts inherited from TileEntityUniversal set
 * the overfill multiple, the transfer loss, the charge rate and the request interval. Each power
 * type that moves also draws a pair of bolts toward the facing side.
 */
package obdadex.am2playground.blocks.tileentities;

import am2.AMCore;
import am2.api.power.IPowerNode;
import am2.api.power.PowerTypes;
import am2.blocks.tileentities.TileEntityManaBattery;
import am2.items.ItemsCommonProxy;
import am2.power.PowerNodeRegistry;

import java.util.Random;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class TileEntityEtheriumOvercharger extends TileEntityUniversal {

    public TileEntityEtheriumOvercharger() {
        // Capacity is 100,000, and the base charge rate of 1,000 is the most delivered per type
        // per transfer before charge focuses multiply it.
        super(100_000, 1_000);
    }

    @Override
    public void func_145845_h() {
        super.func_145845_h();
        if (field_145850_b == null || field_145850_b.field_72995_K) {
            return;
        }
        // Skipped while redstone powered and on every call where tickCounter is not zero.
        if (isRedstonePowered() || tickCounter != 0) {
            return;
        }
        IPowerNode<?> node = getLookingTile();
        if (node == null) {
            return;
        }
        // This is the overfill multiple, one plus the summed focus levels. A level-0 focus and a
        // level-2 focus give 1+1+3 = 5, so the target may hold up to five times its capacity.
        int level = 1+countByLevel();
        PowerNodeRegistry power = getPower();
        // lossy is the ratio of power drawn to power delivered: 1.08 with no mana focus, 1.04 with
        // one.
        float lossy = 1f+getCost();
        for (PowerTypes type : node.getValidPowerTypes()) {
            // charge is what this block spends. It takes the target's headroom (capacity*level
            // minus stored), caps it at getChargeRate, scales it up by lossy, then caps it by this
            // block's own store. Example: no focuses, an empty target of capacity 5000 and 50,000
            // held here give min(50000, 1.08*min(1000, 5000)) = 1080.
            float charge = Math.min(
                    power.getPower(this, type),
                    lossy * Math.min(
                            getChargeRate(),
                            node.getCapacity() * level - power.getPower(node, type)
                    )
            );
            // A target at or past its limit gives negative headroom and an empty store gives zero;
            // either way the type is skipped.
            if (charge <= 0) {
                continue;
            }
            // The target gains charge/lossy, 1000 in the example, while this block pays the full
            // 1080 on the next line.
            power.getPowerNodeData(node).setPower(type, power.getPower(node, type)+charge/lossy);
            power.consumePower(this, type, charge);
            // Each bolt runs from near the block centre toward the facing side, with 0.1875 jitter
            // at the start and 0.0625 at the end.
            bolt(field_145850_b, field_145851_c + 0.5, field_145848_d + 0.5, field_145849_e + 0.5, 0.1875, 0.0625, ForgeDirection.getOrientation(field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e)), 2);
        }
    }

    /**
     * Draws the given number of bolts from a point jittered by o1 around (x, y, z) to a point half
     * a block along s jittered by o2. Jitter falls only on the two axes across s.
     */
    private static void bolt(World w, double x, double y, double z, double o1, double o2, ForgeDirection s, int bolts) {
        Random r = w.field_73012_v;
        while (bolts-- > 0) {
            AMCore.proxy.particleManager.BoltFromPointToPoint(w,
                    x+offset(o1, r, s.offsetX),
                    y+offset(o1, r, s.offsetY),
                    z+offset(o1, r, s.offsetZ),
                    x+offset(o2, r, s.offsetX)+s.offsetX/2F,
                    y+offset(o2, r, s.offsetY)+s.offsetY/2F,
                    z+offset(o2, r, s.offsetZ)+s.offsetZ/2F);
        }
    }

    /**
     * Returns a Gaussian sample clamped to [-1, 1] times mult. It is zeroed when d is the ±1
     * component of the facing axis, so for s along z only x and y vary.
     */
    private static double offset(double mult, Random r, double d) {
        return (1-Math.abs(d))*mult*MathHelper.func_151237_a(r.nextGaussian(), -1, 1);
    }

    /**
     * Targets must be power nodes that accept requests; overchargers and both battery kinds are
     * excluded, so an overcharger never feeds another overcharger or a battery.
     */
    public static boolean isValidTile(TileEntity te) {
        return te instanceof IPowerNode
                && !(te instanceof TileEntityEtheriumOvercharger)
                && !(te instanceof TileEntityManaBattery)
                && !(te instanceof TileEntityEtheriumBattery)
                && ((IPowerNode<?>)(te)).canRequestPower();
    }

    /**
     * Returns the node in the adjacent block along getDirection. It returns null when that block
     * fails isValidTile, which includes an empty position, since instanceof is false for null.
     */
    public IPowerNode<?> getLookingTile() {
        ForgeDirection look = getDirection();
        TileEntity te = field_145850_b.func_147438_o(
                field_145851_c+look.offsetX,
                field_145848_d+look.offsetY,
                field_145849_e+look.offsetZ);
        if (!isValidTile(te)) {
            return null;
        }
        return (IPowerNode<?>)te;
    }

    /**
     * The value func_72805_g returns for this position is read as a ForgeDirection ordinal, so the
     * facing is kept in the block, not in this tile entity's NBT.
     */
    public ForgeDirection getDirection() {
        return ForgeDirection.getOrientation(field_145850_b.func_72805_g(
                field_145851_c,
                field_145848_d,
                field_145849_e));
    }

    /**
     * Writes the ordinal with flag 3 only when it differs from the current value. shouldRefresh
     * keeps this tile entity when only that value changes.
     */
    public void setDirection(ForgeDirection direction) {
        int meta = direction.ordinal();
        if (meta == field_145850_b.func_72805_g(
                field_145851_c,
                field_145848_d,
                field_145849_e)) {
            return;
        }
        field_145850_b.func_72921_c(
                field_145851_c,
                field_145848_d,
                field_145849_e,
                meta,
                3);
    }

    /**
     * Returns 20 divided by 2 to the number of charge focuses: 0 to 3 focuses give 20, 10, 5 and
     * 2. Three focus slots keep the divisor at most 8, so the result never reaches zero.
     */
    @Override
    public int getRequestInterval() {
        return 20/(1<<countByOne(ItemsCommonProxy.chargeFocus));
    }

    @Override
    public PowerTypes[] getValidPowerTypes() {
        return PowerTypes.all();
    }

    /**
     * Loss fraction is 0.08, halved per mana focus, so three give 0.01.
     */
    public float getCost() {
        return .08f/(1<<countByOne(ItemsCommonProxy.manaFocus));
    }

    /**
     * Base rate times 1 plus 3 per charge focus gives 1000, 4000, 7000 or 10000.
     */
    @Override
    public int getChargeRate() {
        return super.getChargeRate()*(1+3*countByOne(ItemsCommonProxy.chargeFocus));
    }

}
