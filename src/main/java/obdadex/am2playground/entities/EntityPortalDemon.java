package obdadex.am2playground.entities;

import WayofTime.alchemicalWizardry.ModItems;

import obdadex.am2playground.compat.bloodmagic.IDemonSummon;
import obdadex.am2playground.entities.ai.EntityAIPureNearTarget;
import obdadex.am2playground.entities.ai.EntityAISpawnDemons;
import obdadex.am2playground.items.PGItems;

import am2.bosses.BossActions;
import am2.bosses.IArsMagicaBoss;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * Demon portal opened by the damned mobilization ritual. It hangs where it opened, targets the
 * nearest player and, while it has one, spins and summons elemental demons of its own element,
 * paying for them with its health. Dispel closes it.
 */
public class EntityPortalDemon extends EntityMob implements IDemonSummon, IArsMagicaBoss {

	private static final int WATCHER_ELEMENT = 20;

	private static final String ELEMENT_TAG = "element";

	/*
	 * Stats
	 */
	private static final float MAX_HEALTH = 200;
	/** Below this health no more demons are summoned. */
	private static final float SUMMON_HEALTH = 50;
	private static final int SUMMON_COOLDOWN = 100;

	private BossActions currentAction = BossActions.IDLE;
	private int ticksInCurrentAction;

	public EntityPortalDemon(World world) {
		super(world);
		this.func_70105_a(0.8F, 1.6F);
		this.field_70178_ae = true;
		this.func_110163_bv();
		DemonElement[] elements = DemonElement.values();
		setElement(elements[this.field_70146_Z.nextInt(elements.length)]);
		this.field_70714_bg.func_75776_a(1, new EntityAISpawnDemons(this, SUMMON_HEALTH, SUMMON_COOLDOWN));
		this.field_70715_bh.func_75776_a(1, new EntityAIPureNearTarget(this, EntityPlayer.class));
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_75682_a(WATCHER_ELEMENT, Byte.valueOf((byte) 0));
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(MAX_HEALTH);
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(32.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(8.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(1.0D);
	}

	@Override
	protected boolean func_70650_aV() {
		return true;
	}

	/*
	 * Getters / setters
	 */

	@Override
	public DemonElement getElement() {
		return DemonElement.values()[this.field_70180_af.func_75683_a(WATCHER_ELEMENT)];
	}

	public void setElement(DemonElement element) {
		this.field_70180_af.func_75692_b(WATCHER_ELEMENT, (byte) element.ordinal());
	}

	/**
	 * Shrinks from 1 at full health to 0.5 at none.
	 */
	public float getScale() {
		return 0.5F + 0.5F * func_110143_aJ() / func_110138_aP();
	}

	@Override
	public BossActions getCurrentAction() {
		return this.currentAction;
	}

	@Override
	public void setCurrentAction(BossActions action) {
		this.currentAction = action;
		this.ticksInCurrentAction = 0;
	}

	@Override
	public int getTicksInCurrentAction() {
		return this.ticksInCurrentAction;
	}

	@Override
	public boolean isActionValid(BossActions action) {
		// Spinning summons against a target, so it needs one.
		return action != BossActions.SPINNING || func_70638_az() != null;
	}

	/*
	 * Updates
	 */

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		this.ticksInCurrentAction++;
	}

	/**
	 * The portal neither moves nor falls.
	 */
	@Override
	public void func_70612_e(float strafe, float forward) {}

	@Override
	public boolean func_70104_M() {
		return false;
	}

	/**
	 * The same loot the ritual gives at once on Peaceful.
	 */
	@Override
	protected void func_70628_a(boolean recentlyHit, int looting) {
		ItemStack orbs = PGItems.whiteOrbBloodBoss.func_77946_l();
		orbs.field_77994_a = 5;
		func_70099_a(orbs, 0);
		func_70099_a(new ItemStack(ModItems.baseItems, 5, 28), 0);
		func_70099_a(new ItemStack(ModItems.baseItems, 4, 29), 0);
		func_70099_a(new ItemStack(ModItems.baseItems, 3, 28 + this.field_70146_Z.nextInt(2)), 0);
	}

	/*
	 * I/O
	 */

	@Override
	public void func_70014_b(NBTTagCompound tag) {
		super.func_70014_b(tag);
		tag.func_74774_a(ELEMENT_TAG, (byte) getElement().ordinal());
	}

	@Override
	public void func_70037_a(NBTTagCompound tag) {
		super.func_70037_a(tag);
		setElement(DemonElement.values()[MathHelper.func_76125_a(tag.func_74771_c(ELEMENT_TAG), 0, DemonElement.values().length - 1)]);
	}
}
