/*
 * Spell component that, for a player caster, calls the targeted block's func_149727_a, passing the
 * caster's func_70040_Z vector as the three hit values. For an EntityLiving target, it calls
 * func_70642_aH and then returns the result of func_130002_c with the caster. When
 * world.field_72995_K is set, the block branch also draws the block's bounds as a wireframe of
 * blockdust particles. It does this through drawCube, which splits the box into edges and hands
 * each edge to drawLine. Other casters or targets make both methods return false.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.utils.handlers.PGPower;

import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class Trigger extends AbstractComponent {

    public Trigger(int metadata) {
        // The string built from PGPower.COSMIC.ID() and the 1500 after it are passed in that order
        // among the recipe entries.
        super("Trigger", metadata, 40, 0, 0f, EnumSet.of(Affinity.NONE),
                new ItemStack(ItemsCommonProxy.rune, 1, 5),
                "E:" + PGPower.COSMIC.ID(), 1500,
                new ItemStack(Blocks.field_150471_bO)
        );
    }

    @Override
    public boolean applyEffectBlock
            (
                    ItemStack stack,
                    World world,
                    int blockX,
                    int blockY,
                    int blockZ,
                    int blockFace,
                    double impactX, double impactY, double impactZ,
                    EntityLivingBase caster
            ) {
        // func_72899_e must accept the coordinates before the block is read. Otherwise nothing
        // happens and false is returned.
        if (caster instanceof EntityPlayer && world.func_72899_e(blockX, blockY, blockZ)) {
            Block block = world.func_147439_a(blockX, blockY, blockZ);
            Vec3 vec = caster.func_70040_Z();
            // Side 0 is passed whatever blockFace is, and each look-vector component is cast to
            // float.
            block.func_149727_a(world, blockX, blockY, blockZ, (EntityPlayer) caster, 0, (float) vec.field_72450_a, (float) vec.field_72448_b, (float) vec.field_72449_c);
            if(world.field_72995_K) {
                // Temporarily zeroed while the block outline particles are spawned
                float temp = block.field_149763_I;
                block.field_149763_I = 0f;
                // The particle name embeds the id from func_149682_b and the metadata from
                // func_72805_g; for example, id 1 with metadata 0 gives "blockdust_1_0". Max
                // bounds are passed before min bounds, with 4 steps per edge.
                drawCube("blockdust_"+Block.func_149682_b(block)+"_"+world.func_72805_g(blockX, blockY, blockZ),
                        world, blockX, blockY, blockZ, block.func_149753_y(), block.func_149669_A(), block.func_149693_C(),
                        block.func_149704_x(), block.func_149665_z(), block.func_149706_B(), 4);
                block.field_149763_I = temp;
            }
            return true;
        }
        return false;
    }

    private void drawCube(String particleType, World world, double blockX, double blockY, double blockZ,
                          double maxX, double maxY, double maxZ,
                          double minX, double minY, double minZ, double steps) {
        // Each loop steps by the full extent, so it visits only the min and the max. For bounds 0
        // to 1, y takes 0, then 1, then stops at 2.
        for(double y = minY; y <= maxY; y += (maxY - minY)) {
            for(double z = minZ; z <= maxZ; z += maxZ - minZ) {
                // For each (y, z) pair, this draws the edge along x and the two vertical edges at
                // that z. Vertical edges do not depend on y, so each is drawn once per y value.
                drawLine(particleType, world,
                        blockX + minX, blockY + y, blockZ + z,
                        blockX + maxX, blockY + y, blockZ + z, steps);
                for(double x = minX; x <= maxX; x += (maxX - minX))
                    drawLine(particleType, world,
                            blockX + x, blockY + minY, blockZ + z,
                            blockX + x, blockY + maxY, blockZ + z, steps);
            }
            // Draws the two edges along z at this y, one for each x bound.
            for(double x = minX; x <= maxX; x += (maxX - minX))
                drawLine(particleType, world,
                        blockX + x, blockY + y, blockZ + minZ,
                        blockX + x, blockY + y, blockZ + maxZ, steps);
        }
    }

    private void drawLine(String particleType, World world, double x1, double y1, double z1, double x2, double y2, double z2, double steps) {
        // Each step is the edge length divided by steps. For an edge from 0 to 1 with 4 steps, the
        // step is 0.25, giving five points: 0, 0.25, 0.5, 0.75 and 1.
        double stepX = (x2 - x1)/steps, stepY = (y2 - y1)/steps, stepZ = (z2 - z1)/steps;
        for(double x = x1; x <= x2; x += stepX) {
            for(double y = y1; y <= y2; y += stepY) {
                for(double z = z1; z <= z2; z += stepZ) {
                    // Each particle is spawned with zero velocity.
                    world.func_72869_a(particleType,
                            x, y, z,
                            0, 0, 0);
                    // A zero step means the edge does not span this axis, so the loop runs once
                    // there instead of repeating at the same value.
                    if(stepZ == 0) break;
                }
                if(stepY == 0) break;
            }
            if(stepX == 0) break;
        }
    }

    @Override
    public boolean applyEffectEntity
            (
                    ItemStack stack,
                    World world,
                    EntityLivingBase caster,
                    Entity target
            ) {
        // Only EntityLiving targets are handled, and a player caster is needed to pass to
        // func_130002_c.
        if (caster instanceof EntityPlayer && target instanceof EntityLiving) {
            ((EntityLiving) target).func_70642_aH();
            // The spell reports success only when func_130002_c returns true.
            return target.func_130002_c((EntityPlayer) caster);
        }
        return false;
	}
}
