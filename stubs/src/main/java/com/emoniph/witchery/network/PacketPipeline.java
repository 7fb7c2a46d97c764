// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.network;

import java.util.ArrayList;
import java.util.List;

public class PacketPipeline {
    public final List<Object> sentToServer = new ArrayList<Object>();
    public final List<Object> sentToAll = new ArrayList<Object>();

    public void sendToServer(Object packet) {
        sentToServer.add(packet);
    }

    public void sendToAll(Object packet) {
        sentToAll.add(packet);
    }
}
