// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.events;

import am2.api.spell.enums.Affinity;
import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.player.EntityPlayer;

public class AffinityChangingEvent extends Event {
    public final EntityPlayer player;
    public final Affinity affinity;
    public float amount;

    public AffinityChangingEvent(EntityPlayer player, Affinity affinity, float amount) {
        this.player = player;
        this.affinity = affinity;
        this.amount = amount;
    }
}
