/*
 * Aether compat handler plus helpers that find a player's Aether accessory inventory across two
 * Aether variants. init hooks up PGAetherEvents, and postInit can register skyroot bucket
 * containers. The helpers detect the variant once by reflection and cache both the result and the
 * reflected migration field in static fields shared by both helper pairs. PGAetherEvents and
 * PGAetherBaublesRender read accessories through getAccessoriesIterable.
 */
package obdadex.am2playground.compat.aether;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.PGCompatBase;
import obdadex.am2playground.utils.handlers.PGConfig;

import com.gildedgames.the_aether.api.AetherAPI;
import com.gildedgames.the_aether.api.player.util.IAccessoryInventory;
import com.gildedgames.the_aether.inventory.InventoryAccessories;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.stream.IntStream;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public final class PGAetherCompat extends PGCompatBase {
    public static final PGAetherCompat INSTANCE = new PGAetherCompat();

    private PGAetherCompat(){}

    @Override
    public void init() {
        PGAetherEvents.init();
    }

    @Override
    public void postInit() {
        // The setting is checked only once, here at postInit.
        if (PGConfig.addAetherBuckets) PGAetherFluidRegistry.registerContainers();
    }

    // Aether versions with IAccessoryInventory#getAccessories expose the accessories directly;
    // AetherDeparture keeps them in a 'migrationInventoryAccessories' field read via reflection.
    public static IInventory getAccessoriesInventory(EntityPlayer p) {
        return getAccessoriesInventory(AetherAPI.get(p).getAccessoryInventory());
    }

    /**
     * Returns inv itself when the getAccessories method exists or inv already is an
     * InventoryAccessories; otherwise it returns the value of the reflected field. Any reflection
     * failure yields null, which callers must handle.
     */
    public static IInventory getAccessoriesInventory(IAccessoryInventory inv) {
        if (isOriginalAether == null) {
            try {
                // getDeclaredMethod throws instead of returning null, so a successful lookup means
                // true. The result is cached, so detection and its warning happen only on the
                // first call to either helper.
                isOriginalAether = IAccessoryInventory.class.getDeclaredMethod("getAccessories") != null;
            } catch (NoSuchMethodException e) {
                AM2PG.LOG.warn("AM2PG unable to detect Aether version correctly. This may cause errors, or you're using AetherDeparture :)");
                isOriginalAether = false;
            }
        }
        if (isOriginalAether) return inv;
        if (inv instanceof InventoryAccessories) return inv;

        // The field is looked up on the runtime class of the first inventory that needs it and
        // reused for later ones. If the lookup fails, the cache stays null, so the lookup and its
        // error repeat on every call.
        if (migrationAccessoriesField == null) {
            try {
                migrationAccessoriesField = inv.getClass().getDeclaredField("migrationInventoryAccessories");
            } catch (NoSuchFieldException e) {
                AM2PG.LOG.error("AM2PG unable to detect AetherDeparture 'migrationInventoryAccessories' field. This will cause errors.");
                return null;
            }
        }

        try {
            return (InventoryAccessories) migrationAccessoriesField.get(inv);
        } catch (IllegalAccessException e) {
            AM2PG.LOG.error("AM2PG unable to get AetherDeparture 'migrationInventoryAccessories' field. This will cause errors.");
        }

        return null;
    }

    /**
     * A null value means detection has not run yet; the field is shared by both helper pairs.
     */
    private static Boolean isOriginalAether = null;
    private static Field migrationAccessoriesField;
    public static Iterable<ItemStack> getAccessoriesIterable(EntityPlayer p) {
        return getAccessoriesIterable(AetherAPI.get(p).getAccessoryInventory());
    }

    public static Iterable<ItemStack> getAccessoriesIterable(IAccessoryInventory inv) {
        if (isOriginalAether == null) {
            try {
                isOriginalAether = IAccessoryInventory.class.getDeclaredMethod("getAccessories") != null;
            } catch (NoSuchMethodException e) {
                AM2PG.LOG.warn("AM2PG unable to detect Aether version correctly. This may cause errors, or you're using AetherDeparture :)");
                isOriginalAether = false;
            }
        }

        if (isOriginalAether) return inv.getAccessories();

        InventoryAccessories acc;
        if (!(inv instanceof InventoryAccessories)) {
            if (migrationAccessoriesField == null) {
                try {
                    migrationAccessoriesField = inv.getClass().getDeclaredField("migrationInventoryAccessories");
                } catch (NoSuchFieldException e) {
                    AM2PG.LOG.error("AM2PG unable to detect AetherDeparture 'migrationInventoryAccessories' field. This will cause errors.");
                    // Failures here give an empty iterable rather than null, so per-tick callers
                    // simply loop zero times.
                    return Collections::emptyIterator;
                }
            }

            try {
                acc = (InventoryAccessories) migrationAccessoriesField.get(inv);
            } catch (IllegalAccessException e) {
                AM2PG.LOG.error("AM2PG unable to get AetherDeparture 'migrationInventoryAccessories' field. This will cause errors.");
                return Collections::emptyIterator;
            }
        } else acc = (InventoryAccessories) inv;

        // A lazy view: each iterator() re-reads the slot count and contents, so every loop sees
        // the current inventory. With func_70302_i_() returning 4, it yields slots 0 to 3 through
        // func_70301_a, empty slots included, which callers skip with their null checks.
        return () -> IntStream.range(0, acc.func_70302_i_()).mapToObj(acc::func_70301_a).iterator();
    }
}
