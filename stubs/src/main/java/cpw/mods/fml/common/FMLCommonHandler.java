// Stand-in for FML 1.7.10: only the members this mod uses.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private final EventBus eventBus = new EventBus();
    private final ThreadLocal<Side> effectiveSide = new ThreadLocal<Side>();
    private Side side = Side.SERVER;

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public EventBus bus() {
        return eventBus;
    }

    public Side getSide() {
        return side;
    }

    public void setSide(Side side) {
        this.side = side;
    }

    /**
     * FML has no per-thread override: it returns SERVER on the server thread and CLIENT on any
     * other thread, where this stub returns the stored value.
     */
    public Side getEffectiveSide() {
        Side s = effectiveSide.get();
        return s != null ? s : side;
    }

    public Side setEffectiveSide(Side s) {
        Side old = effectiveSide.get();
        if (s == null)
            effectiveSide.remove();
        else
            effectiveSide.set(s);
        return old;
    }

    public void handleExit(int exitCode) {
        exitJava(exitCode, false);
    }

    public void exitJava(int exitCode, boolean hardExit) {
        if (hardExit)
            Runtime.getRuntime().halt(exitCode);
        else
            System.exit(exitCode);
    }
}
