/*
 * Runs an about screen in two phases. While now_state is 0, each Logical call loads one batch of
 * images and moves a sprite along a progress bar that Draw renders. Once all six batches are in,
 * now_state becomes 1 and Draw composes the framed background, wheels, dialog box, about image,
 * version text and a button. Logical, Input and Draw all branch on now_state, and Input acts only
 * in phase 1, where it hands the switch to the menu to the canvas through state_Next and isChange.
 * clean drops every image and the canvas reference, so no other method may run after it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class About {
	public MagicHouseCanvas mainCanvas;
	/**
	 * Only role and loading exist after construction; the rest are filled in batch by batch by
	 * load() and must all be present before Draw reaches phase 1.
	 */
	private Image role, loading, BG, BGdialog, BGdown, BGtop, BGright, BGleft,
			about, imgButton, wheelBig, wheelSmall,smallWing,imgVersion;

	/**
	 * dir 0 moves the sprite right and picks frames 0-2, dir 1 moves it left with frames 3-5;
	 * loadNum counts loaded batches from 0 to 6; now_state is 0 while loading and 1 for the about
	 * screen.
	 */
	private int dir, loadNum,moveX, now_state;
	/**
	 * The version text origin is fixed at (90,154) and does not follow the screen size.
	 */
	private int versionX;
	private int versionY;
	public About(MagicHouseCanvas HMCanvas) {
		versionX = 90;
		versionY = 154;
		mainCanvas = HMCanvas;
		role = FStatic.loadIMG("role.png");
		loading = FStatic.loadIMG("loading.png");
		dir = 0;
		loadNum = 0;
	}

	/**
	 * Only phase 0 does work here: one sprite step and one load batch per call, so loading spans
	 * six calls plus one more to switch phase.
	 */
	public void Logical() {
		switch (now_state) {
		case 0:// 加载资源
			if (dir == 0) {
				// A frame is a sixth of the role width and a step is a third of a frame; with a
				// 180-pixel-wide role, frames are 30 wide, steps are 10, and on a 176-wide screen
				// dir flips once moveX + 30 reaches 176.
				if (moveX + role.getWidth() / 6 < MagicHouseCanvas.scrWidth) {
					moveX += role.getWidth() / 18;
				} else {
					dir = 1;
				}
			} else {
				if (moveX > 0) {
					moveX -= role.getWidth() / 18;
				} else {
					dir = 0;
				}
			}
			// load() runs before the increment, so it sees batch numbers 0 to 5; when loadNum is 6
			// the next call switches to phase 1.
			if (loadNum < 6) {
				load();
				loadNum++;
			} else {
				now_state = 1;
					}
		}

	}

	/**
	 * Keys pressed during loading fall through unhandled because only case 1 exists.
	 */
	public void Input(int key) {
		switch (now_state) {
		case 1:
			switch (key) {
			case FStatic.RETURN:
			case FStatic.RIGHT:
				mainCanvas.state_Next = mainCanvas.state_Menu;
				mainCanvas.isChange = true;
				break;
			}
			}
	}

	/**
	 * Both phases are redrawn completely each call, starting from a full-screen fill or tiling, so
	 * nothing from the previous frame is relied on.
	 */
	public void Draw(Graphics g) {
		switch (now_state) {
		case 0: {
			g.setColor(0x000000);
			g.fillRect(0, 0, MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);
			g.setColor(65, 32, 8);

			// The bar grows by a sixth of the screen per loaded batch; on a 240-wide screen
			// loadNum 3 gives 120 pixels, and it is full during the call after the sixth batch.
			g.fillRect(
					0,
					(MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 - 3,
					loadNum * MagicHouseCanvas.scrWidth / 6,
					loading.getHeight() + 6);
			g.drawImage(loading,
					(MagicHouseCanvas.scrWidth - loading.getWidth()) / 2,
					(MagicHouseCanvas.scrHeight - loading.getHeight()) / 2, 0);
			// Only the top row of role (a fifth of its height) is used, drawn just above the bar,
			// with the column chosen by dir and loadNum % 3.
			if (dir == 0) {
				switch (loadNum % 3) {
				case 0:
					FStatic.drawRegion(g, role,
							0 * (role.getWidth() / 6),
							0, role.getWidth() / 6,
							role.getHeight() / 5,
							moveX,
							(MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 - 3
									- role.getHeight() / 5,
							MagicHouseCanvas.scrWidth,
							MagicHouseCanvas.scrHeight);
					break;
				case 1:
					FStatic.drawRegion(g, role,
							1 * (role.getWidth() / 6),
							0, role.getWidth() / 6,
							role.getHeight() / 5,
							moveX,
							(MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 - 3
									- role.getHeight() / 5,
							MagicHouseCanvas.scrWidth,
							MagicHouseCanvas.scrHeight);

					break;
				case 2:
					FStatic.drawRegion(g, role,
							2 * (role.getWidth() / 6),
							0, role.getWidth() / 6,
							role.getHeight() / 5,
							moveX,
							(MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 - 3
									- role.getHeight() / 5,
							MagicHouseCanvas.scrWidth,
							MagicHouseCanvas.	scrHeight);
					break;
				}
			} else {
				switch (loadNum % 3) {
				case 0:
					FStatic.drawRegion(g, role,
							3 * (role.getWidth() / 6),
							0, role.getWidth() / 6,
							role.getHeight() / 5,
							moveX,
							(MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 - 3
									- role.getHeight() / 5,
							MagicHouseCanvas.scrWidth,
							MagicHouseCanvas.scrHeight);
					break;
				case 1:
					FStatic.drawRegion(g, role,
							4 * (role.getWidth() / 6),
							0, role.getWidth() / 6,
							role.getHeight() / 5,
							moveX,
							(MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 - 3
									- role.getHeight() / 5,
							MagicHouseCanvas.scrWidth,
							MagicHouseCanvas.scrHeight);

					break;
				case 2:
					FStatic.drawRegion(g, role,
							5 * (role.getWidth() / 6),
							0, role.getWidth() / 6,
							role.getHeight() / 5,
							moveX,
							(MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 - 3
									- role.getHeight() / 5,
							MagicHouseCanvas.scrWidth,
							MagicHouseCanvas.scrHeight);
					break;
				}
			}
		}
			break;

		case 1: {
			// Tiles BG from the origin; the last row and column may overrun the screen edge.
			for (int y = 0; y < MagicHouseCanvas.scrHeight; y += BG
					.getHeight()) {
				for (int x = 0; x < MagicHouseCanvas.scrWidth; x += BG
						.getWidth())
					g.drawImage(BG, x, y, 0);
			}

			// Borders are drawn after the fill so they sit on top: top and bottom along the width,
			// left and right down the height.
			for (int x = 0; x < MagicHouseCanvas.scrWidth; x += BGtop
					.getWidth()) {
				g.drawImage(BGtop, x, 0, 0);
				g.drawImage(BGdown, x,
						MagicHouseCanvas.scrHeight - BGdown.getHeight(),
						0);
			}
			for (int y = 0; y < MagicHouseCanvas.scrHeight; y += BGleft
					.getHeight()) {
				g.drawImage(BGleft, 0, y, 0);
				g.drawImage(BGright, MagicHouseCanvas.scrWidth
						- BGright.getWidth(), y, 0);
			}

			// Each wheel draw uses the first third of its image; a small, big, small group sits in
			// the top-right corner inside the right border, and a mirrored group sits in the
			// bottom-left above the bottom border.
			FStatic.drawRegion(
					g,
					wheelSmall,
					0,
					0,
					wheelSmall.getWidth() / 3,
					wheelSmall.getHeight(),
					MagicHouseCanvas.scrWidth
							- wheelBig.getWidth()
							/ 3
							- wheelSmall.getWidth()
							/ 3
							- BGright.getWidth()
							,
					BGtop.getHeight(),
					MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(
					g,
					wheelBig,
					0,
					0,
					wheelBig.getWidth() / 3,
					wheelBig.getHeight(),
					MagicHouseCanvas.scrWidth
							- wheelBig.getWidth()
							/ 3
							- BGright.getWidth(),
					BGtop.getHeight(),
					MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(
					g,
					wheelSmall,
					0,
					0,
					wheelSmall.getWidth() / 3,
					wheelSmall.getHeight(),
					MagicHouseCanvas.scrWidth
							- wheelSmall.getWidth()
							/ 3
							- BGright.getWidth(),
					BGtop.getHeight() + wheelBig.getHeight(),
					MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(
					g,
					wheelSmall,
					0,
					0,
					wheelSmall.getWidth() / 3,
					wheelSmall.getHeight(),
					BGleft.getWidth(),
					MagicHouseCanvas.scrHeight - BGdown.getHeight()
							- wheelSmall.getHeight() - wheelBig.getHeight(),
					MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);
			FStatic
					.drawRegion(
							g,
							wheelBig,
							0,
							0,
							wheelBig.getWidth() / 3,
							wheelBig.getHeight(),
							BGleft.getWidth(),
							MagicHouseCanvas.scrHeight - BGdown.getHeight()
									- wheelBig.getHeight(),
							MagicHouseCanvas.scrWidth,
							MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(
					g,
					wheelSmall,
					0,
					0,
					wheelSmall.getWidth() / 3,
					wheelSmall.getHeight(),
					BGleft.getWidth() + wheelBig.getWidth() / 3,
					MagicHouseCanvas.scrHeight - BGdown.getHeight()
							- wheelSmall.getHeight(),
					MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);
			// The dialog's inner height follows the about image's height, so the box grows with
			// that image.
			int kuan = about.getHeight();
			// BGdialog is cut into three equal horizontal bands: the top band goes just above the
			// inner area, the middle band fills it, the bottom band goes just below.
			FStatic.drawRegion(g, BGdialog, 0,
					0, BGdialog
							.getWidth(),
					BGdialog.getHeight() / 3,
					(MagicHouseCanvas.scrWidth - BGdialog
							.getWidth()) / 2,
					(MagicHouseCanvas.scrHeight - kuan) / 2 - BGdialog.getHeight() / 3,
					MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);
			// With kuan 100 and a 30-pixel band, the loop draws the middle band at 0, 30 and 60,
			// and the next call adds one at 70 so the fill ends flush at 100.
			for (int y = 0; y < kuan - BGdialog.getHeight() / 3; y += BGdialog.getHeight() / 3) {
				FStatic
						.drawRegion(
								g,
								BGdialog,
								0,
								BGdialog.getHeight() / 3,
								BGdialog
										.getWidth(),
								BGdialog.getHeight() / 3,
								(MagicHouseCanvas.scrWidth - BGdialog
										.getWidth()) / 2,
								(MagicHouseCanvas.scrHeight - kuan) / 2 + y,
								MagicHouseCanvas.scrWidth,
								MagicHouseCanvas.scrHeight);
			}
			FStatic
					.drawRegion(
							g,
							BGdialog,
							0,
							BGdialog.getHeight() / 3,
							BGdialog
									.getWidth(),
							BGdialog.getHeight() / 3,
							(MagicHouseCanvas.scrWidth - BGdialog
									.getWidth()) / 2,
							(MagicHouseCanvas.scrHeight - kuan) / 2 + kuan
									- BGdialog.getHeight() / 3,
							MagicHouseCanvas.scrWidth,
							MagicHouseCanvas.scrHeight);
			// The bottom band starts exactly at kuan, below the last middle band.
			FStatic
					.drawRegion(
							g,
							BGdialog,
							0,
							2 * BGdialog.getHeight() / 3,
							BGdialog
									.getWidth(),
							BGdialog.getHeight() / 3,
							(MagicHouseCanvas.scrWidth - BGdialog
									.getWidth()) / 2,
							(MagicHouseCanvas.scrHeight - kuan) / 2 + kuan,
							MagicHouseCanvas.scrWidth,
							MagicHouseCanvas.scrHeight);
			// smallWing is centred and placed its own height plus 3 pixels above the top of the
			// inner area.
			g.drawImage(smallWing, (MagicHouseCanvas.scrWidth - smallWing.getWidth()) / 2,
					(MagicHouseCanvas.scrHeight - kuan) / 2 - smallWing.getHeight()-3, 0);
			g.drawImage(about,
					(MagicHouseCanvas.scrWidth - about.getWidth()) / 2,
					(MagicHouseCanvas.scrHeight - about.getHeight()) / 2, 0);
			// The version is rebuilt on every draw and rendered with bitmap glyphs by drawVersion,
			// not with a font.
			StringBuffer sb = new StringBuffer();
			sb.append("v1.0.0");
			drawVersion(g,sb,versionX,versionY);
			// Draws the middle third of the buttons image, 6 pixels from the right edge and 5 from
			// the bottom.
			FStatic.drawRegion(g, imgButton, imgButton.getWidth() / 3, 0, imgButton
					.getWidth() / 3, imgButton.getHeight(), MagicHouseCanvas.scrWidth
					- imgButton.getWidth() / 3 - 6, MagicHouseCanvas.scrHeight
					- imgButton.getHeight() - 5, MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);

		}
			break;
		}
	}

	/**
	 * Splits loading into six batches indexed by loadNum; any other value loads nothing.
	 */
	private void load() {

		switch (loadNum) {
		case 0:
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
			about = FStatic.loadIMG("about.png");
			imgButton = FStatic.loadIMG("buttons.png");
			break;
		case 3:
			smallWing = FStatic.loadIMG("smallWing.png");
			imgVersion = FStatic.loadIMG("version.png");
			break;
		case 4:
			wheelBig = FStatic.loadIMG("wheelBig.png");
			break;
		case 5:
			wheelSmall = FStatic.loadIMG("wheelSmall.png");
			break;
		}

	}

	/**
	 * Releases every image and the canvas reference; after this, Logical, Input and Draw would
	 * dereference null fields.
	 */
	public void clean() {
		loading = null;
		BG = null;
		BGdialog = null;
		BGdown = null;
		BGtop = null;
		BGright = null;
		BGleft = null;
		about = null;
		wheelBig = null;
		wheelSmall = null;
		mainCanvas = null;
		role = null;
		smallWing = null;
		imgButton = null;
		imgVersion = null;
	}

	/**
	 * Each character's position in this string is its glyph cell in imgVersion, which is cut into
	 * as many equal-width cells as the string has characters.
	 */
	static final String k_constant_num = "v.0123456789";
	void drawVersion(Graphics g,StringBuffer sb,int x,int y) {
		for (int i = 0; i < sb.length(); i++) {
			// For "v1.0.0" the indices are 0, 3, 1, 2, 1, 2; each glyph is drawn one cell width to
			// the right of the previous one, and only characters in the string have a glyph.
			int index = k_constant_num.lastIndexOf(sb.charAt(i));
			FStatic.drawRegion(g, imgVersion, index * imgVersion.getWidth() / k_constant_num.length(),
					0, imgVersion.getWidth() / k_constant_num.length(), imgVersion.getHeight(), x + i
					* (imgVersion.getWidth() / k_constant_num.length()), y, MagicHouseCanvas.scrWidth,
					MagicHouseCanvas.scrHeight);
		}
	}

}
