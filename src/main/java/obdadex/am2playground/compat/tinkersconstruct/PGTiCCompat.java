/*
 * Adds a sunstone alloy material and its molten fluid to Tinkers' Construct, and registers related
 * recipes and modifiers. init first registers the bucket item, then the fluid with its block,
 * smeltery type, bucket and part casts. After that come melting recipes, the tool material and its
 * part mappings, table-casting recipes and three modifiers, and last the event handlers. The
 * fluid's type must be registered before FluidType.getFluidType is called for it, so
 * regTinkersFluid runs before the melting lines. Some melting recipes depend on PGCompat flags for
 * other mods.
 */
package obdadex.am2playground.compat.tinkersconstruct;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.PGCompatBase;
import obdadex.am2playground.compat.tinkersconstruct.modifiers.AModMagitechGoggles;
import obdadex.am2playground.compat.tinkersconstruct.modifiers.AModTrueSight;
import obdadex.am2playground.items.ItemFilledBucket;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.utils.handlers.PGConfig;

import am2.blocks.BlocksCommonProxy;
import am2.items.ItemsCommonProxy;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import tconstruct.TConstruct;
import tconstruct.library.TConstructRegistry;
import tconstruct.library.client.TConstructClientRegistry;
import tconstruct.library.crafting.FluidType;
import tconstruct.library.crafting.ModifyBuilder;
import tconstruct.library.crafting.PatternBuilder;
import tconstruct.library.crafting.Smeltery;
import tconstruct.library.modifier.ItemModifier;
import tconstruct.library.tools.ToolMaterial;
import tconstruct.library.util.IPattern;
import tconstruct.modifiers.tools.ModExtraModifier;
import tconstruct.smeltery.TinkerSmeltery;
import tconstruct.smeltery.blocks.TConstructFluid;
import tconstruct.tools.TinkerTools;
import tconstruct.weaponry.TinkerWeaponry;

public final class PGTiCCompat extends PGCompatBase {

    public static final PGTiCCompat INSTANCE = new PGTiCCompat();

    /**
     * Its temperature of 1400 is also passed as the smeltery fluid type's temperature in
     * regTinkersFluid.
     */
    public static final Fluid sunstoneAlloyMolten = new Fluid("sunstonealloy.molten").setDensity(6000).setViscosity(27000).setTemperature(1400);

    /**
     * Created in a static initializer so the item exists before init registers it; metadata 0 is
     * the filled bucket of sunstoneAlloyMolten.
     */
    public static final Item buckets;

    static {
        buckets = new ItemFilledBucket();
    }

    /**
     * Its materialName, attack and durability fields are read later by regTinkersMat and regCraft.
     */
    public static final ToolMaterial sunstoneAlloy = new ToolMaterial("am2pg/sunstone_alloy",
            "material.sunstone_alloy", 5, 800, 1200, 4,
            2.25F, 2, 0.0F, EnumChatFormatting.GOLD.toString(), 0xFFA500);

    private PGTiCCompat() {
    }

    @Override
    public void init() {
        PGItems.register(buckets);

        // The smeltery renders this fluid as metadata 8 of the AMOres block. 800 is the
        // solidification delay for the bucket and part casts, and the configured material ID is
        // used for the cast parts.
        regTinkersFluid(sunstoneAlloyMolten, Material.field_151587_i, BlocksCommonProxy.AMOres, 8,
                new ItemStack(buckets, 1, 0), 800, PGConfig.sunstoneAlloyID);
        // This lookup succeeds only because regTinkersFluid just registered the type under the
        // fluid's name.
        FluidType ssa = FluidType.getFluidType(sunstoneAlloyMolten);
        // A shard melts into 72 units, half of the 144 used per ingot in regCasting. The armor
        // pieces use larger amounts and a higher melting offset.
        regMelting(ssa, new ItemStack(TinkerTools.toolShard, 1, PGConfig.sunstoneAlloyID), 0, 72);
        regMelting(ssa, new ItemStack(PGItems.sunstoneAlloyArmorSet[0]), 150, 720);
        regMelting(ssa, new ItemStack(PGItems.sunstoneAlloyArmorSet[1]), 200, 1152);
        regMelting(ssa, new ItemStack(PGItems.sunstoneAlloyArmorSet[2]), 200, 1008);
        regMelting(ssa, new ItemStack(PGItems.sunstoneAlloyArmorSet[3]), 150, 576);
        // The wand cap and ring melt back into the alloy only when the mods that make those items
        // usable are loaded.
        if (PGCompat.thaumcraftLoaded)
            regMelting(ssa, new ItemStack(PGItems.wandCap, 1, ItemWandCap.Caps.sun.ordinal()), 150, 720);
        if (PGCompat.baublesLoaded || PGCompat.travellersgearLoaded || PGCompat.aetherLoaded)
            regMelting(ssa, new ItemStack(PGItems.hellRing), 150, 576);

        // The bow draw speed is passed as 14 - 4 = 10.
        regTinkersMat(sunstoneAlloy, PGConfig.sunstoneAlloyID, 14 - 4);
        regCraft(sunstoneAlloy, PGItems.resource(ItemResource.Types.sunstoneAlloy), PGConfig.sunstoneAlloyID);

        // Either 1332 molten gold or 666 molten alubrass poured over item ore meta 6 gives one
        // sunstone alloy. The true flag consumes the ore item used as the cast.
        TConstruct.tableCasting.addCastingRecipe(PGItems.resource(ItemResource.Types.sunstoneAlloy),
                new FluidStack(TinkerSmeltery.moltenGoldFluid, 1332),
                new ItemStack(ItemsCommonProxy.itemOre, 1, 6), true, 800);
        TConstruct.tableCasting.addCastingRecipe(PGItems.resource(ItemResource.Types.sunstoneAlloy),
                new FluidStack(TinkerSmeltery.moltenAlubrassFluid, 666),
                new ItemStack(ItemsCommonProxy.itemOre, 1, 6), true, 800);
        // 1000 molten ender over the given vanilla item casts moonlight hide, with a short delay
        // of 100.
        TConstruct.tableCasting.addCastingRecipe(PGItems.resource(ItemResource.Types.moonlightHide),
                new FluidStack(TinkerSmeltery.moltenEnderFluid, 1000),
                new ItemStack(Items.field_151116_aA), true, 100);

        // The Pure modifier is applied with essence meta 10 through a ModExtraModifier keyed
        // "AM2PG_Pure".
        regMod("AM2PG_Pure", new ItemStack(ItemsCommonProxy.essence, 1, 10));
        regMod(new AModMagitechGoggles());
        regMod(new AModTrueSight());

        // Event handlers are registered last, once the material they compare against is
        // registered.
        PGTiCEvents.init();
    }

    private static void regMelting(FluidType fluid, ItemStack stack, int meltingDiff, int fluidAmount) {
        Smeltery.addMelting(fluid, stack, meltingDiff, fluidAmount);
    }

    /**
     * The Forge fluid is registered first so that the block, fluid type, bucket and casts can all
     * refer to it.
     */
    private static void regTinkersFluid(Fluid fluid, Material liquidMaterial, Block inSmelteryRender, int meta, ItemStack filledBucket, int solidificationDelay, int castingID) {
        FluidRegistry.registerFluid(fluid);
        regFluidBlock(fluid, liquidMaterial);

        FluidType.registerFluidType(fluid.getName(), inSmelteryRender, meta, fluid.getTemperature(), fluid, true);

        regBucket(fluid, filledBucket, solidificationDelay);
        regCasting(fluid, solidificationDelay, castingID);
    }

    /**
     * Block and registry names both derive from getTinkersFluidName. The block and fluid are
     * linked in both directions so that either can find the other.
     */
    private static void regFluidBlock(Fluid fluid, Material liquidMaterial) {
        String fluidName = ItemFilledBucket.getTinkersFluidName(fluid);
        String blockName = "fluid.molten." + fluidName;

        TConstructFluid block = new TConstructFluid(fluid, liquidMaterial, "liquid_" + fluidName);
        block.func_149663_c(blockName);
        GameRegistry.registerBlock(block, blockName);

        fluid.setBlock(block);
        block.setFluid(fluid);
    }

    private static void regBucket(Fluid fluid, ItemStack filledBucket, int delay) {
        // If an empty bucket can already be filled with 1000 of this fluid, a container is already
        // registered, so registration stops. Otherwise a 1000-unit bucket container and a casting
        // recipe that fills an empty bucket are added.
        if (FluidContainerRegistry.fillFluidContainer(new FluidStack(fluid, 1000), new ItemStack(Items.field_151133_ar)) != null) return;

        FluidContainerRegistry.registerFluidContainer(new FluidContainerRegistry.FluidContainerData(
                new FluidStack(fluid, 1000), filledBucket, new ItemStack(Items.field_151133_ar)
        ));
        TConstruct.tableCasting.addCastingRecipe(filledBucket, new FluidStack(fluid, 1000), new ItemStack(Items.field_151133_ar), true, delay);
    }

    private static void regCasting(Fluid fluid, int delay, int castingID) {
        // Pattern slots with no output item are skipped.
        for (int pattern = 0; pattern < TinkerTools.patternOutputs.length; pattern++) {
            if (TinkerTools.patternOutputs[pattern] == null) continue;

            // Metal pattern metadata is the pattern index plus one.
            ItemStack cast = new ItemStack(TinkerSmeltery.metalPattern, 1, pattern + 1);
            // Pouring 144 alubrass or 288 gold over a part of this type, at any metadata (32767),
            // makes the metal pattern.
            TConstruct.tableCasting.addCastingRecipe(cast, new FluidStack(TinkerSmeltery.moltenAlubrassFluid, 144), new ItemStack(TinkerTools.patternOutputs[pattern], 1, 32767), delay);
            TConstruct.tableCasting.addCastingRecipe(cast, new FluidStack(TinkerSmeltery.moltenGoldFluid, 288), new ItemStack(TinkerTools.patternOutputs[pattern], 1, 32767), delay);

            // Fluid per part is pattern cost × 144 / 2, so cost 1 gives 72 and cost 8 gives 576.
            // Melting that part returns the same amount, so casting and melting are symmetric.
            int fluidAmount = (((IPattern) TinkerSmeltery.metalPattern).getPatternCost(cast) * 144) / 2;
            ItemStack metalCast = new ItemStack(TinkerTools.patternOutputs[pattern], 1, castingID);
            TConstruct.tableCasting.addCastingRecipe(metalCast, new FluidStack(fluid, fluidAmount), cast, delay);
            regMelting(FluidType.getFluidType(fluid), metalCast, 0, fluidAmount);
        }
    }

    /**
     * Registers the material for tool parts and shards under the given ID. Bow and arrow stats are
     * added only when the Weaponry pulse is loaded: the bow gets 1 + attack, and arrow mass is
     * durability / 500. The client render mapping uses the "tinker" texture domain.
     */
    private static void regTinkersMat(ToolMaterial mat, int id, int bowDrawSpeed) {
        TConstructRegistry.addtoolMaterial(id, mat);
        TConstructRegistry.addDefaultToolPartMaterial(id);
        TConstructRegistry.addDefaultShardMaterial(id);
        if (TConstruct.pulsar.isPulseLoaded("Tinkers' Weaponry")) {
            TConstructRegistry.addBowMaterial(id, bowDrawSpeed, 1 + mat.attack);
            TConstructRegistry.addArrowMaterial(id, mat.durability / 500f, 0.1f);
        }

        TConstructClientRegistry.addMaterialRenderMapping(id, "tinker", mat.materialName, true);
    }

    /**
     * Makes the resource item a full material worth 2 for part building, with this material's
     * shard and rod stacks.
     */
    private static void regCraft(ToolMaterial mat, ItemStack resource, int id) {
        PatternBuilder.instance.registerFullMaterial(resource, 2, mat.materialName,
                new ItemStack(TinkerTools.toolShard, 1, id), new ItemStack(TinkerTools.toolRod, 1, id), id);

        for (int i = 0; i < TinkerTools.patternOutputs.length; i++) {
            if (TinkerTools.patternOutputs[i] == null) continue;
            // Tool patterns are mapped at i + 1, while Weaponry patterns below use i directly.
            TConstructRegistry.addPartMapping(TinkerTools.woodPattern, i + 1, id, new ItemStack(TinkerTools.patternOutputs[i], 1, id));
        }
        if (TConstruct.pulsar.isPulseLoaded("Tinkers' Weaponry")) {
            for (int i = 0; i < TinkerWeaponry.patternOutputs.length; i++) {
                TConstructRegistry.addPartMapping(TinkerWeaponry.woodPattern, i, id, new ItemStack(TinkerWeaponry.patternOutputs[i], 1, id));
            }
        }
    }

    private static void regMod(ItemModifier mod) {
        ModifyBuilder.registerModifier(mod);
    }

    /**
     * Wraps the varargs recipe in a ModExtraModifier under the given key.
     */
    private static void regMod(String key, ItemStack... recipe) {
        regMod(new ModExtraModifier(recipe, key));
    }

}
