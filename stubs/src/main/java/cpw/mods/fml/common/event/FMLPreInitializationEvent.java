// Stand-in for FML 1.7.10: only the members this mod uses.
package cpw.mods.fml.common.event;

import cpw.mods.fml.common.ModMetadata;

import java.io.File;

public class FMLPreInitializationEvent {
    private final File configDir;
    private final ModMetadata metadata;

    public FMLPreInitializationEvent(File configDir, ModMetadata metadata) {
        this.configDir = configDir;
        this.metadata = metadata;
    }

    public File getSuggestedConfigurationFile() {
        return new File(configDir, metadata.modId + ".cfg");
    }
}
