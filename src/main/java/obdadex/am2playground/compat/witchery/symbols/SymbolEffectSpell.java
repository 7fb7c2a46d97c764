/*
 * Turns an item-stack spell into a Witchery symbol effect. The static factory names the effect
 * after the stack's display name, gives it zero base cost and stores the stroke sequence that
 * getDefaultStrokes returns and getDescription lists as numbered book lines. perform casts once at
 * the player's position, tick applies the spell's in-use stage, and the charge cost is the spell's
 * mana requirement rounded up.
 */
package obdadex.am2playground.compat.witchery.symbols;

import am2.api.spell.component.interfaces.ISpellShape;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import com.emoniph.witchery.Witchery;
import com.emoniph.witchery.infusion.infusions.symbols.SymbolEffect;
import com.emoniph.witchery.util.Const;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class SymbolEffectSpell extends SymbolEffect {

    private final ItemStack spell;
    /**
     * Stays empty until setDefaultStrokes runs, so a description built before that lists no
     * strokes.
     */
    private byte[] strokes = new byte[0];

    private SymbolEffectSpell(int effectID, String name, int cost, ItemStack spell) {
        super(effectID, name, cost, false, false, null, 0, true);
        this.spell = spell;
    }

    @Override
    public void perform(World world, EntityPlayer player, int level) {
        // The shape is read from a stack rebuilt by constructSpellStack, not from the stored
        // stack. A spell whose first-stage shape is missing or channeled ends here without
        // casting.
        ItemStack classicStack = SpellUtils.instance.constructSpellStack(spell);

        ISpellShape shape = SpellUtils.instance.getShapeForStage(classicStack, 0);
        if (shape == null) {
            return;
        }
        if (shape.isChanneled()) {
            return;
        }
        SpellHelper.instance.applyStackStage(spell, player, null,
                player.field_70165_t, player.field_70163_u, player.field_70161_v, 0, world, true, true, 0);
    }

    @Override
    public void tick(EntityPlayer player, int ticks) {
        // The use count passed is ticks - 1, so a call with ticks 1 applies use 0, and the player
        // is both caster and target.
        SpellHelper.instance.applyStackStageOnUsing(spell, player, player,
                player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70170_p, true, true, ticks - 1);
    }

    public void setDefaultStrokes(byte[] strokes) {
        this.strokes = strokes;
    }

    @Override
    public byte[] getDefaultStrokes() {
        return strokes;
    }

    public ItemStack getSpell() {
        return spell;
    }

    public static SymbolEffectSpell createSymbolSpell(int effectID, ItemStack spell, byte[] strokes) {
        SymbolEffectSpell effect = new SymbolEffectSpell(effectID, spell.func_82833_r(), 0, spell);
        effect.setDefaultStrokes(strokes);
        return effect;
    }

    @Override
    public int getChargeCost(World world, EntityPlayer caster, int useRemaining) {
        // The fractional mana cost is rounded up, so 12.2 mana charges 13.
        return MathHelper.func_76123_f(SpellUtils.instance.getSpellRequirements(spell, caster).manaCost);
    }

    public static String getDisplayName(SymbolEffectSpell spell) {
        return spell.spell.func_82833_r();
    }

    @Override
    public String getDescription() {
        StringBuilder sb = new StringBuilder();
        sb.append(getDisplayName(this));
        // Formatting codes end the title before the blank line and the tinted strokes heading.
        sb.append("§r§0");
        sb.append(Const.BOOK_NEWLINE);
        sb.append(Const.BOOK_NEWLINE);

        sb.append("§8");
        sb.append(Witchery.resource("witchery.book.wands.strokes"));
        sb.append("§0");
        sb.append(Const.BOOK_NEWLINE);
        // Numbering starts at 1, and each stroke byte picks the localized name under
        // witchery.book.wands.stroke., so strokes {0, 2} give lines "1:" and "2:" with those two
        // entries.
        int i = 1;
        for (byte stroke : strokes) {
            sb.append(i++);
            sb.append(": ");
            sb.append(Witchery.resource("witchery.book.wands.stroke." + stroke));
            sb.append(Const.BOOK_NEWLINE);
        }
        return sb.toString();
    }
}
