/*
 * Provides a stackable, multi-variant resource item whose metadata indexes Types in the same way
 * for icons, names and creative entries, with extra behaviour for the infinityorb_white variant.
 * That orb can carry NBT: an am2_points int array of blue, green and red skill points, and an
 * am2_skills list of skill ids. The tooltip previews both, and right-clicking grants them and
 * consumes one orb if anything was gained. Both paths do nothing for a player whose magic level is
 * 0.
 */
package obdadex.am2playground.items;

import obdadex.am2playground.utils.helpers.PGLearnHelper;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.enums.SkillPointTypes;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.playerextensions.SkillData;
import am2.spell.SkillManager;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

import org.lwjgl.input.Keyboard;

public class ItemResource extends ItemBase {
    
    @SideOnly(Side.CLIENT)
    private IIcon[] icons;
    
    public ItemResource() {
        super("resource", 64, ItemsCommonProxy.itemTab);
        
        func_77627_a(true);
        func_77656_e(0);
    }
    
    /**
     * Needs at least three entries. Zero counts are skipped and the rest are coloured blue, green
     * and red with a white separator, so {3, 0, 2} becomes §93§f | §c2, and all zeros give an
     * empty string.
     */
    private static String formatPoints(int[] points) {
        StringBuilder sPoints = new StringBuilder();
        if(points[0] != 0) { sPoints.append("\u00A79"); sPoints.append(points[0]); }
        if(points[1] != 0) { if(points[0] != 0) sPoints.append("\u00A7f | "); sPoints.append("\u00A72"); sPoints.append(points[1]); }
        if(points[2] != 0) { if(points[0] != 0 || points[1] != 0) sPoints.append("\u00A7f | "); sPoints.append("\u00A7c"); sPoints.append(points[2]); }
        return sPoints.toString();
    }
    
    @Override
    protected void addText(ItemStack stack, EntityPlayer player, List<String> lines, boolean devMode) {
        if(stack.func_77960_j() != Types.infinityorb_white.ordinal() || ExtendedProperties.For(player).getMagicLevel() == 0) return;
        
        // The details appear only while either shift key is held; otherwise a single hint line is
        // added.
        if(!Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) && !Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)) {
            lines.add(StatCollector.func_74838_a("am2pg.tooltip.orbShift"));
            return;
        }
        
        if(!stack.func_77942_o()) return;
        NBTTagCompound tag = stack.func_77978_p();
        
        if(tag.func_150297_b("am2_points", 11)) {
            int[] points = tag.func_74759_k("am2_points");
            lines.add(String.format(StatCollector.func_74838_a("am2pg.tooltip.skillPoints"), formatPoints(points)));
        }
        
        if(!tag.func_150297_b("am2_skills", 9)) return;
        NBTTagList list = tag.func_150295_c("am2_skills", 3);
        int size = list.func_74745_c();
        
        // At most ten skills are listed, followed by an ending line, so a twelve-entry list shows
        // ten names and the end marker.
        boolean trim = size > 10;
        
        if(trim) size = 10;
        
        for(int i = 0; i < size; i++) {
            // Each entry is read as a string and parsed with Integer.parseInt, so an entry that is
            // not a number throws NumberFormatException.
            lines.add(StatCollector.func_74838_a("am2pg.tooltip.skillOrbSkill") + SkillManager.instance.getDisplayName(SkillManager.instance.getSkill(Integer.parseInt(list.func_150307_f(i)))));
        }
        
        if(trim) lines.add(StatCollector.func_74838_a("am2pg.tooltip.skillOrbSkillEnd"));
    }
    
    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        if(stack.func_77960_j() == Types.infinityorb_white.ordinal()) {
            boolean should = false;
            
            // should records whether the orb did anything, and it decides between consuming one
            // orb and showing a failure message.
            if(ExtendedProperties.For(player).getMagicLevel() > 0 && stack.func_77942_o()) {
                SkillData data = SkillData.For(player);
                NBTTagCompound tag = stack.func_77978_p();
                
                if(tag.func_150297_b("am2_points", 11)) {
                    int[] points = tag.func_74759_k("am2_points");
                    // The points are added to the player's current totals for each colour rather
                    // than replacing them.
                    SkillData.For(player).setSpellPoints(points[0] + data.getSpellPoints(SkillPointTypes.BLUE), points[1] + data.getSpellPoints(SkillPointTypes.GREEN), points[2] + data.getSpellPoints(SkillPointTypes.RED));
                    // Chat messages are sent only when the world is client-side, while the point
                    // and skill changes run on whichever side calls this method.
                    if(player.field_70170_p.field_72995_K) player.func_145747_a(new ChatComponentText(String.format(StatCollector.func_74838_a("am2pg.chatmsg.orbPoints"), formatPoints(points))));
                    should = true;
                }
                
                if(tag.func_150297_b("am2_skills", 9)) {
                    NBTTagList list = tag.func_150295_c("am2_skills", 3);
                    
                    for(int i = 0; i < list.func_74745_c(); i++) {
                        ISkillTreeEntry skill = SkillManager.instance.getSkill(Integer.parseInt(list.func_150307_f(i)));
                        
                        // Only skills for which learnSkill returns true count toward consuming the
                        // orb.
                        if(PGLearnHelper.learnSkill(player, skill)) {
                            should = true;
                            if(player.field_70170_p.field_72995_K) player.func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2pg.chatmsg.orbSkill") + SkillManager.instance.getDisplayName(skill)));
                        }
                    }
                }
            }
            
            if(should) {
                stack.field_77994_a--;
                // When the last orb is used up, the player's currently selected hotbar slot is
                // emptied.
                if(stack.field_77994_a < 1) player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, null);
            }else {
                // Picks one of ten failure keys at random, from am2.tooltip.infOrbFail0 to
                // infOrbFail9.
                if(player.field_70170_p.field_72995_K) player.func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2.tooltip.infOrbFail" + player.field_70170_p.field_73012_v.nextInt(10))));
            }
        }
        
        // Every variant, the orb included, still goes on to the base class's handler.
        return super.func_77659_a(stack, world, player);
    }
    
    @Override
    public boolean hasEffect(ItemStack stack, int pass) {
        return stack.func_77960_j() == Types.infinityorb_white.ordinal() || super.hasEffect(stack, pass);
    }
    
    @Override
    public void func_94581_a(IIconRegister register) {
        this.icons = new IIcon[Types.values().length];
        
        for(Types type : Types.values()) {
            // Texture names are am2pg: followed by the constant's name, with no nugget_ prefix as
            // in ItemNugget.
            icons[type.ordinal()] = register.func_94245_a("am2pg:" + type.name());
        }
    }
    
    @Override
    public IIcon func_77617_a(int type) {
        if(type == 32767) {
            type = 0;
        }
        
        return type >= 0 && type < Types.values().length ? icons[type] : null;
    }
    
    @Override
    public String func_77653_i(ItemStack stack) {
        int type = stack.func_77960_j();
        
        if(type == 32767) {
            type = 0;
        }
        
        return StatCollector.func_74838_a("item." + Types.values()[type].name() + ".name");
    }
    
    
    @Override
    public boolean func_77623_v() {
        return false;
    }
    
    @Override
    protected void addVariantsToCreativeTab(List<ItemStack> list) {
        for(Types type : ItemResource.Types.values()) {
            list.add(new ItemStack(this, 1, type.ordinal()));
        }
    }
    
    /**
     * Ordinals are the stored metadata, so new constants belong at the end; infinityorb_white is
     * 3.
     */
    public enum Types {
        
        voidParadox,
        sunstoneAlloy,
        moonlightHide,
        infinityorb_white;
        
    }
}
