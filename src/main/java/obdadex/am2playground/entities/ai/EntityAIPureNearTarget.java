/*
 * AI target task that picks the living entity of a given class closest to the creature, searching
 * within its follow range, and sets it as the creature's attack target when the task starts. The
 * two false arguments turn off the sight check and the nearby-only check that the target
 * superclass can apply.
 */
package obdadex.am2playground.entities.ai;

import java.util.List;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAITarget;

public class EntityAIPureNearTarget extends EntityAITarget {
	
	private final Class<? extends EntityLivingBase> targetClass;
    private final EntityAINearestAttackableTarget.Sorter sorter;
    private EntityLivingBase target;
	
	public EntityAIPureNearTarget(EntityCreature e, Class<? extends EntityLivingBase> targetClass) {
		super(e, false, false);
		this.targetClass = targetClass;
		this.sorter = new EntityAINearestAttackableTarget.Sorter(e);
		// Claims mutex bit 1, so other tasks holding that bit cannot run at the same time.
		this.func_75248_a(1);
	}

	@Override
	public boolean func_75250_a() {
		double range = this.func_111175_f();
        // The box is grown by the range along every axis, so the search covers a cube, not a
        // sphere.
        List<EntityLivingBase> list = this.field_75299_d.field_70170_p.func_82733_a(this.targetClass, this.field_75299_d.field_70121_D.func_72314_b(range, range, range), null);

        if (list.isEmpty()) {
            return false;
        }
        else {
            // Closest first, so element 0 is the nearest match; it is kept until the task starts.
            list.sort(sorter);
            this.target = list.get(0);
            return true;
        }
	}
	
	@Override
    public void func_75249_e() {
        this.field_75299_d.func_70624_b(this.target);
        super.func_75249_e();
    }
}
