// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.client.resources;

public class Language {
    private final String code;

    public Language(String code) {
        this.code = code;
    }

    public String func_135034_a() {
        return code;
    }
}
