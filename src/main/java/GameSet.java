/*
 * Runs a sound-settings screen in two phases: a loading phase, then an interactive panel where the
 * player turns sound on or off and sets its volume. Logical, Input and Draw each branch on
 * now_state and are meant to be called repeatedly by MagicHouseCanvas. In state 0, each Logical
 * call loads one batch of images through load() while a sprite walks across a progress bar. After
 * six batches, Logical switches to state 1, which is the only state Input reacts to and the only
 * one that uses the later images. Input changes the shared flags and the static volume on
 * mainCanvas and requests the next canvas state; it does not draw or switch screens itself.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameSet {
	/**
	 * Shared canvas whose sound flags, state_Next and isChange flag Input writes; clean() drops
	 * this reference.
	 */
	public MagicHouseCanvas mainCanvas;// 主类

	private Image role;// 角色,加载时显示

	private Image loading;// 加载图片

	private Image angel;

	private Image soundArrow;

	private Image BG;// 背景

	private Image BGdialog;// 背景

	private Image BGdown;// 背景

	private Image BGtop;// 背景

	private Image BGright;// 背景

	private Image BGleft;// 背景

	private Image imgGameSet;// 文字

	private Image optK;// 标题框

	private Image room;// 背景

	private Image smallWing;// 背景

	private Image wheelBig;// 背景

	private Image wheelSmall;// 背景

	/** 游戏按钮 */
	private Image imgButton;

	private Image kuangUnSelect;// 背景

	private Image kuangSelect;// 背景

	private Image imgDarkArrow;// 三角形

	private Image imgSoundBar;// 声音条

	private Image imgSoundArrow;// 箭头

	private Image imgOptionFont;// 选项字体

	public Image gameFrame;// 边框

	public Image pauseFrame;// 边框

	public Image pauseLeft;

	/**
	 * Walking direction of the loading sprite: 0 moves right and uses frames 0 to 2; 1 moves left
	 * and uses frames 3 to 5.
	 */
	private int dir;// 爬动时的方向

	/**
	 * Number of image batches already loaded, from 0 to 6; it also sets the progress bar length
	 * and picks the sprite frame.
	 */
	private int loadNum;// 当前加载第几部分

	/**
	 * Left x of the walking sprite. It starts at the int default 0 and moves by a third of a
	 * sprite frame per tick.
	 */
	private int moveX;// 当前加载的x坐标位置

	/**
	 * Screen phase: 0 is loading and 1 is the settings panel. Cases 2 and 3 do nothing in every
	 * method, and Input ignores every state except 1.
	 */
	private int now_state;// 当前游戏状态

	/**
	 * Option index toggled by up/down keys; only 0 and 1 occur. In Input, 1 turns sound off and
	 * requests state_Clear.
	 */
	private int now_Select;// 0为选择有声，1为选择无声

	private int frameH = 110;// 边框高度

	private int frameY = 80;

	private int buttonWidth = 100;// 游戏按钮框宽度

	private int buttonHeight = 16;// 游戏按钮框高度

	/**
	 * Height of the highlighted box when the sound option (0) is selected, so that it encloses the
	 * volume row.
	 */
	private int largeButtonHeight = 50;// 游戏按钮框大高度

	private int buttonY = 130;// 游戏按钮框y坐标

	/**
	 * Vertical distance from buttonY to the second option's box; half of it is the offset of the
	 * first option's text, arrows and volume row.
	 */
	private int buttonSpace = 55;// 游戏按钮框间距

	private int soundSpace = 1;// 游戏音量条间距

	private int arrowXSpace = 2;// 光标x间距

	private int arrowYSpace = 1;// 光标y间距

	/**
	 * Left edge of the volume row. Arrows sit arrowXSpace outside it, and slot i is drawn at
	 * volumeX + (i + 1) * (soundSpace + slot width).
	 */
	private int volumeX = 115;// 音量条x坐标

	private int volumeY = 143;// 音量条y坐标

	private int volumeW = 41;// 音量条宽度

	/**
	 * Loads only the two images that state 0 draws; everything used by state 1 arrives later
	 * through load(). now_state is left at 0, so a new instance always starts in the loading
	 * phase.
	 */
	public GameSet(MagicHouseCanvas HMCanvas) {
		mainCanvas = HMCanvas;
		role = FStatic.loadIMG("role.png");
		loading = FStatic.loadIMG("loading.png");
		dir = 0;
		loadNum = 0;
		now_Select = 0;
	}

	/**
	 * Must run before Draw reaches state 1: Draw in state 1 dereferences images that exist only
	 * after all six load() batches. The extra tick after the sixth batch means Draw shows a full
	 * bar (loadNum == 6) at least once before the switch.
	 */
	public void Logical() {
		switch (now_state) {
		case 0:
			if (dir == 0) {
				// The sprite frame is role.getWidth()/6 wide and each step is a third of that, so
				// the sprite turns back before its right edge would pass the screen. Example: a
				// 180 px sheet gives a 30 px frame and 10 px steps, and on a 240 px screen it
				// reverses once moveX + 30 reaches 240.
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
			// Exactly one batch per tick, six in total (cases 0 to 5 of load). Incrementing after
			// load() keeps the switch value in step with the batch just loaded.
			if (loadNum < 6) {
				load();
				loadNum++;
			} else {
				// Reached on the seventh tick, once loadNum is 6, so every field drawn in state 1
				// has been assigned.
				now_state = 1;
			}
			break;

		case 1:

			break;

		case 2:

			break;

		case 3:

			break;
		}
	}

	/**
	 * Only state 1 reacts to keys, so presses during loading are dropped. Keys not listed in the
	 * inner switch are ignored.
	 */
	public void Input(int key) {
		switch (now_state) {
		case 0:

			break;

		case 1:
			switch (key) {
			// 右软键
			case FStatic.RETURN:
			case FStatic.RIGHT:
				// Leaving with the right soft key keeps sound on when volume is above 0. At volume
				// 0 it falls back to mainCanvas.sound_clear_control instead of forcing sound on.
				if (MagicHouseCanvas.volume > 0) {
					mainCanvas.isSound = true;
				} else {
					mainCanvas.isSound = mainCanvas.sound_clear_control;
				}
				mainCanvas.sondChange = false;
				mainCanvas.state_Next = mainCanvas.state_Menu;
				// sound.isPlay is always set to the opposite of isSound here, and again in the
				// confirm branch.
				if (mainCanvas.isSound) {
					sound.isPlay = false;
				} else {
					sound.isPlay = true;
				}
				mainCanvas.isChange = true;
				break;
			// 左软键、确定键
			case FStatic.LEFT:
			// Confirm acts on the highlighted option: 0 keeps the volume rule of the soft key and
			// goes to state_Menu, while 1 forces sound off and goes to state_Clear.
			case FStatic.Kok:
			case Canvas.KEY_NUM5:
				mainCanvas.sondChange = false;
				if (now_Select == 0) {
					if (MagicHouseCanvas.volume > 0) {
						mainCanvas.isSound = true;
					} else {
						mainCanvas.isSound = mainCanvas.sound_clear_control;
					}

					mainCanvas.state_Next = mainCanvas.state_Menu;
					mainCanvas.isChange = true;
				} else {
					// The mute option does not reset MagicHouseCanvas.volume; only isSound is
					// cleared.
					mainCanvas.isSound = false;
					mainCanvas.state_Next = mainCanvas.state_Clear;
				}
				if (mainCanvas.isSound) {
					sound.isPlay = false;
				} else {
					sound.isPlay = true;
				}
				mainCanvas.isChange = true;
				break;

			// 右键：加大音量
			case FStatic.Kright:
				// Volume changes only while the sound option is highlighted. Raising it also turns
				// sound on and sets sondChange, and isChange is cleared so no screen change is
				// requested.
				if (now_Select == 0) {
					mainCanvas.isSound = true;
					mainCanvas.isChange = false;
					sound.isPlay = false;
					MagicHouseCanvas.volume++;
					mainCanvas.sondChange = true;
					// Volume is clamped to 0..5, which matches the five slots Draw shows. Example:
					// at 5 a right press makes it 6 and it is reset to 5.
					if (MagicHouseCanvas.volume > 5) {
						MagicHouseCanvas.volume = 5;
					}
				}
				break;
			// 左键：减小音量
			case FStatic.Kleft:
				if (now_Select == 0) {
					MagicHouseCanvas.volume--;
					mainCanvas.sondChange = true;
					mainCanvas.isChange = false;
					sound.isPlay = false;
					// Reaching 0 also turns sound off. Going from 1 to 0 mutes, and a further
					// press leaves it at 0 rather than going negative.
					if (MagicHouseCanvas.volume <= 0) {
						MagicHouseCanvas.volume = 0;
						mainCanvas.isSound = false;
					}
				}
				break;
			// 上下键：切换选项
			case FStatic.Kdown:
			case FStatic.Kup:
			case Canvas.KEY_NUM2:
			case Canvas.KEY_NUM8:
				// With only two options, up and down both flip the index, so either key wraps from
				// one option to the other.
				if (now_Select == 0) {
					now_Select = 1;
				} else {
					now_Select = 0;
				}
				break;
			}
			break;
		}
	}

	/**
	 * In state 0 this uses only role and loading. In state 1 it needs every image from load(), and
	 * later draws cover earlier ones, so the order of the blocks sets what ends up on top.
	 */
	public void Draw(Graphics g) {
		switch (now_state) {
		case 0:
			g.setColor(0);
			g.fillRect(0, 0, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			g.setColor(65, 32, 8);
			// The progress bar grows in sixths of the screen width and is 3 px taller than the
			// loading image above and below. Example: on a 240 px screen with loadNum 3 it is 3 *
			// 240 / 6 = 120 px wide.
			g.fillRect(0, (MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 - 3, loadNum * MagicHouseCanvas.scrWidth / 6, loading.getHeight() + 6);
			g.drawImage(loading, (MagicHouseCanvas.scrWidth - loading.getWidth()) / 2, (MagicHouseCanvas.scrHeight - loading.getHeight()) / 2, 0);
			if (dir == 0) {// 从左到右
				// 加载头像动画
				switch (loadNum % 3) {
				// The role sheet is read as 6 columns by 5 rows and only the top row is used. The
				// frame is loadNum % 3, plus 3 when walking left, and the sprite stands on top of
				// the bar because its y is the bar top minus one frame height.
				case 0:
					FStatic.drawRegion(g, role, 0 * (role.getWidth() / 6), 0, role.getWidth() / 6, role.getHeight() / 5, moveX, (MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 - 3 - role.getHeight() / 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
					break;

				case 1:
					FStatic.drawRegion(g, role, 1 * (role.getWidth() / 6), 0, role.getWidth() / 6, role.getHeight() / 5, moveX, (MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 - 3 - role.getHeight() / 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
					break;

				case 2:
					FStatic.drawRegion(g, role, 2 * (role.getWidth() / 6), 0, role.getWidth() / 6, role.getHeight() / 5, moveX, (MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 - 3 - role.getHeight() / 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
					break;
				}
			} else {// 从右到左
				switch (loadNum % 3) {// 加载头像动画
				case 0:
					FStatic.drawRegion(g, role, 3 * (role.getWidth() / 6), 0, role.getWidth() / 6, role.getHeight() / 5, moveX, (MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 - 3 - role.getHeight() / 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
					break;

				case 1:
					FStatic.drawRegion(g, role, 4 * (role.getWidth() / 6), 0, role.getWidth() / 6, role.getHeight() / 5, moveX, (MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 - 3 - role.getHeight() / 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
					break;

				case 2:
					FStatic.drawRegion(g, role, 5 * (role.getWidth() / 6), 0, role.getWidth() / 6, role.getHeight() / 5, moveX, (MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 - 3 - role.getHeight() / 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
					break;
				}
			}
			break;

		case 1:
			// Tiles BG from the origin until it covers the screen; the last tiles may run past the
			// right and bottom edges.
			for (int i = 0; i < MagicHouseCanvas.scrHeight; i += BG.getHeight()) {
				for (int j = 0; j < MagicHouseCanvas.scrWidth; j += BG.getWidth()) {
					g.drawImage(BG, j, i, 0);
				}
			}
			
			// The top and bottom strips are tiled across the width and the left and right strips
			// down the height. They are drawn after the fill so they overlay its edges.
			for (int i = 0; i < MagicHouseCanvas.scrWidth; i += BGtop.getWidth()) {
				g.drawImage(BGtop, i, 0, 0);
				g.drawImage(BGdown, i, MagicHouseCanvas.scrHeight - BGdown.getHeight(), 0);
			}
			for (int i = 0; i < MagicHouseCanvas.scrHeight; i += BGleft.getHeight()) {
				g.drawImage(BGleft, 0, i, 0);
				g.drawImage(BGright, MagicHouseCanvas.scrWidth - BGright.getWidth(), i, 0);
			}

			// The wheel images are strips of three frames and only the first frame is drawn. In
			// the top-right corner, two small wheels flank the big one, placed from its width and
			// the top strip's height.
			FStatic.drawRegion(g, wheelSmall, 0, 0, wheelSmall.getWidth() / 3, wheelSmall.getHeight(), MagicHouseCanvas.scrWidth - wheelBig.getWidth() / 3 - wheelSmall.getWidth() / 3 - BGright.getWidth(), BGtop.getHeight(), MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, wheelBig, 0, 0, wheelBig.getWidth() / 3, wheelBig.getHeight(), MagicHouseCanvas.scrWidth - wheelBig.getWidth() / 3 - BGright.getWidth(), BGtop.getHeight(), MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, wheelSmall, 0, 0, wheelSmall.getWidth() / 3, wheelSmall.getHeight(), MagicHouseCanvas.scrWidth - wheelSmall.getWidth() / 3 - BGright.getWidth(), BGtop.getHeight() + wheelBig.getHeight(), MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

			// A mirrored cluster sits in the bottom-left corner, stacked up from the bottom strip.
			FStatic.drawRegion(g, wheelSmall, 0, 0, wheelSmall.getWidth() / 3, wheelSmall.getHeight(), BGleft.getWidth(), MagicHouseCanvas.scrHeight - BGdown.getHeight() - wheelSmall.getHeight() - wheelBig.getHeight(), MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, wheelBig, 0, 0, wheelBig.getWidth() / 3, wheelBig.getHeight(), BGleft.getWidth(), MagicHouseCanvas.scrHeight - BGdown.getHeight() - wheelBig.getHeight(), MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, wheelSmall, 0, 0, wheelSmall.getWidth() / 3, wheelSmall.getHeight(), BGleft.getWidth() + wheelBig.getWidth() / 3, MagicHouseCanvas.scrHeight - BGdown.getHeight() - wheelSmall.getHeight(), MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			
			// 习题室
			g.drawImage(room, (MagicHouseCanvas.scrWidth - room.getWidth()) / 2, MagicHouseCanvas.scrHeight / 5 - room.getHeight() - smallWing.getHeight() / 3 + 2, 0);
			// Width of the title bar and how far it is raised above one fifth of the screen
			// height; the title text and both angels are positioned from these two values.
			int kuan = 120;
			int t = 4;
			// The title bar is a three-slice of optK: left cap, middle third repeated, right cap.
			// Example: a 30 px optK gives 10 px slices, and kuan 120 draws middles at offsets 10
			// to 100 before the cap at 110.
			FStatic.drawRegion(g, optK, 0, 0, optK.getWidth() / 3, optK.getHeight(), (MagicHouseCanvas.scrWidth - kuan) / 2, MagicHouseCanvas.scrHeight / 5 - t, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			for (int i = optK.getWidth() / 3; i < kuan - optK.getWidth() / 3; i += optK.getWidth() / 3) {
				FStatic.drawRegion(g, optK, optK.getWidth() / 3, 0, optK.getWidth() / 3, optK.getHeight(), (MagicHouseCanvas.scrWidth - kuan) / 2 + i, MagicHouseCanvas.scrHeight / 5 - t, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			}
			FStatic.drawRegion(g, optK, optK.getWidth() * 2 / 3, 0, optK.getWidth() / 3, optK.getHeight(), (MagicHouseCanvas.scrWidth+kuan) / 2 - optK.getWidth() / 3, MagicHouseCanvas.scrHeight / 5 - t, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, imgGameSet, 0, 0, imgGameSet.getWidth(), imgGameSet.getHeight(), (MagicHouseCanvas.scrWidth - imgGameSet.getWidth()) / 2, MagicHouseCanvas.scrHeight / 5 - t + (optK.getHeight() - imgGameSet.getHeight()) / 2+1, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			g.drawImage(smallWing, (MagicHouseCanvas.scrWidth - smallWing.getWidth()) / 2, MagicHouseCanvas.scrHeight / 5 - smallWing.getHeight(), 0);
			
			// The angel image holds two halves, left then right. Each half is centred on one end
			// of the title bar, offset by a quarter of the full image width.
			FStatic.drawRegion(g, angel, 0, 0, angel.getWidth() / 2, angel.getHeight(), (MagicHouseCanvas.scrWidth - kuan) / 2 - angel.getWidth() / 4, MagicHouseCanvas.scrHeight / 5 - t + (optK.getHeight() - angel.getHeight()) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, angel, angel.getWidth() / 2, 0, angel.getWidth() / 2, angel.getHeight(), (MagicHouseCanvas.scrWidth + kuan) / 2 - angel.getWidth() / 4, MagicHouseCanvas.scrHeight / 5 - t + (optK.getHeight() - angel.getHeight()) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			 
			// waiGao is the outer dialog height. liGao and liKuan are its inner height and width
			// once the gameFrame border (one third of the frame image on each side) and a 2 px
			// margin are removed.
			int waiGao=160;
			int liGao=waiGao-2*gameFrame.getHeight() / 3-2;
			int liKuan = MagicHouseCanvas.scrWidth - BGleft.getWidth() - BGright.getWidth() - 2 * gameFrame.getWidth() / 3-2;
			// 对话框框
			int kuanY = 90;
			// gameFrame is a 3x3 sheet. Edge tiles go first and stop one tile short of the far
			// edge, then the four corners are drawn over the ends so each corner sits on top.
			for (int i = 0; i < MagicHouseCanvas.scrWidth - BGleft.getWidth() - BGright.getWidth() - gameFrame.getWidth() / 3; i += gameFrame.getWidth() / 3) {
				FStatic.drawRegion(g, gameFrame, gameFrame.getWidth() / 3, 0, gameFrame.getWidth() / 3, gameFrame.getHeight() / 3, BGleft.getWidth() + i, kuanY, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				FStatic.drawRegion(g, gameFrame, gameFrame.getWidth() / 3, 2 * gameFrame.getHeight() / 3, gameFrame.getWidth() / 3, gameFrame.getHeight() / 3, BGleft.getWidth() + i, kuanY + waiGao  - gameFrame.getHeight() / 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

			}
			for (int i = 0; i < waiGao - gameFrame.getHeight() / 3; i += gameFrame.getHeight() / 3) {
				FStatic.drawRegion(g, gameFrame, 0, gameFrame.getHeight() / 3, gameFrame.getWidth() / 3, gameFrame.getHeight() / 3, BGleft.getWidth(), kuanY + i, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				FStatic.drawRegion(g, gameFrame, 2 * gameFrame.getWidth() / 3, gameFrame.getHeight() / 3, gameFrame.getWidth() / 3, gameFrame.getHeight() / 3, MagicHouseCanvas.scrWidth - BGright.getWidth() - gameFrame.getWidth() / 3, kuanY + i, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

			}
			FStatic.drawRegion(g, gameFrame, 0, 0, gameFrame.getWidth() / 3, gameFrame.getHeight() / 3, BGleft.getWidth(), kuanY, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, gameFrame, 2 * gameFrame.getWidth() / 3, 0, gameFrame.getWidth() / 3, gameFrame.getHeight() / 3, MagicHouseCanvas.scrWidth - BGright.getWidth() - gameFrame.getWidth() / 3, kuanY, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, gameFrame, 0, 2 * gameFrame.getHeight() / 3, gameFrame.getWidth() / 3, gameFrame.getHeight() / 3, BGleft.getWidth(), kuanY + waiGao - gameFrame.getHeight() / 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, gameFrame, 2 * gameFrame.getWidth() / 3, 2 * gameFrame.getHeight() / 3, gameFrame.getWidth() / 3, gameFrame.getHeight() / 3, MagicHouseCanvas.scrWidth - BGright.getWidth() - gameFrame.getWidth() / 3, kuanY + waiGao- gameFrame.getHeight() / 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

			// A light fill followed by a darker fill inset by 1 px leaves a one-pixel light line
			// inside the frame.
			g.setColor(227, 203, 132);
			g.fillRect(BGleft.getWidth() + gameFrame.getWidth() / 3, kuanY + gameFrame.getHeight() / 3, MagicHouseCanvas.scrWidth - BGright.getWidth() - BGleft.getWidth() - 2 * gameFrame.getWidth() / 3, waiGao - 2 * gameFrame.getHeight() / 3);
			g.setColor(57, 28, 8);
			g.fillRect(BGleft.getWidth() + gameFrame.getWidth() / 3 + 1, kuanY + gameFrame.getHeight() / 3 + 1, MagicHouseCanvas.scrWidth - BGright.getWidth() - BGleft.getWidth() - 2 * gameFrame.getWidth() / 3 - 2, waiGao - 2 * gameFrame.getHeight() / 3 - 2);
			// A second, inner border built from pauseFrame's 3x3 sheet: side tiles first, corners
			// after.
			for (int i = 0; i < liGao- pauseFrame.getHeight() / 3; i += pauseFrame.getHeight() / 3) {
				FStatic.drawRegion(g, pauseFrame, 0, pauseFrame.getHeight() / 3, pauseFrame.getWidth() / 3, pauseFrame.getHeight() / 3, BGright.getWidth() + gameFrame.getWidth() / 3 + 1, kuanY + gameFrame.getHeight() / 3 + 1 + i, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				FStatic.drawRegion(g, pauseFrame, 2 * pauseFrame.getWidth() / 3, pauseFrame.getHeight() / 3, pauseFrame.getWidth() / 3, pauseFrame.getHeight() / 3, MagicHouseCanvas.scrWidth - (BGright.getWidth() + gameFrame.getWidth() / 3 + 1) - pauseFrame.getWidth() / 3, kuanY + gameFrame.getHeight() / 3 + 1 + i, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			}
			FStatic.drawRegion(g, pauseFrame, 0, 0, pauseFrame.getWidth() / 3, pauseFrame.getWidth() / 3, BGright.getWidth() + gameFrame.getWidth() / 3 + 1, kuanY + gameFrame.getHeight() / 3 + 1, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, pauseFrame, 2 * pauseFrame.getWidth() / 3, 0, pauseFrame.getWidth() / 3, pauseFrame.getWidth() / 3, MagicHouseCanvas.scrWidth - BGleft.getWidth() - pauseFrame.getWidth() / 3 - 1 - gameFrame.getWidth() / 3, kuanY + gameFrame.getHeight() / 3 + 1, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, pauseFrame, 0, 2 * pauseFrame.getHeight() / 3, pauseFrame.getWidth() / 3, pauseFrame.getHeight() / 3, BGright.getWidth() + gameFrame.getWidth() / 3 + 1, kuanY + gameFrame.getHeight() / 3 + 1 + liGao - pauseFrame.getHeight() / 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, pauseFrame, 2 * pauseFrame.getWidth() / 3, 2 * pauseFrame.getHeight() / 3, pauseFrame.getWidth() / 3, pauseFrame.getHeight() / 3, MagicHouseCanvas.scrWidth - BGleft.getWidth() - pauseFrame.getWidth() / 3 - 1 - gameFrame.getWidth() / 3, kuanY + gameFrame.getHeight() / 3 + 1 + liGao - pauseFrame.getHeight() / 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			// Clears the area between the inner side tiles to black, across liKuan minus both
			// pauseFrame borders.
			g.setColor(0);
			g.fillRect(BGright.getWidth() + gameFrame.getWidth() / 3 + 1 + pauseFrame.getWidth() / 3 + 1, kuanY + gameFrame.getHeight() / 3 + 1, liKuan - 2 * pauseFrame.getWidth() / 3 - 2, liGao);
			// pauseLeft holds two halves. The left half sits on the dialog's inner left edge and
			// the right half ends at the inner right edge, both centred vertically in the inner
			// height.
			FStatic.drawRegion(g, pauseLeft, 0, 0, pauseLeft.getWidth() / 2, pauseLeft.getHeight(), BGleft.getWidth() + gameFrame.getWidth() / 3, kuanY + gameFrame.getHeight() / 3 + (waiGao - 2 * gameFrame.getHeight() / 3 - pauseLeft.getHeight()) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, pauseLeft, pauseLeft.getWidth() / 2, 0, pauseLeft.getWidth() / 2, pauseLeft.getHeight(), BGleft.getWidth() + gameFrame.getWidth() / 3+MagicHouseCanvas.scrWidth - BGright.getWidth() - BGleft.getWidth() - 2*gameFrame.getWidth() / 3-pauseLeft.getWidth() / 2, kuanY + gameFrame.getHeight() / 3 + (waiGao - 2 * gameFrame.getHeight() / 3 - pauseLeft.getHeight()) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			
			// 选选框：0为有声
			if (now_Select == 0) {
				drawButtonBg(g, kuangSelect, buttonWidth, largeButtonHeight, buttonY);
				drawButtonBg(g, kuangUnSelect, buttonWidth, buttonHeight, buttonY + buttonSpace);
				// Arrow y uses imgDarkArrow's height, not imgSoundArrow's, so both arrow sets line
				// up in the same row.
				FStatic.drawRegion(g, imgSoundArrow, 0, 0, imgSoundArrow.getWidth() / 2, imgSoundArrow.getHeight(), volumeX - arrowXSpace, buttonY + (buttonSpace >> 1) + ((buttonHeight - imgDarkArrow.getHeight()) >> 1), MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				FStatic.drawRegion(g, imgSoundArrow, imgSoundArrow.getWidth() / 2, 0, imgSoundArrow.getWidth() / 2, imgSoundArrow.getHeight(), volumeX + volumeW + arrowXSpace, buttonY + (buttonSpace >> 1) + ((buttonHeight - imgDarkArrow.getHeight()) >> 1), MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

				// Draws five empty slots using frame 6 of the seven-frame soundbar strip. The next
				// loop draws filled frames over the first MagicHouseCanvas.volume of them, using
				// frames 1 to volume.
				for (int i = 0; i < 5; i++) {
					FStatic.drawRegion(g, imgSoundBar, 6 * imgSoundBar.getWidth() / 7, 0, imgSoundBar.getWidth() / 7, imgSoundBar.getHeight(), volumeX + (i + 1) * (soundSpace + imgSoundBar.getWidth() / 7), volumeY, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				}
				// Example: a 56 px soundbar gives 8 px frames, so with volume 2, frames 1 and 2 go
				// at x = 115 + 9 and 115 + 18 over the empty slots.
				for (int i = 0; i < MagicHouseCanvas.volume; i++) {
					FStatic.drawRegion(g, imgSoundBar, (i + 1) * imgSoundBar.getWidth() / 7, 0, imgSoundBar.getWidth() / 7, imgSoundBar.getHeight(), volumeX + (i + 1) * (soundSpace + imgSoundBar.getWidth() / 7), volumeY, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				}

				// 选中项两侧的天使
				FStatic.drawRegion(g, angel, 0, 0, angel.getWidth() / 2, angel.getHeight(), (buttonWidth >> 1) + 3, buttonY - 10, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				// The right angel's x comes from the screen width and buttonWidth, so both angels
				// frame the highlighted box at any screen width.
				FStatic.drawRegion(g, angel, angel.getWidth() / 2, 0, angel.getWidth() / 2, angel.getHeight(), MagicHouseCanvas.scrWidth - buttonWidth * 5 / 7 - 4, buttonY - 10, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

				// imgOptionFont is a 2x2 sheet. With option 0 highlighted, the first label uses
				// the top-left quadrant and the second the bottom-right; the other branch swaps to
				// top-right and bottom-left.
				FStatic.drawRegion(g, imgOptionFont, 0, 0, imgOptionFont.getWidth() / 2, imgOptionFont.getHeight() / 2, buttonWidth * 4 / 5, buttonY + (buttonSpace >> 1) + (buttonHeight >> 2) - 1, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				FStatic.drawRegion(g, imgOptionFont, imgOptionFont.getWidth() / 2, imgOptionFont.getHeight() / 2, imgOptionFont.getWidth() / 2, imgOptionFont.getHeight() / 2, buttonWidth - 2, buttonY + buttonSpace + buttonHeight / 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			} else {
				// Here the volume row shows no arrows to adjust it and no filled slots: dark
				// arrows and five empty slots are drawn whatever the volume.
				drawButtonBg(g, kuangUnSelect, buttonWidth, buttonHeight, buttonY + (buttonSpace >> 1));
				drawButtonBg(g, kuangSelect, buttonWidth, buttonHeight, buttonY + buttonSpace);
				FStatic.drawRegion(g, imgDarkArrow, 0, 0, imgDarkArrow.getWidth() / 2, imgDarkArrow.getHeight(), volumeX - arrowXSpace, buttonY + (buttonSpace >> 1) + ((buttonHeight - imgDarkArrow.getHeight()) >> 1) + arrowYSpace, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				FStatic.drawRegion(g, imgDarkArrow, imgDarkArrow.getWidth() / 2, 0, imgDarkArrow.getWidth() / 2, imgDarkArrow.getHeight(), volumeX + volumeW + arrowXSpace, buttonY + (buttonSpace >> 1) + ((buttonHeight - imgDarkArrow.getHeight()) >> 1) + arrowYSpace, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

				for (int i = 0; i < 5; i++) {
					FStatic.drawRegion(g, imgSoundBar, 6 * imgSoundBar.getWidth() / 7, 0, imgSoundBar.getWidth() / 7, imgSoundBar.getHeight(), volumeX + (i + 1) * (soundSpace + imgSoundBar.getWidth() / 7), volumeY, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				}

				FStatic.drawRegion(g, imgOptionFont, imgOptionFont.getWidth() / 2, 0, imgOptionFont.getWidth() / 2, imgOptionFont.getHeight() / 2, buttonWidth * 4 / 5, buttonY + (buttonSpace >> 1) + (buttonHeight >> 2) - 1, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				FStatic.drawRegion(g, imgOptionFont, 0, imgOptionFont.getHeight() / 2, imgOptionFont.getWidth() / 2, imgOptionFont.getHeight() / 2, buttonWidth - 2, buttonY + buttonSpace + buttonHeight / 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

				// 选中项两侧的天使
				FStatic.drawRegion(g, angel, 0, 0, angel.getWidth() / 2, angel.getHeight(), (buttonWidth >> 1) + 3, buttonY + buttonSpace - 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				// The angels move down to the second option, 5 px above its box instead of 10 px
				// above the first.
				FStatic.drawRegion(g, angel, angel.getWidth() / 2, 0, angel.getWidth() / 2, angel.getHeight(), MagicHouseCanvas.scrWidth - buttonWidth * 5 / 7 - 4, buttonY + buttonSpace - 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			}

			//游戏按钮
			FStatic.drawRegion(g, imgButton, 0, 0, imgButton.getWidth() / 3, imgButton.getHeight(), 6, MagicHouseCanvas.scrHeight - imgButton.getHeight() - 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			// imgButton is a three-frame strip. Frame 0 goes in the bottom-left corner and frame 1
			// in the bottom-right, each 6 px from the side and 5 px above the bottom.
			FStatic.drawRegion(g, imgButton, imgButton.getWidth()/3, 0, imgButton.getWidth() / 3, imgButton.getHeight(), MagicHouseCanvas.scrWidth - imgButton.getWidth() / 3 - 6, MagicHouseCanvas.scrHeight - imgButton.getHeight() - 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			
			break;
		}
	}

	/**
	 * Each case assigns one fixed set of images, and loadNum selects the case. Logical calls it
	 * once for each value 0 to 5, so all batches run exactly once and in order.
	 */
	private void load() {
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
			imgGameSet = FStatic.loadIMG("gameset.png");
			kuangUnSelect = FStatic.loadIMG("kuangUnSelect.png");
			kuangSelect = FStatic.loadIMG("optK.png");
			// optK and kuangSelect refer to the same Image object, so the title bar and the
			// selected option box share one sheet.
			optK = kuangSelect;
			break;
		case 3:
			room = FStatic.loadIMG("room.png");
			smallWing = FStatic.loadIMG("smallWing.png");
			imgOptionFont = FStatic.loadIMG("gamesetfont.png");
			break;
		case 4:
			wheelBig = FStatic.loadIMG("wheelBig.png");
			imgDarkArrow = FStatic.loadIMG("darkarrow.png");
			imgSoundArrow = FStatic.loadIMG("soundarrow.png");
			imgSoundBar = FStatic.loadIMG("soundbar.png");
			break;
		case 5:
			wheelSmall = FStatic.loadIMG("wheelSmall.png");

			imgButton = FStatic.loadIMG("buttons.png");
			
			// gameFrame, pauseFrame and pauseLeft are public and assigned only in this last batch,
			// so code outside this class can read them only after loading finishes.
			gameFrame = FStatic.loadIMG("gameFrame.png");
			pauseFrame = FStatic.loadIMG("pauseFrame.png");
			pauseLeft = FStatic.loadIMG("pauseLeft.png");
			break;
		}
	}

	/**
	 * Drops every image reference and the canvas reference. Logical, Input and Draw dereference
	 * these fields, so calling any of them after clean() throws NullPointerException.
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

		imgGameSet = null;
		kuangSelect = null;
		optK = null;
		kuangUnSelect = null;
		room = null;
		smallWing = null;
		wheelBig = null;
		wheelSmall = null;

		role = null;
		imgButton = null;
		imgDarkArrow = null;
		imgSoundBar = null;

		imgSoundArrow = null;
		imgOptionFont = null;
		gameFrame = null;
		pauseFrame = null;
		pauseLeft = null;
	}

	/**
	 * Draws a box of the given width and height, centred horizontally at y. A height no taller
	 * than the image gives a one-row three-slice; a taller one gives a 3x3 nine-slice, so which
	 * branch runs depends on img's height.
	 */
	public void drawButtonBg(Graphics g, Image img, int width, int height, int y) {
		int x = (MagicHouseCanvas.scrWidth - width) / 2;
		if (height <= img.getHeight()) {
			FStatic.drawRegion(g, img, 0, 0, img.getWidth() / 3, img.getHeight(), x, y, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			// Middle slices are tiled from one slice width up to width minus a slice. The extra
			// middle slice drawn next ends exactly at the right cap and covers any gap left by the
			// loop. Example: a 30 px image (10 px slices) and width 100 give middles at 10 to 80,
			// another at 80, and the cap at 90.
			for (int i = img.getWidth() / 3; i < width - img.getWidth() / 3; i += img.getWidth() / 3) {
				FStatic.drawRegion(g, img, img.getWidth() / 3, 0, img.getWidth() / 3, img.getHeight(), x + i, y, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			}
			FStatic.drawRegion(g, img, img.getWidth() / 3, 0, img.getWidth() / 3, img.getHeight(), x + width - 2 * (img.getWidth() / 3), y, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, img, 2 * img.getWidth() / 3, 0, img.getWidth() / 3, img.getHeight(), x + width - img.getWidth() / 3, y, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
		} else {
			// col and row count how many one-third cells fit across and down. Example: width 100
			// with a 30 px image gives 10 columns; height 50 with a 30 px image gives 5 rows.
			int col = width * 3 / img.getWidth();
			int row = height * 3 / img.getHeight();
			// The clip confines the centre and edge tiles, which can run past the box, to exactly
			// width by height. The call at the end restores a full-screen clip so later drawing is
			// not cut off.
			g.setClip(x, y, width, height);
			for (int i = 0; i < row; i++) {
				for (int j = 0; j < col; j++) {
					// Centre cells are shifted 1 px right and down and tile the whole box, so the
					// edges and corners drawn afterwards cover their outer part.
					FStatic.drawRegion(g, img, img.getWidth() / 3, img.getHeight() / 3, img.getWidth() / 3, img.getHeight() / 3, x + j * img.getWidth() / 3 + 1, y + i * img.getHeight() / 3 + 1, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				}
			}
			for (int i = 0; i < row; i++) {
				FStatic.drawRegion(g, img, 0, img.getHeight() / 3, img.getWidth() / 3, img.getHeight() / 3, x, y + i * img.getHeight() / 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				FStatic.drawRegion(g, img, 2 * img.getWidth() / 3, img.getHeight() / 3, img.getWidth() / 3, img.getHeight() / 3, x + width - img.getWidth() / 3, y + i * img.getHeight() / 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			}
			for (int j = 0; j < col; j++) {
				FStatic.drawRegion(g, img, img.getWidth() / 3, 0, img.getWidth() / 3, img.getHeight() / 3, x + j * img.getWidth() / 3, y, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
				FStatic.drawRegion(g, img, img.getWidth() / 3, 2 * img.getHeight() / 3, img.getWidth() / 3, img.getHeight() / 3, x + j * img.getWidth() / 3, y + height - img.getHeight() / 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			}
			// Corners are drawn last so they sit over the ends of the edge tiles.
			FStatic.drawRegion(g, img, 0, 0, img.getWidth() / 3, img.getHeight() / 3, x, y, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, img, 2 * img.getWidth() / 3, 0, img.getWidth() / 3, img.getHeight() / 3, x + width - img.getWidth() / 3, y, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, img, 0, 2 * img.getHeight() / 3, img.getWidth() / 3, img.getHeight() / 3, x, y + height - img.getHeight() / 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, img, 2 * img.getWidth() / 3, 2 * img.getHeight() / 3, img.getWidth() / 3, img.getHeight() / 3, x + width - img.getWidth() / 3, y + height - img.getHeight() / 3, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			g.setClip(0, 0, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
		}
	}
}
