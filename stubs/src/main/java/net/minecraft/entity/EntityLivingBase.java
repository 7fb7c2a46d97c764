// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.entity.ai.attributes.BaseAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class EntityLivingBase extends Entity {
    private BaseAttributeMap attributeMap;
    private final HashMap<Integer, PotionEffect> activePotionsMap = new HashMap<Integer, PotionEffect>();
    private final ItemStack[] equipment = new ItemStack[5];
    private float health;
    private boolean dead;
    private EntityLivingBase entityLivingToAttack;
    private EntityLivingBase lastAttacker;
    private boolean invisible;
    private boolean sneaking;
    public int field_70737_aN;
    public int field_70738_aO;
    public int field_70725_aQ;
    public int field_70771_an = 20;
    public float field_70701_bs;
    public float field_70702_br;
    public float field_70761_aq;
    public float field_70760_ar;
    public float field_70759_as;
    public float field_70758_at;
    protected float field_110153_bc;

    public EntityLivingBase(World world) {
        super(world);
        func_110147_ax();
        func_70606_j(func_110138_aP());
        this.field_70156_m = true;
    }

    protected void func_110147_ax() {
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111267_a);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111266_c);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111263_d);
    }

    public BaseAttributeMap func_110140_aT() {
        if (attributeMap == null) attributeMap = new BaseAttributeMap();
        return attributeMap;
    }

    public IAttributeInstance func_110148_a(IAttribute attribute) {
        return func_110140_aT().func_111151_a(attribute);
    }

    public final float func_110143_aJ() {
        return health;
    }

    public void func_70606_j(float value) {
        health = Math.max(0.0F, Math.min(value, func_110138_aP()));
    }

    public final float func_110138_aP() {
        IAttributeInstance max = func_110148_a(SharedMonsterAttributes.field_111267_a);
        return max == null ? 0.0F : (float) max.func_111126_e();
    }

    public void func_70691_i(float amount) {
        if (func_110143_aJ() > 0.0F) func_70606_j(func_110143_aJ() + amount);
    }

    @Override
    public boolean func_70089_S() {
        return !field_70128_L && func_110143_aJ() > 0.0F;
    }

    public EnumCreatureAttribute func_70668_bt() {
        return EnumCreatureAttribute.UNDEFINED;
    }

    @Override
    public boolean func_70067_L() {
        return !field_70128_L;
    }

    @Override
    public boolean func_70104_M() {
        return !field_70128_L;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Unlike the game, this stub posts no attack event and ignores the hurt-resistance window,
        // so a second hit inside the cooldown still deals full damage, and it applies no
        // knockback.
        if (func_85032_ar()) return false;
        if (field_70170_p != null && field_70170_p.field_72995_K) return false;
        if (dead || func_110143_aJ() <= 0.0F) return false;
        if (source.func_76347_k() && field_70178_ae) return false;
        field_110153_bc = amount;
        field_70172_ad = field_70771_an;
        func_70665_d(source, amount);
        field_70737_aN = field_70738_aO = 10;
        Entity attacker = source.func_76346_g();
        if (attacker instanceof EntityLivingBase) {
            func_70604_c((EntityLivingBase) attacker);
            lastAttacker = (EntityLivingBase) attacker;
        }
        if (func_110143_aJ() <= 0.0F) func_70645_a(source);
        return true;
    }

    protected void func_70665_d(DamageSource source, float amount) {
        if (func_85032_ar()) return;
        // The amount comes straight off health here; the game first reduces it for armor, the
        // resistance effect and absorption.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.ammount;
        if (amount <= 0) return;
        func_70606_j(func_110143_aJ() - amount);
    }

    public void func_70645_a(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (dead) return;
        dead = true;
        Entity killer = source.func_76346_g();
        if (killer != null) killer.func_70074_a(this);
        // Drops always get looting 0 and no drops event here, unlike the game, which applies the
        // killer's looting level and posts a drops event.
        if (field_70170_p != null && !field_70170_p.field_72995_K) func_70628_a(killer instanceof net.minecraft.entity.player.EntityPlayer, 0);
    }

    protected void func_70628_a(boolean recentlyHit, int looting) {
    }

    protected boolean func_70650_aV() {
        return false;
    }

    @Override
    public void func_70071_h_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
        super.func_70071_h_();
        if (field_70737_aN > 0) --field_70737_aN;
        if (func_110143_aJ() <= 0.0F) {
            ++field_70725_aQ;
            // Twenty death ticks only remove the entity here; the game also spawns experience orbs
            // and death particles.
            if (field_70725_aQ >= 20) func_70106_y();
        }
        // Nothing moves the entity or runs its AI per tick here, unlike the game's update.
        func_70679_bo();
    }

    protected void func_70679_bo() {
        Iterator<Integer> it = activePotionsMap.keySet().iterator();
        while (it.hasNext()) {
            PotionEffect effect = activePotionsMap.get(it.next());
            if (!effect.func_76455_a(this)) {
                it.remove();
                func_70688_c(effect);
            }
        }
    }

    public void func_70690_d(PotionEffect effect) {
        if (effect == null || !func_70687_e(effect)) return;
        PotionEffect current = activePotionsMap.get(effect.func_76456_a());
        if (current != null) {
            current.func_76452_a(effect);
            func_70695_b(current, true);
        } else {
            activePotionsMap.put(effect.func_76456_a(), effect);
            func_70670_a(effect);
        }
    }

    public boolean func_70687_e(PotionEffect effect) {
        // Always true here; the game refuses regeneration and poison for undead creatures.
        return true;
    }

    protected void func_70670_a(PotionEffect effect) {
        Potion potion = Potion.field_76425_a[effect.func_76456_a()];
        if (potion != null) potion.func_111185_a(this, func_110140_aT(), effect.func_76458_c());
    }

    protected void func_70695_b(PotionEffect effect, boolean reapply) {
        Potion potion = Potion.field_76425_a[effect.func_76456_a()];
        if (potion != null && reapply) {
            potion.func_111187_a(this, func_110140_aT(), effect.func_76458_c());
            potion.func_111185_a(this, func_110140_aT(), effect.func_76458_c());
        }
    }

    protected void func_70688_c(PotionEffect effect) {
        Potion potion = Potion.field_76425_a[effect.func_76456_a()];
        if (potion != null) potion.func_111187_a(this, func_110140_aT(), effect.func_76458_c());
    }

    public Collection<PotionEffect> func_70651_bq() {
        return activePotionsMap.values();
    }

    public boolean func_82165_m(int id) {
        return activePotionsMap.containsKey(id);
    }

    public boolean func_70644_a(Potion potion) {
        return activePotionsMap.containsKey(potion.field_76415_H);
    }

    public PotionEffect func_70660_b(Potion potion) {
        return activePotionsMap.get(potion.field_76415_H);
    }

    public void func_82170_o(int id) {
        PotionEffect effect = activePotionsMap.remove(id);
        if (effect != null) func_70688_c(effect);
    }

    public void func_70618_n(int id) {
        activePotionsMap.remove(id);
    }

    public void func_70674_bp() {
        for (PotionEffect effect : new ArrayList<PotionEffect>(activePotionsMap.values())) func_82170_o(effect.func_76456_a());
    }

    public void curePotionEffects(ItemStack cure) {
        for (PotionEffect effect : new ArrayList<PotionEffect>(activePotionsMap.values())) {
            for (ItemStack stack : effect.getCurativeItems()) {
                if (stack.func_77969_a(cure)) {
                    func_82170_o(effect.func_76456_a());
                    break;
                }
            }
        }
    }

    public ItemStack func_71124_b(int slot) {
        return equipment[slot];
    }

    public void func_70062_b(int slot, ItemStack stack) {
        equipment[slot] = stack;
    }

    public ItemStack func_70694_bm() {
        return func_71124_b(0);
    }

    public ItemStack[] func_70035_c() {
        return equipment;
    }

    public void func_70604_c(EntityLivingBase target) {
        entityLivingToAttack = target;
    }

    public EntityLivingBase func_70643_av() {
        return entityLivingToAttack;
    }

    public EntityLivingBase func_110144_aD() {
        return lastAttacker;
    }

    public void func_70634_a(double x, double y, double z) {
        func_70012_b(x, y, z, field_70177_z, field_70125_A);
    }

    /**
     * Empty here, so nothing moves; the game applies the heading, gravity and friction.
     */
    public void func_70612_e(float strafe, float forward) {
    }

    public boolean func_70685_l(Entity other) {
        return field_70170_p.func_72933_a(net.minecraft.util.Vec3.func_72443_a(field_70165_t, field_70163_u + func_70047_e(), field_70161_v),
                net.minecraft.util.Vec3.func_72443_a(other.field_70165_t, other.field_70163_u + other.func_70047_e(), other.field_70161_v)) == null;
    }

    @Override
    public boolean func_82150_aj() {
        return invisible;
    }

    @Override
    public void func_82142_c(boolean value) {
        invisible = value;
    }

    @Override
    public boolean func_70093_af() {
        return sneaking;
    }

    public void func_70095_a(boolean value) {
        sneaking = value;
    }

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        // Attributes, absorption and attack time are not saved here, though the game writes them
        // too.
        tag.func_74776_a("HealF", func_110143_aJ());
        tag.func_74777_a("Health", (short) Math.ceil(func_110143_aJ()));
        tag.func_74777_a("HurtTime", (short) field_70737_aN);
        tag.func_74777_a("DeathTime", (short) field_70725_aQ);
        if (!activePotionsMap.isEmpty()) {
            NBTTagList list = new NBTTagList();
            for (PotionEffect effect : activePotionsMap.values()) list.func_74742_a(effect.func_82719_a(new NBTTagCompound()));
            tag.func_74782_a("ActiveEffects", list);
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        if (tag.func_150297_b("ActiveEffects", 9)) {
            NBTTagList list = tag.func_150295_c("ActiveEffects", 10);
            for (int i = 0; i < list.func_74745_c(); i++) {
                PotionEffect effect = PotionEffect.func_82722_b(list.func_150305_b(i));
                if (effect != null) activePotionsMap.put(effect.func_76456_a(), effect);
            }
        }
        if (tag.func_150297_b("HealF", 99)) func_70606_j(tag.func_74760_g("HealF"));
        else if (tag.func_150297_b("Health", 99)) func_70606_j(tag.func_74765_d("Health"));
        field_70737_aN = tag.func_74765_d("HurtTime");
        field_70725_aQ = tag.func_74765_d("DeathTime");
    }
}
