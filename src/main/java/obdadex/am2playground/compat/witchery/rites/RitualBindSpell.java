/*
 * Defines the spell-binding rite: it consumes the listed items, any spell item and altar power,
 * then on the server offers the sacrificed spell stack to each player standing near the circle. A
 * player under the configured spell limit gets it stored as an unbound spell in their
 * WitcherySpellProperties, ready for bindSpell; anyone at the limit is warned and given a potion
 * effect instead. The spell item is then dropped back at the circle.
 */
package obdadex.am2playground.compat.witchery.rites;

import obdadex.am2playground.compat.witchery.properties.WitcherySpellProperties;
import obdadex.am2playground.compat.witchery.rites.sacrifices.SacrificeWildcardItem;
import obdadex.am2playground.utils.handlers.PGConfig;

import am2.items.ItemsCommonProxy;

import com.emoniph.witchery.Witchery;
import com.emoniph.witchery.blocks.BlockCircle;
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

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.DamageSource;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

public class RitualBindSpell extends RitualBase {
    
    public RitualBindSpell() {
        // OreDictionary.WILDCARD_VALUE as the damage value lets a spell item with any metadata
        // satisfy the spell sacrifice.
        super(new RiteBindSpell(),
                "bindSpell",
                new SacrificeMultiple(new Sacrifice[] {
                        new SacrificeItem(new ItemStack[] {new ItemStack(ItemsCommonProxy.itemOre, 1, 3), new ItemStack(Witchery.Items.GENERIC, 1, 11)}),
                        new SacrificeWildcardItem(new ItemStack(ItemsCommonProxy.spell, 1, OreDictionary.WILDCARD_VALUE)),
                        new SacrificePower(5000, 20)}),
                EnumSet.noneOf(RitualTraits.class),
                new Circle[] {new Circle(0, 16, 0), new Circle(28, 0, 0)});
    }
    
    /**
     * The rite adds a single step, so all of its work happens in StepBindSpell.
     */
    private static class RiteBindSpell extends Rite {
        
        public void addSteps(ArrayList<RitualStep> steps, int i) {
            steps.add(new StepBindSpell());
        }
        
        private static class StepBindSpell extends RitualStep {
            
            /**
             * Horizontal half-width of the box searched for players; a circle at (100, 64, 100)
             * covers x and z 97 to 103 and y 64 to 66.
             */
            private final int radius = 3;
            
            public StepBindSpell() {
                super(false);
            }
            
            public Result process(World world, int posX, int posY, int posZ, long ticks, BlockCircle.TileEntityCircle.ActivatedRitual ritual) {
                // Only ticks divisible by 20 do work, so ticks 0 and 20 proceed while 1 to 19
                // return STARTING and leave the step unfinished.
                if (ticks % 20L != 0L) return Result.STARTING;
                // Client side
                if (world.field_72995_K) {
                    // The client ends the step at once; giving the spell, chat messages, effects
                    // and the item drop happen only on the server.
                    return Result.COMPLETED;
                }
                // Server side
                // Get the spell
                ItemStack spell = ((SacrificedItem) ritual.sacrificedItems.get(ritual.sacrificedItems.size() - 1)).itemstack;
                // Give the spell to all players in range
                AxisAlignedBB bounds = AxisAlignedBB.func_72330_a(posX - radius, posY, posZ - radius, posX + radius, posY + 2, posZ + radius);
                // Each player in the box is handled on their own, so some may receive the spell
                // while others are refused.
                for (EntityPlayer p : world.func_72872_a(EntityPlayer.class, bounds)) {
                    // Deal zero magic damage to the player
                    p.func_70097_a(DamageSource.field_76376_m, 0);
                    // Get the spell data
                    WitcherySpellProperties props = WitcherySpellProperties.get(p);
                    // Player has reached the spell limit so give them a debuff
                    if (props.getSize() >= PGConfig.witcherySpellLimit) {
                        // With a limit of 5, a player holding 5 bound spells ends up here; getSize
                        // counts only bound spells, not a pending unbound one.
                        p.func_146105_b(new ChatComponentText(StatCollector.func_74837_a("am2pg.chatmsg.witchery.spellLimit", PGConfig.witcherySpellLimit)));
                        // The effect lasts 120 ticks, six seconds, at amplifier 0, its lowest
                        // level.
                        p.func_70690_d(new PotionEffect(Potion.field_76431_k.field_76415_H, 120, 0));
                        SoundEffect.DAMAGE_HIT.playAtPlayer(world, p);
                    }
                    // Give this spell to the player
                    else {
                        // setSpell stores this reference as given, replacing any earlier unbound
                        // spell, so every eligible player holds the same ItemStack object.
                        props.setSpell(spell);
                        SoundEffect.NOTE_SNARE.playAtPlayer(world, p);
                    }
                }
                // Drop the item back onto the floor
                EntityItem ei = new EntityItem(world, posX, posY, posZ, spell);
                // Spawned even when no player was in range or every player was at the limit.
                world.func_72838_d(ei);
                // Fizz sound and huge-explosion particles at the circle centre mark the end of the
                // rite.
                ParticleEffect.HUGE_EXPLOSION.send(SoundEffect.RANDOM_FIZZ, world, posX, posY, posZ, 3D, 3D, 16);
                // The step therefore finishes on its first tick divisible by 20 on the server.
                return Result.COMPLETED;
            }
        }
    }
}
