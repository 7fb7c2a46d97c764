/*
 * Converts etherium amounts between AM2 power types. Each base rule gives a type a factor relative
 * to NONE, and convert multiplies by the source factor and divides by the target factor. When
 * either side has no base rule, special rules registered for the source (inverted false) and then
 * for the target (inverted true) are tried, and the first positive result wins, otherwise 0. init
 * registers four base factors and two special rules and must run before convert; a second call to
 * init throws because of the duplicate base rules.
 */
package obdadex.am2playground.utils.handlers;

import am2.api.power.PowerTypes;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PGEtheriumConvertor
{
    /**
     * Factor is how many NONE units one unit of the type is worth; a missing type counts as 0,
     * which sends convert to the special rules.
     */
    private static final Map<PowerTypes, Float> BASE_MAPPING = new HashMap<>();
    private static final Map<PowerTypes, List<ISpecialEtheriumConvertor>> SPECIAL_MAPPING = new HashMap<>();

    public static void init()
    {
        // Vanilla.
        addBaseRule(PowerTypes.NONE, 1F);
        addBaseRule(PowerTypes.NEUTRAL, 1F);
        // Example: convert(LIGHT, 10, DARK) = 10 * 0.8 / 1.25 = 6.4.
        addBaseRule(PowerTypes.LIGHT, .8F);
        addBaseRule(PowerTypes.DARK, 1.25F);

        // Odd Etheriums.
        addSpecialRule(PGPower.COSMIC, (type, amount, inverded) -> inverded ? amount * .01F * convertBase(type) : 0);
        // Only converts from ASCENDED, valuing each unit as 100 NONE: 1 ASCENDED to DARK gives 100
        // / 1.25 = 80, and to COSMIC it gives 1 through the COSMIC rule.
        addSpecialRule(PGPower.ASCENDED, (type, amount, inverded) -> inverded ? 0 : convert(PowerTypes.NONE, amount * 100F, type));
    }

    public static float convert(PowerTypes from, float amount, PowerTypes to)
    {
        float toNone = convertBase(from);
        float fromNone = convertBase(to);
        // Needing both factors nonzero avoids dividing by zero and routes any type without a base
        // rule to the special path.
        if (toNone != 0 && fromNone != 0)
            return amount * toNone / fromNone;

        // Giving a chance to special processors to eat crap.
        return convertSpecial(from, amount, to);
    }

    private static float convertBase(PowerTypes from)
    {
        return BASE_MAPPING.getOrDefault(from, 0F);
    }

    private static float convertSpecial(PowerTypes from, float amount, PowerTypes to)
    {
        // The source's own rules get the target type with inverded false; only a positive result
        // counts, so 0 means "not handled".
        for (ISpecialEtheriumConvertor c : SPECIAL_MAPPING.getOrDefault(from, Collections.emptyList()))
        {
            float coef = c.convertSpecial(to, amount, false);
            if (coef > 0) return coef;
        }
        // Then the target's rules get the source type with inverded true, so a rule can handle its
        // own type as the destination.
        for (ISpecialEtheriumConvertor c : SPECIAL_MAPPING.getOrDefault(to, Collections.emptyList()))
        {
            float coef = c.convertSpecial(from, amount, true);
            if (coef > 0) return coef;
        }
        // No base pair and no special rule applied, so the amount converts to nothing.
        return 0;
    }

    public static void addBaseRule(PowerTypes from, float amount)
    {
        // Each type may have a single factor; a second registration throws instead of replacing
        // the first.
        if (BASE_MAPPING.containsKey(from))
            throw new IllegalArgumentException("Can't register more than one basic convertion rule. It's pointless.");
        BASE_MAPPING.put(from, amount);
    }

    public static void addSpecialRule(PowerTypes from, ISpecialEtheriumConvertor rule)
    {
        // Rules pile up per type in registration order, duplicates included, and that order
        // decides which positive result wins.
        SPECIAL_MAPPING.computeIfAbsent(from, k -> new LinkedList<>()).add(rule);
    }

    public interface ISpecialEtheriumConvertor
    {
        /**
         * type is the other side of the conversion; inverded is true when the rule's own type is
         * the target.
         */
        float convertSpecial(PowerTypes type, float amount, boolean inverded);
    }
}
