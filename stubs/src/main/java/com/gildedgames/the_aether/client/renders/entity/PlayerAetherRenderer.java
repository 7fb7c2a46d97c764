// Stand-in for Aether Legacy: the accessory renderer; it only records which accessories it would draw.
package com.gildedgames.the_aether.client.renders.entity;

import com.gildedgames.the_aether.api.AetherAPI;
import com.gildedgames.the_aether.api.player.util.IAccessoryInventory;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class PlayerAetherRenderer {
    public static final PlayerAetherRenderer instance = new PlayerAetherRenderer();

    public final List<ItemStack> drawn = new ArrayList<ItemStack>();

    public void renderModel(EntityPlayer player) {
        IAccessoryInventory inventory = AetherAPI.get(player).getAccessoryInventory();
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            ItemStack stack = inventory.func_70301_a(i);
            if (stack != null)
                drawn.add(stack);
        }
    }
}
