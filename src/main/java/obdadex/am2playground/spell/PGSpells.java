/*
 * Registers this mod's spell shapes, components, modifiers and talents with the AM2 skill
 * managers. Class initialization builds every entry: the core entries take sequential ids from
 * four counters in declaration order, and the static block builds the compat entries with fixed
 * ids, but only for mods whose PGCompat flag is already set when PGSpells is first touched. init()
 * then hands each entry, with a skill tree page, x/y position, point type and parent skill names,
 * to the register overloads. Those overloads add the entry to SkillManager and place it in
 * SkillTreeManager. After that, init() fills RandomDamage's damage-source pool, saves the AM2
 * skill config and starts PGSpellInstances.
 */
package obdadex.am2playground.spell;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.api.DamageSourceFactory;
import obdadex.am2playground.api.interfaces.ISpellName;
import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.spell.components.AbstractComponent;
import obdadex.am2playground.spell.components.BloodDevastation;
import obdadex.am2playground.spell.components.BloodVortex;
import obdadex.am2playground.spell.components.Chant;
import obdadex.am2playground.spell.components.ClearContingency;
import obdadex.am2playground.spell.components.Collect;
import obdadex.am2playground.spell.components.Corporealize;
import obdadex.am2playground.spell.components.CrashToDesktop;
import obdadex.am2playground.spell.components.CrossDimensionalIntervention;
import obdadex.am2playground.spell.components.Debug;
import obdadex.am2playground.spell.components.DropBaubles;
import obdadex.am2playground.spell.components.EternalDrought;
import obdadex.am2playground.spell.components.Fertilize;
import obdadex.am2playground.spell.components.Fireworks;
import obdadex.am2playground.spell.components.FluxDisease;
import obdadex.am2playground.spell.components.Insight;
import obdadex.am2playground.spell.components.LeonardsMadness;
import obdadex.am2playground.spell.components.LoveDamage;
import obdadex.am2playground.spell.components.ManaConduction;
import obdadex.am2playground.spell.components.Manabolism;
import obdadex.am2playground.spell.components.Maximization;
import obdadex.am2playground.spell.components.MutatePlants;
import obdadex.am2playground.spell.components.NetherIntervention;
import obdadex.am2playground.spell.components.NovaVortex;
import obdadex.am2playground.spell.components.Nullify;
import obdadex.am2playground.spell.components.OuterDamage;
import obdadex.am2playground.spell.components.Paint;
import obdadex.am2playground.spell.components.Pumpkifiction;
import obdadex.am2playground.spell.components.RandomDamage;
import obdadex.am2playground.spell.components.Repair;
import obdadex.am2playground.spell.components.RudeDamage;
import obdadex.am2playground.spell.components.SelfGravity;
import obdadex.am2playground.spell.components.Singularity;
import obdadex.am2playground.spell.components.Song;
import obdadex.am2playground.spell.components.StealArmor;
import obdadex.am2playground.spell.components.Trigger;
import obdadex.am2playground.spell.components.Ukrain;
import obdadex.am2playground.spell.components.VoidDamage;
import obdadex.am2playground.spell.components.Whirlwind;
import obdadex.am2playground.spell.modifiers.AbstractModifier;
import obdadex.am2playground.spell.modifiers.ConservationOfMomentum;
import obdadex.am2playground.spell.modifiers.CovenConnection;
import obdadex.am2playground.spell.modifiers.Diabolic;
import obdadex.am2playground.spell.modifiers.EldritchMind;
import obdadex.am2playground.spell.modifiers.Ethereal;
import obdadex.am2playground.spell.modifiers.FloweringNature;
import obdadex.am2playground.spell.modifiers.Homing;
import obdadex.am2playground.spell.modifiers.Level;
import obdadex.am2playground.spell.modifiers.ManaReduction;
import obdadex.am2playground.spell.modifiers.Nolla;
import obdadex.am2playground.spell.modifiers.Note;
import obdadex.am2playground.spell.modifiers.Sacrament;
import obdadex.am2playground.spell.modifiers.Supremacy;
import obdadex.am2playground.spell.modifiers.Tortoise;
import obdadex.am2playground.spell.shapes.AbstractShape;
import obdadex.am2playground.spell.shapes.Contingency_Delay;
import obdadex.am2playground.spell.shapes.Contingency_Mana;
import obdadex.am2playground.spell.shapes.Contingency_Tick;
import obdadex.am2playground.spell.shapes.DeSync;
import obdadex.am2playground.spell.shapes.Distant;
import obdadex.am2playground.spell.shapes.Formation;
import obdadex.am2playground.spell.shapes.Missile;
import obdadex.am2playground.spell.shapes.Multiply;
import obdadex.am2playground.spell.shapes.Spray;
import obdadex.am2playground.spell.shapes.They;
import obdadex.am2playground.spell.skills.Talent;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.handlers.PGConfig;

import am2.AMCore;
import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.enums.SkillPointTypes;
import am2.api.spell.enums.SkillTrees;
import am2.damage.DamageSources;
import am2.spell.SkillManager;
import am2.spell.SkillTreeManager;

import java.util.Arrays;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;

import thaumcraft.api.damagesource.DamageSourceThaumcraft;

/**
 * Static holder only; every member is static and the private constructor stops instantiation.
 */
public final class PGSpells {

    /**
     * Id counters are read and bumped by the field initializers below, so they must stay declared
     * above every field that uses them; static initializers run in textual order. Each category
     * has its own counter, so the same number can appear in more than one category.
     */
    private static int COMPONENTS_ID = 200;
    private static int SHAPES_ID = 50;
    private static int MODS_ID = 50;
    private static int TALENT_ID = 50;

    /**
     * Shape ids run 50 to 59 in declaration order. Append new shapes at the end to keep the
     * existing ids.
     */
    public static final AbstractShape multiply = new Multiply(SHAPES_ID++);
    public static final AbstractShape formation = new Formation(SHAPES_ID++);
    public static final AbstractShape missile = new Missile(SHAPES_ID++);
    public static final AbstractShape contingency_tick = new Contingency_Tick(SHAPES_ID++);
    public static final AbstractShape contingency_delay = new Contingency_Delay(SHAPES_ID++);
    public static final AbstractShape they = new They(SHAPES_ID++);
    public static final AbstractShape distant = new Distant(SHAPES_ID++);
    public static final AbstractShape contingency_mana = new Contingency_Mana(SHAPES_ID++);
    public static final AbstractShape spray = new Spray(SHAPES_ID++);
    public static final AbstractShape deSync = new DeSync(SHAPES_ID++);


    /**
     * Component ids run 200 to 222 in declaration order. The sequence must stay below 250, where
     * the fixed compat component ids begin.
     */
    public static final AbstractComponent debug = new Debug(COMPONENTS_ID++);
    public static final AbstractComponent novaVortex = new NovaVortex(COMPONENTS_ID++);
    public static final AbstractComponent netherIntervention = new NetherIntervention(COMPONENTS_ID++);
    public static final AbstractComponent CDInvervention = new CrossDimensionalIntervention(COMPONENTS_ID++);
    public static final AbstractComponent voidDamage = new VoidDamage(COMPONENTS_ID++);
    public static final AbstractComponent clearContingency = new ClearContingency(COMPONENTS_ID++);
    public static final AbstractComponent repair = new Repair(COMPONENTS_ID++);
    public static final AbstractComponent manaConduction = new ManaConduction(COMPONENTS_ID++);
    public static final AbstractComponent trigger = new Trigger(COMPONENTS_ID++);
    public static final AbstractComponent song = new Song(COMPONENTS_ID++);
    public static final AbstractComponent randomDamage = new RandomDamage(COMPONENTS_ID++);
    public static final AbstractComponent maximization = new Maximization(COMPONENTS_ID++);
    public static final AbstractComponent fireworks = new Fireworks(COMPONENTS_ID++);
    public static final AbstractComponent stealArmor = new StealArmor(COMPONENTS_ID++);
    public static final AbstractComponent nullify = new Nullify(COMPONENTS_ID++);
    public static final AbstractComponent crashToDesktop = new CrashToDesktop(COMPONENTS_ID++);
    public static final AbstractComponent collect = new Collect(COMPONENTS_ID++);
    public static final AbstractComponent chant = new Chant(COMPONENTS_ID++);
    public static final AbstractComponent manabolism = new Manabolism(COMPONENTS_ID++);
    public static final AbstractComponent rudeDamage = new RudeDamage(COMPONENTS_ID++);
    public static final AbstractComponent paint = new Paint(COMPONENTS_ID++);
    public static final AbstractComponent ukrain = new Ukrain(COMPONENTS_ID++);
    public static final AbstractComponent whirlwind = new Whirlwind(COMPONENTS_ID++);

    /**
     * Modifier ids run 50 to 58 in declaration order. They share numbers with the shapes but come
     * from their own counter, MODS_ID.
     */
    public static final AbstractModifier sacrament = new Sacrament(MODS_ID++);
    public static final AbstractModifier manaReduction = new ManaReduction(MODS_ID++);
    public static final AbstractModifier tortoise = new Tortoise(MODS_ID++);
    public static final AbstractModifier nolla = new Nolla(MODS_ID++);
    public static final AbstractModifier diabolic = new Diabolic(MODS_ID++);
    public static final AbstractModifier ethereal = new Ethereal(MODS_ID++);
    public static final AbstractModifier level = new Level(MODS_ID++);
    public static final AbstractModifier note = new Note(MODS_ID++);
    public static final AbstractModifier conservationOfMomentum = new ConservationOfMomentum(MODS_ID++);

    /**
     * Stays null unless Baubles, Aether or TiC is loaded; init() checks the same three flags
     * before registering it.
     */
    public static AbstractComponent dropBaubles = null;

    /**
     * Each compat field below stays null unless the static block creates it. init() repeats the
     * same flag checks, because register(Object) given null fails both instanceof tests and only
     * logs an error.
     */
    public static AbstractComponent bloodDevastation;
    public static AbstractComponent bloodVortex;
    public static AbstractComponent eternalDrought;

    public static AbstractComponent outerDamage;
    public static AbstractComponent fluxDisease;
    public static AbstractComponent insight;


    public static AbstractComponent fertilize;


    public static AbstractComponent leonardsMadness;
    public static AbstractComponent corporealize;
    public static AbstractComponent mutatePlants;


    public static AbstractComponent singularity;
    public static AbstractComponent selfGravity;
    public static AbstractComponent loveDamage;

    public static AbstractComponent pumpkifiction;

    /**
     * Built eagerly with id 20, unlike the other modifiers. Under TCLProject, init() replaces this
     * instance with AM2's own modifier 20 and does not register it.
     */
    public static ISpellModifier homing = new Homing(20);
    public static ISpellModifier eldritchMind;
    public static ISpellModifier floweringNature;
    public static ISpellModifier covenConnection;
    public static ISpellModifier supremacy;

    // Compat entries exist only when their mod is loaded; they use fixed ids
    static {
        // Blood Magic components take fixed ids 250 to 252, just above the sequential component
        // range that ends at 222.
        if (PGCompat.bloodmagicLoaded) {
            bloodDevastation = new BloodDevastation(250);
            bloodVortex = new BloodVortex(251);
            eternalDrought = new EternalDrought(252);
        }
        // Thaumcraft adds components 260 to 262 plus modifier 110; those four fields are null
        // without it.
        if (PGCompat.thaumcraftLoaded) {
            outerDamage = new OuterDamage(260);
            fluxDisease = new FluxDisease(261);
            insight = new Insight(262);
            eldritchMind = new EldritchMind(110);
        }
        // Botania adds one component, 270, and one modifier, 120.
        if (PGCompat.botaniaLoaded) {
            fertilize = new Fertilize(270);
            floweringNature = new FloweringNature(120);
        }
        if (PGCompat.ticLoaded) {
        }
        // Witchery adds components 290 to 292 and modifier 140.
        if (PGCompat.witcheryLoaded) {
            mutatePlants = new MutatePlants(290);
            leonardsMadness = new LeonardsMadness(291);
            corporealize = new Corporealize(292);
            covenConnection = new CovenConnection(140);
        }
        // DropBaubles is built when any one of the three mods is present, so it gets a single id,
        // 300, in all cases.
        if (PGCompat.baublesLoaded || PGCompat.aetherLoaded || PGCompat.ticLoaded) {
            dropBaubles = new DropBaubles(300);
        }
        // Avaritia adds 310, 311 and modifier 160. LoveDamage, 312, also needs Botania, so it can
        // be null while its Avaritia siblings are set.
        if (PGCompat.avaritiaLoaded) {
            singularity = new Singularity(310);
            selfGravity = new SelfGravity(311);
            if (PGCompat.botaniaLoaded) {
                loveDamage = new LoveDamage(312);
            }
            supremacy = new Supremacy(160);
        }
        // Fixed id 990, far from the other compat ids, gated by its own PGCompat flag.
        if (PGCompat.mudresistorRespect) {
            pumpkifiction = new Pumpkifiction(990);
        }
    }


    /**
     * Talents are named explicitly and number 50 to 54 from their own counter. Being declared
     * after the static block, they are built after the compat entries.
     */
    public static final Talent manaRegenArch = new Talent("ManaRegenArch", TALENT_ID++);
    public static final Talent atronach = new Talent("Atronach", TALENT_ID++);
    public static final Talent etheriumInjection = new Talent("EtheriumInjection", TALENT_ID++);
    public static final Talent etheriumChannels = new Talent("EtheriumChannels", TALENT_ID++);
    public static final Talent advancedSpellscribing = new Talent("AdvancedSpellscribing", TALENT_ID++);


    private PGSpells() {
    }

    /**
     * Chooses the tree placement of every entry; call it once. The static fields are already built
     * by class initialization before this body runs.
     */
    public static void init() {
        // When true, several entries move to alternate coordinates, and homing is taken from AM2
        // instead of registered.
        boolean shallShift = PGConfig.AM_VERSION == EnumAM2.TCLProject;

        // Arguments are the entry, tree page, x and y, point type, then the parent skill names,
        // which are resolved through SkillManager at call time.
        register(multiply, SkillTrees.Offense, 215, 45, SkillPointTypes.GREEN, "Projectile");
        register(formation, SkillTrees.Utility, 305, 390, SkillPointTypes.GREEN, "Channel");
        register(missile, SkillTrees.Offense, 435, 45, SkillPointTypes.GREEN, "Projectile");
        register(distant, SkillTrees.Utility, 275, 435, SkillPointTypes.GREEN, "Recall");

        // The one-argument overload gives these entries the Offense page, SILVER points, no
        // parents and Integer.MIN_VALUE for both coordinates.
        register(spray);
        register(deSync);

        register(contingency_delay, SkillTrees.Defense, 267, 315, SkillPointTypes.GREEN, "ChronoAnchor");
        register(contingency_tick, SkillTrees.Defense, 235, 335, SkillPointTypes.GREEN, "Contingency_Delay");
        register(contingency_mana);
        register(they);

        register(debug, SkillTrees.Utility, 230, 30, SkillPointTypes.BLUE);

        // The same four entries, on the same pages and parents, shift to TCLProject-specific
        // coordinates.
        if (shallShift) {
            register(netherIntervention, SkillTrees.Utility, 223, 524, SkillPointTypes.RED, "EnderIntervention");
            register(clearContingency, SkillTrees.Defense, 380, 202, SkillPointTypes.GREEN, "Dispel");
            register(repair, SkillTrees.Utility, 339, 142, SkillPointTypes.GREEN, "Binding");
            register(manaConduction, SkillTrees.Defense, 334, 248, SkillPointTypes.RED, "ManaDrain");
        } else {
            register(netherIntervention, SkillTrees.Utility, 245, 480, SkillPointTypes.RED, "EnderIntervention");
            register(clearContingency, SkillTrees.Defense, 402, 180, SkillPointTypes.GREEN, "Dispel");
            register(repair, SkillTrees.Utility, 315, 185, SkillPointTypes.GREEN, "Binding");
            register(manaConduction, SkillTrees.Defense, 312, 270, SkillPointTypes.RED, "ManaDrain");
        }
        register(trigger, SkillTrees.Utility, 275, 30, SkillPointTypes.BLUE, "Touch");
        register(song, SkillTrees.Offense, 330, 315, SkillPointTypes.GREEN, "Wave");
        // Only the y coordinate depends on the version here: 215 under TCLProject, 315 otherwise.
        register(voidDamage, SkillTrees.Offense, 413, shallShift ? 215 : 315, SkillPointTypes.RED, "MagicDamage");
        register(fireworks, SkillTrees.Offense, 435, 90, SkillPointTypes.GREEN, "Missile");
        register(stealArmor, SkillTrees.Utility, 230, 255, SkillPointTypes.RED, "Disarm");
        register(collect, SkillTrees.Utility, 95, 435, SkillPointTypes.GREEN, "Transplace");

        register(crashToDesktop, SkillTrees.Offense, 30, 45, SkillPointTypes.SILVER);
        register(novaVortex, SkillTrees.Offense, 30, 90, SkillPointTypes.SILVER);
        register(randomDamage, SkillTrees.Offense, 30, 135, SkillPointTypes.SILVER);
        // Fills RandomDamage's pool right after the component itself is placed.
        initRNGSources();

        register(CDInvervention, SkillTrees.Utility, 30, 45, SkillPointTypes.SILVER);
        register(nullify, SkillTrees.Utility, 30, 90, SkillPointTypes.SILVER);

        register(maximization, SkillTrees.Defense, 75, 45, SkillPointTypes.SILVER);
        register(chant, SkillTrees.Utility, 305, 480, SkillPointTypes.BLUE, "Distant");
        register(manabolism, SkillTrees.Defense, 334, 158, SkillPointTypes.GREEN, "LifeTap");
        register(rudeDamage);
        register(paint);
        register(ukrain);
        register(whirlwind);

        register(sacrament);

        register(manaReduction, SkillTrees.Talents, 230, 30, SkillPointTypes.RED);
        register(tortoise, SkillTrees.Defense, 202, 360, SkillPointTypes.GREEN, "Speed", "Duration");
        register(nolla, SkillTrees.Defense, 202, 405, SkillPointTypes.RED, "Entangle", "Duration");
        register(diabolic, SkillTrees.Offense, 30, 180, SkillPointTypes.SILVER);
        register(ethereal, SkillTrees.Offense, 30, 225, SkillPointTypes.SILVER);
        register(level, SkillTrees.Offense, 30, 270, SkillPointTypes.SILVER);
        // Shifted only vertically: y is 355 under TCLProject, 360 otherwise.
        register(note, SkillTrees.Offense, 330, shallShift ? 355 : 360, SkillPointTypes.BLUE, "Song");
        register(conservationOfMomentum);

        // Under TCLProject the field is reassigned to whatever SkillManager holds for modifier id
        // 20, and the Homing built at class load goes unused.
        if (shallShift) {
            homing = SkillManager.instance.getModifier(20);
        } else {
            register(homing, SkillTrees.Offense, 390, 70, SkillPointTypes.RED, "Projectile");
        }

        if (shallShift) {
            register(manaRegenArch, SkillTrees.Talents, 297, 188, SkillPointTypes.SILVER, "ManaRegenIII");
            register(atronach, SkillTrees.Talents, 387, 143, SkillPointTypes.SILVER, "AffinityGains");
        } else {
            register(manaRegenArch, SkillTrees.Talents, 275, 210, SkillPointTypes.SILVER, "ManaRegenIII");
            register(atronach, SkillTrees.Talents, 365, 165, SkillPointTypes.SILVER, "AffinityGains");
        }
        register(etheriumInjection, SkillTrees.Talents, 410, 120, SkillPointTypes.GREEN, "ManaRegenI");
        // The parent is passed as etheriumInjection's own spell name. Because that entry was
        // registered on the line before, the name lookup finds it; a parent from this class must
        // be registered before its child.
        register(etheriumChannels, SkillTrees.Talents, 410, 165, SkillPointTypes.SILVER, etheriumInjection.getSpellName());

        register(advancedSpellscribing, SkillTrees.Talents, 275, 30, SkillPointTypes.SILVER);

        // Same condition that built dropBaubles, so the entry is never null here.
        if (PGCompat.baublesLoaded || PGCompat.aetherLoaded || PGCompat.ticLoaded) {
            register(dropBaubles, SkillTrees.Utility, 30, 135, SkillPointTypes.SILVER);
        }

        if (PGCompat.bloodmagicLoaded) {
            register(bloodDevastation);
            register(bloodVortex);
            register(eternalDrought);
        }

        if (PGCompat.thaumcraftLoaded) {
            register(outerDamage);
            register(fluxDisease);
            register(insight);
            register(eldritchMind);
        }
        if (PGCompat.botaniaLoaded) {
            register(fertilize);
            register(floweringNature);
        }
        if (PGCompat.witcheryLoaded) {
            register(mutatePlants);
            register(leonardsMadness);
            register(corporealize);
            register(covenConnection);
        }
        // Supremacy and selfGravity need only Avaritia; loveDamage also needs Botania, matching
        // how the static block built it.
        if (PGCompat.avaritiaLoaded) {
            register(singularity);
            register(supremacy);
            register(selfGravity);

            if (PGCompat.botaniaLoaded) {
                register(loveDamage);
            }
        }
        if (PGCompat.mudresistorRespect) {
            register(pumpkifiction);
        }

        // Runs after every registration above, so the saved config reflects all of them. The
        // PGSpellInstances calls come last and can rely on every entry in this class being
        // registered.
        AMCore.skillConfig.save();
        PGSpellInstances.initSpells();
        PGSpellInstances.initUnlockers();
    }

    /**
     * Each added factory maps a (source, target) pair to a DamageSource. Fixed sources are wrapped
     * by DamageSourceFactory.getSimpleFactory, while the lambdas build a source from the caster or
     * target when called. When the needed entity has the wrong type, the lambdas fall back to
     * DamageSource.field_76377_j.
     */
    private static void initRNGSources() {
        DamageSource[] sources = new DamageSource[]{
                DamageSource.field_76372_a, DamageSource.field_76370_b, DamageSource.field_76371_c,
                DamageSource.field_76368_d, DamageSource.field_76369_e, DamageSource.field_76366_f,
                DamageSource.field_76367_g, DamageSource.field_76379_h, DamageSource.field_76380_i,
                DamageSource.field_76377_j, DamageSource.field_76376_m, DamageSource.field_82727_n,
                DamageSource.field_82728_o, DamageSource.field_82729_p, DamageSources.unsummon,
                DamageSources.darkNexus, DamageSources.wtfBoom
        };
        // The 17 fixed sources above, 14 vanilla and 3 from AM2, each become one factory.
        for (DamageSource damageSource : sources) {
            RandomDamage.addDamageSource(DamageSourceFactory.getSimpleFactory(damageSource));
        }

        // This factory always builds a source. It passes target first and source second, the
        // reverse of the lambda's own parameter order.
        RandomDamage.addDamageSource((source, target) -> DamageSource.func_76356_a(target, source));
        RandomDamage.addDamageSource(
                (source, target) -> source instanceof EntityLivingBase
                        ? DamageSource.func_76358_a((EntityLivingBase) source)
                        : DamageSource.field_76377_j
        );
        // Requires a player caster, not just any living entity; any other source gets the
        // fallback.
        RandomDamage.addDamageSource(
                (source, target) -> source instanceof EntityPlayer
                        ? DamageSource.func_76365_a(((EntityPlayer) source))
                        : DamageSource.field_76377_j
        );

        // Adds one factory per DamageSourceTypes constant. Each lambda captures its own loop
        // value, so the pool grows by exactly values().length.
        for (DamageSources.DamageSourceTypes type : DamageSources.DamageSourceTypes.values()) {
            RandomDamage.addDamageSource((source, target) ->
                    source instanceof EntityLivingBase
                            ? DamageSources.causeDamage(type, (EntityLivingBase) source)
                            : DamageSource.field_76377_j
            );
        }
        // Thaumcraft adds four fixed sources and two built ones; the built ones are keyed on the
        // target rather than the caster.
        if (PGCompat.thaumcraftLoaded) {
            sources = new DamageSource[]{
                    DamageSourceThaumcraft.taint, DamageSourceThaumcraft.tentacle,
                    DamageSourceThaumcraft.swarm, DamageSourceThaumcraft.dissolve
            };
            for (DamageSource damageSource : sources) {
                RandomDamage.addDamageSource(DamageSourceFactory.getSimpleFactory(damageSource));
            }
            RandomDamage.addDamageSource((source, target) -> target instanceof EntityLivingBase
                    ? DamageSourceThaumcraft.causeSwarmDamage((EntityLivingBase) target)
                    : DamageSource.field_76377_j);
            RandomDamage.addDamageSource((source, target) -> target instanceof EntityLivingBase
                    ? DamageSourceThaumcraft.causeTentacleDamage((EntityLivingBase) target)
                    : DamageSource.field_76377_j);
        }
    }

    /**
     * Adds the entry to SkillManager only when its name is not yet known there, but always places
     * it in the tree. A name already taken therefore skips the SkillManager step, and the tree
     * still gets this entry. Parent names are mapped one by one through getSkill into the parent
     * array passed to RegisterPart.
     */
    private static void register(ISkillTreeEntry entry, String name, SkillTrees page, int x, int y, SkillPointTypes point, String... parents) {
        if (SkillManager.instance.getSkill(name) == null) {
            SkillManager.instance.registerSkillTreeEntry(entry, name);
        }
        SkillTreeManager.instance.RegisterPart(entry, x, y, page, point, Arrays.stream(parents).map(part -> SkillManager.instance.getSkill(part)).toArray(ISkillTreeEntry[]::new));
    }

    /**
     * Accepts shapes, components, modifiers and talents alike through Object. It proceeds only
     * when the entry is both an ISkillTreeEntry and an ISpellName, so that getSpellName supplies
     * the skill name. Anything else, null included, is logged and skipped without throwing.
     */
    private static void register(Object entry, SkillTrees page, int x, int y, SkillPointTypes point, String... parents) {
        if (entry instanceof ISkillTreeEntry && entry instanceof ISpellName) {
            register((ISkillTreeEntry) entry, ((ISpellName) entry).getSpellName(), page, x, y, point, parents);
        } else {
            AM2PG.LOG.error("Can't register " + entry);
        }
    }

    /**
     * Default placement for entries without a set tree position: the Offense page,
     * Integer.MIN_VALUE for x and y, SILVER points and no parents.
     */
    private static void register(Object entry) {
        register(entry, SkillTrees.Offense, Integer.MIN_VALUE, Integer.MIN_VALUE, SkillPointTypes.SILVER);
    }
}
