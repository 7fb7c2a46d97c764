// Stand-in for BiblioCraft: only the members this mod uses; the allowed book list lives in its config file.
package jds.bibliocraft;

import cpw.mods.fml.common.Loader;
import java.io.File;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.config.Configuration;

public class Config {
    public static final String DEFAULT_BOOKS = "book,journal,map,manual,guide,lexicon";

    public static Configuration bConfig;
    public static String allowedBooks;
    public static String[] books;

    static {
        File dir = Loader.instance().getConfigDir();
        load(new File(dir != null ? dir : new File("config"), "BiblioCraft.cfg"));
    }

    public static void load(File file) {
        bConfig = new Configuration(file);
        bConfig.load();
        allowedBooks = bConfig.get("general", "AllowedBooks", DEFAULT_BOOKS).getString();
        books = allowedBooks.split(",");
        bConfig.save();
    }

    public static boolean testBookValidity(ItemStack stack) {
        if (stack == null || stack.func_77973_b() == null)
            return false;
        String name = stack.func_77977_a().toLowerCase();
        for (String book : books) {
            String b = book.trim().toLowerCase();
            if (!b.isEmpty() && name.contains(b))
                return true;
        }
        return false;
    }
}
