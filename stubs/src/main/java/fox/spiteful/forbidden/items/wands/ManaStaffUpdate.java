// Stand-in for fox.spiteful.forbidden.items.wands.ManaStaffUpdate: only the members this mod uses.
package fox.spiteful.forbidden.items.wands;

import am2.api.IExtendedProperties;
import am2.playerextensions.ExtendedProperties;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.wands.IWandRodOnUpdate;
import thaumcraft.common.items.wands.ItemWandCasting;

public class ManaStaffUpdate implements IWandRodOnUpdate {

    @Override
    public void onUpdate(ItemStack itemstack, EntityPlayer player) {
        if (player.field_70173_aa % 20 != 0)
            return;
        IExtendedProperties props = ExtendedProperties.For(player);
        ItemWandCasting wand = (ItemWandCasting) itemstack.func_77973_b();
        for (Aspect aspect : Aspect.getPrimalAspects()) {
            float cost = 1.0F;
            if (wand.getVis(itemstack, aspect) < wand.getMaxVis(itemstack) && props.getCurrentMana() >= cost) {
                wand.addRealVis(itemstack, aspect, 1, true);
                props.setCurrentMana(props.getCurrentMana() - cost);
            }
        }
    }
}
