/*
 * Registers this mod's brewing content with Witchery's brew registry: a dispersal keyed on the
 * deficit crystal, elemental harm brews, buff brews, a ritual recipe, a chalk recipe, and modifier
 * actions that raise duration, strength, lifetime or extent. init runs brews() and then
 * modifiers(), and every registration goes through addBrewRecipe into
 * WitcheryBrewRegistry.INSTANCE. The chalk recipe is not registered as a new action; it is
 * appended to the action already bound to ritual chalk, after any unknown ingredient gets a plain
 * ingredient action. The nullifier pass scans the registry at the moment it runs, so it affects
 * only dispersals registered before it.
 */
package obdadex.am2playground.compat.witchery.brews;

import obdadex.am2playground.compat.witchery.brews.actions.BrewActionAM2Modifier;
import obdadex.am2playground.compat.witchery.brews.actions.BrewActionDispersal;
import obdadex.am2playground.compat.witchery.brews.actions.BrewActionImpactAM2Modifier;
import obdadex.am2playground.compat.witchery.brews.actions.BrewActionIngredient;
import obdadex.am2playground.compat.witchery.brews.actions.BrewBuffEffect;
import obdadex.am2playground.compat.witchery.brews.actions.BrewElementalHarm;
import obdadex.am2playground.effects.PGBuffs;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;

import am2.blocks.BlocksCommonProxy;
import am2.buffs.BuffList;
import am2.damage.DamageSources;
import am2.items.ItemsCommonProxy;

import com.emoniph.witchery.Witchery;
import com.emoniph.witchery.brewing.AltarPower;
import com.emoniph.witchery.brewing.BrewItemKey;
import com.emoniph.witchery.brewing.WitcheryBrewRegistry;
import com.emoniph.witchery.brewing.action.BrewAction;
import com.emoniph.witchery.brewing.action.BrewActionRitualRecipe;
import com.emoniph.witchery.util.TimeUtil;

import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;

import org.apache.commons.lang3.ArrayUtils;

//@formatter:off
public final class PGWitcheryBrews 
{
    /**
     * Static registration holder; never instantiated.
     */
    private PGWitcheryBrews () { }

    public static void init () 
    {
        // Brews first, then modifiers; the nullifier pass inside brews() runs before any modifier
        // is registered.
        brews();
        modifiers();
    }

    private static void brews() 
    {
        addBrewRecipe(new BrewActionDispersal(new BrewItemKey(ItemsCommonProxy.deficitCrystal), new DispersalPool()));
        // Runs right after the crystal's own dispersal is registered, so the crystal becomes a
        // nullifier on every other Witchery dispersal present, while the equality check keeps it
        // off its own entry.
        addNulificatorForDispersals(new BrewItemKey(ItemsCommonProxy.deficitCrystal));
        // Each elemental harm brew takes a function from caster to damage source; the Void entry
        // below takes an item key instead of an index and ignores the caster, always returning one
        // fixed DamageSource field.
        addBrewRecipe(new BrewElementalHarm(0, "Magic", "arcane", 0x936BD0, DamageSources::causeEntityMagicDamage));
        addBrewRecipe(new BrewElementalHarm(1, "Physic", "earth_hand", 0x6B4435, DamageSources::causeEntityPhysicalDamage));
        addBrewRecipe(new BrewElementalHarm(2, "Air", "air_hand", 0xDCE6C5, DamageSources::causeEntityWindDamage));
        addBrewRecipe(new BrewElementalHarm(3, "Fire", "fire_hand", 0xEC5A10, DamageSources::causeEntityFireDamage));
        addBrewRecipe(new BrewElementalHarm(4, "Water", "water_ball", 0x10AAEC, DamageSources::causeEntityDrownDamage));
        addBrewRecipe(new BrewElementalHarm(5, "Nature", "plant", 0x3DD132, DamageSources::causeEntityCactusDamage));
        addBrewRecipe(new BrewElementalHarm(6, "Ice", "snowflakes", 0xB0FFFF, DamageSources::causeEntityFrostDamage));
        addBrewRecipe(new BrewElementalHarm(7, "Lightning", "lightning_hand", 0x6F9DCF, DamageSources::causeEntityLightningDamage));
        addBrewRecipe(new BrewElementalHarm(8, "Holy", "life_hand", 0xFF8080, DamageSources::causeEntityHolyDamage));
        addBrewRecipe(new BrewElementalHarm(9, "Ender", "ender_hand", 0x3C2064, DamageSources::causeEntityWitherDamage));
        addBrewRecipe(new BrewElementalHarm(new BrewItemKey(PGItems.resource, ItemResource.Types.voidParadox.ordinal()), "Void", "lens_flare", 0x000000, (caster) -> DamageSource.field_76380_i));

        // Buff brew durations are written in minutes and converted to ticks with TimeUtil.
        addBrewRecipe(new BrewBuffEffect(new BrewItemKey(ItemsCommonProxy.manaCake), "manaRegen", 1000, BuffList.manaRegen, TimeUtil.minsToTicks(2), 4));
        addBrewRecipe(new BrewBuffEffect(new BrewItemKey(ItemsCommonProxy.manaMartini), "burnoutReduction", 1000, BuffList.burnoutReduction, TimeUtil.minsToTicks(2), 4));
        addBrewRecipe(new BrewBuffEffect(new BrewItemKey(ItemsCommonProxy.liquidEssenceBottle), "manaBoost", 2000, BuffList.manaBoost, TimeUtil.minsToTicks(5), 6));
        addBrewRecipe(new BrewBuffEffect(new BrewItemKey(ItemsCommonProxy.greaterFocus), "XPBoost", 3000, PGBuffs.XPBoost, TimeUtil.minsToTicks(2), 8));

        // Ritual recipe keyed on the note item, needing 20000 altar power and producing the void
        // paradox resource from four rune variants (damage 0, 7, 9 and 15).
        addBrewRecipe(new BrewActionRitualRecipe(new BrewItemKey(PGItems.note), new AltarPower(20000), new BrewActionRitualRecipe.Recipe(PGItems.resource(ItemResource.Types.voidParadox),
             new ItemStack[] { new ItemStack(ItemsCommonProxy.rune, 0, 0), new ItemStack(ItemsCommonProxy.rune, 0, 7), new ItemStack(ItemsCommonProxy.rune, 0, 9), new ItemStack(ItemsCommonProxy.rune, 0, 15) })));

        //Chalk
        addChalkRecipe(new ItemStack(ItemsCommonProxy.wizardChalk), new ItemStack(ItemsCommonProxy.itemOre, 1, 0));
    }

    /**
     * Fetches the action bound to ritual chalk and casts it, so this requires Witchery to have
     * registered a BrewActionRitualRecipe for that stack; otherwise the cast or the field access
     * fails. Ingredients are registered first so each one is recognised by the brewing system.
     */
    private static void addChalkRecipe(ItemStack resultChalk, ItemStack ... ingredients) {
        ItemStack chalk = new ItemStack(Witchery.Items.CHALK_RITUAL);
        BrewActionRitualRecipe chalkRecipes = (BrewActionRitualRecipe)WitcheryBrewRegistry.INSTANCE.getActionForItemStack(chalk);
        ensureIngredients(ingredients);
        // ArrayUtils.add returns a new array one element longer, so the field must be reassigned;
        // the expanded list gets a second copy that also carries the chalk stack.
        chalkRecipes.recipes = ArrayUtils.add(chalkRecipes.recipes, new BrewActionRitualRecipe.Recipe(resultChalk, ingredients));
        chalkRecipes.getExpandedRecipes().add(new BrewActionRitualRecipe.Recipe(resultChalk, ingredients, chalk));
    }

    /**
     * Wraps the key in a bare ingredient action with no effect of its own.
     */
    private static void addBrewItemKey(BrewItemKey key) {
        addBrewRecipe(new BrewActionIngredient(key));
    }

    /**
     * Only stacks with no action yet are registered, so existing ingredient behaviour is never
     * replaced.
     */
    private static void ensureIngredients(ItemStack ... recipe) {
        for (ItemStack stack : recipe) {
            if (WitcheryBrewRegistry.INSTANCE.getActionForItemStack(stack) == null) {
                addBrewItemKey(BrewItemKey.fromStack(stack));
            }
        }
    }

    /**
     * The fully qualified name tests for Witchery's own dispersal class, not the locally imported
     * BrewActionDispersal.
     */
    private static void addNulificatorForDispersals(BrewItemKey nullificator) {
        for (Map.Entry<BrewItemKey, BrewAction> entry : WitcheryBrewRegistry.INSTANCE.ingredients.entrySet()) {
            if (entry.getValue() instanceof com.emoniph.witchery.brewing.action.BrewActionDispersal) {
                if (!entry.getKey().equals(nullificator)) {
                    entry.getValue().addNullifier(nullificator);
                }
            }
        }
    }

    /**
     * Single path for all registrations in this class.
     */
    private static void addBrewRecipe(BrewAction brew) {
        WitcheryBrewRegistry.INSTANCE.register(brew);
    }

    /**
     * Most lambdas raise a value only while it is below a cap, and the check happens before the
     * increase: wakebloom on duration 5 passes the check (5 < 6) and adds 2, giving 7, but on
     * duration 6 it does nothing.
     */
    private static void modifiers() 
    {
        //Spell Modifiers

        addBrewRecipe(new BrewActionAM2Modifier(new BrewItemKey(BlocksCommonProxy.cerublossom), null, 25, 1, 2));

        // Duration
        addBrewRecipe(new BrewActionAM2Modifier(new BrewItemKey(ItemsCommonProxy.itemOre, 8), (new BrewNamePartBuilder()).duration(1), 200, (x) -> {
            if (x.duration < 4) {
                x.increaseDuration(1);
            }

        }));
        addBrewRecipe(new BrewActionAM2Modifier(new BrewItemKey(BlocksCommonProxy.aum), (new BrewNamePartBuilder()).duration(1), 300, (x) -> {
            if (x.duration < 6) {
                x.increaseDuration(1);
            }

        }));
        addBrewRecipe(new BrewActionAM2Modifier(new BrewItemKey(BlocksCommonProxy.wakebloom), (new BrewNamePartBuilder()).duration(2), 500, (x) -> {
            if (x.duration < 6) {
                x.increaseDuration(2);
            }

        }));

        //Strength
        addBrewRecipe(new BrewActionAM2Modifier(new BrewItemKey(BlocksCommonProxy.tarmaRoot), (new BrewNamePartBuilder()).strength(1), 300, (x) -> {
            if (x.strength < 6) {
                x.increaseStrength(1);
            }

        }));
        addBrewRecipe(new BrewActionAM2Modifier(new BrewItemKey(BlocksCommonProxy.desertNova), (new BrewNamePartBuilder()).strength(1), 300, (x) -> {
            if (x.strength < 6) {
                x.increaseStrength(1);
            }

        }));
        // This constructor takes two extra ints, and its lambda has no cap, so each application
        // adds 1 strength.
        addBrewRecipe(new BrewActionAM2Modifier(new BrewItemKey(ItemsCommonProxy.itemOre, 7), (new BrewNamePartBuilder()).strength(1), 500, 2, 14, (x) -> {
            x.increaseStrength(1);
        }));

        //Special
        addBrewRecipe(new BrewActionAM2Modifier(new BrewItemKey(ItemsCommonProxy.essence, 10), (new BrewNamePartBuilder()).removePowerCeiling(), 750, 5, 22, (x) -> {
            // Sets both ceiling flags together.
            x.powerhCeilingDisabled = true;
            x.strengthCeilingDisabled = true;
        }));

        //Duration & Strength
        addBrewRecipe(new BrewActionAM2Modifier(new BrewItemKey(ItemsCommonProxy.itemOre, 0), (new BrewNamePartBuilder()).duration(1).strength(1), 125, (x) -> {
            // The ore tiers (damage 0, 2, 3) each lift duration and strength only up to their own
            // level: ore 2 on a brew with strength 1 raises it to 2, while on strength 2 it leaves
            // strength unchanged.
            if (x.duration < 1) {
                x.increaseDuration(1);
            }
            if (x.strength < 1) {
                x.increaseStrength(1);
            }
        }));
        addBrewRecipe(new BrewActionAM2Modifier(new BrewItemKey(ItemsCommonProxy.itemOre, 2), (new BrewNamePartBuilder()).duration(1).strength(1), 250, (x) -> {
            if (x.duration < 2) {
                x.increaseDuration(1);
            }
            if (x.strength < 2) {
                x.increaseStrength(1);
            }
        }));
        addBrewRecipe(new BrewActionAM2Modifier(new BrewItemKey(ItemsCommonProxy.itemOre, 3), (new BrewNamePartBuilder()).duration(1).strength(1), 375, (x) -> {
            if (x.duration < 3) {
                x.increaseDuration(1);
            }
            if (x.strength < 3) {
                x.increaseStrength(1);
            }
        }));

        //Effect Modifiers

        //Lifetime
        addBrewRecipe(new BrewActionImpactAM2Modifier(new BrewItemKey(ItemsCommonProxy.itemOre, 5), (new BrewNamePartBuilder()).lifetime(1), 200, (x) -> {
            // Impact modifiers edit the lifetime and extent fields directly instead of going
            // through increase methods; the 2-step variants below can reach 7 from 5, as with
            // duration.
            if (x.lifetime < 4) {
                ++x.lifetime;
            }

        }));
        addBrewRecipe(new BrewActionImpactAM2Modifier(new BrewItemKey(ItemsCommonProxy.essence, 12), (new BrewNamePartBuilder()).lifetime(2), 300, (x) -> {
            if (x.lifetime < 6) {
                x.lifetime += 2;
            }

        }));

        //Extent
        addBrewRecipe(new BrewActionImpactAM2Modifier(new BrewItemKey(ItemsCommonProxy.itemOre, 4), (new BrewNamePartBuilder()).extent(1), 200, (x) -> {
            if (x.extent < 4) {
                ++x.extent;
            }

        }));
        addBrewRecipe(new BrewActionImpactAM2Modifier(new BrewItemKey(ItemsCommonProxy.essence, 11), (new BrewNamePartBuilder()).extent(2), 300, (x) -> {
            if (x.extent < 6) {
                x.extent += 2;
            }

        }));
    }
}
//@formatter:on
