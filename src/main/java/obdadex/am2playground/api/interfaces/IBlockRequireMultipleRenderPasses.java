/*
 * Marks blocks that hand multi-pass rendering to a separate BlockMultipleRenderPasses object.
 */
package obdadex.am2playground.api.interfaces;

import obdadex.am2playground.blocks.renderers.BlockMultipleRenderPasses;

public interface IBlockRequireMultipleRenderPasses {

    BlockMultipleRenderPasses getRenderBlock();
}
