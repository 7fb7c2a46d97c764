// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.google.common.collect.Multimap;

public class BaseAttributeMap {
    private final Map<String, IAttributeInstance> byName = new LinkedHashMap<String, IAttributeInstance>();

    public IAttributeInstance func_111151_a(IAttribute attribute) {
        return byName.get(attribute.func_111108_a());
    }

    /**
     * Lookup is by attribute name only; the game's server-side map also finds an instance by a
     * ranged attribute's description.
     */
    public IAttributeInstance func_111152_a(String name) {
        return byName.get(name);
    }

    public IAttributeInstance func_111150_b(IAttribute attribute) {
        if (byName.containsKey(attribute.func_111108_a())) throw new IllegalArgumentException("Attribute is already registered!");
        Instance instance = new Instance(attribute);
        byName.put(attribute.func_111108_a(), instance);
        return instance;
    }

    public Collection<IAttributeInstance> func_111146_a() {
        return byName.values();
    }

    public void func_111148_a(Multimap<String, AttributeModifier> modifiers) {
        for (Map.Entry<String, AttributeModifier> e : modifiers.entries()) {
            IAttributeInstance instance = func_111152_a(e.getKey());
            if (instance != null) instance.func_111124_b(e.getValue());
        }
    }

    public void func_111147_b(Multimap<String, AttributeModifier> modifiers) {
        for (Map.Entry<String, AttributeModifier> e : modifiers.entries()) {
            IAttributeInstance instance = func_111152_a(e.getKey());
            if (instance != null) {
                instance.func_111124_b(e.getValue());
                instance.func_111121_a(e.getValue());
            }
        }
    }

    private static final class Instance implements IAttributeInstance {
        private final IAttribute attribute;
        private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<UUID, AttributeModifier>();
        private double baseValue;

        Instance(IAttribute attribute) {
            this.attribute = attribute;
            this.baseValue = attribute.func_111110_b();
        }

        @Override
        public IAttribute func_111123_a() {
            return attribute;
        }

        @Override
        public double func_111125_b() {
            return baseValue;
        }

        @Override
        public void func_111128_a(double value) {
            baseValue = value;
        }

        @Override
        public Collection<AttributeModifier> func_111122_c() {
            return new ArrayList<AttributeModifier>(modifiers.values());
        }

        @Override
        public AttributeModifier func_111127_a(UUID id) {
            return modifiers.get(id);
        }

        @Override
        public void func_111121_a(AttributeModifier modifier) {
            if (modifiers.containsKey(modifier.func_111167_a())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
            modifiers.put(modifier.func_111167_a(), modifier);
        }

        @Override
        public void func_111124_b(AttributeModifier modifier) {
            modifiers.remove(modifier.func_111167_a());
        }

        @Override
        public double func_111126_e() {
            double value = baseValue;
            for (AttributeModifier m : modifiers.values()) if (m.func_111169_c() == 0) value += m.func_111164_d();
            double result = value;
            for (AttributeModifier m : modifiers.values()) if (m.func_111169_c() == 1) result += value * m.func_111164_d();
            for (AttributeModifier m : modifiers.values()) if (m.func_111169_c() == 2) result *= 1.0D + m.func_111164_d();
            return attribute.func_111109_a(result);
        }
    }
}
