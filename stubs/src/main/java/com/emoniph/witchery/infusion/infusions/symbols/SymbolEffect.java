// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.infusion.infusions.symbols;

import com.emoniph.witchery.util.Const;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public abstract class SymbolEffect {
    public static final String KNOWLEDGE = "WITCSymbolKnowledge";

    private final int effectID;
    private final String unlocalisedName;
    private final int chargeCost;
    private final boolean curse;
    private final boolean fallsToEarth;
    private final String knowledgeKey;
    private final int cooldownTicks;
    private final boolean visible;
    byte[] defaultStrokes = new byte[0];

    public SymbolEffect(int effectID, String unlocalisedName, int chargeCost, boolean curse, boolean fallsToEarth, String knowledgeKey, int cooldownTicks, boolean visible) {
        this.effectID = effectID;
        this.unlocalisedName = unlocalisedName;
        this.chargeCost = chargeCost;
        this.curse = curse;
        this.fallsToEarth = fallsToEarth;
        this.knowledgeKey = knowledgeKey;
        this.cooldownTicks = cooldownTicks;
        this.visible = visible;
    }

    public int getEffectID() {
        return effectID;
    }

    public boolean isVisible(EntityPlayer player) {
        return visible && (knowledgeKey == null || player.getEntityData().func_74775_l(KNOWLEDGE).func_74767_n(knowledgeKey));
    }

    public abstract void perform(World world, EntityPlayer player, int level);

    public void tick(EntityPlayer player, int ticks) {
    }

    public byte[] getDefaultStrokes() {
        return defaultStrokes;
    }

    public int getChargeCost(World world, EntityPlayer player, int level) {
        return chargeCost * Math.max(1, level);
    }

    public String getDescription() {
        return StatCollector.func_74838_a(unlocalisedName) + Const.BOOK_NEWLINE;
    }
}
