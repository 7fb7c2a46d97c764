/*
 * Opens the mod's screens and containers by GUI id. init registers one shared handler under
 * "am2pg" with FML's NetworkRegistry, which then calls getServerGuiElement for the server-side
 * container and getClientGuiElement for the client screen. The integer id is an ordinal of the
 * nested GUI enum, so both switches index GUI.values() and must stay in step with it. Item-based
 * cases check the stack from func_70694_bm against the expected item class. Block-based cases look
 * up the tile entity at x, y, z. The rift case looks for another player at that spot. A failed
 * check returns null.
 */
package obdadex.am2playground.guis;

import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumCondenser;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumExtractor;
import obdadex.am2playground.blocks.tileentities.TileEntityUniversal;
import obdadex.am2playground.containers.ContainerAltarBuilder;
import obdadex.am2playground.containers.ContainerGrimoireRecipes;
import obdadex.am2playground.containers.ContainerGrimoireSpells;
import obdadex.am2playground.containers.ContainerRecursionRing;
import obdadex.am2playground.containers.ContainerSlotUniversal;
import obdadex.am2playground.containers.ContainerTankUniversal;
import obdadex.am2playground.containers.ContainerUniversal;
import obdadex.am2playground.containers.inventory.InventoryAltarBuilder;
import obdadex.am2playground.containers.inventory.InventoryGrimoireRecipe;
import obdadex.am2playground.containers.inventory.InventoryGrimoireSpell;
import obdadex.am2playground.containers.inventory.InventoryRecursionRing;
import obdadex.am2playground.items.ItemAltarBuilder;
import obdadex.am2playground.items.ItemGrimoire;
import obdadex.am2playground.items.baubles.ItemBaublesRecursionRing;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.containers.ContainerRiftStorage;
import am2.guis.GuiRiftStorage;
import am2.playerextensions.RiftStorage;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public final class PGGuis implements IGuiHandler
{
    /**
     * The constructor is private and the class final, so this is the only instance, and it is the
     * one init registers.
     */
    private static final PGGuis instance = new PGGuis();

    private PGGuis()
    {
    }

    /**
     * Must run before any of these GUIs is opened, because the registry can only dispatch ids to
     * this handler once it is registered.
     */
    public static void init()
    {
        NetworkRegistry.INSTANCE.registerGuiHandler("am2pg", instance);
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z)
    {
        // id is a GUI ordinal. A value outside 0..9 makes the array index throw
        // ArrayIndexOutOfBoundsException instead of returning null.
        switch(GUI.values()[id])
        {
            case GRIMOIRE_SPELLS:
                // The stack is read again on this side rather than trusting the id alone, so a
                // screen opens only if func_70694_bm returns an ItemGrimoire. The grimoire
                // inventory is built over that stack's field_77990_d.
                ItemStack stack = player.func_70694_bm();
                if(stack != null && stack.func_77973_b() instanceof ItemGrimoire)
                    return new GuiGrimoireSpells(player.field_71071_by, stack, new InventoryGrimoireSpell(stack.field_77990_d));
                return null;
            case GRIMOIRE_RECIPES:
                stack = player.func_70694_bm();
                if(stack != null && stack.func_77973_b() instanceof ItemGrimoire)
                    return new GuiGrimoireRecipes(player.field_71071_by, stack, new InventoryGrimoireRecipe(player, stack.field_77990_d));
                return null;
            // XYLOPHONE and WITCHERY_SPELLBOOK have no case in getServerGuiElement, so for them
            // the server side returns null and only this client screen exists.
            case XYLOPHONE:
                return new GuiXylophone();
            case RECURSION_RING:
                stack = player.func_70694_bm();
                if(stack != null && stack.func_77973_b() instanceof ItemBaublesRecursionRing)
                    return new GuiRecursionRing(player.field_71071_by, new InventoryRecursionRing(player, stack));
                return null;
            case ALTAR_BUILDER:
                stack = player.func_70694_bm();
                if(stack != null && stack.func_77973_b() instanceof ItemAltarBuilder)
                    return new GuiAltarBuilder(player.field_71071_by, new InventoryAltarBuilder(stack));
                return null;
            case UNIVERSAL_TILEENTITY:
                // Here x, y, z are block coordinates. A missing tile entity, or one of another
                // class, yields null.
                TileEntity tile = world.func_147438_o(x, y, z);
                if (tile instanceof TileEntityUniversal)
                    return new GuiUniversal(new ContainerUniversal(player.field_71071_by, (IInventory) tile));
                return null;
            case TANK_UNIVERSAL_TILEENTITY:
                tile = world.func_147438_o(x, y, z);
                if (tile instanceof TileEntityEtheriumCondenser)
                    return new GuiTankUniversal(new ContainerTankUniversal(player.field_71071_by, (TileEntityEtheriumCondenser)tile));
                return null;
            case SLOT_UNIVERSAL_TILEENTITY:
                tile = world.func_147438_o(x, y, z);
                if (tile instanceof TileEntityEtheriumExtractor)
                    return new GuiSlotUniversal(new ContainerSlotUniversal(player.field_71071_by, (TileEntityEtheriumExtractor)tile));
                return null;
            case WITCHERY_SPELLBOOK:
                return new GuiWitcherySpellbook(player);
            case OTHERS_RIFT_STORAGE:
                // For rift storage, x, y, z locate another player through getEntityInRadius with
                // radius 0. That player's RiftStorage is shown against the viewer's
                // field_71071_by. The if has no else, so a null player falls through to default
                // and returns null.
                EntityPlayer other = PGMiscHelper.getEntityInRadius(EntityPlayer.class, world, x, y, z, 0.0F);
                if(other != null)
                    return new GuiRiftStorage(player.field_71071_by, RiftStorage.For(other));
            default:
                return null;
        }
    }

    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z)
    {
        // Mirrors getClientGuiElement case for case but returns containers. Each one is built from
        // the same checks as the client screen for that id, so both sides agree on whether
        // anything opens.
        switch(GUI.values()[id])
        {
            case GRIMOIRE_SPELLS:
                ItemStack stack = player.func_70694_bm();
                if(stack != null && stack.func_77973_b() instanceof ItemGrimoire)
                    return new ContainerGrimoireSpells(player.field_71071_by, stack, new InventoryGrimoireSpell(stack.field_77990_d));
                return null;
            case GRIMOIRE_RECIPES:
                stack = player.func_70694_bm();
                if(stack != null && stack.func_77973_b() instanceof ItemGrimoire)
                    return new ContainerGrimoireRecipes(player.field_71071_by, stack, new InventoryGrimoireRecipe(player, stack.field_77990_d));
                return null;
            case RECURSION_RING:
                stack = player.func_70694_bm();
                if(stack != null && stack.func_77973_b() instanceof ItemBaublesRecursionRing)
                    return new ContainerRecursionRing(player.field_71071_by, new InventoryRecursionRing(player, stack));
                return null;
            case ALTAR_BUILDER:
                stack = player.func_70694_bm();
                if(stack != null && stack.func_77973_b() instanceof ItemAltarBuilder)
                    return new ContainerAltarBuilder(player.field_71071_by, new InventoryAltarBuilder(stack));
                return null;
            case UNIVERSAL_TILEENTITY:
                TileEntity tile = world.func_147438_o(x, y, z);
                if (tile instanceof TileEntityUniversal)
                    return new ContainerUniversal(player.field_71071_by, (IInventory) tile);
                return null;
            case TANK_UNIVERSAL_TILEENTITY:
                tile = world.func_147438_o(x, y, z);
                if (tile instanceof TileEntityEtheriumCondenser)
                    return new ContainerTankUniversal(player.field_71071_by, (TileEntityEtheriumCondenser)tile);
                return null;
            case SLOT_UNIVERSAL_TILEENTITY:
                tile = world.func_147438_o(x, y, z);
                if (tile instanceof TileEntityEtheriumExtractor)
                    return new ContainerSlotUniversal(player.field_71071_by, (TileEntityEtheriumExtractor)tile);
                return null;
            case OTHERS_RIFT_STORAGE:
                EntityPlayer other = PGMiscHelper.getEntityInRadius(EntityPlayer.class, world, x, y, z, 0.0F);
                if(other != null)
                    return new ContainerRiftStorage(player.field_71071_by, RiftStorage.For(other));
            default:
                return null;
        }
    }

    /**
     * The ordinals are the ids both handler methods decode. Reordering or inserting constants
     * shifts the meaning of every later id.
     */
    public enum GUI
    {
        GRIMOIRE_SPELLS,
        GRIMOIRE_RECIPES,
        XYLOPHONE,
        RECURSION_RING,
        ALTAR_BUILDER,
        UNIVERSAL_TILEENTITY,
        TANK_UNIVERSAL_TILEENTITY,
        SLOT_UNIVERSAL_TILEENTITY,
        WITCHERY_SPELLBOOK,
        OTHERS_RIFT_STORAGE
    }
}
