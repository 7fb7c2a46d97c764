/*
 * A Witchery brew dispersal that turns a thrown brew into a lingering pool entity where it lands,
 * and in a ritual applies the brew to blocks around the target. On the splash path, the thrower,
 * brew, ritual and coven data from the impact modifiers are copied into an EntityBrewPool placed
 * on the hit block. On the ritual path, effect modifiers are built for the target and block
 * application is passed to Witchery's brew registry. The status that the ritual modifiers report
 * is returned.
 */
package obdadex.am2playground.compat.witchery.brews;

import obdadex.am2playground.entities.EntityBrewPool;

import com.emoniph.witchery.brewing.Dispersal;
import com.emoniph.witchery.brewing.ModifiersEffect;
import com.emoniph.witchery.brewing.ModifiersImpact;
import com.emoniph.witchery.brewing.ModifiersRitual;
import com.emoniph.witchery.brewing.RitualStatus;
import com.emoniph.witchery.brewing.WitcheryBrewRegistry;
import com.emoniph.witchery.util.BlockPosition;
import com.emoniph.witchery.util.Coord;
import com.emoniph.witchery.util.EntityPosition;
import com.emoniph.witchery.util.EntityUtil;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class DispersalPool extends Dispersal
{
    public void onImpactSplashPotion (World world, NBTTagCompound brew, MovingObjectPosition mop, ModifiersImpact modifiers)
    {
        // Resolves the hit block from the ray trace result and the impact position.
        final Coord coord = new Coord(mop, modifiers.impactPosition, true);

        // Lifetime doubles with each level: 600 << lifetime gives 600, 1200 and 2400 for levels 0,
        // 1 and 2. The pool's size is half the extent, so an extent of 3 gives 1.5.
        final EntityBrewPool pool = new EntityBrewPool(world, modifiers.thrower, brew, modifiers.impactPosition, modifiers.ritualised,
            modifiers.covenSize, 600 << modifiers.lifetime, ((float)modifiers.extent) * 0.5F);

        // Centres the pool on the block in x and z, and keeps y at the block coordinate.
        pool.func_70107_b(coord.x + 0.5D, coord.y, coord.z + 0.5D);
        // Spawning adds the pool to the world, and from then on the pool carries the brew.
        world.func_72838_d(pool);
    }

    public String getUnlocalizedName ()
    {
        return "witchery:brew.am2pg.dispersal.pool";
    }

    /**
     * Called while a ritual using this dispersal runs. It targets the block reported by the ritual
     * modifiers.
     */
    public RitualStatus onUpdateRitual (World world, int x, int y, int z, NBTTagCompound brew, ModifiersRitual modifiers, ModifiersImpact impactModifiers)
    {
        final BlockPosition target = modifiers.getTarget();
        // Both effect factors are 1, the position is the ritual target, and the caster comes from
        // playerOrFake with no player given.
        final ModifiersEffect effectModifiers = new ModifiersEffect(1., 1., false, new EntityPosition(target), true, modifiers.covenSize, EntityUtil.playerOrFake(world, (EntityPlayer)null));

        // The radius starts at 3 and grows by one per extent level, so an extent of 2 gives 5. The
        // brew is applied on the upward face.
        WitcheryBrewRegistry.INSTANCE.applyRitualToBlock(world, target.x, target.y, target.z, ForgeDirection.UP, 3 + impactModifiers.extent, brew, modifiers, effectModifiers);

        return modifiers.getRitualStatus();
    }
}
