// Stand-in for Aether Legacy: a fixed-size list filled with a default element.
package com.gildedgames.the_aether.util;

import java.util.ArrayList;

public class FilledList<E> extends ArrayList<E> {
    public FilledList(int size, E filler) {
        super(size);
        for (int i = 0; i < size; i++)
            add(filler);
    }
}
