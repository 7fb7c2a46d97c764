// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.Affinity;
import am2.spell.components.*;
import am2.spell.modifiers.BuiltinModifier;
import am2.spell.modifiers.Colour;
import am2.spell.modifiers.MissingModifier;
import am2.spell.shapes.Binding;
import am2.spell.shapes.BuiltinShape;
import am2.spell.shapes.MissingShape;
import am2.spell.talents.BuiltinTalent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.util.StatCollector;

public class SkillManager {
    public static final int COMPONENT_OFFSET = 1000;
    public static final int TALENT_OFFSET = 3000;
    public static final int MODIFIER_OFFSET = 5000;

    public static final SkillManager instance = new SkillManager();

    public final ISpellShape missingShape = new MissingShape();
    public final ISpellComponent missingComponent = new MissingComponent();
    public final ISpellModifier missingModifier = new MissingModifier();

    private final Map<Integer, ISkillTreeEntry> byId = new LinkedHashMap<Integer, ISkillTreeEntry>();
    private final Map<String, ISkillTreeEntry> byName = new LinkedHashMap<String, ISkillTreeEntry>();
    private final Map<ISkillTreeEntry, String> names = new HashMap<ISkillTreeEntry, String>();

    /**
     * This stub registers a short fixed list: seven shapes plus Binding, thirty components, six
     * modifiers and five talents. Ars Magica 2 registers many more spell parts, for example the
     * Beam, Rune, Wall and Zone shapes, so any lookup by name or id for a part not listed here
     * finds nothing.
     */
    private SkillManager() {
        int s = 0;
        for (String n : new String[] {"AoE", "Touch", "Chain", "Self", "Projectile", "Channel", "Wave"}) {
            registerSkillTreeEntry(new BuiltinShape(s++, n.equals("Channel"), n.equals("Self")), n);
        }
        registerSkillTreeEntry(new Binding(s++), "Binding");
        int c = 0;
        registerSkillTreeEntry(new BanishRain(c++), "BanishRain");
        registerSkillTreeEntry(new CreateWater(c++), "CreateWater");
        registerSkillTreeEntry(new Dispel(c++), "Dispel");
        registerSkillTreeEntry(new DivineIntervention(c++), "DivineIntervention");
        registerSkillTreeEntry(new EnderIntervention(c++), "EnderIntervention");
        registerSkillTreeEntry(new FallingStar(c++), "FallingStar");
        registerSkillTreeEntry(new Grow(c++), "Grow");
        registerSkillTreeEntry(new Heal(c++), "Heal");
        registerSkillTreeEntry(new LifeTap(c++), "LifeTap");
        registerSkillTreeEntry(new MagicDamage(c++), "MagicDamage");
        registerSkillTreeEntry(new ManaDrain(c++), "ManaDrain");
        registerSkillTreeEntry(new ManaLink(c++), "ManaLink");
        registerSkillTreeEntry(new Mark(c++), "Mark");
        registerSkillTreeEntry(new Recall(c++), "Recall");
        registerSkillTreeEntry(new Summon(c++), "Summon");
        registerSkillTreeEntry(new Transplace(c++), "Transplace");
        registerSkillTreeEntry(new TrueSight(c++), "TrueSight");
        registerSkillTreeEntry(new Slow(c++), "Slow");
        Object[][] plain = {
            {"ChronoAnchor", Affinity.ARCANE}, {"Disarm", Affinity.AIR}, {"Entangle", Affinity.NATURE},
            {"FireDamage", Affinity.FIRE}, {"FrostDamage", Affinity.ICE}, {"LightningDamage", Affinity.LIGHTNING},
            {"PhysicalDamage", Affinity.EARTH}, {"Drown", Affinity.WATER}, {"LifeDrain", Affinity.LIFE},
            {"Regeneration", Affinity.LIFE}, {"Bless", Affinity.LIFE}, {"Curse", Affinity.ENDER}
        };
        for (Object[] p : plain) {
            registerSkillTreeEntry(new BuiltinComponent(c++, (Affinity) p[1]), (String) p[0]);
        }
        int m = 0;
        registerSkillTreeEntry(new Colour(m++), "Colour");
        for (String n : new String[] {"Damage", "Radius", "Duration", "BuffPower", "Speed"}) {
            registerSkillTreeEntry(new BuiltinModifier(m++, n), n);
        }
        int t = 0;
        for (String n : new String[] {"ManaRegenI", "ManaRegenII", "ManaRegenIII", "AffinityGains", "AugmentedCasting"}) {
            registerSkillTreeEntry(new BuiltinTalent(t++), n);
        }
    }

    public void registerSkillTreeEntry(ISkillTreeEntry entry, String name) {
        int id = getShiftedPartID(entry);
        ISkillTreeEntry old = byId.get(id);
        if (old != null) names.remove(old);
        byId.put(id, entry);
        byName.put(name, entry);
        names.put(entry, name);
    }

    public int getShiftedPartID(ISkillTreeEntry part) {
        if (part instanceof ISpellShape) return part.getID();
        if (part instanceof ISpellComponent) return part.getID() + COMPONENT_OFFSET;
        if (part instanceof ISpellModifier) return part.getID() + MODIFIER_OFFSET;
        return part.getID() + TALENT_OFFSET;
    }

    public ISkillTreeEntry getSkill(String name) {
        return byName.get(name);
    }

    public ISkillTreeEntry getSkill(int shiftedId) {
        return byId.get(shiftedId);
    }

    public ISpellShape getShape(int id) {
        ISkillTreeEntry e = byId.get(id);
        return e instanceof ISpellShape ? (ISpellShape) e : missingShape;
    }

    public ISpellComponent getComponent(int id) {
        ISkillTreeEntry e = byId.get(id + COMPONENT_OFFSET);
        return e instanceof ISpellComponent ? (ISpellComponent) e : missingComponent;
    }

    public ISpellModifier getModifier(int id) {
        ISkillTreeEntry e = byId.get(id + MODIFIER_OFFSET);
        return e instanceof ISpellModifier ? (ISpellModifier) e : null;
    }

    public String getSkillName(ISkillTreeEntry part) {
        return names.get(part);
    }

    public String getDisplayName(ISkillTreeEntry part) {
        String name = names.get(part);
        if (name == null) return "";
        return StatCollector.func_74838_a("am2.spell." + name.toLowerCase());
    }

    public ArrayList<String> getAllSkillNames() {
        return new ArrayList<String>(byName.keySet());
    }

    private List<Integer> idsOf(Class<?> kind) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Map.Entry<Integer, ISkillTreeEntry> e : byId.entrySet()) {
            if (kind.isInstance(e.getValue())) ids.add(e.getKey());
        }
        return ids;
    }

    public List<Integer> getAllShapes() {
        return idsOf(ISpellShape.class);
    }

    public List<Integer> getAllComponents() {
        return idsOf(ISpellComponent.class);
    }

    public List<Integer> getAllModifiers() {
        return idsOf(ISpellModifier.class);
    }

    public List<Integer> getAllTalents() {
        List<Integer> ids = new ArrayList<Integer>();
        for (Map.Entry<Integer, ISkillTreeEntry> e : byId.entrySet()) {
            ISkillTreeEntry v = e.getValue();
            if (!(v instanceof ISpellShape || v instanceof ISpellComponent || v instanceof ISpellModifier)) ids.add(e.getKey());
        }
        return ids;
    }
}
