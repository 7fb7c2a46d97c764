/*
 * Adds this mod's entries to the AM2 Arcane Compendium from an XML resource. init fills the
 * condition tables and registers the singleton on the Forge event bus, so it must run before
 * RegisterCompendiumEntries fires. registerCompendium then calls loadCompendium, which opens the
 * file for the current language with an en_US fallback, parses it and walks each category and
 * entry. loadNode builds each entry and filters it by required mods and its "condition" attribute.
 * It then inserts the entry into ArcaneCompendium's map, replaces an existing one when
 * "overrideCondition" allows, or merges its sub-items into the entry already stored under that ID.
 */
package obdadex.am2playground.lore;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.utils.NodeListIterator;
import obdadex.am2playground.utils.handlers.PGConfig;

import am2.api.events.RegisterCompendiumEntries;
import am2.lore.ArcaneCompendium;
import am2.lore.CompendiumEntry;
import am2.lore.CompendiumEntryType;
import am2.lore.CompendiumEntryTypes;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.Language;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

@SuppressWarnings("Duplicates")
public final class PGCompendium {

	/**
	 * Named predicates chosen by an entry's "overrideCondition" and "condition" attributes, each
	 * given the entry ID. Any attribute value used in the XML must be a key put here by init.
	 */
	private static final Map<String, Predicate<String>> overrideConditions = new HashMap<>();
	private static final Map<String, Predicate<String>> conditions = new HashMap<>();
	private static final PGCompendium INSTANCE = new PGCompendium();

	private PGCompendium() {}

	public static void init() {
		overrideConditions.put("always", (s) -> true);
		conditions.put("clarityRework", (s) -> PGConfig.clarityRework);
		MinecraftForge.EVENT_BUS.register(INSTANCE);
	}

	private static void loadCompendium() {
		try (InputStream stream = loadCompendiumResource(getCurrentLanguage())) {
			// The document's first child is the root. Its children are categories, their children
			// are entries, and the pair of node names picks the entry type.
			Node nodes = parseDocument(stream).getChildNodes().item(0);
			for (Node category : NodeListIterator.getIterable(nodes)) {
				for (Node entry : NodeListIterator.getIterable(category)) {
					loadNode(CompendiumEntryTypes.getForSection(category.getNodeName(), entry.getNodeName()), entry);
				}
			}
		} catch (SAXException | IOException | ParserConfigurationException t) {
			// MissingResourceException from loadCompendiumResource is not among the caught types
			// and passes out of this method.
			AM2PG.LOG.error("Error loading AM2PG compendium entries.", t);
		}
	}

	/**
	 * Old-style entries use the type's own factory; otherwise rituals, bosses and blocks get this
	 * mod's subclasses. A null type, unmet mod requirement, null entry or false condition drops
	 * the entry. Without an override, an existing ID keeps its entry and only gains this entry's
	 * sub-items.
	 */
	private static void loadNode(CompendiumEntryType type, Node entry) {
		if (type == null || !isModsLoaded(entry)) return;
		CompendiumEntry compendiumEntry;
		if (PGCompendiumEntryRitual.isOldEntry(entry))
			compendiumEntry = type.createCompendiumEntry(entry);
		else if (type == CompendiumEntryTypes.instance.RITUAL)
			compendiumEntry = new PGCompendiumEntryRitual(entry);
		else if (type == CompendiumEntryTypes.instance.BOSS)
			compendiumEntry = new PGCompendiumEntryBoss(entry);
		else if (type == CompendiumEntryTypes.instance.BLOCK)
			compendiumEntry = new PGCompendiumEntryBlock(entry);
		else
			compendiumEntry = type.createCompendiumEntry(entry);
		if (compendiumEntry == null) return;
		if (!shouldWrite(compendiumEntry.getID(), entry)) return;
		boolean override = shouldOverride(compendiumEntry.getID(), entry);
		if (override) AM2PG.LOG.info("Overriding Compendium entry '"+compendiumEntry.getName()+"'");
		if (!override && ArcaneCompendium.instance.compendium.containsKey(compendiumEntry.getID())) {
			if (compendiumEntry.hasSubItems()) {
				transferSubItems(compendiumEntry, ArcaneCompendium.instance.compendium.get(compendiumEntry.getID()));
			}
			return;
		}
		ArcaneCompendium.instance.compendium.put(compendiumEntry.getID(), compendiumEntry);
	}

	/**
	 * Every mod in the semicolon list "modsAll" must be loaded, and at least one from "mod" unless
	 * that attribute is absent. For example, mod="a;b" passes with only b loaded.
	 */
	private static boolean isModsLoaded(Node entry) {
		for (String mod: getNodeValues(entry, "modsAll")) if (!Loader.isModLoaded(mod)) return false;
		String[] modsAny = getNodeValues(entry, "mod");
		if (modsAny.length == 0) return true;
		for (String mod: modsAny) if (Loader.isModLoaded(mod)) return true;
		return false;
	}

	private static boolean shouldOverride(String id, Node node) {
		Node modNode = node.getAttributes().getNamedItem("overrideCondition");
		String condition = modNode == null ? null : modNode.getNodeValue();
		if (condition == null)
			return false;
		return overrideConditions.get(condition).test(id);
	}

	private static boolean shouldWrite(String id, Node node) {
		Node modNode = node.getAttributes().getNamedItem("condition");
		String condition = modNode == null ? null : modNode.getNodeValue();
		if (condition == null)
			return true;
		return conditions.get(condition).test(id);
	}

	private static String[] getNodeValues(Node node, String name) {
		Node modNode = node.getAttributes().getNamedItem(name);
		// A missing attribute yields an empty array, so callers' loops simply skip it.
		return modNode == null ? new String[0] : modNode.getNodeValue().split(";");
	}


	private static Document parseDocument(InputStream stream) throws SAXException, IOException, ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Resource packs may supply the XML, so external entities are not resolved
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder().parse(stream);
	}

	private static Language getCurrentLanguage() {
		return Minecraft.func_71410_x().func_135016_M().func_135041_c();
	}

	private static void transferSubItems(CompendiumEntry from, CompendiumEntry to) {
		for (CompendiumEntry sub : from.getSubItems()) {
			addSubItem(to, sub);
		}
	}

	/**
	 * Sub-items match by name: a same-named one is replaced in place, keeping its position, while
	 * unnamed or new ones are appended. Either way the parent becomes the receiving entry.
	 */
	private static void addSubItem(CompendiumEntry to, CompendiumEntry subitem) {
		String name = subitem.getName();
		if (name != null) {
			for (int i = 0; i < to.subItems.size(); i++) {
				if (name.equals(to.subItems.get(i).getName())) {
					AM2PG.LOG.info("Overriding Compendium subitem '"+name+"' in entry '"+to.getName()+"'");
					to.subItems.set(i, subitem);
					subitem.setParent(to);
					return;
				}
			}
		}
		to.subItems.add(subitem);
		subitem.setParent(to);
	}

	/**
	 * Tries docs/ArcaneCompendium_<language code>.xml in the am2pg domain. The finally block
	 * retries en_US whenever the first lookup left resource null. If neither is found, a
	 * MissingResourceException is thrown instead of returning null.
	 */
	private static InputStream loadCompendiumResource(Language lang) {
		ResourceLocation location = new ResourceLocation("am2pg", String.format("docs/ArcaneCompendium_%s.xml", lang.func_135034_a()));
		IResource resource = null;
		try {
			resource = Minecraft.func_71410_x().func_110442_L().func_110536_a(location);
		} catch(IOException ioe) {
			AM2PG.LOG.info("Unable to find localized AM2PG compendium. Defaulting to en_US");
		} finally {
			if (resource == null) {
				location = new ResourceLocation("am2pg", "docs/ArcaneCompendium_en_US.xml");
				try {
					resource = Minecraft.func_71410_x().func_110442_L().func_110536_a(location);
				} catch(IOException ioe) {
					AM2PG.LOG.info("Unable to find any AM2PG compendium. Entries will not be added");
				}
			}
		}
		if (resource != null) {
			return resource.func_110527_b();
		} else {
			throw new MissingResourceException("No version of the compendium for AM2PG was found. You may have a corrupted download.", "compendium", "PG Compendium");
		}
	}

	@SubscribeEvent
	public void registerCompendium(RegisterCompendiumEntries event) {
		// The size difference counts only new IDs. Overrides of existing IDs and merged sub-items
		// add nothing, so a load made only of those logs the warning.
		int loadedSize = ArcaneCompendium.instance.compendium.size();
		loadCompendium();
		loadedSize = ArcaneCompendium.instance.compendium.size()-loadedSize;
		if (loadedSize > 0) {
			AM2PG.LOG.info("Loaded " + loadedSize + " AM2PG Compendium Entries.");
		} else {
			AM2PG.LOG.warn("No AM2PG Compendium Entries are loaded. This is probably a huge bug.");
		}
	}
}
