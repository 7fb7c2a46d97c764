// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.bosses;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public abstract class AM2Boss extends EntityCreature implements IArsMagicaBoss {
    protected BossActions currentAction = BossActions.IDLE;
    protected int ticksInCurrentAction;

    public AM2Boss(World world) {
        super(world);
    }

    public BossActions getCurrentAction() {
        return currentAction;
    }

    public void setCurrentAction(BossActions action) {
        currentAction = action;
        ticksInCurrentAction = 0;
    }

    public int getTicksInCurrentAction() {
        return ticksInCurrentAction;
    }

    public boolean isActionValid(BossActions action) {
        return true;
    }

    public void func_70071_h_() {
        super.func_70071_h_();
        ticksInCurrentAction++;
    }
}
