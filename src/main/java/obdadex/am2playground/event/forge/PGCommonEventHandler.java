/*
 * Registers one shared handler object on the Forge event bus and reacts to vanilla, Forge and Ars
 * Magica 2 events. It adds armor set bonuses, affinity effects, changes to mana cost, regeneration
 * and maximum mana, paths for the bloodmagic, thaumcraft and witchery compat flags, ritual
 * dispatch, contingency spells and compendium unlocks. Several handlers subscribe to the same
 * event type and each works on its own; handlers marked LOW or LOWEST priority run after the
 * default-priority ones. Shared state lives in the entity extensions (ExtendedProperties,
 * AffinityData, MagicProperties) and in the spell stack's NBT, where specialCastingGear writes a
 * "damageBonus" key that specialCastingFinal later reads and removes.
 */
package obdadex.am2playground.event.forge;

import WayofTime.alchemicalWizardry.api.sacrifice.PlayerSacrificeHandler;
import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.api.interfaces.IItemDyeable;
import obdadex.am2playground.api.interfaces.IMagicRepairDurability;
import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;
import obdadex.am2playground.entities.EntityPortalDemon;
import obdadex.am2playground.event.events.AM2AffinityAbilityEvent;
import obdadex.am2playground.event.events.AM2AttackSpecialEvent;
import obdadex.am2playground.event.events.AM2EnderAffinityPositionChange;
import obdadex.am2playground.event.events.AM2GetMaxManaEvent;
import obdadex.am2playground.event.events.AM2ManaRegenPlayerEvent;
import obdadex.am2playground.event.events.AM2ModifyDurationEvent;
import obdadex.am2playground.event.events.AM2SpellAppliedBlockEvent;
import obdadex.am2playground.event.events.AM2SpellAppliedEntityEvent;
import obdadex.am2playground.event.events.AM2SummonSpecialClassEvent;
import obdadex.am2playground.items.ItemGrimoire;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.preloader.PGHooks;
import obdadex.am2playground.rituals.PGRitualsHandler;
import obdadex.am2playground.spell.PGSpellInstances;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.SpellUnlocker;
import obdadex.am2playground.utils.handlers.PGArcaneEffects;
import obdadex.am2playground.utils.handlers.PGConfig;
import obdadex.am2playground.utils.handlers.PGSpecialSummons;
import obdadex.am2playground.utils.helpers.PGContingencyTypesHelper;
import obdadex.am2playground.utils.helpers.PGLearnHelper;
import obdadex.am2playground.utils.helpers.PGMiscHelper;
import obdadex.am2playground.utils.helpers.PGSpellHelper;
import obdadex.am2playground.utils.properties.MagicProperties;

import am2.AMCore;
import am2.api.events.AffinityChangingEvent;
import am2.api.events.ManaCostEvent;
import am2.api.events.ModifierCalculatedEvent;
import am2.api.events.SpellCastingEvent;
import am2.api.math.AMVector3;
import am2.api.power.IPowerNode;
import am2.api.power.PowerTypes;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.blocks.liquid.BlockLiquidEssence;
import am2.buffs.BuffEffectClarity;
import am2.buffs.BuffEffectMagicShield;
import am2.buffs.BuffEffectManaRegen;
import am2.buffs.BuffList;
import am2.damage.DamageSourceFire;
import am2.damage.DamageSources;
import am2.items.ItemsCommonProxy;
import am2.network.AMNetHandler;
import am2.particles.AMParticle;
import am2.particles.ParticleFadeOut;
import am2.particles.ParticleFloatUpward;
import am2.playerextensions.AffinityData;
import am2.playerextensions.ExtendedProperties;
import am2.power.PowerNodeRegistry;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;
import am2.spell.components.CreateWater;
import am2.spell.components.Dispel;
import am2.spell.components.ManaDrain;
import am2.utility.EntityUtilities;

import com.emoniph.witchery.infusion.Infusion;
import com.emoniph.witchery.item.ItemMysticBranch;
import com.emoniph.witchery.util.CreatureUtil;

import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockCauldron;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EnumCreatureAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.boss.IBossDisplayData;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.IFluidBlock;
import net.minecraftforge.fluids.IFluidHandler;

import org.apache.commons.lang3.ArrayUtils;

import thaumcraft.common.Thaumcraft;

/**
 * Holds no fields of its own beyond INSTANCE, so every handler reads and writes state only through
 * the events and the entity extensions it is handed.
 */
public final class PGCommonEventHandler {

    /**
     * The single object handed to the event bus; the private constructor below keeps any other
     * instance from being created.
     */
    public static final PGCommonEventHandler INSTANCE = new PGCommonEventHandler();

    private PGCommonEventHandler() {
    }

    /**
     * Must run before any of the handlers below can fire, because the bus only dispatches to
     * objects that were registered.
     */
    public static void init() {
        MinecraftForge.EVENT_BUS.register(INSTANCE);
    }

    @SubscribeEvent
    public void washDyeableInCauldron(PlayerInteractEvent e) {
        // Only right-clicks on a block are handled, and only while field_72995_K is false; other
        // actions and the other side fall through untouched.
        if (!e.world.field_72995_K && e.action == PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK) {
            ItemStack stack = e.entityPlayer.func_70694_bm();

            // Returns early on an empty hand, an item that is not IItemDyeable, or an item whose
            // canWashInCauldron refuses this stack, so the cauldron is not checked at all.
            if (stack == null || !(stack.func_77973_b() instanceof IItemDyeable) || !((IItemDyeable) stack.func_77973_b()).canWashInCauldron(stack))
                return;

            Block block = e.world.func_147439_a(e.x, e.y, e.z);

            if (block != Blocks.field_150383_bp)
                return;

            BlockCauldron cauldron = (BlockCauldron) block;
            // The water level comes from the block metadata through func_150027_b; for example,
            // level 3 becomes 2 below and the colour is removed.
            int waterLevel = BlockCauldron.func_150027_b(e.world.func_72805_g(e.x, e.y, e.z));

            // At level 0 nothing changes, so the item keeps its colour and no water is spent.
            if (waterLevel > 0) {
                cauldron.func_150024_a(e.world, e.x, e.y, e.z, waterLevel - 1);
                ((IItemDyeable) stack.func_77973_b()).removeDyedColor(stack);
            }
        }
    }

    @SubscribeEvent
    public void repairMagicArmor(LivingEvent.LivingUpdateEvent e) {
        // Skips non-players and players flagged by field_70128_L, and only runs when
        // field_70173_aa is a multiple of 40, which keeps the full inventory scan off most ticks.
        if (!(e.entityLiving instanceof EntityPlayer) || e.entityLiving.field_70128_L || e.entityLiving.field_70173_aa % 40 != 0)
            return;

        EntityPlayer p = (EntityPlayer) e.entityLiving;
        ExtendedProperties props = ExtendedProperties.For(p);

        // Walks every slot index up to func_70302_i_, so armor or tools anywhere in the inventory
        // can be repaired, not just equipped ones.
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); ++i) {
            ItemStack stack = p.field_71071_by.func_70301_a(i);

            // A stack whose func_77960_j is 0 or less has nothing to repair and is skipped before
            // the item gets a chance to act.
            if (stack == null || stack.func_77960_j() <= 0 || !(stack.func_77973_b() instanceof IMagicRepairDurability))
                continue;

            ((IMagicRepairDurability) stack.func_77973_b()).magicRepair(stack, props);
        }
    }

    @SubscribeEvent
    public void alienReflection(LivingHurtEvent e) {
        // Only damage whose source answers true to func_82725_o is absorbed, and an already
        // cancelled hit is left alone.
        if (e.isCanceled() || !e.source.func_82725_o())
            return;

        if (!(e.entityLiving instanceof EntityPlayer) || e.entityLiving.field_70128_L)
            return;

        EntityPlayer p = (EntityPlayer) e.entityLiving;

        // The absorption needs all four pieces; three pieces or fewer give nothing here.
        if (PGMiscHelper.getArmorOfMaterialCount(p, PGItems.MOONLIGHT_HIDE_ARMOR) != 4)
            return;

        ExtendedProperties props = ExtendedProperties.For(p);
        // Each point of damage costs 200 mana, capped by current plus bonus mana; for example 3
        // damage with 450 mana available spends 450 and leaves 3 - 2.25 = 0.75 damage.
        float mana = Math.min(200f * e.ammount, props.getCurrentMana() + props.getBonusCurrentMana());
        props.deductMana(mana);
        e.ammount -= (mana / 200f);
        props.forceSync();

        // With 1000 mana the same 3 damage spends 600 and leaves 0, so the amount is clamped to
        // 0.001 and the hit is cancelled outright.
        if (e.ammount < 0.001f) {
            e.ammount = 0.001f;
            e.setCanceled(true);
        }

        // These two copies run whether or not the hit was cancelled above.
        p.field_70172_ad = p.field_70771_an;
        p.field_70737_aN = p.field_70738_aO;
    }

    @SubscribeEvent
    public void hellHeated(LivingHurtEvent e) {
        if (e.isCanceled())
            return;

        // The attacker is taken from func_76346_g, so a player's indirect hits count as well as
        // melee ones.
        Entity entity = e.source.func_76346_g();

        if (!(entity instanceof EntityPlayer) || entity.field_70128_L)
            return;

        e.ammount = amplifyDamageFromFatigure(e.ammount, (EntityPlayer) entity);
    }

    /**
     * Adds damage from the attacker's fatigue scaled by how many sunstone alloy pieces they wear,
     * then spends that fatigue. For example 4 pieces, fatigue 100 of 200 and 5 damage give 5 +
     * 4*100/200 = 7, times 1 + 100/200/2 = 1.25, so 8.75, and fatigue drops to 100 - 40 = 60.
     * Every call spends fatigue, so both hellHeated and armorDamageBonuses drain it whenever they
     * run.
     */
    private static float amplifyDamageFromFatigure(float amount, EntityPlayer p) {
        int ssa = PGMiscHelper.getArmorOfMaterialCount(p, PGItems.SUNSTONE_ALLOY_ARMOR);

        // No pieces means no bonus and no fatigue spent.
        if (ssa < 1)
            return amount;

        ExtendedProperties props = ExtendedProperties.For(p);
        float fatigure = props.getCurrentFatigue();
        amount += ssa * fatigure / 200f;

        if (ssa == 4) {
            amount *= 1f + (fatigure / props.getMaxFatigue() / 2f);
        }

        // Fatigue drops by 10 per piece and never below 0; forceSync follows so the new value is
        // sent out.
        props.setCurrentFatigue(Math.max(0f, fatigure - ssa * 10f));
        props.forceSync();
        return amount;
    }

    @SubscribeEvent
    public void hellCooled(LivingHurtEvent e) {
        if (e.isCanceled())
            return;

        // Applies to a player who is being hurt, the mirror of hellHeated, which looks at the
        // attacker.
        if (e.entityLiving instanceof EntityPlayer && !e.entityLiving.field_70128_L) {
            EntityPlayer p = (EntityPlayer) e.entityLiving;
            int ssa = PGMiscHelper.getArmorOfMaterialCount(p, PGItems.SUNSTONE_ALLOY_ARMOR);

            if (ssa < 1)
                return;

            ExtendedProperties props = ExtendedProperties.For(p);

            // Only hits above 2 damage spend fatigue and burn back the attacker; smaller hits skip
            // both.
            if (e.ammount > 2f) {
                props.setCurrentFatigue(Math.max(0f, props.getCurrentFatigue() - ssa * 10f));

                Entity attacker = e.source.func_76346_g();

                if (attacker != null && !attacker.field_70128_L) {
                    // The burn back is a quarter of the hit per piece with a floor of 10: 2 pieces
                    // and 6 damage deal 0.5 * 10 = 5, while 4 pieces and 20 damage deal 20.
                    attacker.func_70097_a(DamageSources.causeEntityFireDamage(p), ssa * 0.25f * Math.max(10f, e.ammount));
                }
            }

            // With the full set, damage whose source answers true to func_76347_k becomes mana at
            // 50 per point, capped at max mana (4 damage gives 200), and the hit is cancelled.
            if (ssa == 4 && e.source.func_76347_k()) {
                props.setCurrentMana(Math.min(props.getMaxMana(), props.getCurrentMana() + 50f * e.ammount));
                e.ammount = 0.0001f;
                e.setCanceled(true);
            }

            // Syncs whenever at least one piece is worn, even if neither branch changed anything.
            props.forceSync();
        }
    }

    @SubscribeEvent
    public void gift(EntityJoinWorldEvent e) {
        if (!(e.entity instanceof EntityPlayer))
            return;

        // Runs on every world join of a player, so each known-skill check below keeps the spell
        // from being learned again.
        EntityPlayer p = (EntityPlayer) e.entity;

        // Players for whom the mudresistorRespect flag holds get pumpkifiction once.
        if (PGCompat.mudresistorRespect && !PGLearnHelper.isSkillKnown(p, PGSpells.pumpkifiction)) {
            PGLearnHelper.learnSkill(p, PGSpells.pumpkifiction);
        }

        if (!PGLearnHelper.isSkillKnown(p, PGSpells.fireworks)) {
            Calendar calendar = Calendar.getInstance();

            // Calendar.MONTH counts from zero, hence the + 1; the window runs from December 24
            // through January 10 inclusive, in the local time zone of the machine running this.
            if (calendar.get(Calendar.MONTH) + 1 == 12 && calendar.get(Calendar.DAY_OF_MONTH) >= 24 ||
                    calendar.get(Calendar.MONTH) + 1 == 1 && calendar.get(Calendar.DAY_OF_MONTH) <= 10) {
                PGLearnHelper.learnSkill(p, PGSpells.fireworks);
            }
        }
    }

    @SubscribeEvent
    public void summonSpecialEvent(AM2SummonSpecialClassEvent e) {
        // A null answer keeps the class AM2 chose; any other class replaces it.
        Class<?> transformed = PGSpecialSummons.getTransform(e.stack, e.clazz);

        if (transformed != null)
            e.clazz = transformed;
    }

    @SubscribeEvent
    public void fixCauldrons(AM2SpellAppliedBlockEvent.Pre e) {
        // Only CreateWater casts are handled, only with createWaterFillTanks on, and only if
        // nothing cancelled the event first.
        if (!PGConfig.createWaterFillTanks || e.isCanceled() || !(e.component instanceof CreateWater))
            return;

        // The face index is turned into an offset, so for face 1 (up) the neighbouring cell
        // checked is the one above the hit block.
        ForgeDirection side = ForgeDirection.getOrientation(e.blockFace);

        // The checks short-circuit in order: a cauldron in the neighbouring cell, then a tank at
        // the hit block filled from the hit side, then a tank in the neighbouring cell with
        // UNKNOWN side. The first success cancels the event, so the normal water placement never
        // runs.
        e.setCanceled(
                waterFillCauldron(e.world, e.blockX + side.offsetX, e.blockY + side.offsetY, e.blockZ + side.offsetZ) ||
                        waterFillTank(e.world, e.blockX, e.blockY, e.blockZ, side) ||
                        waterFillTank(e.world, e.blockX + side.offsetX, e.blockY + side.offsetY, e.blockZ + side.offsetZ, ForgeDirection
                                .UNKNOWN)
        );
    }

    /**
     * Returns false when there is no fluid handler or it refuses water; otherwise it offers 1000
     * units of water with the fill applied for real.
     */
    private static boolean waterFillTank(World w, int x, int y, int z, ForgeDirection side) {
        TileEntity tile = w.func_147438_o(x, y, z);

        if (!(tile instanceof IFluidHandler))
            return false;

        IFluidHandler tank = (IFluidHandler) tile;

        if (!tank.canFill(side, FluidRegistry.WATER))
            return false;

        // Success is reported as soon as canFill agreed; the amount that fill actually accepts
        // does not change the result.
        tank.fill(side, new FluidStack(FluidRegistry.WATER, 1000), true);
        return true;
    }

    private static boolean waterFillCauldron(World w, int x, int y, int z) {
        Block cauldron = w.func_147439_a(x, y, z);

        if (cauldron != Blocks.field_150383_bp)
            return false;

        // Writes metadata 3 through func_72921_c with flag 0x2, then func_147444_c notifies with
        // the same block.
        w.func_72921_c(x, y, z, 3, 0x2);
        w.func_147444_c(x, y, z, cauldron);
        return true;
    }

    @SubscribeEvent
    public void onEntityDeath(LivingDeathEvent event) {
        // The killer starts as func_76364_f of the damage source.
        Entity attacker = event.source.func_76364_f();

        if (!(attacker instanceof EntityPlayer)) {
            // Walk up the owner chain of summons to the real killer
            while (attacker instanceof EntityLivingBase && EntityUtilities.isSummon((EntityLivingBase) attacker)) {
                // Each step replaces a summon with the entity whose id getOwner returns; the loop
                // stops at a non-summon, or when the lookup returns null, which fails the
                // instanceof test.
                attacker = event.entity.field_70170_p.func_73045_a(EntityUtilities.getOwner((EntityLivingBase) attacker));
            }
        }

        // Only player kills count, and the victim must not itself be a summon.
        if (!(attacker instanceof EntityPlayer) || EntityUtilities.isSummon(event.entityLiving))
            return;

        EntityPlayer source = (EntityPlayer) attacker;
        AffinityData ad = AffinityData.For(source);

        if (ad == null)
            return;

        float lifeDepth = ad.getAffinityDepth(Affinity.LIFE);
        // nextInt(10) gives 0 to 9, so values 0 to 6 make this true 7 times in 10.
        boolean rnd = source.field_70170_p.field_73012_v.nextInt(10) < 7;

        // Depth 0.9 or more gives the 70% summon; depth from 0.6 up to below 0.9 gives the 70%
        // potion set instead, and only for victims that are not UNDEAD.
        if (lifeDepth >= 0.9f) {
            if (rnd) {
                summonCreature(source, event.entityLiving, source.field_70170_p);
            }
        } else if (event.entityLiving.func_70668_bt() != EnumCreatureAttribute.UNDEAD && !(lifeDepth < 0.6f) && rnd) {
            // The first effect lasts 80 ticks at amplifier 1, the other three 40 ticks at
            // amplifier 0.
            source.func_70690_d(new PotionEffect(Potion.field_76431_k.field_76415_H, 80, 1));
            source.func_70690_d(new PotionEffect(Potion.field_76438_s.field_76415_H, 40, 0));
            source.func_70690_d(new PotionEffect(Potion.field_76419_f.field_76415_H, 40, 0));
            source.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, 40, 0));
        }
    }

    /**
     * Spawns a fresh copy of the dead mob as a summon for the caster. It is used by onEntityDeath
     * and is public and static so other code can call it.
     */
    public static void summonCreature(EntityLivingBase caster, EntityLivingBase summon, World world) {

        ExtendedProperties ep = ExtendedProperties.For(caster);

        // Stops when the caster has no ExtendedProperties or getCanHaveMoreSummons says no more
        // summons are allowed.
        if (ep == null || !ep.getCanHaveMoreSummons())
            return;

        if (summon instanceof IBossDisplayData)
            return;

        // Only EntityCreature mobs with AI enabled are copied; any other living entity is ignored.
        if (summon instanceof EntityCreature && EntityUtilities.isAIEnabled((EntityCreature) summon)) {
            EntityCreature entity;
            try {
                // The copy is built by reflection through a constructor taking only a World; a
                // class without one throws, which is logged and aborts the summon.
                entity = (EntityCreature) summon.getClass().getConstructor(World.class).newInstance(world);
            } catch (Throwable t) {
                AM2PG.LOG.error("Can't summon new instance of {}", summon.getClass());
                t.printStackTrace();
                return;
            }

            if (summon.func_70694_bm() != null) {
                // Only the stack from func_70694_bm is carried over, as a func_77946_l result
                // placed in slot 0; other equipment is not.
                entity.func_70062_b(0, summon.func_70694_bm().func_77946_l());
            }

            if (entity instanceof EntityHorse && caster instanceof EntityPlayer) {
                ((EntityHorse) entity).func_110263_g((EntityPlayer) caster);
            }

            // The copy is placed at the dead mob's position and added to the world before buffs,
            // faction, owner and the 6000 duration are set on it.
            entity.func_70107_b(summon.field_70165_t, summon.field_70163_u, summon.field_70161_v);
            world.func_72838_d(entity);

            PGHooks.buffSummoned(world, caster, entity);

            // A player caster puts the copy on the player faction, any other caster on the monster
            // faction.
            if (caster instanceof EntityPlayer)
                EntityUtilities.makeSummon_PlayerFaction(entity, (EntityPlayer) caster, false);
            else
                EntityUtilities.makeSummon_MonsterFaction(entity, false);

            EntityUtilities.setOwner(entity, caster);
            EntityUtilities.setSummonDuration(entity, 6000);

            // Volume 0.8 with a pitch between 0.9 and 1.0, played at the caster rather than at the
            // summon.
            world.func_72908_a(caster.field_70165_t, caster.field_70163_u, caster.field_70161_v, "arsmagica2:mob.lifeguardian.summon", 0.8f, world.field_73012_v.nextFloat() * 0.1f + 0.9f);
        }
    }

    @SubscribeEvent
    public void manaCostEvent(ManaCostEvent e) {
        // The checks below run in a fixed order, and the bound, thaumcraft and witchery branches
        // return early, so those casts skip the arcane, skill, armor and clarity reductions
        // further down.
        if (e.caster == null || e.caster.field_70128_L)
            return;

        if (e.caster.func_70694_bm() != null) {
            Item item = e.caster.func_70694_bm().func_77973_b();

            if (item == PGItems.grimoire) {
                // A grimoire halves the cost but raises burnout by 20%.
                e.manaCost *= 0.5f;
                e.burnout *= 1.2f;
            }

            // && binds tighter than ||, so this reads as (bloodmagicLoaded and bound spellbook) or
            // (grimoire that isBound); a bound grimoire qualifies even when bloodmagicLoaded is
            // false.
            if (PGCompat.bloodmagicLoaded && item == PGItems.boundSpellbook || item == PGItems.grimoire && ItemGrimoire
                    .isBound(e.caster.func_70694_bm())) {
                if (e.caster.func_70644_a(PlayerSacrificeHandler.soulFrayId)) {
                    e.manaCost *= 10f;
                }

                // A bound grimoire has already been halved, so 100 mana becomes 50 and then 1000;
                // with soulFray active it becomes 10000. Burnout drops to 15%.
                e.manaCost *= 20f;
                e.burnout *= 0.15f;
                return;
            }

            if (PGCompat.thaumcraftLoaded && item == PGThaumcraftCompat.focusSpell) {
                int exhaust = PGThaumcraftCompat.getVisExhaustLevel(e.caster);

                if (exhaust > -1) {
                    // An exhaust level of -1 leaves the cost alone; level 2 multiplies it by 1.5 +
                    // 1 = 2.5.
                    e.manaCost *= 1.5f + 0.5f * exhaust;
                }
                return;
            }

            if (PGCompat.witcheryLoaded && item instanceof ItemMysticBranch) {
                // The cost shrinks by a factor of 500, so 200 becomes 0.4.
                e.manaCost *= 0.002f;

                if (e.manaCost < 0.9f) {
                    // Below 0.9 the burnout is divided by cost + 0.1, so 0.4 doubles it and 0.02
                    // multiplies it by about 8.3; costs of 0.9 or more leave burnout unchanged.
                    e.burnout /= (e.manaCost + 0.1f);
                }

                return;
            }
        }

        if (e.caster instanceof EntityPlayer) {
            AffinityData affinity = AffinityData.For(e.caster);
            float arcane = affinity.getAffinityDepth(Affinity.ARCANE);

            // Depth below 0.25 gives nothing; at 0.25 the cost is multiplied by 0.875 and burnout
            // by 0.9375, and at 1.0 by 0.5 and 0.75.
            if (arcane >= 0.25f) {
                e.manaCost *= 1f - 0.5f * arcane;
                e.burnout *= 1f - 0.25f * arcane;
            }

            if (PGLearnHelper.isSkillKnown((EntityPlayer) e.caster, PGSpells.etheriumChannels)) {
                e.manaCost *= 0.75f;
            }

            if (PGLearnHelper.isSkillKnown((EntityPlayer) e.caster, PGSpells.atronach)) {
                e.manaCost *= 0.95f;
            }

            EntityPlayer p = (EntityPlayer) e.caster;
            // Each moonlight hide piece takes 5% off, so the full set multiplies by 0.8; the
            // factors above stack by multiplication.
            e.manaCost *= 1f - 0.05f * PGMiscHelper.getArmorOfMaterialCount(p, PGItems.MOONLIGHT_HIDE_ARMOR);
        }

        // Reached by every caster that did not return above, players or not.
        if (PGConfig.clarityRework && e.caster.func_82165_m(BuffList.clarity.field_76415_H)) {
            PotionEffect p = e.caster.func_70660_b(BuffList.clarity);

            if (p != null) {
                // Amplifier 0 gives mod 0.75, amplifier 2 gives 0.25, and amplifier 3 or higher
                // gives 0, so the cast is free; burnout is then scaled by 0.875, 0.625 or 0.5.
                float mod = 1f - Math.min(1f, 0.25f * (1 + p.func_76458_c()));

                e.manaCost *= mod;
                e.burnout *= 0.5f * (1f + mod);
            }
        }

    }

    /**
     * Runs at LOWEST priority so other Pre handlers have already had their say, and does nothing
     * once any of them cancelled.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void specialCastingGear(SpellCastingEvent.Pre e) {
        if (e.isCanceled())
            return;

        ItemStack gear = e.caster.func_70694_bm();

        if (gear == null)
            return;

        // All markers below live in the spell stack's NBT, so they travel with this spell to later
        // events.
        NBTTagCompound data = PGSpellHelper.getSpellNBT(e.stack);

        if (gear.func_77973_b() == ItemsCommonProxy.arcaneSpellbook && !e.caster.field_70170_p.field_72995_K) {
            // Written only while field_72995_K is false; specialCastingFinal multiplies the damage
            // by it and removes the key afterwards.
            data.func_74776_a("damageBonus", 1.1f);
        }

        if (PGCompat.bloodmagicLoaded && data.func_74764_b("bloodMagic")) {
            String owner = data.func_74779_i("bloodMagic");

            if (!e.caster.field_70170_p.field_72995_K) {
                // The cost is rounded up for the syphon, so 12.3 mana takes 13.
                int lp = MathHelper.func_76123_f(e.manaCost);

                // A syphon of 0 cancels the cast and returns before the marker is removed, so the
                // next attempt tries the same owner again.
                if (SoulNetworkHandler.syphonFromNetwork(owner, lp) == 0) {
                    e.setCanceled(true);
                    return;
                }
            }
            // When field_72995_K is true no syphon happens, yet the marker is still removed and
            // the mana cost zeroed.
            data.func_82580_o("bloodMagic");
            e.manaCost = 0f;
            return;
        }

        if (PGCompat.thaumcraftLoaded && data.func_74764_b("visMagic")) {
            if (e.caster instanceof EntityPlayer && data.func_74775_l("visMagic").func_74767_n("distortedKnowledge")) {
                Thaumcraft.proxy.playerKnowledge
                        .addWarpTemp(e.caster.func_70005_c_(), MathHelper.func_76141_d(e.burnout / 50));
                e.burnout = 0f;
            }
            data.func_82580_o("visMagic");
            e.manaCost = 0f;
            return;
        }

        if (PGCompat.witcheryLoaded && gear.func_77973_b() instanceof ItemMysticBranch) {
            if (e.caster instanceof EntityPlayer && e.isChanneled) {
                EntityPlayer p = (EntityPlayer) e.caster;
                int interval = 1;
                int cost = 1;

                // Costs between 0.005 and 0.5 cost one charge every floor(1 / cost) ticks, so 0.2
                // costs one every 5 ticks; any other cost is charged every tick, rounded up, so
                // 2.3 costs 3.
                if (e.manaCost < 0.5f && e.manaCost > 0.005f) {
                    interval = MathHelper.func_76141_d(1f / e.manaCost);
                } else {
                    cost = MathHelper.func_76123_f(e.manaCost);
                }

                // Charges are only taken while field_72995_K is false and on ticks where
                // field_70173_aa divides evenly by the interval.
                if (!e.caster.field_70170_p.field_72995_K && e.caster.field_70173_aa % interval == 0) {
                    Infusion.Registry.instance().get(p).consumeCharges(p.field_70170_p, p, cost, false);
                }
            }
            // Every branch cast reaching here has its mana cost zeroed, including casts that are
            // not channeled or not by a player, which spend no charges in this handler.
            e.manaCost = 0f;
        }
    }

    @SubscribeEvent
    public void specialCastingFinal(AM2AttackSpecialEvent.Pre e) {
        if (e.spell == null)
            return;

        // The damage bonus is looked up only when the spell tag carries "spellMetadata".
        if (e.spell.func_77978_p().func_74764_b("spellMetadata")) {
            NBTTagCompound metadata = PGSpellHelper.getSpellNBT(e.spell);

            if (metadata.func_74764_b("damageBonus")) {
                e.damage *= metadata.func_74760_g("damageBonus");
                // Removing the key after use means one bonus write boosts one attack only.
                metadata.func_82580_o("damageBonus");
            }
        }
    }

    @SubscribeEvent
    public void armorDamageBonuses(AM2AttackSpecialEvent.Post e) {
        if (e.spell == null || e.isCanceled())
            return;

        // Only a player found through func_76346_g gets these bonuses.
        if (!(e.damageSource.func_76346_g() instanceof EntityPlayer))
            return;

        EntityPlayer p = (EntityPlayer) e.damageSource.func_76346_g();
        // 2.5% per moonlight hide piece and 5% per sunstone alloy piece stack by multiplication:
        // 10 damage with both full sets gives 10 * 1.1 * 1.2 = 13.2 before fatigue.
        e.damage *= 1f + 0.025f * PGMiscHelper.getArmorOfMaterialCount(p, PGItems.MOONLIGHT_HIDE_ARMOR);

        int ssa = PGMiscHelper.getArmorOfMaterialCount(p, PGItems.SUNSTONE_ALLOY_ARMOR);
        e.damage *= 1f + ssa * 0.05f;
        // This also spends the attacker's fatigue, exactly as hellHeated does.
        e.damage = amplifyDamageFromFatigure(e.damage, p);

        if (e.damageSource.func_76347_k() && ssa == 4) {
            // The full sunstone set doubles damage whose source answers true to func_76347_k, so
            // the 13.2 above becomes 26.4.
            e.damage *= 2f;

            if (PGCompat.witcheryLoaded) {
                if (CreatureUtil.isDemonic(e.target)) {
                    // Demonic targets end up at half of the base doubled value.
                    e.damage *= 0.25f;
                }
                if (CreatureUtil.isWerewolf(e.target, false)) {
                    e.damage *= 2f;
                    e.target.func_70015_d(10);
                }
                if (CreatureUtil.isVampire(e.target)) {
                    // Vampires take a separate "demonicFlames" hit at twice the boosted damage,
                    // and the original attack is cancelled so it does not also land.
                    e.target.func_70097_a(new EntityDamageSourceIndirect("demonicFlames", p, p).func_151518_m(), 2 * e.damage);
                    e.target.func_70015_d(3600);
                    e.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent
    public void armorDamageBonuses(AM2ModifyDurationEvent e) {
        // A full moonlight hide set doubles the duration and a full sunstone set adds 20%; both
        // together give 2 * 1.2 = 2.4 times.
        e.baseDuration *= 1f + 0.25f * PGMiscHelper.getArmorOfMaterialCount(e.caster, PGItems.MOONLIGHT_HIDE_ARMOR);
        e.baseDuration *= 1f + 0.05f * PGMiscHelper.getArmorOfMaterialCount(e.caster, PGItems.SUNSTONE_ALLOY_ARMOR);
    }

    /**
     * LOWEST priority lets every other death handler act first; an already cancelled death is left
     * alone.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onEntityDeathGuarded(LivingDeathEvent event) {
        if (event.isCanceled() || event.entityLiving == null)
            return;

        MagicProperties m = MagicProperties.get(event.entityLiving);

        // A guard is used once: the death is cancelled, health is set to func_110138_aP, and the
        // flag is cleared so the next death goes through.
        if (m != null && m.isGuarded) {
            event.entityLiving.func_70606_j(event.entityLiving.func_110138_aP());
            event.setCanceled(true);
            m.isGuarded = false;
        }
    }

    @SubscribeEvent
    public void noteRestrict(EntityItemPickupEvent e) {
        // Any stack of PGItems.note is refused, whatever its damage value or count.
        if (e.item.func_92059_d() != null && e.item.func_92059_d().func_77973_b() == PGItems.note) {
            e.setResult(Event.Result.DENY);
            return;
        }
    }

    @SubscribeEvent
    public void doFireDamage(LivingHurtEvent e) {
        // Damage without a func_76346_g entity never adds fire damage.
        if (e.source.func_76346_g() == null)
            return;

        // Damage of type "am2.fire" is skipped; this keeps the extra hit below, which uses
        // DamageSourceFire, from looping back through this handler if that source uses this type.
        if (e.source.field_76373_n.equals("am2.fire"))
            return;

        EntityLivingBase t = e.entityLiving;
        Entity d = e.source.func_76364_f();

        if (d instanceof EntityLivingBase) {
            EntityLivingBase s = (EntityLivingBase) d;
            // The attribute is registered for every living entity in registerPlayerProps, and its
            // value is read from the direct source given by func_76364_f.
            IAttributeInstance attribute = s.func_110148_a(PGMiscHelper.fireDamage);

            if (attribute != null) {
                float val = (float) attribute.func_111126_e();

                if (val > 0f) {
                    // field_70172_ad is set to 0 right before the extra hit, and only when the
                    // value is above 0.
                    t.field_70172_ad = 0;
                    t.func_70097_a(new DamageSourceFire(s), val);
                }
            }
        }
    }

    /**
     * LOWEST priority runs this after other constructing handlers, so AM2's ExtendedProperties can
     * already be attached when the contingency setup looks for them.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void registerPlayerProps(EntityEvent.EntityConstructing e) {
        if (e.entity instanceof EntityLivingBase) {
            ((EntityLivingBase) e.entity).func_110140_aT().func_111150_b(PGMiscHelper.fireDamage);

            // Contingency setup only happens for the TCLProject AM2 build and only when the entity
            // has ExtendedProperties.
            if (PGConfig.AM_VERSION == EnumAM2.TCLProject) {
                ExtendedProperties p = ExtendedProperties.For((EntityLivingBase) e.entity);
                if (p != null) {
                    PGContingencyTypesHelper.initContingency(p);
                }
            }

        }

        if (e.entity instanceof EntityPlayer) {
            // Only players get MagicProperties here; onEntityDeathGuarded,
            // onEnderAffinityPosChange and syncPropsOnClone all read them.
            MagicProperties.register(e.entity);
        }
    }

    @SubscribeEvent
    public void syncPropsOnClone(PlayerEvent.Clone e) {
        // Copies the properties from the old player object onto its replacement, so guards and
        // locks carry over.
        MagicProperties.copy(e.original, e.entityPlayer);
    }

    @SubscribeEvent
    public void onSpellCast(SpellCastingEvent.Pre e) {
        // Skips non-players and casts the player cannot pay for with current mana alone.
        if (!(e.caster instanceof EntityPlayer) || ExtendedProperties.For(e.caster).getCurrentMana() < e.manaCost)
            return;

        EntityPlayer p = (EntityPlayer) e.caster;

        for (SpellUnlocker entry : PGSpellInstances.getUnlockers()) {
            // Unlocks only when field_72995_K is false, and each unlocker checks both its tree
            // condition and the spell stack on its own, so one cast can unlock several spells.
            if (!e.caster.field_70170_p.field_72995_K && entry.unlockIsInPrimaryTree(p) && entry.willSpellUnlock(e.stack)) {
                entry.unlockFor(p);
            }
        }
    }

    @SubscribeEvent
    public void manaRegenArch(AM2ManaRegenPlayerEvent.ArmorMaterial e) {
        // Lowers regenTicks by 7.5% per moonlight hide piece and 5% per sunstone alloy piece: 0.7
        // for a full moonlight set, 0.8 for a full sunstone set.
        e.regenTicks *= 1f - 0.075f * PGMiscHelper.getArmorOfMaterialCount(e.player, PGItems.MOONLIGHT_HIDE_ARMOR);
        e.regenTicks *= 1f - 0.05f * PGMiscHelper.getArmorOfMaterialCount(e.player, PGItems.SUNSTONE_ALLOY_ARMOR);
    }

    @SubscribeEvent
    public void manaRegenArch(AM2ManaRegenPlayerEvent.SkillData e) {
        if (PGLearnHelper.isSkillKnown(e.player, PGSpells.manaRegenArch)) {
            // Not cancelled: the factory turns a cancelled stage into 0, which the patch reads as "no change".
            e.regenTicks *= 0.45f;
        }
    }

    @SubscribeEvent
    public void manaRegenCancel(AM2ManaRegenPlayerEvent.End e) {
        if (PGLearnHelper.isSkillKnown(e.player, PGSpells.atronach)) {
            // With atronach, regeneration depends on standing in liquid essence, and that only
            // counts once etheriumInjection is also known.
            double infill = PGLearnHelper.isSkillKnown(e.player, PGSpells.etheriumInjection) ? insideLiquidEtherium(e.player) : 0;

            if (infill > 0.2) {
                // Fill above 0.2 scales regenTicks by 10 / fill: a full body gives ten times, half
                // full gives twenty times.
                e.regenTicks *= 10 / infill;
            } else {
                // Below that, regenTicks becomes Integer.MAX_VALUE, which pairs with the tenfold
                // max mana from manaGetArch.
                e.regenTicks = Integer.MAX_VALUE;
            }
        }
    }

    /**
     * Returns how much of the entity's height is in liquid essence, from 0 to 1. The cell at the
     * floored position must hold an IFluidBlock of liquidEssenceMaterial, otherwise the answer is
     * 0.
     */
    private static double insideLiquidEtherium(Entity e) {
        int x = MathHelper.func_76128_c(e.field_70165_t);
        int y = MathHelper.func_76128_c(e.field_70163_u);
        int z = MathHelper.func_76128_c(e.field_70161_v);

        Block block = e.field_70170_p.func_147439_a(x, y, z);

        if (block instanceof IFluidBlock && block.func_149688_o() == BlockLiquidEssence.liquidEssenceMaterial) {
            double filled = 0;

            // The loop covers every whole block below func_70047_e: a value of 1.62 checks offsets
            // 0 and 1, and two full cells give 2 / 1.62, which is clamped to 1.0.
            for (int y_ = 0; y_ < e.func_70047_e(); ++y_) {
                filled += ((IFluidBlock) block).getFilledPercentage(e.field_70170_p, x, y + y_, z);
            }

            return Math.min(filled / e.func_70047_e(), 1.0);
        }
        return 0;
    }

    @SubscribeEvent
    public void arcaneEffects(LivingEvent.LivingUpdateEvent e) {
        // Both parts below run only while field_72995_K is false.
        if (e.entityLiving.field_70170_p.field_72995_K)
            return;

        AffinityData affinity = AffinityData.For(e.entityLiving);
        float arcane = affinity == null ? 0 : affinity.getAffinityDepth(Affinity.ARCANE);

        if (PGConfig.clarityRework && arcane >= 0.5f && e.entityLiving.field_70173_aa % 200 == 0) {
            // Depth 0.5 gives level 0, 0.75 gives 1 and 1.0 gives 2; the duration is then 600,
            // 1200 or 1800 ticks, checked once every 200 ticks.
            int level = MathHelper.func_76141_d(4f * (arcane - 0.5f));
            int amp = e.entityLiving.field_70170_p.field_73012_v.nextInt(level + 1); // 0..2 for range 0.5-1
            int duration = 600 * (1 + level);

            Potion p = PGArcaneEffects.getRandomPotion(e.entityLiving.field_70170_p.field_73012_v);

            if (p != null) {
                if (e.entityLiving.func_70644_a(p)) {
                    PotionEffect pe = e.entityLiving.func_70660_b(p);
                    // An existing effect is only replaced when its amplifier is at most the rolled
                    // one, so a stronger effect already on the entity is never downgraded or
                    // refreshed.
                    if (pe.func_76458_c() <= amp) {
                        e.entityLiving.func_82170_o(p.field_76415_H);
                        e.entityLiving.func_70690_d(new PotionEffect(p.field_76415_H, duration, Math.max(pe.func_76458_c(), amp)));
                    }
                } else {
                    e.entityLiving.func_70690_d(new PotionEffect(p.field_76415_H, duration, amp));
                }
            }
        }

        if (!(e.entityLiving instanceof EntityPlayer))
            return;

        EntityPlayer p = (EntityPlayer) e.entityLiving;

        if (!PGLearnHelper.isSkillKnown(p, PGSpells.etheriumInjection))
            return;

        // infill is the fraction from insideLiquidEtherium; only above 0.2 do the buffs below
        // apply.
        double infill = PGLearnHelper.isSkillKnown(p, PGSpells.etheriumInjection) ? insideLiquidEtherium(p) : 0;
        boolean flag = PGLearnHelper.isSkillKnown(p, PGSpells.etheriumChannels);

        if (infill > 0.2) {
            // Sets the last ground position to the zero vector while the player is in the liquid.
            AffinityData.For(p).setLastGroundPosition(new AMVector3(0.0, 0.0, 0.0));
            // Reapplied every update while submerged: with etheriumChannels mana regen lasts 200
            // ticks at amplifier 1 and clarity is added, otherwise 20 ticks at amplifier 0.
            p.func_70690_d(new BuffEffectManaRegen(flag ? 200 : 20, flag ? 1 : 0));

            if (flag) {
                p.func_70690_d(new BuffEffectClarity(20, 0));
            }
        }
    }

    @SubscribeEvent
    public void manaGetArch(AM2GetMaxManaEvent e) {
        if (!(e.entity instanceof EntityPlayer))
            return;

        if (PGLearnHelper.isSkillKnown((EntityPlayer) e.entity, PGSpells.atronach)) {
            // Atronach multiplies max mana by ten; together with the regen handlers above,
            // regeneration then depends on liquid essence.
            e.maxMana *= 10f;
        }
    }

    @SubscribeEvent
    public void onEnderAffinityPosChange(AM2EnderAffinityPositionChange e) {
        // Reads MagicProperties.get directly, so the entity must have had properties registered in
        // registerPlayerProps.
        e.setCanceled(MagicProperties.get(e.entity).isEnderPosLocked);
    }

    @SubscribeEvent
    public void onAffinityAbilityActivation(AM2AffinityAbilityEvent e) {
        // Written as a negation, so anything other than a LIGHTNING depth of 0.9 or more,
        // including NaN, returns here.
        if (!(e.affinity.getAffinityDepth(Affinity.LIGHTNING) >= 0.9f))
            return;

        if (e.entity instanceof EntityLivingBase) {
            EntityLivingBase p = (EntityLivingBase) e.entity;

            // Every effect here lasts 10 ticks, and the cooldown is taken from
            // getEnderAffinityAbilityCooldown.
            p.field_70172_ad = 10;
            p.func_70690_d(new PotionEffect(Potion.field_76429_m.field_76415_H, 10, 9, false));
            p.func_70690_d(new BuffEffectMagicShield(10, 0));
            p.func_70690_d(new PotionEffect(Potion.field_76441_p.field_76415_H, 10, 0, false));
            p.func_70690_d(new PotionEffect(Potion.field_76426_n.field_76415_H, 10, 0, false));
            p.func_70690_d(new PotionEffect(Potion.field_76424_c.field_76415_H, 10, 99, false));
            p.func_70690_d(new PotionEffect(Potion.field_76420_g.field_76415_H, 10, 9, false));

            e.affinity.setCooldown(AMCore.config.getEnderAffinityAbilityCooldown());
            e.affinity.forceSync();
        }

        // The bolt spawns for any entity, living or not, offset by half of field_70130_N on x and
        // z and by field_70131_O downward.
        e.entity.field_70170_p.func_72838_d(new EntityLightningBolt(e.entity.field_70170_p, e.entity.field_70165_t - e.entity.field_70130_N / 2, e.entity.field_70163_u - e.entity.field_70131_O, e.entity.field_70161_v - e.entity.field_70130_N / 2));
    }

    @SubscribeEvent
    public void portalDemonAndTheDispelSpell(AM2SpellAppliedEntityEvent.Pre e) {
        // The event is not cancelled, so the Dispel itself still goes on after func_70106_y is
        // called on the demon.
        if (e.component instanceof Dispel && e.target instanceof EntityPortalDemon && !e.target.field_70128_L) {
            e.target.func_70106_y();
        }
    }

    @SubscribeEvent
    public void preformRitual(AM2SpellAppliedEntityEvent.Pre e) {
        // The ritual handler returns true when a ritual consumed the spell, and the normal effect
        // is then cancelled.
        if (PGRitualsHandler.preformRitualEntityBefore(e.world, e.component, e.caster, e.target, e.stack)) {
            e.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void preformRitual(AM2SpellAppliedBlockEvent.Pre e) {
        // This, fixCauldrons and manaDrainTiles share the block Pre event; only fixCauldrons looks
        // at isCanceled, so a ritual and a drain can both act on the same cast.
        if (PGRitualsHandler.preformRitualBlockBefore(e.world, e.component, e.caster, e.blockX, e.blockY, e.blockZ, e.stack)) {
            e.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void preformRitual(AM2SpellAppliedBlockEvent.Post e) {
        // Runs after every block application, cancelled earlier or not, as the event dispatch
        // allows.
        PGRitualsHandler.preformRitualBlockAfter(e.world, e.component, e.caster, e.blockX, e.blockY, e.blockZ, e.stack);
    }

    @SubscribeEvent
    public void manaDrainTiles(AM2SpellAppliedBlockEvent.Pre e) {
        if (!(e.component instanceof ManaDrain))
            return;

        TileEntity te = e.world.func_147438_o(e.blockX, e.blockY, e.blockZ);

        if (!(te instanceof IPowerNode))
            return;

        IPowerNode<?> machine = (IPowerNode<?>) te;

        // Only machines that accept neutral power can be drained.
        if (!ArrayUtils.contains(machine.getValidPowerTypes(), PowerTypes.NEUTRAL))
            return;

        PowerNodeRegistry provider = PowerNodeRegistry.For(e.world);
        ExtendedProperties p = ExtendedProperties.For(e.caster);
        // Ten mana per unit of power, capped at 250 and at the mana the player is missing: 20
        // power and 500 missing gives 200.
        double manaStolen = Math.min(p.getMaxMana() - p.getCurrentMana(), Math.min(250.0, provider.getPower(machine, PowerTypes.NEUTRAL) * 10.0f));

        if (manaStolen > 0) {
            if (!e.world.field_72995_K) {
                // Mana is credited from what consumePower actually returns, times 10, so a node
                // that yields less gives less.
                manaStolen = provider.consumePower(machine, PowerTypes.NEUTRAL, (float) manaStolen / 10.0f) * 10.0f;
                p.setCurrentMana((float) (p.getCurrentMana() + manaStolen));
                p.forceSync();
            }
            // Cancelled on both sides whenever there is something to take; a player at full mana
            // gets 0 and the normal drain runs.
            e.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onAffinityHitProc(LivingHurtEvent e) {
        EntityLivingBase target = e.entityLiving;

        if (target == null || e.source == null)
            return;

        // Only func_76364_f is checked here, unlike hellHeated, which uses func_76346_g.
        Entity attacker = e.source.func_76364_f();

        if (!(attacker instanceof EntityPlayer)) {
            return;
        }

        EntityPlayer p = (EntityPlayer) attacker;
        AffinityData data = AffinityData.For(p);

        if (data == null) {
            return;
        }

        int netherID = -1;
        int endID = 1;

        // Fire and ender depth of 0.75 or more sends a target outside dimension -1 there, where the
        // transfer divides x and z by 8.
        if (data.getAffinityDepth(Affinity.FIRE) >= 0.75f && data.getAffinityDepth(Affinity.ENDER) >= 0.75f
                && target.field_71093_bK != -1) {
            // Applied on every hit that meets the condition, so any target outside dimension -1 is
            // sent there.
            target.func_71027_c(-1);

            if (target.field_71093_bK == 1) {
                target.func_71027_c(-1);
            }
            // Afterwards func_70634_a is called with the target's own current coordinates.
            target.func_70634_a(target.field_70165_t, target.field_70163_u, target.field_70161_v);
        }
    }

    @SubscribeEvent
    public void awakenAffinityShift(AffinityChangingEvent e) {
        if (PGLearnHelper.isSkillKnown(e.player, PGSpells.atronach)) {
            // The factors stack: a player with both skills gains 1.5 * 2 = 3 times as much arcane
            // shift.
            e.amount *= 1.5f;
        }

        if (PGLearnHelper.isSkillKnown(e.player, PGSpells.etheriumChannels) && e.affinity == Affinity.ARCANE) {
            e.amount *= 2f;
        }
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public void spellModifyTortoise(ModifierCalculatedEvent e) {
        // Only additive SPEED calculations are changed; MULTIPLY steps pass through untouched.
        if (e.attribute != SpellModifiers.SPEED || e.operation == ModifierCalculatedEvent.OperationType.MULTIPLY)
            return;

        float mul = PGSpells.tortoise.getModifier(SpellModifiers.SPEED, e.caster, null, e.caster.field_70170_p, null);

        // The skill name is matched as the literal string "AugmentedCasting".
        if (e.caster instanceof EntityPlayer && PGLearnHelper.isSkillKnown((EntityPlayer) e.caster, "AugmentedCasting")) {
            mul *= 1.1f;
        }

        for (ISpellModifier mod : SpellUtils.instance.getModifiersForStage(e.spell, 0)) {
            if (mod.equals(PGSpells.tortoise)) {
                // Each tortoise in stage 0 applies (value - mul) * mul once more: with mul 0.5, a
                // value of 1.0 becomes 0.25.
                e.modifiedValue -= mul;
                e.modifiedValue *= mul;
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public void spellModifyNolla(ModifierCalculatedEvent e) {
        if (e.attribute != SpellModifiers.DURATION || e.operation == ModifierCalculatedEvent.OperationType.MULTIPLY)
            return;

        for (ISpellModifier mod : SpellUtils.instance.getModifiersForStage(e.spell, 0)) {
            if (mod.equals(PGSpells.nolla)) {
                // One nolla in stage 0 is enough to zero an additive duration, so the loop ends
                // there.
                e.modifiedValue = 0;
                return;
            }
        }
    }

    @SubscribeEvent
    public void tickContingencySpell(LivingEvent.LivingUpdateEvent event) {
        EntityLivingBase e = event.entityLiving;

        if (e == null || e.field_70128_L)
            return;

        ExtendedProperties p = ExtendedProperties.For(e);

        if (p == null)
            return;

        ItemStack effect;

        // TICK, DELAY and MANABAR contingencies are checked one after another on the same update,
        // so several can run in one tick.
        if ((effect = PGContingencyTypesHelper.getIfHasContingency(p, PGContingencyTypesHelper.TICK)) != null) {
            SpellUtils.SpellRequirements req = SpellUtils.instance.getSpellRequirements(effect, e);
            // Non-players never pay, and a player is free when field_75098_d is set; a paying
            // caster needs current plus bonus mana strictly above the cost.
            boolean isFree = !(e instanceof EntityPlayer) || ((EntityPlayer) e).field_71075_bZ.field_75098_d;

            if (isFree || (p.getCurrentMana() + p.getBonusCurrentMana()) > req.manaCost) {
                // The stage is applied at the caster's own position, with !isFree passed through
                // so only paying players are charged.
                SpellHelper.instance.applyStackStage(effect, e, null, e.field_70165_t, e.field_70163_u, e.field_70161_v, 0, e.field_70170_p, !isFree, false, 0);
                AMNetHandler.INSTANCE
                        .sendSpellApplyEffectToAllAround(e, e, e.field_70165_t, e.field_70163_u, e.field_70161_v, e.field_70170_p, effect);
            } else {
                if (e.field_70170_p.field_72995_K) {
                    AMCore.proxy.flashManaBar();
                }

                // Short on mana, the TICK contingency procs instead, and a mana bar flash is shown
                // when field_72995_K is true.
                PGContingencyTypesHelper.procContingency(p, e, PGContingencyTypesHelper.TICK);
            }
        }
        if ((effect = PGContingencyTypesHelper.getIfHasContingency(p, PGContingencyTypesHelper.DELAY)) != null) {
            // DELAY only advances when field_70173_aa is a multiple of 20.
            if (e.field_70173_aa % 20 == 0) {
                if (e.field_70170_p.field_72995_K) {
                    for (int i = 0; i < 9; ++i) {
                        AMParticle particle = (AMParticle) AMCore.proxy.particleManager
                                .spawn(e.field_70170_p, "clock", e.field_70165_t, e.field_70163_u + e.func_70047_e() + e.field_70170_p.field_73012_v.nextDouble() - 0.5, e.field_70161_v);
                        if (particle == null)
                            continue;
                        particle.addRandomOffset(1.5, 2, 1.5);
                        particle.AddParticleController(new ParticleFadeOut(particle, 1, false).setFadeSpeed(0.1f));
                        particle.AddParticleController(new ParticleFloatUpward(particle, 0.0f, 0.05f * (1f + e.field_70170_p.field_73012_v.nextFloat()), 1, false));
                        particle.setMaxAge(20);
                    }
                }
                int delay = effect.func_77960_j();

                // The countdown is stored in the stack's func_77960_j; with func_82838_A of 5 it
                // counts up through 5 steps and procs on the sixth, about 120 ticks.
                if (delay < effect.func_82838_A()) {
                    ++delay;
                    effect.func_77964_b(delay);
                } else {
                    PGContingencyTypesHelper.procContingency(p, e, PGContingencyTypesHelper.DELAY);
                }
            }
        }
        // MANABAR triggers at or below 10% of max mana, so 100 of 1000 still counts.
        if ((effect = PGContingencyTypesHelper.getIfHasContingency(p, PGContingencyTypesHelper.MANABAR)) != null && p.getCurrentMana() <= p.getMaxMana() * 0.1f) {
            if (e.field_70170_p.field_72995_K) {
                for (int i = 0; i < 9; ++i) {
                    AMParticle particle = (AMParticle) AMCore.proxy.particleManager
                            .spawn(e.field_70170_p, "sparkle2", e.field_70165_t, e.field_70163_u + e.func_70047_e() + e.field_70170_p.field_73012_v.nextDouble() - 0.5, e.field_70161_v);

                    if (particle == null)
                        continue;

                    particle.addRandomOffset(1.5, 2, 1.5);
                    particle.AddParticleController(new ParticleFadeOut(particle, 1, false).setFadeSpeed(0.1f));
                    particle.AddParticleController(new ParticleFloatUpward(particle, 0.0f, 0.05f * (1f + e.field_70170_p.field_73012_v.nextFloat()), 1, false));
                    // Same particle burst as DELAY, tinted blue, shown only when field_72995_K is
                    // true; the proc below runs on both sides.
                    particle.setRGBColorF(0, 0.4f, 1);
                    particle.setMaxAge(20);
                }
            }
            PGContingencyTypesHelper.procContingency(p, e, PGContingencyTypesHelper.MANABAR);
        }
    }

    @SubscribeEvent
    public void playerPickupCompendiumUnlocks(EntityItemPickupEvent e) {
        if (e.entityPlayer == null)
            return;

        ItemStack stack = e.item.func_92059_d();

        if (stack == null)
            return;

        // Builds a key such as "arsmagica2:itemOre@6" from the registry name and damage value, and
        // the contains checks below match against it.
        String info = stack.func_77973_b().delegate.name() + "@" + stack.func_77960_j();
        List<String> packets = new LinkedList<String>();

        // The branches are exclusive and tried in order, so an Ars Magica item never reaches the
        // vanilla or bloodmagic checks. itemOre@6 also unlocks "am2pg:resource@1".
        if (info.contains("arsmagica2")) {
            packets.add(info);
            if (info.contains("itemOre@6")) {
                packets.add("am2pg:resource@1");
            } else if (info.contains("itemOre@7")) {
                packets.add("am2pg:resource@2");
            } else if (info.contains("blueChalk")) {
                packets.add("descentOfTheEnd_overview");
                packets.add("callOfHell_overview");
                packets.add("potionInfusion_overview");
                packets.add("villageCall_overview");
            }
        } else if (info.contains("am2pg")) {
            packets.add(info);
            // Ordinal positions of the resource enum must match the damage values of those items
            // for these keys to match.
            if (info.contains("am2pg:resource@" + ItemResource.Types.moonlightHide.ordinal())) {
                packets.add("descentOfTheEnd_overview");
            } else if (info.contains("am2pg:resource@" + ItemResource.Types.sunstoneAlloy.ordinal())) {
                packets.add("callOfHell_overview");
                if (PGCompat.bloodmagicLoaded) {
                    packets.add("am2pg.PortalDemon");
                }
            }
        } else if (stack.func_77973_b() == Items.field_151166_bC) {
            packets.add("villageCall_overview");
        } else if (PGCompat.bloodmagicLoaded && info.contains("AWWayofTime")) {
            if (info.contains("demonBloodShard")) {
                packets.add("am2pg.PortalDemon");
            }
        } else if (stack.func_77973_b() == Items.field_151068_bn || stack.func_77973_b() == Items.field_151170_bI) {
            packets.add("potionInfusion_overview");
        }

        // Every key is sent in its own packet, and an empty list sends nothing.
        for (String packet : packets) {
            AMNetHandler.INSTANCE.sendCompendiumUnlockPacket((EntityPlayerMP) e.entityPlayer, packet, false);
        }

    }

}
