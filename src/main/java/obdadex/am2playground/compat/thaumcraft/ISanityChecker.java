/*
 * Empty marker interface in the Thaumcraft compat package that declares no methods.
 */
package obdadex.am2playground.compat.thaumcraft;

public interface ISanityChecker {
}
