/*
 * Static entry points that wrap values into Forge events, post them on MinecraftForge.EVENT_BUS
 * and hand back what listeners left in the event. Each call builds a fresh event, and no state is
 * kept between calls. Some methods return the post result itself, which is true when a listener
 * canceled the event. Others read a field back from the event after posting, and a few of those
 * turn cancellation into zero.
 */
package obdadex.am2playground.preloader;

import obdadex.am2playground.event.events.AM2AffinityAbilityEvent;
import obdadex.am2playground.event.events.AM2AttackSpecialEvent;
import obdadex.am2playground.event.events.AM2EnderAffinityPositionChange;
import obdadex.am2playground.event.events.AM2GetMaxManaEvent;
import obdadex.am2playground.event.events.AM2ManaRegenPlayerEvent;
import obdadex.am2playground.event.events.AM2ModifyDurationEvent;
import obdadex.am2playground.event.events.AM2RegisterParticlesEvent;
import obdadex.am2playground.event.events.AM2RenderContingencyEvent;
import obdadex.am2playground.event.events.AM2SpellAppliedBlockEvent;
import obdadex.am2playground.event.events.AM2SpellAppliedEntityEvent;
import obdadex.am2playground.event.events.AM2SummonSpecialClassEvent;
import obdadex.am2playground.event.events.TiCModIconRegisterEvent;

import am2.api.math.AMVector3;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.enums.ContingencyTypes;
import am2.playerextensions.AffinityData;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

import tconstruct.library.armor.ArmorPart;

public final class PGEventFactories
{
	private PGEventFactories() { }
	
	@SuppressWarnings("deprecation")
	public static void onRegisterParticles(IIconRegister register) {
		MinecraftForge.EVENT_BUS.post(new AM2RegisterParticlesEvent(register));
		
	}

	/**
	 * The returned icon is whatever the event's icon field holds once every listener has run, so a
	 * listener can swap the icon drawn for the given contingency type.
	 */
	public static IIcon onRenderContingency(IIcon original, ContingencyTypes type) {
		AM2RenderContingencyEvent event = new AM2RenderContingencyEvent(original, type);
		MinecraftForge.EVENT_BUS.post(event);
		
		return event.icon;
	}

	public static void onAffinityAbility(AffinityData affData, Entity entity, AMVector3 lastGroundPosition, boolean hasActivatedNightVision) {
		MinecraftForge.EVENT_BUS.post(new AM2AffinityAbilityEvent(affData, entity, lastGroundPosition, hasActivatedNightVision));
		
	}

	/**
	 * There is no value to read back here: the boolean is EventBus.post's result, true only when a
	 * listener canceled the position change event.
	 */
	public static boolean onEnderAffinityChangePos(EntityLivingBase entity) {
		return MinecraftForge.EVENT_BUS.post(new AM2EnderAffinityPositionChange(entity));
	}

	/**
	 * The block Pre and Post variants differ only in the event subtype posted, so listeners can
	 * subscribe to either one separately; both return the cancellation flag.
	 */
	public static boolean onSpellHitBlockPre(ISpellComponent s, ItemStack e
						, EntityLivingBase caster, World world, int blockx, int blocky, int blockz
						, int b, double x, double y, double z)
	{
		return MinecraftForge.EVENT_BUS.post(new AM2SpellAppliedBlockEvent.Pre(s, e, caster, world, blockx, blocky, blockz, b, x, y, z));
	}

	public static boolean onSpellHitBlockPost(ISpellComponent s, ItemStack e
						, EntityLivingBase caster, World world, int blockx, int blocky, int blockz
						, int b, double x, double y, double z)
	{
		return MinecraftForge.EVENT_BUS.post(new AM2SpellAppliedBlockEvent.Post(s, e, caster, world, blockx, blocky, blockz, b, x, y, z));
	}

	/**
	 * The entity-hit pair mirrors the block pair, using the entity event's Pre and Post subtypes
	 * and returning whether a listener canceled.
	 */
	public static boolean onSpellHitEntityPre(ISpellComponent s, ItemStack e, World w, EntityLivingBase caster, Entity target) {
		return MinecraftForge.EVENT_BUS.post(new AM2SpellAppliedEntityEvent.Pre(s, e, w, caster, target));
	}

	public static boolean onSpellHitEntityPost(ISpellComponent s, ItemStack e, World w, EntityLivingBase caster, Entity target) {
		return MinecraftForge.EVENT_BUS.post(new AM2SpellAppliedEntityEvent.Post(s, e, w, caster, target));
	}

	/**
	 * A canceled event forces zero regen ticks; otherwise the listeners' edited regenTicks is
	 * returned. For example, ticks 20 with a listener setting regenTicks to 10 gives 10, while a
	 * cancel gives 0.
	 */
	public static int onManaRegen_ArmorMaterial(EntityPlayer player, int ticks) {
		AM2ManaRegenPlayerEvent event = new AM2ManaRegenPlayerEvent.ArmorMaterial(player, ticks);
		
		return MinecraftForge.EVENT_BUS.post(event) ?
				0 : event.regenTicks;
	}

	public static int onManaRegen_SkillData(EntityPlayer player, int ticks) {
		AM2ManaRegenPlayerEvent event = new AM2ManaRegenPlayerEvent.SkillData(player, ticks);
		
		return MinecraftForge.EVENT_BUS.post(event) ?
				0 : event.regenTicks;
	}

	public static int onManaRegen_ArmorInfusion(EntityPlayer player, int ticks) {
		AM2ManaRegenPlayerEvent event = new AM2ManaRegenPlayerEvent.ArmorInfusion(player, ticks);
		
		return MinecraftForge.EVENT_BUS.post(event) ?
				0 : event.regenTicks;
	}

	/**
	 * Unlike the other three mana regen hooks, End ignores cancellation and always returns
	 * regenTicks as the listeners left it.
	 */
	public static int onManaRegen_End(EntityPlayer player, int ticks) {
		AM2ManaRegenPlayerEvent event = new AM2ManaRegenPlayerEvent.End(player, ticks);
		MinecraftForge.EVENT_BUS.post(event);
		
		return event.regenTicks;
	}

	/**
	 * The result is the event's maxMana after posting, so listeners can raise or lower the passed
	 * value.
	 */
	public static float onGetMana(EntityLivingBase e, float maxMana) {
		AM2GetMaxManaEvent event = new AM2GetMaxManaEvent(e, maxMana);
		MinecraftForge.EVENT_BUS.post(event);
		
		return event.maxMana;
	}

	/**
	 * Pre ignores cancellation and returns the listeners' damage field, while Post below maps a
	 * cancel to 0 damage.
	 */
	public static float onAttackSpecialPre(ItemStack stack, Entity entityHit, DamageSource ds, float baseDamage) {
		AM2AttackSpecialEvent event = new AM2AttackSpecialEvent.Pre(stack, entityHit, ds, baseDamage);
		MinecraftForge.EVENT_BUS.post(event);
		
		return event.damage;
	}

	public static float onAttackSpecialPost(ItemStack stack, Entity target, DamageSource ds, float damage) {
		AM2AttackSpecialEvent event = new AM2AttackSpecialEvent.Post(stack, target, ds, damage);
		
		return MinecraftForge.EVENT_BUS.post(event) ?
				0 : event.damage;
	}

	/**
	 * The entity is cast to EntityPlayer before the event is built, so a non-player argument
	 * throws ClassCastException; note the duration comes first here but second in the event
	 * constructor.
	 */
	public static int onModifyDurationBasedOnArmor(int duration, EntityLivingBase player) {
		AM2ModifyDurationEvent event = new AM2ModifyDurationEvent((EntityPlayer) player, duration);
		MinecraftForge.EVENT_BUS.post(event);
		
		return event.baseDuration;
	}

	/**
	 * Listeners may replace the class carried by the event, and the hook returns whichever class
	 * is set after posting.
	 */
	public static Class<?> onSummonSpecial(ItemStack stack, Class<?> clazz) {
		AM2SummonSpecialClassEvent event = new AM2SummonSpecialClassEvent(stack, clazz);
		MinecraftForge.EVENT_BUS.post(event);
		
		return event.clazz;
	}

	/**
	 * type indexes ArmorPart.values(), so a value outside that array's range throws
	 * ArrayIndexOutOfBoundsException; the returned array is the event's icons field as listeners
	 * filled it.
	 */
	public static IIcon[] onTinkersArmorIcons(IIconRegister registry, int type) {		
		TiCModIconRegisterEvent event = new TiCModIconRegisterEvent(registry, ArmorPart.values()[type]);
		MinecraftForge.EVENT_BUS.post(event);
		
		return event.icons;
	}
}
