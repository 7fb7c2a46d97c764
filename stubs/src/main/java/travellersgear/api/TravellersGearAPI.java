// Stand-in for Travellers Gear: only the members this mod uses; slots kept per player.
package travellersgear.api;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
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
            NBTTagList list = new NBTTagList();
            for (int i = 0; i < stacks.length; i++) {
                if (stacks[i] == null)
                    continue;
                NBTTagCompound c = stacks[i].func_77955_b(new NBTTagCompound());
                c.func_74774_a("Slot", (byte) i);
                list.func_74742_a(c);
            }
            tag.func_74782_a(ID, list);
        }

        @Override
        public void loadNBTData(NBTTagCompound tag) {
            NBTTagList list = tag.func_150295_c(ID, 10);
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
    }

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
