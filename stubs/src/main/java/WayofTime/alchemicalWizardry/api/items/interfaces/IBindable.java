// Stand-in for Blood Magic: only the members this mod uses.
package WayofTime.alchemicalWizardry.api.items.interfaces;

public interface IBindable {
}
