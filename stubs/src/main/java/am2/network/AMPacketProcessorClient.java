// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.network;

import am2.lore.ArcaneCompendium;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import io.netty.buffer.ByteBuf;

public class AMPacketProcessorClient {
    @SubscribeEvent
    public void onClientPacketData(FMLNetworkEvent.ClientCustomPacketEvent event) {
        ByteBuf payload = event.packet.payload();
        byte[] bytes = new byte[payload.readableBytes()];
        payload.getBytes(payload.readerIndex(), bytes);
        if (bytes.length == 0) return;
        AMDataReader rdr = new AMDataReader(bytes, true);
        if (rdr.ID == AMPacketIDs.COMPENDIUM_UNLOCK) ArcaneCompendium.instance.unlockEntry(rdr.getString());
    }
}
