/*
 * Runs the game's loading screen and then its main menu. Logical is called each tick, Input on key
 * presses and Draw to paint, and the three share now_state: in state 0 each tick loads one batch
 * of images through load while a walking sprite crosses a progress bar. After seven batches the
 * state moves to 1, where the menu takes keys and animates its angels and star trail. The selected
 * item is kept on the canvas as mainMenuSelect, and confirming an item only writes the canvas's
 * next state and change flag. The last load batch reads the saved store and sets isOpen, which
 * gates the challenge item.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenu {
	/**
	 * Canvas whose fields this menu reads and writes: the menu selection, next-state and change
	 * flags, sound settings, the record store and the MIDlet.
	 */
	private MagicHouseCanvas mainCanvas;

	/**
	 * Loaded in the constructor so it exists for the first state-0 Draw, where it sets the height
	 * and position of the progress bar.
	 */
	private Image loading;

	private Image mainMenu; // 主菜单

	/**
	 * Holds two halves side by side; Draw puts the left half to the left of the selected box and
	 * the right half to its right.
	 */
	private Image angel; // 天使形象
	private Image kuangUnSelect; // 选项框，未选中状态
	private Image kuangSelect; // 选择框，选中状态

	private Image right;

	/**
	 * Three animation frames side by side, each a third of the image width; drawStar chooses among
	 * them.
	 */
	private Image star;

	/**
	 * Overlay painted over the middle box while item 2 is selected and still locked.
	 */
	private Image unOpen;

	/**
	 * Label strip of ten equal rows stacked vertically; kuang picks one row per item, and Draw
	 * passes this strip for the top and bottom boxes.
	 */
	private Image wordSelect;

	/**
	 * Same row layout as wordSelect; Draw passes this strip for the middle, selected box.
	 */
	private Image wordUnSelect;

	/**
	 * Laid over the whole screen by FStatic.drawKuang after the centered menu picture.
	 */
	private Image BG;

	/**
	 * Read as a sheet of 6 columns by 5 rows; the loading walk uses only the top row, columns 0 to
	 * 2 when moving right and 3 to 5 when moving left.
	 */
	private Image role;

	/**
	 * 0 while the walker moves right, 1 while it moves left; Logical flips it at the screen edges.
	 */
	private int dir;

	/**
	 * Number of finished load batches, 0 to 7; it also sets the progress bar width and the
	 * walker's animation frame.
	 */
	private int loadNum;

	private int moveX;

	/**
	 * Only two values are used: 0 while loading and 1 once the menu is ready; this class only ever
	 * moves it from 0 to 1.
	 */
	private int now_state; // 刚进入游戏时的自主状态

	/**
	 * True only when the saved store was found and its first byte equals 24; Input, Draw and kuang
	 * all check it.
	 */
	private boolean isOpen;
	
	/**
	 * Tick counter from 0 to 29 that picks the frame of the star trail in drawStar.
	 */
	private int starState;

	/**
	 * Tick counter from 0 to 6 that sets the angels' bounce in Draw.
	 */
	private int tiao;

	/**
	 * Only the two images that state 0 draws are loaded here; the others arrive one batch per tick
	 * through load, and now_state, moveX and tiao start at their default of 0.
	 */
	public MainMenu(MagicHouseCanvas HMCanvas) {
		mainCanvas = HMCanvas;
		
		role = FStatic.loadIMG("role.png");
		
		loading = FStatic.loadIMG("loading.png");

		dir = 0;

		loadNum = 0;

		starState = 0;
	}

	/**
	 * Advances one tick: in state 0 it moves the walker and loads the next batch, in state 1 it
	 * steps the two animation counters.
	 */
	public void Logical() {

		switch (now_state) {
		case 0:
			if (dir == 0) {
				// The walker is one sheet column wide (width / 6) and moves a third of that per
				// tick; with a 180-pixel sheet and a 240-pixel screen it steps 10 pixels and turns
				// once moveX reaches 210, where 210 + 30 is no longer below 240.
				if (moveX + role.getWidth() / 6 < MagicHouseCanvas.scrWidth) {
					moveX += role.getWidth() / 3 / 6;
				} else {
					dir = 1;
				}
			} else {
				if (moveX > 0) {
					moveX -= role.getWidth() / 3 / 6;
				} else {
					dir = 0;
				}
			}

			// Seven ticks call load for batches 0 to 6; the tick that finds loadNum at 7 switches
			// to state 1, so every menu image is loaded before state 1 draws it.
			if (loadNum < 7) {
				load();
				// 0:angel,kuangUnSelect;1:kuangSelect,right,BG;2:unOpen,star;3:mainMenu
				loadNum++;
			} else {
				now_state = 1;
			}
			break;
		case 1:
			// Cycles through seven values, 0 to 6, so one bounce period lasts seven ticks.
			if (6 == tiao) {
				tiao = 0;
			} else {
				tiao++;
			}
			// Cycles through thirty values, matching the 0 to 29 cases in drawStar.
			if(starState<29) {
				starState ++;
			} else {
				starState = 0;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Keys are ignored until state 1, since the menu images and isOpen are only ready after
	 * loading ends.
	 */
	public void Input(int key) {

		if (1 == now_state) {

			switch (key) {

			case FStatic.Kup:
			case '2':
				// Adding 7 before the modulo keeps the result non-negative: from item 0 the
				// selection wraps to (0 - 1 + 7) % 7 = 6.
				mainCanvas.mainMenuSelect = (mainCanvas.mainMenuSelect - 1 + 7)
						% 7;
				break;

			case FStatic.Kdown:
			case '8':

				// Wraps forward, so from item 6 the selection goes to (6 + 1) % 7 = 0.
				mainCanvas.mainMenuSelect = ((mainCanvas.mainMenuSelect + 1) % 7);
				break;

			case FStatic.Kok: // OK键
			case FStatic.LEFT:
			case '5':
				// Each branch only records the next screen on the canvas and raises isChange; the
				// switch itself is left to the canvas.
				switch (mainCanvas.mainMenuSelect) {
				case 0:
				{
					// Unlike the other items, this branch leaves sondChange untouched.
					mainCanvas.state_Next = mainCanvas.state_Quit;
					mainCanvas.isChange = true;
				}
					break;
				case 1:
				{
					mainCanvas.sondChange = false;
					mainCanvas.isChange = true;
					mainCanvas.state_Next = mainCanvas.state_Barrier;
					MagicHouseCanvas.challenge = false;
					// Normal play starts from the first byte of the saved store with challenge
					// mode off.
					MagicHouseCanvas.nowChip = MagicHouseCanvas.stor[0];
				}
					break;
				case 2: // 挑战
				{
					// While the challenge item is locked the confirm key does nothing.
					if (isOpen) {
						mainCanvas.sondChange = false;
						mainCanvas.isChange = true;
						mainCanvas.state_Next = mainCanvas.state_Barrier;
						MagicHouseCanvas.challenge = true;
						// Challenge play starts from the last byte of the 50-byte store.
						MagicHouseCanvas.nowChip = MagicHouseCanvas.stor[49];
					}
				}
					break;
				case 3:
				{
					mainCanvas.sondChange = false;
					mainCanvas.isChange = true;
					mainCanvas.state_Next = mainCanvas.state_GameSet;

					// The current isSound value is stored in sound_clear_control before sound is
					// turned off. This keeps the earlier setting so it can be restored later. If
					// soundPlayer is null, isSound is left unchanged.
					if (mainCanvas.soundPlayer != null) {
						mainCanvas.sound_clear_control = mainCanvas.isSound;
						mainCanvas.isSound = false;
						mainCanvas.soundPlayer.stopMusic();
					}
				}
					break;
				case 4:
				{
					mainCanvas.sondChange = false;
					mainCanvas.isChange = true;
					mainCanvas.state_Next = mainCanvas.state_Help;
				}
					break;
				case 5:
				{
					mainCanvas.sondChange = false;
					mainCanvas.isChange = true;
					mainCanvas.state_Next = mainCanvas.state_About;
				}
					break;
				case 6:// 退出
				{
					String url;
					// If the property is missing or reading it throws a RuntimeException, the fixed
					// fallback URL is used instead.
					try {
						url = mainCanvas.midLet.getAppProperty("GameCenterUrl");
					} catch (RuntimeException e1) {
						url = null;
						e1.printStackTrace();
					}
					if (url == null)
						url = "http://games.example";
					// A failed platform request is only logged, and quit still runs afterwards.
					try {
						mainCanvas.midLet.platformRequest(url);
					} catch (ConnectionNotFoundException e) {
						e.printStackTrace();
					}
					mainCanvas.quit();
				}
					break;
				case 7:
				{
					mainCanvas.sondChange = false;
					mainCanvas.isChange = true;
					mainCanvas.state_Next = mainCanvas.state_Tencent;
				}
					break;
				case 8:
				{
					mainCanvas.sondChange = false;
					mainCanvas.isChange = true;
					mainCanvas.state_Next = mainCanvas.state_Tencent;
				}
					break;
				case 9:
				{
					mainCanvas.sondChange = false;
					mainCanvas.isChange = true;
					mainCanvas.state_Next = mainCanvas.state_Forum;
				}
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Paints the loading screen in state 0 and the menu in state 1; any other state draws nothing.
	 */
	public void Draw(Graphics g) {

		switch (now_state) {
		case 0:
			g.setColor(0);
			// The whole screen is cleared to black each frame, since the bar and walker move.
			g.fillRect(0, 0, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			
			g.setColor(65, 32, 8);
			// The bar grows by a seventh of the screen per loaded batch and is 3 pixels taller
			// than the loading image above and below; with a 240-pixel screen and loadNum 3 it is
			// 3 * 240 / 7 = 102 pixels wide.
			g.fillRect(0, (MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 - 3, loadNum*MagicHouseCanvas.scrWidth/7, loading.getHeight() + 6);
			g.drawImage(loading,
					(MagicHouseCanvas.scrWidth - loading.getWidth()) / 2,
					(MagicHouseCanvas.scrHeight - loading.getHeight()) / 2, 
					0);
			
			// The walker's frame comes from loadNum % 3, so it changes once per loaded batch. It
			// is drawn with its feet on the bar's top edge, one row height (height / 5) above it.
			if (0 == dir) {

				switch (loadNum % 3) {
				case 0:
					FStatic.drawRegion(g, role, 0 * (role.getWidth() / 6), 0,
							role.getWidth() / 6, role.getHeight() / 5,
							moveX, (MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 
								- 3 - role.getHeight() / 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
					break;
				case 1:
					FStatic.drawRegion(g, role, 1 * (role.getWidth() / 6), 0,
							role.getWidth() / 6, role.getHeight() / 5,
							moveX, (MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 
								- 3 - role.getHeight() / 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
					break;
				case 2:
					FStatic.drawRegion(g, role, 2 * (role.getWidth() / 6),
							0, role.getWidth() / 6, role.getHeight() / 5,
							moveX, (MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 
								- 3 - role.getHeight() / 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
					break;
				default:
					break;
				}

			} else {

				switch (loadNum % 3) {
				case 0:
					FStatic.drawRegion(g, role, 3 * (role.getWidth() / 6),
							0, role.getWidth() / 6, role.getHeight() / 5,
							moveX, (MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 
								- 3 - role.getHeight() / 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
					break;
				case 1:
					FStatic.drawRegion(g, role, 4 * (role.getWidth() / 6),
							0, role.getWidth() / 6, role.getHeight() / 5,
							moveX, (MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 
								- 3 - role.getHeight() / 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
					break;
				case 2:
					FStatic.drawRegion(g, role, 5 * (role.getWidth() / 6),
							0, role.getWidth() / 6, role.getHeight() / 5,
							moveX, (MagicHouseCanvas.scrHeight - loading.getHeight()) / 2 
								- 3 - role.getHeight() / 5, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
					break;
				default:
					break;
				}

			}

			break;
		// The picture is centered, then BG is laid over the screen, then the boxes, angels, lock
		// overlay and star trail, so later items paint on top of earlier ones.
		case 1: {
			g.drawImage(mainMenu,
					(MagicHouseCanvas.scrWidth - mainMenu.getWidth()) / 2,
					(MagicHouseCanvas.scrHeight - mainMenu.getHeight()) / 2,
					0);
			FStatic.drawKuang(g, BG, 0, 0, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

			int xy = 200;
			int jiange = 5;
			int chang = 115;

			// Three boxes show the previous, current and next item, each index wrapped modulo 7;
			// with item 0 selected they show items 6, 0 and 1. The outer boxes are 30 pixels
			// narrower than the 115-pixel middle box.
			kuang(g, kuangUnSelect, chang - 30, xy, wordSelect,
					(mainCanvas.mainMenuSelect - 1 + 7) % 7);
			kuang(g, kuangSelect, chang, xy + kuangSelect.getHeight() + jiange,
					wordUnSelect, (mainCanvas.mainMenuSelect + 7) % 7);
			kuang(g, kuangUnSelect, chang - 30, xy + 2
					* (kuangSelect.getHeight() + jiange), wordSelect,
					(mainCanvas.mainMenuSelect + 1 + 7) % 7);

			int juli = 10;
			int beng;
			// The angels sit at offset 0 for three ticks of each seven-tick tiao cycle and 2
			// pixels lower for the other four, which makes them bob.
			if (tiao < 3) {
				beng = 0;
			} else {
				beng = 2;
			}
			// Left half of the angel, placed so its right edge is juli pixels left of the middle
			// box and its center lines up with the box's vertical center.
			FStatic.drawRegion(
					g,
					angel,
					0,
					0,
					angel.getWidth() / 2,
					angel.getHeight(),
					(MagicHouseCanvas.scrWidth - chang) / 2 - juli - angel.getWidth() / 2,
					xy
							+ kuangSelect.getHeight()
							+ jiange
					+ (kuangSelect.getHeight() - angel.getHeight()) / 2 +beng, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			// Right half of the angel, starting juli pixels past the middle box's right edge at
			// the same height as the left half.
			FStatic.drawRegion(
					g,
					angel,
					angel.getWidth() / 2,
					0,
					angel.getWidth() / 2,
					angel.getHeight(),
					(MagicHouseCanvas.scrWidth + chang) / 2 + juli,
					xy
							+ kuangSelect.getHeight()
							+ jiange
					+ (kuangSelect.getHeight() - angel.getHeight()) / 2 +beng, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);



			// The lock overlay is centered on the middle box's top edge, right of the screen's
			// center, and only while the challenge item is both selected and locked.
			if (2 == mainCanvas.mainMenuSelect) {
				if (!isOpen) {
					g.drawImage(unOpen, MagicHouseCanvas.scrWidth / 2 + chang / 4 + 15, xy
							+ kuangSelect.getHeight() + jiange - unOpen.getHeight() / 2,
							0);
				}
			}

			drawStar(g);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the batch for the current loadNum; Logical calls it with loadNum 0 to 6, one batch per
	 * tick, so the images come in a fixed order.
	 */
	private void load() {
		
		switch (loadNum) {
		case 0:
			
			angel = FStatic.loadIMG("angel.png");
			
			kuangUnSelect = FStatic.loadIMG("kuangUnSelect.png");
			
			break;
		case 1:
			
			kuangSelect = FStatic.loadIMG("optK.png");
			
			right = FStatic.loadIMG("right.png");
			
			BG = FStatic.loadIMG("mainMenuBG.png");
			
			break;
		case 2:
			
			star = FStatic.loadIMG("star.png");
			
			unOpen = FStatic.loadIMG("unOpen.png");
			
			break;
		case 3:
			
			mainMenu = FStatic.loadIMG("mainmenu.png");
			
			break;
		case 4:
			
			wordSelect = FStatic.loadIMG("wordSelect.png");
			
			break;
		case 5:
			
			wordUnSelect = FStatic.loadIMG("wordUnSelect.png");
			
			break;
		case 6:
			
			// A fresh 50-byte array replaces any earlier one before the saved data is read, so a
			// failed read leaves only zeros.
			MagicHouseCanvas.stor = null;
			MagicHouseCanvas.stor = new byte[50];
			
			// read 成功
			if(mainCanvas.record.checkStore("MHpass")) {
				mainCanvas.record.out("MHpass", 0);
				
				MagicHouseCanvas.nowBarrier = 1;
				MagicHouseCanvas.nowChip = MagicHouseCanvas.stor[0];
				
				// Only a first byte of exactly 24 opens the challenge item; any other value keeps
				// it locked.
				if(24 == MagicHouseCanvas.nowChip){
					isOpen = true;
				} else {
					isOpen = false;
				}
				
			}
			// read 失败
			else {
				// With no saved store, play starts at barrier 1 with chip 0 and the challenge item
				// locked.
				MagicHouseCanvas.nowBarrier = 1;
				MagicHouseCanvas.nowChip = 0;
				isOpen = false;
			}
			
		default:
			
			break;
		}
		
	}

	/**
	 * Drops the references to the canvas and most images so they can be collected; Draw and Input
	 * must not be called afterwards, since they would read the nulled fields.
	 */
	public void clean() {
		mainCanvas = null;
		
		loading = null;
		
		mainMenu = null;
		
		angel = null;
		
		kuangUnSelect = null;
		
		kuangSelect = null;
		
		right = null;
		
		star = null;
		
		unOpen = null;
		
		wordSelect = null;
		
		wordUnSelect = null;
		
		role = null;
	}
	
	/**
	 * Draws a box of width chang centered on the screen from a three-slice image (left cap, middle
	 * tile, right cap, each a third of its width), then draws the label row for item select inside
	 * it.
	 */
	public void kuang(Graphics g, Image img, int chang, int y, Image zi,
			int select) {
		int x = (MagicHouseCanvas.scrWidth - chang) / 2;
		FStatic.drawRegion(g, img, 0, 0, img.getWidth() / 3, img.getHeight(),
				x, y, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
		// Tiles the middle slice from one slice width in, stopping before the right cap; with a
		// 30-pixel image (10-pixel slices) and chang 115, tiles go at offsets 10 through 100 from
		// the box's left edge.
		for (int i = img.getWidth() / 3; i < chang
				- img.getWidth() / 3; i += img.getWidth() / 3) {
			FStatic.drawRegion(g, img, img.getWidth() / 3, 0,
					img.getWidth() / 3, img.getHeight(),
					x + i, y, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
		}

		// One more middle tile is placed right before the right cap to fill any gap the loop
		// leaves when chang is not a multiple of the slice width; in the example it lands at
		// offset 95.
		FStatic.drawRegion(g, img, img.getWidth() / 3, 0, img.getWidth() / 3,
				img.getHeight(), x + chang - 2
						* (img.getWidth() / 3), y, MagicHouseCanvas.scrWidth,
				MagicHouseCanvas.scrHeight);

		// The right cap ends exactly at x + chang; in the example it covers offsets 105 to 115.
		FStatic.drawRegion(g, img, 2 * img.getWidth() / 3, 0,
				img.getWidth() / 3, img.getHeight(), x + chang
						- img.getWidth() / 3, y, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);

		// Items 0 and 1 use label rows 0 and 1, the open challenge row 2 and the locked challenge
		// row 3, items 3 to 5 use rows 4 to 6, and item 6 uses row 8. Every label is centered
		// across the screen and set 1 pixel lower than centered in the box.
		if (select < 2) {
			FStatic.drawRegion(g, zi, 0, select * zi.getHeight() / 10,
					zi.getWidth(), zi.getHeight() / 10, (MagicHouseCanvas.scrWidth - zi
							.getWidth()) / 2, 1
							+ y
							+ (img.getHeight() - zi.getHeight() / 9) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
		} else if (2 == select) {
			if (!isOpen) {
				FStatic.drawRegion(g, zi, 0,
						(select + 1) * zi.getHeight() / 10, zi.getWidth(),
						zi.getHeight() / 10, (MagicHouseCanvas.scrWidth - zi.getWidth()) / 2,
						1 + y + (img.getHeight() - zi.getHeight() / 9) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			} else {
				FStatic.drawRegion(g, zi, 0, select * zi.getHeight() / 10,
						zi.getWidth(), zi.getHeight() / 10, (MagicHouseCanvas.scrWidth - zi
								.getWidth()) / 2, 1
								+ y
								+ (img.getHeight() - zi.getHeight() / 9) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			}
		} else if (6 == select) {
			FStatic.drawRegion(g, zi, 0, (select + 2) * zi.getHeight() / 10,
					zi.getWidth(), zi.getHeight() / 10, (MagicHouseCanvas.scrWidth - zi
							.getWidth()) / 2, 1
							+ y
							+ (img.getHeight() - zi.getHeight() / 9) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
		} else {
			FStatic.drawRegion(g, zi, 0, (select + 1) * zi.getHeight() / 10,
					zi.getWidth(), zi.getHeight() / 10, (MagicHouseCanvas.scrWidth - zi
							.getWidth()) / 2, 1
							+ y
							+ (img.getHeight() - zi.getHeight() / 9) / 2, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
		}

	}
	
	/**
	 * Draws a comet-like trail along fixed screen points, with its brightest frame (frame 2) at
	 * the head. Over starState 0 to 8 it grows from one to five stars, two ticks per step and one
	 * tick for the last, then slides forward one point per tick while the path climbs. From 22 to
	 * 29 it shrinks back to one star at the end of the path, two ticks per step. Positions are
	 * absolute pixels and do not scale with screen size.
	 */
	public void drawStar(Graphics g) {
		switch (starState) {
		case 0:
		case 1:
			// Only the first point of the path, using frame 2.
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 54, 115, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 2:
		case 3:
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 54, 115, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 67, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 4:
		case 5:
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 54, 115, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 67, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 78, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 6:
		case 7:
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 54, 115, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 67, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 78, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 89, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 8:
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 54, 115, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 67, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 78, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 89, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 100, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		// From here the trail keeps five stars and moves its tail two points ahead of the previous
		// tick, then one point per tick.
		case 9:
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 78, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 89, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 100, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 111, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 122, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 10:
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 89, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 100, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 111, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 122, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 133, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 11:
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 100, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 111, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 122, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 133, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			// The head reaches the upper line of the path, 10 pixels higher.
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 144, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 12:
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 111, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 122, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 133, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 144, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 155, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 13:
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 122, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 133, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 144, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 155, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 166, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 14:
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 133, 123, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 144, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 155, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 166, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 177, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 15:
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 144, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 155, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 166, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 177, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 188, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 16:
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 155, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 166, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 177, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 188, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 199, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 17:
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 166, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 177, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 188, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 199, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			// The head turns upward along the right side of the path.
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 210, 102, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 18:
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 177, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 188, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 199, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 210, 102, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 210, 91, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 19:
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 188, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 199, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 210, 102, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 210, 91, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 205, 80, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 20:
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 199, 113, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 210, 102, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 210, 91, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 205, 80, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 199, 78, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 21:
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 210, 102, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 210, 91, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 205, 80, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 199, 78, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 188, 78, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 22:
		case 23:
			// The trail now shrinks from the tail, holding each length for two ticks.
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 210, 91, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 205, 80, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 199, 78, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 188, 78, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 24:
		case 25:
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 205, 80, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 199, 78, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 0*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 188, 78, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 26:
		case 27:
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 199, 78, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			FStatic.drawRegion(g, star, 1*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 188, 78, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		case 28:
		case 29:
			// The single last star stays for two ticks, then Logical wraps starState to 0 and the
			// trail starts again.
			FStatic.drawRegion(g, star, 2*star.getWidth()/3, 0, star.getWidth()/3, star.getHeight(), 188, 78, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
			break;
		default:
			break;
		}
	}
}
