/*
 * Extends ContingencyTypes at runtime with TICK, DELAY and MANA. When PGConfig.AM_VERSION is
 * TCLProject, it drives a per-type slot array inside ExtendedProperties through reflection on the
 * private contingencyTypes and contingencyStacks fields. initContingency resizes those arrays and
 * builds contingencyMapping, the type-to-slot-index map that setContingency, procContingency and
 * getIfHasContingency rely on; until it has run, the proc and lookup paths return early. For other
 * AM_VERSION values the public methods forward to ExtendedProperties' single-contingency API. A
 * stack of field_151126_ay marks an empty slot throughout, and errors inside each reflective try
 * block are logged and swallowed.
 */
package obdadex.am2playground.utils.helpers;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.handlers.PGConfig;

import am2.api.spell.enums.ContingencyTypes;
import am2.network.AMNetHandler;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SpellHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.EnumHelper;

public class PGContingencyTypesHelper {
    private static Field conTypes;
    private static Field conStacks;
    private static Method getConEff;
    private static Method setEPFlag;
    /**
     * Declared before TICK, DELAY and MANABAR because their initializers add to it; static fields
     * initialize in text order, so moving it below them would leave it null.
     */
    public static final List<ContingencyTypes> newContingencies = new ArrayList<>();
    public static final ContingencyTypes TICK = addNewContingencyEnum("TICK");
    public static final ContingencyTypes DELAY = addNewContingencyEnum("DELAY");
    public static final ContingencyTypes MANABAR = addNewContingencyEnum("MANA");
    private static final Map<ContingencyTypes, Integer> contingencyMapping = new EnumMap<>(ContingencyTypes.class);

    public static ContingencyTypes addNewContingencyEnum(String name) {
        // EnumHelper appends a new constant with no constructor arguments.
        ContingencyTypes newEnum = EnumHelper.addEnum(ContingencyTypes.class, name, new Class[0], new Object[0]);
        newContingencies.add(newEnum);
        AM2PG.LOG.info("Registred new Contingency type: " + name);
        return newEnum;
    }

    public static void initContingency(ExtendedProperties props) {
        try {
            if (conTypes == null) {
                conTypes = ExtendedProperties.class.getDeclaredField("contingencyTypes");
                conTypes.setAccessible(true);
            }
            if (conStacks == null) {
                conStacks = ExtendedProperties.class.getDeclaredField("contingencyStacks");
                conStacks.setAccessible(true);
            }
            ContingencyTypes[] types = (ContingencyTypes[]) conTypes.get(props);
            // every type except NONE gets its own slot
            int contingencies = ContingencyTypes.values().length - 1;
            // An array already of this length means this props was set up before, so only the
            // shared mapping is refreshed.
            if (types.length == contingencies) {
                remapContingency(types);
                return;
            }
            // Existing types keep their order and indexes, and any new contingencies missing from
            // the array are appended after them.
            List<ContingencyTypes> newTypes = new ArrayList<>(Arrays.asList(types));
            ItemStack[] stacks = new ItemStack[contingencies];
            // Arrays.fill stores the same ItemStack instance in every slot, and any stacks held
            // before are discarded.
            Arrays.fill(stacks, new ItemStack(Items.field_151126_ay));

            for (ContingencyTypes type : newContingencies)
                if (!newTypes.contains(type)) newTypes.add(type);

            types = newTypes.toArray(new ContingencyTypes[0]);

            // Each type's slot index is its position in the merged array; for example, with
            // existing types A and B followed by TICK, DELAY and MANABAR, DELAY maps to 3.
            remapContingency(types);

            conTypes.set(props, types);
            conStacks.set(props, stacks);
        } catch (Exception e) {
            AM2PG.LOG.error("Can't work correctly with contingency");
        }
    }

    public static void clearContingency(ExtendedProperties props) {
        try {
            if (conStacks == null) {
                conStacks = ExtendedProperties.class.getDeclaredField("contingencyStacks");
                conStacks.setAccessible(true);
            }

            // Replaces each slot in place with a fresh marker stack, without touching
            // contingencyTypes or the mapping.
            ItemStack[] stacks = (ItemStack[]) conStacks.get(props);
            for (int i = 0; i < stacks.length; i++)
                stacks[i] = new ItemStack(Items.field_151126_ay);
        } catch (Exception e) {
            AM2PG.LOG.error("Can't work correctly with contingency");
        }
    }

    private static void remapContingency(ContingencyTypes[] types) {
        // The map is rebuilt only when the size differs, so it reflects the first array of a given
        // length seen, and every props is taken to share that order.
        if (contingencyMapping.size() != types.length) {
            contingencyMapping.clear();
            for (int i = 0; i < types.length; i++)
                contingencyMapping.put(types[i], i);
        }
    }

    public static ItemStack getContingencyEffect(ExtendedProperties props, int num) {
        // Outside TCLProject the single contingency is returned and num is ignored.
        if (PGConfig.AM_VERSION != EnumAM2.TCLProject) return props.getContingencyEffect();

        try {
            if (getConEff == null)
                getConEff = ExtendedProperties.class.getDeclaredMethod("getContingencyEffect", int.class);

            // Returns null when the reflective call fails.
            return (ItemStack) getConEff.invoke(props, num);
        } catch (Exception e) {
            AM2PG.LOG.error("Can't work correctly with contingency");
            return null;
        }
    }

    public static void setContingency(ExtendedProperties props, ContingencyTypes type, ItemStack stack) {
        if (PGConfig.AM_VERSION != EnumAM2.TCLProject) {
            props.setContingency(type, stack);
            return;
        }

        try {
            // Runs initContingency on this props when the fields are still unresolved, which also
            // fills contingencyMapping.
            if (conStacks == null || conTypes == null) initContingency(props);

            if (setEPFlag == null) {
                setEPFlag = ExtendedProperties.class.getDeclaredMethod("setUpdateFlag", int.class);
                setEPFlag.setAccessible(true);
            }

            ItemStack[] stacks = (ItemStack[]) conStacks.get(props);
            // A type absent from contingencyMapping yields null here, and unboxing it throws into
            // the catch below, so nothing is stored.
            stacks[contingencyMapping.get(type)] = stack;
            // flag marking the contingency data for sync
            setEPFlag.invoke(props, 64);
        } catch (Exception e) {
            AM2PG.LOG.error("Can't work correctly with contingency");
        }
    }

    public static void procContingency(ExtendedProperties props, EntityLivingBase entity, int num, EntityLivingBase attacker) {
        try {
            if (conStacks == null || conTypes == null) return;

            // The slot is copied with func_77946_l and then reset to the marker before the spell
            // is applied, so the contingency fires once.
            ItemStack spell = ((ItemStack[]) conStacks.get(props))[num].func_77946_l();
            setContingency(props, ((ContingencyTypes[]) conTypes.get(props))[num], new ItemStack(Items.field_151126_ay));

            // The spell is applied and the effect sent only when field_72995_K is false on the
            // entity's world; a null attacker makes the entity its own caster.
            if (!entity.field_70170_p.field_72995_K) {
                SpellHelper.instance.applyStackStage(spell, entity, attacker == null ? entity : attacker, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, 0, entity.field_70170_p, false, false, 0);
                AMNetHandler.INSTANCE.sendSpellApplyEffectToAllAround(entity, attacker == null ? entity : attacker, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, entity.field_70170_p, spell);
            }
            // Runs whether or not the block above ran.
            props.forceSync();
        } catch (Exception e) {
            AM2PG.LOG.error("Can't work correctly with contingency");
        }
    }

    public static void procContingency(ExtendedProperties props, EntityLivingBase entity, ContingencyTypes type) {
        // Outside TCLProject the native proc runs, and the mapped proc below also runs if the
        // mapping has been filled.
        if (PGConfig.AM_VERSION != EnumAM2.TCLProject) props.procContingency();
        if (contingencyMapping.size() == 0) return;
        // The type must be in the mapping, because a null index throws on unboxing here, outside
        // any catch.
        procContingency(props, entity, contingencyMapping.get(type), null);
    }

    public static ItemStack getIfHasContingency(ExtendedProperties props, ContingencyTypes type) {
        // Outside TCLProject the effect is returned only if the single active type equals type.
        if (PGConfig.AM_VERSION != EnumAM2.TCLProject) return props.getContingencyType() == type ? props.getContingencyEffect() : null;
        if (contingencyMapping.size() == 0) return null;
        ItemStack effect = getContingencyEffect(props, contingencyMapping.get(type));
        // A null stack and the marker item both count as no contingency.
        return effect != null && effect.func_77973_b() != Items.field_151126_ay ? effect : null;
    }

    public static boolean hasContingency(ExtendedProperties props) {
        if (PGConfig.AM_VERSION != EnumAM2.TCLProject) return props.getContingencyType() != ContingencyTypes.NONE;
        try {
            // Before initContingency has resolved the fields there are no slots to check, so the
            // result is false.
            if (conStacks == null || conTypes == null) return false;
            ItemStack[] stacks = (ItemStack[]) conStacks.get(props);
            for (ItemStack stack : stacks)
                if (stack != null && stack.func_77973_b() != Items.field_151126_ay) return true;
        } catch (Exception e) {
            AM2PG.LOG.error("Can't work correctly with contingency");
        }
        return false;
    }

    public static void clearContingencies(ExtendedProperties props) {
        if (PGConfig.AM_VERSION != EnumAM2.TCLProject) {
            // Outside TCLProject, clearing sets NONE with a null stack; otherwise every slot gets
            // a marker.
            props.setContingency(ContingencyTypes.NONE, null);
            return;
        }
        clearContingency(props);
    }
}
