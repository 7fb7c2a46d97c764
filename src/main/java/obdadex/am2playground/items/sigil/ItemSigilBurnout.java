/*
 * A toggleable sigil that pays off a player's burnout with LP from the owner's soul network.
 * Right-clicking binds the stack and flips bit 0 of the damage value, and that bit drives the
 * tooltip, the icon and the inventory tick. While the sigil is active, each server-side tick turns
 * the current fatigue into an LP charge, drains the network and lowers fatigue to match. It
 * switches itself off when no owner is stored or no LP can be paid. The Blood Magic interfaces
 * apply only when the AWWayofTime mod is present.
 */
package obdadex.am2playground.items.sigil;

import WayofTime.alchemicalWizardry.api.items.interfaces.ArmourUpgrade;
import WayofTime.alchemicalWizardry.api.items.interfaces.IBindable;
import WayofTime.alchemicalWizardry.api.items.interfaces.ISigil;
import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import obdadex.am2playground.items.ItemBase;
import obdadex.am2playground.utils.helpers.PGBloodMagicHelper;

import am2.buffs.BuffEffectBurnoutReduction;
import am2.playerextensions.ExtendedProperties;

import cpw.mods.fml.common.Optional;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

@Optional.InterfaceList(value = {
		@Optional.Interface(iface = "WayofTime.alchemicalWizardry.api.items.interfaces.IBindable", modid = "AWWayofTime"),
		@Optional.Interface(iface = "WayofTime.alchemicalWizardry.api.items.interfaces.ArmourUpgrade", modid = "AWWayofTime"),
		@Optional.Interface(iface = "WayofTime.alchemicalWizardry.api.items.interfaces.ISigil", modid = "AWWayofTime") })
public class ItemSigilBurnout extends ItemBase implements ArmourUpgrade, ISigil, IBindable
{
	// LP charged per point of fatigue; it prices the fatigue and also converts the paid LP back
	// into fatigue removed.
	private static final float burnoutToLp = 50;
    @SideOnly(Side.CLIENT)
    private IIcon activated;

	public ItemSigilBurnout()
	{
		super("burnoutSigil", 1, null);
	}

	@Override
	public void func_94581_a(IIconRegister iconRegister)
	{
		super.func_94581_a(iconRegister);

		activated = iconRegister.func_94245_a("am2pg:" + this.field_111218_cA + "_activated");
	}

	@Override
	public void func_77624_a(ItemStack itemStack, EntityPlayer player, List lines, boolean advanced)
	{
		lines.add(StatCollector.func_74838_a("am2pg.tooltip.burnoutSigil"));

		// The state and owner lines need the NBT tag, so a stack without one shows only the
		// description.
		if (itemStack.func_77978_p() != null) {
			if ((itemStack.func_77960_j() & 1) == 1) {
				lines.add(StatCollector.func_74838_a("tooltip.sigil.state.activated"));
			} else {
				lines.add(StatCollector.func_74838_a("tooltip.sigil.state.deactivated"));
			}

			lines.add(StatCollector.func_74838_a("tooltip.owner.currentowner") + " "
					+ itemStack.func_77978_p().func_74779_i("ownerName"));
		}
	}
	
    @Override
    public IIcon func_77617_a(int meta)
    {
        return (meta & 1) == 1 ? activated : field_77791_bV;
    }

	@Override
	public ItemStack func_77659_a(ItemStack itemStack, World world, EntityPlayer player)
	{

		if (PGBloodMagicHelper.checkAndSetItemOwner(itemStack, player) && !player.func_70093_af()) {
			// (~damage) & 1 flips bit 0 and clears the rest: 0 becomes 1, 1 becomes 0, 2 becomes
			// 1. This runs only when the owner check passes and player.func_70093_af() is false.
			itemStack.func_77964_b((~itemStack.func_77960_j()) & 1);
		}

		return itemStack;
	}

	@Override
	public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean held)
	{
	    // Only players are handled, and only when field_72995_K is false.
	    if(!(entity instanceof EntityPlayer) || entity.field_70170_p.field_72995_K) return;
	    
		if ((stack.func_77960_j() & 1) == 1) {
			EntityPlayer player = (EntityPlayer) entity;
            ExtendedProperties props = ExtendedProperties.For(player);

            if(props == null || props.getCurrentFatigue() == 0) return;

			final float burnout = props.getCurrentFatigue();

			if (stack.func_77942_o() && stack.func_77978_p().func_74764_b("ownerName")) {
				int LP = SoulNetworkHandler.getCurrentEssence(SoulNetworkHandler.getOwnerName(stack));

				// Example: fatigue 3 asks for 150 LP; with 100 LP on the network the payment is
				// 100, and fatigue drops by 100 / 50 = 2, leaving 1.
				float payment = Math.min(burnout * burnoutToLp, LP);

				// With positive fatigue, the payment can be 0 or less only when the network holds
				// no LP, and that turns the sigil off.
				if (payment > 0) {
					SoulNetworkHandler.syphonFromNetwork(stack, MathHelper.func_76123_f(payment));
					// The float payment is used here rather than the value passed to the network.
					props.setCurrentFatigue(props.getCurrentFatigue() - payment / burnoutToLp);
					props.forceSync();
				} else if (burnout > 0) {
					// not enough LP to pay for the burnout: switch the sigil off
					stack.func_77964_b(0);
				}
			} else {
				// No stored owner means there is no network to charge, so the sigil is switched
				// off.
				stack.func_77964_b(0);
			}
		}
	}

	@Optional.Method(modid = "AWWayofTime")
	public boolean isUpgrade()
	{
		return false;
	}

	@Optional.Method(modid = "AWWayofTime")
	public int getEnergyForTenSeconds()
	{
		return 100;
	}
	
	public void onArmourUpdate(World world, EntityPlayer player, ItemStack itemStack)
	{
		player.func_70690_d(getBuffEffect());

		ExtendedProperties props = ExtendedProperties.For(player);

		// Fatigue is cleared outright on each update, but synced only when it was above zero, so
		// an idle update sends no sync.
		if (props.getCurrentFatigue() > 0) {
			props.setCurrentFatigue(0);
			props.forceSync();
		}
	}

	private PotionEffect getBuffEffect()
	{
		PotionEffect bEffect = new BuffEffectBurnoutReduction(20, 255);
		// Emptying the curative item list leaves no item able to remove the buff.
		bEffect.getCurativeItems().clear();
		return bEffect;
	}
	
}
