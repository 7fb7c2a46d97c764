// Stand-in for Forge 1.7.10: only the members this mod uses; adds a value to an enum at run time.
package net.minecraftforge.common.util;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class EnumHelper {
    private static Object unsafe;

    private static Object unsafe(String method, Class<?>[] types, Object... args) throws ReflectiveOperationException {
        Class<?> c = Class.forName("sun.misc.Unsafe");
        if (unsafe == null) {
            Field f = c.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            unsafe = f.get(null);
        }
        return c.getMethod(method, types).invoke(unsafe, args);
    }

    private static MethodHandles.Lookup privateLookup(Class<?> type) throws ReflectiveOperationException {
        try {
            Method m = MethodHandles.class.getMethod("privateLookupIn", Class.class, MethodHandles.Lookup.class);
            return (MethodHandles.Lookup) m.invoke(null, type, MethodHandles.lookup());
        } catch (NoSuchMethodException java8) {
            Constructor<MethodHandles.Lookup> c = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
            c.setAccessible(true);
            return c.newInstance(type, 15);
        }
    }

    private static Field valuesField(Class<?> enumType) {
        for (Field f : enumType.getDeclaredFields())
            if (Modifier.isStatic(f.getModifiers()) && f.isSynthetic() && f.getType().isArray()
                    && f.getType().getComponentType() == enumType)
                return f;
        throw new IllegalStateException("No values array in " + enumType.getName());
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends Enum<?>> T addEnum(Class<T> enumType, String enumName, Class<?>[] paramTypes, Object[] paramValues) {
        try {
            enumType.getEnumConstants();
            Field valuesField = valuesField(enumType);
            Class<?>[] field = { Field.class };
            Class<?>[] get = { Object.class, long.class };
            Class<?>[] put = { Object.class, long.class, Object.class };
            Object base = unsafe("staticFieldBase", field, valuesField);
            long offset = (Long) unsafe("staticFieldOffset", field, valuesField);
            T[] previous = (T[]) unsafe("getObjectVolatile", get, base, offset);
            // An existing constant with the same name is returned here, while Forge's addEnum
            // appends another constant regardless.
            for (T value : previous)
                if (value.name().equals(enumName))
                    return value;

            Class<?>[] types = new Class<?>[paramTypes.length + 2];
            types[0] = String.class;
            types[1] = int.class;
            System.arraycopy(paramTypes, 0, types, 2, paramTypes.length);
            Object[] args = new Object[paramValues.length + 2];
            args[0] = enumName;
            args[1] = previous.length;
            System.arraycopy(paramValues, 0, args, 2, paramValues.length);
            MethodHandle ctor = privateLookup(enumType).findConstructor(enumType, MethodType.methodType(void.class, types));
            T created = (T) ctor.invokeWithArguments(args);

            T[] values = (T[]) Array.newInstance(enumType, previous.length + 1);
            System.arraycopy(previous, 0, values, 0, previous.length);
            values[previous.length] = created;
            unsafe("putObjectVolatile", put, base, offset, values);
            for (String cache : new String[] { "enumConstants", "enumConstantDirectory" }) {
                try {
                    Field f = Class.class.getDeclaredField(cache);
                    unsafe("putObjectVolatile", put, enumType, unsafe("objectFieldOffset", field, f), null);
                } catch (NoSuchFieldException ignored) {
                }
            }
            return created;
        } catch (Throwable t) {
            throw new RuntimeException("Cannot add " + enumName + " to " + enumType.getName(), t);
        }
    }

    public static net.minecraft.item.Item.ToolMaterial addToolMaterial(String name, int harvestLevel, int maxUses, float efficiency, float damage, int enchantability) {
        return addEnum(net.minecraft.item.Item.ToolMaterial.class, name, new Class<?>[] { int.class, int.class, float.class, float.class, int.class },
                new Object[] { harvestLevel, maxUses, efficiency, damage, enchantability });
    }

    public static net.minecraft.item.ItemArmor.ArmorMaterial addArmorMaterial(String name, int durability, int[] reductionAmounts, int enchantability) {
        return addEnum(net.minecraft.item.ItemArmor.ArmorMaterial.class, name, new Class<?>[] { int.class, int[].class, int.class },
                new Object[] { durability, reductionAmounts, enchantability });
    }
}
