/*
 * Defines an unstackable crystal with two metadata states, 0 for active and 1 for off, built on
 * the imported energy-item base class with a cost of 15 per use. Right-clicking binds an owner to
 * the crystal. When the crystal is used in crafting it stays behind as its own container item,
 * which tries to drain the cost and comes back active on success or off on failure. An off crystal
 * in an inventory retries the drain on the server at each update and switches itself back on once
 * the drain succeeds.
 */
package obdadex.am2playground.items;

import WayofTime.alchemicalWizardry.common.items.EnergyItems;

import am2.items.ItemsCommonProxy;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public class ItemVinteumCrystal extends EnergyItems {
    
    private IIcon off;
    
    public ItemVinteumCrystal() {
        this.func_77625_d(1);
        this.func_77637_a(ItemsCommonProxy.itemTab);
        this.func_77655_b("vinteumCrystal");
        this.func_111206_d("vinteumCrystal");
        this.setEnergyUsed(15);
        func_77627_a(true);
    }
    
    @Override
    @SideOnly(Side.CLIENT)
    public void func_94581_a(IIconRegister iconRegister) {
        field_77791_bV = iconRegister.func_94245_a("am2pg:" + field_111218_cA);
        this.off = iconRegister.func_94245_a("am2pg:" + field_111218_cA + "_off");
    }
    
    @Override
    public IIcon func_77617_a(int meta) {
        // Metadata 1 selects the _off icon; every other value, 0 included, uses the default icon.
        if(meta == 1) return off;
        else return field_77791_bV;
    }
    
    @Override
    public String func_77653_i(ItemStack stack) {
        int meta = stack.func_77960_j();
        return StatCollector.func_74838_a(this.func_77658_a() + (meta == 1 ? "_off.name" : ".name"));
    }
    
    @Override
    public ItemStack getContainerItem(ItemStack stack) {
        // The returned copy is what stays in the crafting grid, set to 0 or 1 depending on whether
        // the drain succeeded.
        ItemStack clone = stack.func_77946_l();
        
        if(syphonWhileInContainer(stack, this.getEnergyUsed()) == true) {
            clone.func_77964_b(0);
        }else {
            clone.func_77964_b(1);
        }
        
        return clone;
    }
    
    @Override
    public Item func_77668_q() {
        return this;
    }
    
    @Override
    public boolean func_77634_r() {
        return true;
    }
    
    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean isHeld) {
        super.func_77663_a(stack, world, entity, slot, isHeld);
        
        if(!world.field_72995_K) {
            if(stack.func_77960_j() == 1) {
                if(syphonWhileInContainer(stack, this.getEnergyUsed()) == true) {
                    stack.func_77964_b(0);
                    // After a successful drain the player's container is told to send its changes,
                    // so clients see the reactivated state.
                    if(entity instanceof EntityPlayer) ((EntityPlayer)entity).field_71069_bz.func_75142_b();
                }
            }
        }
    }
    
    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        EnergyItems.checkAndSetItemOwner(stack, player);
        return stack;
    }
    
    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced) {
        lines.add(StatCollector.func_74838_a("am2pg.tooltip.vinteumCrystal"));
        if(stack.func_77960_j() == 1) lines.add(StatCollector.func_74838_a("am2pg.tooltip.vinteumCrystal_off"));
        if(stack.func_77978_p() == null) return;
        // Shows the ownerName value whenever the stack has any tag at all.
        lines.add(StatCollector.func_74838_a("tooltip.owner.currentowner") + " " + stack.func_77978_p().func_74779_i("ownerName"));
    }
}
