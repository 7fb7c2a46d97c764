// Stand-in for Baubles: the per-player bauble inventory, kept in the player's extended properties.
package baubles.common;

import baubles.api.IBauble;
import baubles.api.expanded.IBaubleExpanded;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.SlotArrayInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public class InventoryBaubles extends SlotArrayInventory implements IExtendedEntityProperties {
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
    protected ItemStack[] slots() {
        return stacks;
    }

    @Override
    public String func_145825_b() {
        return "Baubles";
    }

    @Override
    public int func_70297_j_() {
        return 1;
    }

    @Override
    public boolean func_70300_a(EntityPlayer p) {
        return p == player;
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
        tag.func_74782_a(ID + ".Inventory", SlotArrayInventory.writeSlots(stacks));
    }

    @Override
    public void loadNBTData(NBTTagCompound tag) {
        SlotArrayInventory.readSlots(tag.func_150295_c(ID + ".Inventory", 10), stacks);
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
