/*
 * Shared base for these power blocks. It holds a six-slot inventory: three rune slots serve as the
 * keystone lock and three focus slots hold the items that modify subclass behaviour. Slots 0 to 2
 * address runes and 3 to 5 focuses; out-of-range numbers are clamped and each slot holds at most
 * one item. Saved data sits in its own compound under FAMILY_TAG beside the superclass data, with
 * runes kept as damage values and focuses as full stacks. Subclasses read the focuses through
 * countByOne and countByLevel to scale costs, rates and ranges.
 */
package obdadex.am2playground.blocks.tileentities;

import am2.api.blocks.IKeystoneLockable;
import am2.api.power.PowerTypes;
import am2.blocks.tileentities.TileEntityAMPower;
import am2.items.ISpellFocus;
import am2.items.ItemsCommonProxy;
import am2.power.PowerNodeRegistry;

import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class TileEntityUniversal extends TileEntityAMPower implements IInventory, IKeystoneLockable {

    public static final int RUNE_INVENTORY_SIZE = 3;
    public static final int FOCUS_INVENTORY_SIZE = 3;
    /**
     * The two arrays together back the six IInventory slots, runes first.
     */
    protected final ItemStack[] rune_inventory = new ItemStack[RUNE_INVENTORY_SIZE];
    protected final ItemStack[] focus_inventory = new ItemStack[FOCUS_INVENTORY_SIZE];

    /**
     * Base rate returned by getChargeRate, which subclasses multiply by focus counts.
     */
    private final int chargeRate;

    /**
     * Key of the nested compound holding both inventories, which keeps them apart from the
     * superclass's own NBT keys.
     */
    public static final String FAMILY_TAG = "AM2UTE";
    public static final String RUNE_TAG = "runes";
    public static final String FOCUS_TAG = "focuses";

    public TileEntityUniversal(int capacity, int chargeRate) {
        super(capacity);
        this.chargeRate = chargeRate;
    }

    /**
     * Returns true only when the block itself changes. Rewriting the block value, as setBlockMeta
     * and the subclasses' direction and mode changes do, keeps this tile entity and its inventory.
     */
    public boolean shouldRefresh(Block oldBlock, Block newBlock, int oldMeta, int newMeta, World world, int x, int y, int z) {
        return oldBlock != newBlock;
    }

    /**
     * Writes meta into the 16-wide column holding the block, chosen by x>>4 and z>>4, at x&15,
     * z&15 inside it. func_147471_g runs only when func_76589_b returns true.
     */
    protected void setBlockMeta(int meta) {
        if (field_145850_b.func_72964_e(field_145851_c>>4, field_145849_e>>4)
                .func_76589_b(field_145851_c&15, field_145848_d, field_145849_e&15, meta)) {
            field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
        }
    }

    public boolean isRedstonePowered() {
        return field_145850_b.func_72864_z(field_145851_c, field_145848_d, field_145849_e);
    }

    public PowerNodeRegistry getPower() {
        return PowerNodeRegistry.For(field_145850_b);
    }

    /**
     * No power type is relayed through these blocks.
     */
    public boolean canRelayPower(PowerTypes powerTypes) {
        return false;
    }

    public int getChargeRate() {
        return chargeRate;
    }

    public ItemStack[] getRunesInKey() {
        return rune_inventory;
    }

    public boolean keystoneMustBeHeld() {
        return false;
    }

    public boolean keystoneMustBeInActionBar() {
        return false;
    }

    @Override
    public int func_70302_i_() {
        return RUNE_INVENTORY_SIZE+FOCUS_INVENTORY_SIZE;
    }

    /**
     * Out-of-range slots fold onto the nearest valid one: -1 becomes 0 and 9 becomes 5.
     */
    private int clampSlot(int slot) {
        return MathHelper.func_76125_a(slot, 0, RUNE_INVENTORY_SIZE+FOCUS_INVENTORY_SIZE-1);
    }

    /**
     * Slots below 3 are runes; callers subtract 3 from any other slot to index focus_inventory, so
     * slot 4 is focus_inventory[1].
     */
    private ItemStack[] getInventoryFromSlot(int slot) {
        return slot < RUNE_INVENTORY_SIZE?
                rune_inventory:
                focus_inventory;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        slot = clampSlot(slot);
        return getInventoryFromSlot(slot)[slot -(slot < RUNE_INVENTORY_SIZE? 0: RUNE_INVENTORY_SIZE)];
    }

    public ItemStack func_70298_a(int slot, int amount) {
        slot = clampSlot(slot);
        ItemStack[] inventory = getInventoryFromSlot(slot);
        slot -= slot < RUNE_INVENTORY_SIZE? 0: RUNE_INVENTORY_SIZE;
        if (inventory[slot] == null) {
            return null;
        }
        // A request for at least the whole stack removes it and returns that same instance.
        if (inventory[slot].field_77994_a <= amount) {
            ItemStack s = inventory[slot];
            inventory[slot] = null;
            return s;
        }
        // Otherwise func_77979_a takes amount off, and the slot is emptied if that leaves a size
        // of 0.
        ItemStack s = inventory[slot].func_77979_a(amount);
        if (inventory[slot].field_77994_a == 0) {
            inventory[slot] = null;
        }
        return s;
    }

    /**
     * Empties the slot and returns whatever was there, or null.
     */
    public ItemStack func_70304_b(int slot) {
        slot = clampSlot(slot);
        ItemStack[] inventory = getInventoryFromSlot(slot);
        slot -= slot < RUNE_INVENTORY_SIZE? 0: RUNE_INVENTORY_SIZE;
        if (inventory[slot] == null) {
            return null;
        }
        ItemStack s = inventory[slot];
        inventory[slot] = null;
        return s;
    }

    @Override
    public void func_70299_a(int slot, ItemStack s) {
        slot = clampSlot(slot);
        getInventoryFromSlot(slot)[slot -(slot < RUNE_INVENTORY_SIZE? 0: RUNE_INVENTORY_SIZE)] = s;
        // Placed stacks are cut down in place to func_70297_j_(), which is 1, so each focus slot
        // counts once in countModifiers.
        if (s != null && s.field_77994_a > func_70297_j_()) {
            s.field_77994_a = func_70297_j_();
        }
    }

    public String func_145825_b() {
        return "AM2PG Universal TileEntity";
    }

    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public int func_70297_j_() {
        return 1;
    }

    /**
     * Usable only while player.func_70092_e to the block centre is at most 64.
     */
    @Override
    public boolean func_70300_a(EntityPlayer player) {
        return player.func_70092_e(
                field_145851_c+0.5,
                field_145848_d+0.5,
                field_145849_e+0.5) <= 64;
    }

    public void func_70295_k_() {}

    @Override
    public void func_70305_f() {}

    /**
     * Returns false for every slot and stack.
     */
    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        return false;
    }

    /**
     * The packet carries the full NBT from func_145841_b, so the receiving side gets both
     * inventories along with the superclass data.
     */
    public Packet func_145844_m() {
        NBTTagCompound tag = new NBTTagCompound();
        func_145841_b(tag);
        return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 0, tag);
    }

    /**
     * Loads the packet's NBT through func_145839_a, then calls func_147471_g for this position.
     */
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) {
        func_145839_a(pkt.func_148857_g());
        field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        readNBTFamily(tag.func_74775_l(FAMILY_TAG));
    }

    protected void readNBTFamily(NBTTagCompound family) {
        // Runes always come back as ItemsCommonProxy.rune with the saved damage values.
        readInventoryByMeta(family.func_74759_k(RUNE_TAG), ItemsCommonProxy.rune, rune_inventory);
        readInventory(family.func_150295_c(FOCUS_TAG, 10), focus_inventory);
    }

    /**
     * Reads by list position. writeInventory skips nulls, so focuses saved from slots 0 and 2 load
     * into slots 0 and 1. Entries that are missing or empty clear the slot.
     */
    public static void readInventory(NBTTagList list, ItemStack[] inventory) {
        for (int i = 0; i < inventory.length; i++) {
            NBTTagCompound stack = list.func_150305_b(i);
            if (!stack.func_82582_d()) {
                inventory[i] = ItemStack.func_77949_a(stack);
            } else {
                inventory[i] = null;
            }
        }
    }

    /**
     * Runes are kept only as damage values, with -1 meaning empty. They are rebuilt as baseItem
     * with stack size 0. Slots past the end of metas (a tag saved without runes) stay unchanged.
     */
    public static void readInventoryByMeta(int[] metas, Item baseItem, ItemStack[] inventory) {
        for (int i = 0; i < Math.min(inventory.length, metas.length); i++) {
            if (metas[i] == -1) {
                inventory[i] = null;
                continue;
            }
            inventory[i] = new ItemStack(baseItem, 0, metas[i]);
        }
    }

    public static NBTTagList writeInventory(ItemStack[] inventory) {
        NBTTagList list = new NBTTagList();
        for (ItemStack stack : inventory) {
            if (stack == null) {
                continue;
            }
            list.func_74742_a(stack.func_77955_b(new NBTTagCompound()));
        }
        return list;
    }

    /**
     * Keeps one entry per slot in slot order, unlike writeInventory; an empty rune inventory
     * becomes [-1, -1, -1].
     */
    public static int[] writeInventoryByMeta(ItemStack[] inventory) {
        int[] metas = new int[inventory.length];
        for (int i = 0; i < inventory.length; i++) {
            if (inventory[i] == null) {
                metas[i] = -1;
                continue;
            }
            metas[i] = inventory[i].func_77960_j();
        }
        return metas;
    }

    @Override
    public void func_145841_b(NBTTagCompound tag) {
        // Superclass data is written first, then the family compound is added under FAMILY_TAG.
        super.func_145841_b(tag);
        tag.func_74782_a(FAMILY_TAG, writeNBTFamily(new NBTTagCompound()));
    }

    protected NBTTagCompound writeNBTFamily(NBTTagCompound family) {
        family.func_74783_a(RUNE_TAG, writeInventoryByMeta(rune_inventory));
        family.func_74782_a(FOCUS_TAG, writeInventory(focus_inventory));
        return family;
    }

    /**
     * Sums counter over the non-null focus stacks that pass test; rune slots are never counted.
     */
    protected int countModifiers(Predicate<ItemStack> test, Function<ItemStack, Integer> counter) {
        int amount = 0;
        for (ItemStack focus : focus_inventory) {
            if (focus == null || !test.test(focus)) {
                continue;
            }
            amount += counter.apply(focus);
        }
        return amount;
    }

    /**
     * Counts focus slots holding exactly this item, so the result is 0 to 3.
     */
    protected int countByOne(Item type) {
        return countModifiers(stack -> stack.func_77973_b() == type, stack -> 1);
    }

    /**
     * Sums getFocusLevel()+1 over ISpellFocus items, so each adds at least 1: levels 0 and 2 give
     * 1+3 = 4.
     */
    protected int countByLevel() {
        return countModifiers(
                stack -> stack.func_77973_b() instanceof ISpellFocus,
                stack -> ((ISpellFocus)stack.func_77973_b()).getFocusLevel()+1);
    }

}
