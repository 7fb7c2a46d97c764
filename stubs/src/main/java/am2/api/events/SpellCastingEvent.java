// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.events;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.SpellCastResult;
import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class SpellCastingEvent extends Event {
    public final ItemStack stack;
    public final ItemSpellBase item;
    public final EntityLivingBase caster;
    public float manaCost;
    public float burnout;
    public final boolean isChanneled;
    public SpellCastResult castResult;

    public SpellCastingEvent(ItemStack stack, ItemSpellBase item, EntityLivingBase caster, float manaCost, float burnout, boolean isChanneled) {
        this.stack = stack;
        this.item = item;
        this.caster = caster;
        this.manaCost = manaCost;
        this.burnout = burnout;
        this.isChanneled = isChanneled;
        this.castResult = SpellCastResult.SUCCESS;
    }

    @Cancelable
    public static class Pre extends SpellCastingEvent {
        public Pre(ItemStack stack, ItemSpellBase item, EntityLivingBase caster, float manaCost, float burnout, boolean isChanneled) {
            super(stack, item, caster, manaCost, burnout, isChanneled);
        }
    }

    public static class Post extends SpellCastingEvent {
        public Post(ItemStack stack, ItemSpellBase item, EntityLivingBase caster, float manaCost, float burnout, boolean isChanneled, SpellCastResult result) {
            super(stack, item, caster, manaCost, burnout, isChanneled);
            this.castResult = result;
        }
    }
}
