// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.network;

import am2.items.ItemSpellBook;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import io.netty.buffer.ByteBuf;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;

public class AMPacketProcessorServer {
    @SubscribeEvent
    public void onServerPacketData(FMLNetworkEvent.ServerCustomPacketEvent event) {
        ByteBuf payload = event.packet.payload();
        byte[] bytes = new byte[payload.readableBytes()];
        payload.getBytes(payload.readerIndex(), bytes);
        if (bytes.length == 0 || !(event.packet.handler() instanceof NetHandlerPlayServer)) return;
        EntityPlayerMP player = ((NetHandlerPlayServer) event.packet.handler()).field_147369_b;
        byte[] data = new byte[bytes.length - 1];
        System.arraycopy(bytes, 1, data, 0, data.length);
        switch (bytes[0]) {
            case AMPacketIDs.SPELLBOOK_CHANGE_ACTIVE_SLOT:
                handleSpellBookChangeActiveSlot(data, player);
                break;
            default:
                break;
        }
    }

    private void handleSpellBookChangeActiveSlot(byte[] data, EntityPlayerMP player) {
        AMDataReader rdr = new AMDataReader(data, false);
        byte subID = rdr.getByte();
        int inventoryIndex = rdr.getInt();
        InventoryPlayer inventory = player.field_71071_by;
        ItemStack stack = inventory.func_70301_a(inventoryIndex);
        if (stack == null || !(stack.func_77973_b() instanceof ItemSpellBook)) return;
        ItemSpellBook book = (ItemSpellBook) stack.func_77973_b();
        if (subID == 0) book.SetNextSlot(stack);
        else if (subID == 1) book.SetPrevSlot(stack);
    }
}
