// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.infusion.infusions.symbols;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EffectRegistry {
    private static final EffectRegistry INSTANCE = new EffectRegistry();

    private final Map<Integer, SymbolEffect> effects = new LinkedHashMap<Integer, SymbolEffect>();
    private final Map<ByteBuffer, SymbolEffect> byStrokes = new HashMap<ByteBuffer, SymbolEffect>();
    private final Map<ByteBuffer, Integer> levels = new HashMap<ByteBuffer, Integer>();

    public static EffectRegistry instance() {
        return INSTANCE;
    }

    public void addEffect(SymbolEffect effect, StrokeSet... strokeSets) {
        effects.put(effect.getEffectID(), effect);
        for (StrokeSet set : strokeSets) {
            ByteBuffer key = ByteBuffer.wrap(set.strokes.clone());
            byStrokes.put(key, effect);
            levels.put(key, set.level);
        }
        if (strokeSets.length > 0)
            effect.defaultStrokes = strokeSets[0].strokes.clone();
    }

    public SymbolEffect getEffect(int effectID) {
        return effects.get(effectID);
    }

    public SymbolEffect getEffect(byte[] strokes) {
        return strokes == null ? null : byStrokes.get(ByteBuffer.wrap(strokes));
    }

    public int getLevel(byte[] strokes) {
        Integer level = strokes == null ? null : levels.get(ByteBuffer.wrap(strokes));
        return level == null ? 0 : level;
    }
}
