// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.playerextensions;

import am2.api.ArsMagicaApi;
import net.minecraft.entity.ai.attributes.IAttribute;
import am2.api.IExtendedProperties;
import am2.api.math.AMVector3;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.ContingencyTypes;
import am2.buffs.BuffList;
import am2.spell.SkillManager;
import am2.spell.SpellHelper;
import am2.spell.SkillTreeManager;
import am2.utility.EntityUtilities;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

public class ExtendedProperties implements IExtendedProperties, IExtendedEntityProperties {
    public static final String identifier = "ArsMagicaExProps";
    public static final int UPDATE_MANA = 1;
    public static final int UPDATE_FATIGUE = 2;
    public static final int UPDATE_CONTINGENCY = 64;

    private EntityLivingBase entity;
    private float currentMana;
    private float bonusCurrentMana;
    private float currentFatigue;
    private float baseMaxFatigue = 100.0f;
    private float magicXP;
    private int magicLevel;
    private int healCooldown;
    private int ticksSinceLastRegen;
    private int updateFlags;
    private int syncCount;
    private AMVector3 markLocation;
    private int markDimension = -512;
    private ContingencyTypes[] contingencyTypes = new ContingencyTypes[] {ContingencyTypes.NONE};
    private ItemStack[] contingencyStacks = new ItemStack[] {null};
    private final List<Integer> summons = new ArrayList<Integer>();
    public int[] armorProcCooldowns = new int[4];
    public float TK_Distance = 8.0f;
    private final List<Integer> manaLinks = new ArrayList<Integer>();

    public static ExtendedProperties For(EntityLivingBase entity) {
        Object props = entity.getExtendedProperties(identifier);
        if (props instanceof ExtendedProperties) return (ExtendedProperties) props;
        ExtendedProperties created = new ExtendedProperties();
        entity.registerExtendedProperties(identifier, created);
        created.init(entity, entity.field_70170_p);
        return created;
    }

    @Override
    public void init(Entity entity, World world) {
        if (entity instanceof EntityLivingBase) this.entity = (EntityLivingBase) entity;
        // AM2 gives every living entity its own attributes along with these properties.
        for (IAttribute attribute : new IAttribute[] { ArsMagicaApi.maxBurnoutBonus, ArsMagicaApi.xpGainModifier })
            if (this.entity != null && this.entity.func_110140_aT().func_111151_a(attribute) == null)
                this.entity.func_110140_aT().func_111150_b(attribute);
    }

    public EntityLivingBase getEntity() {
        return entity;
    }

    @Override
    public float getCurrentMana() {
        return currentMana;
    }

    @Override
    public void setCurrentMana(float mana) {
        currentMana = Math.max(0.0f, Math.min(mana, getMaxMana()));
        setUpdateFlag(UPDATE_MANA);
    }

    public float getBonusCurrentMana() {
        return bonusCurrentMana;
    }

    public void setBonusCurrentMana(float mana) {
        bonusCurrentMana = Math.max(0.0f, mana);
        setUpdateFlag(UPDATE_MANA);
    }

    public void deductMana(float amount) {
        float fromBonus = Math.min(bonusCurrentMana, amount);
        bonusCurrentMana -= fromBonus;
        currentMana = Math.max(0.0f, currentMana - (amount - fromBonus));
        setUpdateFlag(UPDATE_MANA);
    }

    @Override
    public float getMaxMana() {
        float mana = (float) (10.0 + 2 * Math.pow(magicLevel, 1.5) + 500 * Math.max(magicLevel, 1) / 50.0);
        if (entity != null && entity.func_82165_m(BuffList.manaBoost.field_76415_H)) {
            mana *= 1.0f + 0.25f * (1 + entity.func_70660_b(BuffList.manaBoost).func_76458_c());
        }
        return mana;
    }

    @Override
    public float getCurrentFatigue() {
        return currentFatigue;
    }

    public void setCurrentFatigue(float fatigue) {
        currentFatigue = Math.max(0.0f, fatigue);
        setUpdateFlag(UPDATE_FATIGUE);
    }

    public void addBurnout(float amount) {
        setCurrentFatigue(currentFatigue + amount);
    }

    @Override
    public float getMaxFatigue() {
        float bonus = 0.0f;
        if (entity != null) {
            IAttributeInstance inst = entity.func_110140_aT().func_111151_a(ArsMagicaApi.maxBurnoutBonus);
            if (inst != null) bonus = (float) inst.func_111126_e();
        }
        return baseMaxFatigue + magicLevel * 10.0f + bonus;
    }

    @Override
    public int getMagicLevel() {
        return magicLevel;
    }

    public void setMagicLevel(int level) {
        magicLevel = Math.max(0, level);
        setUpdateFlag(UPDATE_MANA);
    }

    public float getMagicXP() {
        return magicXP;
    }

    public float getXPToNextLevel() {
        return (float) Math.pow(magicLevel * 0.25f, 1.5f) + 1.0f;
    }

    public void addMagicXP(float xp) {
        magicXP += xp;
        while (magicXP >= getXPToNextLevel()) {
            magicXP -= getXPToNextLevel();
            magicLevel++;
        }
        setUpdateFlag(UPDATE_MANA);
    }

    public void setHealCooldown(int cooldown) {
        healCooldown = cooldown;
    }

    public int getHealCooldown() {
        return healCooldown;
    }

    public AMVector3 getMarkLocation() {
        return markLocation;
    }

    public int getMarkDimension() {
        return markDimension;
    }

    public boolean getMarkSet() {
        return markLocation != null && markDimension != -512;
    }

    public void setMarkLocation(double x, double y, double z, int dimension) {
        markLocation = new AMVector3(x, y, z);
        markDimension = dimension;
    }

    public void setContingency(ContingencyTypes type, ItemStack stack) {
        contingencyTypes[0] = type;
        contingencyStacks[0] = stack;
        setUpdateFlag(UPDATE_CONTINGENCY);
    }

    public ContingencyTypes getContingencyType() {
        return contingencyTypes[0];
    }

    public ItemStack getContingencyEffect() {
        return contingencyStacks[0];
    }

    private ItemStack getContingencyEffect(int index) {
        return index >= 0 && index < contingencyStacks.length ? contingencyStacks[index] : null;
    }

    public void procContingency() {
        ItemStack effect = contingencyStacks[0];
        contingencyTypes[0] = ContingencyTypes.NONE;
        contingencyStacks[0] = null;
        setUpdateFlag(UPDATE_CONTINGENCY);
        if (effect != null && entity != null && !entity.field_70170_p.field_72995_K) {
            SpellHelper.instance.applyStackStage(effect, entity, null, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, 0, entity.field_70170_p, false, false, 0);
        }
    }

    private void setUpdateFlag(int flag) {
        updateFlags |= flag;
    }

    public int getUpdateFlags() {
        return updateFlags;
    }

    @Override
    public void forceSync() {
        updateFlags = 0;
        syncCount++;
    }

    public int getSyncCount() {
        return syncCount;
    }

    public boolean isManaLinkedTo(EntityLivingBase other) {
        return manaLinks.contains(other.func_145782_y());
    }

    public void updateManaLink(EntityLivingBase other) {
        Integer id = other.func_145782_y();
        if (!manaLinks.remove(id)) manaLinks.add(id);
        setUpdateFlag(UPDATE_MANA);
    }

    public void addSummon(EntityLivingBase summon) {
        summons.add(summon.func_145782_y());
    }

    public int getCurrentSummons() {
        verifySummons();
        return summons.size();
    }

    private void verifySummons() {
        if (entity == null) return;
        Iterator<Integer> it = summons.iterator();
        while (it.hasNext()) {
            Entity e = entity.field_70170_p.func_73045_a(it.next());
            if (!(e instanceof EntityLivingBase) || e.field_70128_L || !EntityUtilities.isSummon((EntityLivingBase) e)) it.remove();
        }
    }

    public boolean getCanHaveMoreSummons() {
        int maxSummons = 1 + (int) (AffinityData.For(entity).getAffinityDepth(Affinity.LIFE) * 2);
        this.verifySummons();
        return summons.size() < maxSummons;
    }

    public void manaBurnoutTick() {
        float regenFraction = 0.01f;
        int regenTicks = entity instanceof EntityPlayer ? 20 : 40;
        if (entity instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entity;
            int baseTicks = regenTicks;
            SkillData skills = SkillData.For(player);
            regenTicks -= countManaRegenTalents(skills);
            int infusionTicks = 0;
            if (player.func_82165_m(BuffList.manaRegen.field_76415_H)) infusionTicks += 1 + player.func_70660_b(BuffList.manaRegen).func_76458_c();
            regenTicks -= infusionTicks;
            regenTicks = Math.max(1, (int) (regenTicks * (1.0f + currentFatigue / Math.max(1.0f, getMaxFatigue()))));
        }
        ticksSinceLastRegen++;
        if (healCooldown > 0) healCooldown--;
        for (int i = 0; i < armorProcCooldowns.length; i++) {
            if (armorProcCooldowns[i] > 0) armorProcCooldowns[i]--;
        }
        if (ticksSinceLastRegen >= regenTicks) {
            ticksSinceLastRegen = 0;
            if (currentMana < getMaxMana()) setCurrentMana(currentMana + getMaxMana() * regenFraction);
            if (currentFatigue > 0) setCurrentFatigue(currentFatigue - Math.max(1.0f, getMaxFatigue() * regenFraction));
        }
    }

    private static int countManaRegenTalents(SkillData skills) {
        int count = 0;
        for (String name : new String[] {"ManaRegenI", "ManaRegenII", "ManaRegenIII"}) {
            if (skills.isEntryKnown(SkillTreeManager.instance.getSkillTreeEntry(SkillManager.instance.getSkill(name)))) count++;
        }
        return count;
    }

    @Override
    public void saveNBTData(NBTTagCompound compound) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74776_a("curMana", currentMana);
        tag.func_74776_a("bonusMana", bonusCurrentMana);
        tag.func_74776_a("curFatigue", currentFatigue);
        tag.func_74776_a("magicXP", magicXP);
        tag.func_74768_a("magicLevel", magicLevel);
        tag.func_74768_a("healCooldown", healCooldown);
        if (markLocation != null) {
            tag.func_74776_a("markX", markLocation.x);
            tag.func_74776_a("markY", markLocation.y);
            tag.func_74776_a("markZ", markLocation.z);
            tag.func_74768_a("markDimension", markDimension);
        }
        int slots = Math.min(5, contingencyStacks.length);
        for (int i = 0; i < slots; i++) {
            tag.func_74778_a("contingency_" + i, contingencyTypes[i] == null ? ContingencyTypes.NONE.name() : contingencyTypes[i].name());
            if (contingencyStacks[i] != null) tag.func_74782_a("contingencyEffect_" + i, contingencyStacks[i].func_77955_b(new NBTTagCompound()));
        }
        compound.func_74782_a(identifier, tag);
    }

    private static ContingencyTypes contingencyByName(String name) {
        for (ContingencyTypes t : ContingencyTypes.values()) {
            if (t.name().equals(name)) return t;
        }
        return ContingencyTypes.NONE;
    }

    @Override
    public void loadNBTData(NBTTagCompound compound) {
        NBTTagCompound tag = compound.func_74775_l(identifier);
        currentMana = tag.func_74760_g("curMana");
        bonusCurrentMana = tag.func_74760_g("bonusMana");
        currentFatigue = tag.func_74760_g("curFatigue");
        magicXP = tag.func_74760_g("magicXP");
        magicLevel = tag.func_74762_e("magicLevel");
        healCooldown = tag.func_74762_e("healCooldown");
        if (tag.func_74764_b("markDimension")) {
            markLocation = new AMVector3(tag.func_74760_g("markX"), tag.func_74760_g("markY"), tag.func_74760_g("markZ"));
            markDimension = tag.func_74762_e("markDimension");
        }
        int slots = Math.min(5, contingencyStacks.length);
        for (int i = 0; i < slots; i++) {
            if (tag.func_74764_b("contingency_" + i)) contingencyTypes[i] = contingencyByName(tag.func_74779_i("contingency_" + i));
            contingencyStacks[i] = tag.func_74764_b("contingencyEffect_" + i) ? ItemStack.func_77949_a(tag.func_74775_l("contingencyEffect_" + i)) : null;
        }
    }
}
