/*
 * Marks a boss-display entity as a demon summon that has one of four elements.
 */
package obdadex.am2playground.compat.bloodmagic;

import net.minecraft.entity.boss.IBossDisplayData;

public interface IDemonSummon extends IBossDisplayData {
    public enum DemonElement {
        Fire, Ice, Wind, Earth
    }

    public DemonElement getElement();
}
