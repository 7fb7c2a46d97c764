// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell;

import am2.api.events.ModifierCalculatedEvent;
import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.utility.KeyValuePair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

public class SpellUtils {
    public static final SpellUtils instance = new SpellUtils();

    static final String NUM_STAGES = "NumStages";
    static final String SHAPE = "SpellShapeID_";
    static final String COMPONENTS = "SpellComponentIDs_";
    static final String MODIFIERS = "SpellModifierIDs_";
    static final String MODIFIER_META = "SpellModifierMeta_";
    static final String NUM_GROUPS = "NumShapeGroups";
    static final String GROUP = "ShapeGroup_";
    static final String GROUP_META = "ShapeGroupMeta_";
    static final String CURRENT_GROUP = "CurrentShapeGroup";

    public boolean allowChanneling = true;

    private SpellUtils() {
    }

    public static class SpellRequirements {
        public final float manaCost;
        public final float burnout;
        public final ArrayList<ItemStack> reagents;

        public SpellRequirements(float manaCost, float burnout, ArrayList<ItemStack> reagents) {
            this.manaCost = manaCost;
            this.burnout = burnout;
            this.reagents = reagents;
        }
    }

    /** Collects one stage's parts and writes it into a spell tag. */
    static class StageBuilder {
        private final NBTTagCompound tag;
        private int shape = -1;
        private final List<Integer> components = new ArrayList<Integer>();
        private final List<Integer> modifiers = new ArrayList<Integer>();
        private final List<byte[]> modifierMeta = new ArrayList<byte[]>();

        StageBuilder(NBTTagCompound tag) {
            this.tag = tag;
        }

        boolean isOpen() {
            return shape != -1 || !components.isEmpty() || !modifiers.isEmpty();
        }

        void addShape(int shiftedId) {
            if (isOpen()) flush();
            shape = shiftedId;
        }

        void addComponent(int shiftedId) {
            components.add(shiftedId);
        }

        void addModifier(int shiftedId, byte[] meta) {
            modifiers.add(shiftedId);
            modifierMeta.add(meta == null ? new byte[0] : meta);
        }

        void flush() {
            if (!isOpen()) return;
            int stage = tag.func_74762_e(NUM_STAGES);
            tag.func_74768_a(SHAPE + stage, shape);
            tag.func_74783_a(COMPONENTS + stage, toArray(components));
            tag.func_74783_a(MODIFIERS + stage, toArray(modifiers));
            Map<Integer, Integer> ordinals = new HashMap<Integer, Integer>();
            for (int i = 0; i < modifiers.size(); i++) {
                int id = modifiers.get(i) - SkillManager.MODIFIER_OFFSET;
                Integer ord = ordinals.get(id);
                int ordinal = ord == null ? 0 : ord;
                if (modifierMeta.get(i).length > 0) {
                    tag.func_74773_a(MODIFIER_META + id + "_" + stage + "_" + ordinal, modifierMeta.get(i));
                }
                ordinals.put(id, ordinal + 1);
            }
            tag.func_74768_a(NUM_STAGES, stage + 1);
            shape = -1;
            components.clear();
            modifiers.clear();
            modifierMeta.clear();
        }
    }

    static int[] toArray(List<Integer> list) {
        int[] out = new int[list.size()];
        for (int i = 0; i < out.length; i++) out[i] = list.get(i);
        return out;
    }

    private static NBTTagCompound tag(ItemStack stack) {
        return stack == null || !stack.func_77942_o() ? null : stack.func_77978_p();
    }

    public ItemStack createSpellStack(ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>> shapeGroups, ArrayList<KeyValuePair<ISpellPart, byte[]>> spell) {
        ArrayList<KeyValuePair<ISpellPart, byte[]>> recipe = spell == null ? new ArrayList<KeyValuePair<ISpellPart, byte[]>>() : spell;
        ItemStack stack = new ItemStack(ItemsCommonProxy.spell);
        NBTTagCompound tag = new NBTTagCompound();
        stack.func_77982_d(tag);
        StageBuilder builder = new StageBuilder(tag);
        for (int i = 0; i < recipe.size(); i++) {
            KeyValuePair<ISpellPart, byte[]> pair = recipe.get(i);
            if (pair == null || pair.getKey() == null) continue;
            int id = SkillManager.instance.getShiftedPartID(pair.getKey());
            if (pair.getKey() instanceof ISpellShape) {
                builder.addShape(id);
            } else if (pair.getKey() instanceof ISpellComponent) {
                builder.addComponent(id);
            } else if (pair.getKey() instanceof ISpellModifier) {
                builder.addModifier(id, pair.getValue());
            }
        }
        builder.flush();
        int groups = 0;
        if (shapeGroups != null) {
            for (ArrayList<KeyValuePair<ISpellPart, byte[]>> group : shapeGroups) {
                if (group == null) continue;
                List<Integer> ids = new ArrayList<Integer>();
                for (KeyValuePair<ISpellPart, byte[]> pair : group) {
                    if (pair == null || pair.getKey() == null) continue;
                    if (pair.getKey() instanceof ISpellModifier && pair.getValue() != null && pair.getValue().length > 0) {
                        tag.func_74773_a(GROUP_META + groups + "_" + ids.size(), pair.getValue());
                    }
                    ids.add(SkillManager.instance.getShiftedPartID(pair.getKey()));
                }
                tag.func_74783_a(GROUP + groups, toArray(ids));
                groups++;
            }
        }
        tag.func_74768_a(NUM_GROUPS, groups);
        tag.func_74768_a(CURRENT_GROUP, 0);
        return stack;
    }

    public byte[] getShapeGroupModifierMeta(ItemStack stack, int group, int index) {
        NBTTagCompound tag = tag(stack);
        return tag == null ? new byte[0] : tag.func_74770_j(GROUP_META + group + "_" + index);
    }

    public ItemStack constructSpellStack(ItemStack stack) {
        ItemStack classic = new ItemStack(stack.func_77973_b(), stack.field_77994_a, stack.func_77960_j());
        classic.func_77982_d(new NBTTagCompound());
        if (!stack.func_77942_o()) return classic;
        NBTTagCompound src = stack.func_77978_p();
        NBTTagCompound dst = classic.func_77978_p();
        int group = src.func_74762_e(CURRENT_GROUP);
        int[] groupParts = numShapeGroups(stack) > 0 ? getShapeGroupParts(stack, group) : new int[0];
        StageBuilder builder = new StageBuilder(dst);
        int commonStages = numStages(stack);
        int groupStages = 0;
        boolean keepGroup = true;
        HashMap<Integer, Integer> groupModifierIndex = new HashMap<Integer, Integer>();
        for (int p = 0; p < groupParts.length; p++) {
            ISkillTreeEntry part = SkillManager.instance.getSkill(groupParts[p]);
            int index = p;
            if (part instanceof ISpellShape) {
                builder.addShape(groupParts[p]);
                groupStages++;
            } else if (part instanceof ISpellModifier && keepGroup) {
                ISpellModifier modifier = (ISpellModifier) part;
                int added = groupModifierIndex.size();
                builder.addModifier(groupParts[index], getShapeGroupModifierMeta(stack, group, index));
                added++;
            }
        }
        int first = 0;
        if (builder.isOpen() && commonStages > 0 && src.func_74762_e(SHAPE + 0) == -1) {
            for (int id : src.func_74759_k(COMPONENTS + 0)) builder.addComponent(id);
            Map<Integer, Integer> ordinals = new HashMap<Integer, Integer>();
            for (int id : src.func_74759_k(MODIFIERS + 0)) {
                int raw = id - SkillManager.MODIFIER_OFFSET;
                Integer ord = ordinals.get(raw);
                int ordinal = ord == null ? 0 : ord;
                ordinals.put(raw, ordinal + 1);
                builder.addModifier(id, src.func_74770_j(MODIFIER_META + raw + "_0_" + ordinal));
            }
            first = 1;
        }
        builder.flush();
        for (int s = first; s < commonStages; s++) {
            int stage = dst.func_74762_e(NUM_STAGES);
            dst.func_74768_a(SHAPE + stage, src.func_74762_e(SHAPE + s));
            dst.func_74783_a(COMPONENTS + stage, src.func_74759_k(COMPONENTS + s));
            dst.func_74783_a(MODIFIERS + stage, src.func_74759_k(MODIFIERS + s));
            for (int id : src.func_74759_k(MODIFIERS + s)) {
                int raw = id - SkillManager.MODIFIER_OFFSET;
                for (int o = 0; src.func_74764_b(MODIFIER_META + raw + "_" + s + "_" + o); o++) {
                    dst.func_74773_a(MODIFIER_META + raw + "_" + stage + "_" + o, src.func_74770_j(MODIFIER_META + raw + "_" + s + "_" + o));
                }
            }
            dst.func_74768_a(NUM_STAGES, stage + 1);
        }
        for (Object key : src.func_150296_c()) {
            String k = (String) key;
            if (!k.startsWith(SHAPE) && !k.startsWith(COMPONENTS) && !k.startsWith(MODIFIERS) && !k.startsWith(MODIFIER_META) && !k.startsWith(GROUP) && !k.startsWith(GROUP_META)
                    && !k.equals(NUM_STAGES) && !k.equals(NUM_GROUPS) && !k.equals(CURRENT_GROUP) && !k.startsWith("SpellComponentMeta_") && !dst.func_74764_b(k)) {
                dst.func_74782_a(k, src.func_74781_a(k).func_74737_b());
            }
        }
        return classic;
    }

    public int numStages(ItemStack stack) {
        NBTTagCompound tag = tag(stack);
        return tag == null ? 0 : tag.func_74762_e(NUM_STAGES);
    }

    public int numShapeGroups(ItemStack stack) {
        NBTTagCompound tag = tag(stack);
        return tag == null ? 0 : tag.func_74762_e(NUM_GROUPS);
    }

    public int[] getShapeGroupParts(ItemStack stack, int group) {
        NBTTagCompound tag = tag(stack);
        return tag == null ? new int[0] : tag.func_74759_k(GROUP + group);
    }

    public void setShapeGroup(ItemStack stack, int group) {
        NBTTagCompound tag = tag(stack);
        if (tag == null) return;
        int groups = numShapeGroups(stack);
        tag.func_74768_a(CURRENT_GROUP, groups == 0 ? 0 : Math.max(0, Math.min(group, groups - 1)));
    }

    public int cycleShapeGroup(ItemStack stack) {
        NBTTagCompound tag = tag(stack);
        int groups = numShapeGroups(stack);
        if (tag == null || groups == 0) return 0;
        int next = (tag.func_74762_e(CURRENT_GROUP) + 1) % groups;
        tag.func_74768_a(CURRENT_GROUP, next);
        return next;
    }

    public ISpellShape getShapeForStage(ItemStack stack, int stage) {
        NBTTagCompound tag = tag(stack);
        if (tag == null || !tag.func_74764_b(SHAPE + stage)) return SkillManager.instance.missingShape;
        return SkillManager.instance.getShape(tag.func_74762_e(SHAPE + stage));
    }

    public ISpellComponent[] getComponentsForStage(ItemStack stack, int stage) {
        NBTTagCompound tag = tag(stack);
        if (tag == null) return new ISpellComponent[0];
        List<ISpellComponent> list = new ArrayList<ISpellComponent>();
        for (int id : tag.func_74759_k(COMPONENTS + stage)) {
            ISkillTreeEntry e = SkillManager.instance.getSkill(id);
            list.add(e instanceof ISpellComponent ? (ISpellComponent) e : SkillManager.instance.missingComponent);
        }
        return list.toArray(new ISpellComponent[0]);
    }

    public ISpellModifier[] getModifiersForStage(ItemStack stack, int stage) {
        NBTTagCompound tag = tag(stack);
        if (tag == null) return new ISpellModifier[0];
        List<ISpellModifier> list = new ArrayList<ISpellModifier>();
        for (int id : tag.func_74759_k(MODIFIERS + stage)) {
            ISkillTreeEntry e = SkillManager.instance.getSkill(id);
            list.add(e instanceof ISpellModifier ? (ISpellModifier) e : SkillManager.instance.missingModifier);
        }
        return list.toArray(new ISpellModifier[0]);
    }

    public byte[] getModifierMetadataFromStack(ItemStack stack, ISpellModifier modifier, int stage, int ordinal) {
        NBTTagCompound tag = tag(stack);
        if (tag == null) return new byte[0];
        return tag.func_74770_j(MODIFIER_META + modifier.getID() + "_" + stage + "_" + ordinal);
    }

    public boolean componentIsPresent(ItemStack stack, Class clazz, int stage) {
        for (ISpellComponent c : getComponentsForStage(stack, stage)) {
            if (clazz.isInstance(c)) return true;
        }
        return false;
    }

    public boolean modifierIsPresent(SpellModifiers type, ItemStack stack) {
        return modifierIsPresent(type, stack, 0);
    }

    public boolean modifierIsPresent(SpellModifiers type, ItemStack stack, int stage) {
        return countModifiers(type, stack, stage) > 0;
    }

    public int countModifiers(SpellModifiers type, ItemStack stack) {
        return countModifiers(type, stack, 0);
    }

    public int countModifiers(SpellModifiers type, ItemStack stack, int stage) {
        int count = 0;
        for (ISpellModifier m : getModifiersForStage(stack, stage)) {
            if (m.getAspectsModified().contains(type)) count++;
        }
        return count;
    }

    private double modified(double base, ItemStack stack, EntityLivingBase caster, Entity target, World world, int stage, SpellModifiers type, boolean multiply) {
        double value = base;
        Map<Integer, Integer> ordinals = new HashMap<Integer, Integer>();
        for (ISpellModifier m : getModifiersForStage(stack, stage)) {
            Integer ord = ordinals.get(m.getID());
            int ordinal = ord == null ? 0 : ord;
            ordinals.put(m.getID(), ordinal + 1);
            if (!m.getAspectsModified().contains(type)) continue;
            float f = m.getModifier(type, caster, target, world, getModifierMetadataFromStack(stack, m, stage, ordinal));
            value = multiply ? value * f : value + f;
        }
        ModifierCalculatedEvent event = new ModifierCalculatedEvent(stack, caster, target, world, type, base, value,
                multiply ? ModifierCalculatedEvent.OperationType.MULTIPLY : ModifierCalculatedEvent.OperationType.ADD);
        MinecraftForge.EVENT_BUS.post(event);
        return event.modifiedValue;
    }

    public double getModifiedDouble_Add(double base, ItemStack stack, EntityLivingBase caster, Entity target, World world, int stage, SpellModifiers type) {
        return modified(base, stack, caster, target, world, stage, type, false);
    }

    public double getModifiedDouble_Add(SpellModifiers type, ItemStack stack, EntityLivingBase caster, Entity target, World world, int stage) {
        return modified(type.defaultValue, stack, caster, target, world, stage, type, false);
    }

    public double getModifiedDouble_Add(SpellModifiers type, ItemStack stack, EntityLivingBase caster, Entity target, World world) {
        return getModifiedDouble_Add(type, stack, caster, target, world, 0);
    }

    public double getModifiedDouble_Mul(double base, ItemStack stack, EntityLivingBase caster, Entity target, World world, int stage, SpellModifiers type) {
        return modified(base, stack, caster, target, world, stage, type, true);
    }

    public double getModifiedDouble_Mul(SpellModifiers type, ItemStack stack, EntityLivingBase caster, Entity target, World world, int stage) {
        return modified(type.defaultValue, stack, caster, target, world, stage, type, true);
    }

    public int getModifiedInt_Add(int base, ItemStack stack, EntityLivingBase caster, Entity target, World world, int stage, SpellModifiers type) {
        return (int) modified(base, stack, caster, target, world, stage, type, false);
    }

    public int getModifiedInt_Add(int base, ItemStack stack, EntityLivingBase caster, Entity target, World world, SpellModifiers type) {
        return getModifiedInt_Add(base, stack, caster, target, world, 0, type);
    }

    public int getModifiedInt_Add(SpellModifiers type, ItemStack stack, EntityLivingBase caster, Entity target, World world, int stage) {
        return (int) modified(type.defaultValue, stack, caster, target, world, stage, type, false);
    }

    public int getModifiedInt_Mul(int base, ItemStack stack, EntityLivingBase caster, Entity target, World world, int stage, SpellModifiers type) {
        return (int) modified(base, stack, caster, target, world, stage, type, true);
    }

    public int getModifiedInt_Mul(int base, ItemStack stack, EntityLivingBase caster, Entity target, World world, SpellModifiers type) {
        return getModifiedInt_Mul(base, stack, caster, target, world, 0, type);
    }

    public int getModifiedInt_Mul(SpellModifiers type, ItemStack stack, EntityLivingBase caster, Entity target, World world, int stage) {
        return (int) modified(type.defaultValue, stack, caster, target, world, stage, type, true);
    }

    public HashMap<Affinity, Float> AffinityFor(ItemStack stack) {
        HashMap<Affinity, Float> result = new HashMap<Affinity, Float>();
        int total = 0;
        for (int s = 0; s < numStages(stack); s++) {
            for (ISpellComponent c : getComponentsForStage(stack, s)) {
                for (Affinity a : c.getAffinity()) {
                    if (a == Affinity.NONE) continue;
                    Float f = result.get(a);
                    result.put(a, f == null ? 1.0f : f + 1.0f);
                    total++;
                }
            }
        }
        for (Map.Entry<Affinity, Float> e : result.entrySet()) e.setValue(e.getValue() / total);
        return result;
    }

    public Affinity mainAffinityFor(ItemStack stack) {
        Affinity best = Affinity.NONE;
        float most = 0;
        for (Map.Entry<Affinity, Float> e : AffinityFor(stack).entrySet()) {
            if (e.getValue() > most) {
                most = e.getValue();
                best = e.getKey();
            }
        }
        return best;
    }

    public SpellRequirements getSpellRequirements(ItemStack stack, EntityLivingBase caster) {
        if (numShapeGroups(stack) > 0) stack = constructSpellStack(stack);
        float mana = 0;
        float burnout = 0;
        ArrayList<ItemStack> reagents = new ArrayList<ItemStack>();
        for (int s = 0; s < numStages(stack); s++) {
            float stageMana = 0;
            for (ISpellComponent c : getComponentsForStage(stack, s)) {
                stageMana += c.manaCost(caster);
                burnout += c.burnout(caster);
                ItemStack[] r = c.reagents(caster);
                if (r != null) {
                    for (ItemStack i : r) reagents.add(i);
                }
            }
            Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
            for (ISpellModifier m : getModifiersForStage(stack, s)) {
                Integer n = counts.get(m.getID());
                counts.put(m.getID(), n == null ? 1 : n + 1);
            }
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                ISpellModifier m = SkillManager.instance.getModifier(e.getKey());
                if (m != null) stageMana *= m.getManaCostMultiplier(stack, s, e.getValue(), caster);
            }
            stageMana *= getShapeForStage(stack, s).manaCostMultiplier(stack);
            mana += stageMana;
        }
        return new SpellRequirements(mana, burnout, reagents);
    }

    public float modifyDamage(EntityLivingBase caster, float damage) {
        float level = ExtendedProperties.For(caster).getMagicLevel();
        return damage * (1.0f + level / 100.0f);
    }

    public int modifyDurationBasedOnArmor(EntityLivingBase caster, int baseDuration) {
        int duration = Math.max(0, baseDuration);
        return duration;
    }

    public boolean spellIsChanneled(ItemStack stack) {
        ISpellShape shape = getShapeForStage(stack, 0);
        boolean channeled = shape.isChanneled();
        return channeled ? this.allowChanneling : false;
    }

    public ItemStack popStackStage(ItemStack stack) {
        if (!stack.func_77942_o()) return stack;
        ItemStack copy = stack.func_77946_l();
        int stages = numStages(copy);
        removeModifierMeta(copy.func_77978_p(), 0);
        for (int stage = 1; stage < stages; stage++) {
            NBTTagCompound tag = copy.field_77990_d;
            moveStage(tag, stage, stage - 1);
        }
        NBTTagCompound tag = copy.func_77978_p();
        if (stages > 0) {
            if (stages > 1) removeModifierMeta(tag, stages - 1);
            tag.func_82580_o(SHAPE + (stages - 1));
            tag.func_82580_o(COMPONENTS + (stages - 1));
            tag.func_82580_o(MODIFIERS + (stages - 1));
            tag.func_74768_a(NUM_STAGES, stages - 1);
        }
        return copy;
    }

    private static void removeModifierMeta(NBTTagCompound tag, int stage) {
        for (int id : tag.func_74759_k(MODIFIERS + stage)) {
            int raw = id - SkillManager.MODIFIER_OFFSET;
            for (int o = 0; tag.func_74764_b(MODIFIER_META + raw + "_" + stage + "_" + o); o++) {
                tag.func_82580_o(MODIFIER_META + raw + "_" + stage + "_" + o);
            }
        }
    }

    private static void moveStage(NBTTagCompound tag, int from, int to) {
        for (int id : tag.func_74759_k(MODIFIERS + from)) {
            int raw = id - SkillManager.MODIFIER_OFFSET;
            for (int o = 0; tag.func_74764_b(MODIFIER_META + raw + "_" + from + "_" + o); o++) {
                tag.func_74773_a(MODIFIER_META + raw + "_" + to + "_" + o, tag.func_74770_j(MODIFIER_META + raw + "_" + from + "_" + o));
                tag.func_82580_o(MODIFIER_META + raw + "_" + from + "_" + o);
            }
        }
        tag.func_74768_a(SHAPE + to, tag.func_74762_e(SHAPE + from));
        tag.func_74783_a(COMPONENTS + to, tag.func_74759_k(COMPONENTS + from));
        tag.func_74783_a(MODIFIERS + to, tag.func_74759_k(MODIFIERS + from));
    }
}
