// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.item;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IIcon;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.util.StatCollector;
import net.minecraft.util.WeightedRandomChestContent;
import net.minecraftforge.common.ChestGenHooks;
import cpw.mods.fml.common.registry.RegistryDelegate;
import net.minecraft.world.World;

public class Item {
    public static final RegistryNamespaced<Item> field_150901_e = new RegistryNamespaced<Item>();
    protected static final UUID field_111210_e = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static Random field_77697_d = new Random();

    public final RegistryDelegate<Item> delegate = new RegistryDelegate<Item>() {
        @Override
        public Item get() {
            return Item.this;
        }

        @Override
        public String name() {
            return field_150901_e.func_148750_c(Item.this);
        }

        @Override
        public Class<Item> type() {
            return Item.class;
        }
    };
    protected int field_77777_bU = 64;
    protected boolean canRepair = true;
    private int maxDamage;
    protected boolean field_77787_bX;
    private CreativeTabs tabToDisplayOn;
    private Item containerItem;
    private String unlocalizedName;
    protected IIcon field_77791_bV;
    protected String field_111218_cA;

    public static int func_150891_b(Item item) {
        return item == null ? 0 : field_150901_e.func_148757_b(item);
    }

    public static Item func_150899_d(int id) {
        return field_150901_e.func_148754_a(id);
    }

    /**
     * Minecraft returns whatever item holds the block's id. This stub first checks that the item
     * is an ItemBlock for this very block, then falls back to scanning every registered item, and
     * gives null only when none matches.
     */
    public static Item func_150898_a(Block block) {
        Item byId = func_150899_d(Block.func_149682_b(block));
        if (byId instanceof ItemBlock && ((ItemBlock) byId).func_150939_a() == block) return byId;
        for (Item item : field_150901_e) {
            if (item instanceof ItemBlock && ((ItemBlock) item).func_150939_a() == block) return item;
        }
        return null;
    }

    public Item func_77625_d(int size) {
        field_77777_bU = size;
        return this;
    }

    public int func_77639_j() {
        return field_77777_bU;
    }

    public Item func_77656_e(int damage) {
        maxDamage = damage;
        return this;
    }

    public int func_77612_l() {
        return maxDamage;
    }

    public boolean func_77645_m() {
        return maxDamage > 0 && !field_77787_bX;
    }

    public Item func_77627_a(boolean subtypes) {
        field_77787_bX = subtypes;
        return this;
    }

    public boolean func_77614_k() {
        return field_77787_bX;
    }

    public Item func_77637_a(CreativeTabs tab) {
        tabToDisplayOn = tab;
        return this;
    }

    public CreativeTabs func_77640_w() {
        return tabToDisplayOn;
    }

    public Item func_77655_b(String name) {
        unlocalizedName = name;
        return this;
    }

    public String func_77658_a() {
        return "item." + unlocalizedName;
    }

    public String func_77667_c(ItemStack stack) {
        return "item." + unlocalizedName;
    }

    public String func_77653_i(ItemStack stack) {
        return StatCollector.func_74838_a(func_77667_c(stack) + ".name").trim();
    }

    public Item func_111206_d(String texture) {
        field_111218_cA = texture;
        return this;
    }

    public Item func_77642_a(Item container) {
        containerItem = container;
        return this;
    }

    public Item func_77668_q() {
        return containerItem;
    }

    public boolean func_77634_r() {
        return containerItem != null;
    }

    public boolean func_77630_h(ItemStack stack) {
        return true;
    }

    public ItemStack getContainerItem(ItemStack stack) {
        return func_77634_r() ? new ItemStack(containerItem) : null;
    }

    public boolean hasContainerItem(ItemStack stack) {
        return func_77634_r();
    }

    /**
     * The texture string is passed as it stands, so an item with none set passes null. Minecraft
     * substitutes a generated missing-icon name when no texture is set.
     */
    public void func_94581_a(IIconRegister register) {
        field_77791_bV = register.func_94245_a(field_111218_cA);
    }

    public IIcon func_77617_a(int meta) {
        return field_77791_bV;
    }

    public IIcon func_77618_c(int meta, int pass) {
        return func_77617_a(meta);
    }

    public IIcon getIcon(ItemStack stack, int pass) {
        return func_77618_c(stack.func_77960_j(), pass);
    }

    public boolean func_77623_v() {
        return false;
    }

    public int func_82790_a(ItemStack stack, int pass) {
        return 0xFFFFFF;
    }

    public boolean func_77636_d(ItemStack stack) {
        return stack.func_77948_v();
    }

    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        return stack;
    }

    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    public int func_77626_a(ItemStack stack) {
        return 0;
    }

    public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int count) {
    }

    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean held) {
    }

    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced) {
    }

    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        list.add(new ItemStack(item, 1, 0));
    }

    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) {
        return false;
    }

    public boolean func_150894_a(ItemStack stack, World world, Block block, int x, int y, int z, EntityLivingBase entity) {
        return false;
    }

    public float func_150893_a(ItemStack stack, Block block) {
        return 1.0F;
    }

    public EnumRarity func_77613_e(ItemStack stack) {
        return stack.func_77948_v() ? EnumRarity.rare : EnumRarity.common;
    }

    public Multimap func_111205_h() {
        return HashMultimap.create();
    }

    public Multimap getAttributeModifiers(ItemStack stack) {
        return func_111205_h();
    }

    public Item setNoRepair() {
        canRepair = false;
        return this;
    }

    public boolean isRepairable() {
        return canRepair && func_77645_m();
    }

    public boolean hasEffect(ItemStack stack, int pass) {
        return pass == 0 && func_77636_d(stack);
    }

    public void onUsingTick(ItemStack stack, EntityPlayer player, int count) {
    }

    public boolean hasCustomEntity(ItemStack stack) {
        return false;
    }

    public Entity createEntity(World world, Entity location, ItemStack stack) {
        return null;
    }

    public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity) {
        return false;
    }

    public WeightedRandomChestContent getChestGenBase(ChestGenHooks chest, Random rnd, WeightedRandomChestContent original) {
        return original;
    }

    public String getArmorTexture(ItemStack stack, Entity entity, int slot, String type) {
        return null;
    }

    public static enum ToolMaterial {
        /**
         * No constants are declared here, so values() is empty. Minecraft's enum declares one
         * constant for each of its tool tiers.
         */
        ;

        private final int harvestLevel;
        private final int maxUses;
        private final float efficiency;
        private final float damage;
        private final int enchantability;

        private ToolMaterial(int harvestLevel, int maxUses, float efficiency, float damage, int enchantability) {
            this.harvestLevel = harvestLevel;
            this.maxUses = maxUses;
            this.efficiency = efficiency;
            this.damage = damage;
            this.enchantability = enchantability;
        }

        public int func_77997_a() {
            return maxUses;
        }

        public float func_77998_b() {
            return efficiency;
        }

        public float func_78000_c() {
            return damage;
        }

        public int func_77996_d() {
            return harvestLevel;
        }

        public int func_77995_e() {
            return enchantability;
        }
    }
}
