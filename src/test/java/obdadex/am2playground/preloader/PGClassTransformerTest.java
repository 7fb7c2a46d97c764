/*
 * Checks PGClassTransformer against real target classes read as raw class files from the
 * classpath. For each row it transforms the bytes, parses both versions into ASM trees and renders
 * each named method as instruction texts. It then compares substring counts, entry position or
 * sequence. Next it defines the patched class in a throwaway loader so the JVM verifies it, and
 * uses reflection to see that each call or field access the patch added resolves. PGConfig
 * switches are set by reflection around each run and restored afterwards, and further tests
 * require unknown, switched-off or unanchorable classes to come back as the very same byte array.
 */
package obdadex.am2playground.preloader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.handlers.PGConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.IincInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.objectweb.asm.util.Printer;

/**
 * Runs PGClassTransformer over each stood-in target. A row names the class, then a method (or "class" for its
 * interfaces and methods) and instruction texts it gains (+), loses (-), reaches before the original's first call (^)
 * or holds in this order (~, parts split by " ... "); H, E, W stand for PGHooks, PGEventFactories, PGWitcheryHooks.
 * Each patched class must also load (and so pass the JVM's verifier) and every call or field access a patch adds must
 * resolve.
 */
@RunWith(LaunchedRunner.class)
public class PGClassTransformerTest {
    /**
     * Tokens are matched as substrings of text() output, where the hook owners render as H, E or
     * W. A '+' token passes only when the text occurs more times after patching than before, so a
     * row can expect a second copy of an instruction already present; '-' needs strictly fewer.
     */
    private static final String[][] ROWS = {
        { "net.minecraft.entity.EntityLivingBase", "func_70690_d", "^H.fixAM2Potions", "func_70037_a", "+H.fixAM2Potions" },
        { "am2.guis.AMIngameGUI", "RenderContingency", "+E.onRenderContingency", "+IFNONNULL" },
        { "am2.network.AMPacketProcessorServer", "handleSpellBookChangeActiveSlot", "+H.spellBookChangeActiveSlot", "+RETURN" },
        { "am2.playerextensions.AffinityData", "onAffinityAbility", "+E.onAffinityAbility", "getColoredAffinityEffects", "+H.addAffinityTraits" },
        { "am2.affinity.AffinityHelper", "onEntityLivingBase", "+E.onEnderAffinityChangePos", "onEntityDeath", "^RETURN",
            "onPreSpellCast", "^RETURN", "onSpellCast", "^RETURN", "onSpellManaCost", "^RETURN" },
        { "am2.spell.SkillTreeManager", "init", "+H.initSkillTree" },
        { "am2.spell.SpellHelper", "applyStageToGround", "+E.onSpellHitBlockPre", "+E.onSpellHitBlockPost", "+LDC 0.5", "+DADD",
            "applyStageToEntity", "+E.onSpellHitEntityPre", "+E.onSpellHitEntityPost",
            "preSpellCast", "+SpellCastingEvent$Pre.manaCost", "+SpellCastingEvent$Pre.burnout",
            "attackTargetSpecial", "+E.onAttackSpecialPre", "+E.onAttackSpecialPost" },
        { "am2.playerextensions.ExtendedProperties", "manaBurnoutTick", "+E.onManaRegen_ArmorMaterial", "+E.onManaRegen_SkillData",
            "+E.onManaRegen_ArmorInfusion", "+E.onManaRegen_End", "getMaxMana", "+E.onGetMana", "getCanHaveMoreSummons", "+H.getSummons" },
        { "am2.blocks.tileentities.TileEntityLectern", "getValidItems", "+H.lecternGetValidItems", "setStack", "+H.lecternValidate" },
        { "am2.utility.EntityUtilities", "makeSummon_PlayerFaction", "+H.tame", "-.func_70005_c_" },
        { "am2.containers.ContainerInscriptionTable", "modifierCanBeAdded", "+H.calcMaxModifiers", "-ICONST_2" },
        { "am2.blocks.tileentities.TileEntityCraftingAltar", "matchCurrentRecipe", "+H.setPartMetadata", "getShapeGroupToAddTo",
            "+H.craftingAltarCalcsShapes", "updateLecternInformation", "+H.nameSpellFromBook" },
        { "am2.blocks.tileentities.TileEntityInscriptionTable", "reverseEngineerSpell", "+IF_ICMPLT", "createSpellForPlayer", "+H.nameSpell",
            "writeRecipeAndDataToBook", "+H.nameSpell(", "+H.nameSpellBook", "+PUTFIELD am2/blocks/tileentities/TileEntityInscriptionTable.currentSpellName" },
        { "am2.blocks.tileentities.TileEntityArcaneDeconstructor", "transferOrEjectItem", "+H.deconstructorBlackList" },
        { "am2.armor.ArmorHelper", "getArmorLevel", "+H.getArmorLevel", "+BIPUSH 30", "imbueArmor", "+H.imbueArmor", "getInfusionsOnArmor", "+H.hasImbuements" },
        { "am2.guis.GuiArmorImbuer", "func_146976_a", "+H.getArmorType", "~field_77881_a ... H.getArmorType" },
        { "am2.items.ItemNatureGuardianSickle", "func_150894_a", "+H.fixNatureSickle" },
        { "am2.spell.components.Slow", "applyEffectEntity", "+PotionEffect.<init>(III)V" },
        { "am2.spell.components.Summon", "summonCreature", "+H.buffSummoned", "checkForSpecialSpawns", "+E.onSummonSpecial" },
        { "am2.entities.EntitySpellProjectile", "func_70071_h_", "+EntitySpellProjectile.targetWater", "-ICONST_1", "~PUTFIELD am2/entities/EntitySpellProjectile.ticksInAir ... targetWater" },
        { "am2.playerextensions.SkillData", "clearAllKnowledge", "+H.am2ForgetAll" },
        { "am2.blocks.BlockManaBattery", "func_149720_d", "+H.paintAMBattery", "-LDC 16777215" },
        { "am2.blocks.tileentities.TileEntityObelisk", "func_145845_h", "+Item.getContainerItem", "-ItemStack.<init>" },
        { "am2.particles.AMParticleIcons", "init", "+E.onRegisterParticles" },
        { "am2.spell.SpellUtils", "createSpellStack", "+H.writePartMetadata", "constructSpellStack", "+H.copyComponentsMetadata",
            "+HashMap.put", "popStackStage", "+H.popSpellMetadata", "spellIsChanneled", "+ICONST_1",
            "modifyDurationBasedOnArmor", "+E.onModifyDurationBasedOnArmor" },
        { "am2.guis.GuiArcaneCompendium", "getAndAnalyzeRecipe", "+H.hasNoRefinerRecipe", "-deficitCrystal", "RenderRecipe", "+H.hasNoRefinerRecipe",
            "-deficitCrystal", "drawRightPageExtras_Block_Item", "+H.hasNoRefinerRecipe", "-deficitCrystal" },
        { "am2.armor.AMArmor", "class", "+implements vazkii/botania/api/item/IPhantomInkable", "+method hasPhantomInk", "+method setPhantomInk",
            "+implements thaumcraft/api/IRunicArmor", "+method getRunicCharge",
            "getArmorTexture", "+H.texturePhantomInk" },
        { "am2.armor.ItemEarthGuardianArmor", "getArmorTexture", "+H.texturePhantomInk", "getArmorModel", "+H.modelPhantomInk" },
        { "am2.armor.ItemEnderBoots", "getArmorTexture", "+H.texturePhantomInk", "getArmorModel", "+H.modelPhantomInk" },
        { "am2.armor.ItemFireGuardianEars", "getArmorTexture", "+H.texturePhantomInk", "getArmorModel", "+H.modelPhantomInk" },
        { "am2.armor.ItemWaterGuardianOrbs", "getArmorTexture", "+H.texturePhantomInk", "getArmorModel", "+H.modelPhantomInk" },
        { "am2.AMClientEventHandler", "onPlayerRender", "+H.shouldEarthChestArmsRender" },
        { "com.gildedgames.the_aether.inventory.InventoryAccessories", "func_70299_a", "^H.aetherAccessorySlotChange" },
        { "com.gildedgames.the_aether.client.renders.entity.PlayerAetherRenderer", "renderModel", "+H.renderAetherAccessory" },
        { "vazkii.botania.common.item.equipment.bauble.ItemMonocle", "hasMonocle", "+H.hasMonocle" },
        { "WayofTime.alchemicalWizardry.common.spell.complex.effect.SpellHelper", "canPlayerSeeLPBar", "+H.canSeeLpBar" },
        { "thaumcraft.client.lib.ClientTickEventsFML", "renderTick", "+H.canSeeSanityBar", "+ClientTickEventsFML.renderSanityHud" },
        { "thaumcraft.common.lib.research.ResearchManager", "createClue", "+H.strictClue" },
        { "thaumcraft.common.lib.events.CommandThaumcraft", "resetResearch", "+H.thaumcraftForgetAll" },
        { "thaumcraft.common.items.wands.ItemWandCasting", "getMaxVis", "+H.thaumcraftWandOvercharge" },
        { "fox.spiteful.forbidden.items.wands.ManaWandUpdate", "onUpdate", "+H.forbiddenWandManacost", "+H.forbiddenWandManaSync" },
        { "fox.spiteful.forbidden.items.wands.ManaStaffUpdate", "onUpdate", "+H.forbiddenWandManacost", "+H.forbiddenWandManaSync" },
        { "lotr.common.LOTREventHandler", "onLivingUpdate", "+H.lotrFrostEvent", "+H.lotrHeatEvent" },
        { "tconstruct.armor.items.TravelGear", "registerModifiers", "+E.onTinkersArmorIcons", "-ANEWARRAY" },
        { "com.emoniph.witchery.item.ItemMysticBranch", "onUsingTick", "+W.channelSpell", "+W.checkWitcherySpell", "+W.checkAndSendIDToServer",
            "func_77615_a", "^W.removeChannelSpell", "+W.finishBindingSpell", "+W.storeSpell" },
    };

    /** Rows whose patch differs on AM2's TCL build. */
    private static final String[][] TCL_ROWS = {
        { "am2.PlayerTracker", "getAAL", "+H.getAAL", "+ICONST_4" },
        { "am2.playerextensions.ExtendedProperties", "saveNBTData", "+H.contingencyCount", "-ICONST_5", "loadNBTData", "+H.contingencyCount", "-ICONST_5" },
    };

    /**
     * Name and value pairs for withConfig: every switch the ROWS patches depend on, plus the
     * Mithion build. Each name must be a public static field of PGConfig or getField throws.
     */
    private static final Object[] ALL_ON = { "fixAM2Potions", true, "clarityRework", true, "botaniaPreload", true, "botaniaPhantomInkAMArmor", true,
        "thaumcraftPreload", true, "thaumcraftRuneShieldAMArmor", true, "AM_VERSION", EnumAM2.Mithion };

    @Test
    public void eachTransformerPatchesItsTarget() throws Exception {
        // The whole table runs in one config scope; a failing row is reported together with the
        // rest instead of stopping the test.
        withConfig(ALL_ON, () -> checkRows(ROWS));
    }

    @Test
    public void tclBuildPatchesItsOwnShape() throws Exception {
        // Only AM_VERSION changes here; the other switches keep whatever values PGConfig holds.
        withConfig(new Object[] { "AM_VERSION", EnumAM2.TCLProject }, () -> checkRows(TCL_ROWS));
    }

    @Test
    public void launchLoaderPatchesTheClassesItLoads() throws Exception {
        // The AMArmor row expects the interface to be added, so finding it on the class the launch
        // loader supplied shows the transformer ran while loading.
        assertTrue(Class.forName("vazkii.botania.api.item.IPhantomInkable").isAssignableFrom(Class.forName("am2.armor.AMArmor")));
    }

    @Test
    public void unknownOrSwitchedOffClassesPassUntouched() throws Exception {
        PGClassTransformer t = new PGClassTransformer();
        // Neither class has a row. assertSame demands the input array itself back, not an equal
        // copy.
        for (String name : new String[] { "am2.AMCore", "vazkii.botania.api.item.IPhantomInkable" }) {
            byte[] b = bytes(name);
            assertSame(name, b, t.transform(name, name, b));
        }
        // With these switches off their targets must pass through, and so must PlayerTracker,
        // because its patch appears only among TCL_ROWS and the build here is Mithion.
        withConfig(new Object[] { "fixAM2Potions", false, "botaniaPreload", false, "AM_VERSION", EnumAM2.Mithion }, () -> {
            for (String name : new String[] { "net.minecraft.entity.EntityLivingBase", "am2.armor.ItemEnderBoots", "am2.PlayerTracker" }) {
                byte[] b = bytes(name);
                assertSame(name, b, t.transform(name, name, b));
            }
        });
    }

    @Test
    public void failedPatchHandsBackTheClassAsItWas() throws Exception {
        PGClassTransformer t = new PGClassTransformer();
        // Every LDC of 16777215, the constant the BlockManaBattery row expects the patch to drop,
        // becomes ICONST_0. That also pushes an int, so the class stays valid but the patch loses
        // its anchor.
        byte[] noAnchor = edit("am2.blocks.BlockManaBattery", "func_149720_d", m -> {
            for (AbstractInsnNode n : m.instructions.toArray())
                if (n instanceof LdcInsnNode && Integer.valueOf(16777215).equals(((LdcInsnNode) n).cst))
                    m.instructions.set(n, new InsnNode(Opcodes.ICONST_0));
        });
        assertSame(noAnchor, t.transform("am2.blocks.BlockManaBattery", "am2.blocks.BlockManaBattery", noAnchor));
        // A NOP placed right after each hasCLS call sits between the call and whatever followed
        // it, so a patch looking for that next instruction no longer finds it. The transformer
        // must give back this input array.
        byte[] noJump = edit("am2.AMClientEventHandler", "onPlayerRender", m -> {
            for (AbstractInsnNode n : m.instructions.toArray())
                if (n instanceof MethodInsnNode && ((MethodInsnNode) n).name.equals("hasCLS"))
                    m.instructions.insert(n, new InsnNode(Opcodes.NOP));
        });
        assertSame(noJump, t.transform("am2.AMClientEventHandler", "am2.AMClientEventHandler", noJump));
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, which bytes() can raise inside a
     * body.
     */
    interface Body {
        void run() throws Exception;
    }

    /** Runs the body with PGConfig fields set to the given values (name, value pairs), then puts them back. */
    private static void withConfig(Object[] config, Body body) throws Exception {
        // was keeps each old value at the same even index as its name; an odd-length array would
        // fail on config[i + 1].
        Object[] was = new Object[config.length];
        for (int i = 0; i < config.length; i += 2) {
            Field f = PGConfig.class.getField((String) config[i]);
            was[i] = f.get(null);
            f.set(null, config[i + 1]);
        }
        // Restoring in finally keeps a failing body from leaving switches changed for later tests.
        try {
            body.run();
        } finally {
            for (int i = 0; i < config.length; i += 2)
                PGConfig.class.getField((String) config[i]).set(null, was[i]);
        }
    }

    private static void checkRows(String[][] rows) {
        // Each row runs on its own, and catching Throwable turns an assertion, a VerifyError from
        // loading or a missing resource into one failure line. Every failing row is then listed in
        // a single assertion.
        List<String> failures = new ArrayList<String>();
        for (String[] row : rows) {
            try {
                checkRow(row);
            } catch (Throwable e) {
                failures.add(row[0] + ": " + e);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    private static void checkRow(String[] row) throws Exception {
        String name = row[0];
        byte[] in = bytes(name);
        byte[] out = new PGClassTransformer().transform(name, name, in);
        // The output must differ byte for byte before any finer check.
        assertFalse("left as it was", Arrays.equals(in, out));
        ClassNode before = node(in), after = node(out);
        String method = null;
        for (String t : Arrays.asList(row).subList(1, row.length)) {
            // A token not starting with +, -, ^ or ~ names the method for the tokens after it. A
            // row whose first token after the class is an operator would leave method null and
            // fail in render.
            char c = t.charAt(0);
            if ("+-^~".indexOf(c) < 0) {
                method = t;
                continue;
            }
            // Both methods are rendered again for each token; an empty patched rendering means the
            // method is absent or has no instructions.
            List<String> b = render(before, method), a = render(after, method);
            assertFalse(method + " not found", a.isEmpty());
            String what = t.substring(1);
            long nb = b.stream().filter(s -> s.contains(what)).count(), na = a.stream().filter(s -> s.contains(what)).count();
            // '+' and '-' compare the counts nb and na; '^' checks that the text comes before the
            // unpatched first call or return; '~' looks for the parts split at ' ... ' in order.
            boolean ok = c == '+' ? na > nb : c == '-' ? na < nb : c == '^' ? atEntry(b, a, what) : inOrder(a, what.split(" \\.\\.\\. "));
            assertTrue(method + " " + t + " (" + nb + " -> " + na + ")", ok);
        }
        // The patched class is loaded before the resolution pass, so added references to its own
        // members are looked up on the patched version.
        Class<?> patched = load(name, out);
        for (MethodNode m : methods(after)) {
            // old holds the unpatched method's texts as a multiset, and each matching instruction
            // removes one copy, so only instructions beyond the unpatched count are checked. If a
            // method called X once and now calls it twice, the second call must resolve. A method
            // the patch adds renders empty before, so all its calls are checked.
            List<String> old = render(before, m.name);
            for (AbstractInsnNode n : m.instructions.toArray()) {
                if (!(n instanceof MethodInsnNode || n instanceof FieldInsnNode) || old.remove(text(n)))
                    continue;
                String owner = n instanceof MethodInsnNode ? ((MethodInsnNode) n).owner : ((FieldInsnNode) n).owner;
                // Other owners are looked up through the test's own loader without running their
                // static initialisers.
                Class<?> c = owner.equals(after.name) ? patched : Class.forName(owner.replace('/', '.'), false, PGClassTransformerTest.class.getClassLoader());
                assertTrue("added " + text(n) + " does not resolve", resolves(c, n));
            }
        }
    }

    /** Whether the patched method reaches the text before the first call or return of the original method. */
    private static boolean atEntry(List<String> before, List<String> after, String what) {
        // The first INVOKE* or *RETURN of the unpatched method marks the entry point; get() throws
        // if there is none, and the row's catch records that as a failure.
        String first = before.stream().filter(s -> s.startsWith("INVOKE") || s.endsWith("RETURN")).findFirst().get();
        // The text is tested before the comparison, so when both fall on the same instruction the
        // check passes. For '^RETURN' in onEntityDeath, any RETURN before the unpatched method's
        // first call is enough.
        for (String s : after)
            if (s.contains(what))
                return true;
            else if (s.equals(first))
                return false;
        return false;
    }

    /**
     * Greedy scan: each part must show up on a later instruction than the one matching the part
     * before it, so two parts never match the same instruction.
     */
    private static boolean inOrder(List<String> insns, String[] parts) {
        int found = 0;
        for (String s : insns)
            if (found < parts.length && s.contains(parts[found]))
                found++;
        return found == parts.length;
    }

    private static boolean resolves(Class<?> c, AbstractInsnNode n) {
        // Staticness comes from the opcode: only INVOKESTATIC, GETSTATIC and PUTSTATIC expect a
        // static member, and a candidate must agree with it.
        boolean isStatic = n.getOpcode() == Opcodes.INVOKESTATIC || n.getOpcode() == Opcodes.GETSTATIC || n.getOpcode() == Opcodes.PUTSTATIC;
        String name = n instanceof MethodInsnNode ? ((MethodInsnNode) n).name : ((FieldInsnNode) n).name;
        String desc = n instanceof MethodInsnNode ? ((MethodInsnNode) n).desc : ((FieldInsnNode) n).desc;
        // Walks the class and its superclasses, recursing into each level's interfaces, and
        // matches the name and the exact descriptor through ASM's Type helpers.
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            if (n instanceof FieldInsnNode) {
                for (Field f : k.getDeclaredFields())
                    if (f.getName().equals(name) && Type.getDescriptor(f.getType()).equals(desc) && Modifier.isStatic(f.getModifiers()) == isStatic)
                        return true;
            } else {
                for (Method m : k.getDeclaredMethods())
                    if (m.getName().equals(name) && Type.getMethodDescriptor(m).equals(desc) && Modifier.isStatic(m.getModifiers()) == isStatic)
                        return true;
                // Constructors match on the name <init> and the descriptor alone. They are tried
                // for every method reference, but only <init> can pass.
                for (Constructor<?> m : k.getDeclaredConstructors())
                    if (name.equals("<init>") && Type.getConstructorDescriptor(m).equals(desc))
                        return true;
            }
            for (Class<?> i : k.getInterfaces())
                if (resolves(i, n))
                    return true;
        }
        return false;
    }

    private static List<String> render(ClassNode c, String method) {
        List<String> out = new ArrayList<String>();
        if (method.equals("class")) {
            // In class mode the list holds 'implements' plus each interface and 'method' plus each
            // name and descriptor, which the '+implements' and '+method' tokens match.
            for (Object i : c.interfaces)
                out.add("implements " + i);
            for (MethodNode m : methods(c))
                out.add("method " + m.name + m.desc);
            return out;
        }
        // All overloads with that name go into one list. Negative opcodes, which ASM uses for
        // labels, line numbers and frames, are left out so only real instructions count.
        for (MethodNode m : methods(c))
            if (m.name.equals(method))
                for (AbstractInsnNode n : m.instructions.toArray())
                    if (n.getOpcode() >= 0)
                        out.add(text(n));
        return out;
    }

    private static String text(AbstractInsnNode n) {
        // Texts look like 'INVOKESTATIC H.name(desc)' or 'LDC 0.5', which is what row tokens such
        // as '+LDC 0.5' or '-.func_70005_c_' search for as substrings.
        String s = Printer.OPCODES[n.getOpcode()];
        if (n instanceof MethodInsnNode)
            return s + " " + owner(((MethodInsnNode) n).owner) + "." + ((MethodInsnNode) n).name + ((MethodInsnNode) n).desc;
        if (n instanceof FieldInsnNode)
            return s + " " + owner(((FieldInsnNode) n).owner) + "." + ((FieldInsnNode) n).name + " " + ((FieldInsnNode) n).desc;
        if (n instanceof VarInsnNode)
            return s + " " + ((VarInsnNode) n).var;
        if (n instanceof IntInsnNode)
            return s + " " + ((IntInsnNode) n).operand;
        if (n instanceof TypeInsnNode)
            return s + " " + ((TypeInsnNode) n).desc;
        if (n instanceof LdcInsnNode)
            return s + " " + ((LdcInsnNode) n).cst;
        if (n instanceof IincInsnNode)
            return s + " " + ((IincInsnNode) n).var + " " + ((IincInsnNode) n).incr;
        return s;
    }

    private static String owner(String owner) {
        switch (owner) {
        // Case labels need compile-time constants, so these ClassTransformerBase names must be
        // constant strings; any other owner is shown in its full internal form.
        case ClassTransformerBase.HOOKS: return "H";
        case ClassTransformerBase.EVENTS: return "E";
        case ClassTransformerBase.WHOOKS: return "W";
        default: return owner;
        }
    }

    private static byte[] bytes(String name) throws Exception {
        // Reads the class file as a resource, so the bytes are as stored on the classpath rather
        // than what a loader defined.
        InputStream in = PGClassTransformerTest.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class");
        assertNotNull(name, in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buf)) > 0;)
            out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static ClassNode node(byte[] b) {
        ClassNode c = new ClassNode();
        // Flags 0 keep debug info and frames, so the before and after trees render the same way.
        new ClassReader(b).accept(c, 0);
        return c;
    }

    @SuppressWarnings("unchecked")
    private static List<MethodNode> methods(ClassNode c) {
        // ClassNode.methods is a raw List here, hence the unchecked cast.
        return c.methods;
    }

    /**
     * Applies change to every method with that name, then writes with flags 0 so maxs and frames
     * are taken from the tree. The edits used leave stack depth unchanged, so those values stay
     * valid.
     */
    private static byte[] edit(String name, String method, Consumer<MethodNode> change) throws Exception {
        ClassNode c = node(bytes(name));
        for (MethodNode m : methods(c))
            if (m.name.equals(method))
                change.accept(m);
        ClassWriter w = new ClassWriter(0);
        c.accept(w);
        return w.toByteArray();
    }

    /** Defines the class alone in a throwaway loader over the launch loader and links it (static initialiser not run), so the JVM verifies it. */
    private static Class<?> load(final String name, final byte[] b) throws Exception {
        ClassLoader l = new ClassLoader(PGClassTransformerTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                // Only the target is defined here and everything else comes from the parent, so
                // the patched class links against the launch loader's classes.
                if (!n.equals(name))
                    return super.loadClass(n, resolve);
                // findLoadedClass avoids defining the same name twice in this loader, which the
                // JVM would reject with a LinkageError.
                synchronized (getClassLoadingLock(n)) {
                    Class<?> c = findLoadedClass(n);
                    return c != null ? c : defineClass(n, b, 0, b.length);
                }
            }
        };
        Class<?> c = Class.forName(name, false, l);
        c.getDeclaredMethods();
        return c;
    }
}
