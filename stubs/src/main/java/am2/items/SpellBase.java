// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.items;

import am2.api.spell.ItemSpellBase;
import am2.spell.SpellHelper;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class SpellBase extends ItemSpellBase {
    public final String registryName;

    public SpellBase(String name) {
        registryName = name;
        func_77655_b("arsmagica2:" + name);
    }

    // Releasing the use casts the spell from the caster on the server, paying its mana and burnout.
    @Override
    public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int count) {
        if (!world.field_72995_K)
            SpellHelper.instance.applyStackStage(stack, player, null, player.field_70165_t, player.field_70163_u, player.field_70161_v, 0, world, true, true, func_77626_a(stack) - count);
    }
}
