package obdadex.am2playground.utils;

/** A player's AM2 mark: its position and dimension. */
public class AM2Mark
{
    public final double x, y, z;
    public final int dimension;

    public AM2Mark(double x, double y, double z, int dimension)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.dimension = dimension;
    }
}
