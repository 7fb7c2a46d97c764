/*
 * Defines a single-stack, metadata-using note item whose drop and tint are both customised.
 * Returning true from hasCustomEntity makes Forge call createEntity, which replaces the dropped
 * item with an EntityItemNote, and the color hook sends every render pass through getNoteColor.
 */
package obdadex.am2playground.items;

import obdadex.am2playground.entities.EntityItemNote;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class ItemNote extends ItemBase {
    
    public ItemNote() {
        super("note", 1, null);
        
        func_77627_a(true);
    }
    
    @Override
    public Entity createEntity(World world, Entity location, ItemStack stack) {
        // The new entity starts at the source entity's position and copies its velocity, so it
        // keeps moving as the original drop would have.
        EntityItem entity = new EntityItemNote(world, (double)location.field_70165_t, (double)location.field_70163_u, (double)location.field_70161_v, stack);
        entity.field_70159_w = location.field_70159_w;
        entity.field_70181_x = location.field_70181_x;
        entity.field_70179_y = location.field_70179_y;
        
        return entity;
    }
    
    @Override
    public boolean hasCustomEntity(ItemStack stack) {
        return true;
    }
    
    @Override
    public int func_82790_a(ItemStack stack, int pass) {
        return getNoteColor(stack.func_77960_j());
    }
    
    /**
     * Maps metadata onto a rainbow: meta % 25 gives a position from 0 to 1, and each channel is a
     * sine wave shifted by a third of a turn, swinging 0.65 around 0.35 and clamped to 0..255.
     * Meta 0 gives red about 89, green about 232 and blue 0 (its negative value is clamped), and
     * meta 24 repeats meta 0.
     */
    public static int getNoteColor(int meta) {
        float note = (float)(meta % 25) / 24F;
        int color = 0;
        
        for(int i = 0; i < 3; i++) {
            color += Math.max(0, Math.min(255, (int)((0.65F * MathHelper.func_76126_a((note + (float)((float)i / 3F)) * 3.1415927F * 2.0F) + 0.35F) * 255F)));
            // Shifting after every add leaves one spare byte at the end, which the final >> 8
            // removes, so red lands in bits 16 to 23.
            color <<= 8;
        }
        
        return color >> 8;
    }
}
