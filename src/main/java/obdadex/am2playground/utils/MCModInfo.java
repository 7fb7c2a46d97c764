/*
 * Plain holder for a mod's id, name, version and author list, with no logic.
 */
package obdadex.am2playground.utils;

public class MCModInfo {
    public String modid;
    public String name;
    public String version;
    public String[] authorList;
}
