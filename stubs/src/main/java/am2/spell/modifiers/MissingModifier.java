// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.modifiers;

import am2.api.spell.enums.SpellModifiers;
import java.util.EnumSet;

public class MissingModifier extends BuiltinModifier {
    public MissingModifier() {
        super(-1, EnumSet.noneOf(SpellModifiers.class), 1.0f);
    }
}
