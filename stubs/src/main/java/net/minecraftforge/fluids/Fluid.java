// Stand-in for Forge 1.7.10: only the members this mod uses.
package net.minecraftforge.fluids;

import net.minecraft.block.Block;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;

public class Fluid {
    protected final String fluidName;
    protected String unlocalizedName;
    protected int density = 1000;
    protected int temperature = 295;
    protected int viscosity = 1000;
    protected Block block;
    protected IIcon stillIcon;

    public Fluid(String fluidName) {
        this.fluidName = fluidName.toLowerCase(java.util.Locale.ENGLISH);
        this.unlocalizedName = fluidName;
    }

    public final String getName() {
        return fluidName;
    }

    public final int getID() {
        return FluidRegistry.getFluidID(fluidName);
    }

    public Fluid setUnlocalizedName(String unlocalizedName) {
        this.unlocalizedName = unlocalizedName;
        return this;
    }

    public String getUnlocalizedName() {
        return "fluid." + unlocalizedName;
    }

    public Fluid setBlock(Block block) {
        // Forge keeps the first block set and only logs a warning on a second one; this stub
        // always replaces it.
        this.block = block;
        return this;
    }

    public final Block getBlock() {
        return block;
    }

    public Fluid setDensity(int density) {
        this.density = density;
        return this;
    }

    public Fluid setTemperature(int temperature) {
        this.temperature = temperature;
        return this;
    }

    public Fluid setViscosity(int viscosity) {
        this.viscosity = viscosity;
        return this;
    }

    public String getLocalizedName(FluidStack stack) {
        return StatCollector.func_74838_a(getUnlocalizedName());
    }

    public Fluid setStillIcon(IIcon stillIcon) {
        this.stillIcon = stillIcon;
        return this;
    }

    public IIcon getStillIcon() {
        return stillIcon;
    }

    public final int getTemperature() {
        return temperature;
    }
}
