package obdadex.am2playground.utils;

/**
 * Marker interface that declares no methods.
 */
public interface ISanityChecker {
}
