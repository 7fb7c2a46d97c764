/*
 * Implements a spell component that acts on a targeted block in three stages. It may turn a plain
 * soil block into one of nine block states or a special soil, then posts a Forge bonemeal event.
 * After that it either spawns Botania wisp particles, when the world's field_72995_K flag is set,
 * or tries to grow a Botania flower or a bush block above the target. Odds scale with the HEALING
 * modifier against a material-dependent cap. A COLOR modifier steers the block choice, flower
 * color and particle tint, and a byte taken from grass seeds at the altar can fix the converted
 * block.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.api.interfaces.ISpellMetadata;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.blocks.BlocksCommonProxy;
import am2.blocks.tileentities.TileEntityCraftingAltar;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellUtils;
import am2.utility.DummyEntityPlayer;

import cpw.mods.fml.common.eventhandler.Event;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemDye;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.oredict.OreDictionary;

import vazkii.botania.common.Botania;
import vazkii.botania.common.block.ModBlocks;
import vazkii.botania.common.item.ModItems;

public class Fertilize extends AbstractComponent implements ISpellMetadata {
    private static class BlockState {
        final Block block;
        final int meta;

        private BlockState(Block block, int meta) {
            this.block = block;
            this.meta = meta;
        }
    }

    /**
     * Conversion targets, indexed by a random roll or by the byte from getPartMetadata, which is
     * already reduced modulo this length.
     */
    private static final BlockState[] metaToBlockStateMapping = new BlockState[] {
		new BlockState(Blocks.field_150349_c, 0),
		new BlockState(Blocks.field_150346_d, 2),
		new BlockState(Blocks.field_150391_bh, 0),
		new BlockState(ModBlocks.altGrass, 0),
		new BlockState(ModBlocks.altGrass, 1),
		new BlockState(ModBlocks.altGrass, 3),
		new BlockState(ModBlocks.altGrass, 2),
		new BlockState(ModBlocks.altGrass, 4),
		new BlockState(ModBlocks.altGrass, 5)
    };

    /**
     * Maps each dye color to a reversed index: with 16 entries, the color at index 15 maps to 0
     * and the one at index 0 maps to 15. Collectors.toMap throws on duplicate keys, so the colors
     * must be distinct for the class to load.
     */
    private static final Map<Integer, Integer> colorToMetaMapping = IntStream.range(0, ItemDye.field_150922_c.length).boxed()
            .collect(Collectors.toMap(i -> ItemDye.field_150922_c[ItemDye.field_150922_c.length - i - 1], Function.identity()));

    private static final BlockBush[] flowers = new BlockBush[] {
        (BlockBush) Blocks.field_150392_bi,
        Blocks.field_150338_P,
        Blocks.field_150337_Q,
        (BlockBush) Blocks.field_150388_bm,
        BlocksCommonProxy.cerublossom,
        BlocksCommonProxy.desertNova,
        BlocksCommonProxy.wakebloom,
        BlocksCommonProxy.aum,
        BlocksCommonProxy.tarmaRoot
    };

    private static final int[] flowerIndexes = IntStream.rangeClosed(0, flowers.length - 1).toArray();

    public Fertilize(int id) {
        super("Fertilize", id, 54.66f, 0.06f, EnumSet.of(Affinity.NATURE, Affinity.ARCANE), new ItemStack(ItemsCommonProxy.rune, 1, 6), new ItemStack(ModItems.rune, 1, 4), new ItemStack(ItemsCommonProxy.essence, 1, 5), new ItemStack(ItemsCommonProxy.itemOre, 1, 3), ModItems.fertilizer, new ItemStack(ModItems.grassSeeds, 1, OreDictionary.WILDCARD_VALUE));
    }

    @Override
    public boolean applyEffectBlock(ItemStack stack, World world, int x, int y, int z, int face, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
    	// Read before any conversion, so the bonemeal event below reports the original block even
    	// if it was replaced.
    	Block block = world.func_147439_a(x, y, z);

		// Player casters must pass both permission checks, for the target and for the block above
		// it, since either may change.
		if(caster instanceof EntityPlayer) {
			EntityPlayer p = (EntityPlayer)caster;
			if(!world.func_72962_a(p, x, y, z) || !p.func_82247_a(x, y, z, face, stack)) {
				return false;
			}
			if(!world.func_72962_a(p, x, y + 1, z) || !p.func_82247_a(x, y + 1, z, face, stack)) {
				return false;
			}
		}

		// caps is the denominator for every roll below; e.g. if caps becomes 150, the base odds of
		// 22/caps fall from 22% to about 14.7%.
		int caps = 100;
		Material material = block.func_149688_o();
		if(material == Material.field_151595_p) {
            caps = caps * 3 / 2;
        } else if(material == Material.field_151576_e || material == Material.field_151586_h || material == Material.field_151587_i) {
            caps *= 2;
        }

		int meta = world.func_72805_g(x, y, z);
		int heal = SpellUtils.instance.getModifiedInt_Add(0, stack, caster, caster, world, 0, SpellModifiers.HEALING);
		int color = -1;
		if(SpellUtils.instance.modifierIsPresent(SpellModifiers.COLOR, stack, 0)) {
			color = PGSpellHelper.getColorFromModifier(stack);
		}

		if(!world.field_72995_K && (block == Blocks.field_150346_d || block == Blocks.field_150349_c) && meta == 0 && world.func_147439_a(x, y + 1, z).getLightOpacity(world, x, y, z) <= 1) {
			if(color == 0xB8B686) {
				world.func_147465_d(x, y, z, ModBlocks.enchantedSoil, 0, 3);
			} else if(heal > caps - 22 || world.field_73012_v.nextInt(caps) < 22 + heal){
				int metadata = world.field_73012_v.nextInt(metaToBlockStateMapping.length);
				// A single stored byte overrides the random index unless that one color is
				// present; an empty array keeps the random pick.
				if(color != 0x87586A) {
					byte[] m = PGSpellHelper.getComponentMetadataFromStack(stack, this, 0);
					if(m.length == 1) {
						metadata = m[0];
					}
				}
				BlockState state = metaToBlockStateMapping[metadata];
				world.func_147465_d(x, y, z, state.block, state.meta, 3); 
			}
		}

		// A cancelled event returns false, and an ALLOW result returns true at once, skipping the
		// particles and growth below.
		BonemealEvent e = new BonemealEvent(DummyEntityPlayer.fromEntityLiving(caster), world, block, x, y, z);
		if(MinecraftForge.EVENT_BUS.post(e)) return false;
		if(e.getResult() == Event.Result.ALLOW) return true;

		if(world.field_72995_K) {
			for(int i = 0; i < 10; i++) {
				float r, g, b;
				switch(color) {
					case -1: {
						r = world.field_73012_v.nextFloat() * 0.5f;
						g = world.field_73012_v.nextFloat() * 0.4f + 0.6f;
						b = world.field_73012_v.nextFloat() * 0.5f;
						break;
					}
					case 0xB8B686: {
						boolean yellow = i > 4;
						r = yellow ? 1.0f : 0;
						g = yellow ? 0.8431f : 0.3412f;
						b = yellow ? 0 : 0.7177f;
						break;
					}
					case 0x87586A: {
						r = world.field_73012_v.nextFloat();
						g = world.field_73012_v.nextFloat();
						b = world.field_73012_v.nextFloat();
						break;
					}
					default: {
						// Any other color is split into 0..1 channels with up to ±0.1 jitter; e.g.
						// 0xFF8000 gives r≈1.0, g≈0.5, b≈0.0.
						r = ((color >> 16) & 0xFF) / 255.0f + 0.2f * world.field_73012_v.nextFloat() - 0.1f;
						g = ((color >> 8) & 0xFF) / 255.0f + 0.2f * world.field_73012_v.nextFloat() - 0.1f;
						b = (color & 0xFF) / 255.0f + 0.2f * world.field_73012_v.nextFloat() - 0.1f;
					}
				}
				Botania.proxy.wispFX(world, x + world.field_73012_v.nextDouble(), y + 1 + world.field_73012_v.nextDouble() * 0.2, z + world.field_73012_v.nextDouble(), r, g, b, 0.1f + (float) world.field_73012_v.nextDouble() * 0.15f, -(float) world.field_73012_v.nextDouble() * 0.1f - 0.05f);
			}
		} else if(world.func_147437_c(x, y + 1, z) && !(world.field_73011_w.field_76576_e && y >= 255)) {
			// Flower odds are capped at half of caps; e.g. caps 100 with heal 40 gives min(62,
			// 50), so a 50% chance.
			if (world.field_73012_v.nextInt(caps) < Math.min(22 + heal, caps / 2) && ModBlocks.flower.func_149718_j(world, x, y + 1, z)) {
				if (!world.field_72995_K) {
					int flowerMeta = -1;
					if(color != -1) {
						List<Integer> metas = PGSpellHelper.getColorsFromModifier(stack);
						// One color from the modifier is drawn at random; a color that is not a
						// dye color maps to -1, so a random meta from 0 to 15 is placed.
						flowerMeta = getFlowerMetaFromColor(metas.get(world.field_73012_v.nextInt(metas.size())));
					}
					world.func_147465_d(x, y + 1, z, ModBlocks.flower, flowerMeta == -1 ? world.field_73012_v.nextInt(16) : flowerMeta, 3);
				}
				return true;
			} else if ((heal > caps - 11 || world.field_73012_v.nextInt(caps) < 11 + heal)) {

			    // Randomly shuffle the flowers before choosing
                int[] local = new int[flowerIndexes.length];
			    System.arraycopy(flowerIndexes, 0, local, 0, flowerIndexes.length);
			    // This Fisher-Yates shuffle tests each element as soon as it is fixed at position
			    // i, so the first bush that accepts the spot is placed without finishing the
			    // shuffle. If none accepts, control falls through to return true.
			    for (int i = local.length - 1; i >= 0; i--) {
			        int j = world.field_73012_v.nextInt(i + 1);
                    int temp = local[i];
                    local[i] = local[j];
                    local[j] = temp;

                    if (flowers[local[i]].func_149718_j(world, x, y + 1, z)) {
                        if (!world.field_72995_K) {
                            world.func_147465_d(x, y + 1, z, flowers[local[i]], 0, 3);
                        }
                        return true;
                    }
                }
			}
		}
		return true;
    }

    @Override
	public byte[] getPartMetadata(ItemStack[] stacks, TileEntityCraftingAltar altar) {
		for(ItemStack stack : stacks) {
			if(stack == null || stack.func_77973_b() != ModItems.grassSeeds) continue;
			// Only the first grass-seed stack counts; its damage modulo 9 becomes the single byte,
			// e.g. damage 11 gives 2.
			return new byte[] { (byte) (stack.func_77960_j() % metaToBlockStateMapping.length) };
		}
		return new byte[0];
	}

    private static int getFlowerMetaFromColor(int color) {
        if (colorToMetaMapping.containsKey(color)) return colorToMetaMapping.get(color);
        return -1;
    }
}
