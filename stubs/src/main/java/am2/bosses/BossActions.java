// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.bosses;

public enum BossActions {
    IDLE(-1),
    SPINNING(160);

    private final int maxActionTime;

    BossActions(int maxActionTime) {
        this.maxActionTime = maxActionTime;
    }

    public int getMaxActionTime() {
        return maxActionTime;
    }
}
