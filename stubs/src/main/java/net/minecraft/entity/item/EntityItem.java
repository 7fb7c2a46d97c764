// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityItem extends Entity {
    public int field_70292_b;
    public int field_145804_b;
    public int lifespan = 6000;
    private String field_145802_g;

    public EntityItem(World world) {
        super(world);
        func_70105_a(0.25F, 0.25F);
    }

    public EntityItem(World world, double x, double y, double z) {
        this(world);
        func_70107_b(x, y, z);
    }

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        this(world, x, y, z);
        func_92058_a(stack);
    }

    // As in Minecraft, the stack is kept in data watcher slot 10 (type 5, an item stack), which mods read directly.
    @Override
    protected void func_70088_a() {
        func_70096_w().func_82709_a(10, 5);
    }

    /**
     * Here this returns null when no stack is stored, unlike Minecraft, which returns a stone
     * stack instead.
     */
    public ItemStack func_92059_d() {
        return func_70096_w().func_82710_f(10);
    }

    public void func_92058_a(ItemStack stack) {
        func_70096_w().func_75692_b(10, stack);
        func_70096_w().func_82708_h(10);
    }

    public boolean func_70289_a(EntityItem other) {
        if (other == this || !other.func_70089_S() || !func_70089_S()) return false;
        ItemStack mine = func_92059_d();
        ItemStack theirs = other.func_92059_d();
        if (mine == null || theirs == null || !mine.func_77969_a(theirs) || !ItemStack.func_77970_a(mine, theirs)) return false;
        if (theirs.field_77994_a + mine.field_77994_a > theirs.func_77976_d()) return false;
        theirs.field_77994_a += mine.field_77994_a;
        other.field_145804_b = Math.max(other.field_145804_b, field_145804_b);
        func_70106_y();
        return true;
    }

    /**
     * Unlike Minecraft, this tick moves nothing, merges with no nearby items and fires no expire
     * event; it only counts down the pickup delay, ages the item and removes it.
     */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_145804_b > 0) --field_145804_b;
        ++field_70292_b;
        ItemStack stack = func_92059_d();
        if (stack == null || stack.field_77994_a <= 0 || field_70292_b >= lifespan) func_70106_y();
    }

    @Override
    public void func_70100_b_(EntityPlayer player) {
        ItemStack stack = func_92059_d();
        if (field_70170_p.field_72995_K || field_145804_b > 0 || stack == null) return;
        int count = stack.field_77994_a;
        if (player.field_71071_by.func_70441_a(stack) || stack.field_77994_a < count) {
            if (stack.field_77994_a <= 0) func_70106_y();
        }
    }

    /**
     * Any damage removes the item at once in this stub; Minecraft subtracts the amount from the
     * item's health first.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (func_85032_ar()) return false;
        func_70106_y();
        return false;
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74777_a("Age", (short) field_70292_b);
        tag.func_74768_a("Lifespan", lifespan);
        tag.func_74777_a("PickupDelay", (short) field_145804_b);
        if (func_92059_d() != null) tag.func_74782_a("Item", func_92059_d().func_77955_b(new NBTTagCompound()));
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        field_70292_b = tag.func_74765_d("Age");
        if (tag.func_74764_b("Lifespan")) lifespan = tag.func_74762_e("Lifespan");
        field_145804_b = tag.func_74765_d("PickupDelay");
        func_92058_a(ItemStack.func_77949_a(tag.func_74775_l("Item")));
        if (func_92059_d() == null) func_70106_y();
    }
}
