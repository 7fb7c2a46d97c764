/*
 * Carries client-to-server messages on one event-driven FML channel: Grimoire line and page
 * switching, spell crafting, recipe reset and edits, xylophone notes, and spell shape-group
 * cycling. Each send method writes a one-byte packet ID and then its payload with AMDataWriter.
 * onServerPacketData reads that ID, copies the rest into an array and hands it to the matching
 * receive method, which reads the fields back in the same order. init must run before any send,
 * since the channel is created there. Grimoire edits act on the player's open
 * ContainerGrimoireRecipes.
 */
package obdadex.am2playground.net;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;
import obdadex.am2playground.containers.ContainerGrimoireRecipes;
import obdadex.am2playground.containers.inventory.InventoryGrimoireSpell;
import obdadex.am2playground.entities.EntityItemNote;
import obdadex.am2playground.items.ItemGrimoire;
import obdadex.am2playground.items.ItemXylophone;
import obdadex.am2playground.guis.PGGuis;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;
import obdadex.am2playground.utils.GrimoireEntry;
import obdadex.am2playground.utils.helpers.PGSpellHelper;
import obdadex.am2playground.utils.helpers.PGThaumcraftHelper;

import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.Affinity;
import am2.guis.AMGuiHelper;
import am2.network.AMDataReader;
import am2.network.AMDataWriter;
import am2.spell.SkillManager;
import am2.spell.SpellUtils;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLEventChannel;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.internal.FMLNetworkHandler;
import cpw.mods.fml.common.network.internal.FMLProxyPacket;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.Unpooled;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Map;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.MathHelper;

/**
 * Packet channel for Grimoire editing, xylophone notes and spell cycling.
 *
 * @see EntityItemNote
 * @see InventoryGrimoireSpell
 */
public final class PGNetEvent {

    /**
     * First-byte packet IDs read by onServerPacketData. Some share values: TYPE_INDEXED and
     * GRIMOIRE_CHANGE_ACTIVE_LINE are both 1, TYPE_ENTRY and GRIMOIRE_CHANGE_PAGE are both 2, and
     * TYPE_SPECIAL and GRIMOIRE_RESET are both 4, so a packet starting with 4 reaches
     * receiveReset.
     */
    private static final byte TYPE_INDEXED = 1;
    private static final byte TYPE_ENTRY = 2;
    private static final byte TYPE_SPECIAL = 4;

    private static final byte GRIMOIRE_CHANGE_ACTIVE_LINE = 1;
    private static final byte GRIMOIRE_CHANGE_PAGE = 2;

    private static final byte GRIMOIRE_CRAFT = 3;
    private static final byte GRIMOIRE_RESET = 4;

    /** Apply user changes */
    private static final byte GRIMOIRE_DATA_CHANGES = 5;

    private static final byte XYLOPHONE = 6;

    private static final byte CYCLE_SPELL = 7;

    private static final PGNetEvent INSTANCE = new PGNetEvent();
    private static final String ChannelLabel = "AM2PGDataTunnel";
    private static FMLEventChannel Channel;
    private static boolean registeredChannels = false;

    public static void init() {
        if (registeredChannels)
            AM2PG.LOG.info("Redundant call to register channels.");
        registeredChannels = true;

        Channel = NetworkRegistry.INSTANCE.newEventDrivenChannel(ChannelLabel);
        Channel.register(INSTANCE);
        FMLCommonHandler.instance().bus().register(INSTANCE);
    }

    public static void sendPacketToClientPlayer(EntityPlayerMP player, byte[] data) {
        // The data array is copied into a new buffer, so the caller may reuse it after sending.
        FMLProxyPacket packet = new FMLProxyPacket(Unpooled.copiedBuffer(data), ChannelLabel);
        packet.setTarget(Side.CLIENT);
        Channel.sendTo(packet, player);
    }

    public static void sendPacketToServer(byte[] data) {
        FMLProxyPacket packet = new FMLProxyPacket(Unpooled.copiedBuffer(data), ChannelLabel);
        packet.setTarget(Side.SERVER);
        Channel.sendToServer(packet);
    }

    /** If num = 10 scroll to next line, if it's 11 scroll to previous, 0-9 select that line */
    public static void sendSpellbookLineChange(byte subID) {
        sendPacketToServer((new AMDataWriter()).add(TYPE_INDEXED).add(subID).generate());
    }

    private static void receiveSpellbookLineChange(byte[] bytes, EntityPlayerMP p) {
        AMDataReader data = new AMDataReader(bytes, false);
        byte subID = data.getByte();
        ItemStack stack = p.func_70694_bm();
        if (stack != null && stack.func_77973_b() == PGItems.grimoire) {
            // Subcode 10 moves to the next line and 11 to the previous one, and 0 to 9 select that
            // line directly. Any other value changes nothing but still runs the slot write-back
            // below.
            if (subID == 10)
                InventoryGrimoireSpell.nextLine(stack);
            else if (subID == 11)
                InventoryGrimoireSpell.prevLine(stack);
            else if (subID < 10 && subID >= 0)
                InventoryGrimoireSpell.setLine(stack, subID);

            // Writes the held stack back into field_71070_bA at the container slot resolved for
            // the current inventory slot, then calls func_70296_d on the inventory.
            int trueSlot = p.field_71070_bA.func_75147_a(p.field_71071_by, p.field_71071_by.field_70461_c).field_75222_d;
            p.field_71070_bA.func_75141_a(trueSlot, stack);
            p.field_71071_by.func_70296_d();
        }
    }

    /**
     * The packet starts with GRIMOIRE_CHANGE_PAGE, which equals TYPE_ENTRY, so the server routes
     * it to receiveSpellbookPageChange.
     */
    public static void sendSpellbookPageChange(int slot, byte subID) {
        // page 2 opens the compendium on the client
        if (subID == 2)
            AMGuiHelper.OpenCompendiumGui(null);
        else
            sendPacketToServer((new AMDataWriter()).add(GRIMOIRE_CHANGE_PAGE).add(subID).add(slot).generate());
    }

    private static void receiveSpellbookPageChange(byte[] bytes, EntityPlayerMP p) {
        AMDataReader data = new AMDataReader(bytes, false);
        // The payload is a page byte followed by an int slot, in the order sendSpellbookPageChange
        // writes them.
        byte subID = data.getByte();
        int inventorySlot = data.getInt();
        ItemStack stack = p.field_71071_by.func_70301_a(inventorySlot);
        // The slot number from the packet must equal the selected slot and hold a Grimoire, the
        // page must be one of the book's two screens, and the world must be server-side.
        if (subID != PGGuis.GUI.GRIMOIRE_SPELLS.ordinal() && subID != PGGuis.GUI.GRIMOIRE_RECIPES.ordinal() ||
            p.field_71071_by.field_70461_c != inventorySlot ||
            stack == null || !(stack.func_77973_b() instanceof ItemGrimoire) ||
            p.field_70170_p.field_72995_K)
            return;

        // subID doubles as the GUI ID passed to openGui (page 0 spells, page 1 recipes).
        InventoryGrimoireSpell.setPage(stack, subID);
        FMLNetworkHandler.openGui(p, AM2PG.instance, subID, p.field_70170_p, (int)p.field_70165_t, (int)p.field_70163_u, (int)p.field_70161_v);
        p.field_71071_by.func_70296_d();
    }

    /** Asks the server to create a spell item from the current Grimoire data */
    public static void sendCraftSpell() {
        sendPacketToServer((new AMDataWriter()).add(GRIMOIRE_CRAFT).generate());
    }

    private static void receiveCraftSpell(EntityPlayerMP p) {
        // Crafting needs the held stack to be the Grimoire and the open container to be
        // ContainerGrimoireRecipes; otherwise the packet is dropped without a log.
        ItemStack grimoire = p.func_70694_bm(), spell;
        if (grimoire == null || grimoire.func_77973_b() != PGItems.grimoire ||
            !(p.field_71070_bA instanceof ContainerGrimoireRecipes))
            return;

        ContainerGrimoireRecipes container = (ContainerGrimoireRecipes)p.field_71070_bA;

        // A spell is built when the recipe data is valid and the field_75098_d flag is set, or
        // whenever the data's debug flag is on. Every other case only logs an error.
        if ((container.data.isSpellValid() && p.field_71075_bZ.field_75098_d) || container.data.debug) {
            spell = PGSpellHelper.createSpell(container.data);
            p.field_71071_by.func_70441_a(spell);
            p.field_71069_bz.func_75142_b();
        } else {
            AM2PG.LOG.error("Player " + p.func_70005_c_() +
                " attempts to creative-create spell without having permissions." +
                " That might be an AM2PG bug, or a PacketHack.");
        }
    }

    /** Reset recipe in interface to default state, and that's it */
    public static void sendReset() {
        sendPacketToServer((new AMDataWriter()).add(GRIMOIRE_RESET).generate());
    }

    private static void receiveReset(EntityPlayerMP p) {
        if (!(p.field_71070_bA instanceof ContainerGrimoireRecipes))
            return;
        ContainerGrimoireRecipes container = (ContainerGrimoireRecipes)p.field_71070_bA;
        container.reset();
    }

    /** Usual data submission. Sends entry for the specified group and index; group = -1 means the main list */
    public static void sendDataChanges(int group, int index, GrimoireEntry entry) {
        // Data-change subtypes: 1 removes, 2 appends, 3 inserts, 4 renames and 7 merges.
        // Positioned ones write a byte group and then a short index, so only values that fit those
        // types arrive unchanged. Group -1 means the main list.
        sendPacketToServer(writeEntryData((new AMDataWriter()).add(GRIMOIRE_DATA_CHANGES).add((byte)3).add((byte)group).add((short)index), entry).generate());
    }

    /** Usual data submission. Append given entry */
    public static void sendDataChanges(GrimoireEntry entry) {
        sendPacketToServer(writeEntryData((new AMDataWriter()).add(GRIMOIRE_DATA_CHANGES).add((byte)2), entry).generate());
    }

    /** Remove entry at numbers specified */
    public static void sendDataChanges(int group, int index) {
        sendPacketToServer((new AMDataWriter()).add(GRIMOIRE_DATA_CHANGES).add((byte) 1).add((byte) group).add((short) index).generate());
    }

    /** Rename current spell */
    public static void sendDataChanges(String text) {
        sendPacketToServer((new AMDataWriter()).add(GRIMOIRE_DATA_CHANGES).add((byte) 4).add(text).generate());
    }

    /** Merge entry data into the entry at specified group and index */
    public static void sendDataMerge(int group, int index, GrimoireEntry entry) {
        sendPacketToServer(writeEntryData((new AMDataWriter()).add(GRIMOIRE_DATA_CHANGES).add((byte)7).add((byte)group).add((short)index), entry).generate());
    }

    /** Write data of given GrimoireEntry (components, modifiers, shape) */
    private static AMDataWriter writeEntryData(AMDataWriter writer, GrimoireEntry entry) {
        // Entry layout: three booleans (shape, components, modifiers present), then the shape's
        // part ID, then the component IDs as one int array. Each modifier follows with its part
        // ID, its count, and each metadata block as an int length plus bytes. Modifiers come last
        // because readEntryData treats all remaining bytes as modifier data. Only a
        // GrimoireLineEntry whose shape exists sends a shape.
        ISpellShape shape = null;
        if (entry instanceof GrimoireEntry.GrimoireLineEntry && ((GrimoireEntry.GrimoireLineEntry)entry).shapeExists())
            shape = ((GrimoireEntry.GrimoireLineEntry)entry).getShape();

        int componentCount = entry.components().size(), modifierCount = entry.modifiers().size();

        writer.add(shape != null).add(componentCount > 0).add(modifierCount > 0);

        if (shape != null)
            writer.add(partID(shape));
        if (componentCount > 0) {
            LinkedList<ISpellComponent> cs = entry.components();
            int[] components = new int[componentCount];
            for (int i = 0; i < componentCount; i++)
                components[i] = partID(cs.get(i));
            writer.add(components);
        }
        if (modifierCount > 0) {
            for (Map.Entry<ISpellModifier, GrimoireEntry.GrimoireModifierData> modData : entry.modifiers()) {
                writer.add(partID(modData.getKey()));
                writer.add(modData.getValue().getCount());
                for (byte[] data : modData.getValue().getMetadata()) {
                    writer.add(data.length);
                    writer.add(data);
                }
            }
        }
        return writer;
    }

    private static GrimoireEntry readEntryData(AMDataReader reader) {
        boolean shape = reader.getBoolean(), components = reader.getBoolean(), modifiers = reader.getBoolean();
        // The three flags are read in write order and decide which sections follow; a set shape
        // flag yields a GrimoireLineEntry, otherwise a plain GrimoireEntry.
        GrimoireEntry entry = shape ? new GrimoireEntry.GrimoireLineEntry((ISpellShape)part(reader.getInt())) : new GrimoireEntry();

        if (components)
            for (int ID : reader.getIntArray())
                entry.addComponent((ISpellComponent)part(ID));

        if (modifiers) {
            // Modifier records fill the rest of the payload, so the loop runs until the stream is
            // empty; each record's metadata count is read as a single byte.
            DataInputStream stream = new DataInputStream(new ByteArrayInputStream(reader.getRemainingBytes()));
            try {
                while (stream.available() > 0) {
                    ISpellModifier mod = (ISpellModifier) part(stream.readInt());
                    byte[][] datas = new byte[stream.readByte()][];
                    for (int i = 0; i < datas.length; i++) {
                        int length = stream.readInt();
                        // A length that is negative or larger than the bytes left, such as 500
                        // with 20 remaining, throws. The catch logs it, and the entry keeps only
                        // the modifiers added before the bad record.
                        if (length < 0 || length > stream.available())
                            throw new IOException("Invalid modifier data length: " + length);
                        datas[i] = new byte[length];
                        stream.read(datas[i]);
                    }
                    entry.addModifier(mod, datas);
                }
            } catch (IOException ignored) {
                AM2PG.LOG.error("Packet read error: can't parse modifier data");
            }
        }
        return entry;
    }

    /**
     * Spell parts go over the wire as SkillManager's shifted part IDs; part(ID) casts whatever
     * getSkill returns back to ISpellPart.
     */
    private static int partID(ISpellPart part) {
        return SkillManager.instance.getShiftedPartID(part);
    }

    private static ISpellPart part(int ID) {
        return (ISpellPart) SkillManager.instance.getSkill(ID);
    }

    private static void receiveDataChanges(byte[] bytes, EntityPlayerMP p) {
        AMDataReader data = new AMDataReader(bytes, false);
        byte type = data.getByte();

        if (!(p.field_71070_bA instanceof ContainerGrimoireRecipes))
            return;
        ContainerGrimoireRecipes container = (ContainerGrimoireRecipes)p.field_71070_bA;

        // The subtype byte is read before the container check, so a packet arriving while another
        // container is open is dropped. Subtypes 5, 6 and any other unknown values are ignored.
        switch (type) {
        case 1:
            // The group byte is signed, so the (byte)-1 written by the sender reads back as -1 and
            // selects the main list.
            int group = data.getByte();
            if (group == -1)
                container.removeEntry(data.getShort());
            else
                container.removeGroupEntry(data.getShort(), group);
            break;
        case 2:
            container.addEntry(readEntryData(data));
            break;
        case 3:
            group = data.getByte();
            if (group == -1)
                container.addEntry(data.getShort(), readEntryData(data));
            else
                container.addGroupEntry(data.getShort(), group, readEntryData(data));
            break;
        case 4:
            container.setSpellName(data.getString());
            break;
        case 7:
            group = data.getByte();
            // Merge passes the group through as read, including -1, and leaves that case to
            // container.merge.
            container.merge(data.getShort(), group, readEntryData(data));
            break;
        }
    }

    public static void sendXylophone(byte note) {
        sendPacketToServer((new AMDataWriter()).add(XYLOPHONE).add(note).generate());
    }

    private static void receiveXylophone(byte[] bytes, EntityPlayerMP p){
        if (p == null || p.func_70694_bm() == null || !(p.func_70694_bm().func_77973_b() instanceof ItemXylophone))
            return;
        // A note spawns only while an ItemXylophone is held and gainXPFromAffinity returns true
        // for AIR.
        if (PGSpellHelper.gainXPFromAffinity(p, Affinity.AIR, 20.0f, -20.0f, 0.02f, "mob.skeleton.say")) {
            byte note = new AMDataReader(bytes, false).getByte();
            // The note starts at eye height. Its velocity converts the two angle fields from
            // degrees to radians (divide by 180, multiply by pi), and scales the first and third
            // components by 0.25 and the middle one by 0.125.
            EntityItem noteItem = new EntityItemNote(p.field_70170_p, p.field_70165_t, p.field_70163_u + (double)p.eyeHeight, p.field_70161_v, note);
            noteItem.field_70159_w = (double)(-MathHelper.func_76126_a(p.field_70177_z / 180.0F * 3.141593F) * MathHelper.func_76134_b(p.field_70125_A / 180.0F * 3.141593F) * 0.25F);
            noteItem.field_70181_x = (double)(-MathHelper.func_76126_a(p.field_70125_A / 180.0F * 3.141593F) * 0.125F);
            noteItem.field_70179_y = (double)(MathHelper.func_76134_b(p.field_70177_z / 180.0F * 3.141593F) * MathHelper.func_76134_b(p.field_70125_A / 180.0F * 3.141593F) * 0.25F);
            p.field_70170_p.func_72838_d(noteItem);
        }
    }

    public static void sendCycleSpell(short mode) {
        sendPacketToServer((new AMDataWriter()).add(CYCLE_SPELL).add(mode).generate());
    }

    private static void receiveCycleSpell(byte[] bytes, EntityPlayerMP p){
        if (p == null || p.func_70694_bm() == null)
            return;
        ItemStack stack = p.func_70694_bm(); ItemStack focus;
        // For a held Grimoire, the selected spell gets the shape group from the short that
        // sendCycleSpell wrote, and is stored back as the current spell.
        if (stack.func_77973_b() == PGItems.grimoire){
            ItemStack spell = InventoryGrimoireSpell.getSelected(stack);
            SpellUtils.instance.setShapeGroup(spell, new AMDataReader(bytes, false).getShort());
            InventoryGrimoireSpell.setCurrentSpell(stack, spell);
        }else if (PGThaumcraftHelper.isWand(stack)){
            // For a wand, this only acts on a spell focus that already holds a spell. The spell is
            // removed and added back, and the focus is written into the wand, so the new shape
            // group lands in the wand stack. Any other held item is ignored.
            focus = PGThaumcraftHelper.getFocusFromWand(stack);
            if (focus != null && focus.func_77973_b() == PGThaumcraftCompat.focusSpell && ItemFocusSpell.hasSpell(focus)) {
                ItemStack spell = ItemFocusSpell.getSpell(focus);
                SpellUtils.instance.setShapeGroup(spell, new AMDataReader(bytes, false).getShort());
                ItemFocusSpell.removeSpell(focus);
                ItemFocusSpell.addSpell(focus, spell);
                PGThaumcraftHelper.setFocusToWand(stack, focus);
            }

        }

    }

    @SubscribeEvent
    public void onServerPacketData(FMLNetworkEvent.ServerCustomPacketEvent event) {
        ByteBufInputStream s = new ByteBufInputStream(event.packet.payload());
        byte ID = -1;
        try {
            // Packets not aimed at the server return early; the finally block still closes the
            // stream.
            if (event.packet.getTarget() != Side.SERVER)
                return;

            ID = s.readByte();
            // The sender is taken from the handler's field_147369_b; every byte after the ID
            // becomes the payload array given to the receivers.
            EntityPlayerMP p = ((NetHandlerPlayServer)event.packet.handler()).field_147369_b;
            byte[] remaining = new byte[s.available()];
            s.readFully(remaining);

            // IDs outside 1 to 7 fall through the switch and are ignored.
            switch (ID) {
            case TYPE_INDEXED:
                receiveSpellbookLineChange(remaining, p);
                break;
            case TYPE_ENTRY:
                receiveSpellbookPageChange(remaining, p);
                break;
            case GRIMOIRE_CRAFT:
                receiveCraftSpell(p);
                break;
            case GRIMOIRE_RESET:
                receiveReset(p);
                break;
            case GRIMOIRE_DATA_CHANGES:
                receiveDataChanges(remaining, p);
                break;
            case XYLOPHONE:
                receiveXylophone(remaining, p);
                break;
            case CYCLE_SPELL:
                receiveCycleSpell(remaining, p);
                break;
            }
        }catch (Throwable t) {
            AM2PG.LOG.error("Server Packet Failed to Handle!");
            AM2PG.LOG.error("Packet Type: " + ID);
            t.printStackTrace();
        }finally {
            try {
                s.close();
            }catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
