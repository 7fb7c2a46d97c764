/*
 * Plays a 25-bar xylophone with five instrument buttons above it. A clicked bar's column plus 25
 * times the selected instrument forms a note byte, which is sent over the network and also spawned
 * as a note entity thrown from the player's eyes. The selected instrument is the one disabled
 * button, looked up by its ID as a list index. A hit sets a flag so the next frame draws the
 * striking mallet once.
 */
package obdadex.am2playground.guis;

import obdadex.am2playground.entities.EntityItemNote;
import obdadex.am2playground.items.ItemNote;
import obdadex.am2playground.net.PGNetEvent;
import obdadex.am2playground.spell.modifiers.Note;

import am2.texture.ResourceManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

/**
 * Xylophone GUI screen
 */
public class GuiXylophone extends GuiScreen {

	/** A basic music note scale.*/
	private static final String[] NOTES = {
		"F#", "G", "G#", "A", "A#", "B", "C", "C#", "D", "D#",
		"E", "F", "F#", "G", "G#", "A", "A#", "B", "C", "C#",
		"D", "D#", "E", "F", "F#"
	};
	
	private static final int xSize = 220;
	private static final int ySize = 95;
	private boolean mouseDown = false;
	
	/** ID of the active button */
	private int activeButton = 0;
	
	private static final ResourceLocation XYLOPHONE = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("xylophone.png"));
	
	@Override
	public void func_146278_c(int unused) {
		func_146276_q_();
		field_146297_k.field_71446_o.func_110577_a(XYLOPHONE);
		this.func_73729_b(
				(this.field_146294_l - xSize) / 2,
				(this.field_146295_m - ySize) / 2,
				0, 0, xSize, ySize);
	}
	
	@Override
	public void func_73866_w_() {
		
		// All buttons share one width: at least 40, or the widest instrument label plus 6.
		String[] loc = new String[5];
		int w = 40;
		for(int i = 0; i < 5; i++) {
			loc[i] = StatCollector.func_74838_a("am2pg.gui." + Note.getInstrument(i * 25));
			w = Math.max(w, this.field_146289_q.func_78256_a(loc[i]) + 6);
		}
		
		// Button i starts at mid + w*(i-3), so the row spans mid-3w to mid+2w and is centered on
		// screen, 30 pixels above the panel.
		int mid = (this.field_146294_l + w) / 2;
		int up = (this.field_146295_m - 95) / 2 - 30;
		for(int i = 0; i < 5; i++) {
			this.field_146292_n.add(new GuiButton(i, mid + w * (i - 3), up, w, 20, loc[i]));
		}
		
		((GuiButton)(this.field_146292_n.get(activeButton))).field_146124_l = false;
	}
	
	@Override
	protected void func_146284_a(GuiButton b) {
		// Switching re-enables the old instrument's button before disabling the new one, so one
		// selection stays unclickable.
		if(b.field_146127_k == activeButton)
			return;
		((GuiButton)(this.field_146292_n.get(activeButton))).field_146124_l = true;
		activeButton = b.field_146127_k;
		((GuiButton)(this.field_146292_n.get(activeButton))).field_146124_l = false;
	}
	
	@Override
	public void func_73863_a(int mouseX, int mouseY, float f) {
		func_146278_c(0);
		super.func_73863_a(mouseX, mouseY, f);
		
		// height of texts
		int mid = this.field_146295_m / 2 - 6;
		int left = (this.field_146294_l - xSize) / 2 + 14;
		
		// Labels are 8 pixels apart, centered on each bar, with odd indices dropped 10 pixels so
		// neighbours don't overlap.
		for(int i = 0; i < NOTES.length; i++) {
			this.field_146297_k.field_71466_p.func_85187_a(NOTES[i], left + i * 8 - this.field_146289_q.func_78256_a(NOTES[i]) / 2, mid + 10 * (i % 2), ItemNote.getNoteColor(i), true);
		}
		
		GL11.glColor3f(1.0F, 1.0F, 1.0F);
	    field_146297_k.field_71446_o.func_110577_a(XYLOPHONE);
	    
		// The mallet follows the cursor once it is within 10 pixels above the panel; after a hit
		// the striking sprite shows for one frame.
		if(mouseY > (this.field_146295_m - ySize) / 2 - 10) {
			if(mouseDown) {
				this.draw(mouseX, mouseY, 44, 125, 36, 56);
				mouseDown = false;
			}
			else
				this.draw(mouseX + 6, mouseY - 18, 22, 123, 10, 63);
		}
    }
	
	private void draw(int x, int y, int ux, int uy, int vx, int vy) {
		this.func_73729_b(x, y, ux, uy, vx, vy);
	}
	
	@Override
	protected void func_73864_a(int mouseX, int mouseY, int b) {
		// start coordinates
		int low = field_146295_m / 2 - 46;
		int rlow = field_146295_m / 2 + 46;
		int left = (field_146294_l - xSize) / 2 + 10;
		int right = left + xSize - 21;
		
		// The hit area is 92 pixels tall and 199 wide; dividing the x offset by 8 gives a column
		// from 0 to 24.
		if(mouseX >= left && mouseX <= right &&
				mouseY >= low && mouseY <= rlow) {
			
			mouseX -= left;
			mouseX /= 8;
			
			// Bars shorten rightward: column c accepts clicks only from c pixels below the top to
			// c above the bottom. An offset of 20 gives column 2, and with instrument 1 selected,
			// note 27.
			if(mouseY >= low + mouseX && mouseY <= rlow - mouseX) {
				byte note = (byte)(mouseX + 25 * activeButton);
				PGNetEvent.sendXylophone(note);
				mouseDown = true;
				
				EntityPlayer p = Minecraft.func_71410_x().field_71439_g;
				EntityItem e = new EntityItemNote(p.field_70170_p, p.field_70165_t, p.field_70163_u + p.eyeHeight, p.field_70161_v, note);
				// Velocity follows the look direction: horizontal speed 0.25 scaled by the pitch
				// cosine, vertical 0.125.
				e.field_70159_w = -MathHelper.func_76126_a(p.field_70177_z / 180.0F * 3.141593F) * MathHelper.func_76134_b(p.field_70125_A / 180.0F * 3.141593F) * 0.25F;
			    e.field_70181_x = -MathHelper.func_76126_a(p.field_70125_A / 180.0F * 3.141593F) * 0.125F;
			    e.field_70179_y = MathHelper.func_76134_b(p.field_70177_z / 180.0F * 3.141593F) * MathHelper.func_76134_b(p.field_70125_A / 180.0F * 3.141593F) * 0.25F;
			    p.field_70170_p.func_72838_d(e);
				
				return;
			}
		}
		super.func_73864_a(mouseX, mouseY, b);
	}
	
	@Override
	protected void func_146286_b(int mouseX, int mouseY, int b) {
		super.func_146286_b(mouseX, mouseY, b);
		// Plain mouse movement arrives as -1, so only a real release clears the flag.
		if(b != -1)
			mouseDown = false;
	}
	
	@Override
	public boolean func_73868_f() {
		return false;
	}
	
	
}
