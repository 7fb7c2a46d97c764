// Stand-in for Blood Magic: only the members this mod uses.
package WayofTime.alchemicalWizardry.common.entity.mob;

import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.world.World;

public abstract class EntityDemon extends EntityTameable {
    private boolean dropCrystal = true;
    private boolean aggro;

    public EntityDemon(World world) {
        super(world);
    }

    public boolean doesDropCrystal() {
        return dropCrystal;
    }

    public void setDropCrystal(boolean dropCrystal) {
        this.dropCrystal = dropCrystal;
    }

    public boolean isAggro() {
        return aggro;
    }

    public void setAggro(boolean aggro) {
        this.aggro = aggro;
    }
}
