/*
 * Adds "grimoire" to Bibliocraft's allowed-book list when PGConfig.booksGrimoire is on and the
 * entry is not already there. It updates the in-memory string, writes that string into the
 * config's general/AllowedBooks property and saves it, rebuilds the split array, and finally calls
 * PGConfig.unforceBibliocraft.
 */
package obdadex.am2playground.compat.bibliocraft;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.PGCompatBase;
import obdadex.am2playground.utils.handlers.PGConfig;

import jds.bibliocraft.Config;

import org.apache.commons.lang3.ArrayUtils;

public final class PGBibliocraftCompat extends PGCompatBase {

    public static final PGBibliocraftCompat INSTANCE = new PGBibliocraftCompat();

    private PGBibliocraftCompat() {
    }

    @Override
    public void init(){
        if(!PGConfig.booksGrimoire) return;
        if(ArrayUtils.contains(Config.books, "grimoire")) {
            AM2PG.LOG.info("Bibliocraft already respects AM2PlayGround books? NICE!");
            return;
        }
        AM2PG.LOG.info("Adjusting some book names to Bibliocraft config");
        Config.allowedBooks = Config.allowedBooks + " ,grimoire";
        Config.bConfig.get("general","AllowedBooks", false).set(Config.allowedBooks);
        Config.bConfig.save();
        // Re-splits the updated string so Config.books, which the contains check reads, now holds
        // a "grimoire" entry in this session too.
        Config.books = Config.allowedBooks.split(",");
        PGConfig.unforceBibliocraft();
    }
}
