// Stand-in for thaumcraft.common.items.wands.ItemWandCasting: only the members this mod uses.
package thaumcraft.common.items.wands;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import thaumcraft.api.IVisDiscountGear;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.wands.ItemFocusBasic;
import thaumcraft.api.wands.WandCap;
import thaumcraft.api.wands.WandRod;

/**
 * Worn armour is the only discount applied in this stub. Thaumcraft's own cost modifier also
 * lowers the cost for sceptres and for frugal foci when not crafting, and it counts discount
 * baubles as well as armour.
 */
public class ItemWandCasting extends Item {

    private static final WandCap CAP_IRON = new WandCap("iron", 1.1f, null, 1);
    private static final WandRod ROD_WOOD = new WandRod("wood", 25, null, 1, null);

    public ItemWandCasting() {
        super();
    }

    private static NBTTagCompound tag(ItemStack stack) {
        if (!stack.func_77942_o())
            stack.func_77982_d(new NBTTagCompound());
        return stack.func_77978_p();
    }

    public WandCap getCap(ItemStack stack) {
        WandCap cap = stack.func_77942_o() ? WandCap.caps.get(stack.func_77978_p().func_74779_i("cap")) : null;
        return cap == null ? CAP_IRON : cap;
    }

    public void setCap(ItemStack stack, WandCap cap) {
        tag(stack).func_74778_a("cap", cap.getTag());
    }

    public WandRod getRod(ItemStack stack) {
        WandRod rod = stack.func_77942_o() ? WandRod.rods.get(stack.func_77978_p().func_74779_i("rod")) : null;
        return rod == null ? ROD_WOOD : rod;
    }

    public void setRod(ItemStack stack, WandRod rod) {
        tag(stack).func_74778_a("rod", rod.getTag());
    }

    public boolean isSceptre(ItemStack stack) {
        return stack.func_77942_o() && stack.func_77978_p().func_74767_n("sceptre");
    }

    public int getMaxVis(ItemStack stack) {
        int perCapacity = isSceptre(stack) ? 150 : 100;
        return getRod(stack).getCapacity() * perCapacity;
    }

    public int getVis(ItemStack stack, Aspect aspect) {
        return stack.func_77942_o() ? stack.func_77978_p().func_74762_e(aspect.getTag()) : 0;
    }

    public void storeVis(ItemStack stack, Aspect aspect, int amount) {
        tag(stack).func_74768_a(aspect.getTag(), amount);
    }

    public AspectList getAllVis(ItemStack stack) {
        AspectList list = new AspectList();
        for (Aspect aspect : Aspect.getPrimalAspects())
            list.add(aspect, getVis(stack, aspect));
        return list;
    }

    public int addRealVis(ItemStack stack, Aspect aspect, int amount, boolean doit) {
        if (!aspect.isPrimal())
            return amount;
        int room = getMaxVis(stack) - getVis(stack, aspect);
        int added = Math.max(0, Math.min(room, amount));
        if (doit)
            storeVis(stack, aspect, getVis(stack, aspect) + added);
        return amount - added;
    }

    public int addVis(ItemStack stack, Aspect aspect, int amount, boolean doit) {
        return addRealVis(stack, aspect, amount * 100, doit) / 100;
    }

    public float getConsumptionModifier(ItemStack stack, EntityPlayer player, Aspect aspect, boolean crafting) {
        WandCap cap = getCap(stack);
        float modifier = cap.getBaseCostModifier();
        if (cap.getSpecialCostModifierAspects() != null && cap.getSpecialCostModifierAspects().contains(aspect))
            modifier = cap.getSpecialCostModifier();
        if (player != null) {
            int discount = 0;
            for (int slot = 0; slot < 4; slot++) {
                ItemStack armor = player.func_82169_q(slot);
                if (armor != null && armor.func_77973_b() instanceof IVisDiscountGear)
                    discount += ((IVisDiscountGear) armor.func_77973_b()).getVisDiscount(armor, player, aspect);
            }
            modifier -= discount / 100f;
        }
        return Math.max(modifier, 0.1f);
    }

    public boolean consumeAllVis(ItemStack stack, EntityPlayer player, AspectList cost, boolean doit, boolean crafting) {
        if (cost == null || cost.size() == 0)
            return false;
        AspectList real = new AspectList();
        for (Map.Entry<Aspect, Integer> e : cost.aspects.entrySet()) {
            int amount = (int) (e.getValue() * 100 * getConsumptionModifier(stack, player, e.getKey(), crafting));
            if (getVis(stack, e.getKey()) < amount)
                return false;
            real.add(e.getKey(), amount);
        }
        if (doit)
            for (Map.Entry<Aspect, Integer> e : real.aspects.entrySet())
                storeVis(stack, e.getKey(), getVis(stack, e.getKey()) - e.getValue());
        return true;
    }

    public ItemStack getFocusItem(ItemStack stack) {
        if (!stack.func_77942_o() || !stack.func_77978_p().func_74764_b("focus"))
            return null;
        return ItemStack.func_77949_a(stack.func_77978_p().func_74775_l("focus"));
    }

    public ItemFocusBasic getFocus(ItemStack stack) {
        ItemStack focus = getFocusItem(stack);
        return focus != null && focus.func_77973_b() instanceof ItemFocusBasic ? (ItemFocusBasic) focus.func_77973_b() : null;
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean held) {
        if (entity instanceof EntityPlayer && getRod(stack).getOnUpdate() != null)
            getRod(stack).getOnUpdate().onUpdate(stack, (EntityPlayer) entity);
    }
}
