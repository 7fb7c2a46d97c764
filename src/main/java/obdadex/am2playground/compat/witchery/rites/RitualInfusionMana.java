/*
 * A Witchery ritual that, once its circles are in place and its item and power sacrifices are met,
 * gives the mana infusion to the players standing near it. The rite has one step,
 * StepInfusionMana, which waits for a 20-tick boundary. On the server it then writes the infusion
 * id and charges into each nearby player's infusion NBT, plays a sound for each player and a burst
 * at the centre, and completes. The client side only completes the step.
 */
package obdadex.am2playground.compat.witchery.rites;

import obdadex.am2playground.compat.witchery.infusions.PGWitcheryInfusions;
import obdadex.am2playground.items.PGItems;

import com.emoniph.witchery.blocks.BlockCircle;
import com.emoniph.witchery.infusion.Infusion;
import com.emoniph.witchery.ritual.Circle;
import com.emoniph.witchery.ritual.Rite;
import com.emoniph.witchery.ritual.RitualStep;
import com.emoniph.witchery.ritual.RitualTraits;
import com.emoniph.witchery.ritual.Sacrifice;
import com.emoniph.witchery.ritual.SacrificeItem;
import com.emoniph.witchery.ritual.SacrificeMultiple;
import com.emoniph.witchery.ritual.SacrificePower;
import com.emoniph.witchery.util.ParticleEffect;
import com.emoniph.witchery.util.SoundEffect;

import java.util.ArrayList;
import java.util.EnumSet;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class RitualInfusionMana extends RitualBase {
    
    public RitualInfusionMana() {
        // Needs one Mana Infusion from the kettle and power.
        super(new RiteInfusionMana(),
                "infusionMana",
                new SacrificeMultiple(new Sacrifice[] {
                        new SacrificeItem(new ItemStack[] {new ItemStack(PGItems.witcheryInfusionMana)}),
                        new SacrificePower(5000, 20)}),
                EnumSet.noneOf(RitualTraits.class),
                new Circle[] {new Circle(16, 0, 0), new Circle(28, 0, 0)});
    }
    
    private static class RiteInfusionMana extends Rite {
        
        /**
         * Adds the same single step whatever the index.
         */
        public void addSteps(ArrayList<RitualStep> steps, int i) {
            steps.add(new StepInfusionMana());
        }
        
        private static class StepInfusionMana extends RitualStep {
            
            /**
             * Half-width of the search box: 3 blocks each way across, from the rite's level to 2
             * blocks above.
             */
            private final int radius = 3;
            // Charges a fresh infusion starts with, which are also its maximum.
            private final int charges = 10;
            
            public StepInfusionMana() {
                super(false);
            }
            
            public Result process(World world, int posX, int posY, int posZ, long ticks, BlockCircle.TileEntityCircle.ActivatedRitual ritual) {
                // Work happens only every 20th tick; other ticks keep the rite starting.
                if (ticks % 20L != 0L) return Result.STARTING;
                // Client side
                if (world.field_72995_K) {
                    // The client does no work; the players are changed on the server only.
                    return Result.COMPLETED;
                }
                // Server side: every player in range gets the infusion, replacing any other one
                AxisAlignedBB bounds = AxisAlignedBB.func_72330_a(posX - radius, posY, posZ - radius, posX + radius, posY + 2, posZ + radius);
                for (EntityPlayer p : world.func_72872_a(EntityPlayer.class, bounds)) {
                    // Deal zero magic damage to the player
                    p.func_70097_a(DamageSource.field_76376_m, 0);
                    // The new id replaces the old infusion, and max charges and current energy are
                    // both set to 10, so the infusion starts full.
                    NBTTagCompound nbt = Infusion.getNBT(p);
                    nbt.func_74768_a(Infusion.INFUSION_ID, PGWitcheryInfusions.infusionMana.infusionID);
                    nbt.func_74768_a(Infusion.INFUSION_MAX_CHARGES, charges);
                    Infusion.setCurrentEnergy(p, charges);
                    SoundEffect.NOTE_SNARE.playAtPlayer(world, p);
                }
                // Plays once per run at the rite's centre, even if no player was in range.
                ParticleEffect.HUGE_EXPLOSION.send(SoundEffect.RANDOM_FIZZ, world, posX, posY, posZ, 3D, 3D, 16);
                // Completed after a single pass, so each ritual gives the infusion once.
                return Result.COMPLETED;
            }
        }
    }
}
