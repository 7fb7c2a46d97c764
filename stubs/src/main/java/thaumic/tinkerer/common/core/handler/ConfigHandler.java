// Stand-in for thaumic.tinkerer.common.core.handler.ConfigHandler: only the members this mod uses.
package thaumic.tinkerer.common.core.handler;

public class ConfigHandler {

    public static boolean enableKami = true;
}
