package obdadex.am2playground.compat.witchery.properties;

import obdadex.am2playground.compat.witchery.symbols.SymbolEffectSpell;
import obdadex.am2playground.net.PGNetSimple;
import obdadex.am2playground.net.packets.PacketProperties;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

// Stroke arrays cannot be used directly as hashmap keys since arrays use identity hashcodes.
// The arrays are wrapped in a ByteBuffer and used as the key,
// and the array is extracted back out of the key when needed
public final class WitcherySpellProperties implements IExtendedEntityProperties {
    
    /**
     * Registration key on the player and NBT sub-tag name. Changing it means loadNBTData finds no
     * tag, so existing bindings are not loaded.
     */
    public static final String ID = "AM2PG.WitcherySpellData";
    
    // Central spell data store, responsible for managing symbol spells
    private final Map<ByteBuffer, Integer> strokeToID = new HashMap<>();
    /**
     * Keyed by effect ID. After loading, IDs can exist here with no stroke entry. getSize counts
     * this map.
     */
    private final Map<Integer, SymbolEffectSpell> IDToEffect = new HashMap<>();
    // Unbinded spell
    private ItemStack spell = null;
    // Reference to the player
    private EntityPlayer player;
    /**
     * Never saved or copied; only changed through setCurrentSpell.
     */
    private SymbolEffectSpell currentSpell = null;
    // The last stroke the book of ash recorded
    public byte[] lastStrokes = null;
    // Book of ash page
    public int page = 0;
    
    /**
     * The constructor runs init, so creating the properties on the client side already sends a
     * sync to the server.
     */
    public WitcherySpellProperties(EntityPlayer player) {
        init(player, player.field_70170_p);
    }
    
    /** Registers an extended properties object to the specified player */
    public static void register(EntityPlayer p) {
        p.registerExtendedProperties(ID, new WitcherySpellProperties(p));
    }
    
    /** Copies the properties of {@code from} to {@code to} */
    public static void copy(EntityPlayer from, EntityPlayer to) {
        // Only the two maps travel through NBT. The pending spell, lastStrokes, page and current
        // spell of the target keep their values.
        NBTTagCompound tag = new NBTTagCompound();
        get(from).saveNBTData(tag);
        get(to).loadNBTData(tag);
    }

    @Override
    public void init(Entity entity, World world) {
        // For a non-player entity, player stays null and no sync is sent.
        player = entity instanceof EntityPlayer ? (EntityPlayer) entity : null;
        if (player == null) return;
        syncToServer();
    }

    public void syncToClient() {
        // Only sent from the server side
        if (player.field_70170_p.field_72995_K) return;
        PGNetSimple.sendToPlayer(new PacketProperties(player, ID), player);
    }
    
    public void syncToServer() {
        // Only sent from the client side
        if (!player.field_70170_p.field_72995_K) return;
        PGNetSimple.sendToServer(new PacketProperties(ID));
    }
    
    public void setSpell(ItemStack spell) {
        this.spell = spell;
    }
    
    public boolean hasSpell() {
        return spell != null;
    }
    
    public boolean bindSpell() {
        // Without a pending spell nothing is bound and lastStrokes is kept.
        if (spell == null) return false;
        // lastStrokes must be set here; that array itself becomes the map key.
        // Effect IDs are negative (sign bit set) and one past the highest in use, so no live
        // binding shares one.
        int id = Integer.MIN_VALUE;
        for (int used : IDToEffect.keySet()) id = Math.max(id, used + 1);
        addSpell(lastStrokes, SymbolEffectSpell.createSymbolSpell(id, spell, lastStrokes));
        // Both fields are cleared, so the next binding needs a new spell and new strokes.
        lastStrokes = null;
        spell = null;
        syncToClient();
        return true;
    }
    
    private void addSpell(byte[] strokes, SymbolEffectSpell spell) {
        int id = spell.getEffectID();
        // ByteBuffer.wrap shares the array rather than copying it. The array must stay unchanged
        // after this, or its hash no longer matches the key. Equal strokes replace the previous
        // mapping.
        strokeToID.put(ByteBuffer.wrap(strokes), id);
        IDToEffect.put(id, spell);
    }
    
    public boolean hasSpellForStrokes(byte[] strokes) {
        return strokeToID.containsKey(ByteBuffer.wrap(strokes));
    }
    
    public int getID(byte[] strokes) {
        // Unknown strokes yield 0, so getSpell(byte[]) then returns whatever is stored under ID 0,
        // or null.
        return strokeToID.getOrDefault(ByteBuffer.wrap(strokes), 0);
    }
    
    public SymbolEffectSpell getSpell(int ID) {
        return IDToEffect.get(ID);
    }
    
    public SymbolEffectSpell getSpell(byte[] strokes) {
        return getSpell(getID(strokes));
    }
    
    public int getSize() {
        return IDToEffect.size();
    }
    
    public Collection<SymbolEffectSpell> getEffects() {
        // Live view of the map, so later binding changes show through it.
        return IDToEffect.values();
    }
    
    public void removeSpell(byte[] strokes) {
        // For unknown strokes the inner remove returns null, and removing null from the effect map
        // changes nothing.
        IDToEffect.remove(strokeToID.remove(ByteBuffer.wrap(strokes)));
    }

    public void setCurrentSpell(SymbolEffectSpell currentSpell) {
        this.currentSpell = currentSpell;
    }
    
    public SymbolEffectSpell getCurrentSpell() {
        return currentSpell;
    }

    public static WitcherySpellProperties get(EntityPlayer p) {
        return (WitcherySpellProperties) p.getExtendedProperties(ID);
    }

    @Override
    public void saveNBTData(NBTTagCompound entityTag) {
        NBTTagCompound tag = new NBTTagCompound();
        // Save stroke mapping
        NBTTagList strokeMapping = new NBTTagList();
        for (Map.Entry<ByteBuffer, Integer> entry : strokeToID.entrySet()) {
            NBTTagCompound entryTag = new NBTTagCompound();
            // Save the array
            entryTag.func_74773_a("strokes", entry.getKey().array());
            entryTag.func_74768_a("id", entry.getValue());
            strokeMapping.func_74742_a(entryTag);
        }
        tag.func_74782_a("am2pg.strokeMapping", strokeMapping);
        // Save effect mapping
        NBTTagList effectMapping = new NBTTagList();
        for (Map.Entry<Integer, SymbolEffectSpell> entry : IDToEffect.entrySet()) {
            NBTTagCompound entryTag = new NBTTagCompound();
            entryTag.func_74768_a("id", entry.getKey());
            // Only the spell stack is saved; the effect is rebuilt from it on load.
            entryTag.func_74782_a("spell", entry.getValue().getSpell().func_77955_b(new NBTTagCompound()));
            effectMapping.func_74742_a(entryTag);
        }
        tag.func_74782_a("am2pg.effectMapping", effectMapping);
        // Save in the original tag
        entityTag.func_74782_a(ID, tag);
    }

    @Override
    public void loadNBTData(NBTTagCompound entityTag) {
        // No data to load so stop
        if (!entityTag.func_74764_b(ID)) return;
        // Without the tag, existing bindings are kept. Otherwise both maps are replaced, not
        // merged.
        NBTTagCompound tag = entityTag.func_74775_l(ID);
        // Load stroke mapping
        strokeToID.clear();
        // Required for retrieving spells without strokes
        Map<Integer, byte[]> reverse = new HashMap<>();
        NBTTagList strokeMapping = tag.func_150295_c("am2pg.strokeMapping", 10);
        for (int i = 0; i < strokeMapping.func_74745_c(); ++i) {
            NBTTagCompound entryTag = strokeMapping.func_150305_b(i);
            // Get the array and construct a byte buffer from it
            byte[] bytes = entryTag.func_74770_j("strokes");
            int ID = entryTag.func_74762_e("id");
            strokeToID.put(ByteBuffer.wrap(bytes), ID);
            // Reverse it from ID to strokes
            reverse.put(ID, bytes);
        }
        // Load effect mapping
        IDToEffect.clear();
        NBTTagList effectMapping = tag.func_150295_c("am2pg.effectMapping", 10);
        for (int i = 0; i < effectMapping.func_74745_c(); ++i) {
            NBTTagCompound entryTag = effectMapping.func_150305_b(i);
            ItemStack spell = ItemStack.func_77949_a(entryTag.func_74775_l("spell"));
            // Don't load a null spell
            if (spell != null) {
                int ID = entryTag.func_74762_e("id");
                // The stroke list is read first so reverse can supply strokes here. An ID with no
                // stroke entry gets null strokes.
                IDToEffect.put(ID, SymbolEffectSpell.createSymbolSpell(ID, spell, reverse.get(ID)));
            }
        }
    }
}
