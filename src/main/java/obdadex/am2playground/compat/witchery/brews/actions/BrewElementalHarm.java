/*
 * Defines a brew effect that deals elemental damage to the entities it hits, typed by a
 * caller-supplied damage-source factory. The first constructor keys the brew to an AM2 essence
 * item with the given metadata. The second sets the name part, a fixed altar cost of 2000, certain
 * probability, effect level 4 and a forced colour.
 */
package obdadex.am2playground.compat.witchery.brews.actions;

import am2.items.ItemsCommonProxy;

import com.emoniph.witchery.brewing.AltarPower;
import com.emoniph.witchery.brewing.BrewItemKey;
import com.emoniph.witchery.brewing.BrewNamePart;
import com.emoniph.witchery.brewing.EffectLevel;
import com.emoniph.witchery.brewing.ModifiersEffect;
import com.emoniph.witchery.brewing.Probability;
import com.emoniph.witchery.brewing.action.BrewActionEffect;

import java.util.function.Function;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class BrewElementalHarm extends BrewActionEffect {
    /**
     * Called with the caster to create the damage source, so the damage can be attributed to them.
     */
    private final Function<EntityLivingBase, DamageSource> damageSourceFactory;
    private final String particles;

    public BrewElementalHarm(int essence_meta, String name, String particles, int color, Function<EntityLivingBase, DamageSource> damageSourceFactory){
        this(new BrewItemKey(ItemsCommonProxy.essence, essence_meta),
                name, particles, color, damageSourceFactory);
    }

    public BrewElementalHarm(BrewItemKey stack, String name, String particles, int color,
                             Function<EntityLivingBase, DamageSource> damageSourceFactory) {

        // The name part is the fixed prefix followed directly by name, with no separator.
        super(stack, new BrewNamePart("witchery:brew.am2pg.elementalHarm"+name),
                new AltarPower(2000), new Probability(1d), new EffectLevel(4));
        this.damageSourceFactory = damageSourceFactory;
        forcedColor = color;
        this.particles = particles;
    }

    @Override
    protected void doApplyToEntity(World world, EntityLivingBase targetEntity, ModifiersEffect modifiers, ItemStack stack) {
        // Strength is capped at 1 unless the ceiling is disabled, in which case the cap is 10.
        int strength = Math.min(modifiers.getStrength(), modifiers.strengthCeilingDisabled ? 10 : 1);
        // The base damage doubles per strength step: strength 0 gives 4, strength 1 gives 8, and
        // an uncapped strength 3 gives 32. It is then scaled by powerScalingFactor and converted
        // to an int.
        float damage = MathHelper.func_76143_f((float) (4 << strength) * modifiers.powerScalingFactor);
        targetEntity.func_70097_a(damageSourceFactory.apply(modifiers.caster), damage);
        //Todo particles
    }

    @Override
    protected void doApplyToBlock(World world, int x, int y, int z, ForgeDirection side, int radius, ModifiersEffect modifiers, ItemStack stack) {
    }
}
