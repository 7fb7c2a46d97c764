// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.bosses;

public interface IArsMagicaBoss {
    BossActions getCurrentAction();

    void setCurrentAction(BossActions action);

    int getTicksInCurrentAction();

    boolean isActionValid(BossActions action);
}
