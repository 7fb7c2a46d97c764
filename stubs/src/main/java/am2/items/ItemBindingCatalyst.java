// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.items;

public class ItemBindingCatalyst extends ArsMagicaItem {
    public ItemBindingCatalyst(String name) {
        super(name);
    }
}
