// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.client.resources;

import net.minecraft.client.settings.GameSettings;

public class LanguageManager {
    private final GameSettings settings;

    public LanguageManager(GameSettings settings) {
        this.settings = settings;
    }

    public Language func_135041_c() {
        return new Language(settings.field_74363_ab);
    }
}
