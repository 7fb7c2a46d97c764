// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.ritual;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class RiteRegistry {
    private static final Map<Integer, Ritual> RITUALS = new LinkedHashMap<Integer, Ritual>();

    public static Ritual addRecipe(int ritualID, int bookIndex, Rite rite, Sacrifice sacrifice, EnumSet<RitualTraits> traits, Circle... circles) {
        Ritual ritual = new Ritual(ritualID, bookIndex, rite, sacrifice, traits, circles);
        RITUALS.put(ritualID, ritual);
        return ritual;
    }

    public static Ritual getRitual(int ritualID) {
        return RITUALS.get(ritualID);
    }

    public static class Ritual {
        public final int ritualID;
        public final int bookIndex;
        public final Rite rite;
        public final Sacrifice sacrifice;
        public final EnumSet<RitualTraits> traits;
        public final Circle[] circles;
        private String unlocalizedName;

        Ritual(int ritualID, int bookIndex, Rite rite, Sacrifice sacrifice, EnumSet<RitualTraits> traits, Circle[] circles) {
            this.ritualID = ritualID;
            this.bookIndex = bookIndex;
            this.rite = rite;
            this.sacrifice = sacrifice;
            this.traits = traits;
            this.circles = circles;
        }

        public Ritual setUnlocalizedName(String name) {
            unlocalizedName = name;
            return this;
        }

        public String getUnlocalizedName() {
            return unlocalizedName;
        }

        public ArrayList<RitualStep> createSteps(int intensity) {
            ArrayList<RitualStep> steps = new ArrayList<RitualStep>();
            rite.addSteps(steps, intensity);
            return steps;
        }
    }
}
