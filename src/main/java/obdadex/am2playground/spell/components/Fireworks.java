/*
 * Implements a spell component that, on an entity or block hit, calls world.func_92088_a with zero
 * motion and an NBT compound rebuilt from this component's stored metadata bytes. getPartMetadata
 * captures that compound at the crafting altar from the first qualifying item's "Fireworks" tag.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.api.interfaces.ISpellMetadata;
import obdadex.am2playground.utils.helpers.PGNBTHelper;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import am2.api.spell.enums.Affinity;
import am2.blocks.tileentities.TileEntityCraftingAltar;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class Fireworks extends AbstractComponent implements ISpellMetadata {
    public Fireworks(int id) {
        super("Fireworks", id, 30, 0.03f, EnumSet.of(Affinity.FIRE), new ItemStack(ItemsCommonProxy.rune, 1, 12), new ItemStack(Items.field_151016_H), new ItemStack(Items.field_151152_bP));
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
        // Unless the world's field_72995_K flag is set, the hit does nothing but still reports
        // success; block hits use the same gate.
        if(!world.field_72995_K) return true;
        makeFirework(stack, world, target.field_70165_t, target.field_70163_u, target.field_70161_v);
        return true;
    }

    @Override
	public boolean applyEffectBlock(ItemStack stack, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
        if(!world.field_72995_K) return true;
        // Adding 0.5 on each axis centers the effect in the hit block.
        makeFirework(stack, world, blockX + 0.5, blockY + 0.5, blockZ + 0.5);
        return true;
	}

    @Override
	public byte[] getPartMetadata(ItemStack[] stacks, TileEntityCraftingAltar altar) {
		for(ItemStack stack : stacks) {
			// Null stacks, other items, untagged stacks and stacks whose Fireworks compound is
			// empty are skipped; if none qualifies, an empty array is stored.
			if(stack == null || stack.func_77973_b() != Items.field_151152_bP || !stack.func_77942_o()) continue;
			NBTTagCompound tag = stack.func_77978_p().func_74775_l("Fireworks");
			if(!tag.func_82582_d()) return PGNBTHelper.convertNBTtoBytes(tag);
		}
		return new byte[0];
	}

    private void makeFirework(ItemStack stack, World world, double x, double y, double z) {
        world.func_92088_a(x, y, z, 0, 0, 0,
                PGNBTHelper.convertBytesToNBT(PGSpellHelper.getComponentMetadataFromStack(stack, this, 0)));
    }
}
