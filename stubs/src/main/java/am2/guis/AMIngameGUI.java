// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.guis;

import am2.api.spell.enums.ContingencyTypes;
import am2.playerextensions.ExtendedProperties;
import am2.texture.SpellIconManager;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IIcon;

public class AMIngameGUI {
    public IIcon lastContingencyIcon;

    public void RenderContingency(int x, int y) {
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        IIcon icon = null;
        ContingencyTypes type = ExtendedProperties.For(player).getContingencyType();
        if (type == ContingencyTypes.DAMAGE_TAKEN) icon = SpellIconManager.instance.getIcon("Contingency_Damage");
        else if (type == ContingencyTypes.FALL) icon = SpellIconManager.instance.getIcon("Contingency_Fall");
        else if (type == ContingencyTypes.ON_FIRE) icon = SpellIconManager.instance.getIcon("Contingency_Fire");
        else if (type == ContingencyTypes.HEALTH_LOW) icon = SpellIconManager.instance.getIcon("Contingency_Health");
        else if (type == ContingencyTypes.DEATH) icon = SpellIconManager.instance.getIcon("Contingency_Death");
        else return;
        lastContingencyIcon = icon;
        AMGuiHelper.DrawIconAtXY(icon, x, y, 0, 16, 16, false);
    }
}
