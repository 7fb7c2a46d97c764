// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.armor;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class ItemWaterGuardianOrbs extends AMArmor {
    private ModelBiped model;

    public ItemWaterGuardianOrbs(String name) {
        super(name, MAGE, 2, name);
    }

    public String getArmorTexture(ItemStack stack, Entity entity, int slot, String type) {
        return "arsmagica2:textures/models/" + texture + ".png";
    }

    public ModelBiped getArmorModel(EntityLivingBase entity, ItemStack stack, int slot) {
        if (model == null) model = new ModelBiped();
        return model;
    }
}
