// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.util;

public final class Const {
    public static final String BOOK_NEWLINE = "\n";

    private Const() {
    }
}
