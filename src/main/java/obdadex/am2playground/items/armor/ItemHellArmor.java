/*
 * Sunstone alloy armor on ItemArmorBase: fire costs no durability, explosions cost 40 times the
 * damage and magic costs half. Each piece adds an attribute modifier scaled from its armor value.
 * It gives a larger Thaumcraft discount for fire than for other aspects, adds a fire-discount
 * tooltip line, and grants a 20% Botania discount in slot 3 with the full set.
 */
package obdadex.am2playground.items.armor;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.items.PGItems;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import cpw.mods.fml.common.Optional;

import java.util.List;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.damagesource.DamageSourceThaumcraft;

public class ItemHellArmor extends ItemArmorBase {

	public ItemHellArmor(int armorType) {
		// 1.5 mana per durability point in magicRepair, six times the rate of ItemAlienArmor.
		super(PGItems.SUNSTONE_ALLOY_ARMOR, armorType, 1.5F);
	}

	@Override
	public void addText(ItemStack stack, EntityPlayer player, List<String> lines, boolean devMode) {
		super.addText(stack, player, lines, devMode);
		if (PGCompat.thaumcraftLoaded) {
			// The base already adds the general line (3% via the null aspect); this appends the
			// fire figure, 10%.
			lines.add(EnumChatFormatting.DARK_PURPLE + StatCollector.func_74838_a("tc.visdiscount") + " (" +
					  Aspect.FIRE.getName() + "): " + getVisDiscount(stack,  player, Aspect.FIRE) + "%");
		}
	}

	@Override
	protected Item[] getArmorSet() {
		return PGItems.sunstoneAlloyArmorSet;
	}

	@Override
	public Multimap<String, AttributeModifier> func_111205_h() {
		Multimap<String, AttributeModifier> multimap = HashMultimap.create();
		// Each piece gets a UUID from the hash code of func_77658_a(). The amount is the armor
		// value divided by 20, operation 0, so a value of 8 gives 0.4. getArmorDisplay ignores the
		// player, so passing null works.
		multimap.put(SharedMonsterAttributes.field_111266_c.func_111108_a(),
				new AttributeModifier(new UUID(func_77658_a().hashCode(), 0), "Terrasteel modifier " + field_77881_a, getArmorDisplay(null, new ItemStack(this), field_77881_a) / 20D, 0));
		return multimap;
	}

	@Override
	public void damageArmor(EntityLivingBase entity, ItemStack stack, DamageSource source, int damage, int slot) {
		// No durability loss from falling, suffocation, drowning, starvation, void or fire damage
		if (source == DamageSource.field_76379_h || source == DamageSource.field_76368_d || source == DamageSource.field_76369_e ||
			source == DamageSource.field_76366_f || source == DamageSource.field_76380_i || source.func_76347_k()) {
			return;
		}
		// Take more damage from explosions, half damage from magic
		if (source.func_94541_c()) {
			// The branches are exclusive, so an explosion charges only damage times 40: 2 gives
			// 80.
			stack.func_77972_a(damage * 40, entity);
		} else if (source.func_82725_o() || source instanceof DamageSourceThaumcraft) {
			// Integer division rounds down: a hit of 1 costs nothing and 3 costs 1.
			stack.func_77972_a(damage / 2, entity);
		} else {
			stack.func_77972_a(damage, entity);
		}
	}

	@Override
	public boolean hasEffect(ItemStack stack, int pass) {
		return false;
	}

	@Optional.Method(modid = "Thaumcraft")
	@Override
	public int getVisDiscount(ItemStack stack, EntityPlayer player, Aspect aspect) {
		// Fire gets 10; every other aspect, including the null the base tooltip passes, gets 3.
		return aspect == Aspect.FIRE ? 10 : 3;
	}

	@Optional.Method(modid = "Botania")
	@Override
	public float getDiscount(ItemStack stack, int slot, EntityPlayer player) {
		// The same condition as ItemAlienArmor, but a 20% discount.
		return slot == 3 && hasArmorSet(player) ? 0.20F : 0;
	}

}
