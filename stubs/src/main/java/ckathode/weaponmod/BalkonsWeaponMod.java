// Stand-in for Balkon's WeaponMod: only the members this mod uses; the weapon switches live in its config file.
package ckathode.weaponmod;

import cpw.mods.fml.common.Loader;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

public class BalkonsWeaponMod {
    public static BalkonsWeaponMod instance = new BalkonsWeaponMod();

    public WeaponModConfig modConfig;

    private BalkonsWeaponMod() {
        File dir = Loader.instance().getConfigDir();
        modConfig = new WeaponModConfig(new Configuration(new File(dir != null ? dir : new File("config"), "weaponmod.cfg")));
    }
}
