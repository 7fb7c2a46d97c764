/*
 * Boss entry whose GUI shows the entity named by the search ID. The class comes from EntityList's
 * name map and is built through its World constructor with the client world. An unknown name or
 * failed construction gives a text-only page, and a failure is logged.
 */
package obdadex.am2playground.lore;

import obdadex.am2playground.AM2PG;

import am2.guis.GuiArcaneCompendium;
import am2.lore.CompendiumEntryBoss;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.lang.reflect.Constructor;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.world.World;

import org.w3c.dom.Node;

public class PGCompendiumEntryBoss extends CompendiumEntryBoss {

	public PGCompendiumEntryBoss(Node node) {
		parse(node);
	}

	@SideOnly(Side.CLIENT)
	@Override
	protected GuiArcaneCompendium getCompendiumGui(String searchID, int meta) {
		Class<?> entityClass = (Class) EntityList.field_75625_b.get(searchID);
		if (entityClass != null) {
			try {
				Constructor<?> ctor = entityClass.getConstructor(World.class);
				return new GuiArcaneCompendium((Entity)ctor.newInstance(Minecraft.func_71410_x().field_71441_e));
			} catch (Exception e) {
				AM2PG.LOG.error("Can't add compendium entry for boss " + searchID);
			}
		}
		return new GuiArcaneCompendium(searchID);
	}
}
