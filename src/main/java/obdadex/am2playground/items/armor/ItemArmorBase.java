/*
 * Abstract base for a mod armor set: it derives names, icon, texture path, protection and tooltip
 * from the armor material, and repairs durability with the wearer's mana. Subclasses supply
 * getArmorSet, a four-entry array indexed by armorType (0 helmet to 3 boots). The tooltip,
 * hasArmorSetItem and hasArmorSet all read that array. getArmorTexture posts an ArmorTextureEvent
 * so listeners can replace the chosen texture. magicRepair turns mana into durability at the rate
 * manaToDurability, in mana per point.
 */
package obdadex.am2playground.items.armor;

import obdadex.am2playground.api.interfaces.IMagicRepairDurability;
import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.preloader.PGHooks;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.items.armor.ArmorTextureEvent;
import am2.playerextensions.ExtendedProperties;

import cpw.mods.fml.common.Optional;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraftforge.common.ISpecialArmor;
import net.minecraftforge.common.MinecraftForge;

import thaumcraft.api.IRunicArmor;
import thaumcraft.api.IVisDiscountGear;

import vazkii.botania.api.item.IPhantomInkable;
import vazkii.botania.api.mana.IManaDiscountArmor;

@Optional.InterfaceList({
	@Optional.Interface(iface = "thaumcraft.api.IRunicArmor", modid = "Thaumcraft"),
	@Optional.Interface(iface = "thaumcraft.api.IVisDiscountGear", modid = "Thaumcraft"),
	@Optional.Interface(iface = "vazkii.botania.api.item.IPhantomInkable", modid = "Botania"),
	@Optional.Interface(iface = "vazkii.botania.api.mana.IManaDiscountArmor", modid = "Botania")
})
public abstract class ItemArmorBase extends ItemArmor
	implements ISpecialArmor, IMagicRepairDurability, IRunicArmor, IVisDiscountGear, IPhantomInkable, IManaDiscountArmor {

	// Mana charged per durability point repaired; it is also the divisor that turns mana back into
	// points.
	private final float manaToDurability;

	public ItemArmorBase(ArmorMaterial material, int armorType, float manaToDurability) {
		super(material, 2, armorType);
		this.manaToDurability = manaToDurability;
		// This must run after super so func_82812_d() already returns the material used in the
		// names.
		setArmorName(armorType);
	}

	private void setArmorName(int armorType) {
		// An armorType outside 0 to 3 matches no case and leaves the names unset.
		switch (armorType) {
			case 0:
				setArmorName("helmet");
				break;
			case 1:
				setArmorName("chestplate");
				break;
			case 2:
				setArmorName("leggings");
				break;
			case 3:
				setArmorName("boots");
				break;
		}
	}

	// Names are built from the enum name of the armor material
	private void setArmorName(String type) {
		// For helmet this gives "<material name>_helmet" and the path "armor/<material
		// name>/helmet".
		func_77655_b(func_82812_d().name() + "_" + type);
		func_111206_d("armor/" + func_82812_d().name() + "/" + type);
	}

	@Override
	public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean devMode) {
		// Moves the raw list into a typed method that subclasses override to add lines.
		addText(stack, player, lines, devMode);
	}

	protected void addText(ItemStack stack, EntityPlayer player, List<String> lines, boolean devMode) {
		if (PGCompat.botaniaLoaded) {
			if (!GuiScreen.func_146272_n()) {
				addLine(StatCollector.func_74838_a("botaniamisc.shiftinfo"), lines);
			} else {
				// Armor set info shown while shift is held
				addLine(StatCollector.func_74838_a("botaniamisc.armorset") + " " + StatCollector.func_74838_a("am2pg.armorset." + func_82812_d().name() + ".name") +
						" (" + PGMiscHelper.getArmorOfMaterialCount(player, func_82812_d()) + "/" + getArmorSet().length + ")", lines);
				// Each '|' in the description entry becomes its own line; these lines skip
				// addLine, so '&' in them is left as is.
				lines.addAll(Arrays.asList(StatCollector.func_74838_a("am2pg.armorset." + func_82812_d().name() + ".desc").split("\\|")));

				Item[] stacks = getArmorSet();
				for (int i = 0; i < stacks.length; i++) {
					// A piece is shown green when the player wears it in its own slot.
					addLine((hasArmorSetItem(player, i) ? EnumChatFormatting.GREEN : "") + " - " + stacks[i].func_77653_i(new ItemStack(stacks[i])), lines);
				}
				if (hasPhantomInk(stack)) {
					addLine(StatCollector.func_74838_a("botaniamisc.hasPhantomInk"), lines);
				}
			}
		}
		if (PGCompat.thaumcraftLoaded) {
			// The null aspect asks the subclass for its general discount; a line is added only
			// when it is above zero.
			int discount = getVisDiscount(stack, player, null);
			if (discount > 0) {
				lines.add(EnumChatFormatting.DARK_PURPLE + StatCollector.func_74838_a("tc.visdiscount") + ": " + discount + "%");
			}
		}
	}

	private static void addLine(String text, List<String> lines) {
		// Turns '&' into the section sign Minecraft uses for formatting codes; '&' is not special
		// in the regex.
		lines.add(text.replaceAll("&", "\u00a7"));
	}

	protected abstract Item[] getArmorSet();

	private boolean hasArmorSetItem(EntityPlayer player, int slot) {
		// The array is read in reverse, so set index 0 (helmet) checks position 3 and index 3
		// (boots) checks position 0.
		ItemStack stack = player.field_71071_by.field_70460_b[3 - slot];
		if (stack == null) {
			return false;
		}
		return stack.func_77973_b() == getArmorSet()[slot];
	}

	protected boolean hasArmorSet(EntityPlayer player) {
		// Indices 0 to 3 are hardcoded, so getArmorSet must have at least four entries.
		return IntStream.range(0, 4).allMatch(slot -> hasArmorSetItem(player, slot));
	}

	@Optional.Method(modid = "Botania")
	@Override
	public boolean hasPhantomInk(ItemStack stack) {
		return PGHooks.hasPhantomInk(stack);
	}

	@Optional.Method(modid = "Botania")
	@Override
	public void setPhantomInk(ItemStack stack, boolean ink) {
		PGHooks.setPhantomInk(stack, ink);
	}

	@Override
	public void func_94581_a(IIconRegister ir) {
		// Icons are registered under the am2pg domain
		field_77791_bV = ir.func_94245_a("am2pg:" + field_111218_cA);
	}

	@Override
	public ArmorProperties getProperties(EntityLivingBase entity, ItemStack armor, DamageSource source, double damage, int slot) {
		// Priority 1, ratio = the material's value for this armorType divided by 25, cap 5000; a
		// value of 8 gives 0.32.
		return new ArmorProperties(1, func_82812_d().func_78044_b(field_77881_a) / 25.0, 5000);
	}

	@Override
	public int getArmorDisplay(EntityPlayer player, ItemStack armor, int slot) {
		return func_82812_d().func_78044_b(field_77881_a);
	}

	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, int slot, String type) {
		ArmorTextureEvent event = new ArmorTextureEvent(slot, field_77881_a);
		// Phantom ink, when Botania is loaded, selects Botania's invisible texture; otherwise slot
		// 2 uses layer file _2 and every other slot uses _1.
		event.texture = PGCompat.botaniaLoaded && hasPhantomInk(stack) ?
						"botania:textures/model/invisibleArmor.png" :
						"am2pg:textures/armor/" + func_82812_d().name() + "_" + (slot == 2 ? 2 : 1) + ".png";
		// Listeners may overwrite event.texture, so the value is read back only after posting.
		MinecraftForge.EVENT_BUS.post(event);
		return event.texture;
	}

	@Override
	public int getRunicCharge(ItemStack stack) {
		// Default of no runic charge; ItemAlienArmor overrides it.
		return 0;
	}

	@Override
	public void magicRepair(ItemStack stack, ExtendedProperties props) {
		int damage = stack.func_77960_j();
		if (damage < 0) {
			return;
		}
		float mana = props.getCurrentMana() + props.getBonusCurrentMana();
		// Repair is capped at 20% of max durability rounded up, at the current damage, and at the
		// available mana. With max 200, damage 50, rate 0.25 and 100 mana: min(40, 50) = 40
		// points, costing min(10, 100) = 10 mana.
		float manaRepair = Math.min(manaToDurability * Math.min(MathHelper.func_76123_f(stack.func_77958_k() * 0.2F), damage), mana);
		// The mana is converted back into points with floor; 10 / 0.25 gives 40, so the damage
		// becomes 10.
		stack.func_77964_b(damage - MathHelper.func_76141_d(manaRepair / manaToDurability));
		// Mana is deducted only when the damage actually went down; with less mana than one
		// point's cost, floor gives 0 and nothing is charged.
		if (damage - stack.func_77960_j() > 0) {
			props.deductMana(manaRepair);
			props.forceSync();
		}
	}

}
