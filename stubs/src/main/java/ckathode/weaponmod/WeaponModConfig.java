// Stand-in for Balkon's WeaponMod: only the members this mod uses.
package ckathode.weaponmod;

import net.minecraftforge.common.config.Configuration;

public class WeaponModConfig {
    private final Configuration config;

    public WeaponModConfig(Configuration config) {
        this.config = config;
        config.load();
    }

    public boolean isEnabled(String weapon) {
        return config.get("enable", weapon, true).getBoolean(true);
    }
}
