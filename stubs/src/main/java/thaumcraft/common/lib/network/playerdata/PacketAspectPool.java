// Stand-in for thaumcraft.common.lib.network.playerdata.PacketAspectPool: only the members this mod uses.
package thaumcraft.common.lib.network.playerdata;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.common.Thaumcraft;

public class PacketAspectPool implements IMessage, IMessageHandler<PacketAspectPool, IMessage> {

    private String key;
    private short amount;
    private short total;

    public PacketAspectPool() {
    }

    public PacketAspectPool(String key, short amount, short total) {
        this.key = key;
        this.amount = amount;
        this.total = total;
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        ByteBufUtils.writeUTF8String(buffer, key);
        buffer.writeShort(amount);
        buffer.writeShort(total);
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        key = ByteBufUtils.readUTF8String(buffer);
        amount = buffer.readShort();
        total = buffer.readShort();
    }

    /**
     * Only the pool total is applied in this stub. Thaumcraft's own handler also uses amount to
     * show the player a notice of the aspects gained.
     */
    @Override
    public IMessage onMessage(PacketAspectPool message, MessageContext ctx) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer player = mc == null ? null : mc.field_71439_g;
        Aspect aspect = Aspect.getAspect(message.key);
        if (player != null && aspect != null) {
            AspectList pool = Thaumcraft.proxy.playerKnowledge.getAspectsDiscovered(player.func_70005_c_());
            pool.remove(aspect);
            pool.add(aspect, message.total);
        }
        return null;
    }
}
