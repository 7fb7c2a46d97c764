/*
 * Turns a Thaumcraft wand focus into a carrier for one AM2 spell, kept as a serialized stack under
 * the "AM2Spell" key of the focus NBT. Right-clicking starts continuous use only when a spell is
 * stored. Channeled spells are then cast every tick in onUsingFocusTick, and other shapes fire
 * once on release in onPlayerStoppedUsingFocus. Each cast first checks that the wand can pay the
 * vis price from getVisCost, wraps the spell with setTag, and casts. It draws vis only on SUCCESS,
 * then strips the tags again with removeTag. Upgrades feed in as frugal for cheaper vis, potency
 * for a damage bonus and, at rank 3, distortedKnowledge.
 */
package obdadex.am2playground.items.wands.foci;

import obdadex.am2playground.compat.thaumcraft.PGAspects;
import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;
import obdadex.am2playground.utils.helpers.PGSpellHelper;
import obdadex.am2playground.utils.helpers.PGThaumcraftHelper;

import am2.api.events.ManaCostEvent;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellCastResult;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.wands.FocusUpgradeType;
import thaumcraft.api.wands.ItemFocusBasic;

public class ItemFocusSpell extends ItemFocusBasic {

	/**
	 * NBT key on the focus under which addSpell, getSpell, removeSpell and hasSpell keep the spell
	 * stack.
	 */
	private static final String SPELL_HOLDER = "AM2Spell";
	private IIcon depthIcon = null;
	private IIcon ornament;

	public ItemFocusSpell() {
		super();
		func_111206_d("focus/focus_spell");
		func_77655_b("focusSpell");
	}

	@Override
	public String getSortingHelper(ItemStack focus) {
		// The "ZX" prefix plus the hash of the stored spell's compound make foci holding different
		// spells sort apart. An empty focus adds nothing after the parent's string.
		return "ZX"+super.getSortingHelper(focus)+(hasSpell(focus)? getSpell(focus).func_77978_p().hashCode() : "");
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void func_94581_a(IIconRegister iconRegister) {
		icon = iconRegister.func_94245_a("am2pg:" + this.field_111218_cA);
		depthIcon = iconRegister.func_94245_a("am2pg:" + this.field_111218_cA + "_depth");
		ornament = iconRegister.func_94245_a("am2pg:" + this.field_111218_cA + "_orn");
	}

	@Override
	public IIcon getFocusDepthLayerIcon(ItemStack focus) {
		return depthIcon;
	}

	@Override
	public IIcon getOrnament(ItemStack focus) {
		return ornament;
	}

	@Override
	public int getFocusColor(ItemStack itemstack) {
		return 0xDDEEEE;
	}

	@Override
	public String func_77653_i(ItemStack focus) {
		ItemStack activeSpell = getSpell(focus);
		String displayName = super.func_77653_i(focus);
		// The section-sign codes color the focus name aqua and put the spell name in gray
		// brackets. Without a spell, only the colored focus name is shown.
		return activeSpell != null? String.format("\u00a7b%s \u00a77(%s\u00a77)", displayName, activeSpell.func_82833_r()) : String.format("\u00a7b%s", displayName);
	}

	@Override
	public boolean isVisCostPerTick(ItemStack focus) {
		// Tells the wand whether vis is charged per tick, matching the per-tick casting path taken
		// for channeled spells.
		return SpellUtils.instance.spellIsChanneled(getSpell(focus));
	}

	@Override
	public ItemStack onFocusRightClick(ItemStack wand, World world, EntityPlayer player, MovingObjectPosition target) {
		// The focus stack is rebuilt from the wand's "focus" compound, and use starts only when it
		// holds a spell. Integer.MAX_VALUE keeps use going until the player lets go.
		if (hasSpell(ItemStack.func_77949_a(wand.func_77978_p().func_74775_l("focus")))) {
			player.func_71008_a(wand, Integer.MAX_VALUE);
		}
		return wand;
	}

	@Override
	public void onUsingFocusTick(ItemStack wand, EntityPlayer player, int count) {
		ItemStack focus = PGThaumcraftHelper.getFocusFromWand(wand);
		AspectList visCost = getVisCost(focus, player);
		// The call with false as its fourth argument only tests whether the wand holds enough vis.
		// The matching call with true below draws it, so a cast that does not return SUCCESS costs
		// nothing.
		if (ThaumcraftApiHelper.consumeVisFromWand(wand, player, visCost, false, false)) {
			ItemStack spell = getSpell(focus);
			// setTag must run before the cast so the spell carries the upgrade data, and removeTag
			// runs after it whatever the result.
			setTag(spell, focus);
			if (SpellHelper.instance.applyStackStageOnUsing(spell, player, player, player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70170_p, true, true, count) == SpellCastResult.SUCCESS) {
				ThaumcraftApiHelper.consumeVisFromWand(wand, player, visCost, true, false);
			}
			removeTag(spell);
		}
	}

	@Override
	public void onPlayerStoppedUsingFocus(ItemStack wand, World world, EntityPlayer player, int count) {
		ItemStack focus = ItemStack.func_77949_a(wand.func_77978_p().func_74775_l("focus"));
		ItemStack spell = SpellUtils.instance.constructSpellStack(getSpell(focus));
		ISpellShape shape = SpellUtils.instance.getShapeForStage(spell, 0);
		// Channeled shapes are already cast tick by tick in onUsingFocusTick, so release fires
		// only a non-channeled stage-0 shape, once; a null shape casts nothing.
		// constructSpellStack runs first because stage 0 is read from its result.
		if (shape != null && !shape.isChanneled()) {
			AspectList visCost = getVisCost(focus, player);
			if (!ThaumcraftApiHelper.consumeVisFromWand(wand, player, visCost, false, false)) return;
			setTag(spell, focus);
			if (SpellHelper.instance.applyStackStage(spell, player, null, player.field_70165_t, player.field_70163_u, player.field_70161_v, 0, world, true, true, 0) == SpellCastResult.SUCCESS) {
				ThaumcraftApiHelper.consumeVisFromWand(wand, player, visCost, true, false);
			}
			removeTag(spell);
			player.func_71038_i();
		}
	}

	/**
	 * Writes the focus upgrades into the spell NBT: a "visMagic" compound recording whether
	 * distortedKnowledge is present, and, for potency above zero, "damageBonus" = 1.2^level (level
	 * 2 gives 1.44). Each call must be paired with removeTag after the cast.
	 */
	public void setTag(ItemStack spell, ItemStack focus) {
		NBTTagCompound enchant = new NBTTagCompound();
		enchant.func_74757_a("distortedKnowledge", isUpgradedWith(focus, PGThaumcraftCompat.distortedKnowledge));
		PGSpellHelper.getSpellNBT(spell).func_74782_a("visMagic", enchant);
		int potency = getUpgradeLevel(focus, FocusUpgradeType.potency);
		if (potency > 0) {
			PGSpellHelper.getSpellNBT(spell).func_74776_a("damageBonus", (float) Math.pow(1.2, potency));
		}
	}

	/**
	 * Undoes setTag by removing both keys; removing "damageBonus" also runs when potency was zero
	 * and the key was never written.
	 */
	public void removeTag(ItemStack spell) {
		PGSpellHelper.getSpellNBT(spell).func_82580_o("visMagic");
		PGSpellHelper.getSpellNBT(spell).func_82580_o("damageBonus");
	}

	@SideOnly(Side.CLIENT)
	public AspectList getVisCost(ItemStack focus) {
		EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
		return focus != null && player != null ? getVisCost(focus, player) : new AspectList();
	}

	/**
	 * Derives the vis price from the spell's mana cost after ManaCostEvent listeners adjust it.
	 * The cost is divided by 10 and cut 20% per frugal level, capped at 95%. It is then spread
	 * over the aspects mapped to each spell affinity, weighted by that affinity's value. No stored
	 * spell gives an empty list.
	 */
	public AspectList getVisCost(ItemStack focus, EntityPlayer player) {
		ItemStack spell = getSpell(focus);
		if (spell == null) return new AspectList();
		spell = SpellUtils.instance.constructSpellStack(spell);
		SpellUtils.SpellRequirements reqs = SpellUtils.instance.getSpellRequirements(spell, player);
		ManaCostEvent mce = new ManaCostEvent(spell, player, reqs.manaCost, reqs.burnout);
		MinecraftForge.EVENT_BUS.post(mce);
		// Example: 200 mana with frugal 2 gives 200/10 * (1 - 0.4) = 12. Frugal 5 or more hits the
		// 0.95 cap, leaving 5%, here 1.
		float manaCost = (mce.manaCost/10.0f) * (1 - Math.min(0.95f, 0.2f * getUpgradeLevel(focus, FocusUpgradeType.frugal)));
		HashMap<Affinity, Float> affinityData = SpellUtils.instance.AffinityFor(spell);
		AspectList aspectCost = new AspectList();
		for (Map.Entry<Affinity, Float> affinity : affinityData.entrySet()) {
			for (Map.Entry<Aspect, Integer> aspects : PGAspects.getAffinityAspects(affinity.getKey()).aspects.entrySet()) {
				// Each amount is aspect count * affinity weight * scaled mana, plus 0.001, before
				// MathHelper.func_76123_f turns it into an int. For example, count 2, weight 0.5
				// and mana 12 give 12.001. An aspect reached through several affinities is added
				// to aspectCost each time.
				aspectCost.add(aspects.getKey(), MathHelper.func_76123_f(aspects.getValue() * affinity.getValue() * manaCost + 0.001f));
			}
		}
		return aspectCost;
	}

	@Override
	public WandFocusAnimation getAnimation(ItemStack focus) {
		return WandFocusAnimation.CHARGE;
	}

	@Override
	public boolean hasEffect(ItemStack stack, int pass) {
		// Glint shows only while a spell is stored.
		return hasSpell(stack);
	}

	/**
	 * Serializes the spell into the focus NBT under SPELL_HOLDER, replacing any spell stored
	 * before. It creates the compound if the focus has none, and a null focus or spell does
	 * nothing.
	 */
	public static void addSpell(ItemStack focus, ItemStack spell) {
		if (focus != null && spell != null) {
			NBTTagCompound tag = focus.func_77978_p();
			if (tag == null) {
				tag = new NBTTagCompound();
				focus.func_77982_d(tag);
			}
			tag.func_74782_a(SPELL_HOLDER, spell.func_77955_b(new NBTTagCompound()));
		}
	}

	/**
	 * Returns null when the focus is null, has no NBT, or holds an empty compound under the key.
	 * Otherwise it builds a new stack from the stored compound on each call.
	 */
	public static ItemStack getSpell(ItemStack focus) {
		if (focus != null && focus.func_77942_o()) {
			NBTTagCompound tag = focus.func_77978_p().func_74775_l(SPELL_HOLDER);
			if (tag.func_82582_d()) return null;
			return ItemStack.func_77949_a(tag);
		}
		return null;
	}

	public static void removeSpell(ItemStack focus) {
		if (focus != null && focus.func_77942_o()) {
			NBTTagCompound tag = focus.func_77978_p();
			tag.func_82580_o(SPELL_HOLDER);
		}
	}

	/**
	 * Only checks that the key exists, so a focus holding an empty compound there counts as having
	 * a spell while getSpell returns null.
	 */
	public static boolean hasSpell(ItemStack focus) {
		return focus != null && focus.func_77942_o() && focus.func_77978_p().func_74764_b(SPELL_HOLDER) ;
	}

	@Override
	public boolean hasContainerItem(ItemStack stack) {
		// With a spell stored, crafting with this focus hands back the stored spell as the
		// container item through getContainerItem.
		return hasSpell(stack);
	}

	@Override
	public ItemStack getContainerItem(ItemStack stack) {
		return getSpell(stack);
	}

	@Override
	public boolean func_77630_h(ItemStack stack) {
		return false;
	}

	@Override
	public FocusUpgradeType[] getPossibleUpgradesByRank(ItemStack itemstack, int rank) {
		// Rank 3 offers distortedKnowledge on top of frugal and potency; every other rank offers
		// just those two.
		switch (rank) {
			case 3: return new FocusUpgradeType[] {FocusUpgradeType.frugal, FocusUpgradeType.potency, PGThaumcraftCompat.distortedKnowledge};
			default: return new FocusUpgradeType[] {FocusUpgradeType.frugal, FocusUpgradeType.potency};
		}
	}
}
