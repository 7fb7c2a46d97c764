// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.components;

import am2.api.spell.enums.Affinity;
import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.BonemealEvent;

public class Grow extends BuiltinComponent {
    public Grow(int id) {
        super(id, Affinity.NATURE);
    }

    /** Bone meal on a plant: Forge's bone meal event, which a handler may cancel; the plant's growth itself is not stood in. */
    @Override
    public boolean applyEffectBlock(ItemStack stack, World world, int blockx, int blocky, int blockz, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
        Block block = world.func_147439_a(blockx, blocky, blockz);
        if (!(block instanceof BlockBush))
            return false;
        EntityPlayer player = caster instanceof EntityPlayer ? (EntityPlayer) caster : null;
        return !MinecraftForge.EVENT_BUS.post(new BonemealEvent(player, world, block, blockx, blocky, blockz));
    }
}
