/*
 * Builds spell items from a grimoire recipe inventory, writes that recipe into a book's tags as
 * readable pages plus raw id arrays, and reads or stores per-component metadata and colour on
 * spell stacks. createSpell flattens each shape group and the main recipe into lists of part and
 * metadata pairs for SpellUtils, then sets the name, summon type and binding type. writeRecipeBook
 * totals ingredient names, lists parts per group through readData, computes affinity shares and
 * marks the book finalized so it is written once. The Summon and Binding skills and two reflected
 * methods are cached in static fields on first use. The remaining methods charge mana, award magic
 * XP and check spell targets.
 */
package obdadex.am2playground.utils.helpers;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.containers.inventory.InventoryGrimoireRecipe;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.GrimoireEntry;
import obdadex.am2playground.utils.GrimoireEntry.GrimoireLineEntry;
import obdadex.am2playground.utils.GrimoireEntry.GrimoireModifierData;
import obdadex.am2playground.utils.handlers.PGConfig;

import am2.AMCore;
import am2.LogHelper;
import am2.api.ArsMagicaApi;
import am2.api.events.SpellRecipeItemsEvent;
import am2.api.items.armor.IArmorImbuement;
import am2.api.power.PowerTypes;
import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.armor.ArmorHelper;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.lore.Story;
import am2.playerextensions.AffinityData;
import am2.playerextensions.ExtendedProperties;
import am2.playerextensions.SkillData;
import am2.spell.SkillManager;
import am2.spell.SkillTreeManager;
import am2.spell.SpellHelper;
import am2.spell.SpellRecipeManager;
import am2.spell.SpellUtils;
import am2.spell.components.Summon;
import am2.spell.modifiers.Colour;
import am2.spell.shapes.Binding;
import am2.utility.KeyValuePair;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.oredict.OreDictionary;

public final class PGSpellHelper {
  /**
   * Filled by setSummonType from the skill registry on first use and reused after that; because it
   * is public and non-final, other code may read or replace it.
   */
  public static Summon summonInstance;
  public static Binding bindingInstance;

  /**
   * Reflected handles cached by canApplyToEntity and canApplyToBlock after their first successful
   * lookup; null until then.
   */
  private static Method canApplyEntity, canApplyBlock;

  private PGSpellHelper() {}

  //#region Spell Metadata

  public static NBTTagCompound getSpellNBT(ItemStack spell) {
    // Creates an empty spellMetadata compound when it is absent, so the returned compound is the
    // one stored on the stack and writes to it change the spell. The stack must already carry a
    // tag compound, because this method does not create one.
    if (!spell.func_77978_p().func_74764_b("spellMetadata")) {
      spell.func_77978_p().func_74782_a("spellMetadata", new NBTTagCompound());
    }

    return spell.func_77978_p().func_74775_l("spellMetadata");
  }

  /**
   * True only if every named skill is found at stage 0. With no names, allMatch on an empty stream
   * gives true.
   */
  public static boolean hasSpellParts(ItemStack spell, String... parts) {
    return Arrays.stream(parts)
        .allMatch(
            part ->
                isSpellPartPresent(
                    spell, SkillManager.instance.getSkill(part), 0));
  }

  /**
   * Shapes match by equality with the stage's single shape, components by class, and modifiers by
   * equality with any of the stage's modifiers. Anything else, including null, gives false.
   */
  public static boolean isSpellPartPresent(ItemStack spell, ISkillTreeEntry part, int stage) {
    if (part instanceof ISpellShape) {
      return part.equals(SpellUtils.instance.getShapeForStage(spell, stage));
    } else if (part instanceof ISpellComponent) {
      return SpellUtils.instance.componentIsPresent(spell, part.getClass(), stage);
    } else if (part instanceof ISpellModifier) {
      for (ISpellModifier mod : SpellUtils.instance.getModifiersForStage(spell, stage)) {
        if (part.equals(mod)) {
          return true;
        }
      }

      return false;
    }

    return false;
  }

  /**
   * Unlike the stage-based overload, this searches the raw shifted part ids stored in every
   * shape-group id array.
   */
  public static boolean isSpellPartPresent(ItemStack stack, ISpellPart spell) {
    int searchID = SkillManager.instance.getShiftedPartID(spell);
    // Indices are read from 0 upward while a tag of type 11 exists under SpellComponentIDs_i, so
    // the scan stops at the first missing index.
    for (int i = 0; stack.func_77978_p().func_150297_b("SpellComponentIDs_" + i, 11); i++) {
      for (int partId : stack.func_77978_p().func_74759_k("SpellComponentIDs_" + i)) {
        if (partId == searchID) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Only the shape group named by the stack's CurrentShapeGroup integer is searched, so a part
   * that sits in another group reports false.
   */
  public static boolean isShapeActive(ItemStack stack, ISpellPart spell) {
    int searchID = SkillManager.instance.getShiftedPartID(spell);
    for (int groupPartId :
        SpellUtils.instance.getShapeGroupParts(
            stack, stack.func_77978_p().func_74762_e("CurrentShapeGroup"))) {
      if (groupPartId == searchID) {
        return true;
      }
    }

    return false;
  }

  //#endregion

  //#region Spell Creation

  public static ItemStack createSpell(InventoryGrimoireRecipe data) {
    // One inner list per shape group, filled in group order; the spell stack is built from these
    // lists and curRecipeSetup.
    ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>> shapeGroupSetup =
        new ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>>();
    ArrayList<KeyValuePair<ISpellPart, byte[]>> curRecipeSetup =
        new ArrayList<KeyValuePair<ISpellPart, byte[]>>();

    for (int g = 0; g < data.groups; g++) {
      shapeGroupSetup.add(new ArrayList<KeyValuePair<ISpellPart, byte[]>>());
      for (GrimoireLineEntry line : data.getShapeGroupList(g)) {
        // Lines with no shape, or with the TEMPORAL_SHAPE placeholder, contribute only their
        // components and modifiers.
        if (line.getShape() != null && line.getShape() != GrimoireEntry.TEMPORAL_SHAPE) {
          shapeGroupSetup
              .get(shapeGroupSetup.size() - 1)
              .add(new KeyValuePair<ISpellPart, byte[]>(line.getShape(), new byte[0]));
        }
        for (ISpellComponent component : line.components()) {
          shapeGroupSetup
              .get(shapeGroupSetup.size() - 1)
              .add(new KeyValuePair<ISpellPart, byte[]>(component, new byte[0]));
        }
        for (Map.Entry<ISpellModifier, GrimoireModifierData> modifier : line.modifiers()) {
          // A modifier adds one pair per metadata array, so a modifier holding three arrays
          // appears three times, each time with its own bytes.
          for (byte[] meta : modifier.getValue().getMetadata()) {
            shapeGroupSetup
                .get(shapeGroupSetup.size() - 1)
                .add(new KeyValuePair<ISpellPart, byte[]>(modifier.getKey(), meta));
          }
        }
      }
    }

    // The main recipe is flattened the same way, but into a single list.
    for (GrimoireLineEntry line : data.getRecipeList()) {
      if (line.getShape() != null && line.getShape() != GrimoireEntry.TEMPORAL_SHAPE) {
        curRecipeSetup.add(new KeyValuePair<ISpellPart, byte[]>(line.getShape(), new byte[0]));
      }
      for (ISpellComponent component : line.components()) {
        curRecipeSetup.add(new KeyValuePair<ISpellPart, byte[]>(component, new byte[0]));
      }
      for (Map.Entry<ISpellModifier, GrimoireModifierData> modifier : line.modifiers()) {
        for (byte[] meta : modifier.getValue().getMetadata()) {
          curRecipeSetup.add(new KeyValuePair<ISpellPart, byte[]>(modifier.getKey(), meta));
        }
      }
    }

    ItemStack stack = SpellUtils.instance.createSpellStack(shapeGroupSetup, curRecipeSetup);
    // Makes sure a tag compound exists before suggestedName is written to it.
    if (!stack.func_77942_o()) {
      stack.func_77982_d(new NBTTagCompound());
    }

    String suggestedName = data.getSpellName();
    stack.func_77978_p().func_74778_a("suggestedName", formatSpellName(suggestedName));

    // Both setters return early on their empty markers (a null or empty summon type, a binding
    // type of -1), so recipes without them leave the stack unchanged.
    setSummonType(stack, data.getSummonType());
    setBindingType(stack, data.getBindingType());

    return stack;
  }

  public static void setSummonType(ItemStack spell, String summonType) {
    if (summonType == null || summonType.equals("")) {
      return;
    }

    if (summonInstance == null) {
      // The cast assumes the skill registered as Summon is a Summon; the lookup runs once and is
      // then cached.
      summonInstance = (Summon) SkillManager.instance.getSkill("Summon");
    }

    summonInstance.setSummonType(spell, summonType);
  }

  public static void setBindingType(ItemStack spell, int bindingType) {
    if (bindingType == -1) {
      return;
    }

    if (bindingInstance == null) {
      bindingInstance = (Binding) SkillManager.instance.getSkill("Binding");
    }

    // The binding type travels as the damage value of a one-item binding catalyst stack.
    bindingInstance.setBindingType(spell, new ItemStack(ItemsCommonProxy.bindingCatalyst, 1, bindingType));
  }

  //#endregion

  //#region Spell Book Creation

  public static boolean isFinalized(ItemStack book) {
    // A stack without tags counts as not finalized.
    if (book.func_77942_o()) {
      return book.func_77978_p().func_74767_n("spellFinalized");
    }

    return false;
  }

  public static String formatSpellBookTitle(String title) {      
    // Prepends the localized am2pg.title text with no separator between it and the title.
    return StatCollector.func_74838_a("am2pg.title") + title;
  }

  public static String formatSpellName(String title) {
    // Null, empty and the literal Spell Recipe all fall back to the localized am2pg.no_title text;
    // any other title is returned unchanged.
    if (title == null || title.equals("") || title.equals("Spell Recipe")) {
      return StatCollector.func_74838_a("am2pg.no_title");
    }

    return title;
  }

  public static void writeRecipeBook(
      InventoryGrimoireRecipe data, ItemStack book, EntityPlayer player, String title) {
    if (!book.func_77942_o()) {
      book.func_77982_d(new NBTTagCompound());
    }

    // Only this one item is written to; any other book item only gains an empty tag compound if it
    // had none.
    if (book.func_77973_b() == Items.field_151164_bB) {
      // The title is normalised once here, so the displayed name and the stored title tag agree.
      title = formatSpellName(title);
      book.func_151001_c(formatSpellBookTitle(title));
      
      writeRecipeBook(data, book.func_77978_p(), player.func_70005_c_(), title);
      player.field_70170_p.func_72980_b(
          player.field_70165_t,
          player.field_70163_u,
          player.field_70161_v,
          "arsmagica2:misc.inscriptiontable.take_book",
          1.0F,
          1.0F,
          true);
    }
  }

  public static void writeRecipeBook(
      InventoryGrimoireRecipe data, NBTTagCompound bookTags, String author, String title) {
    // Returning here leaves data untouched, because the recipe inventory is cleared only at the
    // very end of a full write.
    if (bookTags.func_74767_n("spellFinalized")) {
      // Book already written.
      return;
    }

    // *** BEGIN Calculate Spell Ingredients ************************************
    LinkedHashMap<String, Integer> materials = new LinkedHashMap<>();

    // Materials keep insertion order, so this rune entry (damage 1) is listed first and the
    // parchment added after the loop is listed last; each counts one.
    materials.put(
        ItemsCommonProxy.rune.func_77653_i(new ItemStack(ItemsCommonProxy.rune, 1, 1)), 1);

    ArrayList<ItemStack> comps = new ArrayList<ItemStack>();
    ArrayList<ISpellPart> parts = new ArrayList<>();
    // Visits entriesList indices 1 to groups and then 0; with groups = 2 the order is 1, 2, 0.
    for (int g = 0; g < data.groups + 1; g++) {
      for (GrimoireLineEntry line : data.entriesList.get((g + 1) % (data.groups + 1))) {
        if (line.shapeExists()) {
          parts.add(line.getShape());
        }
        parts.addAll(line.components());

        for (Map.Entry<ISpellModifier, GrimoireModifierData> modifier : line.modifiers()) {
          // Unlike createSpell, modifiers here are repeated by their count rather than by their
          // metadata arrays.
          for (int i = 0; i < modifier.getValue().getCount(); i++) {
            parts.add(modifier.getKey());
          }
        }
      }
    }

    for (ISpellPart part : parts) {
      // A single null part aborts the whole write: nothing is stored and the book stays
      // unfinalized.
      if (part == null) {
        LogHelper.error("Unable to write recipe to book.  Recipe part is null!");
        return;
      }
      Object[] ingr = part.getRecipeItems();
      // Listeners on the Forge event bus may replace the ingredient array, so the posted event's
      // recipeItems is read back and used.
      SpellRecipeItemsEvent event =
          new SpellRecipeItemsEvent(SkillManager.instance.getSkillName(part), SkillManager.instance.getShiftedPartID(part), ingr);
      MinecraftForge.EVENT_BUS.post(event);
      ingr = event.recipeItems;

      if (ingr == null) {
        LogHelper.error("Unable to write recipe to book.  Recipe items are null for part %d!", part.getID());
        return;
      } else {
        // The loop index may also advance inside the body, because an E: entry consumes the
        // element after it as its quantity.
        for (int i = 0; i < ingr.length; i++) {
          Object ingredient = ingr[i];
          // itemstack, name and qty.
          StringBuilder name = new StringBuilder();
          int qty = 1;
          ItemStack stack = null;

          if (ingredient instanceof ItemStack) {
            stack = (ItemStack) ingredient;
            name = new StringBuilder(stack.func_82833_r());
          } else if (ingredient instanceof Item) {
            stack = new ItemStack((Item) ingredient);
            name = new StringBuilder(((Item) ingredient).func_77653_i(new ItemStack((Item) ingredient)));
          } else if (ingredient instanceof Block) {
            stack = new ItemStack((Block) ingredient);
            name = new StringBuilder(((Block) ingredient).func_149732_F());
          } else if (ingredient instanceof String) {
            // P: entries name a potion: the text after the prefix is parsed to a damage value for
            // the stack.
            if (((String) ingredient).startsWith("P:")) {
              String s = ((String) ingredient).substring(2);
              int potionMeta = SpellRecipeManager.parsePotionMeta(s);
              stack = new ItemStack(Items.field_151068_bn, 1, potionMeta);
              name = new StringBuilder(stack.func_82833_r());
            } else if (((String) ingredient).startsWith("E:")) {
              // Builds a name such as Essence (A/B/ from the power type name of each id.
              int[] essenceIds = SpellRecipeManager.ParseEssenceIDs((String) ingredient);
              name = new StringBuilder("Essence (");
              for (int powerID : essenceIds) {
                PowerTypes type = PowerTypes.getByID(powerID);
                name.append(type.name()).append("/");
              }
              // With no ids only the prefix remains; the quantity element is skipped and nothing
              // is counted for this entry.
              if (name.toString().equals("Essence (")) {
                i++;
                continue;
              }
              // The next element must be an Integer quantity; a missing or non-Integer element
              // throws.
              i++;
              ingredient = ingr[i];
              if (name.toString().startsWith("Essence (")) {
                // Drops the trailing slash and closes the bracket, so Essence (A/B/ becomes
                // Essence (A/B).
                name = new StringBuilder(name.substring(0, name.lastIndexOf("/")) + ")");
                qty = (Integer) ingredient;
                // Ids are combined by bitwise OR, so ids 1 and 2 give flags 3 and a damage value
                // of 12 + 3 = 15.
                int essenceFlags = 0;
                for (int essenceId : essenceIds) {
                  essenceFlags |= essenceId;
                }
                stack = new ItemStack(ItemsCommonProxy.essence, qty, 12 + essenceFlags);
              }
            } else {
              // Any other string is an ore dictionary name: the first registered ore becomes the
              // stack, or no stack when none is registered, and the name itself is shown.
              ArrayList<ItemStack> ores = OreDictionary.getOres((String) ingredient);
              stack = ores.size() > 0 ? ores.get(0) : null;
              name = new StringBuilder((String) ingredient);
            }
          }

          // Quantities for equal display names are summed, so two parts each needing 1 x Gold
          // produce a single 2 x Gold line.
          if (materials.containsKey(name.toString())) {
            int old = materials.get(name.toString());
            old += qty;
            materials.put(name.toString(), old);
          } else {
            materials.put(name.toString(), qty);
          }

          // Only ingredients with a resolved stack reach the raw spell_combo array; an unresolved
          // ingredient is still listed by name.
          if (stack != null) {
            comps.add(stack);
          }
        }
      }
    }

    materials.put(
        ItemsCommonProxy.spellParchment.func_77653_i(new ItemStack(ItemsCommonProxy.spellParchment)),
        1);
    // *** END Calculate Spell Ingredients **************************************

    // *** BEGIN Calculate Spell Data *******************************************
    StringBuilder sb = new StringBuilder();

    // Each group's part ids go into their own array while its names go into the shared text under
    // a Shape Group n heading counted from 1.
    int[][] groups = new int[data.groups][];
    for (int group = 0; group < data.groups; group++) {
      sb.append("Shape Group ").append(group + 1).append("\n");
      groups[group] = readData(data.getShapeGroupList(group), sb, " -");
    }

    sb.append("Combination:\n");
    // The combination is listed with no prefix, so shapes appear bare and every other part gets a
    // dash.
    int[] recipeOutput = readData(data.getRecipeList(), sb, null);
    // *** END Calculate Spell Data *********************************************

    // *** BEGIN Format Pages ***************************************************

    ArrayList<NBTTagString> pages = Story.splitStoryPartIntoPages(sb.toString());

    sb = new StringBuilder();
    sb.append("Materials List:\n");

    for (String material : materials.keySet()) {
      sb.append(materials.get(material)).append(" x ").append(material).append("\n");
    }

    pages.addAll(Story.splitStoryPartIntoPages(sb.toString()));

    sb = new StringBuilder();
    sb.append("Affinity Breakdown:\n");

    // Each component adds one to every affinity it has; only main recipe lines are counted.
    HashMap<Affinity, Integer> affinityData = new HashMap<>();
    int cpCount = 0;
    for (GrimoireLineEntry line : data.getRecipeList()) {
      for (ISpellComponent component : line.components()) {
        EnumSet<Affinity> aff = component.getAffinity();
        for (Affinity affinity : aff) {
          int qty = 1;
          if (affinityData.containsKey(affinity)) {
            qty = 1 + affinityData.get(affinity);
          }
          affinityData.put(affinity, qty);
        }
      }

      // cpCount counts components rather than affinity hits, so shares can add up to more than
      // 100%; one component with two affinities shows each at 100.00%.
      cpCount += line.components().size();
    }

    // Sorted ascending by count, ties broken by enum order; the comparator reads affinityData, so
    // it only works for keys already counted there.
    Map<Affinity, Integer> map =
        new TreeMap<Affinity, Integer>(
            (Affinity a, Affinity b) -> {
              Integer x = affinityData.get(a);
              Integer y = affinityData.get(b);

              return x.equals(y) ? a.compareTo(b) : x.compareTo(y);
            });
    map.putAll(affinityData);
    for (Affinity aff : map.keySet()) {
      // Three hits over four components gives 3 / 4 * 100 = 75.00%.
      float pct = (float) map.get(aff) / (float) cpCount * 100;

      sb.append(String.format("%s: %.2f%%", aff.toString(), pct));
      sb.append("\n");
    }

    pages.addAll(Story.splitStoryPartIntoPages(sb.toString()));

    // *** END Format Pages *****************************************************

    Story.WritePartToNBT(bookTags, pages);
    bookTags.func_74782_a("title", new NBTTagString(formatSpellName(title)));
    bookTags.func_74782_a("author", new NBTTagString(author));

    // Three ints per stack, in the order item id, stack size, damage; two stacks give an array of
    // 6.
    int[] recipeData = new int[comps.size() * 3];
    int idx = 0;
    for (ItemStack stack : comps) {
      recipeData[idx++] = Item.func_150891_b(stack.func_77973_b());
      recipeData[idx++] = stack.field_77994_a;
      recipeData[idx++] = stack.func_77960_j();
    }

    // Raw spell data.
    bookTags.func_74783_a("spell_combo", recipeData);
    bookTags.func_74783_a("output_combo", recipeOutput);

    // Shape Groups.
    bookTags.func_74768_a("numShapeGroups", groups.length);
    // Group arrays are stored as shapeGroupCombo_0 upward, matching the numShapeGroups count
    // written just before.
    int index = 0;
    for (int[] sgArray : groups) {
      bookTags.func_74783_a("shapeGroupCombo_" + index++, sgArray);
    }

    // Versioning.
    bookTags.func_74778_a("spell_mod_version", AMCore.instance.getVersion());

    // Final stuff.

    data.clear();
    // The inventory is emptied and its name reset only after every tag is written, and setting
    // spellFinalized last makes later calls return at once.
    data.setSpellName("");
    bookTags.func_74757_a("spellFinalized", true);
  }

  /**
   * Walks the lines in order, adding each real shape, each component and each modifier repeated by
   * its count; one text line is appended per part and the returned ids keep that same order.
   */
  private static int[] readData(List<GrimoireLineEntry> list, StringBuilder sb, String prefix) {
    ArrayList<Integer> outputCombo = new ArrayList<Integer>();
    for (GrimoireLineEntry line : list) {
      if (line.getShape() != null && line.getShape() != GrimoireEntry.TEMPORAL_SHAPE) {
        formatSpellName(outputCombo, line.getShape(), sb, prefix);
      }

      for (ISpellComponent component : line.components()) {
        formatSpellName(outputCombo, component, sb, prefix);
      }

      for (Map.Entry<ISpellModifier, GrimoireModifierData> modifier : line.modifiers()) {
        for (byte k = 0; k < modifier.getValue().getCount(); k++) {
          formatSpellName(outputCombo, modifier.getKey(), sb, prefix);
        }
      }
    }

    int[] outputData = new int[outputCombo.size()];
    int idx = 0;
    for (Integer id : outputCombo) {
      outputData[idx++] = id;
    }

    return outputData;
  }

  /**
   * Writes the prefix if one is given; without one, shapes are written bare and other parts get a
   * dash. The id collected is getID, not the shifted id used by the presence checks.
   */
  private static void formatSpellName(
      ArrayList<Integer> outputCombo, ISpellPart part, StringBuilder sb, String prefix) {
    if (prefix != null) {
      sb.append(prefix);
    } else if (!(part instanceof ISpellShape)) {
      sb.append("-");
    }

    sb.append(SkillManager.instance.getDisplayName(part)).append("\n");
    outputCombo.add(part.getID());
  }

  //#endregion

  //#region Utils

  public static boolean isDummySpell(ItemStack book, ItemStack dummy) {
    // Requires a Debug flag on the book and a tagged dummy stack with damage 68 and no
    // spell_mod_version tag. The book must already have a tag compound; the dummy's tag check
    // comes before its tag is read.
    return book.func_77978_p().func_74767_n("Debug")
        && dummy.func_77960_j() == 68
        && dummy.func_77942_o()
        && !dummy.func_77978_p().func_74764_b("spell_mod_version");
  }

  public static int modifiersLimit(EntityPlayer player) {
    int base = 3;
    // With the alternate setting the base grows with magic level and is capped at 3: level 10
    // gives 1 + 0 = 1, level 45 gives min(1 + 2, 3) = 3.
    if (PGConfig.alterateModifiersCount) {
      base = Math.min(1 + ExtendedProperties.For(player).getMagicLevel() / 20, 3);
    }

    SkillData skillData = SkillData.For(player);
    SkillTreeManager treeManager = SkillTreeManager.instance;
    // Knowing the advanced spellscribing entry adds one, so the limit never exceeds 4.
    if (skillData.isEntryKnown(treeManager.getSkillTreeEntry(PGSpells.advancedSpellscribing))) {
      base++;
    }

    return base;
  }

  //#endregion

  //#region Component Metadata

  public static void writeComponentMetadataToStack(
      ItemStack stack, ISpellComponent component, int stage, int ordinal, byte[] meta) {
    if (!stack.func_77942_o()) {
      stack.func_77982_d(new NBTTagCompound());
    }

    // The key joins SpellComponentMeta_ with component id, stage and ordinal by underscores; id 5,
    // stage 0, ordinal 2 gives SpellComponentMeta_5_0_2.
    stack.field_77990_d.func_74773_a(
        String.format("%s%d_%d_%d", "SpellComponentMeta_", component.getID(), stage, ordinal),
        meta);
  }

  /**
   * Returns the stored ordinal and saves ordinal + 1, starting again at 0 past the last stored
   * entry, so a spell cast again reads its metadata again. On a stack without tags it returns 0
   * and saves 1.
   */
  public static int getAndIncrementComponentMetadataOrdinal(
      ItemStack stack, ISpellComponent component, int stage) {
    String tagName =
        String.format("%s%d_%d", "SpellComponentOrdinal_", component.getID(), stage);

    if (!stack.func_77942_o()) {
      stack.func_77982_d(new NBTTagCompound());
      // There was no component metadata stored, so this is the first component.
      stack.field_77990_d.func_74768_a(tagName, 1);
      return 0;
    }

    int ordinal = stack.field_77990_d.func_74762_e(tagName);
    // Ordinal 0 is never checked. With entries at ordinals 0 and 1, successive calls return 0, 1
    // and then 0 again, because ordinal 2 has no entry.
    if (ordinal > 0 && !hasComponentMetadata(stack, component, stage, ordinal)) ordinal = 0;

    stack.field_77990_d.func_74768_a(tagName, ordinal + 1);

    return ordinal;
  }

  public static boolean hasComponentMetadata(
      ItemStack stack, ISpellComponent component, int stage, int ordinal) {
    if (!stack.func_77942_o()) {
      return false;
    }

    return stack.field_77990_d.func_74764_b(
        String.format("%s%d_%d_%d", "SpellComponentMeta_", component.getID(), stage, ordinal));
  }

  /**
   * Each call advances the stored ordinal, so repeated calls read successive metadata entries and
   * then start over; the stack is modified.
   */
  public static byte[] getComponentMetadataFromStack(
      ItemStack stack, ISpellComponent component, int stage) {
    if (!stack.func_77942_o()) {
      return new byte[0];
    }

    // The counter is read and advanced before the lookup, so the entry returned is the one at the
    // old ordinal.
    return stack.field_77990_d.func_74770_j(
        String.format(
            "%s%d_%d_%d",
            "SpellComponentMeta_",
            component.getID(),
            stage,
            getAndIncrementComponentMetadataOrdinal(stack, component, stage)));
  }

  /**
   * Reads one fixed ordinal and leaves the stored counter alone.
   */
  public static byte[] getComponentMetadataFromStack(
      ItemStack stack, ISpellComponent component, int stage, int ordinal) {
    if (!stack.func_77942_o()) {
      return new byte[0];
    }

    return stack.field_77990_d.func_74770_j(
        String.format("%s%d_%d_%d", "SpellComponentMeta_", component.getID(), stage, ordinal));
  }

  //#endregion

  //#region Colour

  public static int getColorFromModifier(ItemStack spell) {
    // Only stage 0 modifiers are read; ordinalCount advances on Colour modifiers alone, so the nth
    // Colour modifier reads metadata ordinal n.
    ISpellModifier[] mods = SpellUtils.instance.getModifiersForStage(spell, 0);
    int ordinalCount = 0;
    float[] colour = new float[3];
    float maxSum = 0, count = 0;
    for (ISpellModifier mod : mods) {
      if (mod instanceof Colour) {
        byte[] meta = SpellUtils.instance.getModifierMetadataFromStack(spell, mod, 0, ordinalCount++);
        if (meta != null) {
          int currentColour = (int) mod.getModifier(SpellModifiers.COLOR, null, null, null, meta);
          float r = ((currentColour >> 16) & 0xff) / 255f;
          float g = ((currentColour >> 8) & 0xff) / 255f;
          float b = ((currentColour) & 0xff) / 255f;

          // Each colour is split into channels from 0 to 1, and the brightest channel of each
          // colour is summed so the blend can be rescaled to their average brightness.
          maxSum += Math.max(r, Math.max(g, b));

          colour[0] += r;
          colour[1] += g;
          colour[2] += b;

          count++;
        }
      }
    }

    // The summed channels are scaled so their largest equals the average per-colour maximum: pure
    // red plus pure blue sums to (1, 0, 1) with avgMax 1, so scale is 1 and the channels become
    // 255, 0, 255.
    float avgMax = maxSum / count;
    float scale = avgMax / (Math.max(colour[0], Math.max(colour[1], colour[2])));
    for (int k = 0; k < colour.length; k++) {
      colour[k] = colour[k] * scale * 255;
    }

    return ((Math.round(colour[0]) << 8) + Math.round(colour[1]) << 8) + Math.round(colour[2]);
  }

  /**
   * Returns each stage-0 Colour modifier's raw colour value in order, skipping any with null
   * metadata; the list is empty when there are none.
   */
  public static List<Integer> getColorsFromModifier(ItemStack spell) {
    ISpellModifier[] mods = SpellUtils.instance.getModifiersForStage(spell, 0);
    int ordinalCount = 0;
    List<Integer> colors = new ArrayList<Integer>();
    for (ISpellModifier mod : mods) {
      if (mod instanceof Colour) {
        byte[] meta = SpellUtils.instance.getModifierMetadataFromStack(spell, mod, 0, ordinalCount++);
        if (meta != null) {
          colors.add((int) mod.getModifier(SpellModifiers.COLOR, null, null, null, meta));
        }
      }
    }

    return colors;
  }

  //#endregion

  public static boolean gainXPFromAffinity(
      EntityPlayer player,
      Affinity affinity,
      float manaCost,
      float burnout,
      float xpMod,
      String sound) {
    // When the capability flag checked here is set, the call succeeds without charging mana or
    // adding XP or burnout.
    if (player.field_71075_bZ.field_75098_d) {
      return true;
    }

    ExtendedProperties ep = ExtendedProperties.For(player);
    AffinityData ap = AffinityData.For(player);

    float affinityDepth = ap.getAffinityDepth(affinity);
    // An affinity depth above 0.1 cuts the cost by half the depth, so depth 0.5 turns 100 mana
    // into 75.
    if (manaCost > 0 && affinityDepth > 0.1F) {
      manaCost = manaCost * (1 - affinityDepth / 2);
    }

    // With too little mana nothing is charged; the bar flashes and the optional sound plays at a
    // random volume of 0.75 to 1.0 and pitch of 0.9 to 1.1.
    if (ep.getCurrentMana() < manaCost) {
      AMCore.proxy.flashManaBar();
      if (sound != null && !sound.equals("")) {
        player.field_70170_p.func_72908_a(
            player.field_70165_t,
            player.field_70163_u + player.eyeHeight,
            player.field_70161_v,
            sound,
            0.75f + player.field_70170_p.field_73012_v.nextFloat() * 0.25f,
            0.9f + player.field_70170_p.field_73012_v.nextFloat() * 0.2f);
      }
      return false;
    } else {
      ep.deductMana(manaCost);
      // XP is scaled by the diminishing returns factor, then by 1.25 for each matching imbuement
      // on the armor in slot 2, then by the player's XP gain attribute value.
      float xp = xpMod * ap.getDiminishingReturnsFactor();

      ItemStack chestArmor = player.func_82169_q(2);
      if (chestArmor != null) {
        if (ArmorHelper.isInfusionPreset(chestArmor, "mg_xp")) {
          IArmorImbuement[] imbuements = ArmorHelper.getInfusionsOnArmor(chestArmor);
          for (IArmorImbuement imb : imbuements) {
            if ("mg_xp".equals(imb.getID())) {
              xp *= 1.25f;
            }
          }
        }
      }

      xp =
          (float)
              (xp
                  * player
                          .func_110140_aT()
                          .func_111151_a(ArsMagicaApi.xpGainModifier)
                          .func_111126_e());
      ep.addMagicXP((float) xp);
      // Diminishing returns are raised only after XP is computed, so this cast still uses the
      // factor from before it.
      ap.addDiminishingReturns(true);
      // Negative burnout is divided by 0.75 while the buff is active, so -3 becomes -4.
      if (burnout < 0 && player.func_70644_a(BuffList.burnoutReduction)) {
        burnout /= 0.75f;
      }
      ep.addBurnout(burnout);

      return true;
    }
  }

  // Only the TCLProject build of AM2 has these target checks; they are private, so call them reflectively.
  public static boolean canApplyToEntity(
      ItemStack stack, EntityLivingBase caster, World world, Entity target) {
    // Any other configured build accepts the entity without a check.
    if (PGConfig.AM_VERSION != EnumAM2.TCLProject) {
      return true;
    }

    try {
      // The lookup and setAccessible run only once; later calls reuse the cached Method.
      if (canApplyEntity == null) {
        canApplyEntity =
            SpellHelper.class.getDeclaredMethod(
                "canApplyToEntity", ItemStack.class, EntityLivingBase.class, World.class, Entity.class);
        canApplyEntity.setAccessible(true);
      }

      return (boolean) canApplyEntity.invoke(SpellHelper.instance, stack, caster, world, target);
    } catch (Exception e) {
      AM2PG.LOG.error("Can't work correctly with spell targets", e);
    }

    return false;
  }

  public static boolean canApplyToBlock(
      ItemStack stack, EntityLivingBase caster, World world, int x, int y, int z) {
    // A block with a null bounding box is refused unless the spell has TARGET_NONSOLID_BLOCKS at
    // stage 0, and this check runs for every configured build.
    Block block = world.func_147439_a(x, y, z);
    AxisAlignedBB bb = block.func_149668_a(world, x, y, z);
    if (bb == null && !SpellUtils.instance.modifierIsPresent(SpellModifiers.TARGET_NONSOLID_BLOCKS, stack, 0)) {
      return false;
    }

    if (PGConfig.AM_VERSION != EnumAM2.TCLProject) {
      return true;
    }

    try {
      if (canApplyBlock == null) {
        canApplyBlock =
            SpellHelper.class.getDeclaredMethod(
                "canApplyToBlock",
                ItemStack.class,
                EntityLivingBase.class,
                World.class,
                int.class,
                int.class,
                int.class);
        canApplyBlock.setAccessible(true);
      }

      return (boolean) canApplyBlock.invoke(SpellHelper.instance, stack, caster, world, x, y, z);
    } catch (Exception e) {
      AM2PG.LOG.error("Can't work correctly with spell targets", e);
    }

    return false;
  }
}
