// Stand-in for Travellers Gear: only the members this mod uses; slots kept per player.
package travellersgear.api;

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

public class TravellersGearAPI {
    public static final String ID = "TravellersGear";
    public static final int SLOTS = 4;

    public static ItemStack[] getExtendedInventory(EntityPlayer player) {
        return get(player).stacks.clone();
    }

    public static void setExtendedInventory(EntityPlayer player, ItemStack[] inventory) {
        ItemStack[] stacks = get(player).stacks;
        for (int i = 0; i < stacks.length; i++)
            stacks[i] = inventory != null && i < inventory.length ? inventory[i] : null;
    }

    private static Data get(EntityPlayer player) {
        IExtendedEntityProperties props = player.getExtendedProperties(ID);
        if (props instanceof Data)
            return (Data) props;
        Data data = new Data();
        player.registerExtendedProperties(ID, data);
        return data;
    }

    public static class Data implements IExtendedEntityProperties {
        public final ItemStack[] stacks = new ItemStack[SLOTS];

        static {
            MinecraftForge.EVENT_BUS.register(new Ticker());
        }

        @Override
        public void saveNBTData(NBTTagCompound tag) {
            tag.func_74782_a(ID, SlotArrayInventory.writeSlots(stacks));
        }

        @Override
        public void loadNBTData(NBTTagCompound tag) {
            SlotArrayInventory.readSlots(tag.func_150295_c(ID, 10), stacks);
        }

        @Override
        public void init(Entity entity, World world) {
        }
    }

    /**
     * This stub calls only the tick hook, never onTravelGearEquip or onTravelGearUnequip.
     * Travellers Gear calls those when gear enters or leaves one of its slots.
     */
    public static class Ticker {
        @SubscribeEvent
        public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
            if (!(event.entityLiving instanceof EntityPlayer))
                return;
            IExtendedEntityProperties props = event.entityLiving.getExtendedProperties(ID);
            if (!(props instanceof Data))
                return;
            for (ItemStack s : ((Data) props).stacks)
                if (s != null && s.func_77973_b() instanceof ITravellersGear)
                    ((ITravellersGear) s.func_77973_b()).onTravelGearTick((EntityPlayer) event.entityLiving, s);
        }
    }
}
