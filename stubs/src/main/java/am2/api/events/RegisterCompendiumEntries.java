// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.events;

import cpw.mods.fml.common.eventhandler.Event;

public class RegisterCompendiumEntries extends Event {
}
