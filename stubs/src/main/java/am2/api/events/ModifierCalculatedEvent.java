// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.events;

import am2.api.spell.enums.SpellModifiers;
import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ModifierCalculatedEvent extends Event {
    public enum OperationType {
        ADD, MULTIPLY
    }

    public final ItemStack spell;
    public final EntityLivingBase caster;
    public final Entity target;
    public final World world;
    public final SpellModifiers attribute;
    public final double initialValue;
    public double modifiedValue;
    public final OperationType operation;

    public ModifierCalculatedEvent(ItemStack spell, EntityLivingBase caster, Entity target, World world, SpellModifiers attribute, double initialValue, double modifiedValue, OperationType operation) {
        this.spell = spell;
        this.caster = caster;
        this.target = target;
        this.world = world;
        this.attribute = attribute;
        this.initialValue = initialValue;
        this.modifiedValue = modifiedValue;
        this.operation = operation;
    }
}
