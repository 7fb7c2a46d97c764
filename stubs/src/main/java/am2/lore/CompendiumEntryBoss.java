// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.lore;

// The boss entry does what a plain entry does, under the BOSS type.
public class CompendiumEntryBoss extends CompendiumEntrySimple {
    public CompendiumEntryBoss() {
        super(CompendiumEntryTypes.instance.BOSS);
    }
}
