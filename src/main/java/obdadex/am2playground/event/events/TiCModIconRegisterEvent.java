package obdadex.am2playground.event.events;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.util.IIcon;

import tconstruct.library.armor.ArmorPart;

/**
 * Posted when Tinkers' travel gear allocates the modifier icons of an armour part; listeners may give a
 * larger array. It starts as the array the travel gear allocates for the part: five slots for the head,
 * four for the others.
 */
public class TiCModIconRegisterEvent extends Event {
	public final IIconRegister ir;
	public final ArmorPart armorPart;
	public IIcon[] icons;

	public TiCModIconRegisterEvent(IIconRegister ir, ArmorPart armorPart) {
		this.ir = ir;
		this.armorPart = armorPart;
		this.icons = new IIcon[armorPart == ArmorPart.Head ? 5 : 4];
	}
}
