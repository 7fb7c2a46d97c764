// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.item;

public class ItemSword extends Item {
    private final Item.ToolMaterial field_150933_b;

    public ItemSword(Item.ToolMaterial material) {
        this.field_150933_b = material;
        this.field_77777_bU = 1;
        func_77656_e(material.func_77997_a());
    }

    /**
     * Minecraft adds 4 to the material's damage; this stub does not.
     */
    public float func_150931_i() {
        return field_150933_b.func_78000_c();
    }

    public String func_150932_j() {
        return field_150933_b.toString();
    }
}
