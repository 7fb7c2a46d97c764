// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.buffs;

import java.lang.reflect.Field;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.PotionEffect;

public abstract class BuffEffect extends PotionEffect {
    protected boolean initialApplied;

    public BuffEffect(int potionID, int duration, int amplifier) {
        super(potionID, duration, amplifier > 0 ? amplifier - 1 : amplifier);
    }

    public abstract void applyEffect(EntityLivingBase entity);

    public abstract void stopEffect(EntityLivingBase entity);

    protected abstract String spellBuffName();

    public String getBuffName() {
        return spellBuffName();
    }

    @Override
    public boolean func_76455_a(EntityLivingBase entity) {
        if (!initialApplied) {
            applyEffect(entity);
            initialApplied = true;
        }
        if (func_76459_b() > 0) func_76457_b(entity);
        boolean active = super.func_76455_a(entity);
        if (!active) stopEffect(entity);
        return active;
    }

    @Override
    public void func_76457_b(EntityLivingBase entity) {
    }

    public static void SetAmplifier(PotionEffect effect, int amplifier) {
        for (Class<?> c = effect.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == int.class && (f.getName().equals("amplifier") || f.getName().equals("field_76461_c"))) {
                    try {
                        f.setAccessible(true);
                        f.setInt(effect, amplifier);
                        return;
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        effect.func_76452_a(new PotionEffect(effect.func_76456_a(), effect.func_76459_b(), amplifier));
    }
}
