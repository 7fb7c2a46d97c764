/*
 * An item that traces a line up to five blocks from the player's eye along the look direction.
 * When that line hits a block, the server spawns an EntityMagicCannon standing on it, centred on
 * the block. One item is used unless the capabilities flag field_75098_d is set. Misses, non-block
 * hits and the client side leave the stack unchanged.
 */
package obdadex.am2playground.items;

import obdadex.am2playground.entities.EntityMagicCannon;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.StatCollector;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class ItemMagicCannon extends ItemBase {

	public ItemMagicCannon() {
		super("magicCannon", 1, null);
	}
	
	@Override
	protected void addText(ItemStack s, EntityPlayer p, List<String> l, boolean shift) {
		l.add(StatCollector.func_74838_a("am2pg.tooltip.magicCannon"));
	}
	
	@Override
	public ItemStack func_77659_a(ItemStack stack, World world,
			EntityPlayer player) {
		float pitch = player.field_70125_A;
		float yaw = player.field_70177_z;
		double x = player.field_70165_t;
		// Eye position: feet height plus 1.62, minus field_70129_M.
		double y = player.field_70163_u + 1.62D - (double)player.field_70129_M;
		double z = player.field_70161_v;
		Vec3 vec3d = Vec3.func_72443_a(x, y, z);
		// Converts yaw and pitch to a unit look vector. Example: yaw 0 and pitch 0 give cosPhi =
		// -1, sinPhi ≈ 0 and cosPsi = -1, so the look vector is (0, 0, 1).
		float cosPhi = MathHelper.func_76134_b(-yaw * (float)Math.PI / 180.0F - (float)Math.PI);
		float sinPhi = MathHelper.func_76126_a(-yaw * (float)Math.PI / 180.0F - (float)Math.PI);
		float cosPsi = -MathHelper.func_76134_b(-pitch * (float)Math.PI / 180.0F);
		float sinPsi = MathHelper.func_76126_a(-pitch * (float)Math.PI / 180.0F);
		float lookx = sinPhi * cosPsi;
		float looky = sinPsi;
		float lookz = cosPhi * cosPsi;
		double range = 5.0D;
		Vec3 vec3d1 = vec3d.func_72441_c(lookx * range, looky * range, lookz * range);
        // A null result means nothing lay within range, and the stack is returned unchanged.
        MovingObjectPosition mop = world.func_72901_a(vec3d, vec3d1, true);
        if (mop == null) return stack;
        
        if (mop.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK) return stack;
        else
        {
        	int blockx = mop.field_72311_b;
            int blocky = mop.field_72312_c;
            int blockz = mop.field_72309_d;
            
            // The client stops after the trace, so only the server spawns the entity and uses the
            // item.
            if (world.field_72995_K) return stack;
            
            if(world.func_147439_a(blockx, blocky, blockz) == Blocks.field_150431_aC){
            	// If the hit block is Blocks.field_150431_aC, the cannon is placed in that block's
            	// own space instead of above it.
            	--blocky;
            }
            
            
            // Spawned at the centre of the block, one unit above its base coordinate.
            world.func_72838_d(new EntityMagicCannon(world, blockx + 0.5f, blocky + 1.0f, blockz + 0.5f));
            // The stack shrinks by one only when field_75098_d is false, and func_75142_b then
            // runs on field_71069_bz.
            if(!player.field_71075_bZ.field_75098_d){
    			--stack.field_77994_a;
    			player.field_71069_bz.func_75142_b();
    		}
        }

		return stack;
	}
	
}
