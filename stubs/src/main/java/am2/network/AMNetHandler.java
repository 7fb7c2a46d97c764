// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.network;

import cpw.mods.fml.common.network.FMLEventChannel;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.internal.FMLProxyPacket;
import cpw.mods.fml.relauncher.Side;
import io.netty.buffer.Unpooled;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class AMNetHandler {
    public static final AMNetHandler INSTANCE = new AMNetHandler();
    public static final String CHANNEL = "AM2DataTunnel";
    private FMLEventChannel channel;

    public void init() {
        if (channel != null) return;
        channel = NetworkRegistry.INSTANCE.newEventDrivenChannel(CHANNEL);
        channel.register(new AMPacketProcessorServer());
        channel.register(new AMPacketProcessorClient());
    }

    private FMLProxyPacket packet(byte id, byte[] data, Side target) {
        init();
        byte[] bytes = new byte[data.length + 1];
        bytes[0] = id;
        System.arraycopy(data, 0, bytes, 1, data.length);
        FMLProxyPacket packet = new FMLProxyPacket(Unpooled.copiedBuffer(bytes), CHANNEL);
        packet.setTarget(target);
        return packet;
    }

    public void sendCompendiumUnlockPacket(EntityPlayerMP player, String id, boolean isCategory) {
        byte[] data = new AMDataWriter().add(id).add(isCategory).generate();
        channel.sendTo(packet(AMPacketIDs.COMPENDIUM_UNLOCK, data, Side.CLIENT), player);
    }

    public void sendSpellApplyEffectToAllAround(EntityLivingBase caster, Entity target, double x, double y, double z, World world, ItemStack spell) {
        byte[] data = new AMDataWriter().add(caster.func_145782_y()).add(target.func_145782_y()).add(x).add(y).add(z).generate();
        FMLProxyPacket packet = packet(AMPacketIDs.SPELL_APPLY_EFFECT, data, Side.CLIENT);
        channel.sendToAllAround(packet, new NetworkRegistry.TargetPoint(world.field_73011_w.field_76574_g, x, y, z, 32));
    }

    public void sendSpellbookSlotChange(int inventoryIndex, byte subID) {
        byte[] data = new AMDataWriter().add(subID).add(inventoryIndex).generate();
        channel.sendToServer(packet(AMPacketIDs.SPELLBOOK_CHANGE_ACTIVE_SLOT, data, Side.SERVER));
    }
}
