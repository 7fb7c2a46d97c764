/*
 * Modifier whose HEALING and BUFF_POWER values grow with a player caster's Botania mana, as
 * returned by PGMiscHelper.getBotaniaMana. Non-player casters are treated as level 1, and other
 * aspects get 0. Cost is 2 per copy.
 */
package obdadex.am2playground.spell.modifiers;

import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import vazkii.botania.common.item.ModItems;

public class FloweringNature extends AbstractModifier
{
    /**
     * Mana per level: 1,000,000 mana is level 0.5 and 6,000,000 is level 3.
     */
    private static final float levelPerMana = 2000000f;

    public FloweringNature(int id)
    {
        super("FloweringNature", id, 2, EnumSet.of(SpellModifiers.HEALING, SpellModifiers.BUFF_POWER),
              new ItemStack(ModItems.blackLotus), new ItemStack(ItemsCommonProxy.rune, 1, 4),
              new ItemStack(ModItems.lens, 1, 18));
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target,
                             World world, byte[] metadata)
    {
        // Level 1 is the fallback for non-players and null. For a player it is replaced by the
        // mana ratio, so an empty pool gives level 0.
        float level = 1f;
        if (caster instanceof EntityPlayer)
            level = PGMiscHelper.getBotaniaMana((EntityPlayer) caster) / levelPerMana;
        switch (type)
        {
            case HEALING:
                // Linear in level: 0 gives 1, 0.5 gives 2 and 3 gives 7.
                return 1 + 2 * level;
            case BUFF_POWER:
                // Level is floored at 1 here, so any level up to 1 gives 1.5 and level 3 gives
                // 3.5.
                return 0.5f + Math.max(1, level);
            default:
                return 0;
        }
    }
}
