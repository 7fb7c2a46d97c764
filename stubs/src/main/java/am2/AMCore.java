// Stand-in for Ars Magica 2: only the members this mod uses.
package am2;

import am2.configuration.AMConfig;
import am2.configuration.SkillConfiguration;
import am2.proxy.CommonProxy;

public class AMCore {
    /**
     * Built here; in Ars Magica 2 FML injects the mod instance.
     */
    public static final AMCore instance = new AMCore();
    public static final AMConfig config = new AMConfig();
    public static final SkillConfiguration skillConfig = new SkillConfiguration();
    public static CommonProxy proxy = new CommonProxy();

    private String version = "1.4.0.009";

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
