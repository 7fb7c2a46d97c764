// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.block.material;

/**
 * Every material here is a bare marker; Minecraft's carry properties such as solidity and
 * liquidity.
 */
public class Material {
    public static final Material field_151579_a = new Material();
    public static final Material field_151569_G = new Material();
    public static final Material field_151570_A = new Material();
    public static final Material field_151572_C = new Material();
    public static final Material field_151573_f = new Material();
    public static final Material field_151575_d = new Material();
    public static final Material field_151576_e = new Material();
    public static final Material field_151582_l = new Material();
    public static final Material field_151584_j = new Material();
    public static final Material field_151585_k = new Material();
    public static final Material field_151586_h = new Material();
    public static final Material field_151587_i = new Material();
    public static final Material field_151589_v = new Material();
    public static final Material field_151595_p = new Material();

    public Material() {
    }
}
