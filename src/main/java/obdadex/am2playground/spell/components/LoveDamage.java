/*
 * Defines a Life-affinity spell component that cuts a living target's health straight down to at
 * least 1 and then hits it through SpellHelper with a DamageSourceLove. The recipe's third
 * ingredient is left null in the constructor and filled in by getRecipeItems.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.AMParticleFactory;
import obdadex.am2playground.utils.damageSource.DamageSourceLove;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import fox.spiteful.avaritia.blocks.LudicrousBlocks;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class LoveDamage extends AbstractComponent {

    public LoveDamage(int id) {
        super("LoveDamage", id, 727.0f, 0.0f, 1.0f, EnumSet.of(Affinity.LIFE), new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 13), new ItemStack(ItemsCommonProxy.essence, 1, 8), null});
    }

    @Override
    public Object[] getRecipeItems() {
        Object[] items = super.getRecipeItems();
        // This overwrites the null third slot from the constructor each time the recipe is
        // requested.
        items[2] = new ItemStack(LudicrousBlocks.infinitato);
        return items;
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {

        if (!(target instanceof EntityLivingBase)) {
            // Non-living targets only get func_70074_a called with the caster, and the cast counts
            // as a success.
            target.func_70074_a(caster);
            return true;
        }

        float mod = 1f + SpellUtils.instance.modifyDamage(caster, 1f);
        float damage = (float)SpellUtils.instance.getModifiedDouble_Mul(4d, stack, caster, target, world, 0, SpellModifiers.HEALING);
        // Damage is the HEALING-scaled base of 4, multiplied by mod squared, plus 1.
        damage = (damage * mod * mod) + 1f;
        // Any result below 82 is raised to the cap. For example, base 4 with mod 1 gives 5, which
        // becomes 1.7014117E38, so ordinary casts always use the cap.
        if (damage < 82 || damage > 1.7014117E38f) damage = 1.7014117E38f;

        EntityLivingBase t = (EntityLivingBase)target;
        float health = t.func_110143_aJ();
        // The health written back is never below 1, so this step alone cannot bring the target to
        // zero.
        t.func_70606_j(Math.max(1f, health - damage));

        // The follow-up attack passes 1 as its amount and credits the caster through the love
        // damage source.
        SpellHelper.instance.attackTargetSpecial(stack, target, new DamageSourceLove(caster), 1f);

        return true;
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {

        // Hearts spawn lowered by the target's func_70047_e value, so this method reads the target
        // passed in.
        for (int i = 0; i < 23; ++i) AMParticleFactory.createParticle("heart", world, x, y - target.func_70047_e(), z).randomOffset(1, 0.5, 1).age(25 + rand.nextInt(21)).scale(0.15f).color(0xffff0000).color(colorModifier).floatUp(0.05f, 0.1f).fade();
    }
}
