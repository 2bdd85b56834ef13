/*
 * Shows a quit-confirmation screen as a two-state machine driven by the owning canvas. In state 0,
 * each Logical call bounces the role sprite sideways and loads one group of images, and after six
 * groups it moves to state 1. Only state 1 reacts to keys and draws. Input toggles now_Select
 * between two rows and then either calls mainCanvas.quit() or asks the canvas for the menu state
 * through state_Next and isChange. Draw lays out a tiled border, a banner and a two-row dialog
 * with a highlight bar, and clean drops every image and the canvas reference.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Quit {
	public MagicHouseCanvas mainCanvas;
	private Image role;

	private Image loading;

	private Image angel;
	private Image soundArrow;
	private Image BG;
	private Image BGdialog;
	private Image BGdown, BGtop, BGright, BGleft;
	private Image imgAskQuit, optK, room, smallWing, wheelBig, wheelSmall;
	private Image imgButton;

	/**
	 * dir is 0 while moving right and 1 while moving left; loadNum counts finished load steps (0
	 * to 6); now_state is 0 while loading and 1 for the dialog; now_Select is the highlighted row,
	 * where 0 is the top row.
	 */
	private int dir, loadNum, moveX, now_state, now_Select;

	/**
	 * Only role and loading are loaded here; the dialog images wait for the frame-by-frame load
	 * steps.
	 */
	public Quit(MagicHouseCanvas HMCanvas) {
		mainCanvas = HMCanvas;

		role = FStatic.loadIMG("role.png");
		loading = FStatic.loadIMG("loading.png");

		dir = 0;
		loadNum = 0;
		// Starting on row 1 means an immediate confirm returns to the menu instead of quitting.
		now_Select = 1;
	}

	public void Logical() {
		switch (now_state) {
		case 0:
			if (dir == 0) {
				// A sixth of the role width is the sprite's extent and an eighteenth is its step,
				// so a width of 180 moves 10 pixels per call and turns once moveX + 30 reaches
				// scrWidth.
				if (moveX + role.getWidth() / 6 < MagicHouseCanvas.scrWidth)
					moveX += role.getWidth() / 18;
				else
					dir = 1;
			} else {
				if (moveX > 0)
					moveX -= role.getWidth() / 18;
				else
					dir = 0;
			}
			// load runs with loadNum 0 through 5, and the seventh call switches to state 1, so
			// Input and Draw only see state 1 after every dialog image is set.
			if (loadNum < 6) {
				load();
				loadNum++;
			} else
				now_state = 1;
			break;
		}
	}

	/**
	 * Keys are ignored in state 0, so no choice can be made before loading ends.
	 */
	public void Input(int key) {

		switch (now_state) {

		case 1:

			switch (key) {

			// up/down and 2/8 toggle between the two options
			case FStatic.K2:
			case FStatic.Kdown:
			case FStatic.K8:
			case FStatic.Kup:
				if (now_Select == 0)
					now_Select = 1;
				else
					now_Select = 0;
				break;

			// back: return to the game
			case FStatic.RIGHT:
			case FStatic.RETURN:
				// Back does nothing while the canvas flag sondFist is true.
				if (!mainCanvas.sondFist) {
					mainCanvas.state_Next = mainCanvas.state_Menu;
					mainCanvas.isChange = true;
				}
				break;

			// confirm the highlighted option
			case FStatic.LEFT:
			case FStatic.Kok:
			case FStatic.K5:
				// Row 0 quits the application; row 1 behaves like the back key.
				if (now_Select == 0)
					mainCanvas.quit();
				else {
					mainCanvas.state_Next = mainCanvas.state_Menu;
					mainCanvas.isChange = true;
				}
				break;
			}
			break;
		}
	}

	/**
	 * Nothing is drawn in state 0.
	 */
	public void Draw(Graphics g) {
		switch (now_state) {

		case 1:
			g.setColor(0x0);
			g.fillRect(0, 0, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

			// Both the top and bottom strips step by BGtop's width, and the side strips step by
			// BGleft's height.
			for (int x = 0; x < MagicHouseCanvas.scrWidth; x += BGtop.getWidth()) {
				g.drawImage(BGtop, x, 0, 0);
				g.drawImage(BGdown, x, MagicHouseCanvas.scrHeight - BGdown.getHeight(), 0);
			}
			for (int y = 0; y < MagicHouseCanvas.scrHeight; y += BGleft.getHeight()) {
				g.drawImage(BGleft, 0, y, 0);
				g.drawImage(BGright, MagicHouseCanvas.scrWidth - BGright.getWidth(), y, 0);
			}
			g.drawImage(room,
					(MagicHouseCanvas.scrWidth - room.getWidth()) / 2, MagicHouseCanvas.scrHeight / 5 - room.getHeight()
							- smallWing.getHeight() / 3 + 2, 0);

			// kuan is the banner width and t lifts it above scrHeight/5. optK is cut into three
			// equal columns: a left cap, a repeated middle and a right cap. With an optK width of
			// 30, the middle loop draws at x = 10 through 100 and the right cap lands at 110,
			// which fills exactly 120 pixels.
			int kuan = 120, t = 4;
			FStatic.drawRegion(g, optK, 0, 0, optK.getWidth() / 3, optK.getHeight(),
					(MagicHouseCanvas.scrWidth - kuan) / 2, MagicHouseCanvas.scrHeight / 5 - t,
					MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			for (int x = optK.getWidth() / 3; x < kuan - optK.getWidth() / 3; x += optK.getWidth() / 3)
				FStatic.drawRegion(g, optK, optK.getWidth() / 3, 0, optK.getWidth() / 3, optK.getHeight(),
						(MagicHouseCanvas.scrWidth - kuan) / 2 + x, MagicHouseCanvas.scrHeight / 5 - t,
						MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, optK, optK.getWidth() * 2 / 3, 0, optK.getWidth() / 3, optK.getHeight(),
					(MagicHouseCanvas.scrWidth + kuan) / 2 - optK.getWidth() / 3, MagicHouseCanvas.scrHeight / 5 - t,
					MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

			// The first third of imgAskQuit is the banner label, centred vertically inside the
			// optK height.
			FStatic.drawRegion(g, imgAskQuit, 0, 0, imgAskQuit.getWidth(), imgAskQuit.getHeight() / 3,
					(MagicHouseCanvas.scrWidth - imgAskQuit.getWidth()) / 2, MagicHouseCanvas.scrHeight / 5 - t
							+ (optK.getHeight() - imgAskQuit.getHeight() / 3) / 2 + 1, MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);

			g.drawImage(smallWing,
					(MagicHouseCanvas.scrWidth - smallWing.getWidth()) / 2, MagicHouseCanvas.scrHeight / 5
							- smallWing.getHeight(), 0);

			// Each half of angel is centred on one end of the banner, because a quarter of the
			// full width is half of one half.
			FStatic.drawRegion(g, angel, 0, 0, angel.getWidth() / 2, angel.getHeight(),
					(MagicHouseCanvas.scrWidth - kuan) / 2 - angel.getWidth() / 4, MagicHouseCanvas.scrHeight / 5 - t
							+ (optK.getHeight() - angel.getHeight()) / 2, MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, angel, angel.getWidth() / 2, 0, angel.getWidth() / 2, angel.getHeight(),
					(MagicHouseCanvas.scrWidth + kuan) / 2 - angel.getWidth() / 4, MagicHouseCanvas.scrHeight / 5 - t
							+ (optK.getHeight() - angel.getHeight()) / 2, MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);

			// kuan is reused as the dialog's inner height: two label rows plus a 15-pixel gap.
			// With an imgAskQuit height of 60, each row is 20 and kuan is 55. The top cap comes
			// from BGdialog's first third, its middle third repeats, and its last third is the
			// bottom cap.
			t = 15;
			kuan = imgAskQuit.getHeight() * 2 / 3 + t;
			FStatic.drawRegion(g, BGdialog, 0, 0, BGdialog.getWidth(), BGdialog.getHeight() / 3,
					(MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2,
					(MagicHouseCanvas.scrHeight - kuan) / 2 - BGdialog.getHeight() / 3 - 3, MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight() / 3, BGdialog.getWidth(),
					BGdialog.getHeight() / 3, (MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2,
					(MagicHouseCanvas.scrHeight - kuan) / 2 - 4, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight() / 3, BGdialog.getWidth(),
					BGdialog.getHeight() / 3, (MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2,
					(MagicHouseCanvas.scrHeight - kuan) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight() / 3, BGdialog.getWidth(),
					BGdialog.getHeight() / 3, (MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2,
					(MagicHouseCanvas.scrHeight - kuan) / 2 + BGdialog.getHeight() / 3,
					MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

			FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight() / 3, BGdialog.getWidth(),
					BGdialog.getHeight() / 3, (MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2,
					(MagicHouseCanvas.scrHeight - kuan) / 2 + kuan - BGdialog.getHeight() / 3,
					MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, BGdialog, 0, 2 * BGdialog.getHeight() / 3, BGdialog.getWidth(),
					BGdialog.getHeight() / 3, (MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2,
					(MagicHouseCanvas.scrHeight - kuan) / 2 + kuan, MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);

			// The row offset is now_Select * (kuan - row height). With kuan 55, row 1 sits 35
			// below the top, which matches the bottom label drawn at (scrHeight + kuan)/2 - 20.
			// The bar extends 2 pixels past the row on each side.
			g.setColor(65, 32, 8);
			g.fillRect((MagicHouseCanvas.scrWidth - BGdialog.getWidth()) / 2, (MagicHouseCanvas.scrHeight - kuan) / 2
					+ now_Select * (kuan - imgAskQuit.getHeight() / 3) - 2, BGdialog.getWidth(),
					imgAskQuit.getHeight() / 3 + 4);

			// The two halves of soundArrow sit 20 pixels outside a width of imgAskQuit.getWidth()/7
			// centred on the screen, at the same height as the highlight.
			FStatic.drawRegion(g, soundArrow, 0, 0, soundArrow.getWidth() / 2, soundArrow.getHeight(),
					(MagicHouseCanvas.scrWidth - imgAskQuit.getWidth() / 7) / 2 - 20 - soundArrow.getWidth() / 2,
					(MagicHouseCanvas.scrHeight - kuan) / 2 + now_Select * (kuan - imgAskQuit.getHeight() / 3)
							+ (imgAskQuit.getHeight() / 3 - soundArrow.getHeight()) / 2, MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, soundArrow, soundArrow.getWidth() / 2, 0, soundArrow.getWidth() / 2,
					soundArrow.getHeight(), (MagicHouseCanvas.scrWidth + imgAskQuit.getWidth() / 7) / 2 + 20,
					(MagicHouseCanvas.scrHeight - kuan) / 2 + now_Select * (kuan - imgAskQuit.getHeight() / 3)
							+ (imgAskQuit.getHeight() / 3 - soundArrow.getHeight()) / 2, MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);

			// The second third of imgAskQuit is the top-row label (row 0, quit), and the third
			// third is the bottom-row label.
			FStatic.drawRegion(g, imgAskQuit, 0, imgAskQuit.getHeight() / 3, imgAskQuit.getWidth(), imgAskQuit.getHeight() / 3,
					(MagicHouseCanvas.scrWidth - imgAskQuit.getWidth()) / 2, (MagicHouseCanvas.scrHeight - kuan) / 2,
					MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, imgAskQuit, 0, imgAskQuit.getHeight() * 2 / 3, imgAskQuit.getWidth(), imgAskQuit.getHeight() / 3,
					(MagicHouseCanvas.scrWidth - imgAskQuit.getWidth()) / 2, (MagicHouseCanvas.scrHeight + kuan) / 2
							- imgAskQuit.getHeight() / 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

			// The first and second thirds of imgButton sit in the bottom-left and bottom-right
			// corners, 6 pixels from the side and 5 from the bottom.
			FStatic.drawRegion(g, imgButton, 0, 0, imgButton.getWidth() / 3, imgButton.getHeight(), 6,
					MagicHouseCanvas.scrHeight - imgButton.getHeight() - 5, MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, imgButton, imgButton.getWidth() / 3, 0, imgButton.getWidth() / 3,
					imgButton.getHeight(), MagicHouseCanvas.scrWidth - imgButton.getWidth() / 3 - 6,
					MagicHouseCanvas.scrHeight - imgButton.getHeight() - 5, MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);

			break;
		}

	}

	// loads the dialog images one group per frame
	private void load() {
		// Each case must set every image that Draw later reads, because Draw uses them unchecked
		// once state 1 begins.
		switch (loadNum) {
		case 0:
			angel = FStatic.loadIMG("angel.png");
			soundArrow = FStatic.loadIMG("sound_arrow.png");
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
			imgAskQuit = FStatic.loadIMG("askquit.png");
			optK = FStatic.loadIMG("optK.png");
			break;

		case 3:
			room = FStatic.loadIMG("room.png");
			smallWing = FStatic.loadIMG("smallWing.png");
			break;

		case 4:
			wheelBig = FStatic.loadIMG("wheelBig.png");
			break;

		case 5:
			wheelSmall = FStatic.loadIMG("wheelSmall.png");
			imgButton = FStatic.loadIMG("buttons.png");
			break;
		}
	}

	/**
	 * In state 1, Input dereferences mainCanvas and Draw dereferences the images, so neither may
	 * run after clean.
	 */
	public void clean() {

		mainCanvas = null;

		loading = null;

		angel = null;
		soundArrow = null;
		BG = null;
		BGdialog = null;
		BGdown = null;
		BGtop = null;
		BGright = null;
		BGleft = null;

		imgAskQuit = null;
		optK = null;
		room = null;
		smallWing = null;
		wheelBig = null;
		wheelSmall = null;
		role = null;
		imgButton = null;
	}

}
