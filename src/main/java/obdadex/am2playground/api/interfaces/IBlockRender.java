/*
 * Lets a block's render type be set from outside; isRenderInsides defaults to false.
 */
package obdadex.am2playground.api.interfaces;

public interface IBlockRender {
    void setRenderType(int renderType);

    default boolean isRenderInsides(){
        return false;
    }
}
