/*
 * Defines the multiblock ritual shapes and a string-keyed table of rituals, each holding a spell
 * name, a shape and its reagent stacks, and then performs rituals against the world. Shape fields
 * are built first from chalk and candle offset lists; each offset list is copied into one
 * structure group per orientation through rotNWSE and formShape. The static block then fills the
 * table, adding the Blood Magic and Thaumcraft entries only when those mods are loaded. When a
 * ritual runs, the core block and the structure are checked, nearby item entities are gathered and
 * split into single items, and they are matched one-to-one against the reagents before being
 * removed.
 */
package obdadex.am2playground.rituals;

import WayofTime.alchemicalWizardry.ModItems;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.handlers.PGConfig;
import obdadex.am2playground.utils.handlers.PGPower;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.RitualShapeHelper;
import am2.api.blocks.MultiblockStructureDefinition;
import am2.api.spell.component.interfaces.IRitualInteraction;
import am2.blocks.BlocksCommonProxy;
import am2.items.ItemsCommonProxy;
import am2.utility.InventoryUtilities;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import thaumcraft.common.config.ConfigItems;

public final class PGRituals
{
    /**
     * The shape fields must stay above the static block, because static initializers run in
     * textual order and the block passes them to addRitual. "N,W,S,E" gives four groups with
     * rotations 0 to 3, so chalk offset {0,-2} is placed at {0,-2}, {-2,0}, {0,2} and {2,0}.
     */
    public static final MultiblockStructureDefinition callOfHell = initRitualShape("callOfHell", "N,W,S,E",
            new int[][]{{0,-2},{-2,-1},{-1,-1},{1,-1},{2,-1},{-2,0},{2,0},{-1,1},{1,1},{-1,2},{0,2},{1,2}},
            new int[][]{{0,-3},{-3,-1},{3,-1},{-1,3},{1,3}});

    /**
     * "NS,WE" gives only two groups, rotations 0 (offsets as written) and 1 (x and z swapped), so
     * the negating branch of rotNWSE is never used here.
     */
    public static final MultiblockStructureDefinition descentOfTheEnd = initRitualShape("descentOfTheEnd","NS,WE",
            new int[][]{{-2,-2},{0,-2},{-3,-1},{0,-1},{1,-1},{2,-1},{-3,0},{-1,0},{1,0},{3,0},{3,1},{0,1},{-1,1},{-2,1},{2,2},{0,2}},
            new int[][]{{1,-2},{-1,-1},{-2,0},{2,0},{1,1},{-1,2}});

    /**
     * A single group means only rotation 0. The extra block is allowed at the centre offset 0,0,0
     * of that group.
     */
    public static final MultiblockStructureDefinition arcaneInfusion = initRitualShape("arcaneInfusion", "NWSE",
            new int[][]{{-1,0},{1,0},{0,-1},{0,1}}, new int[][]{{-1,-1},{-1,1},{1,-1},{1,1}}, Blocks.field_150382_bo);

    /**
     * Two groups. Chalk sits on the x axis and candles on the z axis, and rotation 1 swaps them.
     */
    public static final MultiblockStructureDefinition tornSpace = initRitualShape("tornSpace", "NS,WE",
            new int[][]{{-1,0},{1,0}}, new int[][]{{0,-1},{0,1}}, Blocks.field_150357_h);

    /**
     * One group with unrotated offsets. BlocksCommonProxy.liquidEssence is the allowed centre
     * block.
     */
    public static final MultiblockStructureDefinition breakthrough = initRitualShape("breakthrough", "NWSE",
            new int[][]{{-2,0},{-1,-1},{-1,1},{0,-2},{0,2},{1,-1},{1,1},{2,0}},
            new int[][]{{-2,-1},{-2,1},{-1,-2},{-1,2},{1,-2},{1,2},{2,-1},{2,1}}, BlocksCommonProxy.liquidEssence);

    /**
     * Two groups. Wizard chalk is both the ring material and the centre block.
     */
    public static final MultiblockStructureDefinition emerald = initRitualShape("emerald", "NS,WE",
            new int[][]{{0,-2},{-1,-1},{1,-1},{-1,1},{1,1},{0,2}}, new int[][]{{-1,0},{1,0}},
            BlocksCommonProxy.wizardChalk);

    /**
     * Ritual table keyed by the full key, including any prefix added by hellspawnSummon or
     * addRitualPotion. HashMap.put replaces an entry with the same key, so a later registration
     * wins.
     */
    private static final Map<String, Ritual> rituals = new HashMap<>();

    /**
     * Vertical half-size passed to getEIs, which adds 1 to it.
     */
    private static final int STANDARD_HEIGHT = 1;

    /**
     * Runs once on class load, after the fields above, so every shape and the table already exist.
     */
    static
    {
        // Arguments after the shape become the reagent list that checkForRitual compares with the
        // items on the ground.
        addRitual("hellReapersSong","EnderIntervention", callOfHell, ItemsCommonProxy.natureScytheEnchanted,
                PGItems.resource(ItemResource.Types.sunstoneAlloy), new ItemStack(Items.field_151156_bN), new ItemStack(Items.field_151072_bj),
                new ItemStack(ItemsCommonProxy.essence, 1 ,3));

        addRitual("originOfKnowledge", PGSpells.netherIntervention.getSpellName(), descentOfTheEnd,
                ItemsCommonProxy.arcaneSpellBookEnchanted, PGItems.resource(ItemResource.Types.moonlightHide), new ItemStack(ItemsCommonProxy.essence, 1 ,0),
                new ItemStack(ItemsCommonProxy.essence, 1 ,9), new ItemStack(ItemsCommonProxy.essence, 1 ,10), new ItemStack(ItemsCommonProxy.rune, 1 ,2),
                new ItemStack(ItemsCommonProxy.rune, 1, 16));

        addRitual("tornSpace", PGSpells.voidDamage.getSpellName(), tornSpace,
                PGItems.resource(ItemResource.Types.voidParadox));

        addRitual("breakthrough", "LifeTap", breakthrough, new ItemStack(PGItems.etheriumCrystal, 1, PGPower.ASCENDED.ID()),
                new ItemStack(ItemsCommonProxy.itemOre, 1, 3), new ItemStack(ItemsCommonProxy.essence, 1 ,8),
                new ItemStack(Items.field_151009_A));


        // This entry and the next use shapes from RitualShapeHelper.instance instead of one
        // defined in this class.
        addRitual("target", "Mark", RitualShapeHelper.instance.ringedCross,
                new ItemStack(ItemsCommonProxy.rune, 1 ,1), new ItemStack(ItemsCommonProxy.essence, 1 ,9));

        addRitual("impactEvent", "FallingStar", RitualShapeHelper.instance.ringedCross,
                new ItemStack(ItemsCommonProxy.rune, 1 ,15), new ItemStack(ItemsCommonProxy.essence, 1 ,1),
                new ItemStack(ItemsCommonProxy.essence, 1 ,2), new ItemStack(ItemsCommonProxy.essence, 1 ,9));


        // This entry and the next share a spell and a shape and differ only in their last reagent,
        // so the items on the ground decide which one matches.
        addRitual("villageCall_villager", "DivineIntervention", emerald,
                new ItemStack(Items.field_151166_bC), new ItemStack(ItemsCommonProxy.creatureFocus),
                new ItemStack(ItemsCommonProxy.itemOre, 1, 0), new ItemStack(Items.field_151015_O));

        addRitual("villageCall_mobMageVillager", "DivineIntervention", emerald,
                new ItemStack(Items.field_151166_bC), new ItemStack(ItemsCommonProxy.creatureFocus),
                new ItemStack(ItemsCommonProxy.itemOre, 1, 0), new ItemStack(ItemsCommonProxy.arcaneCompendium));

        addRitual("soultrapRevival", "LifeTap", RitualShapeHelper.instance.purification, new ItemStack(Items.field_151156_bN),
                new ItemStack(Blocks.field_150425_aM), new ItemStack(ItemsCommonProxy.crystalPhylactery, 1, 3),
                new ItemStack(ItemsCommonProxy.mobFocus), new ItemStack(ItemsCommonProxy.essence, 1 ,10));

        addRitual("soultrapAlteration", "ManaLink", RitualShapeHelper.instance.purification,
                new ItemStack(ItemsCommonProxy.crystalPhylactery, 1, 3), new ItemStack(ItemsCommonProxy.mobFocus));

        // Stored under "hellspawnCall_hellCow" with the callOfHell shape and the spell name
        // "EnderIntervention".
        hellspawnSummon("hellCow", new ItemStack(Items.field_151116_aA), new ItemStack(Items.field_151082_bd),
                new ItemStack(ItemsCommonProxy.cowHorn));

        // The Blood Magic and Thaumcraft item references are only evaluated when the matching
        // compat flag is true.
        initPotionRituals();
        if(PGCompat.bloodmagicLoaded) initBloodMagicRituals();
        if(PGCompat.thaumcraftLoaded) initThaumcraftRituals();
    }

    private static void initPotionRituals()
    {
        addRitualPotion("random", PGSpells.randomDamage.getSpellName(), new ItemStack(Items.field_151075_bm));
        addRitualPotion("heal", "Heal", new ItemStack(BlocksCommonProxy.aum));
        addRitualPotion("harm", "MagicDamage", new ItemStack(Items.field_151100_aR, 1, 4));
        addRitualPotion("clear", "Dispel", new ItemStack(Items.field_151117_aB));
    }

    private static void initBloodMagicRituals()
    {
        // The shade reagent depends on the configured AM2 version: an itemOre stack for
        // TCLProject, otherwise an essence stack.
        ItemStack tenebraeAnalog = PGConfig.AM_VERSION == EnumAM2.TCLProject
                ? new ItemStack(ItemsCommonProxy.itemOre, 1, 16) : new ItemStack(ItemsCommonProxy.essence, 1, 9);
        // These two stacks are passed as reagents to several summons below.
        ItemStack baseCore = new ItemStack(ItemsCommonProxy.essence, 1, 12);
        ItemStack highCore = new ItemStack(ItemsCommonProxy.essence, 1, 11);

        hellspawnSummon("airElemental", new ItemStack(ItemsCommonProxy.essence, 1, 2), new ItemStack(ItemsCommonProxy.essence, 1, 2));
        hellspawnSummon("fireElemental", new ItemStack(ItemsCommonProxy.essence, 1, 3), new ItemStack(ItemsCommonProxy.essence, 1, 3));
        hellspawnSummon("waterElemental", new ItemStack(ItemsCommonProxy.essence, 1, 4), new ItemStack(ItemsCommonProxy.essence, 1, 4));
        hellspawnSummon("earthElemental", new ItemStack(ItemsCommonProxy.essence, 1 ,1), new ItemStack(ItemsCommonProxy.essence, 1, 1));
        // Passing the same stack twice lists it twice as a reagent, and match then needs two
        // separate single items for it.
        hellspawnSummon("shadeElemental", tenebraeAnalog, tenebraeAnalog);
        hellspawnSummon("holyElemental", new ItemStack(ItemsCommonProxy.essence, 1, 7), new ItemStack(ItemsCommonProxy.essence, 1, 7));


        hellspawnSummon("smallEarthGolem", new ItemStack(ItemsCommonProxy.essence, 1 ,1), new ItemStack(Items.field_151119_aD));

        hellspawnSummon("lowerGuardian", baseCore, new ItemStack(ItemsCommonProxy.essence, 1, 1),
                new ItemStack(Items.field_151042_j), new ItemStack(Items.field_151074_bl), new ItemStack(Blocks.field_150347_e));

        hellspawnSummon("iceDemon", baseCore, new ItemStack(ItemsCommonProxy.essence, 1, 6),
                new ItemStack(ItemsCommonProxy.essence, 1, 4), new ItemStack(ItemsCommonProxy.essence, 1 ,1),
                new ItemStack(Blocks.field_150432_aD));

        hellspawnSummon("fallenAngel", baseCore, tenebraeAnalog, new ItemStack(ItemsCommonProxy.essence, 1, 7),
                new ItemStack(ItemsCommonProxy.essence, 1 ,2), new ItemStack(ItemsCommonProxy.essence, 1 ,1));

        hellspawnSummon("boulderFist", baseCore, tenebraeAnalog, new ItemStack(ItemsCommonProxy.essence, 1 ,1),
                new ItemStack(Items.field_151082_bd), new ItemStack(Items.field_151103_aS));

        hellspawnSummon("shade", baseCore, new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal()),
                tenebraeAnalog, new ItemStack(ItemsCommonProxy.essence, 1, 2), new ItemStack(Blocks.field_150359_w));

        hellspawnSummon("bileDemon", highCore, tenebraeAnalog, new ItemStack(ItemsCommonProxy.essence, 1, 1),
                new ItemStack(ItemsCommonProxy.essence, 1 ,8), new ItemStack(Items.field_151170_bI), new ItemStack(Items.field_151082_bd),
                new ItemStack(Items.field_151147_al), new ItemStack(Items.field_151110_aK));

        hellspawnSummon("wingedFireDemon", highCore, tenebraeAnalog, new ItemStack(ItemsCommonProxy.essence, 1, 3),
                new ItemStack(Blocks.field_150424_aL), new ItemStack(ItemsCommonProxy.essence, 1 ,2), new ItemStack(Items.field_151073_bk),
                new ItemStack(ItemsCommonProxy.essence, 1, 0), new ItemStack(Items.field_151100_aR, 1, 4));

        // Uses the callOfHell shape like the summons, but with its own key and spell, so no
        // "hellspawnCall_" prefix is added.
        addRitual("damnedMobilization", PGSpells.CDInvervention.getSpellName(), callOfHell,
                new ItemStack(ItemsCommonProxy.essence, 1, 10), new ItemStack(ModItems.demonBloodShard),
                new ItemStack(ModItems.aether), new ItemStack(ModItems.incendium), new ItemStack(ModItems.aquasalus),
                new ItemStack(ModItems.terrae), new ItemStack(ModItems.tennebrae), new ItemStack(ModItems.sanctus));
    }

    private static void initThaumcraftRituals()
    {

        // Both Thaumcraft rituals use the descentOfTheEnd shape.
        addRitual("chillingLook", "TrueSight", descentOfTheEnd, new ItemStack(Items.field_151150_bK), new ItemStack(ConfigItems.itemBucketDeath),
                new ItemStack(ConfigItems.itemEldritchObject));

        addRitual("eldritchMobilization", PGSpells.CDInvervention.getSpellName(), descentOfTheEnd,
                new ItemStack(ItemsCommonProxy.essence, 1, 10), new ItemStack(ConfigItems.itemShard, 1, 6),
                new ItemStack(ConfigItems.itemEldritchObject, 1, 1), new ItemStack(ConfigItems.itemEldritchObject, 1, 3));
    }

    /**
     * Public, so other code can register rituals after the static block has run. Reusing a key
     * replaces the earlier ritual.
     */
    public static void addRitual(String key, String spell, MultiblockStructureDefinition ritual, ItemStack... items)
    {
        rituals.put(key, new Ritual(spell, ritual, items));
    }

    /**
     * The name is given the prefix "hellspawnCall_". The spell is fixed to "EnderIntervention" and
     * the shape to callOfHell.
     */
    private static void hellspawnSummon(String name, ItemStack... items)
    {
        addRitual("hellspawnCall_" + name, "EnderIntervention", callOfHell, items);
    }

    /**
     * The key is given the prefix "potionInfusion_", and the shape is always arcaneInfusion.
     */
    public static void addRitualPotion(String key, String spell, ItemStack... items)
    {
        addRitual("potionInfusion_" + key, spell, arcaneInfusion, items);
    }

    // Avoid instance creating
    private PGRituals() {}

    /**
     * HashMap.get returns null for an unregistered key, so callers must handle null.
     */
    public static Ritual getRitual(String ID)
    {
        return rituals.get(ID);
    }

    /**
     * Makes a new PotionRitual on every call and does not read the table.
     */
    public static PotionRitual getRitual(IRitualInteraction<?> hourglass)
    {
        return new PotionRitual(hourglass);
    }

    /**
     * A null core means no block is added at the centre offset.
     */
    private static MultiblockStructureDefinition initRitualShape(String name, String directions, int[][] chalkPos, int[][] candlesPos)
    {
        return initRitualShape(name, directions, chalkPos, candlesPos, null);
    }

    /**
     * Each comma-separated part of directions becomes one structure group, and each group is told
     * the total group count. A group's index in the list is also the rotation applied to its
     * offsets.
     */
    private static MultiblockStructureDefinition initRitualShape(String name, String directions, int[][] chalkPos,
                                                                 int[][] candlesPos, @Nullable Block core)
    {
        MultiblockStructureDefinition ritual = new MultiblockStructureDefinition(name);
        String[] sides = directions.split(",");
        List<MultiblockStructureDefinition.StructureGroup> groups = new LinkedList<>();
        int sideCount = sides.length;
        for (String side : sides)
            groups.add(ritual.createGroup(side, sideCount));

        // Chalk, candle and core blocks all go into the same group, so every block of one
        // orientation shares a group.
        for (int rot = 0; rot < groups.size(); rot++)
        {
            formShape(ritual, groups.get(rot), rotNWSE(rot, chalkPos), BlocksCommonProxy.wizardChalk);
            formShape(ritual, groups.get(rot), rotNWSE(rot, candlesPos), BlocksCommonProxy.candle);
            if (core != null)
                ritual.addAllowedBlock(groups.get(rot), 0,0,0, core);
        }
        return ritual;
    }

    /**
     * Like initRitualShape, but with any number of rings, each placed with the material at the
     * same index. Only the shorter of the two arrays is used, and a null material leaves out its
     * ring.
     */
    private static MultiblockStructureDefinition initShape(String name, String directions, Block[] ringsMaterial, int[][]... rings)
    {
        MultiblockStructureDefinition ritual = new MultiblockStructureDefinition(name);
        String[] sides = directions.split(",");
        List<MultiblockStructureDefinition.StructureGroup> groups = new LinkedList<>();
        int sideCount = sides.length;
        for (String side : sides)
            groups.add(ritual.createGroup(side, sideCount));

        for (int rot = 0; rot < groups.size(); rot++)
        {
            for (int i = 0; i < Math.min(ringsMaterial.length, rings.length) ; i++)
            {
                if (ringsMaterial[i] != null)
                    formShape(ritual, groups.get(rot), rotNWSE(rot, rings[i]), ringsMaterial[i]);
            }
        }
        return ritual;
    }

    /**
     * The clone is shallow, but rows are replaced with new arrays rather than changed in place, so
     * the caller's rows stay intact. Rotation 3 swaps and then negates: {1,-2} becomes {-2,1} and
     * then {2,-1}. Any rotation other than 1, 2 or 3 returns the offsets unchanged.
     */
    public static int[][] rotNWSE(int rot, int[][] array)
    {
        int[][] ret = array.clone();
        if (rot == 1 || rot == 3)
            for (int t = 0; t < ret.length; t++)
                ret[t] = new int[]{ret[t][1], ret[t][0]};

        if (rot == 2 || rot == 3)
            for (int t = 0; t < ret.length; t++)
                ret[t] = new int[]{-ret[t][0], -ret[t][1]};
        return ret;
    }

    public static void formShape(MultiblockStructureDefinition structure, MultiblockStructureDefinition.StructureGroup group, int[][] offset, Block block)
    {
        // Only the first row is checked for being null or having two values. If it fails, an error
        // is logged and no block is added for this list.
        if (offset == null || offset[0] == null || offset[0].length != 2)
        {
            AM2PG.LOG.error("Wrong xz offset in " + structure.getID() + " structure definition");
        }
        else
        {
            // Each xz pair is placed at height 0 relative to the structure origin.
            for (int[] xz : offset)
                structure.addAllowedBlock(group, xz[0],0, xz[1], block);
        }
    }

    /**
     * Needs the block at x,y,z to equal checkCore and the ritual shape to pass its structure
     * check. It returns the item chosen by the predicate, or null when a check fails or no item
     * matches.
     */
    public static ItemStack preformRitualAndReturnKeyItem(IRitualInteraction<?> in, World world, int x, int y, int z,
                                                            Block checkCore, boolean consumeShape, Predicate<ItemStack> predicate)
    {
        if (world.func_147439_a(x, y, z) == checkCore && in.getRitualShape().checkStructure(world, x, y, z))
        {
            // Searches a box one block larger than the reagent radius horizontally, and two blocks
            // high.
            List<EntityItem> eis = getEIs(world, x, y, z, in.getReagentSearchRadius(), STANDARD_HEIGHT);

            // false means NBT is ignored when comparing with the reagents. An empty reagent list
            // still counts as a match.
            ItemStack[] result = checkForRitual(in, eis, false);
            if (result == null)
                return null;

            ItemStack ret = null;
            if (!world.field_72995_K)
            {
                // eis now holds the single-item copies made by checkForRitual, and each of them
                // gets func_70106_y. If several items pass the predicate, the one found last is
                // returned.
                for (EntityItem ei : eis)
                {
                    ei.func_70106_y();
                    if (predicate.test(ei.func_92059_d()))
                        ret = ei.func_92059_d();
                }

                // The shape is consumed only after the items, and only in this branch.
                if (consumeShape)
                    RitualShapeHelper.instance.consumeRitualShape(in, world, x, y, z);
            }
            // ret is still null when world.field_72995_K is true, so the key item only comes back
            // when that flag is false.
            return ret;
        }
        return null;
    }

    /**
     * Like preformRitualAndReturnKeyItem, but compares NBT and only reports success. A null core
     * block skips the core check.
     */
    public static boolean preformRitual(IRitualInteraction<?> in, World world, int x, int y, int z, Block checkCore, boolean consumeShape)
    {
        // Same flow as preformRitualAndReturnKeyItem, but it returns true even when
        // world.field_72995_K skips the removal.
        if ((checkCore == null || world.func_147439_a(x, y, z) == checkCore) && in.getRitualShape().checkStructure(world, x, y, z))
        {
            List<EntityItem> eis = getEIs(world, x, y, z, in.getReagentSearchRadius(), STANDARD_HEIGHT);

            // true means reagent NBT has to match as well.
            ItemStack[] result = checkForRitual(in, eis, true);
            if (result == null)
                return false;

            if (!world.field_72995_K)
            {
                for (EntityItem ei : eis)
                    ei.func_70106_y();

                if (consumeShape)
                    RitualShapeHelper.instance.consumeRitualShape(in, world, x, y, z);
            }
            return true;
        }
        return false;
    }

    @Nullable
    private static ItemStack[] checkForRitual(IRitualInteraction<?> in, List<EntityItem> eis, boolean matchNBT)
    {
        // An empty reagent array is returned as it is, so callers see success without splitting
        // any stacks.
        ItemStack[] rs = in.getReagents();
        if (rs.length == 0)
            return rs;

        // The bound is re-read each pass because the list grows. A single-item copy is inserted at
        // i, which pushes the original (on the client, an unspawned copy of the rest) to i + 1, so
        // the next pass splits it again. A stack whose field_77994_a is 3 ends as three entities of 1.
        for (int i = 0; i < eis.size(); i++)
        {
            EntityItem ei = eis.get(i);
            if (ei.func_92059_d().field_77994_a > 1)
            {
                EntityItem ei1 = new EntityItem(ei.field_70170_p, ei.field_70165_t, ei.field_70163_u,
                        ei.field_70161_v, ei.func_92059_d().func_77946_l());
                ei1.func_92059_d().field_77994_a = 1;
                if (ei.field_70170_p.field_72995_K)
                {
                    EntityItem rest = new EntityItem(ei.field_70170_p, ei.field_70165_t, ei.field_70163_u,
                            ei.field_70161_v, ei.func_92059_d().func_77946_l());
                    rest.func_92059_d().field_77994_a--;
                    eis.set(i, rest);
                }
                else
                {
                    // Here the single-item copy is spawned into the world and the original stack
                    // is reduced in place, so both remain real entities that callers later remove.
                    ei.field_70170_p.func_72838_d(ei1);
                    ei.func_92059_d().field_77994_a--;
                }
                eis.add(i, ei1);
            }
        }

        // The result array holds the stacks in list order. Callers in this class only check it for
        // null.
        if (match(eis, rs, matchNBT))
        {
            ItemStack[] ret = new ItemStack[eis.size()];

            for (int i = 0; i < eis.size(); i++)
                ret[i] = eis.get(i).func_92059_d();

            return ret;
        }
        return null;
    }

    /**
     * The counts must be equal, so any extra item on the ground makes the ritual fail. For
     * reagents A, A, B there must be exactly three single items: two that match A and one that
     * matches B.
     */
    private static boolean match(List<EntityItem> entities, ItemStack[] reagents, boolean matchNBT)
    {
        if (entities.size() != reagents.length)
            return false;
        // Each reagent needs its own entity that compares equal; a matched entity is used up, so
        // a reagent listed twice needs two items.
        List<EntityItem> left = new LinkedList<>(entities);
        for (ItemStack reagent : reagents)
        {
            boolean stop = true;
            for (EntityItem entity : left)
            {
                // The last flag passed to compareItemStacks is matchNBT. The other flags are the
                // same for both callers.
                if (InventoryUtilities.compareItemStacks(entity.func_92059_d(), reagent, true, false, matchNBT, true))
                {
                    stop = false;
                    left.remove(entity);
                    // The loop breaks right after the removal, so the list is never iterated again
                    // after it changes.
                    break;
                }

            }
            if (stop)
                return false;
        }
        return true;
    }

    /**
     * Adds 1 to each half-size, so radius 3 with STANDARD_HEIGHT searches 4 blocks out
     * horizontally and 2 vertically around x,y,z.
     */
    private static List<EntityItem> getEIs(World world, int x, int y, int z, int radius, int height)
    {
        return PGMiscHelper.getEntitiesInRadius(EntityItem.class, world, x, y, z, radius + 1, height + 1, radius + 1);
    }
}
