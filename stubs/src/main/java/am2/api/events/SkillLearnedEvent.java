// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.events;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.player.EntityPlayer;

public class SkillLearnedEvent extends Event {
    public final EntityPlayer player;
    public final ISkillTreeEntry skill;

    public SkillLearnedEvent(EntityPlayer player, ISkillTreeEntry skill) {
        this.player = player;
        this.skill = skill;
    }
}
