package obdadex.am2playground.spell.components;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.utils.AMParticleFactory;

import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

// Prints the block or entity info into the caster's chat and the log.
public class Debug extends AbstractComponent {

    public Debug(int id) {
        super("Debug", id, 1.0f, 1.0f, 1.0f, EnumSet.of(Affinity.ARCANE), new ItemStack(ItemsCommonProxy.rune, 1, 20), Blocks.field_150483_bI);
    }

    @Override
    public boolean applyEffectBlock(ItemStack stack, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ,
            EntityLivingBase caster) {
        if (caster instanceof EntityPlayer) {
            if (world.field_72995_K) return true;
            EntityPlayer player = (EntityPlayer) caster;
            AM2PG.LOG.info("Debugging spell is used on block " + world.func_147439_a(blockX, blockY, blockZ) + " by " + player);
            StringBuilder info = new StringBuilder(world.func_147439_a(blockX, blockY, blockZ).getClass().getSimpleName()).append("[")
                    .append("name=").append(world.func_147439_a(blockX, blockY, blockZ).func_149732_F())
                    .append(",meta=").append(world.func_72805_g(blockX, blockY, blockZ))
                    .append(",light=").append(world.func_72957_l(blockX, blockY, blockZ))
                    .append(",power=").append(world.func_94577_B(blockX, blockY, blockZ))
                    .append(",x=").append(blockX).append(",y=").append(blockY).append(",z=").append(blockZ);
            // Blocks without a tile entity pass an empty tag, which readNBT closes without any NBT
            // or hint.
            TileEntity tile = world.func_147438_o(blockX, blockY, blockZ);
            NBTTagCompound tag = new NBTTagCompound();
            if (tile != null) {
                tile.func_145841_b(tag);
            }
            player.func_145747_a(new ChatComponentText(readNBT(player, tag, info).toString()));
            return true;
        }

        return false;
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        if (caster instanceof EntityPlayer) {
            // The client pass returns early, so entity info is gathered and sent from the server
            // only.
            if (world.field_72995_K) return true;
            EntityPlayer player = (EntityPlayer) caster;
            AM2PG.LOG.info("Debugging spell is used on entity " + target + " by " + player);
            StringBuilder info = new StringBuilder(target.getClass().getSimpleName()).append("[")
                    .append("name=").append(target.func_70005_c_())
                    .append(",id=").append(target.func_145782_y())
                    .append(",x=").append(target.field_70165_t).append(",y=").append(target.field_70163_u).append(",z=").append(target.field_70161_v);
            NBTTagCompound tag = new NBTTagCompound();
            target.func_70109_d(tag);
            player.func_145747_a(new ChatComponentText(readNBT(player, tag, info).toString()));
            return true;
        }

        return false;
    }

    // Full NBT is only shown while sneaking
    private StringBuilder readNBT(EntityPlayer p, NBTTagCompound tag, StringBuilder info) {
        if (tag.func_82582_d()) {
            info.append("] ");
            return info;
        } else if (p.func_70093_af()) {
            info.append(",NBT=").append(tag);
            info.append("] ");
        } else {
            info.append("] ").append(StatCollector.func_74838_a("am2pg.chatmsg.debugmore"));
        }

        return info;
    }
    
    @Override
	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
    	// Speed is distance divided by lifetime, so 6 blocks at lifetime 18 gives 0.333. Age is
    	// one more than lifetime so the particle can arrive before expiring.
    	double distance = caster.func_70011_f(x, y, z);
		for (int i = 0; i < 15; i++) {
			int lifetime = 15 + rand.nextInt(5);
			float color = rand.nextFloat();
			AMParticleFactory.createParticle("symbols", world, x, y, z).
					randomOffset(1.5D,1.5D,1.5D). 
					age(lifetime + 1).
					randomScale(0.1f, 0.4f).
					color(color, color, color).color(colorModifier).
					alpha(rand.nextFloat()).
					moveToEntity(caster, distance / lifetime, 0.1D);
		}
    }
}
