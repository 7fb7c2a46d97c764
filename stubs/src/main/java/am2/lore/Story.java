// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.lore;

import java.util.ArrayList;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

public class Story {
    public static final int PAGE_LENGTH = 256;

    public static ArrayList<NBTTagString> splitStoryPartIntoPages(String text) {
        ArrayList<NBTTagString> pages = new ArrayList<NBTTagString>();
        StringBuilder page = new StringBuilder();
        for (String line : text.split("\n", -1)) {
            for (String word : line.split(" ", -1)) {
                if (page.length() + word.length() + 1 > PAGE_LENGTH && page.length() > 0) {
                    pages.add(new NBTTagString(page.toString()));
                    page.setLength(0);
                }
                if (page.length() > 0 && page.charAt(page.length() - 1) != '\n') page.append(' ');
                page.append(word);
            }
            page.append('\n');
        }
        String rest = page.toString().trim();
        if (!rest.isEmpty()) pages.add(new NBTTagString(rest));
        return pages;
    }

    public static void WritePartToNBT(NBTTagCompound bookTags, ArrayList<NBTTagString> pages) {
        NBTTagList list = bookTags.func_150295_c("pages", 8);
        for (NBTTagString page : pages) list.func_74742_a(page);
        bookTags.func_74782_a("pages", list);
    }
}
