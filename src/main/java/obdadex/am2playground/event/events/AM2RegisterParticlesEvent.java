package obdadex.am2playground.event.events;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.client.renderer.texture.IIconRegister;

/** Posted when AM2 registers its particle icons, so listeners can add theirs through the same register. */
@Deprecated
public class AM2RegisterParticlesEvent extends Event {
	public final IIconRegister register;

	public AM2RegisterParticlesEvent(IIconRegister register) {
		this.register = register;
	}
}
