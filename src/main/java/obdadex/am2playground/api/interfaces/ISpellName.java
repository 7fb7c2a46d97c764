/*
 * Exposes a name string for a spell part.
 */
package obdadex.am2playground.api.interfaces;

public interface ISpellName {
    String getSpellName();
}
