// Stand-in for FML 1.7.10: only the members this mod uses; keeps trade handlers and skins.
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.village.MerchantRecipeList;

public class VillagerRegistry {
    private static final VillagerRegistry INSTANCE = new VillagerRegistry();
    private final Map<Integer, List<IVillageTradeHandler>> tradeHandlers = new LinkedHashMap<Integer, List<IVillageTradeHandler>>();
    private final Map<Integer, ResourceLocation> skins = new LinkedHashMap<Integer, ResourceLocation>();

    public interface IVillageTradeHandler {
        void manipulateTradesForVillager(EntityVillager villager, MerchantRecipeList recipeList, Random random);
    }

    public static VillagerRegistry instance() {
        return INSTANCE;
    }

    public void registerVillageTradeHandler(int villagerId, IVillageTradeHandler handler) {
        List<IVillageTradeHandler> list = tradeHandlers.get(villagerId);
        if (list == null)
            tradeHandlers.put(villagerId, list = new ArrayList<IVillageTradeHandler>());
        list.add(handler);
    }

    public List<IVillageTradeHandler> getTradeHandlers(int villagerId) {
        List<IVillageTradeHandler> list = tradeHandlers.get(villagerId);
        return list == null ? Collections.<IVillageTradeHandler>emptyList() : Collections.unmodifiableList(list);
    }

    public static void manageVillagerTrades(MerchantRecipeList recipeList, EntityVillager villager, int villagerType, Random random) {
        for (IVillageTradeHandler handler : INSTANCE.getTradeHandlers(villagerType))
            handler.manipulateTradesForVillager(villager, recipeList, random);
    }

    public void registerVillagerSkin(int villagerId, ResourceLocation villagerSkin) {
        skins.put(villagerId, villagerSkin);
    }

    /**
     * An id with no skin gives null here; FML's getVillagerSkin is static, takes a default skin
     * and returns that instead.
     */
    public ResourceLocation getVillagerSkin(int villagerId) {
        return skins.get(villagerId);
    }

    public Map<Integer, List<IVillageTradeHandler>> getAllTradeHandlers() {
        return Collections.unmodifiableMap(tradeHandlers);
    }
}
