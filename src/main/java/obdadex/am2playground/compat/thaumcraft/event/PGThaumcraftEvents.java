/*
 * Keeps Thaumcraft research and AM2 skills in step for players. The singleton handler, registered
 * on the Forge event bus by init, walks PGResearches.researchToSkill on every living update, using
 * research keys and skill-id values, and fills in whichever side is missing.
 */
package obdadex.am2playground.compat.thaumcraft.event;

import obdadex.am2playground.compat.thaumcraft.researches.PGResearches;
import obdadex.am2playground.utils.helpers.PGLearnHelper;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.playerextensions.SkillData;
import am2.spell.SkillManager;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.common.Thaumcraft;

public final class PGThaumcraftEvents {

    public static final PGThaumcraftEvents INSTANCE = new PGThaumcraftEvents();

    private PGThaumcraftEvents() {

    }

    public static void init() {
        MinecraftForge.EVENT_BUS.register(INSTANCE);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void TC4Sync(LivingEvent.LivingUpdateEvent e) {
        // Runs at lowest priority and returns early on canceled events, on entities that are not
        // players, and when field_72995_K is set.
        if (e.isCanceled() || e.entityLiving.field_70170_p.field_72995_K || !(e.entityLiving instanceof EntityPlayer)) {
            return;
        }
        final EntityPlayer p = (EntityPlayer) e.entityLiving;
        // No syncing happens while p.field_71075_bZ.field_75098_d is set.
        if (p.field_71075_bZ.field_75098_d) {
            return;
        }
        final SkillData d = SkillData.For(p);
        for (Map.Entry<String, Integer> entry : PGResearches.researchToSkill.entrySet()) {
            final ISkillTreeEntry ste = SkillManager.instance.getSkill(entry.getValue());
            // Both states are read before either change, so at most one branch fires per entry. A
            // learned skill without its research completes the research, a finished research
            // without its skill teaches the skill, and matching states do nothing.
            final boolean learned = PGLearnHelper.isSkillKnown(d, ste);
            final boolean researched = ThaumcraftApiHelper.isResearchComplete(p.func_70005_c_(), entry.getKey());
            if (learned && !researched) {
                Thaumcraft.proxy.researchManager.completeResearch(p, entry.getKey());
            }
            if (!learned && researched) {
                PGLearnHelper.learnSkill(p, ste);
            }
        }
    }
}
