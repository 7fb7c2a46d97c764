// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.components;

import am2.api.spell.enums.Affinity;

public class Transplace extends BuiltinComponent {
    public Transplace(int id) {
        super(id, Affinity.ENDER);
    }
}
