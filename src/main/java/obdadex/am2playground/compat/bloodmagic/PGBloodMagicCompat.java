/*
 * Ties this mod into Blood Magic through the shared compat phases. init registers the vinteum
 * crystal and copies Blood Magic's altar and rune blocks into static fields, and postInit
 * registers the altar recipes after that. isDeaf is a standalone check other code can call on any
 * living entity.
 */
package obdadex.am2playground.compat.bloodmagic;

import WayofTime.alchemicalWizardry.AlchemicalWizardry;
import WayofTime.alchemicalWizardry.ModBlocks;

import obdadex.am2playground.compat.PGCompatBase;
import obdadex.am2playground.compat.bloodmagic.recipes.RecipesBloodMagic;
import obdadex.am2playground.items.ItemVinteumCrystal;
import obdadex.am2playground.items.PGItems;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;

public final class PGBloodMagicCompat extends PGCompatBase {

    /**
     * The single instance; the private constructor keeps any other from being made.
     */
    public static final PGBloodMagicCompat INSTANCE = new PGBloodMagicCompat();

    /**
     * Built when the class loads, but registered only when init runs.
     */
    public static final Item vinteumCrystal = new ItemVinteumCrystal();

    public static Block blockAltar;
    public static Block bloodRune;
    public static Block speedRune;
    public static Block efficiencyRune;
    public static Block runeOfSacrifice;
    public static Block runeOfSelfSacrifice;

    private PGBloodMagicCompat() {
    }

    /**
     * Copies the block references. Every field here stays null until this method runs, so read
     * them only afterwards.
     */
    @Override
    public void init(){
        PGItems.registerCompat(vinteumCrystal);
        blockAltar = ModBlocks.blockAltar;
        bloodRune = ModBlocks.bloodRune;
        speedRune = ModBlocks.speedRune;
        efficiencyRune = ModBlocks.efficiencyRune;
        runeOfSacrifice = ModBlocks.runeOfSacrifice;
        runeOfSelfSacrifice = ModBlocks.runeOfSelfSacrifice;
    }

    /**
     * Runs after init, so anything registered there is in place before the recipe is added.
     */
    @Override
    public void postInit(){
        RecipesBloodMagic.init();
    }

    /**
     * Checks if the entity has Blood Magic's deafness effect on
     */
    public static boolean isDeaf(EntityLivingBase e) {
        // True while Blood Magic's deafness potion is active on the entity.
        return e.func_70644_a(AlchemicalWizardry.customPotionDeaf);
    }
}
