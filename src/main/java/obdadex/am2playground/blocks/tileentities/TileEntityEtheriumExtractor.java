/*
 * Burns fuel items from its own slot 6 to produce NEUTRAL power, which it provides but never
 * requests. On each server tick while burnTime is positive and the buffer has room, it inserts
 * getCost() power and counts burnTime down. Once burning ends, the update takes one item from the
 * slot and gets its burn time from ObeliskFuelHelper, or else from PGObeliskFuel. It then places
 * any container item the fuel leaves behind. The slot contents and both burn times are kept in the
 * NBT family.
 */
package obdadex.am2playground.blocks.tileentities;

import obdadex.am2playground.utils.handlers.PGObeliskFuel;

import am2.ObeliskFuelHelper;
import am2.api.power.PowerTypes;
import am2.items.ItemsCommonProxy;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

public class TileEntityEtheriumExtractor extends TileEntityUniversal {
    private ItemStack inventorySlot;
    private int burnTime = 0;
    /**
     * Holds the full burn length of the current item, next to the counting-down burnTime.
     */
    private int maxBurnTime = 1;

    private final PowerTypes[] validPowerTypes = { PowerTypes.NEUTRAL };

    public static final String INVETNORY_SLOT_TAG = "INVENTORY_SLOT";
    public static final String BURNTIME_TAG = "BURNTIME";
    public static final String MAX_BURNTIME_TAG = "MAX_BURNTIME";

    public TileEntityEtheriumExtractor() {
        super(150000, 1000);
    }

    @Override
    public void func_145845_h() {
        super.func_145845_h();

        if (field_145850_b.field_72995_K) return;

        if (isBurning()) {
            float leftover = getCapacity() - getPower().getPower(this, PowerTypes.NEUTRAL);
            // A full buffer pauses the burn: burnTime is kept, so no fuel time is lost.
            if (leftover > 0) {
                // Each burning tick adds getCost(): 10.2 with no mana focus, 17 with three.
                getPower().insertPower(this, PowerTypes.NEUTRAL, getCost());
                burnTime--;
                field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
            }
            return;
        }

        if (inventorySlot == null) return;

        PGObeliskFuel.ExtractingResult result = extract(inventorySlot);
        if (result == null) return;

        // Both counters restart from the new item's burn time.
        maxBurnTime = burnTime = result.burnTime;
        // One item is taken only after extract succeeded, so a stack that isn't fuel stays in the
        // slot untouched.
        func_70298_a(6, 1);
        if (!result.hasContainer()) return;

        // If that was the last item, its container takes over slot 6.
        if (inventorySlot == null) {
            inventorySlot = result.container;
            return;
        }

        // Leftover container goes to an inventory above, otherwise it is dropped
        TileEntity te = field_145850_b.func_147438_o(field_145851_c, field_145848_d + 1, field_145849_e);
        if (te instanceof IInventory) {
            IInventory inv = (IInventory) te;
            // The first slot above that accepts the container and is either empty or holds a
            // matching stack below its limit takes it; otherwise the container falls through to
            // the drop.
            for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
                if (!inv.func_94041_b(slot, result.container)) continue;

                ItemStack inslot = inv.func_70301_a(slot);

                if (inslot == null) {
                    inv.func_70299_a(slot, result.container);
                    inv.func_70296_d();
                    return;
                } else if (result.container.func_77969_a(inslot) && ItemStack.func_77970_a(result.container, inslot) && inslot.field_77994_a < Math.min(inv.func_70297_j_(), inslot.func_77976_d())) {
                    inslot.field_77994_a++;
                    inv.func_70296_d();
                    return;
                }
            }
        }

        // Spawned at the block's centre, one block up.
        EntityItem freeBird = new EntityItem(field_145850_b, field_145851_c + 0.5, field_145848_d + 1.0, field_145849_e + 0.5, result.container);
        field_145850_b.func_72838_d(freeBird);
    }

    public PGObeliskFuel.ExtractingResult extract(ItemStack stack) {
        // Null, itemless or empty stacks are not fuel.
        if (stack == null || stack.func_77973_b() == null || stack.field_77994_a == 0) return null;

        final int burningTime = ObeliskFuelHelper.instance.getFuelBurnTime(stack);

        // Known obelisk fuels take priority, and the item's own container item is carried along
        // with them.
        if (burningTime > 0) return new PGObeliskFuel.ExtractingResult(burningTime, stack.func_77973_b().getContainerItem(stack));

        return PGObeliskFuel.extract(stack);
    }

    public boolean isBurning() {
        return burnTime > 0;
    }

    @Override
    public PowerTypes[] getValidPowerTypes() {
        return validPowerTypes;
    }

    @Override
    public boolean canProvidePower(PowerTypes type) {
        for (PowerTypes valid : validPowerTypes) {
            // Only NEUTRAL passes.
            if (valid == type) return true;
        }

        return false;
    }

    @Override
    public boolean canRequestPower() {
        return false;
    }

    @Override
    public int getRequestInterval() {
        // Each charge focus halves the interval, from 20 ticks down to 10 or 5.
        return 20 >> countByOne(ItemsCommonProxy.chargeFocus);
    }

    public float getCost() {
        return 17.0F * (0.6F + countByOne(ItemsCommonProxy.manaFocus) / 7.5F);
    }

    @Override
    public ItemStack func_70301_a(int i) {
        if (i == 6) return inventorySlot;

        return super.func_70301_a(i);
    }

    @Override
    public ItemStack func_70298_a(int i, int j) {
        if (i == 6) {
            if (inventorySlot == null) return null;

            // Asking for at least the whole stack hands out the stack itself and empties the slot.
            if (inventorySlot.field_77994_a <= j) {
                ItemStack s = inventorySlot;
                inventorySlot = null;
                return s;
            }

            ItemStack s = inventorySlot.func_77979_a(j);

            // A split that leaves zero clears the slot, so it never holds an empty stack.
            if (inventorySlot.field_77994_a == 0) inventorySlot = null;

            return s;
        }

        return super.func_70298_a(i, j);
    }

    @Override
    public ItemStack func_70304_b(int i) {
        if (i == 6) {
            final ItemStack temp = inventorySlot;
            inventorySlot = null;
            return temp;
        }

        return super.func_70304_b(i);
    }

    @Override
    public void func_70299_a(int i, ItemStack itemStack) {
        if (i == 6) {
            inventorySlot = itemStack;
            return;
        }

        super.func_70299_a(i, itemStack);
    }

    @Override
    public int func_70302_i_() {
        return super.func_70302_i_() + 1;
    }

    @Override
    public boolean func_94041_b(int slotID, ItemStack stack) {
        // Only slot 6 accepts items, and only ones extract can burn.
        return slotID == 6 && extract(stack) != null;
    }

    @Override
    protected void readNBTFamily(final NBTTagCompound family) {
        super.readNBTFamily(family);
        inventorySlot = ItemStack.func_77949_a(family.func_74775_l(INVETNORY_SLOT_TAG));
        burnTime = family.func_74762_e(BURNTIME_TAG);
        maxBurnTime = family.func_74762_e(MAX_BURNTIME_TAG);
    }

    @Override
    protected NBTTagCompound writeNBTFamily(final NBTTagCompound family) {
        super.writeNBTFamily(family);
        // An empty slot writes no tag.
        if (inventorySlot != null && inventorySlot.func_77973_b() != null) family.func_74782_a(INVETNORY_SLOT_TAG, inventorySlot.func_77955_b(new NBTTagCompound()));
        family.func_74768_a(BURNTIME_TAG, burnTime);
        family.func_74768_a(MAX_BURNTIME_TAG, maxBurnTime);
        return family;
    }
}
