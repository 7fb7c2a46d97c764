// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.util;

import java.util.List;

public interface IChatComponent {
    IChatComponent func_150257_a(IChatComponent sibling);

    IChatComponent func_150258_a(String text);

    List<IChatComponent> func_150253_a();

    String func_150261_e();

    String func_150260_c();

    String func_150254_d();
}
