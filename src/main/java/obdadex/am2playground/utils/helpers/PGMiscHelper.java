/*
 * Static helpers used across the mod: client-side quad drawing and GUI opening, item and NBT
 * comparisons, summing Botania mana over a player's inventory and bauble slots, gathering extra
 * inventories from optional mods, colour lookup and blending for power types, and box-based entity
 * searches around a point. Apart from the fireDamage attribute, the class holds no state. drawIcon
 * feeds draw and getColorFromPowerType feeds getColorFromCode. getBotaniaMana iterates
 * getBotaniaItems, and every radius search goes through getEntities.
 */
package obdadex.am2playground.utils.helpers;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.aether.PGAetherCompat;
import obdadex.am2playground.guis.PGGuis;
import obdadex.am2playground.utils.TravellersGearInventory;

import am2.api.power.PowerTypes;
import am2.enchantments.AMEnchantments;
import am2.items.renderers.SpellScrollRenderer;
import am2.playerextensions.ExtendedProperties;

import baubles.api.BaublesApi;

import cpw.mods.fml.common.network.internal.FMLNetworkHandler;
import cpw.mods.fml.common.registry.GameRegistry;

import java.util.LinkedList;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.RangedAttribute;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.IIcon;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import tconstruct.armor.player.TPlayerStats;

import vazkii.botania.api.mana.IManaItem;
import vazkii.botania.common.item.ItemBaubleBox;

public final class PGMiscHelper {
	/**
	 * Default is 0 and the allowed range is 0 to Double.MAX_VALUE.
	 */
	public static final IAttribute fireDamage = new RangedAttribute("am2pg.fireDamage", 0.0D, 0.0D, Double.MAX_VALUE);

	private PGMiscHelper() {
	} // Ctr

	// //////////////////
	// GUI GL Helpers //
	// //////////////////
	public static void initSpellHandIcons() {
		// The renderer's own flag makes the affinity icon setup run once. It is set only after
		// setup returns, so later calls do nothing.
		if (SpellScrollRenderer.instance.setupIcons) return;
		SpellScrollRenderer.instance.setupAffinityIcons();
		SpellScrollRenderer.instance.setupIcons = true;
	}

	public static void drawIcon(final IIcon icon, final float x, final float y, final float zLevel) {
		// Draws a fixed 16x16 quad, passing the icon's four bounds in as minU, maxU, minV, maxV in
		// that order.
		draw(x, y, zLevel, 16, 16, icon.func_94209_e(), icon.func_94212_f(), icon.func_94206_g(), icon.func_94210_h());
	}

	public static void draw(final float x, final float y, final float zLevel, final float w, final float h, final float minU, final float maxU, final float minV, final float maxV) {
		final Tessellator t = Tessellator.field_78398_a;
		// Vertices go (x, y+h), (x+w, y+h), (x+w, y), (x, y), with the maxV edge at y+h and minV
		// at y. The opening and closing Tessellator calls must bracket all four.
		t.func_78382_b();
		t.func_78374_a(x, y + h, zLevel, minU, maxV);
		t.func_78374_a(x + w, y + h, zLevel, maxU, maxV);
		t.func_78374_a(x + w, y, zLevel, maxU, minV);
		t.func_78374_a(x, y, zLevel, minU, minV);
		t.func_78381_a();
	}

	public static void openGUI(final EntityPlayer p, final World w, final PGGuis.GUI gui) {
		// The int cast truncates toward zero, so a player at x = -0.5 opens at 0 rather than -1.
		openGUI(p, w, (int) p.field_70165_t, (int) p.field_70163_u, (int) p.field_70161_v, gui);
	}

	public static void openGUI(final EntityPlayer p, final World w, final int x, final int y, final int z, final PGGuis.GUI gui) {
		// The enum ordinal is used as the GUI id, so reordering PGGuis.GUI constants changes the
		// id each screen is opened with.
		FMLNetworkHandler.openGui(p, AM2PG.instance, gui.ordinal(), w, x, y, z);
	}

	/**
	 * Lowercases the first character of the key.
	 *
	 * @return Key starting with a lowercase character.
	 */
	public static String toCamelCase(final String key) {
		// key must have at least one character because substring(0, 1) is taken unconditionally.
		// "SpellBook" becomes "spellBook".
		return key.substring(0, 1).toLowerCase() + key.substring(1);
	}

	////////////////////
	// Dark Magic Craft Helper //
	////////////////////
	public static boolean isStackSoulbound(final ItemStack stack) {
		// Any soulbound level above zero counts.
		return EnchantmentHelper.func_77506_a(AMEnchantments.soulbound.field_77352_x, stack) > 0;
	}

	public static ItemStack findModItem(String modID, String itemID, int meta) {
		Item i = GameRegistry.findItem(modID, itemID);
		// Returns a single-item stack with the given meta, or null when the registry has no such
		// item.
		if (i != null)
			return new ItemStack(i, 1, meta);
		return null;
	}

	//////////////////
	// FAST NBT Helper //
	/////////////////
	public static boolean fastItemEqual(ItemStack s1, ItemStack s2) {
		// Both stacks and both tags must be non-null, so two untagged stacks never match here even
		// if otherwise identical. When they are present, the stack comparison and the tag equals
		// must both hold.
		if (s1 != null && s2 != null && s1.func_77978_p() != null && s2.func_77978_p() != null)
			return s1.func_77969_a(s2) && s1.func_77978_p().equals(s2.func_77978_p());
		return false;
	}

	////////////////////////
	// ELEMENTAL HARMONY //
	///////////////////////

	public static Iterable<ItemStack> getBotaniaItems(final EntityPlayer p) {
		// Each iterator() call builds a fresh stream, so the Iterable can be looped repeatedly and
		// reflects the inventory at that moment. Slots may yield null.
		return () -> {
			Stream<ItemStack> stream = IntStream.range(0, p.field_71071_by.func_70302_i_()).mapToObj(p.field_71071_by::func_70301_a);
			final IInventory baubles = BaublesApi.getBaubles(p);
			// Bauble slots come ahead of the main inventory slots.
			if (baubles != null) stream = Stream.concat(IntStream.range(0, baubles.func_70302_i_()).mapToObj(baubles::func_70301_a), stream);
			return stream.iterator();
		};
	}

	public static long getBotaniaMana(final EntityPlayer p) {
		// A long total keeps the sum of many large mana values from overflowing int.
		long mana = 0;
		for (final ItemStack stack : getBotaniaItems(p)) {
			if (stack == null) continue;
			if (stack.func_77973_b() instanceof IManaItem) mana += ((IManaItem) stack.func_77973_b()).getMana(stack);
			// This test is independent of the IManaItem test, so a stack that is both is counted
			// both ways. Box contents are scanned one level deep.
			if (stack.func_77973_b() instanceof ItemBaubleBox) {
				final ItemStack[] stacks = ItemBaubleBox.loadStacks(stack);
				for (final ItemStack slotStack : stacks)
					if (slotStack != null && slotStack.func_77973_b() instanceof IManaItem) mana += ((IManaItem) slotStack.func_77973_b()).getMana(slotStack);
			}
		}
		return mana;
	}

	////////////////////////////////////////////
	// Remote Arcane Access & Player Helper //
	///////////////////////////////////////////

	public static List<IInventory> getExtraInventories(EntityPlayer p) {
		// The order is Baubles, Aether accessories, TravellersGearInventory, then the TPlayerStats
		// armor inventory, each added only when its compat flag is set. With none loaded, the list
		// is empty.
		final List<IInventory> is = new LinkedList<>();
		if (PGCompat.baublesLoaded) is.add(BaublesApi.getBaubles(p));
		if (PGCompat.aetherLoaded) is.add(PGAetherCompat.getAccessoriesInventory(p));
		if (PGCompat.travellersgearLoaded) is.add(new TravellersGearInventory(p));
		if (PGCompat.ticLoaded) is.add(TPlayerStats.get(p).armor);
		return is;
	}

	////////////////////////////
	// Potion Helper //
	///////////////////////////
	public static void tryApplyModPotion(EntityLivingBase e, Potion potion, int duration, int level, String modid, String potionNameError) {
		if (potion != null) {
			// level goes straight into the effect. A null potion is only logged and nothing is
			// applied.
			e.func_70690_d(new PotionEffect(potion.field_76415_H, duration, level));
		} else
			AM2PG.LOG.error("Can't find [" + modid + "] " + potionNameError + " because potion was not registred.");
	}

	/////////////
	// Lib Helper //
	////////////
	public static int getColorFromPowerType(int id) {
		return getColorFromPowerType(getPowerType(id));
	}

	public static PowerTypes getPowerType(int meta) {
		// Meta 0 maps to NONE without consulting getByID.
		return meta == 0 ? PowerTypes.NONE : PowerTypes.getByID(meta);
	}

	public static int getColorFromPowerType(PowerTypes type) {
		// Returns -1 (no colour) for a null or NONE type and for a chat code shorter than two
		// characters.
		if (type == null || type == PowerTypes.NONE) return -1;
		String chatcode = type.chatColor();
		if (chatcode == null || chatcode.length() < 2) return -1;
		// The second character of the chat code is the colour code looked up below.
		char colorcode = chatcode.charAt(1);
		return getColorFromCode(Minecraft.func_71410_x().field_71466_p, colorcode);
	}

	public static int getColorFromCode(FontRenderer fr, char colorcode) {
		// The position in this string indexes the renderer's field_78285_g table, so 'e' gives 14.
		// 'k' at index 16 picks a random index 0 to 15 from field_78289_c. Any other character
		// returns 0.
		int j = "0123456789abcdefk".indexOf(colorcode);
		if (j == -1) return 0;
		if (j == 16) j = fr.field_78289_c.nextInt(16);
		return fr.field_78285_g[j];
	}

	public static int mixColors(int first, int second, int w1, int w2) {
		// Computes a weighted per-channel average, so w1 + w2 must not be zero. Mixing 0xFFFF0000
		// and 0xFF0000FF with weights 1 and 1 gives alpha 255, red 127, green 0 and blue 127,
		// which is 0xFF7F007F.
		int w = w1 + w2;
		int a = ((first >> 24 & 255) * w1 + (second >> 24 & 255) * w2) / w;
		int r = ((first >> 16 & 255) * w1 + (second >> 16 & 255) * w2) / w;
		int g = ((first >> 8 & 255) * w1 + (second >> 8 & 255) * w2) / w;
		int b = ((first & 255) * w1 + (second & 255) * w2) / w;
		// Each channel stays within 0 to 255, so adding the shifted channels gives the same bits
		// as OR-ing them.
		return (a << 24) + (r << 16) + (g << 8) + b;
	}

	public static int mixColors(List<Integer> colors) {
		// A null or empty list yields 0xFFFFFF, white with zero alpha.
		if (colors == null || colors.size() == 0) return 0xFFFFFF;
		int a = 0;
		int r = 0;
		int g = 0;
		int b = 0;
		int w = colors.size();
		for (Integer color : colors) {
			a += (color >> 24 & 255);
			r += (color >> 16 & 255);
			g += (color >> 8 & 255);
			b += (color & 255);
		}
		// Each channel sum is divided by the count before shifting, which gives an unweighted
		// average.
		return ((a) / w << 24) + ((r) / w << 16) + ((g) / w << 8) + ((b) / w);
	}

	//////////
	// Utils //
	/////////
	///////////////////////////
	// ENTITIES COLLISION UTILS //
	//////////////////////////

	/** Vec3 compares by identity, so this matches a position by its coordinates. */
	public static boolean containsPosition(List<Vec3> positions, Vec3 pos) {
		// Coordinates must be exactly equal, with no tolerance.
		for (Vec3 v : positions)
			if (v.field_72450_a == pos.field_72450_a && v.field_72448_b == pos.field_72448_b && v.field_72449_c == pos.field_72449_c) return true;
		return false;
	}

	public static <T> List<T> getEntities(Class<T> clazz, World world, AxisAlignedBB aabb) {
		return world.func_72872_a(clazz, aabb);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static List<Entity> getEntities(Entity host, AxisAlignedBB aabb) {
		return host.field_70170_p.func_72839_b(host, aabb);
	}

	public static <T> T getEntityInRadius(Class<T> clazz, World world, int x, int y, int z, float radius) {
		// The box is the unit block at (x, y, z) grown by radius on every side, so x = 0 with
		// radius 2 spans -2 to 3. Returns the first match, or null if there is none.
		List<T> es = getEntities(clazz, world, AxisAlignedBB.func_72330_a(x, y, z, x + 1, y + 1, z + 1).func_72314_b(radius, radius, radius));
		return es.size() > 0 ? es.get(0) : null;
	}

	public static <T> List<T> getEntitiesInRadius(Class<T> clazz, World world, double x, double y, double z, double radius) {
		// A zero-size box at the point, grown by radius, is a cube rather than a sphere: radius 3
		// covers x - 3 to x + 3 on each axis.
		return getEntities(clazz, world, AxisAlignedBB.func_72330_a(x, y, z, x, y, z).func_72314_b(radius, radius, radius));
	}

	public static <T> List<T> getEntitiesInRadius(Class<T> clazz, World world, double x, double y, double z, float xSize, float ySize, float zSize) {
		// Centred horizontally on the point, but vertically spans only y up to y + ySize.
		return getEntities(clazz, world, AxisAlignedBB.func_72330_a(x - xSize, y, z - zSize, x + xSize, y + ySize, z + zSize));
	}

	public static List<Entity> getEntitiesInRadius(World world, double x, double y, double z, double radius) {
		return getEntities(Entity.class, world, AxisAlignedBB.func_72330_a(x, y, z, x, y, z).func_72314_b(radius, radius, radius));
	}

	public static List<EntityLivingBase> getLivingsInRadius(World world, double x, double y, double z, double radius) {
		return getEntities(EntityLivingBase.class, world, AxisAlignedBB.func_72330_a(x, y, z, x, y, z).func_72314_b(radius, radius, radius));
	}

	/////////
	// MOBS //
	////////
	public static void clearTimeEffects(EntityLivingBase e) {
		// Zeroes two entity timer fields and the heal cooldown, and replaces the armor proc
		// cooldowns with a fresh array of four zeros.
		ExtendedProperties p = ExtendedProperties.For(e);
		e.field_70737_aN = 0;
		e.field_70172_ad = 0;
		p.setHealCooldown(0);
		p.armorProcCooldowns = new int[]{0, 0, 0, 0};
	}

	public static int getArmorOfMaterialCount(EntityPlayer p, ItemArmor.ArmorMaterial material) {
		int pieces = 0;
		// Checks armor slots 0 to 3, so the count ranges from 0 to 4.
		for (int i = 0; i < 4; i++) {
			ItemStack armor = p.func_82169_q(i);
			if (armor != null && armor.func_77973_b() instanceof ItemArmor && ((ItemArmor) armor.func_77973_b()).func_82812_d() == material)
				pieces += 1;
		}
		return pieces;
	}
}
