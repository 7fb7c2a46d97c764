package obdadex.am2playground.compat;

/**
 * Every hook is a no-op by default, so subclasses override only the phases they need.
 */
public class PGCompatBase {

    /**
     * Register event bus handlers
     */
    public void preInit(){}

    /**
     * Initialize your compat: register handlers, recipes, etc
     */
    public void init(){}

    /**
     * Make all of mapping and recipes lookups here
     */
    public void postInit(){}
}
