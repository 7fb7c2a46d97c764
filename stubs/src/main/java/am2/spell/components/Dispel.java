// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.components;

import am2.api.spell.enums.Affinity;

public class Dispel extends BuiltinComponent {
    public Dispel(int id) {
        super(id, Affinity.ARCANE);
    }
}
