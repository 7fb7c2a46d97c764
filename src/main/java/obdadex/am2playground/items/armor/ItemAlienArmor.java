/*
 * Armor piece whose durability cost, texture and colours depend on the damage source, on the
 * viewer and on dye, built on ItemArmorBase with the moonlight hide material. damageArmor sets
 * what each hit costs. getArmorTexture swaps in the overlay texture for invisible wearers, and
 * otherwise defers to the base, which picks the phantom-ink or material texture. The icon and
 * colour methods draw two passes, with dye on pass 0 and an empty icon on pass 1. Thaumcraft
 * bonuses are fixed per piece, while the Botania discount and proficiency need the full set and
 * slot 3.
 */
package obdadex.am2playground.items.armor;

import obdadex.am2playground.api.interfaces.IItemDyeable;
import obdadex.am2playground.items.PGItems;

import am2.buffs.BuffList;

import cpw.mods.fml.common.Optional;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IIcon;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.damagesource.DamageSourceThaumcraft;

import vazkii.botania.api.item.IManaProficiencyArmor;

@Optional.Interface(iface = "vazkii.botania.api.item.IManaProficiencyArmor", modid = "Botania")
public class ItemAlienArmor extends ItemArmorBase implements IItemDyeable, IManaProficiencyArmor {

	/**
	 * One path serves both the invisible-wearer case and explicit overlay-layer requests.
	 */
	private static final String overlay = "am2pg:textures/armor/overlay.png";
	private IIcon empty;

	public ItemAlienArmor(int armorType) {
		// 0.25 is the mana charged per durability point in magicRepair, so 4 points cost 1 mana.
		super(PGItems.MOONLIGHT_HIDE_ARMOR, armorType, 0.25F);
	}

	@Override
	protected Item[] getArmorSet() {
		return PGItems.moonlightHideArmorSet;
	}

	@Override
	public void damageArmor(EntityLivingBase entity, ItemStack stack, DamageSource source, int damage, int slot) {
		// No durability loss from falling, suffocation, drowning, starvation, void or magic damage
		if (source == DamageSource.field_76379_h || source == DamageSource.field_76368_d || source == DamageSource.field_76369_e ||
			source == DamageSource.field_76366_f || source == DamageSource.field_76380_i || source.func_82725_o() ||
			source instanceof DamageSourceThaumcraft) {
			// Magic sources also return here, unlike ItemHellArmor, where they cost half.
			return;
		}
		// Take more damage from explosions
		if (source.func_94541_c()) {
			// There is no else, so the plain charge on the next line also applies: an explosion of
			// 2 costs 80 plus 2, 82 in all.
			stack.func_77972_a(damage * 40, entity);
		}
		stack.func_77972_a(damage, entity);
	}

	@Override
	public boolean hasEffect(ItemStack stack, int pass) {
		return false;
	}

	@Override
	public boolean func_77636_d(ItemStack stack) {
		return false;
	}

	@Override
	public boolean func_77623_v() {
		return true;
	}

	@Override
	@SideOnly(Side.CLIENT)
	public String getArmorTexture(ItemStack stack, Entity entity, int slot, String type) {
		// Show the overlay if the player wearing it is invisible and watching player does not have true sight
		if (entity instanceof EntityLivingBase) {
			// When watcher is null the true-sight test is skipped, so an invisible wearer gets the
			// overlay.
			EntityPlayer watcher = Minecraft.func_71410_x().field_71439_g;
			EntityLivingBase living = (EntityLivingBase) entity;
			if (living.func_82150_aj() && (watcher == null || !watcher.func_70644_a(BuffList.trueSight))) {
				return overlay;
			}
		}
		// Always show the overlay if an overlay layer is requested
		return "overlay".equals(type) ? overlay : super.getArmorTexture(stack, entity, slot, type);
	}

	@Override
	public void func_94581_a(IIconRegister ir) {
		super.func_94581_a(ir);
		// The super call registers the normal icon first; this one is kept only for pass 1.
		empty = ir.func_94245_a("am2pg:empty");
	}

	@Override
	public IIcon func_77618_c(int meta, int pass) {
		// The second render pass uses an empty icon
		if (pass == 1) {
			return empty;
		}
		// Every pass other than 1 uses the ordinary icon for the metadata.
		return func_77617_a(meta);
	}

	@Override
	public boolean func_82816_b_(ItemStack stack) {
		return isDyed(stack);
	}

	@Override
	public int func_82814_b(ItemStack stack) {
		return getDyedColor(stack);
	}

	@Override
	public int func_82790_a(ItemStack stack, int pass) {
		// Only pass 0 is tinted; 0xFFFFFF leaves the other passes untinted.
		return pass == 0 ? getDyedColor(stack) : 0xFFFFFF;
	}

	@Override
	public void func_82815_c(ItemStack stack) {
		removeDyedColor(stack);
	}

	@Override
	public int getDefaultColor(ItemStack stack) {
		return 0x9C73C0;
	}

	@Nullable
	@Override
	public ItemStack getBleach(ItemStack stack) {
		// A new stack is built on every call.
		return new ItemStack(Items.field_151131_as);
	}

	@Optional.Method(modid = "Thaumcraft")
	@Override
	public int getRunicCharge(ItemStack stack) {
		// Replaces the base class's 0, so each piece gives 4 runic charge.
		return 4;
	}

	@Optional.Method(modid = "Thaumcraft")
	@Override
	public int getVisDiscount(ItemStack stack, EntityPlayer player, Aspect aspect) {
		// Returns 5 for every aspect, including the null aspect the base tooltip asks for.
		return 5;
	}

	@Optional.Method(modid = "Botania")
	@Override
	public float getDiscount(ItemStack stack, int slot, EntityPlayer player) {
		// Only the slot numbered 3 reports the discount, and only with all four set pieces worn,
		// so the 30% counts once per player.
		return slot == 3 && hasArmorSet(player) ? 0.30F : 0;
	}

	@Optional.Method(modid = "Botania")
	@Override
	public boolean shouldGiveProficiency(ItemStack stack, int slot, EntityPlayer player) {
		return slot == 3 && hasArmorSet(player);
	}

}
