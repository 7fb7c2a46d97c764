// Stand-in for thaumcraft.api.wands.WandRod: only the members this mod uses.
package thaumcraft.api.wands;

import java.util.LinkedHashMap;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class WandRod {

    public static LinkedHashMap<String, WandRod> rods = new LinkedHashMap<String, WandRod>();

    private String tag;
    private int craftCost;
    protected int capacity;
    protected ResourceLocation texture;
    protected ItemStack item;
    protected IWandRodOnUpdate onUpdate;
    protected boolean glow;

    public WandRod(String tag, int capacity, ItemStack item, int craftCost, ResourceLocation texture) {
        this.tag = tag;
        this.capacity = capacity;
        this.item = item;
        this.craftCost = craftCost;
        this.texture = texture;
        rods.put(tag, this);
    }

    public String getTag() { return tag; }
    public int getCapacity() { return capacity; }
    public ItemStack getItem() { return item; }
    public int getCraftCost() { return craftCost; }
    public ResourceLocation getTexture() { return texture; }
    public IWandRodOnUpdate getOnUpdate() { return onUpdate; }
    public void setOnUpdate(IWandRodOnUpdate onUpdate) { this.onUpdate = onUpdate; }
    public boolean isGlowing() { return glow; }
    public void setGlowing(boolean glow) { this.glow = glow; }
}
