// Stand-in for Botania: only the members this mod uses.
package vazkii.botania.api.item;

public interface ICosmeticBauble extends IBaubleRender {
}
