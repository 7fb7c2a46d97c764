/*
 * Holds the three custom potions in static fields that stay null until init runs; the buff effect
 * constructors read them (for example PGBuffs.galilean.field_76415_H), so init must run before any
 * effect is built. Each potion is made by newPotion from an id taken from PGConfig, or, when that
 * entry is -1, from BuffList.potionDefaultOffset plus 32, 33 or 34. Two of the potions also get an
 * attribute modifier keyed by their effect class's ID string.
 */
package obdadex.am2playground.effects;

import obdadex.am2playground.utils.handlers.PGConfig;

import am2.api.ArsMagicaApi;
import am2.buffs.ArsMagicaPotion;
import am2.buffs.BuffList;
import am2.texture.ResourceManager;

import net.minecraft.entity.SharedMonsterAttributes;

/**
 * Static store for custom buffs
 */
public final class PGBuffs
{
    // Potion Effect List
    public static ArsMagicaPotion XPBoost;
    public static ArsMagicaPotion intangible;
    public static ArsMagicaPotion galilean;

    private PGBuffs()
    {

    }
    
    public static void init()
    {
        XPBoost = newPotion(id(PGConfig.potionXPBoostID, BuffList.potionDefaultOffset + 32),
                "XP Boost", "am2pg_potions.png", 0, 0, false,
                BuffEffectXPBoost.class);
        XPBoost.func_111184_a(ArsMagicaApi.xpGainModifier, BuffEffectXPBoost.ID, 0.25D, 2);
        
        intangible = newPotion(id(PGConfig.potionIntangibleID, BuffList.potionDefaultOffset + 33),
                "Intangible", "am2pg_potions.png", 0, 1, false,
                BuffEffectIntangible.class);
        intangible.func_111184_a(SharedMonsterAttributes.field_111264_e, BuffEffectIntangible.ID, -1.0D, 2);
        
        // Unlike the other two, this potion gets no attribute modifier.
        galilean = newPotion(id(PGConfig.potionGallileanID, BuffList.potionDefaultOffset + 34),
                "Gallilean", "am2pg_potions.png", 0, 2, false,
                BuffEffectGalilean.class);
    }
    
    /**
     * iconRow and iconCol pass straight through; the three potions use row 0, columns 0, 1 and 2
     * of the same sheet.
     */
    public static ArsMagicaPotion newPotion(int index, String name, String spritesheet, int iconRow, int iconCol,
            boolean isBadEffect, Class<?> buffEffectClass)
    {
        ArsMagicaPotion p = BuffList.createAMPotion(index, name, iconRow, iconCol, isBadEffect, buffEffectClass);
        p.setTextureSheet(ResourceManager.GetGuiTexturePath(spritesheet));
        return p;
    }

    private static int id(int configID, int defaultID)
    {
        // -1 marks an unset entry: a potionXPBoostID of -1 yields potionDefaultOffset + 32, while
        // any other value, even a clashing one, is used as is.
        return configID == -1 ? defaultID : configID;
    }
}
