// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.events;

import cpw.mods.fml.common.eventhandler.Event;

public class SpellRecipeItemsEvent extends Event {
    public final String spellPartName;
    public final int spellPartID;
    public Object[] recipeItems;

    public SpellRecipeItemsEvent(String spellPartName, int spellPartID, Object[] recipeItems) {
        this.spellPartName = spellPartName;
        this.spellPartID = spellPartID;
        this.recipeItems = recipeItems;
    }
}
