/*
 * Applies Witchery brews as a spell effect, using potions taken from a Leonard's urn. At altar
 * crafting, getPartMetadata stores either the urn's whole inventory compound as bytes or a single
 * byte holding the urn's func_77960_j value. At cast time applyEffect decodes those bytes. It then
 * either applies every stored potion tag directly, or, for zero or one byte, takes one slot from
 * the urn the caster is carrying now, through castPseudoLeonard and getUrnStack. Entity and block
 * casts differ only in the Consumer that applies a tag. Both size the brew through getModifier.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.api.interfaces.ISpellMetadata;
import obdadex.am2playground.utils.AMParticleFactory;
import obdadex.am2playground.utils.helpers.PGNBTHelper;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.blocks.tileentities.TileEntityCraftingAltar;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellUtils;
import am2.utility.DummyEntityPlayer;

import com.emoniph.witchery.Witchery;
import com.emoniph.witchery.brewing.ModifiersEffect;
import com.emoniph.witchery.brewing.WitcheryBrewRegistry;
import com.emoniph.witchery.entity.EntityCovenWitch;
import com.emoniph.witchery.item.ItemLeonardsUrn;
import com.emoniph.witchery.util.InvUtil;
import com.emoniph.witchery.util.SoundEffect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.function.BiPredicate;
import java.util.function.Consumer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.oredict.OreDictionary;

public class LeonardsMadness extends AbstractComponent implements ISpellMetadata {

    public LeonardsMadness(int id) {
        // The urn entry uses OreDictionary.WILDCARD_VALUE, so an urn with any metadata satisfies
        // the recipe.
        super("LeonardsMadness", id, 2100f, 767f, 0.2f,
                EnumSet.of(Affinity.WATER, Affinity.ARCANE),
                new Object[]{new ItemStack(ItemsCommonProxy.rune,1,9), new ItemStack(ItemsCommonProxy.essence, 1, 12), new ItemStack(Witchery.Items.GENERIC, 1, 11), new ItemStack(Witchery.Items.LEONARDS_URN, 1, OreDictionary.WILDCARD_VALUE)});
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {

        if (world.field_72995_K) return true;
        // Non-living targets are treated as a block hit at the floored entity position, with side
        // 0 and the exact position as the impact point.
        if (!(target instanceof EntityLivingBase)) return applyEffectBlock(stack, world, MathHelper.func_76128_c(target.field_70165_t), MathHelper.func_76128_c(target.field_70163_u), MathHelper.func_76128_c(target.field_70161_v), 0, target.field_70165_t, target.field_70163_u, target.field_70161_v, caster);

        // The first lambda applies one brew tag and plays the splash and voice sounds. The second
        // is the fallback that reads a slot from the caster's own urn.
        return applyEffect(stack, (tag) -> {
            WitcheryBrewRegistry.INSTANCE.applyToEntity(world, (EntityLivingBase) target, tag, getModifier(stack, caster));
            world.func_72956_a(target, SoundEffect.WATER_SPLASH.toString(), 0.5F, 0.4F / ((float)world.field_73012_v.nextDouble() * 0.4F + 0.8F));
            world.func_72956_a(caster, "witchery:mob.leonard.say", 0.5F, 1.0F + (float)world.field_73012_v.nextDouble() * 0.25F);
        }, (slot, consumer) -> castPseudoLeonard(world, caster, slot, consumer));
    }

    @Override
    public boolean applyEffectBlock(ItemStack stack, World world, int x, int y, int z, int side, double impactX, double impactY, double impactZ, EntityLivingBase caster) {

        if (world.field_72995_K) return true;
        return applyEffect(stack, (tag) -> {
            WitcheryBrewRegistry.INSTANCE.applyToBlock(world, x, y, z, ForgeDirection.getOrientation(side), 1, tag, getModifier(stack, caster));
            world.func_72908_a(impactX, impactY, impactZ, SoundEffect.WATER_SPLASH.toString(), 0.5F, 0.4F / ((float)world.field_73012_v.nextDouble() * 0.4F + 0.8F));
            world.func_72956_a(caster, "witchery:mob.leonard.say", 0.5F, 1.0F + (float)world.field_73012_v.nextDouble() * 0.25F);
        }, (slot, consumer) -> castPseudoLeonard(world, caster, slot, consumer));
    }

    /**
     * Both scales start at 10 and are divided by 10, so an unmodified cast passes 1.0 for strength
     * and duration. If BUFF_POWER modifiers raise powerScale to 15, the brew gets 1.5.
     */
    private static ModifiersEffect getModifier(ItemStack stack, EntityLivingBase caster) {

        double powerScale = 10;
        powerScale = SpellUtils.instance.getModifiedDouble_Add(powerScale, stack, caster, caster, caster.field_70170_p, 0, SpellModifiers.BUFF_POWER);
        double durationScale = 10.0D;
        durationScale = SpellUtils.instance.getModifiedDouble_Add(durationScale, stack, caster, caster, caster.field_70170_p, 0, SpellModifiers.DURATION);
        // Duration is floored before the armor adjustment, so fractional modifier gains are
        // dropped at this step.
        durationScale = SpellUtils.instance.modifyDurationBasedOnArmor(caster, MathHelper.func_76128_c(durationScale));

        // Only player casters contribute a coven size; every other caster passes 0.
        int coven = caster instanceof EntityPlayer ? EntityCovenWitch.getCovenSize((EntityPlayer)caster) : 0;
        EntityPlayer dummy = DummyEntityPlayer.fromEntityLiving(caster);
        return new ModifiersEffect(powerScale/10d, durationScale/10d, false, null, false, coven, dummy);
    }

    /**
     * Metadata length picks the source. Zero bytes means urn slot 0, one byte means that slot
     * number, and anything longer is a serialized inventory. The return value reports whether
     * anything was applied.
     */
    private boolean applyEffect(ItemStack stack, Consumer<NBTTagCompound> applyPotion, BiPredicate<Integer, Consumer<NBTTagCompound>> applyPotionFromUrn) {

        byte[] bytes = PGSpellHelper.getComponentMetadataFromStack(stack, this, 0);
        // An empty result from getPartMetadata, for example when the altar did not supply four
        // stacks, lands here and falls back to slot 0.
        if (bytes.length == 0) return applyPotionFromUrn.test(0, applyPotion);
        // The byte is cast with a sign, so values above 127 become negative slot numbers.
        if (bytes.length == 1) return applyPotionFromUrn.test((int)bytes[0], applyPotion);

        List<ItemStack> potions = potions(PGNBTHelper.convertBytesToNBT(bytes));
        // Decoded metadata with no readable items makes the cast fail instead of applying nothing
        // and succeeding.
        if (potions.isEmpty()) return false;

        for (ItemStack potion : potions) {
            // Stacks without a tag compound carry no brew, so they are skipped.
            if (!potion.func_77942_o()) continue;
            // Each tag is copied before use, so the registry never works on the stack's own
            // compound.
            applyPotion.accept((NBTTagCompound)potion.func_77978_p().func_74737_b());
        }

        return true;
    }

    /**
     * Returns false when the caster has no urn, when the requested slot is above the urn's
     * func_77960_j value, or when that slot is empty. Otherwise it applies a copy of the slot's
     * tag and plays a splash at the caster.
     */
    private static boolean castPseudoLeonard(World world, EntityLivingBase e, int spellSlot, Consumer<NBTTagCompound> applyPotion) {

        ItemStack urnStack = getUrnStack(e);
        if (urnStack == null) return false;
        ItemLeonardsUrn.InventoryLeonardsUrn inv = new ItemLeonardsUrn.InventoryLeonardsUrn(DummyEntityPlayer.fromEntityLiving(e), urnStack);
        // The urn's func_77960_j value caps the usable slot index. For example, an urn with value
        // 1 allows slots 0 and 1 and rejects slot 2.
        if (urnStack.func_77960_j() < spellSlot) return false;
        ItemStack potion = inv.func_70301_a(spellSlot);
        if (potion == null) return false;

        applyPotion.accept((NBTTagCompound)potion.func_77978_p().func_74737_b());
        SoundEffect.WATER_SPLASH.playAtPlayer(world, DummyEntityPlayer.fromEntityLiving(e));
        return true;
    }

    /**
     * Players are searched across their whole inventory, and the returned slot index is
     * bounds-checked before use. Other living entities are checked only in equipment slot 0, which
     * must hold a Leonard's urn.
     */
    private static ItemStack getUrnStack(EntityLivingBase e) {

        ItemStack urnStack;
        if (e instanceof EntityPlayer) {
            EntityPlayer p = (EntityPlayer) e;
            int slot = InvUtil.getSlotContainingItem(p.field_71071_by, Witchery.Items.LEONARDS_URN);
            if (slot < 0 || slot >= p.field_71071_by.func_70302_i_()) return null;
            urnStack = p.field_71071_by.func_70301_a(slot);
        } else {
            urnStack = e.func_71124_b(0);
            if (urnStack == null || urnStack.func_77973_b() != Witchery.Items.LEONARDS_URN) return null;
        }

        return urnStack;
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {

        for (int i = 0; i < 11; ++i) AMParticleFactory.createParticle("symbols", world, x, y, z).randomOffset(0.5, 0.5, 0.5).age(15 + rand.nextInt(5)).scale(0.2f).color(0.2f, 0.2f, 0.2f).color(colorModifier).floatUp(0.5f, -0.01f);
    }

    /**
     * Requires exactly four stacks and treats the fourth as the urn. Any other shape, or a fourth
     * stack that is not an urn, yields an empty array.
     */
    @Override
    public byte[] getPartMetadata(ItemStack[] stacks, TileEntityCraftingAltar altar) {

        if (stacks.length != 4) return new byte[0];
        ItemStack urn = stacks[3];
        if (urn != null && urn.func_77973_b() == Witchery.Items.LEONARDS_URN) {
            if (urn.func_77942_o()) {
                NBTTagCompound inventory = urn.func_77978_p().func_74775_l("Inventory");
                // The "Inventory" compound is serialized only when it contains an "Items" list.
                // Otherwise the urn's func_77960_j value is stored instead.
                if (inventory.func_74764_b("Items")) return PGNBTHelper.convertNBTtoBytes(inventory);
            }
            // For example, an urn with value 2 and no stored items produces {2}, so each later
            // cast pulls slot 2 from the caster's current urn.
            return new byte[] {(byte)urn.func_77960_j()};
        }
        return new byte[0];
    }

    /**
     * Rebuilds ItemStacks from the "Items" list of a decoded compound, dropping entries that do
     * not load.
     */
    private static List<ItemStack> potions(NBTTagCompound tag) {

        // A null tag, or one that has an "Inventory" key, gives an empty list, and applyEffect
        // then fails the cast.
        if (tag == null || tag.func_74764_b("Inventory")) return Collections.emptyList();
        NBTTagList items = tag.func_150295_c("Items", 10);
        List<ItemStack> potions = new ArrayList<>();

        for (int i = 0; i < items.func_74745_c(); ++i) {
            ItemStack temp = ItemStack.func_77949_a(items.func_150305_b(i));
            if (temp != null) potions.add(temp);
        }

        return potions;
    }
}
