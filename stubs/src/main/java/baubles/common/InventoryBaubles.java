// Stand-in for Baubles: the per-player bauble inventory, kept in the player's extended properties.
package baubles.common;

import baubles.api.IBauble;
import baubles.api.expanded.IBaubleExpanded;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public class InventoryBaubles implements IInventory, IExtendedEntityProperties {
    public static final String ID = "Baubles";
    public static final String[] SLOT_TYPES = { "amulet", "ring", "ring", "belt", "charm", "cape" };

    public final ItemStack[] stacks = new ItemStack[SLOT_TYPES.length];
    public EntityPlayer player;

    static {
        MinecraftForge.EVENT_BUS.register(new Ticker());
    }

    public InventoryBaubles(EntityPlayer player) {
        this.player = player;
    }

    public static InventoryBaubles get(EntityPlayer player) {
        if (player == null)
            return null;
        IExtendedEntityProperties props = player.getExtendedProperties(ID);
        if (props instanceof InventoryBaubles)
            return (InventoryBaubles) props;
        InventoryBaubles inv = new InventoryBaubles(player);
        player.registerExtendedProperties(ID, inv);
        return inv;
    }

    public static String[] typesOf(ItemStack stack) {
        if (stack == null || !(stack.func_77973_b() instanceof IBauble))
            return new String[0];
        if (stack.func_77973_b() instanceof IBaubleExpanded)
            return ((IBaubleExpanded) stack.func_77973_b()).getBaubleTypes(stack);
        return new String[] { ((IBauble) stack.func_77973_b()).getBaubleType(stack).name().toLowerCase() };
    }

    @Override
    public int func_70302_i_() {
        return stacks.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < stacks.length ? stacks[slot] : null;
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack s = stacks[slot];
        if (s == null)
            return null;
        if (s.field_77994_a <= amount) {
            stacks[slot] = null;
            return s;
        }
        return s.func_77979_a(amount);
    }

    @Override
    public ItemStack func_70304_b(int slot) {
        ItemStack s = stacks[slot];
        stacks[slot] = null;
        return s;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        stacks[slot] = stack;
    }

    @Override
    public String func_145825_b() {
        return "Baubles";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public int func_70297_j_() {
        return 1;
    }

    @Override
    public void func_70296_d() {
    }

    @Override
    public boolean func_70300_a(EntityPlayer p) {
        return p == player;
    }

    @Override
    public void func_70295_k_() {
    }

    @Override
    public void func_70305_f() {
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        if (stack == null || slot < 0 || slot >= stacks.length)
            return false;
        for (String type : typesOf(stack))
            if (SLOT_TYPES[slot].equals(type))
                return ((IBauble) stack.func_77973_b()).canEquip(stack, player);
        return false;
    }

    @Override
    public void saveNBTData(NBTTagCompound tag) {
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i] == null)
                continue;
            NBTTagCompound c = stacks[i].func_77955_b(new NBTTagCompound());
            c.func_74774_a("Slot", (byte) i);
            list.func_74742_a(c);
        }
        tag.func_74782_a(ID + ".Inventory", list);
    }

    @Override
    public void loadNBTData(NBTTagCompound tag) {
        NBTTagList list = tag.func_150295_c(ID + ".Inventory", 10);
        java.util.Arrays.fill(stacks, null);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound c = list.func_150305_b(i);
            int slot = c.func_74771_c("Slot");
            if (slot >= 0 && slot < stacks.length)
                stacks[slot] = ItemStack.func_77949_a(c);
        }
    }

    @Override
    public void init(Entity entity, World world) {
    }

    public static class Ticker {
        @SubscribeEvent
        public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
            IExtendedEntityProperties props = event.entityLiving.getExtendedProperties(ID);
            if (!(props instanceof InventoryBaubles))
                return;
            for (ItemStack s : ((InventoryBaubles) props).stacks)
                if (s != null && s.func_77973_b() instanceof IBauble)
                    ((IBauble) s.func_77973_b()).onWornTick(s, event.entityLiving);
        }
    }
}
