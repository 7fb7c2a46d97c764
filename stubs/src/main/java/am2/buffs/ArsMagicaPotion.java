// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.buffs;

import net.minecraft.potion.Potion;

public class ArsMagicaPotion extends Potion {
    private String textureSheet = "";

    public ArsMagicaPotion(int id, boolean isBadEffect, int color) {
        super(id, isBadEffect, color);
    }

    public void setTextureSheet(String sheet) {
        textureSheet = sheet;
    }

    public String getTextureSheet() {
        return textureSheet;
    }

    public ArsMagicaPotion setIconIndex(int row, int col) {
        func_76399_b(col, row);
        return this;
    }
}
