// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.proxy;

import am2.PlayerTracker;
import net.minecraft.entity.EntityLivingBase;

import java.util.ArrayList;
import java.util.List;

public class CommonProxy {
    public ParticleManagerServer particleManager = new ParticleManagerServer();
    public PlayerTracker playerTracker = new PlayerTracker();
    public final List<Object[]> deferredDimensionTransfers = new ArrayList<Object[]>();
    public int manaBarFlashes;

    public void addDeferredDimensionTransfer(EntityLivingBase entity, int dimension) {
        deferredDimensionTransfers.add(new Object[] {entity, dimension});
    }

    public void flashManaBar() {
        manaBarFlashes++;
    }
}
