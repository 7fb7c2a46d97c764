/*
 * As an IClassTransformer it is handed each class's bytes as the class loads. For a fixed set of
 * class names from Minecraft and several other mods, it passes the bytes to a matching
 * ClassTransformerBase subclass, whose transform() returns the rewritten class. The public
 * transform finds that transformer through the private overload. Classes with no match, or whose
 * match is switched off by PGConfig, come back as the same array untouched. Some cases read
 * PGConfig flags at that moment, so those values must already be set before the target class
 * loads.
 */
package obdadex.am2playground.preloader;

import obdadex.am2playground.preloader.transformers.aether.InventoryAccessoriesTransformer;
import obdadex.am2playground.preloader.transformers.aether.PlayerAetherRendererTransformer;
import obdadex.am2playground.preloader.transformers.am2.AMArmorTransformer;
import obdadex.am2playground.preloader.transformers.am2.AMArmorTransformerSpecial;
import obdadex.am2playground.preloader.transformers.am2.AMClientEventHandlerTransformer;
import obdadex.am2playground.preloader.transformers.am2.AMIngameGUITransformer;
import obdadex.am2playground.preloader.transformers.am2.AMPacketProcessorServerTransformer;
import obdadex.am2playground.preloader.transformers.am2.AMParticleIconsTransformer;
import obdadex.am2playground.preloader.transformers.am2.AffinityDataTransformer;
import obdadex.am2playground.preloader.transformers.am2.AffinityHelperTransformer;
import obdadex.am2playground.preloader.transformers.am2.ArmorHelperTransformer;
import obdadex.am2playground.preloader.transformers.am2.BlockManaBatteryTransformer;
import obdadex.am2playground.preloader.transformers.am2.ContainerInscriptionTableTransformer;
import obdadex.am2playground.preloader.transformers.am2.EntitySpellProjectileTransformer;
import obdadex.am2playground.preloader.transformers.am2.EntityUtilitiesTransformer;
import obdadex.am2playground.preloader.transformers.am2.ExtendedPropertiesTransformer;
import obdadex.am2playground.preloader.transformers.am2.GuiArcaneCompendiumTransformer;
import obdadex.am2playground.preloader.transformers.am2.GuiArmorImbuerTransformer;
import obdadex.am2playground.preloader.transformers.am2.ItemNatureGuardianSickleTransformer;
import obdadex.am2playground.preloader.transformers.am2.PlayerTrackerTransformer;
import obdadex.am2playground.preloader.transformers.am2.SkillDataTransformer;
import obdadex.am2playground.preloader.transformers.am2.SkillTreeManagerTransformer;
import obdadex.am2playground.preloader.transformers.am2.SlowTransformer;
import obdadex.am2playground.preloader.transformers.am2.SpellHelperTransformer;
import obdadex.am2playground.preloader.transformers.am2.SpellUtilsTransformer;
import obdadex.am2playground.preloader.transformers.am2.SummonTransformer;
import obdadex.am2playground.preloader.transformers.am2.TileEntityArcaneDeconstructorTransformer;
import obdadex.am2playground.preloader.transformers.am2.TileEntityCraftingAltarTransformer;
import obdadex.am2playground.preloader.transformers.am2.TileEntityInscriptionTableTransformer;
import obdadex.am2playground.preloader.transformers.am2.TileEntityLecternTransformer;
import obdadex.am2playground.preloader.transformers.am2.TileEntityObeliskTransformer;
import obdadex.am2playground.preloader.transformers.bloodmagic.BloodMagicSpellHelperTransformer;
import obdadex.am2playground.preloader.transformers.botania.ItemMonocleTransformer;
import obdadex.am2playground.preloader.transformers.forbiddenmagic.ManaStaffUpdateTransformer;
import obdadex.am2playground.preloader.transformers.forbiddenmagic.ManaWandUpdateTransformer;
import obdadex.am2playground.preloader.transformers.lotr.LOTREventHandlerTransformer;
import obdadex.am2playground.preloader.transformers.minecraft.EntityLivingBaseTransformer;
import obdadex.am2playground.preloader.transformers.thaumcraft.ClientTickEventsFMLTransformer;
import obdadex.am2playground.preloader.transformers.thaumcraft.CommandThaumcraftTransformer;
import obdadex.am2playground.preloader.transformers.thaumcraft.ItemWandCastingTransformer;
import obdadex.am2playground.preloader.transformers.thaumcraft.ResearchManagerTransformer;
import obdadex.am2playground.preloader.transformers.tinkersconstruct.TravelGearTransformer;
import obdadex.am2playground.preloader.transformers.witchery.ItemMysticBranchTransformer;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.handlers.PGConfig;
import obdadex.fasmtel.transformers.ClassTransformerBase;

import net.minecraft.launchwrapper.IClassTransformer;

/**
 * The class holds no state, so one instance can serve every class load.
 */
public class PGClassTransformer implements IClassTransformer {

	@Override
	public byte[] transform(String name, String transformedName, byte[] basicClass)
	{
        // Only the untransformed name is used for lookup, and transformedName is ignored here.
        ClassTransformerBase transformer = transform(name, basicClass);
        // Null is the common case, since every loaded class passes through here. Returning the
        // input array leaves the class exactly as it was.
        if (transformer == null) return basicClass;
        // The transformer was built around basicClass, so transform() takes no arguments and
        // returns the replacement bytes.
        return  transformer.transform();
	}

    /**
     * This overload is picked by arity. It maps a class name to a new transformer over that
     * class's bytes, or to null to leave the class alone. Matching is exact string equality, so a
     * name must agree in package, case and spelling in full.
     */
    private ClassTransformerBase transform(String name, byte[] basicClass) {

        switch (name) {
            case "net.minecraft.entity.EntityLivingBase":
                // Minecraft's EntityLivingBase is patched only when PGConfig.fixAM2Potions is
                // true; when it is false the class loads unchanged.
                return PGConfig.fixAM2Potions ? new EntityLivingBaseTransformer(basicClass) : null;

            // AM2 transformers
            case "am2.guis.AMIngameGUI":
                // Each AM2 class below gets its own transformer unconditionally, built fresh for
                // this one load with that class's bytes.
                return new AMIngameGUITransformer(basicClass);
            case "am2.network.AMPacketProcessorServer":
                return new AMPacketProcessorServerTransformer(basicClass);
            case "am2.playerextensions.AffinityData":
                return new AffinityDataTransformer(basicClass);
            case "am2.affinity.AffinityHelper":
                return new AffinityHelperTransformer(basicClass);
            case "am2.spell.SkillTreeManager":
                return new SkillTreeManagerTransformer(basicClass);
            case "am2.spell.SpellHelper":
                return new SpellHelperTransformer(basicClass);
            case "am2.playerextensions.ExtendedProperties":
                return new ExtendedPropertiesTransformer(basicClass);
            case "am2.blocks.tileentities.TileEntityLectern":
                return new TileEntityLecternTransformer(basicClass);
            case "am2.utility.EntityUtilities":
                return new EntityUtilitiesTransformer(basicClass);
            case "am2.containers.ContainerInscriptionTable":
                return new ContainerInscriptionTableTransformer(basicClass);
            case "am2.blocks.tileentities.TileEntityCraftingAltar":
                return new TileEntityCraftingAltarTransformer(basicClass);
            case "am2.blocks.tileentities.TileEntityInscriptionTable":
                return new TileEntityInscriptionTableTransformer(basicClass);
            case "am2.blocks.tileentities.TileEntityArcaneDeconstructor":
                return new TileEntityArcaneDeconstructorTransformer(basicClass);
            case "am2.armor.ArmorHelper":
                return new ArmorHelperTransformer(basicClass);
            case "am2.guis.GuiArmorImbuer":
                return new GuiArmorImbuerTransformer(basicClass);
            case "am2.items.ItemNatureGuardianSickle":
                return new ItemNatureGuardianSickleTransformer(basicClass);
            case "am2.spell.components.Slow":
                return new SlowTransformer(basicClass);
            case "am2.spell.components.Summon":
                return new SummonTransformer(basicClass);
            case "am2.entities.EntitySpellProjectile":
                return new EntitySpellProjectileTransformer(basicClass);
            case "am2.playerextensions.SkillData":
                return new SkillDataTransformer(basicClass);
            case "am2.PlayerTracker":
                // PlayerTracker depends on the configured AM2 variant. It is transformed only when
                // PGConfig.AM_VERSION is EnumAM2.TCLProject; otherwise null keeps it as loaded.
                return PGConfig.AM_VERSION == EnumAM2.TCLProject ? new PlayerTrackerTransformer(basicClass) : null;
            case "am2.blocks.BlockManaBattery":
                return new BlockManaBatteryTransformer(basicClass);
            case "am2.blocks.tileentities.TileEntityObelisk":
                return new TileEntityObeliskTransformer(basicClass);
            case "am2.particles.AMParticleIcons":
                return new AMParticleIconsTransformer(basicClass);
            case "am2.spell.SpellUtils":
                return new SpellUtilsTransformer(basicClass);
            case "am2.guis.GuiArcaneCompendium":
                return new GuiArcaneCompendiumTransformer(basicClass);
            case "am2.armor.AMArmor":
                // AMArmor is transformed regardless of the Botania flags that gate the armor
                // classes listed after it.
                return new AMArmorTransformer(basicClass);
            // These four names fall through to one return, so they share AMArmorTransformerSpecial
            // and the same gate, which needs both Botania flags true. For example, ItemEnderBoots
            // with botaniaPreload true but botaniaPhantomInkAMArmor false yields null and keeps
            // its original bytes.
            case "am2.armor.ItemEarthGuardianArmor":
            case "am2.armor.ItemEnderBoots":
            case "am2.armor.ItemFireGuardianEars":
            case "am2.armor.ItemWaterGuardianOrbs":
                return PGConfig.botaniaPreload && PGConfig.botaniaPhantomInkAMArmor ?
                        new AMArmorTransformerSpecial(basicClass) : null;
            case "am2.AMClientEventHandler":
                return new AMClientEventHandlerTransformer(basicClass);

            // Aether transformers
            case "com.gildedgames.the_aether.inventory.InventoryAccessories":
                // Aether classes are matched by their full package names. If that mod is absent
                // these names never load, so the cases are never reached.
                return new InventoryAccessoriesTransformer(basicClass);
            case "com.gildedgames.the_aether.client.renders.entity.PlayerAetherRenderer":
                return new PlayerAetherRendererTransformer(basicClass);

            // Botania transformers
            case "vazkii.botania.common.item.equipment.bauble.ItemMonocle":
                // ItemMonocle is transformed with no config check, unlike the armor cases gated on
                // the Botania flags.
                return new ItemMonocleTransformer(basicClass);
            case "vazkii.botania.api.item.IPhantomInkable":
                // IPhantomInkable is listed but returns null, so it passes through unchanged
                // exactly as an unlisted name would.
                return null;

            // BloodMagic transformers
            case "WayofTime.alchemicalWizardry.common.spell.complex.effect.SpellHelper":
                // Blood Magic has its own class named SpellHelper. The full package name keeps it
                // apart from the AM2 case for am2.spell.SpellHelper.
                return new BloodMagicSpellHelperTransformer(basicClass);

            // Thaumcraft transformers
            case "thaumcraft.client.lib.ClientTickEventsFML":
                // The Thaumcraft cases, like those for Forbidden Magic, LOTR, Tinkers' Construct
                // and Witchery below, apply unconditionally whenever their class loads.
                return new ClientTickEventsFMLTransformer(basicClass);
            case "thaumcraft.common.lib.research.ResearchManager":
                return new ResearchManagerTransformer(basicClass);
            case "thaumcraft.common.lib.events.CommandThaumcraft":
                return new CommandThaumcraftTransformer(basicClass);
            case "thaumcraft.common.items.wands.ItemWandCasting":
                return new ItemWandCastingTransformer(basicClass);

            // Forbidden Magic
            case "fox.spiteful.forbidden.items.wands.ManaWandUpdate":
                // ManaWandUpdate and ManaStaffUpdate share a package but get separate transformer
                // classes.
                return new ManaWandUpdateTransformer(basicClass);
            case "fox.spiteful.forbidden.items.wands.ManaStaffUpdate":
                return new ManaStaffUpdateTransformer(basicClass);

            // LOTR
            case "lotr.common.LOTREventHandler":
                return new LOTREventHandlerTransformer(basicClass);

            // Tinker's Construct
            case "tconstruct.armor.items.TravelGear":
                return new TravelGearTransformer(basicClass);

            // Witchery
            case "com.emoniph.witchery.item.ItemMysticBranch":
                // There is no PGCompat check here; the case applies whenever this class is loaded.
                return new ItemMysticBranchTransformer(basicClass);

            // Every other class returns null and is left as loaded.
            default:
                return null;
        }
    }
}
