/*
 * Registers one trade handler with the Forge villager registry under the profession ID from the
 * AM2 config, and fills each villager's offer list when the handler runs. Mage villagers get the
 * set from addSusMobTrades and nothing else. Other villagers of that profession get
 * addVillagerTrades only when PGConfig.fixVillager is set. Prices and counts come from the Random
 * passed in on each call, so each call can yield a different list, and a few offers appear only on
 * rare rolls. Every offer goes through the three-argument addMerchantRecipe, with null as the
 * second input for single-input trades.
 */
package obdadex.am2playground.utils.handlers;

import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.utils.helpers.PGLearnHelper;

import am2.AMCore;
import am2.blocks.BlocksCommonProxy;
import am2.entities.EntityMageVillager;
import am2.items.ItemsCommonProxy;
import am2.spell.SkillManager;

import cpw.mods.fml.common.registry.VillagerRegistry;

import java.util.Random;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;

public final class PGVillagerTrades {
    private PGVillagerTrades() {
    }

    public static void init() {
        // The lambda is the IVillageTradeHandler; the return after the mage branch keeps mage
        // villagers from also receiving the config-gated trades.
        registerTrades(AMCore.config.getVillagerProfessionID(), (villager, list, random) -> {
            if (villager instanceof EntityMageVillager) {
                addSusMobTrades(list, random);
                return;
            }
            if (PGConfig.fixVillager)
                addVillagerTrades(list, random);
        });
    }

    private static void addSusMobTrades(MerchantRecipeList list, Random random) {
        // nextInt(n) yields 0 to n-1, so these three prices are 4–5, 8–11 and 16–23 of the same
        // item, for rune metadata 17, 18 and 19.
        addMerchantRecipe(list, new ItemStack(Items.field_151166_bC, 4 + random.nextInt(2)), new ItemStack(ItemsCommonProxy.rune, 1, 17));
        addMerchantRecipe(list, new ItemStack(Items.field_151166_bC, 8 + random.nextInt(4)), new ItemStack(ItemsCommonProxy.rune, 1, 18));
        addMerchantRecipe(list, new ItemStack(Items.field_151166_bC, 16 + random.nextInt(8)), new ItemStack(ItemsCommonProxy.rune, 1, 19));
        // The bound is drawn again on every check of the condition, so the loop ends at the first
        // draw not above i; for example, draws 5, 3, then 1 give two extra offers. Each offer is a
        // stack of 16 to 22 runes with a random metadata of 0 to 16.
        for (int i = 0; i < random.nextInt(17); i++)
            addMerchantRecipe(list, new ItemStack(Items.field_151166_bC, 1 + random.nextInt(2)), new ItemStack(ItemsCommonProxy.rune, 16 + random.nextInt(7), random.nextInt(17)));

        addMerchantRecipe(list, new ItemStack(Items.field_151166_bC, 1 + random.nextInt(2)), new ItemStack(BlocksCommonProxy.witchwoodSapling, 2));
        addMerchantRecipe(list, new ItemStack(Items.field_151166_bC, 1 + random.nextInt(3)), new ItemStack(ItemsCommonProxy.itemOre, 3, 8));
        addMerchantRecipe(list, new ItemStack(Items.field_151166_bC, 5 + random.nextInt(4)), new ItemStack(ItemsCommonProxy.itemOre, 1, 6));
        addMerchantRecipe(list, new ItemStack(Items.field_151166_bC, 7 + random.nextInt(4)), new ItemStack(ItemsCommonProxy.itemOre, 1, 7));
        // Two-input trades pass the first stack as the first input and the second stack as the
        // second input, then the output.
        addMerchantRecipe(list, new ItemStack(ItemsCommonProxy.itemOre, 1, 0), new ItemStack(Items.field_151166_bC, 3 + random.nextInt(2)), new ItemStack(ItemsCommonProxy.itemOre, 1, 3));
        addMerchantRecipe(list, new ItemStack(Items.field_151025_P), new ItemStack(Items.field_151166_bC, 6 + random.nextInt(4)), new ItemStack(ItemsCommonProxy.manaCake, 8 + random.nextInt(4)));
        addMerchantRecipe(list, new ItemStack(Items.field_151166_bC, 1 + random.nextInt(2)), new ItemStack(BlocksCommonProxy.cerublossom, 4 + random.nextInt(2)));
        addMerchantRecipe(list, new ItemStack(Items.field_151166_bC, 2 + random.nextInt(2)), new ItemStack(BlocksCommonProxy.aum, 3 + random.nextInt(2)));
        addMerchantRecipe(list, new ItemStack(Items.field_151166_bC, 3 + random.nextInt(3)), new ItemStack(BlocksCommonProxy.wakebloom, 2));
        addMerchantRecipe(list, new ItemStack(Items.field_151166_bC, 2 + random.nextInt(3)), new ItemStack(BlocksCommonProxy.desertNova, 1));
        addMerchantRecipe(list, new ItemStack(Items.field_151166_bC, 2 + random.nextInt(3)), new ItemStack(BlocksCommonProxy.tarmaRoot, 1));
        // There is one chance in 100 per call that this offer is included.
        if (random.nextInt(100) == 0)
            addMerchantRecipe(list, new ItemStack(ItemsCommonProxy.evilBook, 1), ItemsCommonProxy.cowHorn.createItemStack());
        // From here the roles swap: the listed stack is what the player gives, and 1 to 2 of
        // field_151166_bC is paid out.
        addMerchantRecipe(list, new ItemStack(ItemsCommonProxy.itemOre, 2, 0), new ItemStack(Items.field_151166_bC, 1 + random.nextInt(2)));
        addMerchantRecipe(list, new ItemStack(ItemsCommonProxy.itemOre, 3, 5), new ItemStack(Items.field_151166_bC, 1 + random.nextInt(2)));
        addMerchantRecipe(list, new ItemStack(ItemsCommonProxy.itemOre, 3, 4), new ItemStack(Items.field_151166_bC, 1 + random.nextInt(2)));
        addMerchantRecipe(list, new ItemStack(Items.field_151100_aR, 9, 4), new ItemStack(Items.field_151166_bC, 1 + random.nextInt(2)));
    }

    private static void addVillagerTrades(MerchantRecipeList list, Random random) {
        addMerchantRecipe(list, new ItemStack(Items.field_151166_bC, 1 + random.nextInt(2)), new ItemStack(ItemsCommonProxy.itemOre, 3, 2));
        // Three-argument form: two inputs, then an output built by PGItems.resource with a count
        // of 16.
        addMerchantRecipe(list, new ItemStack(Items.field_151043_k, 16 + random.nextInt(3)), new ItemStack(ItemsCommonProxy.essence, 1, 11), PGItems.resource(ItemResource.Types.sunstoneAlloy, 16));
        addMerchantRecipe(list, new ItemStack(Items.field_151116_aA, 16 + random.nextInt(5)), new ItemStack(ItemsCommonProxy.essence, 1, 11), PGItems.resource(ItemResource.Types.moonlightHide, 16));
        // This loop uses the same re-drawn bound as the one above, here with nextInt(10). Each
        // offer takes a metadata-0 flickerJar plus 5 to 8 of field_151166_bC and returns a jar
        // with metadata 1 to 10.
        for (int i = 0; i < random.nextInt(10); i++)
            addMerchantRecipe(list, new ItemStack(ItemsCommonProxy.flickerJar, 1, 0), new ItemStack(Items.field_151166_bC, 5 + random.nextInt(4)), new ItemStack(ItemsCommonProxy.flickerJar, 1, 1 + random.nextInt(10)));

        // A fresh orb stack is made on each call, because setOrbSP and addOrbSkills write into
        // this stack's tag before it becomes the output.
        ItemStack infOrb = PGItems.resource(ItemResource.Types.infinityorb_white);
        // Each of the three point values is 3 to 6.
        PGLearnHelper.setOrbSP(infOrb, 3 + random.nextInt(4), 3 + random.nextInt(4), 3 + random.nextInt(4));
        // On one chance in 20, the orb also carries one skill chosen uniformly from every name
        // SkillManager reports.
        if (random.nextInt(20) == 0) {
            String skills[] = SkillManager.instance.getAllSkillNames().toArray(new String[0]);
            PGLearnHelper.addOrbSkills(infOrb, SkillManager.instance.getSkill(skills[random.nextInt(skills.length)]));
        }
        // The price is 5 to 8 runes of metadata 17, 18 or 19, plus one essence of metadata 10.
        addMerchantRecipe(list, new ItemStack(ItemsCommonProxy.rune, 5 + random.nextInt(4), 17 + random.nextInt(3)), new ItemStack(ItemsCommonProxy.essence, 1, 10), infOrb);

        // One call in 1000 adds a single extra offer, and nextBoolean picks which of the two it
        // is, so each one appears with odds of 1 in 2000.
        if (random.nextInt(1000) == 0)
            if (random.nextBoolean())
                addMerchantRecipe(list, new ItemStack(Items.field_151156_bN, 64), new ItemStack(ItemsCommonProxy.essence, 64, 10), PGItems.resource(ItemResource.Types.voidParadox, 1));
            else
                addMerchantRecipe(list, new ItemStack(ItemsCommonProxy.rune, 1, 1), PGItems.resource(ItemResource.Types.voidParadox, 16), new ItemStack(ItemsCommonProxy.rune, 1, 20));
    }

    /**
     * The handler is handed to the Forge registry, which runs it later for villagers of that ID.
     */
    private static void registerTrades(int villagerID, VillagerRegistry.IVillageTradeHandler trade) {
        VillagerRegistry.instance().registerVillageTradeHandler(villagerID, trade);
    }

    /**
     * Single-input form: null is passed as the second input.
     */
    private static void addMerchantRecipe(MerchantRecipeList list, ItemStack in, ItemStack out) {
        addMerchantRecipe(list, in, null, out);
    }

    private static void addMerchantRecipe(MerchantRecipeList list, ItemStack in1, ItemStack in2, ItemStack out) {
        list.func_77205_a(new MerchantRecipe(in1, in2, out));
    }
}
