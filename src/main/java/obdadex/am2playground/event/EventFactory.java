/*
 * Connects calls from outside this mod to its own features, using static entry points with no
 * instance state. Some methods post a custom event on MinecraftForge.EVENT_BUS and return what
 * listeners left in it, or a cancellation result. Others run logic directly: armor imbuement NBT,
 * nature sickle leaf harvesting, shifting spell part metadata between stages, scanning Baubles,
 * Aether and Travellers Gear slots, swapping and buffing summons, and affinity-based resistances.
 * The only fields are two fixed UUIDs shared by the health and attack modifiers that buffSummoned
 * adds. The methods read and write only their arguments and the stacks and entities those reach,
 * so none of them depends on another having run first.
 */
package obdadex.am2playground.event;

import WayofTime.alchemicalWizardry.api.items.interfaces.ILPGauge;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.aether.IAetherBauble;
import obdadex.am2playground.compat.thaumcraft.ISanityChecker;
import obdadex.am2playground.compat.thaumcraft.researches.PGResearchHandler;
import obdadex.am2playground.containers.inventory.InventoryGrimoireSpell;
import obdadex.am2playground.event.events.AM2AffinityAbilityEvent;
import obdadex.am2playground.event.events.AM2AttackSpecialEvent;
import obdadex.am2playground.event.events.AM2EnderAffinityPositionChange;
import obdadex.am2playground.event.events.AM2GetMaxManaEvent;
import obdadex.am2playground.event.events.AM2ManaRegenPlayerEvent;
import obdadex.am2playground.event.events.AM2RenderContingencyEvent;
import obdadex.am2playground.event.events.AM2SpellAppliedBlockEvent;
import obdadex.am2playground.event.events.AM2SpellAppliedEntityEvent;
import obdadex.am2playground.event.events.TiCModIconRegisterEvent;
import obdadex.am2playground.imbuement.PGImbuements;
import obdadex.am2playground.items.ItemGrimoire;
import obdadex.am2playground.items.ItemHellScythe;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.baubles.ItemBaublesHellRing;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.FakeInventory;
import obdadex.am2playground.utils.ISpellMetadata;
import obdadex.am2playground.utils.PGConfig;
import obdadex.am2playground.utils.PGUtils;

import am2.AMCore;
import am2.api.IExtendedProperties;
import am2.api.items.armor.IArmorImbuement;
import am2.api.math.AMVector3;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.ContingencyTypes;
import am2.armor.ArmorHelper;
import am2.blocks.RecipesEssenceRefiner;
import am2.buffs.BuffList;
import am2.entities.EntityMageVillager;
import am2.entities.EntityManaCreeper;
import am2.items.ItemNatureGuardianSickle;
import am2.items.ItemSpellBook;
import am2.items.ItemWinterGuardianArm;
import am2.playerextensions.AffinityData;
import am2.playerextensions.ExtendedProperties;
import am2.playerextensions.SkillData;
import am2.spell.SkillManager;
import am2.spell.SpellUtils;
import am2.utility.DummyEntityPlayer;
import am2.utility.EntityUtilities;
import am2.utility.KeyValuePair;

import baubles.api.BaublesApi;

import com.gildedgames.the_aether.api.AetherAPI;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.registry.GameRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.BaseAttributeMap;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

import tconstruct.library.armor.ArmorPart;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.wands.WandCap;
import thaumcraft.common.Thaumcraft;
import thaumcraft.common.entities.monster.EntityTaintChicken;
import thaumcraft.common.entities.monster.EntityTaintCow;
import thaumcraft.common.entities.monster.EntityTaintCreeper;
import thaumcraft.common.entities.monster.EntityTaintPig;
import thaumcraft.common.entities.monster.EntityTaintSheep;
import thaumcraft.common.entities.monster.EntityTaintVillager;
import thaumcraft.common.items.wands.ItemWandCasting;

import travellersgear.api.TravellersGearAPI;

import vazkii.botania.api.item.IBurstViewerBauble;
import vazkii.botania.api.item.ICosmeticAttachable;

public class EventFactory {

	/**
	 * Listeners may replace the icon inside the event; the icon it holds after posting is
	 * returned, which is the given icon if nobody changed it.
	 */
	public static IIcon onRenderContingency(IIcon icon, ContingencyTypes type) {
		AM2RenderContingencyEvent e = new AM2RenderContingencyEvent(icon, type);
		MinecraftForge.EVENT_BUS.post(e);
		return e.icon;
	}
	
	/**
	 * One less than the number of ContingencyTypes constants, because mapContingency skips one
	 * constant.
	 */
	public static int contingencyCount() {
		return ContingencyTypes.values().length-1;
	}
	
	/**
	 * Indices below 5 keep the given icon; from 5 upward the index is shifted by one so ordinal 5
	 * is skipped. For example, z=5 looks up values()[6], and z = contingencyCount()-1 reaches the
	 * last constant. A larger z would index past the end of the array.
	 */
	public static IIcon mapContingency(IIcon old, int z) {
		if (z<5) return old;
		z++;
		return onRenderContingency(old, ContingencyTypes.values()[z]);
	}
	
	/**
	 * Fire-and-forget: the return of post is ignored, so cancelling this event has no effect here.
	 */
	public static void onAffinityAbility(AffinityData affinity, Entity entity, AMVector3 lastGroundPosition, boolean hasActivatedNightVision) {
		MinecraftForge.EVENT_BUS.post(new AM2AffinityAbilityEvent(affinity, entity, lastGroundPosition, hasActivatedNightVision));
	}
	
	public static boolean onEnderAffinityChangePos(EntityLivingBase entity) {
		// Returns the bus result, which is true when a listener cancelled the event.
		return MinecraftForge.EVENT_BUS.post(new AM2EnderAffinityPositionChange(entity));
	}
	
	/**
	 * Posted before the spell acts on the block; returns true when a listener cancelled it.
	 */
	public static boolean onSpellHitBlockPre(ISpellComponent component, ItemStack stack, EntityLivingBase caster, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ) {
		return MinecraftForge.EVENT_BUS.post(new AM2SpellAppliedBlockEvent.Pre(component, stack, caster, world, blockX, blockY, blockZ, blockFace, impactX, impactY, impactZ));
	}
	
	/**
	 * Posted after the block was handled; it has the same parameters and the same cancel result as
	 * the Pre hook.
	 */
	public static boolean onSpellHitBlockPost(ISpellComponent component, ItemStack stack, EntityLivingBase caster, World world, int blockX, int blockY, int blockZ, int blockFace, double impactX, double impactY, double impactZ) {
		return MinecraftForge.EVENT_BUS.post(new AM2SpellAppliedBlockEvent.Post(component, stack, caster, world, blockX, blockY, blockZ, blockFace, impactX, impactY, impactZ));
	}
	
	/**
	 * Returns true when a listener cancelled the Pre entity event.
	 */
	public static boolean onSpellHitEntityPre(ISpellComponent component, ItemStack stack, World world, EntityLivingBase caster, Entity target) {
		return MinecraftForge.EVENT_BUS.post(new AM2SpellAppliedEntityEvent.Pre(component, stack, world, caster, target));
	}
	
	public static boolean onSpellHitEntityPost(ISpellComponent component, ItemStack stack, World world, EntityLivingBase caster, Entity target) {
		return MinecraftForge.EVENT_BUS.post(new AM2SpellAppliedEntityEvent.Post(component, stack, world, caster, target));
	}
	
	/**
	 * Only grimoires are handled; the stack must not be null. A false return leaves the slot
	 * change to the caller.
	 */
	public static boolean onSpellBookChangeActiveSlot(int subID, ItemStack stack) {
		if (!(stack.func_77973_b() instanceof ItemGrimoire)) return false;
		
		switch (subID) {
		// subID 0 steps forward through the eight inline slots 0..7, wrapping 7 back to 0.
		case 0: InventoryGrimoireSpell.setInline(stack, (InventoryGrimoireSpell.getInline(stack)+1) % 8); return true;
		// subID 1 steps backward; the +8 keeps the left operand non-negative because Java's %
		// keeps the dividend's sign, so slot 0 becomes (0-1+8)%8 = 7.
		case 1: InventoryGrimoireSpell.setInline(stack, (InventoryGrimoireSpell.getInline(stack)-1+8) % 8); return true;
		default: return false;
		}
	}
	
	/**
	 * Each of these three stage hooks returns 0 ticks when a listener cancels, otherwise the
	 * regenTicks left in the event.
	 */
	public static int onManaRegen_ArmorMaterial(EntityPlayer player, int regenTicks) {
		AM2ManaRegenPlayerEvent e = new AM2ManaRegenPlayerEvent.ArmorMaterial(player, regenTicks);
		return MinecraftForge.EVENT_BUS.post(e) ? 0 : e.regenTicks;
	}
	
	public static int onManaRegen_SkillData(EntityPlayer player, int regenTicks) {
		AM2ManaRegenPlayerEvent e = new AM2ManaRegenPlayerEvent.SkillData(player, regenTicks);
		return MinecraftForge.EVENT_BUS.post(e) ? 0 : e.regenTicks;
	}
	
	public static int onManaRegen_ArmorInfusion(EntityPlayer player, int regenTicks) {
		AM2ManaRegenPlayerEvent e = new AM2ManaRegenPlayerEvent.ArmorInfusion(player, regenTicks);
		return MinecraftForge.EVENT_BUS.post(e) ? 0 : e.regenTicks;
	}
	
	/**
	 * The final stage cannot zero the result by cancelling; it returns regenTicks as listeners
	 * left them.
	 */
	public static int onManaRegen_End(EntityPlayer player, int regenTicks) {
		AM2ManaRegenPlayerEvent e = new AM2ManaRegenPlayerEvent.End(player, regenTicks);
		MinecraftForge.EVENT_BUS.post(e);
		return e.regenTicks;
	}
	
	/**
	 * Returns maxMana as adjusted by listeners, or the given value if none changed it.
	 */
	public static float onGetMana(EntityLivingBase entity, float maxMana) {
		AM2GetMaxManaEvent e = new AM2GetMaxManaEvent(entity, maxMana);
		MinecraftForge.EVENT_BUS.post(e);
		return e.maxMana;
	}
	
	public static void onInitSkillTree() {
		// PGSpells.init() runs only when the debug spell is already registered in SkillManager; a
		// null lookup skips it.
		if (SkillManager.instance.getSkill(PGSpells.debug.getSpellName()) == null) return;
		
		PGSpells.init();
	}
	
	public static void onLecternGetValidItems(ArrayList<Item> items) {
		// Adds nothing when the configured AM_VERSION is kutschkem.
		if (PGConfig.AM_VERSION == EnumAM2.kutschkem) return;
		
		items.add(PGItems.grimoire);
		if (Loader.isModLoaded("Botania")) {
			// findItem can yield null if the lexicon is not registered, so it is added only when
			// found.
			Item lexicon = GameRegistry.findItem("Botania", "lexicon");
			if (lexicon != null) items.add(lexicon);
		}
	}
	
	public static int onCalcMaxModifiers(InventoryPlayer p) {
		// One less than the limit PGUtils.modifiersLimit computes for the inventory's
		// field_70458_d.
		return PGUtils.modifiersLimit(p.field_70458_d)-1;
	}
	
	public static void onCraftingAltarCalcsShapes(ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>> l, int index) {
		// Pads the list so that index is valid. With size 2 and index 4, s runs 2, 1, 0, adding
		// three lists and making l.get(4) usable. When index is below the size, nothing is added.
		for (int s=index-l.size();s>=0;--s) l.add(new ArrayList());
	}
	
    /**
     * Checks if the ItemStack is an imbuable item that carries armor properties.
     */
    public static boolean hasImbuements(ItemStack stack)
    {
        // The null check must come first because getArmorType reads the stack's item without
        // checking.
        return stack != null && getArmorType(stack) != -1 && stack.func_77942_o() && stack.func_77978_p().func_74764_b("AMArmorProperties");
    }
    
    /**
     * Returns true for an empty stack or an ItemArmor.
     */
    public static boolean getArmorLevel(ItemStack stack) {
    	return stack == null || stack.func_77973_b() instanceof ItemArmor;
    }
    
    /**
     * Attempts to apply the given IArmorImbuement to the specified ItemStack. Checks via getArmorType().
     * @return true if the given ItemStack was successfully imbued with the desired effect.
     */
    public static boolean imbueArmor(ItemStack stack, IArmorImbuement imbuement) {
    	// Null inputs and stacks that getArmorType rejects with -1 leave the stack untouched.
    	if (stack == null || imbuement == null || getArmorType(stack) == -1) {
    		return false;
    	}
    	// Attaches a fresh compound when the check fails, so the field_77990_d reads below have a
    	// compound to work on.
    	if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
    	
    	NBTTagCompound armorProperties = (NBTTagCompound) stack.field_77990_d.func_74781_a("AMArmorProperties");
    	// A missing AMArmorProperties entry starts as a new compound, which is attached at the
    	// end.
    	if (armorProperties == null) armorProperties = new NBTTagCompound();
    	String infusionList = armorProperties.func_74779_i("armorEffects");
    	// IDs are joined with "|": the first imbuement stores its bare ID, and a later "b" turns
    	// "a" into "a|b". An ID already present is appended again.
    	if (infusionList == null || infusionList.equals("")) infusionList = imbuement.getID() ;
    	else infusionList += "|" + imbuement.getID();
    	armorProperties.func_74778_a("armorEffects", infusionList);
    	// Stores the compound back, which is needed when it was newly created above.
    	stack.field_77990_d.func_74782_a("AMArmorProperties", armorProperties);
    	
    	return true;
    }
    
    /**
     * Maps an item to a slot code: 8 to 11 for the four specific items, the armor's own
     * field_77881_a, 4 for swords, 5 for tools, 6 for spell books, and -1 otherwise. The specific
     * checks run first, so if one of those items also extends ItemArmor, ItemSword or ItemTool,
     * its specific code wins. The stack must not be null.
     */
    public static int getArmorType(ItemStack stack) {
    	if (stack.func_77973_b() instanceof ItemWinterGuardianArm) return 8;
		if (stack.func_77973_b() instanceof ItemNatureGuardianSickle) return 9;
		if (stack.func_77973_b() instanceof ItemHellScythe) return 10;
		if (stack.func_77973_b() instanceof ItemBaublesHellRing) return 11;
		if (stack.func_77973_b() instanceof ItemArmor) return ((ItemArmor)stack.func_77973_b()).field_77881_a;
		if ((Object)stack.func_77973_b() instanceof ItemSword) return 4;
		if ((Object)stack.func_77973_b() instanceof ItemTool) return 5;
		if ((Object)stack.func_77973_b() instanceof ItemSpellBook) return 6;
		return -1;
    }

	public static boolean fixNatureSickle(EntityLivingBase e, ItemStack stack, int x, int y, int z) {
		int radius = 0;
		// Each leafHarvestRadius imbuement on the stack adds 4 to the radius.
		for (IArmorImbuement i : ArmorHelper.getInfusionsOnArmor(stack)) {
			if (i != null && i.getID() != null && PGImbuements.leafHarvestRadius.getID().equals(i.getID())) {
				radius+=4;
			}
		}
		
		ExtendedProperties ps = ExtendedProperties.For(e);
		World w = e.field_70170_p;
		
		// Base cost of 5 mana per leaf.
		float manaCost = 5;
		if (e instanceof EntityPlayer) {
			float ad = AffinityData.For(e).getAffinityDepth(Affinity.NATURE);
			// Nature depth above 0.1 lowers the cost; at depth 0.5 it is 5*(1-0.25) = 3.75.
			if (ad > 0.1f) manaCost *= 1f-(ad/2f);
			
			// Scales the radius by 0.25+0.75*depth and floors it. One imbuement at depth 0.5 gives
			// 4*0.625 = 2.5, so 2. Non-player entities skip this step and keep the raw radius and
			// a cost of 5.
			radius = Math.min(MathHelper.func_76141_d(radius*(0.25f+0.75f*ad)), 64); // capped at 64
			if (radius <= 0) return true; // nothing to harvest
		}
		
		// Scans the whole cube of side 2*radius+1 around the target, not a sphere.
		for (int i=-radius;i<=radius;++i) {
			for (int j=-radius;j<=radius;++j) {
				for (int k=-radius;k<=radius;++k) {
					// The sum is zero only at the origin, so the target block itself is skipped.
					if (i*i+j*j+k*k == 0) continue;
					
					// Stops as soon as mana drops below the cost. A player on the side where
					// w.field_72995_K is set also gets the mana bar flashed.
					if (ps.getCurrentMana() < manaCost) {
						if (e instanceof EntityPlayer && w.field_72995_K) AMCore.proxy.flashManaBar();
						return true;
					}
					Block b = w.func_147439_a(x+i, y+j, z+k);
					// The meta is read before removal, since after removedByPlayer the position no
					// longer holds this block.
					int meta = w.func_72805_g(x+i, y+j, z+k);
					// removedByPlayer is called only for leaves because of short-circuiting; a
					// non-leaf block is never removed.
					if (b.isLeaves(w, x+i, y+j, z+k) && b.removedByPlayer(w, DummyEntityPlayer.fromEntityLiving(e), x+i, y+j, z+k, true)) {
						// The two block callbacks, with the saved meta, run only when
						// w.field_72995_K is false.
						if (!w.field_72995_K) {
							b.func_149664_b(w, x+i, y+j, z+k, meta);
							b.func_149636_a(w, DummyEntityPlayer.fromEntityLiving(e), x+i, y+j, z+k, meta);
						}
						if (e instanceof EntityPlayer) {
							// Players earn nature affinity XP per leaf and are not charged mana
							// here; only non-players pay manaCost per leaf.
							PGUtils.gainXPFromAffinity((EntityPlayer)e, Affinity.NATURE, 5, 2.5f, 0.05f, null);
						} else {
							ps.deductMana(manaCost);
						}
					}
				}
			}
		}
		// The return value is true on every path.
		return true;
	}

	public static String nameSpellFromBook(ItemStack book) {
		// Reads func_77978_p without a null check, so the stack must carry a compound. A "title"
		// entry wins; otherwise func_82833_r supplies the name.
		if (book.func_77978_p().func_74764_b("title")) {
			return PGUtils.formatSpellName(book.func_77978_p().func_74779_i("title"));
		}
		else {
			return book.func_82833_r();
		}
	}

	public static String nameSpell(String title) {
		return PGUtils.formatSpellName(title);
	}
	
	public static String nameSpellBook(String title) {
		// Formats the spell name first, then wraps it as a book title.
		return PGUtils.formatSpellBookTitle(nameSpell(title));
	}
	
	/**
	 * Components are moved before modifiers; the two use separate keys, so the order does not
	 * change the result.
	 */
	public static void popSpellMetadata(ItemStack stack, int stage) {
		popComponentsMetadata(stack, stage);
		popModifiersMetadata(stack, stage);
	}

	/**
	 * Moves each modifier metadata key of this stage to stage-1.
	 */
	public static void popModifiersMetadata(ItemStack stack, int stage) {
		NBTTagCompound t = stack.func_77978_p();
		int[] ms = t.func_74759_k("SpellModifierIDs_" + stage);
		if (ms == null) return;
		
		HashMap<Integer,Integer> ordinals = new HashMap<Integer,Integer>();
		for (int m : ms) {
			// IDs in this list carry a 5000 offset; the metadata keys use the bare ID.
			m -= 5000;
			// The ordinal counts repeats of one ID so duplicates keep separate keys. IDs
			// [5003,5003] at stage 2 move _3_2_0 and _3_2_1 to _3_1_0 and _3_1_1.
			int ordinal = ordinals.containsKey(m) ? ordinals.get(m) : 0;
			
			String oldKey = "SpellModifierMeta_"+m+"_"+stage+"_"+ordinal;
			byte[] meta = t.func_74770_j(oldKey);
			// Missing metadata is written as an empty array, so the stage-1 key exists afterwards
			// either way. An existing stage-1 key with the same name is overwritten.
			if (meta == null) meta = new byte[0];
			t.func_74773_a("SpellModifierMeta_"+m+"_"+(stage-1)+"_"+ordinal, meta);
			t.func_82580_o(oldKey);
			
			ordinals.put(m, ++ordinal);
		}
	}

	/**
	 * Same renaming as popModifiersMetadata, for components, whose IDs carry a 1000 offset.
	 */
	public static void popComponentsMetadata(ItemStack stack, int stage) {
		NBTTagCompound t = stack.func_77978_p();
		int[] cs = t.func_74759_k("SpellComponentIDs_" + stage);
		if (cs == null) return;
		
		HashMap<Integer,Integer> ordinals = new HashMap<Integer,Integer>();
		for (int c : cs) {
			c -= 1000;
			int ordinal = ordinals.containsKey(c) ? ordinals.get(c) : 0;
			
			String oldKey = "SpellComponentMeta_"+c+"_"+stage+"_"+ordinal;
			byte[] meta = t.func_74770_j(oldKey);
			if (meta == null) meta = new byte[0];
			t.func_74773_a("SpellComponentMeta_"+c+"_"+(stage-1)+"_"+ordinal, meta);
			t.func_82580_o(oldKey);
			
			ordinals.put(c, ++ordinal);
		}
	}
	
	/**
	 * Copies the metadata of every component in every stage of from onto to, under the same stage
	 * and ordinal.
	 */
	public static void copyComponentsMetadata(ItemStack from, ItemStack to) {
		int stages = SpellUtils.instance.numStages(from);
		
		HashMap<ISpellComponent,Integer> components_ordinals = new HashMap<ISpellComponent,Integer>();
		for (int stage=0;stage<stages;++stage) {
			for (ISpellComponent component : SpellUtils.instance.getComponentsForStage(from, stage)) {
				int ordinal = 0;
				// The ordinal counts earlier uses of the same component in this stage; the stage
				// [A, B, A] yields A:0, B:0, A:1.
				if (!components_ordinals.containsKey(component)) components_ordinals.put(component, 0);
				else ordinal = components_ordinals.get(component);
				
				PGUtils.writeComponentMetadataToStack(to, component, stage, ordinal, PGUtils.getComponentMetadataFromStack(from, component, stage, ordinal));
				components_ordinals.put(component, ordinal+1);
			}
			// Cleared after each stage so ordinals restart at 0, matching the per-stage ordinal in
			// the metadata keys.
			components_ordinals.clear();
		}
	}
	
	public static byte[] setPartMetadata(ISpellPart part, ArrayList<ItemStack> stacks) {
		// Callers always get an array, never null: empty when the part has no metadata support, no
		// stacks are given, or the part returns null.
		if (!(part instanceof ISpellMetadata) || stacks.size() == 0) return new byte[0];
		byte[] metadata = ((ISpellMetadata)part).getPartMetadata(stacks.toArray(new ItemStack[0]));
		return metadata == null?new byte[0]:metadata;
	}

	public static void writePartMetadata(ItemStack scroll, KeyValuePair<ISpellPart, byte[]> pair) {
		// Nothing is written for a null pair, a part without metadata support, or empty metadata;
		// the value must not be null.
		if (pair == null || !(pair.getKey() instanceof ISpellMetadata) || pair.getValue().length == 0) return;
		
		// numStages is used as the stage index. Stages are indexed 0..count-1 elsewhere, so this
		// is the index just past the last counted stage.
		int stage = SpellUtils.instance.numStages(scroll);
		int ordinal = 0;
		
		if (pair.getKey() instanceof ISpellComponent) {
			ISpellComponent component = (ISpellComponent) pair.getKey();
			while (PGUtils.hasComponentMetadata(scroll, component, stage, ordinal)) ++ordinal;
			// Only components are written; other ISpellMetadata parts fall through without storing
			// anything.
			PGUtils.writeComponentMetadataToStack(scroll, component, stage, ordinal, pair.getValue());
		}
		
	}

	public static boolean deconstructorBlackList(ItemStack s) {
		// Null stacks and notes are blacklisted, as is the resource item whose damage value
		// matches the voidParadox ordinal.
		if (s == null || s.func_77973_b() == PGItems.note) return true;
		if (s.func_77973_b() == PGItems.resource && s.func_77960_j() == ItemResource.Types.voidParadox.ordinal()) return true;
		return false;
	}

	public static ItemStack renderAetherAccessory(ItemStack stack) {
		// Returns null for null stacks and Aether baubles from this mod, otherwise the stack
		// itself.
		return stack == null || stack.func_77973_b() instanceof IAetherBauble ? null : stack;
	}

	public static boolean hasMonocle(EntityPlayer p) {
		// Only the Aether accessory inventory is searched, not Baubles or Travellers Gear.
		if (!PGCompat.aetherLoaded) return false;
		
		for (ItemStack stack : AetherAPI.get(p).getAccessoryInventory().getAccessories()) {
			if (stack == null) continue;
			if (stack.func_77973_b() instanceof IBurstViewerBauble) return true;
			// A cosmetic item attached to an accessory also counts if it is a burst viewer.
			if (stack.func_77973_b() instanceof ICosmeticAttachable) {
				ItemStack cosmetic = ((ICosmeticAttachable)stack.func_77973_b()).getCosmeticItem(stack);
				if (cosmetic != null && cosmetic.func_77973_b() instanceof IBurstViewerBauble) return true;
			}
		}
		return false;
	}

	public static void aetherAccessorySlotChange(EntityLivingBase e, ItemStack s, ItemStack p) {
		// Does nothing when both arguments are the same reference or func_77989_b reports them
		// equal.
		if (s == p || ItemStack.func_77989_b(s, p)) return;
		// s receives onEquip, and then p receives onUnequip; each call happens only when that
		// stack is one of this mod's Aether baubles.
		if (s != null && s.func_77973_b() instanceof IAetherBauble) {
			((IAetherBauble)s.func_77973_b()).onEquip(s, e);
		}
		if (p != null && p.func_77973_b() instanceof IAetherBauble) {
			((IAetherBauble)p.func_77973_b()).onUnequip(p, e);
		}
	}
	
	public static boolean canSeeLpBar(EntityPlayer p) {
		if (p == null) return false;
			
		// Scans every slot of each loaded accessory inventory; the first gauge that says it can
		// see the LP bar ends the search.
		for (IInventory baubles : getExtraInventories(p)) {
			for (int i=0;i<baubles.func_70302_i_();++i) {
				ItemStack s = baubles.func_70301_a(i);
				if (s != null && s.func_77973_b() instanceof ILPGauge && ((ILPGauge)s.func_77973_b()).canSeeLPBar(s)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean canSeeSanityBar(EntityPlayer p) {
		// The held item's class is compared by simple name, so any class named ItemSanityChecker
		// or ItemWandCasting suppresses the bar.
		if (p.func_70694_bm() != null) {
			String item = p.func_70694_bm().func_77973_b().getClass().getSimpleName();
			if (item.equals("ItemSanityChecker") || item.equals("ItemWandCasting")) return false;
		}
		
		for (IInventory baubles : getExtraInventories(p)) {
			for (int i=0;i<baubles.func_70302_i_();++i) {
				ItemStack s = baubles.func_70301_a(i);
				// Any ISanityChecker in an accessory slot shows the bar; unlike canSeeLpBar, the
				// item is not asked.
				if (s != null && s.func_77973_b() instanceof ISanityChecker) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Builds a new list on each call, in the order Baubles, Aether, Travellers Gear, adding only
	 * the mods that are loaded. Travellers Gear's inventory is wrapped in FakeInventory. The list
	 * is empty when none is loaded.
	 */
	private static List<IInventory> getExtraInventories(EntityPlayer p) {
		List<IInventory> is = new LinkedList<IInventory>();
		if (PGCompat.baublesLoaded) is.add(BaublesApi.getBaubles(p));
		if (PGCompat.aetherLoaded) is.add(AetherAPI.get(p).getAccessoryInventory());
		if (PGCompat.travellersgearLoaded) is.add(new FakeInventory(TravellersGearAPI.getExtendedInventory(p)));
		return is;
	}

	public static float attackSpecialPre(ItemStack s, Entity t, DamageSource ds, float d) {
		// Pre ignores cancellation and returns the damage listeners left in the event.
		AM2AttackSpecialEvent e = new AM2AttackSpecialEvent.Pre(s, t, ds, d);
		MinecraftForge.EVENT_BUS.post(e);
		return e.damage;
	}
	
	public static float attackSpecialPost(ItemStack s, Entity t, DamageSource ds, float d) {
		AM2AttackSpecialEvent e = new AM2AttackSpecialEvent.Post(s, t, ds, d);
		// Post returns 0 damage when a listener cancels.
		return MinecraftForge.EVENT_BUS.post(e) ? 0f : e.damage;
	}

	public static Class<?> summonSpecial(ItemStack stack, Class<?> clazz) {
		// These two checks run before the Thaumcraft ones, so a creeper spell that also has
		// FluxDisease still becomes an EntityManaCreeper.
		if (clazz == EntityCreeper.class && PGUtils.hasSpellParts(stack, "ManaDrain")) return EntityManaCreeper.class;
		if (clazz == EntityVillager.class && PGUtils.hasSpellParts(stack, "MagicDamage")) return EntityMageVillager.class;
		
		// The taint classes are used only when Thaumcraft is loaded. A class that no rule matches
		// is returned unchanged.
		if (PGCompat.thaumcraftLoaded) {
			if (clazz == EntityCreeper.class && PGUtils.hasSpellParts(stack, "FluxDisease")) return EntityTaintCreeper.class; 
			if (clazz == EntityChicken.class && PGUtils.hasSpellParts(stack, "FluxDisease")) return EntityTaintChicken.class; 
			if (clazz == EntityPig.class && PGUtils.hasSpellParts(stack, "FluxDisease")) return EntityTaintPig.class; 
			if (clazz == EntityCow.class && PGUtils.hasSpellParts(stack, "FluxDisease")) return EntityTaintCow.class; 
			if (clazz == EntitySheep.class && PGUtils.hasSpellParts(stack, "FluxDisease")) return EntityTaintSheep.class; 
			if (clazz == EntityVillager.class && PGUtils.hasSpellParts(stack, "FluxDisease")) return EntityTaintVillager.class; 
		}
		
		return clazz;
	}

	public static String strictClue(ArrayList<String> keys, String key) {
		// Returns the first of four research keys found in keys, in this fixed priority, or the
		// given key if none is present.
		if (keys.contains(PGResearchHandler.SUNSTONEALLOY.key)) return PGResearchHandler.SUNSTONEALLOY.key;
		if (keys.contains(PGResearchHandler.MOONLIGHTHIDE.key)) return PGResearchHandler.MOONLIGHTHIDE.key;
		if (keys.contains(PGResearchHandler.OUTERDAMAGE.key)) return PGResearchHandler.OUTERDAMAGE.key;
		if (keys.contains(PGResearchHandler.FLUXDISEASE.key)) return PGResearchHandler.FLUXDISEASE.key;
		
		return key;
	}

	public static void thaumcraftForgetAll(EntityPlayer p) {
		SkillData d = SkillData.For(p);
		// Forgets every skill mapped from a research entry that the player knows, then marks the
		// data for a full sync.
		for (Integer id : PGResearchHandler.researchToSkill.values()) {
			if (PGUtils.isSkillKnown(d, id)) PGUtils.forgetSkill(d, id);
		}
		d.setFullSync();
	}

	public static void am2ForgetAll(EntityPlayer p) {
		if (!PGCompat.thaumcraftLoaded) return;
		
		String name = p.func_70005_c_();
		// The list is fetched by player name and edited in place, so completed mapped research is
		// removed from the player's knowledge.
		ArrayList<String> patchouli = Thaumcraft.proxy.playerKnowledge.researchCompleted.get(name);
		for (String key : PGResearchHandler.researchToSkill.keySet()) {
			if (ThaumcraftApiHelper.isResearchComplete(name, key)) {
				patchouli.remove(key);
			}
		}
	}
	
	public static int thaumcraftWandOvercharge(int capacity, ItemStack wand) {
		// The wand's item must be an ItemWandCasting, or the cast throws.
		WandCap caps = ((ItemWandCasting)(Object)wand.func_77973_b()).getCap(wand);
		// Scales capacity by 1+overcharge and floors it; an overcharge of 0.25 would turn 100 into
		// 125. A cap tag that names no ItemWandCap.Types constant makes valueOf throw, and
		// capacity comes back unchanged.
		try { return MathHelper.func_76141_d(capacity*(1f+ItemWandCap.Types.valueOf(caps.getTag()).overcharge)); }
		catch (IllegalArgumentException e) {return capacity; }
	}

	public static float forbiddenWandManacost(float cost, ItemStack wand) {
		WandCap caps = ((ItemWandCasting)(Object)wand.func_77973_b()).getCap(wand);
		// Multiplies the cost by the cap's discount; unknown cap tags keep the cost.
		try { return cost*ItemWandCap.Types.valueOf(caps.getTag()).discount; }
		catch (IllegalArgumentException e) {return cost; }
	}

	/**
	 * ep must be an ExtendedProperties, or the cast throws.
	 */
	public static void forbiddenWandManaSync(IExtendedProperties ep) {
		((ExtendedProperties)(Object)ep).forceSync();
	}

	public static int lotrFrostEvent(int resistance, EntityLivingBase entity) {
		return lotrAffinityEvent(resistance, entity, Affinity.ICE);
	}

	public static int lotrHeatEvent(int resistance, EntityLivingBase entity) {
		return lotrAffinityEvent(resistance, entity, Affinity.FIRE);
	}

	/**
	 * Without affinity data the resistance is unchanged. Depth 1 or more gives Integer.MAX_VALUE.
	 * Otherwise the bonus is ceil(1000*depth²), so depth 0.5 adds 250.
	 */
	public static int lotrAffinityEvent(int resistance, EntityLivingBase entity, Affinity affinity) {
		AffinityData d = AffinityData.For(entity);
		if (d == null) return resistance;
		
		float af = d.getAffinityDepth(affinity);
		if (af >= 1f) return Integer.MAX_VALUE;
		
		return resistance+MathHelper.func_76123_f(1000f*af*af);
	}

	public static IIcon[] tinkersArmorIcons(IIconRegister ir, int type) {
		// type must be a valid ArmorPart ordinal. The icons listeners place in the event are
		// returned.
		TiCModIconRegisterEvent e = new TiCModIconRegisterEvent(ir, ArmorPart.values()[type]);
		MinecraftForge.EVENT_BUS.post(e);
		return e.icons;
	}

	public static boolean hasNoRefinerRecipe(ItemStack stack) {
		// True when the essence refiner has no recipe for the stack.
		return RecipesEssenceRefiner.essenceRefinement().recipeFor(stack) == null;
	}
	
	public static int onGetSummons(EntityLivingBase e, int summons) {
		// Returns 0 when e has the astralDistortion effect or is itself a summon.
		if (e.func_82165_m(BuffList.astralDistortion.field_76415_H) || EntityUtilities.isSummon(e)) return 0;
		
		// Integer arithmetic: 3 summons become 15/2 = 7.
		summons = summons*5/2; // 2.5x summons base
		
		AffinityData af = AffinityData.For(e);
		if (af != null) {
			float lifeAffinity = af.getAffinityDepth(Affinity.LIFE);
			// Bonus summons start at life depth 0.3, the same threshold addAffinityTraits shows.
			if (lifeAffinity >= 0.3f) {
				summons += additionalSummons(lifeAffinity);
			}
		}
		
		return summons;
	}
	
	private static int additionalSummons(float lifeAffinity) {
		// Floors 10*(depth-0.2); depth 1.0 gives 8 extra summons.
		return MathHelper.func_76141_d(10f*(lifeAffinity-0.2f));
	}

	/**
	 * Appends this affinity's trait lines to list. LIFE adds three lines, with thresholds ≥0.9,
	 * >0.5 and ≥0.3; the summoner line gains " +N" once reached. FIRE and ICE add a line only when
	 * LOTR is loaded, unlocking above 0.25. Other affinities add nothing.
	 */
	public static void addAffinityTraits(AffinityData data, List list, Affinity affinity) {
		float affDepth = data.getAffinityDepth(affinity);
		switch (affinity) {
		case LIFE:
			boolean hasDepth = affDepth >= 0.9f;
			addTrait(list, PGUtils.instanceAffinityEffectDescriptor(data, hasDepth, StatCollector.func_74838_a("am2.affinity.life.necromancer")));
			
			hasDepth = affDepth > 0.5f;
			addTrait(list, PGUtils.instanceAffinityEffectDescriptor(data, hasDepth, StatCollector.func_74838_a("am2.affinity.life.strongerallies")));
			
			hasDepth = affDepth >= 0.3f;
			addTrait(list, PGUtils.instanceAffinityEffectDescriptor(data, hasDepth, StatCollector.func_74838_a("am2.affinity.life.summoner")+(hasDepth?" +"+additionalSummons(affDepth):"")));
			break;
		case FIRE:
			if (PGCompat.lotrLoaded) {
				addTrait(list, PGUtils.instanceAffinityEffectDescriptor(data, affDepth > 0.25f, StatCollector.func_74838_a("am2.affinity.fire.harad")));
			}
			break;
		case ICE:
			if (PGCompat.lotrLoaded) {
				addTrait(list, PGUtils.instanceAffinityEffectDescriptor(data, affDepth > 0.25f, StatCollector.func_74838_a("am2.affinity.fire.forod")));
			}
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private static void addTrait(List list, Object trait) {
		// Null descriptors are skipped; other traits are stored as their toString().
		if (trait != null) list.add(trait.toString());
	}

	/**
	 * Fixed UUIDs mark the modifiers this class adds; the flat one and the scale one are each used
	 * on both health and attack.
	 */
	final private static UUID LIFE_AFF_BUFF_FLAT_UUID = UUID.fromString("739A33D6-7988-11EE-B962-0242AC120002");
	final private static UUID LIFE_AFF_BUFF_SCALE_UUID = UUID.fromString("640A33D6-7988-11EE-B962-0242AC120002");
	public static void buffSummoned(World world, EntityLivingBase caster, EntityLiving summon) {
		// walk up to the first owner that is not a summon itself
		while (EntityUtilities.isSummon(caster)) {
			Entity e = world.func_73045_a(EntityUtilities.getOwner(caster));
			// A lookup that yields no living entity ends the walk, leaving the last summon as
			// caster.
			if (e instanceof EntityLivingBase)
				caster = (EntityLivingBase) e;
			else
				break;
		}
		
		// nextInt(100) < 7 is true for 7 of 100 values, a 7% chance.
		if (world.field_73012_v.nextInt(100) < 7) {
			// The key comes from the class's simple name with "Entity" removed and lowercased,
			// e.g. EntityZombie gives "am2pg.summoneasteregg.zombie".
			String locKey = "am2pg.summoneasteregg."+summon.getClass().getSimpleName().replace("Entity", "").toLowerCase();
			if (StatCollector.func_94522_b(locKey)) {
				// The translation holds comma-separated names, and one is picked uniformly at
				// random.
				String[] easterEggNames = StatCollector.func_74838_a(locKey).split(",");
				summon.func_94058_c(easterEggNames[world.field_73012_v.nextInt(easterEggNames.length)]); //setCustomNameTag
			}
		}
		
		AffinityData af = AffinityData.For(caster);
		if (af == null) return;
		
		// Only life depth above 0.5 buffs. Depth 1.0 gives a bonus of 0.5: health +5 additive and
		// +1.0 with operation 1, attack +2.5 additive and +1.25 with operation 1.
		float bonus = af.getAffinityDepth(Affinity.LIFE)-0.5f;
		if (bonus <= 0f) return;
		
		BaseAttributeMap map = summon.func_110140_aT();
		if (map == null) return;
		
		IAttributeInstance health = map.func_111151_a(SharedMonsterAttributes.field_111267_a);
		if (health != null) {
			health.func_111121_a(new AttributeModifier(LIFE_AFF_BUFF_FLAT_UUID, "Summon flat modifier", bonus*10f, 0));
			health.func_111121_a(new AttributeModifier(LIFE_AFF_BUFF_SCALE_UUID, "Summon scale modifier", bonus*2f, 1));
			// Runs after both modifiers are added, so the value read from func_110138_aP already
			// includes them.
			summon.func_70606_j(summon.func_110138_aP());
		}
		
		IAttributeInstance attack = map.func_111151_a(SharedMonsterAttributes.field_111264_e);
		if (attack != null) {
			attack.func_111121_a(new AttributeModifier(LIFE_AFF_BUFF_FLAT_UUID, "Summon flat modifier", bonus*5f, 0));
			attack.func_111121_a(new AttributeModifier(LIFE_AFF_BUFF_SCALE_UUID, "Summon scale modifier", bonus*2.5f, 1));
		}
	}

	public static String tame(EntityPlayer p) {
		// Returns the string form of p's func_110124_au value; the player is not changed.
		return p.func_110124_au().toString();
	}
}
