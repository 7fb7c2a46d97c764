// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatComponentStyle implements IChatComponent {
    protected List<IChatComponent> field_150264_a = new ArrayList<IChatComponent>();

    @Override
    public IChatComponent func_150257_a(IChatComponent sibling) {
        field_150264_a.add(sibling);
        return this;
    }

    @Override
    public IChatComponent func_150258_a(String text) {
        return func_150257_a(new ChatComponentText(text));
    }

    @Override
    public List<IChatComponent> func_150253_a() {
        return field_150264_a;
    }

    @Override
    public String func_150260_c() {
        StringBuilder sb = new StringBuilder(func_150261_e());
        for (IChatComponent sibling : field_150264_a) sb.append(sibling.func_150260_c());
        return sb.toString();
    }

    @Override
    public String func_150254_d() {
        // This stub returns plain text; the game's version inserts formatting codes from each
        // component's style.
        return func_150260_c();
    }

    @Override
    public String toString() {
        return func_150260_c();
    }
}
