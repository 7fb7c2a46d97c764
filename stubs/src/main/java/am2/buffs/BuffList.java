// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.buffs;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BuffList {
    public static final BuffList instance = new BuffList();
    public static final int potionDefaultOffset = 40;

    private static final Map<Integer, Class<?>> buffClasses = new TreeMap<Integer, Class<?>>();
    private static final Set<Integer> dispelExclusions = new HashSet<Integer>();

    public static final ArsMagicaPotion flight = createAMPotion(potionDefaultOffset, "Flight", 0, 0, false, BuffEffectFlight.class);
    public static final ArsMagicaPotion manaRegen = createAMPotion(potionDefaultOffset + 1, "Mana Regeneration", 0, 1, false, BuffEffectManaRegen.class);
    public static final ArsMagicaPotion burnoutReduction = createAMPotion(potionDefaultOffset + 2, "Burnout Reduction", 0, 2, false, BuffEffectBurnoutReduction.class);
    public static final ArsMagicaPotion clarity = createAMPotion(potionDefaultOffset + 3, "Clarity", 0, 3, false, BuffEffectClarity.class);
    public static final ArsMagicaPotion entangled = createAMPotion(potionDefaultOffset + 4, "Entangled", 0, 4, true, BuffEffectEntangled.class);
    public static final ArsMagicaPotion gravityWell = createAMPotion(potionDefaultOffset + 5, "Gravity Well", 0, 5, true, BuffEffectGravityWell.class);
    public static final ArsMagicaPotion illumination = createAMPotion(potionDefaultOffset + 6, "Illumination", 0, 6, false, BuffEffectIllumination.class);
    public static final ArsMagicaPotion magicShield = createAMPotion(potionDefaultOffset + 7, "Magic Shield", 0, 7, false, BuffEffectMagicShield.class);
    public static final ArsMagicaPotion silence = createAMPotion(potionDefaultOffset + 8, "Silence", 1, 0, true, BuffEffectSilence.class);
    public static final ArsMagicaPotion temporalAnchor = createAMPotion(potionDefaultOffset + 9, "Temporal Anchor", 1, 1, false, BuffEffectTemporalAnchor.class);
    public static final ArsMagicaPotion trueSight = createAMPotion(potionDefaultOffset + 10, "True Sight", 1, 2, false, BuffEffectTrueSight.class);
    public static final ArsMagicaPotion wateryGrave = createAMPotion(potionDefaultOffset + 11, "Watery Grave", 1, 3, true, BuffEffectWateryGrave.class);
    public static final ArsMagicaPotion manaBoost = createAMPotion(potionDefaultOffset + 12, "Mana Boost", 1, 4, false, BuffMaxManaIncrease.class);
    public static final ArsMagicaPotion slowed = createAMPotion(potionDefaultOffset + 13, "Slowed", 1, 5, true, BuffEffectSlowed.class);
    public static final ArsMagicaPotion astralDistortion = createAMPotion(potionDefaultOffset + 14, "Astral Distortion", 1, 6, true, BuffEffectAstralDistortion.class);
    public static final ArsMagicaPotion spellReflect = createAMPotion(potionDefaultOffset + 15, "Spell Reflect", 1, 7, false, BuffEffectSpellReflect.class);
    public static final ArsMagicaPotion legendaryManaPotion = createAMPotion(potionDefaultOffset + 16, "Legendary Mana", 2, 0, false, BuffEffectLegendaryMana.class);

    public static ArsMagicaPotion createAMPotion(int index, String name, int iconRow, int iconCol, boolean isBadEffect, Class<?> buffEffectClass) {
        ArsMagicaPotion potion = new ArsMagicaPotion(index, isBadEffect, 0x0000ff);
        potion.func_76390_b(name);
        potion.setIconIndex(iconRow, iconCol);
        buffClasses.put(index, buffEffectClass);
        return potion;
    }

    public static BuffEffect buffEffectFromPotionID(int potionID, int duration, int amplifier) {
        Class<?> c = buffClasses.get(potionID);
        if (c == null) return null;
        try {
            return (BuffEffect) c.getConstructor(int.class, int.class).newInstance(duration, amplifier);
        } catch (NoSuchMethodException e) {
            try {
                return (BuffEffect) c.getConstructor(int.class).newInstance(duration);
            } catch (Exception e2) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static Map<Integer, Class<?>> getRegisteredBuffs() {
        return Collections.unmodifiableMap(buffClasses);
    }

    public static boolean isBuffPotion(int potionID) {
        return buffClasses.containsKey(potionID);
    }

    public void addDispelExclusion(int potionID) {
        dispelExclusions.add(potionID);
    }

    public static boolean isDispelBlacklisted(int potionID) {
        return dispelExclusions.contains(potionID);
    }
}
