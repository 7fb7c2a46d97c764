// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.potion;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.BaseAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.util.DamageSource;

public class Potion {
    /**
     * Sized 128 here; the public array has 32 slots.
     */
    public static final Potion[] field_76425_a = new Potion[128];
    /**
     * Each potion here gets colour 0 and no icon, unlike the public registry.
     */
    public static final Potion field_76424_c = new Potion(1, false, 0).func_76390_b("potion.field_76424_c");
    public static final Potion field_76421_d = new Potion(2, false, 0).func_76390_b("potion.field_76421_d");
    public static final Potion field_76419_f = new Potion(4, false, 0).func_76390_b("potion.field_76419_f");
    public static final Potion field_76420_g = new Potion(5, false, 0).func_76390_b("potion.field_76420_g");
    public static final Potion field_76432_h = new Instant(6, false, 1.0F).func_76390_b("potion.field_76432_h");
    public static final Potion field_76433_i = new Instant(7, true, -1.0F).func_76390_b("potion.field_76433_i");
    public static final Potion field_76431_k = new Potion(9, false, 0).func_76390_b("potion.field_76431_k");
    public static final Potion field_76428_l = new Potion(10, false, 0).func_76390_b("potion.field_76428_l");
    public static final Potion field_76429_m = new Potion(11, false, 0).func_76390_b("potion.field_76429_m");
    public static final Potion field_76426_n = new Potion(12, false, 0).func_76390_b("potion.field_76426_n");
    public static final Potion field_76427_o = new Potion(13, false, 0).func_76390_b("potion.field_76427_o");
    public static final Potion field_76441_p = new Potion(14, false, 0).func_76390_b("potion.field_76441_p");
    public static final Potion field_76440_q = new Potion(15, false, 0).func_76390_b("potion.field_76440_q");
    public static final Potion field_76439_r = new Potion(16, false, 0).func_76390_b("potion.field_76439_r");
    public static final Potion field_76438_s = new Potion(17, false, 0).func_76390_b("potion.field_76438_s");
    public static final Potion field_76437_t = new Potion(18, false, 0).func_76390_b("potion.field_76437_t");
    public static final Potion field_76436_u = new Potion(19, false, 0).func_76390_b("potion.field_76436_u");
    public static final Potion field_82731_v = new Potion(20, false, 0).func_76390_b("potion.field_82731_v");
    public static final Potion field_76444_x = new Potion(22, false, 0).func_76390_b("potion.field_76444_x");
    /**
     * Saturation is instant in the public class; here it is a plain potion.
     */
    public static final Potion field_76443_y = new Potion(23, false, 0).func_76390_b("potion.field_76443_y");

    public final int field_76415_H;
    private final boolean isBadEffect;
    private final int liquidColor;
    private String name = "";
    private final Map<IAttribute, AttributeModifier> attributeModifierMap = new LinkedHashMap<IAttribute, AttributeModifier>();
    private int statusIconIndex = -1;

    protected Potion(int id, boolean bad, int color) {
        this.field_76415_H = id;
        this.isBadEffect = bad;
        this.liquidColor = color;
        field_76425_a[id] = this;
    }

    public int func_76396_c() {
        return field_76415_H;
    }

    public Potion func_76390_b(String name) {
        this.name = name;
        return this;
    }

    public String func_76393_a() {
        return name;
    }

    public Potion func_76399_b(int x, int y) {
        statusIconIndex = x + y * 8;
        return this;
    }

    public int func_76392_e() {
        return statusIconIndex;
    }

    public boolean func_76400_d() {
        return statusIconIndex >= 0;
    }

    public Potion func_111184_a(IAttribute attribute, String uuid, double amount, int operation) {
        attributeModifierMap.put(attribute, new AttributeModifier(UUID.fromString(uuid), func_76393_a(), amount, operation));
        return this;
    }

    public Map<IAttribute, AttributeModifier> func_111186_k() {
        return attributeModifierMap;
    }

    public void func_111187_a(EntityLivingBase entity, BaseAttributeMap map, int amplifier) {
        for (Map.Entry<IAttribute, AttributeModifier> e : attributeModifierMap.entrySet()) {
            IAttributeInstance instance = map.func_111151_a(e.getKey());
            if (instance != null) instance.func_111124_b(e.getValue());
        }
    }

    public void func_111185_a(EntityLivingBase entity, BaseAttributeMap map, int amplifier) {
        for (Map.Entry<IAttribute, AttributeModifier> e : attributeModifierMap.entrySet()) {
            IAttributeInstance instance = map.func_111151_a(e.getKey());
            if (instance == null) continue;
            AttributeModifier base = e.getValue();
            instance.func_111124_b(base);
            instance.func_111121_a(new AttributeModifier(base.func_111167_a(), func_76393_a() + " " + amplifier,
                    func_111183_a(amplifier, base), base.func_111169_c()));
        }
    }

    public double func_111183_a(int amplifier, AttributeModifier modifier) {
        return modifier.func_111164_d() * (amplifier + 1);
    }

    public boolean func_76398_f() {
        return isBadEffect;
    }

    public boolean func_76403_b() {
        return false;
    }

    public int func_76401_j() {
        return liquidColor;
    }

    /**
     * Empty here, so regeneration, poison, wither, hunger and saturation have no effect; the
     * public method acts by id.
     */
    public void func_76394_a(EntityLivingBase entity, int amplifier) {
    }

    public void func_76402_a(EntityLivingBase source, EntityLivingBase target, int amplifier, double scale) {
        func_76394_a(target, amplifier);
    }

    /**
     * Always false here outside Instant, where the public method ticks regeneration, poison,
     * wither and hunger.
     */
    public boolean func_76397_a(int duration, int amplifier) {
        return false;
    }

    private static final class Instant extends Potion {
        private final float sign;

        Instant(int id, boolean bad, float sign) {
            super(id, bad, 0);
            this.sign = sign;
        }

        @Override
        public boolean func_76403_b() {
            return true;
        }

        @Override
        public boolean func_76397_a(int duration, int amplifier) {
            return duration >= 1;
        }

        @Override
        public void func_76394_a(EntityLivingBase entity, int amplifier) {
            func_76402_a(null, entity, amplifier, 1.0D);
        }

        @Override
        public void func_76402_a(EntityLivingBase source, EntityLivingBase target, int amplifier, double scale) {
            // Heal is 4 × (amplifier + 1) and harm 6 × (amplifier + 1), times scale, with no
            // undead swap; the public class uses 4 << amplifier and 6 << amplifier, so amplifier 2
            // gives 12 here, 16 there.
            if (sign > 0) target.func_70691_i((float) (4 * (amplifier + 1) * scale));
            else target.func_70097_a(DamageSource.field_76376_m, (float) (6 * (amplifier + 1) * scale));
        }
    }
}
