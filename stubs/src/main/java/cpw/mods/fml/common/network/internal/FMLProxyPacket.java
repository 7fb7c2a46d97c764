// Stand-in for FML 1.7.10: only the members this mod uses.
package cpw.mods.fml.common.network.internal;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;

public class FMLProxyPacket {
    private final String channel;
    private final ByteBuf payload;
    private Side target;
    private Object netHandler;

    public FMLProxyPacket(ByteBuf payload, String channel) {
        this.payload = payload;
        this.channel = channel;
    }

    public String channel() {
        return channel;
    }

    public ByteBuf payload() {
        return payload;
    }

    public Object handler() {
        return netHandler;
    }

    public void setHandler(Object handler) {
        netHandler = handler;
    }

    public Side getTarget() {
        return target;
    }

    public void setTarget(Side target) {
        this.target = target;
    }
}
