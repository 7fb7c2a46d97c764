// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.ritual;

import java.util.ArrayList;

public abstract class Rite {
    public abstract void addSteps(ArrayList<RitualStep> steps, int intensity);
}
