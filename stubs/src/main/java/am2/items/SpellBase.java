// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.items;

import am2.api.spell.ItemSpellBase;

public class SpellBase extends ItemSpellBase {
    public final String registryName;

    public SpellBase(String name) {
        registryName = name;
        func_77655_b("arsmagica2:" + name);
    }
}
