// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.armor;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.EnumHelper;

public class AMArmor extends ItemArmor {
    public static final ArmorMaterial MAGE = EnumHelper.addEnum(ArmorMaterial.class, "AM2_MAGE",
            new Class<?>[] {int.class, int[].class, int.class}, new Object[] {20, new int[] {2, 5, 4, 2}, 20});

    public final String registryName;
    protected final String texture;

    public AMArmor(String name, ArmorMaterial material, int armorType, String texture) {
        super(material, 0, armorType);
        registryName = name;
        this.texture = texture;
        func_77655_b("arsmagica2:" + name);
    }

    public String getArmorTexture(ItemStack stack, Entity entity, int slot, String type) {
        return "arsmagica2:textures/models/" + texture + (field_77881_a == 2 ? "_2" : "_1") + ".png";
    }
}
