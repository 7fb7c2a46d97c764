// Stand-in for FML 1.7.10: only the members this mod uses; channels and gui handlers are kept.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<String, Object> channels = new LinkedHashMap<String, Object>();
    private final Map<String, IGuiHandler> guiHandlers = new LinkedHashMap<String, IGuiHandler>();
    private EntityPlayerMP loopbackPlayer;

    public static class TargetPoint {
        public final double x;
        public final double y;
        public final double z;
        public final double range;
        public final int dimension;

        public TargetPoint(int dimension, double x, double y, double z, double range) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.range = range;
            this.dimension = dimension;
        }
    }

    public SimpleNetworkWrapper newSimpleChannel(String name) {
        SimpleNetworkWrapper channel = new SimpleNetworkWrapper(name);
        // A name already taken is silently replaced here, also in newEventDrivenChannel; FML
        // throws a RuntimeException for either.
        channels.put(name, channel);
        return channel;
    }

    public FMLEventChannel newEventDrivenChannel(String name) {
        FMLEventChannel channel = new FMLEventChannel(name);
        channels.put(name, channel);
        return channel;
    }

    public Map<String, Object> getChannels() {
        return Collections.unmodifiableMap(channels);
    }

    public void registerGuiHandler(Object mod, IGuiHandler handler) {
        guiHandlers.put(modId(mod), handler);
    }

    public IGuiHandler getGuiHandler(Object mod) {
        return guiHandlers.get(modId(mod));
    }

    public Map<String, IGuiHandler> getGuiHandlers() {
        return Collections.unmodifiableMap(guiHandlers);
    }

    public static String modId(Object mod) {
        if (mod instanceof String)
            return (String) mod;
        Mod annotation = mod.getClass().getAnnotation(Mod.class);
        return annotation != null ? annotation.modid() : mod.getClass().getName();
    }

    public EntityPlayerMP getLoopbackPlayer() {
        return loopbackPlayer;
    }

    public void setLoopbackPlayer(EntityPlayerMP player) {
        loopbackPlayer = player;
    }
}
