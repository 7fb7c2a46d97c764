// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.armor;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class ItemEnderBoots extends AMArmor {
    private ModelBiped model;

    public ItemEnderBoots(String name) {
        super(name, MAGE, 3, name);
    }

    public String getArmorTexture(ItemStack stack, Entity entity, int slot, String type) {
        return "arsmagica2:textures/models/" + texture + ".png";
    }

    public ModelBiped getArmorModel(EntityLivingBase entity, ItemStack stack, int slot) {
        if (model == null) model = new ModelBiped();
        return model;
    }
}
