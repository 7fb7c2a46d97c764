/*
 * Blocks Blood Magic item binding for players judged fake, either by their type or by their name.
 */
package obdadex.am2playground.utils.helpers;

import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import java.util.regex.Pattern;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.FakePlayer;

public final class PGBloodMagicHelper {
    /**
     * matches() needs the whole name to fit, so a name wholly in square brackets such as
     * "[Turtle]" matches, as does the exact second literal, but a longer name that merely ends in
     * it does not.
     */
    private static final Pattern FAKE_PLAYER_PATTERN = Pattern.compile("^\\[.*]|ComputerCraft$");

    private PGBloodMagicHelper() {
    }

    public static boolean isFakePlayer(EntityPlayer player) {
        return player instanceof FakePlayer || FAKE_PLAYER_PATTERN.matcher(player.func_70005_c_()).matches();
    }

    public static boolean checkAndSetItemOwner(ItemStack item, EntityPlayer player) {
        // && short-circuits, so SoulNetworkHandler is never called for a fake player and the
        // result is false.
        return !isFakePlayer(player) && SoulNetworkHandler.checkAndSetItemPlayer(item, player);
    }
}
