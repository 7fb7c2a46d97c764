/*
 * Forge event handlers for Tinkers' Construct. Tools crafted with sunstone alloy get lava and
 * blaze tags. TravelGear helmets tagged True Sight grant a true sight buff. On the client, the
 * helmet's modifier icon array is replaced and two icons are added. init registers the single
 * instance on the Forge event bus.
 */
package obdadex.am2playground.compat.tinkersconstruct;

import obdadex.am2playground.event.events.TiCModIconRegisterEvent;

import am2.buffs.BuffEffectTrueSight;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IIcon;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import org.apache.commons.lang3.ArrayUtils;

import tconstruct.armor.items.TravelGear;
import tconstruct.armor.player.TPlayerStats;
import tconstruct.library.armor.ArmorPart;
import tconstruct.library.event.ToolCraftEvent;
import tconstruct.library.modifier.IModifyable;
import tconstruct.modifiers.tools.ModBlaze;

public final class PGTiCEvents {

    /**
     * Built with empty recipe arrays and used only to ask whether a tool type accepts the blaze
     * modifier.
     */
    public static final ModBlaze validator = new ModBlaze(-1, new ItemStack[0], new int[0]);

    private static final PGTiCEvents INSTANCE = new PGTiCEvents();

    private PGTiCEvents() {
    }

    public static void init() {
        MinecraftForge.EVENT_BUS.register(INSTANCE);
    }

    @SubscribeEvent
    public void onCraftSunstoneAlloyTool(ToolCraftEvent.NormalTool e) {
        // Ignores events with no tool or where no material is sunstone alloy; contains compares
        // with the material's equals.
        if (e.tool == null || !ArrayUtils.contains(e.materials, PGTiCCompat.sunstoneAlloy)) return;

        // Both tags are written into the tool's "InfiTool" sub-compound.
        NBTTagCompound tag = e.toolTag.func_74775_l("InfiTool");
        tag.func_74757_a("Lava", true);

        if (validator.validType(e.tool))
            tag.func_74783_a("Blaze", new int[] { 50, 50, 1 });
    }

    @SubscribeEvent
    public void trueSight(LivingEvent.LivingUpdateEvent e) {
        if (e.entityLiving.field_70170_p.field_72995_K) return;

        // Only a TravelGear item in equipment slot 4 is considered.
        ItemStack head = e.entityLiving.func_71124_b(4);
        if (head == null || !(head.func_77973_b() instanceof TravelGear)) return;

        NBTTagCompound tag = head.func_77978_p().func_74775_l(((IModifyable) head.func_77973_b()).getBaseTagName());
        // Any non-player entity gets the buff whenever the True Sight tag is set; a player also
        // needs active goggles. The 40-tick buff is reapplied on each update that passes, so it
        // persists while those conditions hold.
        if ((!(e.entityLiving instanceof EntityPlayer) || TPlayerStats.get((EntityPlayer) e.entityLiving).activeGoggles)
                && tag.func_74767_n("True Sight"))
            e.entityLiving.func_70690_d(new BuffEffectTrueSight(40, 0));
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public void registerArmorModifierIcons(TiCModIconRegisterEvent e) {
        // For the head part only, the icon array is replaced by one of length 7 and slots 5 and 6
        // are filled. Other parts leave e.icons untouched.
        switch (e.armorPart) {
            case Head:
                e.icons = new IIcon[7];
                e.icons[5] = e.ir.func_94245_a("tinker:travelgear/goggles_magitechgoggles");
                e.icons[6] = e.ir.func_94245_a("tinker:travelgear/goggles_truesight");
            default:
        }
    }

}
