/*
 * A floating item for a single music note. When built from a byte, it makes a PGItems.note stack
 * whose damage value is the note, plays that note's sound, then drifts for 20 ticks and removes
 * itself. It never merges, ignores damage and cannot be picked up. Its own tick replaces the
 * inherited update with light gravity, drag and a bounce.
 */
package obdadex.am2playground.entities;

import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.spell.modifiers.Note;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/**
 * 
 * Based on {@linkplain EntityItem}.
 *
 */
public class EntityItemNote extends EntityItem
{ 
    public EntityItemNote(World world)
    {
    	super(world);
    	// Both constructors set field_145804_b to Integer.MAX_VALUE and lifespan to 20, since
    	// neither calls the other.
    	this.field_145804_b = Integer.MAX_VALUE;
        this.lifespan = 20;
    }
    
    public EntityItemNote(World world, double x, double y, double z, byte note)
    {
    	// Stack size is 1 when field_72995_K is true and 0 otherwise. The meta is the byte cast to
    	// int, so a negative byte gives a negative meta.
    	this(world, x, y, z, new ItemStack(PGItems.note, world.field_72995_K ? 1 : 0, (int) note));
    }
    
    public EntityItemNote(World world, double x, double y, double z, ItemStack stack)
    {
        super(world, x, y, z);
        this.field_145804_b = Integer.MAX_VALUE;
        this.lifespan = 20;
        
        // Set the note and play its sound
	    if (stack != null)
	    {
	        func_92058_a(stack); // setItemStack, item icon
	        int meta = stack.func_77960_j();
	        // Volume ranges from 2.75 to 3.25, and pitch is Note.getPitch scaled by a factor from
	        // 0.95 to 1.05.
	        world.func_72908_a(x, y, z, Note.getInstrument(meta), 2.75F + world.field_73012_v.nextFloat() * 0.5F, Note.getPitch(meta) * (0.95F + world.field_73012_v.nextFloat() * 0.1F));
	    }
    }
    
    /**
     * Makes sure the notes don't merge with each other.
     */
    @Override
    public boolean func_70289_a(EntityItem other)
    {
    	return false;
    }
    
    /**
     * Prevent the note from being damaged.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount){
    	return false;
    }
    
    /**
     * Prevent players from picking up the note.
     */
    @Override
    public void func_70100_b_(EntityPlayer player) {}
    
    @Override
    public void func_70071_h_()
    {
        // Reads the stack from slot 10; an empty slot removes the entity before any movement.
        ItemStack item = func_70096_w().func_82710_f(10);
        if (item == null)
        {
            func_70106_y();
            return;
        }
        
        func_70030_z();
        // Previous coordinates are copied before moving.
        this.field_70169_q = this.field_70165_t;
        this.field_70167_r = this.field_70163_u;
        this.field_70166_s = this.field_70161_v;
        
        // Light gravity, so the note drifts slowly
        this.field_70181_x -= 0.01;
        // field_70145_X takes the result of func_145771_j, checked at the vertical middle of the
        // box.
        this.field_70145_X = func_145771_j(this.field_70165_t, (this.field_70121_D.field_72338_b + this.field_70121_D.field_72337_e) / 2.0, this.field_70161_v);
        func_70091_d(this.field_70159_w, this.field_70181_x, this.field_70179_y);
        
        // Each tick removes 0.01 and then keeps 98%, so vertical speed tends toward -0.49, the
        // solution of v = 0.98(v - 0.01). In 20 ticks it stays well short of that.
        this.field_70159_w *= 0.98F;
        this.field_70181_x *= 0.98F;
        this.field_70179_y *= 0.98F;
        
        if (this.field_70122_E)
        {
            // A downward speed of -0.1 becomes 0.05 upward on contact.
            this.field_70181_x *= -0.5;
        }
        
        // field_70292_b is incremented before the check, so with lifespan 20 removal comes on the
        // tick it reaches 20.
        if (++this.field_70292_b >= this.lifespan)
        {
            func_70106_y();
        }
    }
}
