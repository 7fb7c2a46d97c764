/*
 * Cannon entity contract that exposes its loaded and loading state, plus actions to start loading
 * and to fire.
 */
package obdadex.am2playground.api.interfaces;

public interface IEntityCannon {

    boolean isLoaded();

    boolean isLoading();

    void startLoadingCannon();

    void fireCannon();
}
