// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.events;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class ManaCostEvent extends Event {
    public final ItemStack spell;
    public final EntityLivingBase caster;
    public float manaCost;
    public float burnout;

    public ManaCostEvent(ItemStack spell, EntityLivingBase caster, float manaCost, float burnout) {
        this.spell = spell;
        this.caster = caster;
        this.manaCost = manaCost;
        this.burnout = burnout;
    }
}
