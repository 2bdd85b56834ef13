/*
 * Runs a confirm-and-delete screen for saved records as a three-stage state machine held in
 * now_state. Stage 0 is driven only by Logical: each call moves a sprite offset to and fro and
 * loads one batch of images, and after six batches it moves to stage 1. In stage 1 Input toggles
 * between two rows, and confirming the first row deletes three record stores through
 * mainCanvas.record before moving to stage 2; the other row, or a back key, hands control to the
 * canvas's game-settings state. Stage 2 shows a result message and only accepts back. Draw paints
 * stages 1 and 2, so it relies on every image batch having been loaded first.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RecordClean {

	/**
	 * Shared canvas whose record, isSound, state_Next, isChange and font fields this screen reads
	 * and writes; clean sets it to null.
	 */
	public MagicHouseCanvas mainCanvas;
	/**
	 * 0 while images load, 1 while the choice is shown, 2 after deletion; it starts at 0 as the
	 * int default.
	 */
	private int now_state;
	
	private Image loading, angel, BG, BGdialog, BGdown, BGtop, BGright,
	BGleft, imgClean, optK, room, smallWing, wheelBig, wheelSmall;
	private Image role, imgButton, soundArrow;
	/**
	 * dir is 0 while moveX grows and 1 while it shrinks; loadNum counts finished load batches from
	 * 0 to 6; moveX starts at 0.
	 */
	private int dir, loadNum, moveX;
	/**
	 * Selected row, always 0 or 1; it starts at 0, the row that deletes the records.
	 */
	private int now_Select;
	
	/**
	 * Only role and loading are loaded here; the remaining images arrive one batch per Logical
	 * call in stage 0, so Draw must not reach stage 1 before those calls have run.
	 */
	public RecordClean(MagicHouseCanvas HMCanvas) {
		this.mainCanvas = HMCanvas;

		role = FStatic.loadIMG("role.png");
		loading = FStatic.loadIMG("loading.png");
		
		dir = 0;
		loadNum = 0;
	}
	
	/**
	 * Called once per frame; only stage 0 has work, and stages 1 and 2 are driven entirely by
	 * Input.
	 */
	public void Logical() {
		switch (now_state) {
		case 0:	
			if (dir == 0) {
				// moveX steps by a eighteenth of role's width and turns at the right edge, keeping
				// a sixth of that width on screen. Example: role width 180 and scrWidth 240 give
				// steps of 10, and dir flips once moveX + 30 reaches 240, at moveX 210.
				if (moveX + role.getWidth()/6 < MagicHouseCanvas.scrWidth)
					moveX += role.getWidth() / 18;
				else
					dir = 1;
			}
			else {
				if (moveX > 0)
					moveX -= role.getWidth() / 18;
				else dir = 0;
			}
			// Calls with loadNum 0 to 5 each load one batch, and the seventh call switches to
			// stage 1, so the screen becomes interactive one frame after the last image loads.
			if (loadNum < 6) {
				load();
				loadNum++;
			}
			else {
				now_state = 1;
			}
			break;
		}
	}
	
	/**
	 * Takes a key code; in stage 0 every key is ignored because neither case matches.
	 */
	public void Input(int key) {

		switch (now_state) {
		case 1:				
			switch (key) {
			// confirm keys
			case FStatic.LEFT:
			// LEFT, Kok and the 5 key all act as confirm.
			case FStatic.Kok:
			case Canvas.KEY_NUM5:
				// Each store is deleted only if checkStore reports it present, so a missing store
				// is skipped instead of being deleted; all three checks run regardless of the
				// earlier results.
				if (now_Select == 0) {
					if (mainCanvas.record.checkStore("MHpass"))
						mainCanvas.record.delete("MHpass");
					if (mainCanvas.record.checkStore("mhbc"))
						mainCanvas.record.delete("mhbc");
					if (mainCanvas.record.checkStore("mhbs"))
						mainCanvas.record.delete("mhbs");
					now_state = 2;
				} 
				else {		
					// The second row behaves exactly like the back keys below: sound is turned
					// off, the next state is set to state_GameSet and isChange asks the canvas to
					// make the switch.
					mainCanvas.isSound = false;
					mainCanvas.state_Next = mainCanvas.state_GameSet;
					mainCanvas.isChange = true;
				}
				break;
			// back keys
			case FStatic.RETURN:
			case FStatic.RIGHT:
				mainCanvas.isSound = false;
				mainCanvas.state_Next = mainCanvas.state_GameSet;
				mainCanvas.isChange = true;
				break;
			// up / down keys
			case FStatic.Kup:
			// With only two rows, up and down both just flip now_Select, so moving past either end
			// wraps to the other row.
			case FStatic.Kdown:
			case Canvas.KEY_NUM2:
			case Canvas.KEY_NUM8:
				if (now_Select == 0) {
					now_Select = 1;
				} 
				else {
					now_Select = 0;
				}
				break;
			}
			break;
		// After deletion only RETURN and RIGHT are handled; confirm and arrow keys do nothing in
		// this stage.
		case 2:	
			switch (key) {
			case FStatic.RETURN:
			case FStatic.RIGHT:
				mainCanvas.isSound = false;
				mainCanvas.state_Next = mainCanvas.state_GameSet;
				mainCanvas.isChange = true;
				break;
			}
			break;
		}
	}

	/**
	 * Paints the current stage; stage 0 has no case, so nothing is drawn while images load.
	 */
	public void Draw(Graphics g) {
		
		switch (now_state) {
		case 1:
			// Clears the whole screen to black with a full-screen clip before the border is tiled
			// over it.
			g.setColor(0x0);
			g.setClip(0, 0, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			g.fillRect(0, 0, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
						
			//边框
			for (int x = 0; x < MagicHouseCanvas.scrWidth; x += BGtop.getWidth()) {			
				// Tiles run from x 0 in steps of the tile width, so the last tile may extend past
				// the right edge and be trimmed by the clip.
				g.drawImage(BGtop, x, 0, 0);
				g.drawImage(BGdown, x, MagicHouseCanvas.scrHeight - BGdown.getHeight(), 0);		
			}
			
			for (int y = 0; y < MagicHouseCanvas.scrHeight; y += BGleft.getHeight()) {
				g.drawImage(BGleft, 0, y, 0);
				g.drawImage(BGright, MagicHouseCanvas.scrWidth - BGright.getWidth(), y, 0);
			}
					
			// The room picture sits above the title bar: its bottom lies a third of smallWing's
			// height above scrHeight / 5, plus 2 pixels.
			g.drawImage(room, (MagicHouseCanvas.scrWidth - room.getWidth()) / 2, MagicHouseCanvas.scrHeight / 5 - room.getHeight() - smallWing.getHeight() / 3 + 2, 0);
					
			// kuan is the title bar width and t lifts the bar 4 pixels above scrHeight / 5; for
			// example, with scrHeight 320 the bar top is at y 60.
			int kuan = 120;
			int t = 4;
			// optK is cut into three equal slices: the left cap, a repeatable middle and the right
			// cap. Example: optK width 30 gives slices of 10, middle pieces at x 10 to 100, and
			// the right cap at 110, filling all 120 pixels.
			FStatic.drawRegion(g, optK, 0, 0, optK.getWidth() / 3, optK.getHeight(), (MagicHouseCanvas.scrWidth - kuan) / 2, MagicHouseCanvas.scrHeight / 5 - t, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			for (int x = optK.getWidth() / 3; x < kuan - optK.getWidth() / 3; x += optK.getWidth() / 3) {
				FStatic.drawRegion(g, optK, optK.getWidth() / 3, 0, optK.getWidth() / 3, optK.getHeight(), (MagicHouseCanvas.scrWidth - kuan) / 2 + x, MagicHouseCanvas.scrHeight / 5 - t, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			}
				
			FStatic.drawRegion(g, optK, optK.getWidth() * 2 / 3, 0, optK.getWidth() / 3, optK.getHeight(), (MagicHouseCanvas.scrWidth + kuan) / 2 - optK.getWidth() / 3, MagicHouseCanvas.scrHeight / 5 - t, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			
			// imgClean holds three stacked rows: the title at the top and the two option labels
			// below.
			FStatic.drawRegion(g, imgClean, 0, 0, imgClean.getWidth(), imgClean.getHeight() / 3, (MagicHouseCanvas.scrWidth - imgClean.getWidth()) / 2, MagicHouseCanvas.scrHeight / 5 - t + (optK.getHeight() - imgClean.getHeight() / 3) / 2 + 1, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			
			// smallWing's bottom edge rests on scrHeight / 5, overlapping the title bar.
			g.drawImage(smallWing, (MagicHouseCanvas.scrWidth - smallWing.getWidth()) / 2, MagicHouseCanvas.scrHeight / 5 - smallWing.getHeight(), 0);		
			
			// The two halves of angel straddle the bar's ends, each shifted left by a quarter of
			// angel's width and centred vertically on the bar.
			FStatic.drawRegion(g, angel, 0, 0, angel.getWidth() / 2, angel.getHeight(), (MagicHouseCanvas.scrWidth - kuan) / 2 - angel.getWidth() / 4, MagicHouseCanvas.scrHeight / 5 - t + (optK.getHeight() - angel.getHeight()) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, angel, angel.getWidth() / 2, 0, angel.getWidth() / 2, angel.getHeight(), (MagicHouseCanvas.scrWidth + kuan) / 2 - angel.getWidth() / 4, MagicHouseCanvas.scrHeight / 5 - t + (optK.getHeight() - angel.getHeight()) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

			t = 15;
			// kuan now is the dialog body height: two thirds of imgClean's height plus a 15-pixel
			// gap, which is room for two label rows.
			kuan = imgClean.getHeight() * 2 / 3 + t;
			
			// BGdialog is cut into top, middle and bottom thirds; the middle third is stamped four
			// times, at -4, 0, one third down and kuan minus one third, to cover a body of height
			// kuan, with the caps above and below.
			FStatic.drawRegion(g, BGdialog, 0, 0, BGdialog.getWidth(), BGdialog.getHeight() / 3, (MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2, (MagicHouseCanvas.scrHeight - kuan) / 2 - BGdialog.getHeight() / 3 - 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight() / 3, BGdialog.getWidth(), BGdialog.getHeight() / 3, (MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2, (MagicHouseCanvas.scrHeight - kuan) / 2 - 4, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight() / 3, BGdialog.getWidth(), BGdialog.getHeight() / 3, (MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2, (MagicHouseCanvas.scrHeight - kuan) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight() / 3, BGdialog.getWidth(), BGdialog.getHeight() / 3, (MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2, (MagicHouseCanvas.scrHeight - kuan) / 2 + BGdialog.getHeight() / 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight() / 3, BGdialog.getWidth(), BGdialog.getHeight() / 3, (MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2, (MagicHouseCanvas.scrHeight - kuan) / 2 + kuan - BGdialog.getHeight() / 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, BGdialog, 0, 2 * BGdialog.getHeight() / 3, BGdialog.getWidth(), BGdialog.getHeight() / 3, (MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2, (MagicHouseCanvas.scrHeight - kuan) / 2 + kuan, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			
			g.setColor(65, 32, 8);
			// Row y is the body top plus now_Select * (kuan - row height). Example: imgClean
			// height 60 gives rows of 20 and kuan 55, so row 1 starts 35 below row 0, leaving a
			// 15-pixel gap; the bar extends 2 pixels above and below the row and is drawn before
			// the labels so they appear over it.
			g.fillRect((MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2, (MagicHouseCanvas.scrHeight - kuan) / 2 + now_Select * (kuan - imgClean.getHeight() / 3) - 2, BGdialog.getWidth(), imgClean.getHeight() / 3 + 4);
			
			// The arrows are placed from a seventh of imgClean's width around the centre, plus 20
			// pixels, and centred on the selected row.
			FStatic.drawRegion(g, soundArrow, 0, 0, soundArrow.getWidth() / 2, soundArrow.getHeight(), (MagicHouseCanvas.scrWidth - imgClean.getWidth() / 7) / 2 - 20 - soundArrow.getWidth() / 2, (MagicHouseCanvas.scrHeight - kuan) / 2 + now_Select * (kuan - imgClean.getHeight() / 3) + (imgClean.getHeight() / 3 - soundArrow.getHeight()) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			// Both arrows use the same y as the highlight, centred inside the selected row.
			FStatic.drawRegion(g, soundArrow, soundArrow.getWidth() / 2, 0, soundArrow.getWidth() / 2, soundArrow.getHeight(), (MagicHouseCanvas.scrWidth + imgClean.getWidth() / 7) / 2 + 20, (MagicHouseCanvas.scrHeight - kuan) / 2 + now_Select * (kuan - imgClean.getHeight() / 3) + (imgClean.getHeight() / 3 - soundArrow.getHeight()) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			
			// The second and third rows of imgClean go at the top and bottom of the body; the
			// bottom label's y equals the body top plus kuan minus a row, the same offset the
			// highlight uses for row 1.
			FStatic.drawRegion(g, imgClean, 0, imgClean.getHeight() / 3, imgClean.getWidth(), imgClean.getHeight() / 3, (MagicHouseCanvas.scrWidth - imgClean.getWidth()) / 2, (MagicHouseCanvas.scrHeight - kuan) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);				
			FStatic.drawRegion(g, imgClean, 0, imgClean.getHeight() * 2 / 3, imgClean.getWidth(), imgClean.getHeight() / 3, (MagicHouseCanvas.scrWidth - imgClean.getWidth()) / 2, (MagicHouseCanvas.scrHeight + kuan) / 2 - imgClean.getHeight() / 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
					
			// buttons.png is cut into thirds; the first slice is drawn 6 pixels from the left edge
			// and the second 6 pixels from the right, both 5 pixels above the bottom.
			FStatic.drawRegion(g, imgButton, 0, 0, imgButton.getWidth() / 3, imgButton.getHeight(), 6, MagicHouseCanvas.scrHeight - imgButton.getHeight() - 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);						
			FStatic.drawRegion(g, imgButton, imgButton.getWidth() / 3, 0, imgButton.getWidth() / 3, imgButton.getHeight(), MagicHouseCanvas.scrWidth - imgButton.getWidth() / 3 - 6, MagicHouseCanvas.scrHeight - imgButton.getHeight() - 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

			break;
		// Repeats stage 1's frame, title bar and dialog, then overlays the result text instead of
		// the choice labels.
		case 2:
			g.setColor(0x0);
			g.setClip(0, 0, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			g.fillRect(0, 0, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
						
			//边框
			for (int x = 0; x < MagicHouseCanvas.scrWidth; x += BGtop.getWidth()) {			
				g.drawImage(BGtop, x, 0, 0);
				g.drawImage(BGdown, x, MagicHouseCanvas.scrHeight - BGdown.getHeight(), 0);		
			}
			
			for (int y = 0; y < MagicHouseCanvas.scrHeight; y += BGleft.getHeight()) {
				g.drawImage(BGleft, 0, y, 0);
				g.drawImage(BGright, MagicHouseCanvas.scrWidth - BGright.getWidth(), y, 0);
			}
			
			g.drawImage(room, (MagicHouseCanvas.scrWidth - room.getWidth()) / 2, MagicHouseCanvas.scrHeight / 5 - room.getHeight() - smallWing.getHeight() / 3 + 2, 0);
					
			// kuan and t are declared under case 1 but share the switch block's scope, and jumping
			// to case 2 skips their initialisers, so they must be assigned here before use.
			kuan = 120;
			t = 4;
			FStatic.drawRegion(g, optK, 0, 0, optK.getWidth() / 3, optK.getHeight(), (MagicHouseCanvas.scrWidth - kuan) / 2, MagicHouseCanvas.scrHeight / 5 - t, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			for (int x = optK.getWidth() / 3; x < kuan - optK.getWidth() / 3; x += optK.getWidth() / 3) {
				FStatic.drawRegion(g, optK, optK.getWidth() / 3, 0, optK.getWidth() / 3, optK.getHeight(), (MagicHouseCanvas.scrWidth - kuan) / 2 + x, MagicHouseCanvas.scrHeight / 5 - t, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			}
				
			FStatic.drawRegion(g, optK, optK.getWidth() * 2 / 3, 0, optK.getWidth() / 3, optK.getHeight(), (MagicHouseCanvas.scrWidth + kuan) / 2 - optK.getWidth() / 3, MagicHouseCanvas.scrHeight / 5 - t, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			
			FStatic.drawRegion(g, imgClean, 0, 0, imgClean.getWidth(), imgClean.getHeight() / 3, (MagicHouseCanvas.scrWidth - imgClean.getWidth()) / 2, MagicHouseCanvas.scrHeight / 5 - t + (optK.getHeight() - imgClean.getHeight() / 3) / 2 + 1, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			
			g.drawImage(smallWing, (MagicHouseCanvas.scrWidth - smallWing.getWidth()) / 2, MagicHouseCanvas.scrHeight / 5 - smallWing.getHeight(), 0);		
			
			FStatic.drawRegion(g, angel, 0, 0, angel.getWidth() / 2, angel.getHeight(), (MagicHouseCanvas.scrWidth - kuan) / 2 - angel.getWidth() / 4, MagicHouseCanvas.scrHeight / 5 - t + (optK.getHeight() - angel.getHeight()) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, angel, angel.getWidth() / 2, 0, angel.getWidth() / 2, angel.getHeight(), (MagicHouseCanvas.scrWidth + kuan) / 2 - angel.getWidth() / 4, MagicHouseCanvas.scrHeight / 5 - t + (optK.getHeight() - angel.getHeight()) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

			t = 15;
			kuan = imgClean.getHeight() * 2 / 3 + t;
			
			FStatic.drawRegion(g, BGdialog, 0, 0, BGdialog.getWidth(), BGdialog.getHeight() / 3, (MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2, (MagicHouseCanvas.scrHeight - kuan) / 2 - BGdialog.getHeight() / 3 - 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight() / 3, BGdialog.getWidth(), BGdialog.getHeight() / 3, (MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2, (MagicHouseCanvas.scrHeight - kuan) / 2 - 4, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight() / 3, BGdialog.getWidth(), BGdialog.getHeight() / 3, (MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2, (MagicHouseCanvas.scrHeight - kuan) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight() / 3, BGdialog.getWidth(), BGdialog.getHeight() / 3, (MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2, (MagicHouseCanvas.scrHeight - kuan) / 2 + BGdialog.getHeight() / 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight() / 3, BGdialog.getWidth(), BGdialog.getHeight() / 3, (MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2, (MagicHouseCanvas.scrHeight - kuan) / 2 + kuan - BGdialog.getHeight() / 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, BGdialog, 0, 2 * BGdialog.getHeight() / 3, BGdialog.getWidth(), BGdialog.getHeight() / 3, (MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2, (MagicHouseCanvas.scrHeight - kuan) / 2 + kuan, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			
			FStatic.drawRegion(g, soundArrow, 0, 0, soundArrow.getWidth() / 2, soundArrow.getHeight(), (MagicHouseCanvas.scrWidth - imgClean.getWidth() / 7) / 2 - 20 - soundArrow.getWidth() / 2, (MagicHouseCanvas.scrHeight - kuan) / 2 + now_Select * (kuan - imgClean.getHeight() / 3) + (imgClean.getHeight() / 3 - soundArrow.getHeight()) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, soundArrow, soundArrow.getWidth() / 2, 0, soundArrow.getWidth() / 2, soundArrow.getHeight(), (MagicHouseCanvas.scrWidth + imgClean.getWidth() / 7) / 2 + 20, (MagicHouseCanvas.scrHeight - kuan) / 2 + now_Select * (kuan - imgClean.getHeight() / 3) + (imgClean.getHeight() / 3 - soundArrow.getHeight()) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			
			g.setColor(0x0);
			// A black box over the selected row's area, 24 pixels taller than a label row, so both
			// text lines below sit on a plain background.
			g.fillRect((MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2, (MagicHouseCanvas.scrHeight - kuan) / 2 + now_Select * (kuan - imgClean.getHeight() / 3) - 2, BGdialog.getWidth(), imgClean.getHeight() / 3 + 4 + 20);
			g.setColor(0xeee28b);
			g.setFont(mainCanvas.gameFont);
			String s = "故事模式，挑战模式";
			// Centring multiplies the character count by fontWidth, so it assumes every glyph is
			// fontWidth wide; an anchor of 0 is treated by MIDP as TOP | LEFT.
			g.drawString(s, (MagicHouseCanvas.scrWidth - s.length() * MagicHouseCanvas.fontWidth) / 2
					, (MagicHouseCanvas.scrHeight - kuan) / 2 + now_Select * (kuan - imgClean.getHeight() / 3) - 2
					, 0);
			s = "数据记录删除成功！";
			// The second line is placed fontHeight plus 5 pixels below the first.
			g.drawString(s, (MagicHouseCanvas.scrWidth - s.length() * MagicHouseCanvas.fontWidth) / 2
					, (MagicHouseCanvas.scrHeight - kuan) / 2 + now_Select * (kuan - imgClean.getHeight() / 3) - 2 + MagicHouseCanvas.fontHeight + 5
					, Graphics.TOP | Graphics.LEFT);
			
			// Only the second button slice is drawn, because stage 2 accepts only back keys.
			FStatic.drawRegion(g, imgButton, imgButton.getWidth() / 3, 0, imgButton.getWidth() / 3, imgButton.getHeight(), MagicHouseCanvas.scrWidth - imgButton.getWidth() / 3 - 6, MagicHouseCanvas.scrHeight - imgButton.getHeight() - 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
	
			break;
		}
	}
	
	/**
	 * Loads the batch numbered by loadNum; any value other than 0 to 5 loads nothing, which is why
	 * Logical stops calling it once loadNum reaches 6.
	 */
	private void load() {
		switch (loadNum) {
		case 0:
			angel = FStatic.loadIMG("angel.png");
			
			BG = FStatic.loadIMG("BG.png");
			BGdialog = FStatic.loadIMG("BGdialog.png");
			break;
		case 1:
			BGdown = FStatic.loadIMG("BGdown.png");
			BGtop = FStatic.loadIMG("BGtop.png");
			
			BGright = FStatic.loadIMG("BGright.png");
			BGleft = FStatic.loadIMG("BGleft.png");
			break;
		case 2:
			// isClean.png holds this screen's title and option labels.
			imgClean = FStatic.loadIMG("isClean.png");
			optK = FStatic.loadIMG("optK.png");
			soundArrow = FStatic.loadIMG("sound_arrow.png");
			break;
		case 3:
			room = FStatic.loadIMG("room.png");
			smallWing = FStatic.loadIMG("smallWing.png");
			break;
		case 4:
			wheelBig = FStatic.loadIMG("wheelBig.png");
			imgButton = FStatic.loadIMG("buttons.png");
			break;
		case 5:
			wheelSmall = FStatic.loadIMG("wheelSmall.png");
			break;
		}
	}
	
	/**
	 * Sets every image and the canvas reference to null; Input and Draw dereference these fields,
	 * so the screen cannot be used after this call.
	 */
	public void clean() {
		
		mainCanvas = null;
		loading = null;
		angel = null;
		BG = null;
		BGdialog = null;
		BGdown = null;
		BGtop = null;
		BGright = null;
		BGleft = null;
		imgClean = null;
		optK = null;
		room = null;
		smallWing = null;
		wheelBig = null;
		wheelSmall = null;
		role = null;
		imgButton = null;
		soundArrow = null;
	}
}
