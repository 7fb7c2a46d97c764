/*
 * Turns a fluid that PGLiquidConvertor accepts into liquid essence while spending LIGHT power.
 * Pipes and containers fill the input tank and drain the output tank through the fluid handler
 * methods, fillToStack and drainFromStack. On server ticks where tickCounter is zero and no
 * redstone signal is present, the update converts as many whole batches as power, input, output
 * space and the level cap allow, all in one step. Both tanks hold 1000 and are written to the NBT
 * family only when not empty. Inventory slots 6 and 7 are added to the count but always report
 * empty.
 */
package obdadex.am2playground.blocks.tileentities;

import obdadex.am2playground.utils.handlers.PGLiquidConvertor;

import am2.api.power.PowerTypes;
import am2.blocks.liquid.BlockLiquidEssence;
import am2.items.ItemsCommonProxy;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidTankInfo;
import net.minecraftforge.fluids.IFluidHandler;

public class TileEntityEtheriumCondenser extends TileEntityUniversal implements IFluidHandler {
    /**
     * Only LIGHT is requested and spent.
     */
    private final PowerTypes[] validPowerTypes = { PowerTypes.LIGHT };
    private final FluidTank input = new FluidTank(1000);
    private final FluidTank output = new FluidTank(1000);

    public static final String FLUID_INPUT_TAG = "FLUID_INPUT";
    public static final String FLUID_OUTPUT_TAG = "FLUID_OUTPUT";

    public TileEntityEtheriumCondenser() {
        super(45000, 5000);
    }

    @Override
    public void func_145845_h() {
        super.func_145845_h();

        if (field_145850_b.field_72995_K || tickCounter != 0) return; //only server-side!

        if (isRedstonePowered()) return;

        float cost = getCost();
        // The stored LIGHT must cover at least one batch before the fluids are looked at.
        if (!getPower().checkPower(this, PowerTypes.LIGHT, cost)) return;

        float ratio = getConvertRatio();
        if (ratio == 0) return; //wrong liquid or no fluid

        int remainInput = input.getFluidAmount();
        int remainOutput = output.getCapacity() - output.getFluidAmount();
        // One batch consumes liquidCost of input and produces etheriumGain of essence, both
        // rounded from the ratio by MathHelper.
        int liquidCost = MathHelper.func_76123_f(1 / ratio);
        int etheriumGain = MathHelper.func_76141_d(liquidCost * ratio);

        // Batches the stored power pays for: 425 stored at a cost of 85 gives 5.
        int operations = MathHelper.func_76141_d(getPower().getPower(this, PowerTypes.LIGHT) / cost);

        if (operations < 1) return;

        // Clamped by the input and the free output space: with 300 input and a liquidCost of 100,
        // the 5 drops to 3.
        operations = Math.min(operations, Math.min(remainInput / liquidCost, remainOutput / etheriumGain));

        if (operations < 1) return;

        // Then capped at 10 batches per level step, so a countByLevel() of 1 allows 20.
        operations = Math.min(operations, 10 * (1 + countByLevel()));

        if (operations < 1) return;

        // All batches are applied at once, so input, output and power shrink together.
        convert(liquidCost * operations, etheriumGain * operations, cost * operations);

        field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
    }

    private float getConvertRatio() {
        if (input.getFluid() == null || input.getFluid().getFluid() == null) return 0;

        return PGLiquidConvertor.convert(input.getFluid());
    }

    private void convert(int liquidCost, int etheriumGain, float powerCost) {
        input.getFluid().amount -= liquidCost;
        // Clearing the emptied stack lets canFill accept a different valid fluid next time.
        if (input.getFluidAmount() == 0) input.setFluid(null);

        // The output stack is created on first use so the gain can be added to its amount in
        // place.
        if (output.getFluid() == null) output.setFluid(new FluidStack(BlockLiquidEssence.liquidEssenceFluid, 0));

        output.getFluid().amount += etheriumGain;

        getPower().consumePower(this, PowerTypes.LIGHT, powerCost);
    }

    @Override
    public int getRequestInterval() {
        return 40;
    }

    @Override
    public PowerTypes[] getValidPowerTypes() {
        return validPowerTypes;
    }

    public float getCost() {
        float x = countByOne(ItemsCommonProxy.manaFocus);
        // With no mana focus a batch costs 85, with one 63.75 and with three 53.125; the cost
        // falls toward 42.5 but never reaches it.
        return 42.5F * (2 - x / (1 + x));
    }

    @Override
    public int getChargeRate() {
        return super.getChargeRate() * (1 + countByOne(ItemsCommonProxy.chargeFocus));
    }

    @Override
    public ItemStack func_70301_a(int i) {
        // Slots 6 and 7 exist only in the size count; reads, splits and removals on them give
        // null.
        if (i > 5 && i < 8) return null;

        return super.func_70301_a(i);
    }

    @Override
    public ItemStack func_70298_a(int i, int j) {
        if (i > 5 && i < 8) return null;

        return super.func_70298_a(i, j);
    }

    @Override
    public ItemStack func_70304_b(int i) {
        if (i > 5 && i < 8) return null;

        return super.func_70304_b(i);
    }

    @Override
    public void func_70299_a(int i, ItemStack itemStack) {
        // Non-empty stacks for those two slots are ignored.
        if (i > 5 && i < 8 && itemStack != null && itemStack.func_77973_b() != null) return;

        super.func_70299_a(i, itemStack);
    }

    @Override
    public int func_70302_i_() {
        // Two extra slots past the inherited ones.
        return super.func_70302_i_() + 2;
    }

    public FluidStack getInputFluid() {
        return input.getFluid() == null || input.getFluid().getFluid() == null ? null : input.getFluid();
    }

    public int getInputCapacity() {
        return input.getCapacity();
    }

    public FluidStack getOutputFluid() {
        return output.getFluid() == null || output.getFluid().getFluid() == null ? null : output.getFluid();
    }

    public int getOutputCapacity() {
        return output.getCapacity();
    }

    public ItemStack fillToStack(ItemStack stack) {
        // Only an empty container qualifies, and only while the output tank holds fluid.
        if (getOutputFluid() == null || !FluidContainerRegistry.isEmptyContainer(stack)) return null;

        int capacity = FluidContainerRegistry.getContainerCapacity(stack);
        if (capacity == 0 && stack.func_77973_b() == Items.field_151133_ar) capacity = 1000; //Vanilla exception
        // The container must be fillable in full from the output; a partial fill is refused.
        if (capacity > output.getFluidAmount()) return null;

        // Dry runs come first, so nothing is drained when the output fluid cannot leave or the
        // container cannot take it; then only what the container took is drained.
        if (drain(ForgeDirection.UP, output.getFluid(), false) == null) return null;

        ItemStack filled = FluidContainerRegistry.fillFluidContainer(drain(ForgeDirection.UP, capacity, false), stack);
        // Drains exactly the amount the filled item reports holding.
        if (filled != null) drain(ForgeDirection.UP, FluidContainerRegistry.getFluidForFilledItem(filled).amount, true);
        return filled;
    }

    public ItemStack drainFromStack(ItemStack stack) {
        if (!FluidContainerRegistry.isFilledContainer(stack)) return null;

        FluidStack fluid = FluidContainerRegistry.getFluidForFilledItem(stack);
        // The container is emptied only if its full amount fits the free input space and the
        // dry-run fill takes all of it.
        if (fluid == null || fluid.amount > input.getCapacity() - input.getFluidAmount()
                || fill(ForgeDirection.UP, fluid, false) != fluid.amount) return null;

        // The fluid is already in the tank by the time the emptied container is returned.
        fill(ForgeDirection.UP, fluid, true);

        return FluidContainerRegistry.drainFluidContainer(stack);
    }

    @Override
    public int fill(ForgeDirection forgeDirection, FluidStack fluidStack, boolean doFill) {
        // Refused fluids return 0 without touching the tank.
        if (!canFill(forgeDirection, fluidStack.getFluid())) return 0;

        field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);

        return input.fill(fluidStack, doFill);
    }

    @Override
    public FluidStack drain(ForgeDirection forgeDirection, FluidStack fluidStack, boolean doDrain) {
        if (!canDrain(forgeDirection, fluidStack.getFluid())) return null;

        // Only the amount is passed on, since canDrain has already matched the fluid type.
        return output.drain(fluidStack.amount, doDrain);
    }

    @Override
    public FluidStack drain(ForgeDirection forgeDirection, int maxDrain, boolean doDrain) {
        field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);

        // Drains by amount alone, with no check on the fluid type.
        return output.drain(maxDrain, doDrain);
    }

    @Override
    public boolean canFill(ForgeDirection forgeDirection, Fluid fluid) {
        // An empty input accepts any valid fluid; a filled one accepts only more of the same
        // fluid, until it is full.
        if (input.getFluidAmount() == 0)
            return PGLiquidConvertor.isValidFluid(fluid);
        else
            return input.getFluid().getFluid() == fluid && input.getFluidAmount() < input.getCapacity();
    }

    @Override
    public boolean canDrain(ForgeDirection forgeDirection, Fluid fluid) {
        return output.getFluidAmount() > 0 && output.getFluid() != null && output.getFluid().getFluid() == fluid;
    }

    @Override
    public FluidTankInfo[] getTankInfo(ForgeDirection forgeDirection) {
        // Only the output tank is reported, and as a copy, so readers of the info cannot change
        // its amount.
        return new FluidTankInfo[] { new FluidTankInfo(output.getFluid() != null ? output.getFluid().copy() : null, output.getCapacity()) };
    }

    @Override
    protected void readNBTFamily(NBTTagCompound family) {
        super.readNBTFamily(family);
        input.readFromNBT(family.func_74775_l(FLUID_INPUT_TAG));
        output.readFromNBT(family.func_74775_l(FLUID_OUTPUT_TAG));
    }

    @Override
    protected NBTTagCompound writeNBTFamily(NBTTagCompound family) {
        super.writeNBTFamily(family);
        // Empty tanks are not written, so their tags stay absent.
        if (input.getFluid() != null && input.getFluidAmount() != 0)
            family.func_74782_a(FLUID_INPUT_TAG, input.writeToNBT(new NBTTagCompound()));
        if (output.getFluid() != null && output.getFluidAmount() != 0)
            family.func_74782_a(FLUID_OUTPUT_TAG, output.writeToNBT(new NBTTagCompound()));
        return family;
    }
}
