/*
 * Builds and registers Thaumcraft research entries through a fluent builder. Each create overload
 * makes a PGResearchBuilder, lets the caller's consumer set tags, aspects, position, difficulty,
 * warp and icon, then builds a PGResearchItem and registers it. The four-argument overload also
 * queues a late consumer on the built item. That consumer runs only when lateInit is called, so
 * whatever it reads, such as other researches' keys or recipe fields, only has to exist by then.
 * Warp goes to Thaumcraft as soon as warp() is called, not at build.
 */
package obdadex.am2playground.compat.thaumcraft.researches;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.items.ItemsCommonProxy;
import am2.spell.SkillManager;

import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.research.ResearchItem;

public class PGResearchFactory {
    private static final String MOD_TAG = "AM2PG";
    // Callbacks run once by lateInit, after all researches are registered
    private static final List<Runnable> LATE_INIT_LIST = new LinkedList<>();

    /**
     * Runs the queued late consumers in the order create queued them, then empties the queue. A
     * second call runs nothing unless more researches were created in between.
     */
    public static void lateInit() {
        LATE_INIT_LIST.forEach(Runnable::run);
        LATE_INIT_LIST.clear();
    }

    /**
     * With no consumer the default ctor is used, and it passes only key and category, so the item
     * gets no aspects, position or difficulty.
     */
    public static ResearchItem create(String key, String category) {
        PGResearchBuilder builder = new PGResearchBuilder(key, category);
        return builder.build().registerResearchItem();
    }

    public static ResearchItem create(String key, String category, Consumer<PGResearchBuilder> required) {
        PGResearchBuilder builder = new PGResearchBuilder(key, category);
        required.accept(builder);
        return builder.build().registerResearchItem();
    }

    public static ResearchItem create(String key, String category, Consumer<PGResearchBuilder> required,
                                      Consumer<ResearchItem> late) {
        PGResearchBuilder builder = new PGResearchBuilder(key, category);
        required.accept(builder);
        PGResearchItem item = builder.build();
        // The late consumer receives this same built item, which is registered below before the
        // consumer ever runs.
        LATE_INIT_LIST.add(() -> late.accept(item));
        return item.registerResearchItem();
    }

    public static class PGResearchBuilder implements IPGResearchBuilder {
        private final String key;
        private final String category;
        private AspectList aspects;
        private int col, row, difficulty;
        /**
         * Called once by build. The default uses only key and category, and each icon method
         * replaces it. The last icon call therefore decides both the icon and whether aspects,
         * position and difficulty reach the item.
         */
        protected PGResearchItemCtor ctor =
                (key1, category1, aspects1, col1, row1, difficulty1) -> new PGResearchItem(key1, category1);
        private String tag;

        private PGResearchBuilder(String key, String category) {
            this.col = 0;
            this.row = 0;
            this.difficulty = 1;
            this.tag = MOD_TAG;
            this.key = key;
            this.category = category;
        }

        public PGResearchBuilder tags(String... tags) {
            // Appends tags after the mod tag, joined by "][". For example, tags("TTKami", "TB")
            // gives "AM2PG][TTKami][TB", and repeated calls keep appending.
            tag = tag + "][" + String.join("][", tags);
            return this;
        }

        public PGResearchBuilder aspects(AspectList aspects) {
            // The first list is stored by reference, not copied, so later aspect calls add into
            // the caller's own list object.
            if (this.aspects == null) {
                this.aspects = aspects;
                return this;
            }
            this.aspects.add(aspects);
            return this;
        }

        public PGResearchBuilder aspects(Consumer<AspectList> aspects) {
            // Creates the list lazily so the consumer has something to add to. Mixed with the
            // other overload, both write into one shared list.
            if (this.aspects == null) this.aspects = new AspectList();
            aspects.accept(this.aspects);
            return this;
        }

        public PGResearchBuilder pos(int col, int row) {
            this.col = col;
            this.row = row;
            return this;
        }

        public PGResearchBuilder difficulty(int difficulty) {
            this.difficulty = difficulty;
            return this;
        }

        public PGResearchBuilder warp(int warp) {
            // Registers the warp with Thaumcraft immediately under this key, independent of build.
            // The assert only checks when assertions are enabled.
            assert key != null;
            ThaumcraftApi.addWarpToResearch(key, warp);
            return this;
        }

        public IPGResearchBuilder icon(ResourceLocation icon) {
            // Uses the builder's key and category fields rather than the lambda arguments. build
            // passes those same values, so the result is the same.
            ctor = (key1, category1, aspects1, col1, row1, difficulty1) -> new PGResearchItem(key, category,
                    aspects1, col1, row1, difficulty1, icon);
            return this;
        }

        public IPGResearchBuilder icon(ItemStack icon) {
            ctor = (key1, category1, aspects1, col1, row1, difficulty1) -> new PGResearchItem(key, category,
                    aspects1, col1, row1, difficulty1, icon);
            return this;
        }

        public IPGResearchBuilder icon(ISkillTreeEntry icon) {
            // The part ID is looked up when icon is called, but the researchToSkill entry is
            // written only when build runs this ctor.
            int spellID = SkillManager.instance.getShiftedPartID(icon);
            ctor = (key1, category1, aspects1, col1, row1, difficulty1) -> {
                // Each research key maps to one skill part ID. With assertions on, a second entry
                // under the same key fails here.
                assert !PGResearches.researchToSkill.containsKey(key1);
                PGResearches.researchToSkill.put(key1, spellID);
                return new PGResearchItem(key1, category1,
                        aspects1, col1, row1, difficulty1,
                        new ItemStack(ItemsCommonProxy.spell_component, 1, spellID));
            };
            return this;
        }

        private PGResearchItem build() {
            // The tag is set after construction, whichever ctor is current.
            return ctor.construct(key, category, aspects, col, row, difficulty).setTag(tag);
        }
    }

    /**
     * Returned by the icon methods, so chains after icon can still set tags, aspects, position,
     * difficulty and warp.
     */
    public interface IPGResearchBuilder {
        IPGResearchBuilder tags(String... tags);

        IPGResearchBuilder aspects(AspectList aspects);

        IPGResearchBuilder aspects(Consumer<AspectList> aspects);

        IPGResearchBuilder pos(int col, int row);

        IPGResearchBuilder difficulty(int difficulty);

        IPGResearchBuilder warp(int warp);
    }

    /**
     * Shared by the default ctor and the icon lambdas. build calls it with the builder's current
     * field values.
     */
    private interface PGResearchItemCtor {
        PGResearchItem construct(String key, String category, AspectList aspects,
                                 int col, int row, int difficulty);
    }
}
