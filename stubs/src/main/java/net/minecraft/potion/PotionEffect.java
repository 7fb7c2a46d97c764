// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.potion;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class PotionEffect {
    private int potionID;
    private int duration;
    private int amplifier;
    private boolean isAmbient;
    public boolean field_82724_e;
    /**
     * Starts empty in this stub, whereas Forge's PotionEffect constructors add a milk bucket as
     * the default curative item.
     */
    private List<ItemStack> curativeItems = new ArrayList<ItemStack>();

    public PotionEffect(int id, int duration) {
        this(id, duration, 0);
    }

    public PotionEffect(int id, int duration, int amplifier) {
        this(id, duration, amplifier, false);
    }

    public PotionEffect(int id, int duration, int amplifier, boolean ambient) {
        this.potionID = id;
        this.duration = duration;
        this.amplifier = amplifier;
        this.isAmbient = ambient;
    }

    public PotionEffect(PotionEffect other) {
        this.potionID = other.potionID;
        this.duration = other.duration;
        this.amplifier = other.amplifier;
        this.isAmbient = other.isAmbient;
        this.field_82724_e = other.field_82724_e;
        this.curativeItems = new ArrayList<ItemStack>(other.curativeItems);
    }

    public int func_76456_a() {
        return potionID;
    }

    public int func_76459_b() {
        return duration;
    }

    public int func_76458_c() {
        return amplifier;
    }

    public boolean func_82720_e() {
        return isAmbient;
    }

    public String func_76453_d() {
        Potion potion = Potion.field_76425_a[potionID];
        return potion == null ? "" : potion.func_76393_a();
    }

    /**
     * This stub does not check that both effects share an id; the game logs a warning when they
     * differ.
     */
    public void func_76452_a(PotionEffect other) {
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
        } else if (other.amplifier == amplifier && duration < other.duration) {
            duration = other.duration;
        } else if (!other.isAmbient && isAmbient) {
            isAmbient = other.isAmbient;
        }
    }

    public boolean func_76455_a(EntityLivingBase entity) {
        if (duration > 0) {
            Potion potion = Potion.field_76425_a[potionID];
            if (potion != null && potion.func_76397_a(duration, amplifier)) func_76457_b(entity);
            --duration;
        }
        return duration > 0;
    }

    public void func_76457_b(EntityLivingBase entity) {
        Potion potion = Potion.field_76425_a[potionID];
        if (duration > 0 && potion != null) potion.func_76394_a(entity, amplifier);
    }

    public List<ItemStack> getCurativeItems() {
        return curativeItems;
    }

    public void setCurativeItems(List<ItemStack> items) {
        curativeItems = items;
    }

    public NBTTagCompound func_82719_a(NBTTagCompound tag) {
        tag.func_74774_a("Id", (byte) potionID);
        tag.func_74774_a("Amplifier", (byte) amplifier);
        tag.func_74768_a("Duration", duration);
        tag.func_74757_a("Ambient", isAmbient);
        return tag;
    }

    public static PotionEffect func_82722_b(NBTTagCompound tag) {
        // This stub masks the id byte to 0–255, so a negative stored id is read as 128–255; the
        // game keeps it signed and returns null for a negative id.
        int id = tag.func_74771_c("Id") & 0xFF;
        if (id >= Potion.field_76425_a.length || Potion.field_76425_a[id] == null) return null;
        return new PotionEffect(id, tag.func_74762_e("Duration"), tag.func_74771_c("Amplifier"), tag.func_74767_n("Ambient"));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PotionEffect)) return false;
        PotionEffect e = (PotionEffect) o;
        return potionID == e.potionID && amplifier == e.amplifier && duration == e.duration && isAmbient == e.isAmbient;
    }

    @Override
    public int hashCode() {
        return potionID * 31 + amplifier;
    }

    @Override
    public String toString() {
        return func_76453_d() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
