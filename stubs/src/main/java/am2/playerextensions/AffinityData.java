// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.playerextensions;

import am2.api.events.AffinityChangingEvent;
import am2.api.math.AMVector3;
import am2.api.spell.enums.Affinity;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;
import net.minecraftforge.common.MinecraftForge;

public class AffinityData implements IExtendedEntityProperties {
    public static final String identifier = "AffinityData";
    public static final float MAX_DEPTH = 100.0f;

    private Entity entity;
    private final float[] depths = new float[Affinity.values().length];
    private AMVector3 lastGroundPosition;
    private boolean hasActivatedNightVision;
    private float diminishingReturns = 1.0f;
    private int cooldown;
    private int syncCount;

    public static AffinityData For(EntityLivingBase entity) {
        Object props = entity.getExtendedProperties(identifier);
        if (props instanceof AffinityData) return (AffinityData) props;
        AffinityData created = new AffinityData();
        entity.registerExtendedProperties(identifier, created);
        created.init(entity, entity.field_70170_p);
        return created;
    }

    @Override
    public void init(Entity entity, World world) {
        this.entity = entity;
    }

    public float getAffinityDepth(Affinity affinity) {
        return depths[affinity.ordinal()] / MAX_DEPTH;
    }

    public void setAffinityDepth(Affinity affinity, float depth) {
        depths[affinity.ordinal()] = Math.max(0.0f, Math.min(MAX_DEPTH, depth * MAX_DEPTH));
    }

    public void incrementAffinity(Affinity affinity, float amount) {
        if (affinity == Affinity.NONE) return;
        if (entity instanceof EntityPlayer) {
            AffinityChangingEvent event = new AffinityChangingEvent((EntityPlayer) entity, affinity, amount);
            MinecraftForge.EVENT_BUS.post(event);
            amount = event.amount;
        }
        amount *= diminishingReturns;
        int i = affinity.ordinal();
        depths[i] = Math.max(0.0f, Math.min(MAX_DEPTH, depths[i] + amount));
    }

    public void addDiminishingReturns(boolean isChanneled) {
        diminishingReturns = Math.max(0.0f, diminishingReturns - (isChanneled ? 0.1f : 0.3f));
    }

    public float getDiminishingReturnsFactor() {
        return diminishingReturns;
    }

    public void tickDiminishingReturns() {
        diminishingReturns = Math.min(1.0f, diminishingReturns + 0.005f);
    }

    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }

    public int getCooldown() {
        return cooldown;
    }

    public AMVector3 getLastGroundPosition() {
        return lastGroundPosition;
    }

    public void setLastGroundPosition(AMVector3 position) {
        lastGroundPosition = position;
    }

    public boolean hasActivatedNightVision() {
        return hasActivatedNightVision;
    }

    public void setActivatedNightVision(boolean activated) {
        hasActivatedNightVision = activated;
    }

    public void onAffinityAbility() {
        if (cooldown > 0) cooldown--;
    }

    public List<String> getColoredAffinityEffects(Affinity affinity) {
        List<String> effects = new ArrayList<String>();
        float depth = getAffinityDepth(affinity);
        effects.add(new AffinityEffectDescriptor(this, depth > 0, affinity.name().toLowerCase() + " " + (int) (depth * 100) + "%").toString());
        return effects;
    }

    public static class AffinityEffectDescriptor {
        public final AffinityData owner;
        public final boolean hasDepth;
        public final String description;

        public AffinityEffectDescriptor(AffinityData owner, boolean hasDepth, String description) {
            this.owner = owner;
            this.hasDepth = hasDepth;
            this.description = description;
        }

        @Override
        public String toString() {
            return (hasDepth ? "\u00a7a" : "\u00a78") + description;
        }
    }

    public void forceSync() {
        syncCount++;
    }

    public int getSyncCount() {
        return syncCount;
    }

    @Override
    public void saveNBTData(NBTTagCompound compound) {
        NBTTagCompound tag = new NBTTagCompound();
        for (Affinity a : Affinity.values()) tag.func_74776_a(a.name(), depths[a.ordinal()]);
        tag.func_74776_a("diminishingReturns", diminishingReturns);
        tag.func_74768_a("cooldown", cooldown);
        compound.func_74782_a(identifier, tag);
    }

    @Override
    public void loadNBTData(NBTTagCompound compound) {
        NBTTagCompound tag = compound.func_74775_l(identifier);
        for (Affinity a : Affinity.values()) depths[a.ordinal()] = tag.func_74760_g(a.name());
        diminishingReturns = tag.func_74764_b("diminishingReturns") ? tag.func_74760_g("diminishingReturns") : 1.0f;
        cooldown = tag.func_74762_e("cooldown");
    }
}
