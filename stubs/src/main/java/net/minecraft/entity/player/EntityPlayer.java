// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.network.internal.FMLNetworkHandler;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryEnderChest;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.FoodStats;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase {
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    private InventoryEnderChest theInventoryEnderChest = new InventoryEnderChest();
    public Container field_71069_bz;
    public Container field_71070_bA;
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    protected FoodStats field_71100_bB = new FoodStats();
    public int field_71068_ca;
    public int field_71067_cb;
    public float field_71106_cc;
    public float eyeHeight;
    private ItemStack itemInUse;
    private int itemInUseCount;
    private final GameProfile field_146106_i;
    public final List<IChatComponent> receivedChat = new ArrayList<IChatComponent>();
    public boolean field_82175_bq;
    public int field_71107_bF;

    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        this.field_146106_i = profile;
        this.field_71069_bz = new ContainerPlayer(field_71071_by, world == null || !world.field_72995_K, this);
        this.field_71070_bA = field_71069_bz;
        this.eyeHeight = func_71061_d_();
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(1.0D);
    }

    public float func_71061_d_() {
        return 1.62F;
    }

    @Override
    public float func_70047_e() {
        return eyeHeight;
    }

    public GameProfile func_146103_bH() {
        return field_146106_i;
    }

    @Override
    public String func_70005_c_() {
        return field_146106_i == null ? "" : field_146106_i.getName();
    }

    public FoodStats func_71024_bL() {
        return field_71100_bB;
    }

    public InventoryEnderChest func_71005_bN() {
        return theInventoryEnderChest;
    }

    public void func_71007_a(IInventory inventory) {
    }

    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z) {
        FMLNetworkHandler.openGui(this, mod, modGuiId, world, x, y, z);
    }

    public void func_71053_j() {
        field_71070_bA = field_71069_bz;
    }

    /**
     * Chat only goes into receivedChat here, a list that Minecraft's player does not have.
     */
    public void func_145747_a(IChatComponent message) {
        receivedChat.add(message);
    }

    public void func_146105_b(IChatComponent message) {
        receivedChat.add(message);
    }

    /**
     * Minecraft also wakes a sleeping player, scales mob damage by difficulty and ignores zero
     * damage before this point; this stub checks only invulnerability.
     */
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_71075_bZ.field_75102_a && !source.func_76357_e()) return false;
        return super.func_70097_a(source, amount);
    }

    @Override
    public ItemStack func_70694_bm() {
        return field_71071_by.func_70448_g();
    }

    public ItemStack func_71045_bC() {
        return field_71071_by.func_70448_g();
    }

    @Override
    public ItemStack func_71124_b(int slot) {
        return slot == 0 ? field_71071_by.func_70448_g() : field_71071_by.field_70460_b[slot - 1];
    }

    @Override
    public void func_70062_b(int slot, ItemStack stack) {
        if (slot == 0) field_71071_by.field_70462_a[field_71071_by.field_70461_c] = stack;
        else field_71071_by.field_70460_b[slot - 1] = stack;
    }

    @Override
    public ItemStack[] func_70035_c() {
        return field_71071_by.field_70460_b;
    }

    public ItemStack func_82169_q(int slot) {
        return field_71071_by.func_70440_f(slot);
    }

    public void func_71008_a(ItemStack stack, int duration) {
        if (stack != func_70694_bm()) return;
        itemInUse = stack;
        itemInUseCount = duration;
    }

    public ItemStack func_71011_bu() {
        return itemInUse;
    }

    public int func_71052_bv() {
        return itemInUseCount;
    }

    public boolean func_71039_bw() {
        return itemInUse != null;
    }

    public void func_71041_bz() {
        itemInUse = null;
        itemInUseCount = 0;
    }

    public void func_71034_by() {
        if (itemInUse != null) itemInUse.func_77973_b().func_77615_a(itemInUse, field_70170_p, this, itemInUseCount);
        func_71041_bz();
    }

    public void func_71038_i() {
        field_82175_bq = true;
    }

    /**
     * Unlike Minecraft, the dropped item gets no throw velocity, and randomDirection is ignored.
     */
    public EntityItem func_71019_a(ItemStack stack, boolean randomDirection) {
        if (stack == null || stack.field_77994_a == 0) return null;
        EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u - 0.3D + func_70047_e(), field_70161_v, stack);
        item.field_145804_b = 40;
        if (!field_70170_p.field_72995_K) field_70170_p.func_72838_d(item);
        return item;
    }

    public EntityItem func_71040_bB(boolean wholeStack) {
        int slot = field_71071_by.field_70461_c;
        ItemStack held = field_71071_by.func_70448_g();
        if (held == null) return null;
        return func_71019_a(field_71071_by.func_70298_a(slot, wholeStack ? held.field_77994_a : 1), false);
    }

    /**
     * Minecraft lets a player without the edit capability still edit when the held stack allows
     * it; this stub returns the capability alone and ignores the position, side and stack.
     */
    public boolean func_82247_a(int x, int y, int z, int side, ItemStack stack) {
        return field_71075_bZ.field_75099_e;
    }

    public void func_71023_q(int amount) {
        field_71067_cb += amount;
        field_71106_cc += (float) amount / func_71050_bK();
        while (field_71106_cc >= 1.0F) {
            field_71106_cc = (field_71106_cc - 1.0F) * func_71050_bK();
            func_82242_a(1);
            field_71106_cc /= func_71050_bK();
        }
    }

    public void func_82242_a(int levels) {
        field_71068_ca += levels;
        if (field_71068_ca < 0) {
            field_71068_ca = 0;
            field_71106_cc = 0.0F;
            field_71067_cb = 0;
        }
    }

    /**
     * Minecraft's cap is 17 below level 15, then 17 plus 3 for each level past 15 up to 29, then
     * 62 plus 7 for each level from 30; here it is 17 + 3 × level at every level, so level 10
     * needs 47 instead of 17.
     */
    public int func_71050_bK() {
        return 17 + field_71068_ca * 3;
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74782_a("Inventory", field_71071_by.func_70442_a(new net.minecraft.nbt.NBTTagList()));
        tag.func_74768_a("SelectedItemSlot", field_71071_by.field_70461_c);
        tag.func_74776_a("XpP", field_71106_cc);
        tag.func_74768_a("XpLevel", field_71068_ca);
        tag.func_74768_a("XpTotal", field_71067_cb);
        field_71100_bB.func_75117_b(tag);
        field_71075_bZ.func_75091_a(tag);
        tag.func_74782_a("EnderItems", theInventoryEnderChest.func_70487_g());
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        field_71071_by.func_70443_b(tag.func_150295_c("Inventory", 10));
        field_71071_by.field_70461_c = tag.func_74762_e("SelectedItemSlot");
        field_71106_cc = tag.func_74760_g("XpP");
        field_71068_ca = tag.func_74762_e("XpLevel");
        field_71067_cb = tag.func_74762_e("XpTotal");
        field_71100_bB.func_75112_a(tag);
        field_71075_bZ.func_75095_b(tag);
        if (tag.func_150297_b("EnderItems", 9)) theInventoryEnderChest.func_70486_a(tag.func_150295_c("EnderItems", 10));
    }
}
