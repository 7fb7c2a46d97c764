// Stand-in for Tinkers' Construct: the block of a molten fluid.
package tconstruct.smeltery.blocks;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraftforge.fluids.Fluid;

/**
 * A plain Block here, with no fluid behaviour; the Tinkers' Construct class is a Forge
 * BlockFluidClassic.
 */
public class TConstructFluid extends Block {
    public final String texture;
    public Fluid fluid;

    public TConstructFluid(Fluid fluid, Material material, String texture) {
        super(material);
        this.fluid = fluid;
        this.texture = texture;
    }

    public TConstructFluid setFluid(Fluid fluid) {
        this.fluid = fluid;
        return this;
    }
}
