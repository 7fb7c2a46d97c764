// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.items;

public class ItemRune extends ArsMagicaItem {
    public ItemRune(String name) {
        super(name);
    }
}
