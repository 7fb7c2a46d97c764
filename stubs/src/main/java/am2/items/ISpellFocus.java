// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.items;

public interface ISpellFocus {
    int getFocusLevel();
}
