/*
 * A creature power worth 40 charges per sacrifice, whose creature class is passed in by the
 * caller. Activation on a living entity makes that entity the player's am2 mana link, and a miss
 * plays a harp note. onUpdate links the player to itself whenever isManaLinkedTo(p) is false.
 */
package obdadex.am2playground.compat.witchery.infusions.creature;

import am2.playerextensions.ExtendedProperties;

import com.emoniph.witchery.infusion.infusions.creature.CreaturePower;
import com.emoniph.witchery.util.SoundEffect;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class CreaturePowerMage extends CreaturePower {

    public CreaturePowerMage(int creaturePowerID, Class<? extends EntityLiving> creatureType) {
        // The raw Class cast lets the caller's EntityLiving subclass reach the superclass
        // constructor.
        super(creaturePowerID, (Class) creatureType);
    }

    @Override
    public int getChargesPerSacrifice() {
        return 40;
    }

    @Override
    public void onActivate(World world, EntityPlayer p, int elapsedTicks, MovingObjectPosition mop) {
        if (mop == null || !(mop.field_72308_g instanceof EntityLivingBase)) {
            SoundEffect.NOTE_HARP.playAtPlayer(world, p);
        } else {
            ExtendedProperties props = ExtendedProperties.For(p);
            // The link is updated and synced only when not already in place, so repeated
            // activation on the same target sends nothing.
            if (!props.isManaLinkedTo((EntityLivingBase) mop.field_72308_g)) {
                props.updateManaLink((EntityLivingBase) mop.field_72308_g);
                props.forceSync();
            }
        }
    }

    @Override
    public void onUpdate(World world, EntityPlayer p) {
        ExtendedProperties props = ExtendedProperties.For(p);

        // Checked on every call; forceSync runs only when the link changes.
        if (!props.isManaLinkedTo(p)) {
            props.updateManaLink(p);
            props.forceSync();
        }
    }

}
