/*
 * A block drawn in several passes, where a stored current pass picks the icon for each side and
 * metadata.
 */
package obdadex.am2playground.api.interfaces;

import net.minecraft.util.IIcon;

public interface IBlockMultipleRenderPasses
{
    int passes();

    int getRenderPass();

    void setRenderPass(int pass);

    IIcon getIconForRenderPass(int pass, int side, int meta);
}
