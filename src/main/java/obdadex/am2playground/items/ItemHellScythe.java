/*
 * A sword made from PGItems.SUNSTONE_ALLOY. Each hit applies the touchManaDrain spell stage from
 * the attacker to the target. Blocks of seven listed materials break thirty times faster. With the
 * enchantment below present, an extra fire-damage attribute is added whose size depends on its
 * level and on fireDamage imbuements. Left-clicking a living entity spawns a small burst of
 * particles on the client before normal handling continues.
 */
package obdadex.am2playground.items;

import obdadex.am2playground.imbuement.PGImbuements;
import obdadex.am2playground.spell.PGSpellInstances;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.AMCore;
import am2.api.items.armor.IArmorImbuement;
import am2.armor.ArmorHelper;
import am2.items.ItemsCommonProxy;
import am2.particles.AMParticle;
import am2.spell.SpellHelper;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.world.World;

public class ItemHellScythe extends ItemSword {
	/**
	 * A fixed UUID gives the fire modifier the same identity each time getAttributeModifiers
	 * rebuilds the map.
	 */
	protected static final UUID id = UUID.fromString("EB3F55D3-645C-4F38-A497-9C13A33DB5CF");

	private static final String name="hellScythe";

	public ItemHellScythe() {
		super(PGItems.SUNSTONE_ALLOY);
		func_111206_d(name);
		func_77655_b(name);
		func_77637_a(ItemsCommonProxy.itemTab);
		func_77656_e(0);
	}
	
	@Override
	public void func_150895_a(Item Item, CreativeTabs creativetabs, List list){
		list.add(PGItems.hellScytheInstance.func_77946_l());
	}
	
	@Override
	public void func_94581_a(IIconRegister register){
		this.field_77791_bV = register.func_94245_a("am2pg:" + this.field_111218_cA);
		
	}
	
	public EnumRarity func_77613_e(ItemStack stack){
		return EnumRarity.epic;
	}
	
	@Override
	public boolean isRepairable()
	{
		return false;
	}
	
	@Override
	public boolean func_77644_a(ItemStack stack, EntityLivingBase attacked, EntityLivingBase attacker){
		// The stage is cast from half a block above the attacker's feet. The hit always reports
		// success whatever the spell does.
		SpellHelper.instance.applyStackStage(PGSpellInstances.touchManaDrain, attacker, attacked, attacker.field_70165_t, attacker.field_70163_u + 0.5, attacker.field_70161_v, 0, attacker.field_70170_p, false, false, 0);
		return true;
	}
	
	@Override
	public boolean func_150894_a(ItemStack stack, World world, Block block, int x, int y, int z, EntityLivingBase player){
		return true;
	}
	
	public float func_150893_a(ItemStack stack, Block block) {
        Material material = block.func_149688_o();

        // Returns 30.0 for the seven listed materials and 1.0 for every other block.
        if (material != Material.field_151569_G && material != Material.field_151585_k && material != Material.field_151582_l && material != Material.field_151584_j && material != Material.field_151572_C && material != Material.field_151570_A && material != Material.field_151589_v) {
            return 1.0F;
        }
        else {
            return 30.0F;
        }
    }
	
	@Override
    public Multimap<String, AttributeModifier> getAttributeModifiers(ItemStack itemstack) {
        Multimap<String, AttributeModifier> multimap = HashMultimap.create();
        // This base modifier is always present, with or without the enchantment.
        multimap.put(SharedMonsterAttributes.field_111264_e.func_111108_a(), new AttributeModifier(field_111210_e, "Weapon modifier", func_150931_i(), 0));
        
        // A level of 0 returns the base modifier alone, so imbuements have no effect without the
        // enchantment.
        int aspect = EnchantmentHelper.func_77506_a(Enchantment.field_77334_n.field_77352_x, itemstack);
        if (aspect == 0)
        	return multimap;
        
        // Fire aspect scales half the weapon damage, raised by each fire damage imbuement
        float fire = func_150931_i() / 2.0F;
        for(IArmorImbuement imbuement : ArmorHelper.getInfusionsOnArmor(itemstack)){
        	if(imbuement != null && imbuement.getID() != null && PGImbuements.fireDamage.getID().equals(imbuement.getID())){
        		// Example: func_150931_i gives 8, one fireDamage imbuement and level 2 give (8 / 2
        		// + 2) * 2 = 12.
        		fire += 2.0F;
        	}
        }
        // Operation 0 adds the amount directly to the fireDamage attribute.
        multimap.put(PGMiscHelper.fireDamage.func_111108_a(), new AttributeModifier(id, "Base modifier", fire * aspect, 0));
        
        return multimap;
    }
	
	// Particle FX
	@Override
	public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity){
		// Client side only, for living targets. Six particles are spawned around the target's
		// position.
		if (entity instanceof EntityLivingBase && player.field_70170_p.field_72995_K) {
			for(int j = 0; j < 6; ++j) {
				AMParticle particle = (AMParticle)AMCore.proxy.particleManager.spawn(player.field_70170_p, "explosion_2", entity.field_70165_t + 0.5D, entity.field_70163_u + 0.5D, entity.field_70161_v + 0.5D);
				if (particle != null) {
					particle.addRandomOffset(1.0D, 0.5D, 1.0D);
					// Horizontal speed is random in [-0.1, 0.1) on each axis, and vertical speed
					// is fixed at 0.3.
					particle.func_70024_g(player.field_70170_p.field_73012_v.nextDouble() * 0.2D - 0.1D, 0.3D, player.field_70170_p.field_73012_v.nextDouble() * 0.2D - 0.1D);
					particle.setAffectedByGravity();
					particle.setDontRequireControllers();
					particle.setMaxAge(10);
					particle.setParticleScale(0.1F);
				}
			}
		}
		// Returning super's result keeps the normal attack handling.
		return super.onLeftClickEntity(stack, player, entity);
	}
	
}
