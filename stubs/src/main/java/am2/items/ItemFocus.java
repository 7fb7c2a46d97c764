// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.items;

public class ItemFocus extends ArsMagicaItem implements ISpellFocus {
    private final int focusLevel;

    public ItemFocus(String name, int focusLevel) {
        super(name);
        this.focusLevel = focusLevel;
    }

    public int getFocusLevel() {
        return focusLevel;
    }
}
