// Stand-in for thaumcraft.api.wands.WandCap: only the members this mod uses.
package thaumcraft.api.wands;

import java.util.LinkedHashMap;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.aspects.Aspect;

public class WandCap {

    public static LinkedHashMap<String, WandCap> caps = new LinkedHashMap<String, WandCap>();

    private String tag;
    private int craftCost;
    protected float baseCostModifier;
    protected List<Aspect> specialCostModifierAspects;
    protected float specialCostModifier;
    protected ResourceLocation texture;
    protected ItemStack item;

    /**
     * The texture stays null until setTexture is called in this stub, unlike Thaumcraft, which
     * sets a default cap texture from the tag here.
     */
    public WandCap(String tag, float discount, ItemStack item, int craftCost) {
        this.tag = tag;
        this.baseCostModifier = discount;
        this.item = item;
        this.craftCost = craftCost;
        caps.put(tag, this);
    }

    public WandCap(String tag, float discount, List<Aspect> specialAspects, float discountSpecial, ItemStack item, int craftCost) {
        this(tag, discount, item, craftCost);
        this.specialCostModifierAspects = specialAspects;
        this.specialCostModifier = discountSpecial;
    }

    public String getTag() { return tag; }
    public float getBaseCostModifier() { return baseCostModifier; }
    public List<Aspect> getSpecialCostModifierAspects() { return specialCostModifierAspects; }
    public float getSpecialCostModifier() { return specialCostModifier; }
    public ResourceLocation getTexture() { return texture; }
    public void setTexture(ResourceLocation texture) { this.texture = texture; }
    public ItemStack getItem() { return item; }
    public int getCraftCost() { return craftCost; }
}
