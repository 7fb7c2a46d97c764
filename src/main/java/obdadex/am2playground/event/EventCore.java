/*
 * Patches other mods' classes as they load, so that chosen points in their bytecode call static
 * hooks on the EventFactory class. The plugin side loads the am2pg config and, unless that config
 * already sets a build, detects the installed Ars Magica 2 build from mcmod.info files in
 * classpath jars; the result is stored in PGConfig.AM_VERSION. transform then sends each targeted
 * class name to a patcher. Each patcher parses the bytes into an ASM ClassNode, finds anchor
 * instructions by opcode and operand, splices in hook calls and writes new bytes. Patchers that
 * choose local slots through isTCL or isDev depend on injectData having run first, and most return
 * the untouched bytes when an anchor is missing.
 */
package obdadex.am2playground.event;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.MCModInfo;
import obdadex.am2playground.utils.PGConfig;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.common.config.Configuration;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.IincInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

import static org.objectweb.asm.Opcodes.*;

/**
 * One class serves as both the loading plugin and the transformer. getASMTransformerClass returns
 * its own name, so the launch class loader creates the transformer from that name as an object
 * separate from the plugin; state that both need is therefore kept in static fields. Patchers take
 * one of two forms. The single-target form returns from inside the method loop once its one method
 * is patched. The multi-target form calls a boolean helper for each method name and returns the
 * original bytes on the first false, dropping any edits already made to the ClassNode.
 */
@IFMLLoadingPlugin.MCVersion("1.7.10")
public class EventCore implements IFMLLoadingPlugin, IClassTransformer {

    /**
     * Internal, slash-separated name of the class whose static methods serve as hooks. Each hook
     * descriptor built below must match a method declared there exactly; a mismatch only shows up
     * as a linkage error when the patched code reaches that call.
     */
    private static final String EventFactoryName = "airburn/am2playground/event/EventFactory";

    /**
     * Set in injectData from the launch blackboard and read by createSpellStack to choose a local
     * slot.
     */
    public static boolean isDev = false;

    /**
     * Registers this class as the single transformer, so transform is called for the classes the
     * launch class loader defines.
     */
    @Override
    public String[] getASMTransformerClass() {
        return new String[]{this.getClass().getName()};
    }

    /**
     * No mod container, setup class or access transformer is supplied; the plugin contributes only
     * the transformer and the work done in injectData.
     */
    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    /**
     * Runs during plugin setup. The config must be loaded before initCurrentVersion, because
     * initCurrentVersion first checks whether PGConfig.AM_VERSION already holds something other
     * than Undefined.
     */
    @Override
    public void injectData(Map<String, Object> data) {
        // The value is cast to Boolean and unboxed, so the blackboard must hold this key; a
        // missing entry would throw a NullPointerException here.
        isDev = ((Boolean)Launch.blackboard.get("fml.deobfuscatedEnvironment"));

        // Builds the path mcLocation/config/am2pg.cfg; a game directory of /game gives
        // /game/config/am2pg.cfg.
        File file = new File(((File) data.get("mcLocation")).getPath() + "/config/" + "am2pg" + ".cfg");
        Configuration cfg = new Configuration(file);
        // PGConfig is the one place AM_VERSION can be set before detection, so this call must come
        // before initCurrentVersion.
        PGConfig.onLoadConfig(cfg);

        initCurrentVersion();
    }

    /**
     * Fills PGConfig.AM_VERSION unless the config already forced it. It walks the launch class
     * loader's source URLs, opens regular .jar files and parses their mcmod.info as an MCModInfo
     * array. It takes the version from the first jar whose first entry has modid arsmagica2, then
     * maps that string onto an EnumAM2 constant.
     */
    private static void initCurrentVersion() {
        if (PGConfig.AM_VERSION != EnumAM2.Undefined){
            AM2PG.LOG.info("AM2PlayGround is force-running on AM2 " + PGConfig.AM_VERSION.name() + " build.");
            return;
        }

        // Stays empty when no jar matches; the check after the loop treats that as a failed
        // detection.
        String version = "";
        Gson gson = new Gson();
        for (URL url : Launch.classLoader.getSources()) {
            File file;
            try {
                // Conversion goes through a URI first. toURI throws URISyntaxException for strings
                // that are not valid URIs, and File(URI) throws IllegalArgumentException for a URI
                // that is not an absolute hierarchical file URI; both cases fall back to the raw
                // path from getFile.
                file = new File(url.toURI());
            } catch (URISyntaxException | IllegalArgumentException e) {
                file = new File(url.getFile());
            }
            // Directories and other non-jar sources are skipped; isFile also rejects paths that do
            // not exist.
            if (file.getName().endsWith(".jar") && file.isFile()) {
                // try-with-resources closes the jar on every exit from this block, including the
                // continue and break statements inside it.
                try (JarFile jar = new JarFile(file)) {
                    JarEntry mcmodfile = jar.getJarEntry("mcmod.info");
                    if (mcmodfile == null) {
                        continue;
                    }

                    // The reader uses UTF-8 explicitly rather than the platform default, so text
                    // in mcmod.info decodes the same on every system.
                    try (InputStream input = jar.getInputStream(mcmodfile);
                         Reader mcmodinfo = new InputStreamReader(input, StandardCharsets.UTF_8)) {
                        // Gson returns null for an empty document, hence the null check below;
                        // content that is not an MCModInfo array throws JsonSyntaxException, and
                        // that jar is skipped.
                        MCModInfo[] infos = gson.fromJson(mcmodinfo, MCModInfo[].class);
                        if (infos == null || infos.length == 0) {
                            continue;
                        }
                        // Only the first entry is examined, so a jar whose mcmod.info lists Ars
                        // Magica 2 after another mod is not recognised.
                        MCModInfo info = infos[0];
                        if (info.modid.equals("arsmagica2")) {
                            version = info.version;
                            // This break leaves the for loop over sources, not just the try block,
                            // so the first matching jar wins and the remaining sources are never
                            // opened.
                            break;
                        }
                    }
                    catch (JsonSyntaxException ex){
                        // Malformed JSON skips only this jar; the scan goes on.
                        continue;
                    }
                } catch (IOException e) {
                    // I/O failures are logged, and the scan continues with the next source.
                    AM2PG.LOG.error(e);
                }
            }
        }

        // With no match, AM_VERSION stays Undefined, so isTCL() is false and patchers that check
        // it take their non-TCL path.
        if (version.equals("")) {
            AM2PG.LOG.info("AM2PlayGround failed to auto-detect AM2 build type, this may cause bugs.\n" +
                           "Please consider setting [AM2Build] variable in 'config/am2pg' manually.");
            return;
        }

        // Later matches overwrite earlier ones. AM_VERSION therefore ends up as the last constant,
        // in declaration order, whose equalsOrHigher(version) returns true; if none returns true
        // it stays Undefined.
        for (EnumAM2 check: EnumAM2.values()){
            if (check.equalsOrHigher(version))
                PGConfig.AM_VERSION = check;
        }

        AM2PG.LOG.info("AM2PlayGround is running on AM2 version " + version + ", which considered as " + PGConfig.AM_VERSION.name() + " build.");

        // Only an exact string match with the chosen constant's version() passes silently; any
        // other detected string logs the error below.
        if (!PGConfig.AM_VERSION.version().equals(version)) {
            AM2PG.LOG.error("Your AM2 version is higher than all known AM2 builds, AM2PG may work incorrectly or cause crash");
        }
    }

    /**
     * Null, like the container and setup class above: no access transformer is registered.
     */
    @Override
    public String getAccessTransformerClass() {
        return null;
    }

    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass) {
        switch (name) {
            case "am2.guis.AMIngameGUI":
                return AMIngameGUI(basicClass);
            case "am2.network.AMPacketProcessorServer":
                return AMPacketProcessorServer(basicClass);
            case "am2.playerextensions.AffinityData":
                return AffinityData(basicClass);
            case "am2.affinity.AffinityHelper":
                return AffinityHelper(basicClass);
            case "am2.spell.SkillTreeManager":
                return SkillTreeManager(basicClass);
            case "am2.spell.SpellHelper":
                return SpellHelper(basicClass);
            case "am2.playerextensions.ExtendedProperties":
                return ExtendedProperties(basicClass);
            case "am2.blocks.tileentities.TileEntityLectern":
                return Lectern(basicClass);
            case "am2.utility.EntityUtilities":
                return EntityUtilities(basicClass);
            case "am2.containers.ContainerInscriptionTable":
                return ContainerInscriptionTable(basicClass);
            case "am2.blocks.tileentities.TileEntityCraftingAltar":
                return TileEntityCraftingAltar(basicClass);
            case "am2.items.ItemNatureGuardianSickle":
                return ItemNatureGuardianSickle(basicClass);
            case "am2.blocks.tileentities.TileEntityInscriptionTable":
                return TileEntityInscriptionTable(basicClass);
            case "am2.blocks.tileentities.TileEntityArcaneDeconstructor":
                return TileEntityArcaneDeconstructor(basicClass);
            case "am2.armor.ArmorHelper":
                return ArmorHelper(basicClass);
            case "am2.guis.GuiArmorImbuer":
                return GuiArmorImbuer(basicClass);
            case "am2.spell.components.Slow":
                return Slow(basicClass);
            case "am2.spell.components.Summon":
                return Summon(basicClass);
            case "am2.spell.SpellUtils":
                return SpellUtils(basicClass);
            case "am2.entities.EntitySpellProjectile":
                return EntitySpellProjectile(basicClass);
            case "am2.playerextensions.SkillData":
                return SkillData(basicClass);
            case "am2.guis.GuiArcaneCompendium":
                return GuiArcaneCompendium(basicClass);
            case "com.gildedgames.the_aether.inventory.InventoryAccessories":
                return InventoryAccessories(basicClass);
            case "com.gildedgames.the_aether.client.renders.entity.PlayerAetherRenderer":
                return PlayerAetherRenderer(basicClass);
            case "vazkii.botania.common.item.equipment.bauble.ItemMonocle":
                return ItemMonocle(basicClass);
            case "WayofTime.alchemicalWizardry.common.spell.complex.effect.SpellHelper":
                return BSpellHelper(basicClass);
            case "thaumcraft.client.lib.ClientTickEventsFML":
                return ClientTickEventsFML(basicClass);
            case "thaumcraft.common.lib.research.ResearchManager":
                return ResearchManager(basicClass);
            case "thaumcraft.common.lib.events.CommandThaumcraft":
                return CommandThaumcraft(basicClass);
            case "thaumcraft.common.items.wands.ItemWandCasting":
                return ItemWandCasting(basicClass);
            case "fox.spiteful.forbidden.items.wands.ManaWandUpdate":
                return ManaWandUpdate(basicClass);
            case "fox.spiteful.forbidden.items.wands.ManaStaffUpdate":
                return ManaStaffUpdate(basicClass);
            case "lotr.common.LOTREventHandler":
                return LOTREventHandler(basicClass);
            case "tconstruct.armor.items.TravelGear":
                return TravelGear(basicClass);
            default:
                return basicClass;
        }
    }

    /**
     * True only when the detected or configured build is TCLProject. Patchers use it to choose
     * between two instruction layouts and two sets of local-slot numbers.
     */
    public static boolean isTCL() {
        return PGConfig.AM_VERSION == EnumAM2.TCLProject;
    }

    /**
     * Patches every method named RenderContingency. The class is written with COMPUTE_MAXS and
     * COMPUTE_FRAMES because the patch adds a branch and raises stack use beyond what the original
     * frames and max stack describe.
     */
    public byte[] AMIngameGUI(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 AMIngameGUI");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        // Reading with flags 0 keeps debug nodes and the class's own frames in the tree; the
        // writer's flags then decide whether those frames are reused or recomputed.
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("RenderContingency"))
                if (!RenderContingency(mnode)){
                    AM2PG.LOG.warn("Injection failed on AMIngameGUI.RenderContingency()");
                    return basicClass;
                }
        }

        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
        cnode.accept(cw);

        AM2PG.LOG.info("AMIngameGUI injection complete");
        return cw.toByteArray();
    }

    /**
     * Non-TCL layout. After the first store into local 5, the icon in local 4 is replaced by
     * onRenderContingency(local 4, local 5). A non-null result jumps to a label placed just after
     * the next plain RETURN, so the original code between the anchor and that RETURN runs only
     * when the hook returns null. At the anchor, local 4 must hold an IIcon and local 5 a
     * ContingencyTypes, as the descriptor types them.
     */
    private boolean RenderContingency(MethodNode mnode){
        if (isTCL())
            return RenderContingencyTCL(mnode);
        AbstractInsnNode node = null;

        //First part
        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == ASTORE && node instanceof VarInsnNode && ((VarInsnNode) node).var == 5) {
                flag = true;
                break;
            }
        }

        if (!flag)
            return false;

        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 4));
        list.add(new VarInsnNode(ALOAD, 5));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onRenderContingency",
                "(Lnet/minecraft/util/IIcon;Lam2/api/spell/enums/ContingencyTypes;)Lnet/minecraft/util/IIcon;", false));
        list.add(new VarInsnNode(ASTORE, 4));

        list.add(new VarInsnNode(ALOAD, 4));
        // The label is created here but placed only in the second part; the jump can refer to it
        // before the label is in the instruction list.
        LabelNode skip = new LabelNode();
        list.add(new JumpInsnNode(IFNONNULL, skip));

        // insert(node, list) moves the nodes out of list and puts them after node. The iterator
        // already holds node's original successor, so the next search resumes there and does not
        // scan the inserted block.
        mnode.instructions.insert(node, list);

        //Second part
        flag = false;
        // The search continues from the anchor, so the RETURN it finds is the first one after
        // local 5 is stored.
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == RETURN && node instanceof InsnNode) {
                flag = true;
                break;
            }
        }

        // A false result makes AMIngameGUI discard the whole ClassNode, including the first-part
        // insertion already made.
        if (!flag)
            return false;

        list = new InsnList();
        list.add(skip);

        // The label lands just after the RETURN, so a non-null icon resumes at the instruction
        // that originally followed it.
        mnode.instructions.insert(node, list);
        return true;
    }

    /**
     * TCL layout. The first int constant 5 in the method is swapped for contingencyCount(). Then
     * the first read of local 7 after that point is found, and the nearest GOTO at or before it is
     * replaced by a block that sets local 6 to mapContingency(local 6, local 5). With the GOTO
     * gone, control falls through into the code that follows once the icon has been mapped.
     */
    private boolean RenderContingencyTCL(MethodNode mnode){
        AbstractInsnNode node = null;

        //First Part
        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == ICONST_5) {
                flag = true;
                break;
            }
        }

        if (!flag)
            return false;

        //Replace the ICONST_5
        mnode.instructions.insert(node, new MethodInsnNode(INVOKESTATIC, EventFactoryName, "contingencyCount", "()I", false));
        // Inserting the call and then removing the constant keeps the stack shape, since both push
        // exactly one int.
        mnode.instructions.remove(node);

        //Second Part
        flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == ALOAD && node instanceof VarInsnNode && ((VarInsnNode) node).var == 7) {
                flag = true;
                break;
            }
        }

        if (!flag)
            return false;

        //backward for first GOTO
        while (node.getOpcode() != GOTO) {
            if (node.getPrevious() == null)
                return false;

            node = node.getPrevious();
        }

        // At the GOTO's position, local 6 must hold an IIcon and local 5 an int, matching
        // mapContingency's descriptor.
        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 6));
        list.add(new VarInsnNode(ILOAD, 5));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "mapContingency",
                "(Lnet/minecraft/util/IIcon;I)Lnet/minecraft/util/IIcon;", false));
        list.add(new VarInsnNode(ASTORE, 6));

        mnode.instructions.insert(node, list);
        // node is still the GOTO here; removing it after the insertion leaves the mapping block in
        // its place.
        mnode.instructions.remove(node);

        return true;
    }

    /**
     * Only handleSpellBookChangeActiveSlot is patched. The hook onSpellBookChangeActiveSlot(local
     * 4, local 7) runs after the first call that takes an int and returns an ItemStack, and after
     * the one instruction that follows that call. A true result returns from the handler at once;
     * false lets it continue. Because the early exit is a plain RETURN, the handler must be void.
     */
    public byte[] AMPacketProcessorServer(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 AMPacketProcessorServer");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("handleSpellBookChangeActiveSlot")) {
                AbstractInsnNode node = null;

                Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
                boolean flag = false;
                while (iterator.hasNext()) {
                    node = iterator.next();
                    if (node.getOpcode() == INVOKEVIRTUAL && node instanceof MethodInsnNode && ((MethodInsnNode) node).desc.equals("(I)Lnet/minecraft/item/ItemStack;")) {
                        flag = true;
                        break;
                    }
                }

                // break leaves the method loop, so a missing anchor falls through to the warning
                // and the original bytes, and a later method with the same name is not tried. The
                // other single-target patchers behave the same way.
                if (!flag)
                    break;

                InsnList list = new InsnList();
                list.add(new VarInsnNode(ILOAD, 4));
                list.add(new VarInsnNode(ALOAD, 7));
                list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onSpellBookChangeActiveSlot",
                        "(ILnet/minecraft/item/ItemStack;)Z", false));
                LabelNode skip = new LabelNode();
                list.add(new JumpInsnNode(IFEQ, skip));
                list.add(new InsnNode(RETURN));
                list.add(skip);
                // The block is inserted after node.getNext() rather than node, so the instruction
                // right after the call runs before the hook reads locals 4 and 7.
                mnode.instructions.insert(node.getNext(), list);

                // COMPUTE_FRAMES is needed because the new IFEQ and its label add a branch target
                // that the original frames do not describe.
                ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
                cnode.accept(cw);
                AM2PG.LOG.info("AMPacketProcessorServer injection complete");
                return cw.toByteArray();
            }
        }

        AM2PG.LOG.warn("Injection failed on AMPacketProcessorServer");
        return basicClass;
    }

    /**
     * Patches two methods and writes with COMPUTE_MAXS and COMPUTE_FRAMES, since the added calls
     * raise stack depth.
     */
    public byte[] AffinityData(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 AffinityData");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("onAffinityAbility"))
                if (!onAffinityAbility(mnode)) {
                    AM2PG.LOG.warn("Injection failed on AffinityData.onAffinityAbility()");
                    return basicClass;
                }
            if (mnode.name.equals("getColoredAffinityEffects"))
                if (!getColoredAffinityEffects(mnode)) {
                    AM2PG.LOG.warn("Injection failed on AffinityData.getColoredAffinityEffects()");
                    return basicClass;
                }
        }

        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
        cnode.accept(cw);
        AM2PG.LOG.info("AffinityData injection complete");

        return cw.toByteArray();
    }

    /**
     * Calls onAffinityAbility(this, this.entity, this.lastGroundPosition,
     * this.hasActivatedNightVision). The first ALOAD 0 is the AffinityData argument itself; each
     * later ALOAD 0 is consumed by the GETFIELD after it. So the stack holds exactly four
     * arguments at the call and is back to empty after the void return.
     */
    private boolean onAffinityAbility(MethodNode mnode) {
        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 0));
        list.add(new VarInsnNode(ALOAD, 0));
        list.add(new FieldInsnNode(GETFIELD, "am2/playerextensions/AffinityData", "entity", "Lnet/minecraft/entity/Entity;"));
        list.add(new VarInsnNode(ALOAD, 0));
        list.add(new FieldInsnNode(GETFIELD, "am2/playerextensions/AffinityData", "lastGroundPosition", "Lam2/api/math/AMVector3;"));
        list.add(new VarInsnNode(ALOAD, 0));
        list.add(new FieldInsnNode(GETFIELD, "am2/playerextensions/AffinityData", "hasActivatedNightVision", "Z"));

        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onAffinityAbility",
                "(Lam2/playerextensions/AffinityData;Lnet/minecraft/entity/Entity;Lam2/api/math/AMVector3;Z)V", false));

        // insert(getFirst(), list) places the block after the method's first node rather than
        // before it, so that node runs ahead of the hook.
        mnode.instructions.insert(mnode.instructions.getFirst(), list);
        return true;
    }

    /**
     * After the first store into local 2, calls addAffinityTraits(this, local 2, local 1). The
     * hook receives the List just stored and the Affinity in local 1, before the rest of the
     * method uses that list.
     */
    private boolean getColoredAffinityEffects(MethodNode mnode) {
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == ASTORE && node instanceof VarInsnNode) {
                VarInsnNode temp = (VarInsnNode) node;
                if (temp.var == 2) {
                    flag = true;
                    break;
                }
            }
        }

        if (!flag)
            return false;

        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 0));
        list.add(new VarInsnNode(ALOAD, 2));
        list.add(new VarInsnNode(ALOAD, 1));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "addAffinityTraits",
                "(Lam2/playerextensions/AffinityData;Ljava/util/List;Lam2/api/spell/enums/Affinity;)V", false));

        mnode.instructions.insert(node, list);
        return true;
    }

    /**
     * Patches onEntityLivingBase and onEntityDeath on every load. When clarityRework is on, it
     * also stubs out the three cast methods. Any helper returning false makes the class load
     * unpatched.
     */
    public byte[] AffinityHelper(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 AffinityHelper");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("onEntityLivingBase"))
                if (!onEntityLivingBase(mnode)) {
                    AM2PG.LOG.warn("Injection failed on AffinityHelper.onEntityLivingBase()");
                    return basicClass;
                }
            if (mnode.name.equals("onEntityDeath"))
                if (!onEntityDeath(mnode)) {
                    AM2PG.LOG.warn("Injection failed on AffinityHelper.onEntityDeath()");
                    return basicClass;
                }
            // The option is checked once per method, after the first two name tests. With it off,
            // the warning is logged once for every method in the class, and the three cast patches
            // are never reached.
            if (!PGConfig.clarityRework) {
                AM2PG.LOG.warn("Clarity rework is disabled, onPreSpellCast, onSpellCast, onSpellManaCost methods will not be overriden");
                continue;
            }
            if (mnode.name.equals("onPreSpellCast"))
                if (!onPreSpellCast(mnode)) {
                    AM2PG.LOG.warn("Injection failed on AffinityHelper.onPreSpellCast()");
                    return basicClass;
                }
            if (mnode.name.equals("onSpellCast"))
                if (!onSpellCast(mnode)) {
                    AM2PG.LOG.warn("Injection failed on AffinityHelper.onSpellCast()");
                    return basicClass;
                }
            if (mnode.name.equals("onSpellManaCost"))
                if (!onSpellManaCost(mnode)) {
                    AM2PG.LOG.warn("Injection failed on AffinityHelper.onSpellManaCost()");
                    return basicClass;
                }
        }

        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
        cnode.accept(cw);
        AM2PG.LOG.info("AffinityHelper injection complete");

        return cw.toByteArray();
    }

    /**
     * Finds the first setLastGroundPosition call and places a test of
     * onEnderAffinityChangePos(local 2) before it. A true result jumps to a label right after that
     * call, skipping both the call and the instructions that set up its operands.
     */
    private boolean onEntityLivingBase(MethodNode mnode) {
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == INVOKEVIRTUAL && node instanceof MethodInsnNode) {
                MethodInsnNode temp = (MethodInsnNode) node;
                if (temp.name.equals("setLastGroundPosition")) {
                    flag = true;
                    break;
                }
            }
        }

        if (!flag)
            return false;

        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 2));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onEnderAffinityChangePos",
                "(Lnet/minecraft/entity/EntityLivingBase;)Z", false));
        LabelNode skip = new LabelNode();
        list.add(new JumpInsnNode(IFNE, skip));

        // Seven getPrevious steps back from the call give the insertion point, and the block goes
        // after that node. For nodes p7 p6 p5 p4 p3 p2 p1 call, the result is p7 [block] p6 ... p1
        // call [label], so the skipped span runs from p6 through the call. Labels and line-number
        // nodes count as steps. The span must leave the stack as it found it, because both paths
        // meet at the label.
        mnode.instructions.insert(node.getPrevious().getPrevious().getPrevious().getPrevious().getPrevious().getPrevious().getPrevious(), list);
        mnode.instructions.insert(node, skip);

        return true;
    }

    /**
     * A bare RETURN at the head makes the method return at once. The original body stays in the
     * list but is unreachable, and ASM's COMPUTE_FRAMES mode in AffinityHelper's writer replaces
     * such code with NOPs ending in ATHROW. The method must return void.
     */
    private boolean onPreSpellCast(MethodNode mnode) {
        mnode.instructions.insert(new InsnNode(RETURN));
        return true;
    }

    /**
     * Same head-RETURN stub as onPreSpellCast.
     */
    private boolean onSpellCast(MethodNode mnode) {
        mnode.instructions.insert(new InsnNode(RETURN));
        return true;
    }

    /**
     * Same head-RETURN stub as onPreSpellCast.
     */
    private boolean onSpellManaCost(MethodNode mnode) {
        mnode.instructions.insert(new InsnNode(RETURN));
        return true;
    }

    /**
     * Same stub, but applied whenever onEntityDeath is present, whatever the clarityRework
     * setting.
     */
    private boolean onEntityDeath(MethodNode mnode) {
        mnode.instructions.insert(new InsnNode(RETURN));
        return true;
    }

    /**
     * Single-target patch of init. A call to onInitSkillTree(), which takes no arguments, is
     * placed before the instruction that directly precedes the calculateHighestOverallTier call.
     * For p2 p1 call, the result is p2 [hook] p1 call.
     */
    public byte[] SkillTreeManager(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 SkillTreeManager");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("init")) {
                AbstractInsnNode node = null;

                Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
                boolean flag = false;
                while (iterator.hasNext()) {
                    node = iterator.next();
                    if (node.getOpcode() == INVOKESPECIAL && node instanceof MethodInsnNode && ((MethodInsnNode) node).name.equals("calculateHighestOverallTier")) {
                        flag = true;
                        break;
                    }
                }

                if (!flag)
                    break;

                InsnList list = new InsnList();
                list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onInitSkillTree", "()V", false));

                mnode.instructions.insert(node.getPrevious().getPrevious(), list);

                // Flags 0 keep the recorded max stack and the original frames. That works here
                // because the added call takes no arguments, returns nothing and adds no branch.
                ClassWriter cw = new ClassWriter(0);
                cnode.accept(cw);
                AM2PG.LOG.info("SkillTreeManager injection complete");

                return cw.toByteArray();
            }
        }

        AM2PG.LOG.warn("Injection failed on SkillTreeManager");
        return basicClass;
    }

    /**
     * Patches four methods; the writer recomputes frames because the hooks add conditional early
     * returns.
     */
    public byte[] SpellHelper(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 SpellHelper");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("applyStageToGround"))
                if (!applyStageToGround(mnode)) {
                    AM2PG.LOG.warn("Injection failed on SpellHelper.applyStageToGround()");
                    return basicClass;
                }
            if (mnode.name.equals("applyStageToEntity"))
                if (!applyStageToEntity(mnode)) {
                    AM2PG.LOG.warn("Injection failed on SpellHelper.applyStageToEntity()");
                    return basicClass;
                }
            if (mnode.name.equals("preSpellCast"))
                if (!preSpellCast(mnode)) {
                    AM2PG.LOG.warn("Injection failed on SpellHelper.preSpellCast()");
                    return basicClass;
                }
            if (mnode.name.equals("attackTargetSpecial"))
                if (!attackTargetSpecial(mnode)) {
                    AM2PG.LOG.warn("Injection failed on SpellHelper.attackTargetSpecial()");
                    return basicClass;
                }
        }

        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
        cnode.accept(cw);

        AM2PG.LOG.info("SpellHelper injection complete");
        return cw.toByteArray();
    }

    /**
     * Wraps the applyEffectBlock call with two hooks. Before the call, onSpellHitBlockPre receives
     * the spell component and the method's block-hit arguments, and a true result makes the method
     * return EFFECT_FAILED. Later, before the first read of a World field after the call,
     * onSpellHitBlockPost gets the same arguments, and true returns SUCCESS. A false result from
     * either hook lets the original code continue.
     */
    private boolean applyStageToGround(MethodNode mnode) {
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == INVOKEINTERFACE && node instanceof MethodInsnNode && ((MethodInsnNode) node).name.equals("applyEffectBlock")) {
                flag = true;
                break;
            }
        }

        if (!flag)
            return false;

        //step back over load instructions
        while (node.getOpcode() >= ILOAD && node.getOpcode() <= ALOAD) {
            if (node.getPrevious() == null)
                return false;

            node = node.getPrevious();
        }

        // The TCL build keeps the component one slot higher: local 22 instead of 21, and in the
        // entity case local 14 instead of 13.
        boolean isTCL = isTCL();

        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, isTCL ? 22 : 21));
        list.add(new VarInsnNode(ALOAD, 1));
        list.add(new VarInsnNode(ALOAD, 2));
        list.add(new VarInsnNode(ALOAD, 3));
        list.add(new VarInsnNode(ILOAD, 4));
        list.add(new VarInsnNode(ILOAD, 5));
        list.add(new VarInsnNode(ILOAD, 6));
        list.add(new VarInsnNode(ILOAD, 7));
        // Doubles take two slots each, so the three doubles are read from locals 8, 10 and 12,
        // covering slots 8 to 13.
        list.add(new VarInsnNode(DLOAD, 8));
        list.add(new VarInsnNode(DLOAD, 10));
        list.add(new VarInsnNode(DLOAD, 12));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onSpellHitBlockPre",
                "(Lam2/api/spell/component/interfaces/ISpellComponent;Lnet/minecraft/item/ItemStack;Lnet/minecraft/entity/EntityLivingBase;" +
                "Lnet/minecraft/world/World;IIIIDDD)Z", false));
        // IFEQ skips the early return when the hook answers false. The ARETURN requires the method
        // to return a SpellCastResult.
        LabelNode skip = new LabelNode();
        list.add(new JumpInsnNode(IFEQ, skip));
        list.add(new FieldInsnNode(GETSTATIC, "am2/api/spell/enums/SpellCastResult", "EFFECT_FAILED", "Lam2/api/spell/enums/SpellCastResult;"));
        list.add(new InsnNode(ARETURN));
        list.add(skip);

        // The block is inserted after node.getPrevious(), so it lands directly before whichever
        // node the step-back loop left.
        mnode.instructions.insert(node.getPrevious(), list);

        //For second part
        flag = false;
        // The iterator still points just past the applyEffectBlock call, so this finds the first
        // read of a World field after that call.
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == GETFIELD && node instanceof FieldInsnNode && ((FieldInsnNode) node).owner.equals("net/minecraft/world/World")) {
                flag = true;
                break;
            }
        }

        if (!flag)
            return false;

        list = new InsnList();
        list.add(new VarInsnNode(ALOAD, isTCL ? 22 : 21));
        list.add(new VarInsnNode(ALOAD, 1));
        list.add(new VarInsnNode(ALOAD, 2));
        list.add(new VarInsnNode(ALOAD, 3));
        list.add(new VarInsnNode(ILOAD, 4));
        list.add(new VarInsnNode(ILOAD, 5));
        list.add(new VarInsnNode(ILOAD, 6));
        list.add(new VarInsnNode(ILOAD, 7));
        list.add(new VarInsnNode(DLOAD, 8));
        list.add(new VarInsnNode(DLOAD, 10));
        list.add(new VarInsnNode(DLOAD, 12));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onSpellHitBlockPost",
                "(Lam2/api/spell/component/interfaces/ISpellComponent;Lnet/minecraft/item/ItemStack;Lnet/minecraft/entity/EntityLivingBase;" +
                "Lnet/minecraft/world/World;IIIIDDD)Z", false));
        skip = new LabelNode();
        list.add(new JumpInsnNode(IFEQ, skip));
        list.add(new FieldInsnNode(GETSTATIC, "am2/api/spell/enums/SpellCastResult", "SUCCESS", "Lam2/api/spell/enums/SpellCastResult;"));
        list.add(new InsnNode(ARETURN));
        list.add(skip);

        // For p2 p1 GETFIELD, the block goes between p2 and p1, so it runs before the instruction
        // just ahead of the field read.
        mnode.instructions.insert(node.getPrevious().getPrevious(), list);
        return true;
    }

    /**
     * Same two-hook pattern as applyStageToGround, around the applyEffectEntity call. It returns
     * EFFECT_FAILED when onSpellHitEntityPre returns true, and SUCCESS when onSpellHitEntityPost
     * returns true.
     */
    private boolean applyStageToEntity(MethodNode mnode) {
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == INVOKEINTERFACE && node instanceof MethodInsnNode && ((MethodInsnNode) node).name.equals("applyEffectEntity")) {
                flag = true;
                break;
            }
        }

        if (!flag)
            return false;

        //step back over load instructions
        while (node.getOpcode() >= ILOAD && node.getOpcode() <= ALOAD) {
            if (node.getPrevious() == null)
                return false;

            node = node.getPrevious();
        }

        boolean isTCL = isTCL();
        InsnList list = new InsnList();
        // Component slot: 14 on the TCL build, 13 otherwise.
        list.add(new VarInsnNode(ALOAD, isTCL ? 14 : 13));
        // The pushes follow the hook's parameter order, not the local numbering: local 1 is passed
        // as the ItemStack, local 3 as the World, local 2 as the EntityLivingBase and local 4 as
        // the Entity.
        list.add(new VarInsnNode(ALOAD, 1));
        list.add(new VarInsnNode(ALOAD, 3));
        list.add(new VarInsnNode(ALOAD, 2));
        list.add(new VarInsnNode(ALOAD, 4));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onSpellHitEntityPre",
                "(Lam2/api/spell/component/interfaces/ISpellComponent;Lnet/minecraft/item/ItemStack;Lnet/minecraft/world/World;" +
                "Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/entity/Entity;)Z", false));
        LabelNode skip = new LabelNode();
        list.add(new JumpInsnNode(IFEQ, skip));
        list.add(new FieldInsnNode(GETSTATIC, "am2/api/spell/enums/SpellCastResult", "EFFECT_FAILED", "Lam2/api/spell/enums/SpellCastResult;"));
        list.add(new InsnNode(ARETURN));
        list.add(skip);

        mnode.instructions.insert(node.getPrevious(), list);

        //second part
        flag = false;
        // Continues past applyEffectEntity to the first read of a World field, as in the ground
        // case.
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == GETFIELD && node instanceof FieldInsnNode && ((FieldInsnNode) node).owner.equals("net/minecraft/world/World")) {
                flag = true;
                break;
            }
        }
        if (!flag)
            return false;

        list = new InsnList();
        list.add(new VarInsnNode(ALOAD, isTCL ? 14 : 13));
        list.add(new VarInsnNode(ALOAD, 1));
        list.add(new VarInsnNode(ALOAD, 3));
        list.add(new VarInsnNode(ALOAD, 2));
        list.add(new VarInsnNode(ALOAD, 4));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onSpellHitEntityPost",
                "(Lam2/api/spell/component/interfaces/ISpellComponent;Lnet/minecraft/item/ItemStack;Lnet/minecraft/world/World;" +
                "Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/entity/Entity;)Z", false));
        skip = new LabelNode();
        list.add(new JumpInsnNode(IFEQ, skip));
        list.add(new FieldInsnNode(GETSTATIC, "am2/api/spell/enums/SpellCastResult", "SUCCESS", "Lam2/api/spell/enums/SpellCastResult;"));
        list.add(new InsnNode(ARETURN));
        list.add(skip);

        mnode.instructions.insert(node.getPrevious().getPrevious(), list);
        return true;
    }

    /**
     * Finds the first GETSTATIC of a field named SUCCESS. After the instruction that follows it,
     * copies manaCost and burnout from the SpellCastingEvent.Pre in local 9 into float locals 5
     * and 6, overwriting whatever those locals held. Local 9 must already hold that event at this
     * point.
     */
    public boolean preSpellCast(MethodNode mnode) {
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            // The cast needs no instanceof check, because a GETSTATIC in an ASM tree is always a
            // FieldInsnNode.
            if (node.getOpcode() == GETSTATIC && ((FieldInsnNode) node).name.equals("SUCCESS")) {
                flag = true;
                break;
            }
        }

        if (!flag)
            return false;

        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 9));
        list.add(new FieldInsnNode(GETFIELD, "am2/api/events/SpellCastingEvent$Pre", "manaCost", "F"));
        list.add(new VarInsnNode(FSTORE, 5));

        list.add(new VarInsnNode(ALOAD, 9));
        list.add(new FieldInsnNode(GETFIELD, "am2/api/events/SpellCastingEvent$Pre", "burnout", "F"));
        list.add(new VarInsnNode(FSTORE, 6));

        mnode.instructions.insert(node.getNext(), list);
        return true;
    }

    /**
     * Runs the damage float in local 4 through two hooks: attackSpecialPre right after the first
     * store into local 5, and attackSpecialPost after the two instructions that follow the
     * getDamageMultiplier call. Each hook gets locals 1 to 3 and the current local 4, and its
     * result replaces local 4. For example, if local 4 holds 6.0 and the pre hook returns 9.0,
     * everything after the first insertion reads 9.0.
     */
    public boolean attackTargetSpecial(MethodNode mnode) {
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            // An ASTORE is always a VarInsnNode, so this cast cannot fail.
            if (node.getOpcode() == ASTORE && ((VarInsnNode) node).var == 5) {
                flag = true;
                break;
            }
        }

        if (!flag)
            return false;

        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 1));
        list.add(new VarInsnNode(ALOAD, 2));
        list.add(new VarInsnNode(ALOAD, 3));
        list.add(new VarInsnNode(FLOAD, 4));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "attackSpecialPre",
                "(Lnet/minecraft/item/ItemStack;Lnet/minecraft/entity/Entity;Lnet/minecraft/util/DamageSource;F)F", false));
        list.add(new VarInsnNode(FSTORE, 4));

        mnode.instructions.insert(node, list);

        //2nd part
        flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == INVOKEVIRTUAL && ((MethodInsnNode) node).name.equals("getDamageMultiplier")) {
                flag = true;
                break;
            }
        }
        if (!flag)
            return false;

        list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 1));
        list.add(new VarInsnNode(ALOAD, 2));
        list.add(new VarInsnNode(ALOAD, 3));
        list.add(new VarInsnNode(FLOAD, 4));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "attackSpecialPost",
                "(Lnet/minecraft/item/ItemStack;Lnet/minecraft/entity/Entity;Lnet/minecraft/util/DamageSource;F)F", false));
        list.add(new VarInsnNode(FSTORE, 4));

        // Skipping two nodes past the call puts the post hook after those two instructions, so it
        // sees local 4 as they leave it.
        mnode.instructions.insert(node.getNext().getNext(), list);
        return true;
    }

    /**
     * Patches mana regeneration, max mana and summon count on every build, plus four
     * contingency-size sites on TCL only. Checking both name and descriptor keeps overloads with
     * other signatures unpatched.
     */
    public byte[] ExtendedProperties(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 ExtendedProperties");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        boolean isTCL = isTCL();
        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("manaBurnoutTick") && mnode.desc.equals("()V"))
                if (!manaRegen(mnode)) {
                    AM2PG.LOG.warn("Injection failed on ExtendedProperties.manaBurnoutTick()");
                    return basicClass;
                }
            if (mnode.name.equals("getMaxMana") && mnode.desc.equals("()F"))
                if (!maxMana(mnode)) {
                    AM2PG.LOG.warn("Injection failed on ExtendedProperties.getMaxMana()");
                    return basicClass;
                }
            if (mnode.name.equals("getCanHaveMoreSummons"))
                if (!getCanHaveMoreSummons(mnode)) {
                    AM2PG.LOG.warn("Injection failed on ExtendedProperties.getCanHaveMoreSummons()");
                    return basicClass;
                }
            // On builds other than TCL these four methods are left unpatched.
            if (isTCL) {
                if (mnode.name.equals("getUpdateData"))
                    if (!getUpdateData(mnode)) {
                        AM2PG.LOG.warn("Injection failed on ExtendedProperties.getUpdateData()");
                        return basicClass;
                    }
                if (mnode.name.equals("handleDataPacket"))
                    if (!handleDataPacket(mnode)) {
                        AM2PG.LOG.warn("Injection failed on ExtendedProperties.handleDataPacket()");
                        return basicClass;
                    }
                if (mnode.name.equals("saveNBTData"))
                    if (!saveNBTData(mnode)) {
                        AM2PG.LOG.warn("Injection failed on ExtendedProperties.saveNBTData()");
                        return basicClass;
                    }
                if (mnode.name.equals("loadNBTData"))
                    if (!loadNBTData(mnode)) {
                        AM2PG.LOG.warn("Injection failed on ExtendedProperties.loadNBTData()");
                        return basicClass;
                    }
            }
        }

        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
        cnode.accept(cw);
        AM2PG.LOG.info("ExtendedProperties injection complete");

        return cw.toByteArray();
    }

    /**
     * The four TCL methods share one edit, done by adjustContingencyTCL.
     */
    private boolean getUpdateData(MethodNode mnode) {
       return adjustContingencyTCL(mnode);
    }

    private boolean handleDataPacket(MethodNode mnode) {
        return adjustContingencyTCL(mnode);
    }

    private boolean saveNBTData(MethodNode mnode) {
        return adjustContingencyTCL(mnode);
    }

    private boolean loadNBTData(MethodNode mnode) {
        return adjustContingencyTCL(mnode);
    }

    /**
     * Only the first ICONST_5 in the method is replaced; later constants 5 stay literal. Both the
     * constant and the call push one int, so stack height is unchanged and no other instruction
     * needs adjusting.
     */
    private boolean adjustContingencyTCL(MethodNode mnode){
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == ICONST_5) {
                flag = true;
                break;
            }
        }
        if (!flag)
            return false;

        //Replace the ICONST_5
        mnode.instructions.insert(node, new MethodInsnNode(INVOKESTATIC, EventFactoryName, "contingencyCount", "()I", false));
        mnode.instructions.remove(node);

        return true;
    }

    /**
     * Threads the int in local 2 through four hooks. Each hook gets the EntityPlayer in local 3
     * and the current value of local 2, and local 4 holds each result. The first three hooks write
     * back only a non-zero result; onManaRegen_End always writes back. One iterator finds the
     * anchors in order, so each search starts after the previous one.
     */
    private boolean manaRegen(MethodNode mnode) {
        AbstractInsnNode node = null;

        //First part
        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        // The first two loops only move the iterator to the second INSTANCEOF EntityPlayer check
        // and never set flag. If either check is missing, the iterator runs out and the ASTORE 3
        // search fails.
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == INSTANCEOF && node instanceof TypeInsnNode && ((TypeInsnNode) node).desc.equals("net/minecraft/entity/player/EntityPlayer")) {
                break;
            }
        }
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == INSTANCEOF && node instanceof TypeInsnNode && ((TypeInsnNode) node).desc.equals("net/minecraft/entity/player/EntityPlayer")) {
                break;
            }
        }
        // From the first ASTORE 3 after that second check onward, local 3 holds the player that
        // every hook below reads.
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == ASTORE && node instanceof VarInsnNode && ((VarInsnNode) node).var == 3) {
                flag = true;
                break;
            }
        }

        if (!flag)
            return false;

        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 3));
        list.add(new VarInsnNode(ILOAD, 2));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onManaRegen_ArmorMaterial",
                "(Lnet/minecraft/entity/player/EntityPlayer;I)I", false));
        // Example: with local 2 at 10, a hook result of 15 goes to local 4 and then local 2,
        // giving 15; a result of 0 leaves local 2 at 10.
        list.add(new VarInsnNode(ISTORE, 4));

        list.add(new VarInsnNode(ILOAD, 4));
        LabelNode skip = new LabelNode();
        // A zero result jumps to the label that opens the second block, skipping the original
        // instructions between the two insertion points. Any other result is written to local 2,
        // and that span still runs.
        list.add(new JumpInsnNode(IFEQ, skip));
        list.add(new VarInsnNode(ILOAD, 4));
        list.add(new VarInsnNode(ISTORE, 2));
        mnode.instructions.insert(node, list);

        //second part
        flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == INVOKESTATIC && node instanceof MethodInsnNode) {
                MethodInsnNode temp = (MethodInsnNode) node;
                if (temp.name.equals("For")) {
                    flag = true;
                    break;
                }
            }
        }

        if (!flag)
            return false;

        // The second block opens with the first block's label, so a zero first result lands here.
        // It applies onManaRegen_SkillData with the same zero-test write-back and closes with a
        // new label. It goes between the second and first nodes before the For call.
        list = new InsnList();
        list.add(skip);
        list.add(new VarInsnNode(ALOAD, 3));
        list.add(new VarInsnNode(ILOAD, 2));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onManaRegen_SkillData",
                "(Lnet/minecraft/entity/player/EntityPlayer;I)I", false));
        list.add(new VarInsnNode(ISTORE, 4));

        list.add(new VarInsnNode(ILOAD, 4));
        skip = new LabelNode();
        list.add(new JumpInsnNode(IFEQ, skip));
        list.add(new VarInsnNode(ILOAD, 4));
        list.add(new VarInsnNode(ISTORE, 2));
        list.add(skip);
        mnode.instructions.insert(node.getPrevious().getPrevious(), list);

        //third part
        flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            // The first ICONST_0 after the For call marks the third site. The block goes directly
            // before that constant and applies onManaRegen_ArmorInfusion with the same zero-test
            // write-back.
            if (node.getOpcode() == ICONST_0 && node instanceof InsnNode) {
                flag = true;
                break;
            }
        }

        if (!flag)
            return false;

        list = new InsnList();
        list.add(skip);
        list.add(new VarInsnNode(ALOAD, 3));
        list.add(new VarInsnNode(ILOAD, 2));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onManaRegen_ArmorInfusion",
                "(Lnet/minecraft/entity/player/EntityPlayer;I)I", false));
        list.add(new VarInsnNode(ISTORE, 4));

        list.add(new VarInsnNode(ILOAD, 4));
        skip = new LabelNode();
        list.add(new JumpInsnNode(IFEQ, skip));
        list.add(new VarInsnNode(ILOAD, 4));
        list.add(new VarInsnNode(ISTORE, 2));
        list.add(skip);
        mnode.instructions.insert(node.getPrevious(), list);

        //fourth part
        flag = false;
        // Advances to the first float constant 1, then to the next store into local 2. The end
        // hook runs right after that store, so its result overrides the value just stored.
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == FCONST_1 && node instanceof InsnNode) {
                break;
            }
        }
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == ISTORE && node instanceof VarInsnNode && ((VarInsnNode) node).var == 2) {
                flag = true;
                break;
            }
        }

        if (!flag)
            return false;

        list = new InsnList();
        list.add(skip);
        list.add(new VarInsnNode(ALOAD, 3));
        list.add(new VarInsnNode(ILOAD, 2));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onManaRegen_End",
                "(Lnet/minecraft/entity/player/EntityPlayer;I)I", false));
        // This result is stored without a zero test, so a 0 from onManaRegen_End sets local 2 to
        // 0.
        list.add(new VarInsnNode(ISTORE, 2));
        mnode.instructions.insert(node, list);

        return true;
    }

    /**
     * After the first store into float local 1, replaces it with onGetMana(this.entity, local 1).
     * For example, a stored 500.0 and a hook result of 650.0 leave 650.0 for the rest of the
     * method.
     */
    public boolean maxMana(MethodNode mnode) {
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == FSTORE && node instanceof VarInsnNode && ((VarInsnNode) node).var == 1) {
                flag = true;
                break;
            }
        }
        if (!flag)
            return false;

        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 0));
        list.add(new FieldInsnNode(GETFIELD, "am2/playerextensions/ExtendedProperties", "entity", "Lnet/minecraft/entity/EntityLivingBase;"));
        list.add(new VarInsnNode(FLOAD, 1));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onGetMana", "(Lnet/minecraft/entity/EntityLivingBase;F)F", false));
        list.add(new VarInsnNode(FSTORE, 1));

        mnode.instructions.insert(node, list);
        return true;
    }

    /**
     * Replaces int local 1 with onGetSummons(this.entity, local 1) before the verifySummons call.
     * For p2 p1 call, the block lands between p2 and p1, so it runs before the instruction right
     * before the call.
     */
    public boolean getCanHaveMoreSummons(MethodNode mnode) {
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == INVOKESPECIAL && node instanceof MethodInsnNode && ((MethodInsnNode) node).name.equals("verifySummons")) {
                flag = true;
                break;
            }
        }
        if (!flag)
            return false;

        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 0));
        list.add(new FieldInsnNode(GETFIELD, "am2/playerextensions/ExtendedProperties", "entity", "Lnet/minecraft/entity/EntityLivingBase;"));
        list.add(new VarInsnNode(ILOAD, 1));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onGetSummons", "(Lnet/minecraft/entity/EntityLivingBase;I)I", false));
        list.add(new VarInsnNode(ISTORE, 1));

        mnode.instructions.insert(node.getPrevious().getPrevious(), list);
        return true;
    }

    /**
     * Single-target patch of getValidItems. At the first ARETURN, the value about to be returned
     * is passed to onLecternGetValidItems, and local 1 is pushed and returned in its place.
     */
    public byte[] Lectern(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 Lectern");

        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("getValidItems")) {
                AbstractInsnNode node = null;

                Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
                boolean flag = false;
                while (iterator.hasNext()) {
                    node = iterator.next();

                    if (node.getOpcode() == ARETURN) {
                        flag = true;
                        break;
                    }
                }

                if (!flag)
                    break;

                InsnList list = new InsnList();
                list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onLecternGetValidItems", "(Ljava/util/ArrayList;)V", false));
                list.add(new VarInsnNode(ALOAD, 1));
                // The block goes between the ARETURN and its predecessor. The hook pops the value
                // that the predecessor pushed, and ALOAD 1 pushes what the ARETURN now returns, so
                // the method returns local 1 whatever was pushed before.
                mnode.instructions.insert(node.getPrevious(), list);

                // Flags 0 are enough here: the hook pops one value and ALOAD 1 pushes one, so the
                // stack never gets deeper than before, and no branch is added.
                ClassWriter cw = new ClassWriter(0);
                cnode.accept(cw);
                AM2PG.LOG.info("Lectern injection complete");

                return cw.toByteArray();
            }
        }

        AM2PG.LOG.warn("Injection failed on Lectern");
        return basicClass;
    }

    public byte[] EntityUtilities(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 EntityUtilities");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("makeSummon_PlayerFaction"))
                if (!makeSummon_PlayerFaction(mnode)) {
                    AM2PG.LOG.warn("Injection failed on EntityUtilities.makeSummon_PlayerFaction()");
                    return basicClass;
                }
        }

        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
        cnode.accept(cw);
        AM2PG.LOG.info("EntityUtilities injection complete");

        return cw.toByteArray();
    }

    /**
     * Redirects the instruction just before the first func_152115_b call to the static
     * EventFactory.tame(EntityPlayer), which returns a String. The replaced instruction must be a
     * method call with the same stack effect, one EntityPlayer-compatible value in and one String
     * out, so that func_152115_b still receives the same operand shape.
     */
    private boolean makeSummon_PlayerFaction(MethodNode mnode) {
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == INVOKEVIRTUAL && node instanceof MethodInsnNode && ((MethodInsnNode) node).name.equals("func_152115_b")) {
                flag = true;
                break;
            }
        }

        if (!flag)
            return false;

        // A ClassCastException is thrown here if the instruction before the anchor is not a method
        // call.
        MethodInsnNode m = (MethodInsnNode)node.getPrevious();
        m.setOpcode(INVOKESTATIC);
        m.owner = EventFactoryName;
        m.name = "tame";
        // The node is edited in place, so its position and the labels around it stay where they
        // were.
        m.desc = "(Lnet/minecraft/entity/player/EntityPlayer;)Ljava/lang/String;";

        return true;
    }

    /**
     * Single-target patch of modifierCanBeAdded: its first int constant 2 is replaced by
     * onCalcMaxModifiers(this.inventoryPlayer).
     */
    public byte[] ContainerInscriptionTable(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 ContainerInscriptionTable");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("modifierCanBeAdded")) {
                AbstractInsnNode node = null;

                //Replace the constant max modifier count with a dynamic one
                Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
                boolean flag = false;
                while (iterator.hasNext()) {
                    node = iterator.next();
                    if (node.getOpcode() == ICONST_2) {
                        flag = true;
                        break;
                    }
                }

                if (!flag)
                    break;

                InsnList list = new InsnList();
                list.add(new VarInsnNode(ALOAD, 0));
                list.add(new FieldInsnNode(GETFIELD, "am2/containers/ContainerInscriptionTable", "inventoryPlayer", "Lnet/minecraft/entity/player/InventoryPlayer;"));
                list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onCalcMaxModifiers", "(Lnet/minecraft/entity/player/InventoryPlayer;)I", false));

                // The block goes directly before the ICONST_2, which is then removed. ALOAD 0
                // pushes one value, and the GETFIELD and the call each swap one value for one, so
                // the peak depth equals the constant's and writer flags 0 still fit.
                mnode.instructions.insert(node.getPrevious(), list);
                mnode.instructions.remove(node);

                ClassWriter cw = new ClassWriter(0);
                cnode.accept(cw);
                AM2PG.LOG.info("ContainerInscriptionTable injection complete");

                return cw.toByteArray();
            }
        }

        AM2PG.LOG.warn("Injection failed on ContainerInscriptionTable");
        return basicClass;
    }

    /**
     * Written with flags 0, so the three edits below must fit each method's existing max stack and
     * add no branches.
     */
    public byte[] TileEntityCraftingAltar(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 TileEntityCraftingAltar");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("matchCurrentRecipe"))
                if (!matchCurrentRecipe(mnode)) {
                    AM2PG.LOG.warn("Injection failed on TileEntityCraftingAltar.matchCurrentRecipe()");
                    return basicClass;
                }
            if (mnode.name.equals("getShapeGroupToAddTo"))
                if (!getShapeGroupToAddTo(mnode)) {
                    AM2PG.LOG.warn("Injection failed on TileEntityCraftingAltar.getShapeGroupToAddTo()");
                    return basicClass;
                }
            if (mnode.name.equals("updateLecternInformation"))
                if (!updateLecternInformation(mnode)) {
                    AM2PG.LOG.warn("Injection failed on TileEntityCraftingAltar.updateLecternInformation()");
                    return basicClass;
                }
        }
        
        ClassWriter cw = new ClassWriter(0);
        cnode.accept(cw);
        AM2PG.LOG.info("TileEntityCraftingAltar injection complete");
        
        return cw.toByteArray();
    }

    /**
     * After the first store into local 3, replaces local 3 with setPartMetadata(local 1,
     * this.currentAddedItems), which returns a byte array. The block needs two stack slots at its
     * peak.
     */
    public boolean matchCurrentRecipe(MethodNode mnode){
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();

            if (node.getOpcode() == ASTORE && ((VarInsnNode) node).var == 3) {
                flag = true;
                break;
            }
        }
        
        if (!flag)
            return false;

        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 1));
        list.add(new VarInsnNode(ALOAD, 0));
        list.add(new FieldInsnNode(GETFIELD, "am2/blocks/tileentities/TileEntityCraftingAltar", "currentAddedItems", "Ljava/util/ArrayList;"));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "setPartMetadata", "(Lam2/api/spell/component/interfaces/ISpellPart;Ljava/util/ArrayList;)[B", false));
        list.add(new VarInsnNode(ASTORE, 3));
        
        mnode.instructions.insert(node, list);
        return true;
    }

    /**
     * At the first read of shapeGroups, the list just loaded and int local 1 go to
     * onCraftingAltarCalcsShapes, which returns nothing. The field is then read again, so the code
     * that follows gets the same kind of value as before, after the hook has run on it.
     */
    public boolean getShapeGroupToAddTo(MethodNode mnode){
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();

            if (node.getOpcode() == GETFIELD && ((FieldInsnNode) node).name.equals("shapeGroups")) {
                flag = true;
                break;
            }
        }
        
        if (!flag)
            return false;

        InsnList list = new InsnList();
        list.add(new VarInsnNode(ILOAD, 1));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "onCraftingAltarCalcsShapes", "(Ljava/util/ArrayList;I)V", false));
        list.add(new VarInsnNode(ALOAD, 0));
        list.add(new FieldInsnNode(GETFIELD, "am2/blocks/tileentities/TileEntityCraftingAltar", "shapeGroups", "Ljava/util/ArrayList;"));
        
        mnode.instructions.insert(node, list);
        return true;
    }

    /**
     * Finds the first instruction followed by a no-argument virtual call that returns a String,
     * deletes that call, and inserts nameSpellFromBook(ItemStack) after the instruction. The
     * receiver the deleted call would have used becomes the hook's argument, so it must be an
     * ItemStack.
     */
    public boolean updateLecternInformation(MethodNode mnode){
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();

            // The test looks one node ahead, so node ends up as the instruction before the call.
            // The cast cannot fail, because an INVOKEVIRTUAL is always a MethodInsnNode.
            if (node.getNext().getOpcode() == INVOKEVIRTUAL && ((MethodInsnNode) node.getNext()).desc.equals("()Ljava/lang/String;")) {
                flag = true;
                break;
            }
        }
        
        if (!flag)
            return false;

        //replace the String getter call
        mnode.instructions.remove(node.getNext());
        // Inserting after node puts the replacement exactly where the deleted call stood.
        mnode.instructions.insert(node, new MethodInsnNode(INVOKESTATIC, EventFactoryName, "nameSpellFromBook", "(Lnet/minecraft/item/ItemStack;)Ljava/lang/String;", false));
        
        return true;
    }

    /**
     * Patches three methods; the writer recomputes frames because reverseEngineerSpell gains a
     * branch.
     */
    public byte[] TileEntityInscriptionTable(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 TileEntityInscriptionTable");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("reverseEngineerSpell"))
                if (!reverseEngineerSpell(mnode)) {
                    AM2PG.LOG.warn("Injection failed on TileEntityInscriptionTable.reverseEngineerSpell()");
                    return basicClass;
                }
            if (mnode.name.equals("createSpellForPlayer"))
                if (!createSpellForPlayer(mnode)) {
                    AM2PG.LOG.warn("Injection failed on TileEntityInscriptionTable.createSpellForPlayer()");
                    return basicClass;
                }
            if (mnode.name.equals("writeRecipeAndDataToBook"))
                if (!writeRecipeAndDataToBook(mnode)) {
                    AM2PG.LOG.warn("Injection failed on TileEntityInscriptionTable.writeRecipeAndDataToBook()");
                    return basicClass;
                }
        }

        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
        cnode.accept(cw);
       
        AM2PG.LOG.info("TileEntityInscriptionTable injection complete");
        return cw.toByteArray();
    }

    /**
     * After the first numShapeGroups call and the instruction following it, clamps int local 3 to
     * at most 5. A value of 7 becomes 5, 5 is written back as 5, and 3 stays 3 because IF_ICMPLT
     * jumps over the store.
     */
    public boolean reverseEngineerSpell(MethodNode mnode){
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
             if (node.getOpcode() == INVOKEVIRTUAL && ((MethodInsnNode) node).name.equals("numShapeGroups")) {
                flag = true;
                break;
            }
        }

        if (!flag)
            return false;
        
        InsnList list = new InsnList();
        list.add(new VarInsnNode(ILOAD, 3));
        list.add(new InsnNode(ICONST_5));
        LabelNode skip = new LabelNode();
        list.add(new JumpInsnNode(IF_ICMPLT, skip));
        list.add(new InsnNode(ICONST_5));
        list.add(new VarInsnNode(ISTORE, 3));
        list.add(skip);
        
        mnode.instructions.insert(node.getNext(), list);

        return true;
    }

    /**
     * Passes the value read from currentSpellName through nameSpell. The call takes one String and
     * returns one, so the stack shape after the field read is unchanged.
     */
    public boolean createSpellForPlayer(MethodNode mnode){
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
             if (node.getOpcode() == GETFIELD && ((FieldInsnNode) node).name.equals("currentSpellName")) {
                flag = true;
                break;
            }
        }

        if (!flag)
            return false;
        
        mnode.instructions.insert(node, new MethodInsnNode(INVOKESTATIC, EventFactoryName, "nameSpell", "(Ljava/lang/String;)Ljava/lang/String;", false));

        return true;
    }

    /**
     * First prepends local 3 = nameSpell(local 3) to the method. Then, at the first read of
     * currentSpellName, it rewrites the field with nameSpellBook of its value and reads the field
     * again for the original consumer.
     */
    public boolean writeRecipeAndDataToBook(MethodNode mnode) {
        //first part
        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 3));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "nameSpell", "(Ljava/lang/String;)Ljava/lang/String;", false));
        list.add(new VarInsnNode(ASTORE, 3));
        mnode.instructions.insert(list);

        //second part
        AbstractInsnNode node = null;
        // A fresh iterator starts from the new head of the list. The prepended block holds no
        // GETFIELD, so the search finds the method's own first read of the field.
        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == GETFIELD && ((FieldInsnNode) node).name.equals("currentSpellName")) {
                flag = true;
                break;
            }
        }
        if (!flag)
            return false;
        
        // The extra ALOAD 0 goes directly before the GETFIELD, giving it a receiver of its own,
        // while the receiver X pushed by the instruction before stays below. After the GETFIELD
        // and nameSpellBook, the stack is X, newName, and PUTFIELD stores newName into X. ALOAD 0
        // and GETFIELD then push the field again, so X must be this table for the reload to see
        // the new name.
        mnode.instructions.insert(node.getPrevious(), new VarInsnNode(ALOAD,0));

        list = new InsnList();
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "nameSpellBook", "(Ljava/lang/String;)Ljava/lang/String;", false));
        list.add(new FieldInsnNode(PUTFIELD, "am2/blocks/tileentities/TileEntityInscriptionTable", "currentSpellName", "Ljava/lang/String;"));
        list.add(new VarInsnNode(ALOAD,0));
        list.add(new FieldInsnNode(GETFIELD, "am2/blocks/tileentities/TileEntityInscriptionTable", "currentSpellName","Ljava/lang/String;"));
        mnode.instructions.insert(node, list);
        
        return true;
    }
    
    /**
     * Written with COMPUTE_FRAMES because the prepended check adds a branch target.
     */
    public byte[] TileEntityArcaneDeconstructor(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 TileEntityArcaneDeconstructor");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("transferOrEjectItem"))
                if (!transferOrEjectItem(mnode)){
                    AM2PG.LOG.warn("Injection failed on TileEntityArcaneDeconstructor.transferOrEjectItem()");
                    return basicClass;
                }
        }

        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
        cnode.accept(cw);

        AM2PG.LOG.info("TileEntityArcaneDeconstructor injection complete");
        return cw.toByteArray();
    }

    /**
     * Prepends a check: if deconstructorBlackList(local 1) returns true, the method returns at
     * once without handling the item; otherwise the original body runs. The method must be void.
     */
    public boolean transferOrEjectItem(MethodNode mnode) {
        LabelNode skip   = new LabelNode();
        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 1));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "deconstructorBlackList", "(Lnet/minecraft/item/ItemStack;)Z", false));
        list.add(new JumpInsnNode(IFEQ, skip));
        list.add(new InsnNode(RETURN));
        list.add(skip);
        mnode.instructions.insert(list);

        return true;
    }

    /**
     * Patches three methods. The descriptor check limits getInfusionsOnArmor to the overload that
     * takes an ItemStack and returns an IArmorImbuement array.
     */
    public byte[] ArmorHelper(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 ArmorHelper");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("getArmorLevel"))
                if (!getArmorLevel(mnode)){
                    AM2PG.LOG.warn("Injection failed on ArmorHelper.getArmorLevel()");
                    return basicClass;
                }
            if (mnode.name.equals("imbueArmor"))
                if (!imbueArmor(mnode)){
                    AM2PG.LOG.warn("Injection failed on ArmorHelper.imbueArmor()");
                    return basicClass;
                }
            if (mnode.name.equals("getInfusionsOnArmor") && mnode.desc.equals("(Lnet/minecraft/item/ItemStack;)[Lam2/api/items/armor/IArmorImbuement;"))
                if (!getInfusionsOnArmor(mnode)){
                    AM2PG.LOG.warn("Injection failed on ArmorHelper.getInfusionsOnArmor()");
                    return basicClass;
                }
        }

        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
        cnode.accept(cw);
        AM2PG.LOG.info("ArmorHelper injection complete");

        return cw.toByteArray();
    }

    /**
     * Prepends a hasImbuements(local 0) test; a true result jumps to a label placed right after
     * the first ARETURN. So the instructions up to and including that ARETURN run only when the
     * hook returns false.
     */
    public boolean getInfusionsOnArmor(MethodNode mnode){
        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 0));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "hasImbuements", "(Lnet/minecraft/item/ItemStack;)Z", false));
        LabelNode skip = new LabelNode();
        list.add(new JumpInsnNode(IFNE, skip));

        mnode.instructions.insert(list);

        AbstractInsnNode node = null;

        // This iterator is built after the prepend, but the prepended block has no ARETURN, so the
        // search lands on the method's own first ARETURN.
        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()){
            node = iterator.next();

            if (node.getOpcode() == ARETURN){
                flag = true;
                break;
            }
        }
        
        if (!flag)
            return false;

        mnode.instructions.insert(node, skip);

        return true;
    }

    /**
     * Right after the first read of local 3, calls imbueArmor(local 0, local 3). A true result
     * returns from the void method; false continues, with the value read from local 3 still on the
     * stack.
     */
    public boolean imbueArmor(MethodNode mnode){
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()){
            node = iterator.next();

            if (node.getOpcode() == ALOAD && ((VarInsnNode) node).var == 3) {
                flag = true;
                break;
            }
        }
        
        if (!flag)
            return false;

        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 0));
        list.add(new VarInsnNode(ALOAD, 3));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "imbueArmor", "(Lnet/minecraft/item/ItemStack;Lam2/api/items/armor/IArmorImbuement;)Z", false));
        
        LabelNode skip = new LabelNode();
        list.add(new JumpInsnNode(IFEQ, skip));
        list.add(new InsnNode(RETURN));
        list.add(skip);

        mnode.instructions.insert(node, list);
        
        return true;
    }

    /**
     * Prepends a guard: when getArmorLevel(local 0) returns false, the method returns the constant
     * 30 at once; when it returns true, the original body computes the result.
     */
    public boolean getArmorLevel(MethodNode mnode){
        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 0));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "getArmorLevel", "(Lnet/minecraft/item/ItemStack;)Z", false));
        LabelNode skip = new LabelNode();
        list.add(new JumpInsnNode(IFNE, skip));
        list.add(new IntInsnNode(BIPUSH, 30));
        list.add(new InsnNode(IRETURN));
        list.add(skip);

        mnode.instructions.insert(list);
        return true;
    }

    /**
     * Single-target patch of the background draw method, found under either of its two names.
     * After the second store into int local 14 and the instruction that follows it, local 14 is
     * overwritten with getArmorType(local 6).
     */
    public byte[] GuiArmorImbuer(byte[] basicClass){
        AM2PG.LOG.info("Injecting ArsMagica2 GuiArmorImbuer");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("func_146976_a") || mnode.name.equals("drawGuiContainerBackgroundLayer")){
                AbstractInsnNode node = null;

                Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
                // Counts ISTORE 14 nodes and stops on the second, so node is that second store.
                // With fewer than two stores, nothing is patched.
                byte flag = 0;
                while (iterator.hasNext()){
                    node = iterator.next();
        
                    if (node.getOpcode() == ISTORE && ((VarInsnNode) node).var == 14) {
                        flag ++;
                    }

                    if (flag == 2) break;
                }

                if (flag < 2) break;

                InsnList list = new InsnList();
                list.add(new VarInsnNode(ALOAD, 6));
                list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "getArmorType", "(Lnet/minecraft/item/ItemStack;)I", false));
                list.add(new VarInsnNode(ISTORE, 14));
                mnode.instructions.insert(node.getNext(), list);

                ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
                cnode.accept(cw);
                AM2PG.LOG.info("GuiArmorImbuer injection complete");
                return cw.toByteArray();
            }
        }

        AM2PG.LOG.warn("Injection failed on GuiArmorImbuer");
        return basicClass;
    }

    /**
     * Single-target patch of the block-destroyed method under either name. Right after the first
     * store into int local 8, the method returns fixNatureSickle(local 7, local 1, local 4, local
     * 5, local 6). The rest of the body becomes unreachable and the hook's boolean becomes the
     * result, so the method must return a boolean.
     */
    public byte[] ItemNatureGuardianSickle(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 ItemNatureGuardianSickle");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("func_150894_a") || mnode.name.equals("onBlockDestroyed")){
                AbstractInsnNode node = null;

                Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
                boolean flag = false;
                while (iterator.hasNext()){
                    node = iterator.next();
        
                    if (node.getOpcode() == ISTORE && ((VarInsnNode) node).var == 8) {
                        flag = true;
                        break;
                    }
                }

                if (!flag)
                    break;

                InsnList list = new InsnList();
                list.add(new VarInsnNode(ALOAD,7));
                list.add(new VarInsnNode(ALOAD,1));
                list.add(new VarInsnNode(ILOAD,4));
                list.add(new VarInsnNode(ILOAD,5));
                list.add(new VarInsnNode(ILOAD,6));
                list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "fixNatureSickle", "(Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/item/ItemStack;III)Z", false));
                list.add(new InsnNode(IRETURN));
                
                // Inserted after the store, so local 8 is assigned before the hook's IRETURN ends
                // the method.
                mnode.instructions.insert(node, list); 

                ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
                cnode.accept(cw);
                AM2PG.LOG.info("ItemNatureGuardianSickle injection complete");
                
                return cw.toByteArray();
            }
        }

        AM2PG.LOG.warn("Injection failed on ItemNatureGuardianSickle");
        return basicClass;
    }

    /**
     * Rebuilds the first object creation in applyEffectEntity as a PotionEffect with a three-int
     * constructor. The NEW before the first DUP is replaced, an int constant 2 is pushed right
     * after the DUP, and the first INVOKESPECIAL in the method becomes PotionEffect.<init>(III)V.
     */
    public byte[] Slow(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 Slow");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode: cnode.methods){
            if (mnode.name.equals("applyEffectEntity")){
                AbstractInsnNode node = null;
                Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();

                boolean flag = false;
                while (iterator.hasNext()){
                    node = iterator.next();

                    if (node.getOpcode() == DUP){
                        flag = true;
                        break;
                    }
                }
                
                if (!flag) break;
                // After the removal, node.getPrevious() is the instruction that came before the
                // removed one, so the new NEW lands exactly where the old one was.
                mnode.instructions.remove(node.getPrevious());
                mnode.instructions.insert(node.getPrevious(), new TypeInsnNode(NEW, "net/minecraft/potion/PotionEffect"));
                // The constant goes right after the DUP, so it becomes the first constructor
                // argument, ahead of the arguments the method already pushes.
                mnode.instructions.insert(node, new InsnNode(ICONST_2));

                // The search restarts from the head of the list, so the call it finds is the first
                // INVOKESPECIAL anywhere in the method. That call must be the one paired with this
                // NEW, and the values pushed between them must now form three ints.
                iterator = mnode.instructions.iterator();
                flag = false;
                while (iterator.hasNext()){
                    node = iterator.next();

                    if (node.getOpcode() == INVOKESPECIAL){
                        flag = true;
                        break;
                    }
                }

                if (!flag) break;
                mnode.instructions.insert(node, new MethodInsnNode(INVOKESPECIAL, "net/minecraft/potion/PotionEffect", "<init>", "(III)V", false));
                mnode.instructions.remove(node);

                ClassWriter cw = new ClassWriter(0);
                cnode.accept(cw);
                AM2PG.LOG.info("Slow injection complete");

                return cw.toByteArray();
            }
        }

        AM2PG.LOG.warn("Injection failed on Slow");
        return basicClass;
    }

    /**
     * Patches two methods and writes with flags 0, keeping the recorded max stack and frames.
     */
    public byte[] Summon(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 Summon");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("summonCreature"))
                if (!summonCreature(mnode)){
                    AM2PG.LOG.warn("Injection failed on Summon.summonCreature()");
                    return basicClass;
                }
            if (mnode.name.equals("checkForSpecialSpawns"))
                if (!checkForSpecialSpawns(mnode)){
                    AM2PG.LOG.warn("Injection failed on Summon.checkForSpecialSpawns()");
                    return basicClass;
                }
        }

        ClassWriter cw = new ClassWriter(0);
        cnode.accept(cw);

        AM2PG.LOG.info("Summon injection complete");
        return cw.toByteArray();
    }

    /**
     * Right after the first call to a World method, calls buffSummoned(local 4, local 2, local
     * 12), whose descriptor types these as World, EntityLivingBase and EntityLiving. Local 12 must
     * already hold an EntityLiving at that point.
     */
    public boolean summonCreature(MethodNode mnode){
        AbstractInsnNode node = null;
        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();

        boolean flag = false;
        while (iterator.hasNext()){
            node = iterator.next();

            if (node.getOpcode() == INVOKEVIRTUAL && ((MethodInsnNode)node).owner.equals("net/minecraft/world/World")) {
                flag = true;
                break;
            }
        }

        if (!flag)
            return false;

        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD,4));
        list.add(new VarInsnNode(ALOAD,2));
        list.add(new VarInsnNode(ALOAD,12));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "buffSummoned", "(Lnet/minecraft/world/World;Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/entity/EntityLiving;)V", false));

        mnode.instructions.insert(node, list);
        return true;
    }

    /**
     * Prepends local 2 = summonSpecial(local 1, local 2), so the Class argument can be replaced
     * before the original body reads it.
     */
    public boolean checkForSpecialSpawns(MethodNode mnode){
        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD,1));
        list.add(new VarInsnNode(ALOAD,2));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "summonSpecial", "(Lnet/minecraft/item/ItemStack;Ljava/lang/Class;)Ljava/lang/Class;", false));
        list.add(new VarInsnNode(ASTORE,2));
        
        mnode.instructions.insert(list);
        return true;
    }

    /**
     * Four edits, written with flags 0.
     */
    public byte[] SpellUtils(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 SpellUtils");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("createSpellStack"))
                if (!createSpellStack(mnode)){
                    AM2PG.LOG.warn("Injection failed on SpellUtils.createSpellStack()");
                    return basicClass;
                }
            if (mnode.name.equals("constructSpellStack"))
                if (!constructSpellStack(mnode)){
                    AM2PG.LOG.warn("Injection failed on SpellUtils.constructSpellStack()");
                    return basicClass;
                }
            if (mnode.name.equals("popStackStage"))
                if (!popStackStage(mnode)){
                    AM2PG.LOG.warn("Injection failed on SpellUtils.popStackStage()");
                    return basicClass;
                }
            if (mnode.name.equals("spellIsChanneled"))
                if (!spellIsChanneled(mnode)){
                    AM2PG.LOG.warn("Injection failed on SpellUtils.spellIsChanneled()");
                    return basicClass;
                }
        }

        ClassWriter cw = new ClassWriter(0);
        cnode.accept(cw);
       
        AM2PG.LOG.info("SpellUtils injection complete");
        return cw.toByteArray();
    }

    /**
     * Three nodes past the first getShiftedPartID call, calls writePartMetadata with the ItemStack
     * in local 4 and a KeyValuePair local.
     */
    public boolean createSpellStack(MethodNode mnode){
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();

            if (node.getOpcode() == INVOKEVIRTUAL && ((MethodInsnNode) node).name.equals("getShiftedPartID")) {
                flag = true;
                break;
            }
        }
        if (!flag)
            return false;

        InsnList list = new InsnList();  
        list.add(new VarInsnNode(ALOAD, 4));
        // 8 + (isDev ? 0 : 1) gives slot 8 when isDev is true and slot 9 otherwise.
        list.add(new VarInsnNode(ALOAD, 8 + (isDev ? 0 : 1)));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "writePartMetadata", "(Lnet/minecraft/item/ItemStack;Lam2/utility/KeyValuePair;)V", false));
        
        mnode.instructions.insert(node.getNext().getNext().getNext(), list);

        return true;
    }

    /**
     * Three edits on one iterator: copy component metadata after an NBT setter, record modifier
     * IDs into the HashMap in local 11, and move an existing increment of int local 16.
     */
    public boolean constructSpellStack(MethodNode mnode){
        AbstractInsnNode node = null;

        //For first part
        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();

            // The anchor is a void call that takes an NBTTagCompound and directly follows an
            // INVOKESPECIAL. After it, copyComponentsMetadata(local 1, local 2) runs with the two
            // ItemStacks.
            if (node.getOpcode() == INVOKEVIRTUAL && ((MethodInsnNode) node).desc.equals("(Lnet/minecraft/nbt/NBTTagCompound;)V")
                 && node.getPrevious().getOpcode() == INVOKESPECIAL) {
                flag = true;
                break;
            }
        }
        if (!flag)
            return false;

        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 1));
        list.add(new VarInsnNode(ALOAD, 2));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "copyComponentsMetadata", "(Lnet/minecraft/item/ItemStack;Lnet/minecraft/item/ItemStack;)V", false));
        mnode.instructions.insert(node, list);
       
        //For second part
        flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();

            if (node.getOpcode() == INVOKEVIRTUAL && ((MethodInsnNode) node).name.equals("addModifier")
                  && node.getPrevious().getOpcode() == INVOKEVIRTUAL) {
                flag = true;
                break;
            }
        }
        if (!flag)
            return false;

        // After an addModifier call that follows another virtual call, runs
        // local11.put(Integer.valueOf(local15.getID()), Integer.valueOf(++local16)) and pops the
        // value put returns. Because the IINC comes before the ILOAD, the stored number is the
        // incremented counter: with local 16 at 3, the ID maps to 4 and local 16 stays at 4.
        list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 11));
        list.add(new VarInsnNode(ALOAD, 15));
        list.add(new MethodInsnNode(INVOKEINTERFACE, "am2/api/spell/component/interfaces/ISpellModifier", "getID","()I",true));
        list.add(new MethodInsnNode(INVOKESTATIC, "java/lang/Integer", "valueOf", "(I)Ljava/lang/Integer;", false));
        list.add(new IincInsnNode(16, 1));
        list.add(new VarInsnNode(ILOAD, 16));
        list.add(new MethodInsnNode(INVOKESTATIC, "java/lang/Integer", "valueOf", "(I)Ljava/lang/Integer;", false));
        list.add(new MethodInsnNode(INVOKEVIRTUAL, "java/util/HashMap", "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", false));
        list.add(new InsnNode(POP));
        mnode.instructions.insert(node, list);

        //for third part
        flag = false;
        // The IINC added above sits after the iterator's position, so this search finds the
        // method's own next IINC on local 16, not the new one.
        while (iterator.hasNext()) {
            node = iterator.next();

            if (node.getOpcode() == IINC && ((IincInsnNode) node).var == 16) {
                flag = true;
                break;
            }
        }
        if (!flag)
            return false;

        // The replacement IINC goes between the second and first nodes before the original IINC,
        // which is then removed. For p2 p1 IINC, the order becomes p2 IINC p1, so the increment
        // now runs one instruction earlier.
        mnode.instructions.insert(node.getPrevious().getPrevious(), new IincInsnNode(16,1));
        mnode.instructions.remove(node);

        return true;
    }

    /**
     * Before the instruction that precedes the first GETFIELD of an NBTTagCompound, calls
     * popSpellMetadata(local 2, local 4) with an ItemStack and an int. The call is void and leaves
     * the stack as it was.
     */
    public boolean popStackStage(MethodNode mnode){
        AbstractInsnNode node = null;

        //First part
        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            node = iterator.next();
            if (node.getOpcode() == GETFIELD && ((FieldInsnNode) node).desc.equals("Lnet/minecraft/nbt/NBTTagCompound;")) {
                flag = true;
                break;
            }
        }
        if (!flag)
            return false;

        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 2));
        list.add(new VarInsnNode(ILOAD, 4));

        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "popSpellMetadata", "(Lnet/minecraft/item/ItemStack;I)V", false ));

        // insertBefore places the list ahead of the predecessor itself; insert would have placed
        // it after.
        mnode.instructions.insertBefore(node.getPrevious(), list);

        return true;
    }

    /**
     * Turns the fall-through path of the first IFEQ into a constant: the two instructions after
     * the branch are removed and ICONST_1 takes their place. Together they must have pushed
     * exactly one int for the stack to match what follows.
     */
    public boolean spellIsChanneled(MethodNode mnode){
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while (iterator.hasNext()){
            node = iterator.next();

            if (node.getOpcode() == IFEQ){
                flag = true;
                break;
            }
        }

        if (!flag) return false;

        mnode.instructions.remove(node.getNext());
        mnode.instructions.remove(node.getNext());

        mnode.instructions.insert(node, new InsnNode(ICONST_1));

        return true;
    }

    /**
     * Single-target patch of the update method under either name. The second int constant 1 is
     * replaced by an INVOKESPECIAL of targetWater()Z on EntitySpellProjectile, which that class
     * must declare.
     */
    public byte[] EntitySpellProjectile(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 EntitySpellProjectile");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("func_70071_h_") || mnode.name.equals("onUpdate")){
                AbstractInsnNode node = null;

                Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
                byte flag = 0;
                while (iterator.hasNext()){
                    node = iterator.next();
        
                    // Counts ICONST_1 nodes and stops on the second; any other way of pushing 1 is
                    // not counted.
                    if (node.getOpcode() == ICONST_1) {
                        flag ++;
                    }

                    if (flag == 2) break;
                }

                if (flag < 2) break;

                InsnList list = new InsnList();
                list.add(new VarInsnNode(ALOAD, 0));
                list.add(new MethodInsnNode(INVOKESPECIAL, "am2/entities/EntitySpellProjectile", "targetWater", "()Z", false));
                // ALOAD 0 pushes one value, as the constant did, and the call turns it into one
                // int, so peak stack depth is unchanged and flags 0 suffice.
                mnode.instructions.insert(node, list);
                mnode.instructions.remove(node);

                ClassWriter cw = new ClassWriter(0);
                cnode.accept(cw);
                AM2PG.LOG.info("EntitySpellProjectile injection complete");

                return cw.toByteArray();
            }
        }

        AM2PG.LOG.warn("Injection failed on EntitySpellProjectile");
        return basicClass;
    }

    /**
     * Inserts renderAetherAccessory before every IFNULL in renderModel, so each value being
     * null-tested is first replaced by the hook's ItemStack result. Every such value must
     * therefore be an ItemStack. Unlike most patchers, this one writes the class even when it
     * finds no IFNULL.
     */
    public byte[] PlayerAetherRenderer(byte[] basicClass) {
        AM2PG.LOG.info("Injecting AetherLegacy PlayerAetherRenderer");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("renderModel")){
                AbstractInsnNode node;
                Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();

                while (iterator.hasNext()){
                    node = iterator.next();

                    // insertBefore puts the call ahead of the current node, and the iterator
                    // continues after that node, so inserted calls are never visited again.
                    if (node.getOpcode() == IFNULL){
                        InsnList list = new InsnList();
                        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "renderAetherAccessory", "(Lnet/minecraft/item/ItemStack;)Lnet/minecraft/item/ItemStack;", false));
                        mnode.instructions.insertBefore(node, list);
                    }
                }
                
                ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES);
                cnode.accept(cw);
                AM2PG.LOG.info("PlayerAetherRenderer injection complete");
                
                return cw.toByteArray();
            }
        }

        AM2PG.LOG.warn("Injection failed on PlayerAetherRenderer");
        return basicClass;
    }

    /**
     * Prepends the slot-change hook to the slot setter, found under either of its names, and
     * writes with flags 0.
     */
    public byte[] InventoryAccessories(byte[] basicClass) {
        AM2PG.LOG.info("Injecting AetherLegacy InventoryAccessories");

        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("setInventorySlotContents") || mnode.name.equals("func_70299_a"))
            {
                if (!setInventorySlotContents(mnode))
                {
                    AM2PG.LOG.warn("Injection failed on InventoryAccessories.constructSpellStack()");
                    return basicClass;
                }
            }
        }

        ClassWriter cw = new ClassWriter(0);
        cnode.accept(cw);
        AM2PG.LOG.info("InventoryAccessories injection complete");

        return cw.toByteArray();
    }

    /**
     * Prepends aetherAccessorySlotChange(entity, local 2, stacks.get(local 1)). Running at the
     * head means the hook sees the stack still in slot local 1 before the method replaces it with
     * local 2. The element is cast to ItemStack because FilledList.get is declared to return
     * Object.
     */
    public boolean setInventorySlotContents(MethodNode mnode) {
        InsnList list = new InsnList();  
        list.add(new VarInsnNode(ALOAD,0));
        list.add(new FieldInsnNode(GETFIELD, "com/gildedgames/the_aether/inventory/InventoryAccessories", 
                                        "playerAether", "Lcom/gildedgames/the_aether/api/player/IPlayerAether;"));
        list.add(new MethodInsnNode(INVOKEINTERFACE, "com/gildedgames/the_aether/api/player/IPlayerAether", 
                                        "getEntity", "()Lnet/minecraft/entity/EntityLivingBase;", true));
        list.add(new VarInsnNode(ALOAD,2));
        list.add(new VarInsnNode(ALOAD,0));
        list.add(new FieldInsnNode(GETFIELD, "com/gildedgames/the_aether/inventory/InventoryAccessories", 
                                        "stacks", "Lcom/gildedgames/the_aether/util/FilledList;"));
        list.add(new VarInsnNode(ILOAD,1));
        list.add(new MethodInsnNode(INVOKEVIRTUAL, "com/gildedgames/the_aether/util/FilledList", 
                                        "get", "(I)Ljava/lang/Object;", false));
        list.add(new TypeInsnNode(CHECKCAST, "net/minecraft/item/ItemStack"));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "aetherAccessorySlotChange", 
                                        "(Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/item/ItemStack;Lnet/minecraft/item/ItemStack;)V", false));
        
        mnode.instructions.insert(list);

        return true;
    }

    /**
     * Prepends a shortcut to hasMonocle: when the hook returns true, the method returns 1 (true)
     * at once; otherwise the original check runs. Local 0 is passed as the EntityPlayer.
     */
    public byte[] ItemMonocle(byte[] basicClass) {
        AM2PG.LOG.info("Injecting Botania ItemMonocle");

        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("hasMonocle")){
                InsnList list = new InsnList();

                list.add(new VarInsnNode(ALOAD, 0));
                list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "hasMonocle","(Lnet/minecraft/entity/player/EntityPlayer;)Z", false));
                LabelNode skip = new LabelNode();
                list.add(new JumpInsnNode(IFEQ, skip));
                list.add(new InsnNode(ICONST_1));
                list.add(new InsnNode(IRETURN));
                list.add(skip);

                mnode.instructions.insert(list);

                ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
                cnode.accept(cw);
                AM2PG.LOG.info("ItemMonocle injection complete");
                
                return cw.toByteArray();
            }
        }

        AM2PG.LOG.warn("Injection failed on ItemMonocle");
        return basicClass;
    }

    public byte[] BSpellHelper(byte[] basicClass) {
        AM2PG.LOG.info("Injecting Blood Magic SpellHelper");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("canPlayerSeeLPBar"))
                if (!canPlayerSeeLPBar(mnode)){
                    AM2PG.LOG.warn("Injection failed on SpellHelper.canPlayerSeeLPBar()");
                    return basicClass;
                }
        }

        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
        cnode.accept(cw);
        AM2PG.LOG.info("SpellHelper injection complete");

        return cw.toByteArray();
    }

    /**
     * Same shortcut as hasMonocle: a true result from canSeeLpBar(local 0) makes the method return
     * 1 before its own check runs.
     */
    public boolean canPlayerSeeLPBar(MethodNode mnode){
        InsnList list = new InsnList();

        list.add(new VarInsnNode(ALOAD,0));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "canSeeLpBar","(Lnet/minecraft/entity/player/EntityPlayer;)Z", false));
        LabelNode skip = new LabelNode();
        list.add(new JumpInsnNode(IFEQ, skip));
        list.add(new InsnNode(ICONST_1));
        list.add(new InsnNode(IRETURN));
        list.add(skip);

        mnode.instructions.insert(list);
        return true;
    }

    /**
     * Single-target patch of renderTick. Before the first read of an InventoryPlayer field, it
     * adds a call to this.renderSanityHud that runs only when canSeeSanityBar(local 4) returns
     * true; the label at the end of the block lets a false result skip the draw.
     */
    public byte[] ClientTickEventsFML(byte[] basicClass) {
        AM2PG.LOG.info("Injecting Thaumcraft ClientTickEventsFML");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("renderTick"))
            {
                AbstractInsnNode node = null;
		
                Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
		boolean flag = false;
		while (iterator.hasNext())
		{
                    node = iterator.next();
                    if (node.getOpcode() == GETFIELD && ((FieldInsnNode) node).desc.equals("Lnet/minecraft/entity/player/InventoryPlayer;")) {
			flag = true;
			break;
                    }
                }

		if (!flag)
                    break;

                InsnList list = new InsnList();
                list.add(new VarInsnNode(ALOAD,4));
                list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "canSeeSanityBar","(Lnet/minecraft/entity/player/EntityPlayer;)Z", false));
                LabelNode skip = new LabelNode();
                list.add(new JumpInsnNode(IFEQ, skip));

                list.add(new VarInsnNode(ALOAD,0));
                list.add(new VarInsnNode(ALOAD,1));
                // renderTickTime is read from the event in local 1 and boxed, because
                // renderSanityHud takes a Float.
                list.add(new FieldInsnNode(GETFIELD,"cpw/mods/fml/common/gameevent/TickEvent$RenderTickEvent","renderTickTime","F"));
                list.add(new MethodInsnNode(INVOKESTATIC, "java/lang/Float", "valueOf", "(F)Ljava/lang/Float;", false));
                list.add(new VarInsnNode(ALOAD,4));
                // LLOAD 5 reads a long, which occupies slots 5 and 6.
                list.add(new VarInsnNode(LLOAD,5));
                list.add(new MethodInsnNode(INVOKESPECIAL, "thaumcraft/client/lib/ClientTickEventsFML","renderSanityHud","(Ljava/lang/Float;Lnet/minecraft/entity/player/EntityPlayer;J)V", false));

                list.add(skip);

                // The block goes between the second and first nodes before the field read, so it
                // runs before the instruction just ahead of that read.
                mnode.instructions.insert(node.getPrevious().getPrevious(), list);

                ClassWriter cw = new ClassWriter(0);
                cnode.accept(cw);
                AM2PG.LOG.info("ClientTickEventsFML injection complete");
                
                return cw.toByteArray();
            }
        }

        AM2PG.LOG.warn("Injection failed on ClientTickEventsFML");
        return basicClass;
    }

    /**
     * Single-target patch of createClue. After the first ArrayList.size call, the next store into
     * local 5 is followed by local 5 = strictClue(local 4, local 5), so the hook can replace the
     * String just stored, using the list in local 4.
     */
    public byte[] ResearchManager(byte[] basicClass) {
        AM2PG.LOG.info("Injecting Thaumcraft ResearchManager");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("createClue"))
            {
                AbstractInsnNode node = null;
		
                Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
		boolean flag = false;
		while (iterator.hasNext())
		{
                    node = iterator.next();

                    if (node.getOpcode() == INVOKEVIRTUAL){
                        MethodInsnNode n = (MethodInsnNode)node;
                        if (n.owner.equals("java/util/ArrayList") && n.name.equals("size") ) {
                            flag = true;
                            break;
                        }
                    }
                }

		if (!flag)
                    break;
                
                flag = false;
                // Uses the same iterator, so only a store into local 5 after the size call counts.
                while (iterator.hasNext())
		{
                    node = iterator.next();
                    if (node.getOpcode() == ASTORE && ((VarInsnNode) node).var == 5) {
			flag = true;
			break;
                    }
                }

                if (!flag)
                    break;

                InsnList list = new InsnList();
                list.add(new VarInsnNode(ALOAD,4));
                list.add(new VarInsnNode(ALOAD,5));
                list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "strictClue","(Ljava/util/ArrayList;Ljava/lang/String;)Ljava/lang/String;", false));
                list.add(new VarInsnNode(ASTORE,5));
                mnode.instructions.insert(node, list);

                ClassWriter cw = new ClassWriter(0);
                cnode.accept(cw);
                AM2PG.LOG.info("ResearchManager injection complete");
                
                return cw.toByteArray();
            } 
        }

        AM2PG.LOG.warn("Injection failed on ResearchManager");
        return basicClass;
    }

    /**
     * Prepends thaumcraftForgetAll(local 2) to resetResearch; local 2 must hold an EntityPlayer on
     * entry. There is no anchor, so the patch applies whenever the method exists.
     */
    public byte[] CommandThaumcraft(byte[] basicClass) {
        AM2PG.LOG.info("Injecting Thaumcraft CommandThaumcraft");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("resetResearch")) 
            {
                InsnList list = new InsnList();
                list.add(new VarInsnNode(ALOAD,2));
                list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "thaumcraftForgetAll","(Lnet/minecraft/entity/player/EntityPlayer;)V", false));
                mnode.instructions.insert(list);

                ClassWriter cw = new ClassWriter(0);
                cnode.accept(cw);
                AM2PG.LOG.info("CommandThaumcraft injection complete");
                
                return cw.toByteArray();
            }
        }

        AM2PG.LOG.warn("Injection failed on CommandThaumcraft");
        return basicClass;
    }

    /**
     * Single-target patch of getMaxVis. The int left by the first IMUL is passed, with local 1, to
     * thaumcraftWandOvercharge, and the hook's result replaces it. If the multiply leaves 400, the
     * hook receives 400 and the ItemStack, and the rest of the method sees its return value
     * instead.
     */
    public byte[] ItemWandCasting(byte[] basicClass) {
        AM2PG.LOG.info("Injecting Thaumcraft ItemWandCasting");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("getMaxVis"))
            {
                AbstractInsnNode node = null;
		
                Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
		boolean flag = false;
		while (iterator.hasNext())
		{
                    node = iterator.next();
                    if (node.getOpcode() == IMUL) {
			flag = true;
			break;
                    }
                }

                if (!flag)
                    break;

                InsnList list = new InsnList();
                list.add(new VarInsnNode(ALOAD,1));
                list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "thaumcraftWandOvercharge","(ILnet/minecraft/item/ItemStack;)I", false));
                mnode.instructions.insert(node, list);

                ClassWriter cw = new ClassWriter(0);
                cnode.accept(cw);
                AM2PG.LOG.info("ItemWandCasting injection complete");
                
                return cw.toByteArray();
            }
        }

        AM2PG.LOG.warn("Injection failed on ItemWandCasting");
        return basicClass;
    }

    /**
     * Two edits to onUpdate. The first float constant 1.4 is passed through forbiddenWandManacost
     * together with local 1, and after the first setCurrentMana interface call,
     * forbiddenWandManaSync(local 3) runs.
     */
    public byte[] ManaWandUpdate(byte[] basicClass) {
        AM2PG.LOG.info("Injecting Forbidden Magic ManaWandUpdate");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("onUpdate")){
                AbstractInsnNode node = null;
		
                Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
		boolean flag = false;
		while (iterator.hasNext())
		{
                    node = iterator.next();

                    if (node.getOpcode() == LDC){
                        LdcInsnNode ldc = (LdcInsnNode)node;
                        // cst holds a boxed constant, and Float.equals only matches another Float,
                        // so a double or int constant of the same value is not found.
                        if (ldc.cst.equals(1.4f)){
                            flag = true;
                            break;
                        }
                    }
                }

                if (!flag)
                    break;

                InsnList list = new InsnList();
                list.add(new VarInsnNode(ALOAD, 1));
                list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "forbiddenWandManacost","(FLnet/minecraft/item/ItemStack;)F", false));

                mnode.instructions.insert(node, list);

                flag = false;
                // The search continues after the constant, so the setCurrentMana call must come
                // later in the method.
                while (iterator.hasNext())
		{
                    node = iterator.next();
                    if (node.getOpcode() == INVOKEINTERFACE){
                        MethodInsnNode m = (MethodInsnNode)node;
                        if (m.name.equals("setCurrentMana")){
                            flag = true;
                            break;
                        }
                    }
                }

                if (!flag)
                    break;

                list = new InsnList();
                list.add(new VarInsnNode(ALOAD, 3));
                list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "forbiddenWandManaSync","(Lam2/api/IExtendedProperties;)V", false));
                
                mnode.instructions.insert(node, list);

                ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
                cnode.accept(cw);
                AM2PG.LOG.info("ManaWandUpdate injection complete");
                
                return cw.toByteArray();
            }
        }

        AM2PG.LOG.warn("Injection failed on ManaWandUpdate");
        return basicClass;
    }

    /**
     * Same two edits as ManaWandUpdate, except that the cost anchor is the first FCONST_1 instead
     * of a loaded 1.4.
     */
    public byte[] ManaStaffUpdate(byte[] basicClass) {
        AM2PG.LOG.info("Injecting Forbidden Magic ManaStaffUpdate");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("onUpdate")){
                AbstractInsnNode node = null;
		
                Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
		boolean flag = false;
		while (iterator.hasNext())
		{
                    node = iterator.next();

                    if (node.getOpcode() == FCONST_1){
                        flag = true;
                        break;
                    }
                }

                if (!flag)
                    break;

                InsnList list = new InsnList();
                list.add(new VarInsnNode(ALOAD, 1));
                list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "forbiddenWandManacost","(FLnet/minecraft/item/ItemStack;)F", false));

                mnode.instructions.insert(node, list);

                flag = false;
                while (iterator.hasNext())
		{
                    node = iterator.next();
                    if (node.getOpcode() == INVOKEINTERFACE){
                        MethodInsnNode m = (MethodInsnNode)node;
                        if (m.name.equals("setCurrentMana")){
                            flag = true;
                            break;
                        }
                    }
                }

                if (!flag)
                    break;

                list = new InsnList();
                list.add(new VarInsnNode(ALOAD, 3));
                list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "forbiddenWandManaSync","(Lam2/api/IExtendedProperties;)V", false));
                
                mnode.instructions.insert(node, list);

                ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
                cnode.accept(cw);
                AM2PG.LOG.info("ManaStaffUpdate injection complete");
                
                return cw.toByteArray();
            }
        }

        AM2PG.LOG.warn("Injection failed on ManaStaffUpdate");
        return basicClass;
    }

    public byte[] SkillData(byte[] basicClass) {
        AM2PG.LOG.info("Injecting ArsMagica2 SkillData");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("clearAllKnowledge"))
                if (!clearAllKnowledge(mnode)){
                    AM2PG.LOG.warn("Injection failed on SkillData.clearAllKnowledge()");
                    return basicClass;
                }
        }

        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
        cnode.accept(cw);
        AM2PG.LOG.info("SkillData injection complete");

        return cw.toByteArray();
    }

    /**
     * Prepends am2ForgetAll(this.player), so the hook runs before any of the method's own
     * clearing.
     */
    private boolean clearAllKnowledge(MethodNode mnode) {
        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD,0));
        list.add(new FieldInsnNode(GETFIELD, "am2/playerextensions/SkillData", "player", "Lnet/minecraft/entity/player/EntityPlayer;"));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "am2ForgetAll", "(Lnet/minecraft/entity/player/EntityPlayer;)V", false));
        
        mnode.instructions.insert(list);

        return true;
    }

    /**
     * All three methods get the same edit from getAndAnalyzeRecipe; a failure in any of them
     * returns the original bytes.
     */
    public byte[] GuiArcaneCompendium(byte[] basicClass){
        AM2PG.LOG.info("Injecting ArsMagica2 GuiArcaneCompendium");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("getAndAnalyzeRecipe"))
                if (!getAndAnalyzeRecipe(mnode)){
                    AM2PG.LOG.warn("Injection failed on GuiArcaneCompendium.getAndAnalyzeRecipe()");
                    return basicClass;
                }
            if (mnode.name.equals("RenderRecipe"))
                if (!RenderRecipe(mnode)){
                    AM2PG.LOG.warn("Injection failed on GuiArcaneCompendium.RenderRecipe()");
                    return basicClass;
                }
            if (mnode.name.equals("drawRightPageExtras_Block_Item"))
                if (!drawRightPageExtras_Block_Item(mnode)){
                    AM2PG.LOG.warn("Injection failed on GuiArcaneCompendium.drawRightPageExtras_Block_Item()");
                    return basicClass;
                }
        }

        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
        cnode.accept(cw);

        AM2PG.LOG.info("GuiArcaneCompendium injection complete");
        return cw.toByteArray();
    }

    /**
     * Handles only the first GETSTATIC of deficitCrystal in the method, and fails unless the
     * instruction after it is IF_ACMPNE.
     */
    private boolean getAndAnalyzeRecipe(MethodNode mnode){
        AbstractInsnNode node = null;

        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        boolean flag = false;
        while(iterator.hasNext()){
            node = iterator.next();
            if (node.getOpcode() == GETSTATIC && ((FieldInsnNode) node).name.equals("deficitCrystal"))
            {
                flag = true;
                break;
            }
        }

        if (!flag) return false;

        // Only a reference compare against deficitCrystal is handled. The instruction before the
        // GETSTATIC and the GETSTATIC are removed, and hasNoRefinerRecipe is called instead. What
        // remains on the stack must therefore be an ItemStack. The branch now jumps when that call
        // returns true.
        if (node.getNext().getOpcode() == IF_ACMPNE){
            ((JumpInsnNode) node.getNext()).setOpcode(IFNE);
            mnode.instructions.insert(node, new MethodInsnNode(INVOKESTATIC, EventFactoryName, "hasNoRefinerRecipe","(Lnet/minecraft/item/ItemStack;)Z", false));
            // The call was inserted after node, so node.getPrevious() still names the instruction
            // before the GETSTATIC when it is removed. node is removed last because that link is
            // needed first.
            mnode.instructions.remove(node.getPrevious());
            mnode.instructions.remove(node);
        }
        else
            return false;
            
        return true;
    }

    private boolean RenderRecipe(MethodNode mnode){
        return getAndAnalyzeRecipe(mnode);
    }

    private boolean drawRightPageExtras_Block_Item(MethodNode mnode){
        return getAndAnalyzeRecipe(mnode);
    }

    /**
     * Counts static calls named max in onLivingUpdate. The first is left alone, the second gets
     * the frost hook and the third the heat hook, and the class is written right after the third.
     * With fewer than three max calls the original bytes are returned, even if the frost edit was
     * already made to the tree.
     */
    public byte[] LOTREventHandler(byte[] basicClass) {
        AM2PG.LOG.info("Injecting LOTR Legacy LOTREventHandler");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods){
            if (mnode.name.equals("onLivingUpdate")){
                Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();

                int flag = 0;
                while (iterator.hasNext()){
                    AbstractInsnNode node = iterator.next();
                    if (node.getOpcode() == INVOKESTATIC){
                        MethodInsnNode m = (MethodInsnNode) node;
                        if (m.name.equals("max")){
                            // case 2 continues the while loop after inserting; case 3 breaks out
                            // of the switch only and falls through to the write below.
                            switch (++flag){
                                case 2:
                                    lotrFrostEvent(mnode, node);
                                    continue;
                                case 3:
                                    lotrHeatEvent(mnode, node);
                                    break;
                                default:
                                    continue;
                            }

                            ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
                            cnode.accept(cw);
                            AM2PG.LOG.info("LOTREventHandler injection complete");
                            
                            return cw.toByteArray();
                        }
                    }
                }

                break;
            }
        }

        AM2PG.LOG.warn("Injection failed on LOTREventHandler");
        return basicClass;
    }

    /**
     * For p2 p1 max, inserts after p2. The int on top of the stack there and local 2 go to
     * lotrFrostEvent; the result is stored in local 10 and loaded again, so both the stack and
     * local 10 hold the hook's value before p1 runs.
     */
    private static void lotrFrostEvent(MethodNode mnode, AbstractInsnNode node){
        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 2));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "lotrFrostEvent", "(ILnet/minecraft/entity/EntityLivingBase;)I", false));
        list.add(new VarInsnNode(ISTORE, 10));
        list.add(new VarInsnNode(ILOAD, 10));
        
        mnode.instructions.insert(node.getPrevious().getPrevious(), list);
    }
    
    /**
     * Same splice as lotrFrostEvent with the heat hook; local 10 is overwritten again with its
     * result.
     */
    private static void lotrHeatEvent(MethodNode mnode, AbstractInsnNode node){
        InsnList list = new InsnList();
        list.add(new VarInsnNode(ALOAD, 2));
        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "lotrHeatEvent", "(ILnet/minecraft/entity/EntityLivingBase;)I", false));
        list.add(new VarInsnNode(ISTORE, 10));
        list.add(new VarInsnNode(ILOAD, 10));
        
        mnode.instructions.insert(node.getPrevious().getPrevious(), list);
    }

    /**
     * Rewrites the values stored by the first four PUTFIELDs in registerModifiers. Each becomes
     * tinkersArmorIcons(local 1, index), with index 0 to 3 in order of appearance. With fewer than
     * four PUTFIELDs the original bytes are returned.
     */
    public byte[] TravelGear(byte[] basicClass) {
        AM2PG.LOG.info("Injecting Tinkers' Construct TravelGear");
        ClassNode cnode = new ClassNode();
        ClassReader cr = new ClassReader(basicClass);
        cr.accept(cnode, 0);

        for (MethodNode mnode : cnode.methods) {
            if (mnode.name.equals("registerModifiers")){
                Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();

                int index = -1;
                while (iterator.hasNext()){
                    AbstractInsnNode node = iterator.next();

                    if (node.getOpcode() == PUTFIELD){
                        index++;

                        InsnList list = new InsnList();
                        list.add(new VarInsnNode(ALOAD, 1));
                        // ICONST_0 to ICONST_3 have consecutive opcodes, so ICONST_0 + index gives
                        // the constant for index 0 to 3; the third PUTFIELD, for example, gets
                        // ICONST_2.
                        list.add(new InsnNode(ICONST_0 + index));
                        list.add(new MethodInsnNode(INVOKESTATIC, EventFactoryName, "tinkersArmorIcons", "(Lnet/minecraft/client/renderer/texture/IIconRegister;I)[Lnet/minecraft/util/IIcon;", false));

                        // The two nodes before the PUTFIELD are dropped. They must have produced
                        // the one value the field receives, which the hook's IIcon array now
                        // supplies.
                        mnode.instructions.remove(node.getPrevious());
                        mnode.instructions.remove(node.getPrevious());

                        // After the removals, node.getPrevious() is the node that stood third
                        // before the PUTFIELD, so the block lands directly in front of the
                        // PUTFIELD.
                        mnode.instructions.insert(node.getPrevious(), list);

                        // Writing on the fourth match ends the method, so any later PUTFIELDs stay
                        // as they are.
                        if (index == 3){
                            ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
                            cnode.accept(cw);
                            AM2PG.LOG.info("TravelGear injection complete");
                            
                            return cw.toByteArray();
                        }
                    }
                }

                break;
            }
        }

        AM2PG.LOG.warn("Injection failed on TravelGear");
        return basicClass;
    }
}
