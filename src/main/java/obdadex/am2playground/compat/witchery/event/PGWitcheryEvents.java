/*
 * Holds a single Forge event-bus listener, registered by init, that ties AM2 spell events to
 * Witchery content. Three handlers teach a player a skill the first time a matching spell
 * component hits a Witchery target. Special attacks are weakened when the attacking player holds
 * an arcane spellbook, and hitting a Leonard sets a flag that makes him drop a special item on
 * death. The remaining handlers attach, sync and copy WitcherySpellProperties on players.
 */
package obdadex.am2playground.compat.witchery.event;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.witchery.properties.WitcherySpellProperties;
import obdadex.am2playground.event.events.AM2AttackSpecialEvent;
import obdadex.am2playground.event.events.AM2SpellAppliedBlockEvent;
import obdadex.am2playground.event.events.AM2SpellAppliedEntityEvent;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.helpers.PGLearnHelper;

import am2.items.ItemsCommonProxy;
import am2.spell.components.Dispel;
import am2.spell.components.DivineIntervention;
import am2.spell.components.Grow;
import am2.spell.components.Mark;
import am2.spell.components.Recall;
import am2.spell.components.Transplace;

import com.emoniph.witchery.blocks.BlockBaseBush;
import com.emoniph.witchery.dimension.WorldProviderDreamWorld;
import com.emoniph.witchery.entity.EntityCovenWitch;
import com.emoniph.witchery.entity.EntityLeonard;
import com.emoniph.witchery.entity.EntitySummonedUndead;
import com.emoniph.witchery.infusion.Infusion;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public final class PGWitcheryEvents {

    public static final PGWitcheryEvents INSTANCE = new PGWitcheryEvents();

    private PGWitcheryEvents(){
    }

    /**
     * Must run once for any handler below to receive events.
     */
    public static void init() {

        MinecraftForge.EVENT_BUS.register(INSTANCE);
    }

    @SubscribeEvent
    public void learnWitcheryPlantSpell(AM2SpellAppliedBlockEvent.Post e){
        if (!(e.component instanceof Grow) || !(e.world.func_147439_a(e.blockX, e.blockY, e.blockZ) instanceof BlockBaseBush))
            return;
        if (!(e.caster instanceof EntityPlayer)) return;
        EntityPlayer p = (EntityPlayer) e.caster;
        if (PGLearnHelper.isSkillKnown(p, PGSpells.mutatePlants))
            return;
        PGLearnHelper.learnSkill(p, PGSpells.mutatePlants);
    }

    @SubscribeEvent
    public void learnWitcheryCovenSpell(AM2SpellAppliedEntityEvent.Post e){
        // Any of Mark, Recall, Transplace or DivineIntervention on a coven witch teaches
        // covenConnection.
        if (e.isCanceled())
            return;
        if (!(e.component instanceof Mark) && !(e.component instanceof Recall) &&
                !(e.component instanceof Transplace) && !(e.component instanceof DivineIntervention))
            return;
        if (!(e.target instanceof EntityCovenWitch) || !(e.caster instanceof EntityPlayer)) return;
        EntityPlayer p = (EntityPlayer) e.caster;
        if (PGLearnHelper.isSkillKnown(p, PGSpells.covenConnection))
            return;
        PGLearnHelper.learnSkill(p, PGSpells.covenConnection);
    }

    @SubscribeEvent
    public void learnWitcheryCorporealizeSpell(AM2SpellAppliedEntityEvent.Post e){
        if (e.isCanceled())
            return;
        if (!(e.component instanceof Dispel))
            return;
        // The target qualifies if it is a summoned undead or if its NBT marks it as a ghost.
        // Otherwise Dispel teaches nothing.
        if (!(e.target instanceof EntitySummonedUndead) &&
                !WorldProviderDreamWorld.getPlayerIsGhost(Infusion.getNBT(e.target)))
            return;
        if (!(e.caster instanceof EntityPlayer)) return;
        EntityPlayer p = (EntityPlayer) e.caster;
        if (PGLearnHelper.isSkillKnown(p, PGSpells.corporealize))
            return;
        PGLearnHelper.learnSkill(p, PGSpells.corporealize);
    }


    /**
     * Divides the damage by 1.1, so 11 becomes 10, when the damage source's entity is a player
     * holding the arcane spellbook.
     */
    @SubscribeEvent
    public void specialCastingGear(AM2AttackSpecialEvent.Post e){
        if (e.damageSource == null) return;

        if (e.damageSource.func_76364_f() instanceof EntityPlayer){
            ItemStack sus = ((EntityPlayer)e.damageSource.func_76364_f()).func_70694_bm();
            if (sus != null && sus.func_77973_b() == ItemsCommonProxy.arcaneSpellbook)
                e.damage /= 1.1f;
        }

        // The flag stored in the entity data is read back by dyingMobsReward when Leonard dies.
        if (PGCompat.witcheryLoaded && e.target instanceof EntityLeonard)
            e.target.getEntityData().func_74757_a("am2pg.leonardSpecialDrop", true);
    }

    /**
     * The LOWEST priority lets this handler see cancellations by earlier handlers. It returns
     * early when the world's field_72995_K flag is set.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void dyingMobsReward(LivingDeathEvent e){
        if (e.isCanceled() || e.entityLiving.field_70170_p.field_72995_K) return;

        if (PGCompat.witcheryLoaded && e.entityLiving instanceof EntityLeonard){
            if (e.entityLiving.getEntityData().func_74767_n("am2pg.leonardSpecialDrop")){
                // Spawns the orb at the entity's coordinates, using a stack returned by
                // func_77946_l on the registered item.
                EntityItem ei = new EntityItem(e.entityLiving.field_70170_p,
                        e.entityLiving.field_70165_t, e.entityLiving.field_70163_u, e.entityLiving.field_70161_v,
                        PGItems.whiteOrbLeonardsMadness.func_77946_l());
                e.entityLiving.field_70170_p.func_72838_d(ei);
            }
        }
    }

    /**
     * Attaches the properties while the player entity is being constructed.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void registerPlayerProps(EntityEvent.EntityConstructing e) {
        if (e.entity instanceof EntityPlayer)
            WitcherySpellProperties.register((EntityPlayer) e.entity);

    }

    /**
     * Sends the player's properties to the client each time the player joins a world.
     */
    @SubscribeEvent
    public void syncPropsOnJoin(EntityJoinWorldEvent e){
        if (e.entity instanceof EntityPlayer)
            WitcherySpellProperties.get((EntityPlayer) e.entity).syncToClient();
    }

    /**
     * Copies the properties from the old player object to the new one, so they survive a clone.
     */
    @SubscribeEvent
    public void syncPropsOnClone(PlayerEvent.Clone e){
        WitcherySpellProperties.copy(e.original, e.entityPlayer);
    }
}
