/*
 * Runs one level of the magic-house puzzle as a state machine in now_state: Logical advances it
 * each frame, Input routes each key by state, and Draw paints the room grid with an overlay for
 * the current state. State 0 spreads image loading over seven frames; its last step reads the
 * level from the level file, may restore a saved unfinished level, and picks a story script.
 * Walking (state 1) and room moving (state 2) change the shared per-room arrays roomX, roomY,
 * turn, side and item. Winning or failing writes or deletes saved records through the canvas and
 * opens dialog 3 or 4, while 5 and 7 are overlays that return to last_state.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * 游戏主场景：魔法屋里的一关。房间排在格子里，可以推进空格；布克在房间之间走动，
 * 拿到卷轴碎片后进入出口就过关。关卡数据在 /levels.txt。
 * now_state：0 加载 1 行走 2 移动房间 3 过关 4 失败 5 退出确认 6 剧情 7 音量设定
 */
public class Game {
	public int now_state;
	public int lastCode;                    //按住的方向键，松开时画布清零
	public Script script;                   //剧情和教程脚本

	private MagicHouseCanvas mainCanvas;
	private Image role, loading, BGdialog, imgButton, roomNum, imgHead, soundArrow, imgSoundBar;
	private Image exit, scroll, goldWallUD, board, dynamite, candle, ladder, doorFrame, doorHandle, lock, key,
			cupboard, tapestry, delivery, water, magicGass, jardiniere, mirror, horologe;
	/**
	 * dir is the loading walker's direction (0 right, 1 left), loadNum counts finished load steps
	 * from 0 to 7, moveX is the walker's x, and count is a frame counter that drives item
	 * animation and the dynamite blink.
	 */
	private int dir, loadNum, moveX, count;

	/**
	 * Also the pixel step between neighbouring rooms; originX centres cols * CELL across the
	 * screen and originY centres a band four cells tall.
	 */
	private static final int CELL = 52;     //房间格子大小
	/**
	 * The drawn offset from the previous room is the room distance times walkFrame / WALK, e.g. 52
	 * * 3 / 4 = 39 pixels when three frames remain.
	 */
	private static final int WALK = 4;      //走过一个房间用的帧数
	/**
	 * fuseTime counts down from this once per walking or moving frame, so the explosion comes on
	 * the 25th such frame after lighting.
	 */
	private static final int FUSE = 25;     //炸药引线燃烧的帧数
	//房间里的东西，一位一种
	private static final int EXIT = 1, SCROLL = 2, LADDER = 4, DYNAMITE = 8, CANDLE = 16, KEY = 32, CUPBOARD = 64,
			TAPESTRY = 128, DELIVERY = 256, WATER = 512, GRASS = 1024, JARDINIERE = 2048, CLOCK = 4096, BROKEN = 8192;
	/**
	 * Letter k maps to flag 1 << k, so E is EXIT (1), S is SCROLL (2), H is LADDER (4), through O,
	 * which is CLOCK (4096); BROKEN has no letter and is set by a lowercase u or t in loadLevel.
	 */
	private static final String ITEM_CHARS = "ESHYCKUTPAMJO";
	//方向 0上 1右 2下 3左
	private static final int[] DX = { 0, 1, 0, -1 };
	/**
	 * Screen y grows downward, so up is -1; d and (d + 2) % 4 are opposite directions, and odd d
	 * are horizontal.
	 */
	private static final int[] DY = { -1, 0, 1, 0 };

	//关卡
	private int cols, rows, roomTotal, moveLimit;
	/**
	 * Parallel arrays indexed by room number: home* is the perfect cell, room* the current cell,
	 * turn the clockwise quarter turns 0..3, and item the bit set of the room's contents.
	 */
	private int[] homeX, homeY, roomX, roomY, turn, item;
	/**
	 * pair holds the digit that links cupboards or tapestries; mirrorNum 0 means no mirror, and
	 * rooms sharing a nonzero digit move opposite each other.
	 */
	private byte[] pair, mirrorNum;
	/**
	 * The code acts on D (door), L (locked door), B (boarded door) and G (gold wall); any other
	 * character draws nothing and blocks sideways walking.
	 */
	private char[][] side;                  //四边，按完美位置时的朝向保存
	//布克
	private int buke, candleNum, keyNum, charmNum, moveNum;
	private boolean hasGrass, hasScroll;
	/**
	 * fuseRoom -1 means no fuse is burning; useItem lights a new one only then, so only one burns
	 * at a time.
	 */
	private int fuseRoom = -1, fuseTime;
	/**
	 * face 0 uses the right-walking frames and 1 the left ones; fromX and fromY are the pixel
	 * corner of the room the walk started from.
	 */
	private int face, walkFrame, walkDir, fromX, fromY;
	//移动房间的光标
	private int cursorX, cursorY, holdRoom = -1;
	//对话框
	private int last_state, now_Select;
	private String failText;

	/**
	 * Loads only the two loading-screen images; everything else arrives through load() over the
	 * next frames.
	 */
	public Game(MagicHouseCanvas HMCanvas) {
		mainCanvas = HMCanvas;
		role = FStatic.loadIMG("role.png");
		loading = FStatic.loadIMG("loading.png");
		MagicHouseCanvas.isTutorial = false;
		MagicHouseCanvas.isFlashEnd = false;
	}

	public void Logical() {
		count++;
		switch (now_state) {
		case 0:
			// Bounces the loading walker by a third of a frame width per tick (frame width is role
			// width / 6), turning at either screen edge.
			if (dir == 0) {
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
			// Steps 0 to 6 each run one load group; step 6 creates the script that is read once
			// loadNum reaches 7.
			if (loadNum < 7) {
				load();
				loadNum++;
			} else {
				// 有剧情的房间先播放剧情
				MagicHouseCanvas.isFlash = !script.isEnd;
				now_state = script.isEnd ? 1 : 6;
			}
			break;
		case 1:
			// 方向键按住不放时，走完一个房间接着走下一个，走不动就停下
			if (walkFrame > 0)
				walkFrame--;
			else if (keyDir(lastCode) >= 0 && !walk(keyDir(lastCode)))
				lastCode = 0;
			// 接着走到 case 2：行走和移动房间时引线都在燃烧
		case 2:
			// The now_state check is needed because case 1 falls through and the walk above may
			// already have won or failed through enterRoom; after that the fuse stops counting.
			if (now_state <= 2 && fuseRoom >= 0 && --fuseTime <= 0)
				explode();
			break;
		case 6:
			// endStory runs as soon as the script reports its end.
			if (script.isEnd)
				endStory();
			break;
		}
	}

	public void Input(int key) {
		int d = keyDir(key);
		switch (now_state) {
		case 1:
			// Keys are ignored during the walk animation so a new walk cannot start from a
			// half-drawn position.
			if (walkFrame > 0)
				return;
			if (d >= 0) {
				// Remembered so Logical keeps walking room after room while the key is held.
				lastCode = key;
				walk(d);
			} else if (key == FStatic.Kok || key == '5')
				useItem();
			else if (key == '7')
				useCharm();
			else if (key == '0') {
				// Key 0 enters room-moving mode with the cursor on the character's room and
				// nothing held.
				now_state = 2;
				holdRoom = -1;
				cursorX = roomX[buke];
				cursorY = roomY[buke];
			} else if (!openDialog(key))
				return;
			// Reached only for keys that did something, so unhandled keys do not advance the
			// tutorial.
			nextHint();
			break;
		case 2:
			// With a room held, arrows push it; otherwise they move the cursor inside the grid,
			// and OK either picks up the room under the cursor (nothing if the cell is empty) or
			// drops the held one.
			if (d >= 0) {
				if (holdRoom >= 0)
					slideRoom(holdRoom, d);
				else if (cursorX + DX[d] >= 0 && cursorX + DX[d] < cols && cursorY + DY[d] >= 0 && cursorY + DY[d] < rows) {
					cursorX += DX[d];
					cursorY += DY[d];
				}
			} else if (key == FStatic.Kok || key == '5')
				holdRoom = holdRoom >= 0 ? -1 : roomAt(cursorX, cursorY);
			else if (key == '0') {
				holdRoom = -1;
				now_state = 1;
			} else if (!openDialog(key))
				return;
			nextHint();
			break;
		case 3:
			// Any confirm key leaves the win dialog for the level map.
			if (key == FStatic.Kok || key == FStatic.LEFT || key == '5')
				toMap();
			break;
		case 4:
			// 确定重玩本关，返回键回到地图
			if (key == FStatic.Kok || key == FStatic.LEFT || key == '5') {
				// Reloading resets carried items, moves and broken clocks, and going straight to
				// state 1 skips the story on a retry.
				loadLevel(MagicHouseCanvas.nowBarrier);
				setState(1);
			} else if (key == FStatic.RIGHT || key == FStatic.RETURN)
				toMap();
			break;
		case 5:
			// Up or down flips the choice between 0 and 1.
			if (d == 0 || d == 2)
				now_Select = 1 - now_Select;
			else if (key == FStatic.Kok || key == FStatic.LEFT || key == '5') {
				if (now_Select == 0) {
					// Choosing yes saves the unfinished level before leaving, so it can be
					// resumed.
					saveBreak();
					toMap();
				} else
					setState(last_state);
			} else if (key == FStatic.RIGHT || key == FStatic.RETURN)
				setState(last_state);
			break;
		case 6:
			// 软键跳过剧情
			if (key == FStatic.LEFT || key == FStatic.RIGHT)
				endStory();
			break;
		case 7:
			// Volume stays within 0..5; right switches sound on, and reaching 0 with left switches
			// it off.
			if (d == 1) {
				mainCanvas.isSound = true;
				if (MagicHouseCanvas.volume < 5)
					MagicHouseCanvas.volume++;
				mainCanvas.sondChange = true;
				sound.isPlay = false;
			} else if (d == 3) {
				if (MagicHouseCanvas.volume > 0)
					MagicHouseCanvas.volume--;
				if (MagicHouseCanvas.volume == 0)
					mainCanvas.isSound = false;
				mainCanvas.sondChange = true;
				sound.isPlay = false;
			} else if (key == FStatic.Kok || key == FStatic.LEFT || key == '5' || key == FStatic.RIGHT || key == FStatic.RETURN) {
				mainCanvas.sondChange = false;
				setState(last_state);
			}
			break;
		}
	}

	/**
	 * 左软键打开音量设定，右软键和返回键打开退出确认
	 */
	private boolean openDialog(int key) {
		// Left soft key maps to dialog 7, right soft key or return to dialog 5, and 0 means the
		// key opens nothing; now_Select 1 preselects no, and clearing lastCode stops a held walk.
		int s = key == FStatic.LEFT ? 7 : key == FStatic.RIGHT || key == FStatic.RETURN ? 5 : 0;
		if (s == 0)
			return false;
		last_state = now_state;
		now_Select = 1;
		lastCode = 0;
		setState(s);
		return true;
	}

	/**
	 * 换状态，并让画布换上这个状态的音乐
	 */
	private void setState(int state) {
		now_state = state;
		sound.isPlay = false;
	}

	private void toMap() {
		// Only requests the switch; the canvas performs it.
		mainCanvas.state_Next = mainCanvas.state_Barrier;
		mainCanvas.isChange = true;
		sound.isPlay = false;
	}

	/**
	 * Arrow keys and keypad 2, 6, 8, 4 give directions 0..3; any other key gives -1.
	 */
	private static int keyDir(int key) {
		switch (key) {
		case FStatic.Kup:
		case '2':
			return 0;
		case FStatic.Kright:
		case '6':
			return 1;
		case FStatic.Kdown:
		case '8':
			return 2;
		case FStatic.Kleft:
		case '4':
			return 3;
		}
		return -1;
	}

	//**********************************************************************************
	//关卡规则

	private int roomAt(int x, int y) {
		// A linear scan; -1 means the cell is empty or off the grid, and at most one room matches
		// because slideOne refuses occupied cells and cupboards only swap cells.
		for (int i = 0; i < roomTotal; i++)
			if (roomX[i] == x && roomY[i] == y)
				return i;
		return -1;
	}

	/**
	 * 房间现在朝 d 方向的那一边，房间转过 turn 个 90 度
	 */
	private char getSide(int r, int d) {
		// Sides are stored as they face at turn 0; with turn 1, asking for the right side (d 1)
		// reads index (1 - 1 + 4) % 4 = 0, the stored top, which a clockwise quarter turn brings
		// to the right.
		return side[r][(d - turn[r] + 4) % 4];
	}

	private void setSide(int r, int d, char c) {
		// Uses the same index mapping as getSide, so a write lands on the side that currently
		// faces d.
		side[r][(d - turn[r] + 4) % 4] = c;
	}

	private boolean isHome() {
		// True only when every room is on its home cell with turn 0.
		for (int i = 0; i < roomTotal; i++)
			if (roomX[i] != homeX[i] || roomY[i] != homeY[i] || turn[i] != 0)
				return false;
		return true;
	}

	/**
	 * 走进 d 方向的房间。左右要两边都是门，有锁要用钥匙，有木板走不过去；
	 * 上下要靠下面房间里的梯子，金墙壁挡住。走不过去返回 false
	 */
	private boolean walk(int d) {
		// j is -1 when the neighbouring cell is empty or outside the grid.
		int j = roomAt(roomX[buke] + DX[d], roomY[buke] + DY[d]);
		if (j < 0)
			return false;
		// a is this room's side toward d and c the neighbour's side facing back.
		char a = getSide(buke, d), c = getSide(j, (d + 2) % 4);
		// Sideways moves need a door or locked door on both facing sides; vertical moves need a
		// ladder in the lower of the two rooms (the current room going up, the target going down)
		// and no gold wall on either side.
		if (d % 2 == 1) {
			if ("DL".indexOf(a) < 0 || "DL".indexOf(c) < 0)
				return false;
			// One key opens both facing locks, which become plain doors so the way stays open.
			if (a == 'L' || c == 'L') {
				if (keyNum == 0)
					return false;
				keyNum--;
				setSide(buke, d, 'D');
				setSide(j, (d + 2) % 4, 'D');
			}
			face = d == 1 ? 0 : 1;
		} else if ((item[d == 0 ? buke : j] & LADDER) == 0 || a == 'G' || c == 'G')
			return false;
		// Taken before enterRoom changes buke, so drawHouse can slide the figure from the old
		// room.
		fromX = roomPixelX(buke);
		fromY = roomPixelY(buke);
		walkFrame = WALK;
		walkDir = d;
		// enterRoom may end the level at once, so state may be 3 or 4 on return.
		enterRoom(j);
		return true;
	}

	/**
	 * 布克进入房间：拿起蜡烛、钥匙、传送符、魔草和卷轴碎片，没有魔草进水会淹死，带着碎片进出口过关
	 */
	private void enterRoom(int j) {
		buke = j;
		if ((item[j] & CANDLE) != 0)
			candleNum++;
		if ((item[j] & KEY) != 0)
			keyNum++;
		if ((item[j] & DELIVERY) != 0)
			charmNum++;
		if ((item[j] & GRASS) != 0)
			hasGrass = true;
		if ((item[j] & SCROLL) != 0)
			hasScroll = true;
		// Pickups are removed so re-entering the room cannot collect them again.
		item[j] &= ~(CANDLE | KEY | DELIVERY | GRASS | SCROLL);
		// Water is checked after the pickups, so grass lying in a watery room saves the character;
		// the exit needs the scroll piece, and in challenge mode also every room in its perfect
		// position.
		if ((item[j] & WATER) != 0 && !hasGrass)
			fail("布克没有魔草，掉进水里淹死了！");
		else if ((item[j] & EXIT) != 0 && hasScroll && (!MagicHouseCanvas.challenge || isHome()))
			win();
	}

	/**
	 * 5键使用布克所在房间里的东西
	 */
	private void useItem() {
		int i = buke, it = item[i];
		// Only the first branch that applies acts; masks such as (CUPBOARD | BROKEN) == CUPBOARD
		// require the item without the BROKEN bit, and a jardiniere whose pump fails lets the
		// clock be tried.
		if ((it & DYNAMITE) != 0 && candleNum > 0 && fuseRoom < 0) {
			// 点燃炸药，引线烧完时爆炸
			candleNum--;
			fuseRoom = i;
			fuseTime = FUSE;
		} else if ((it & (CUPBOARD | BROKEN)) == CUPBOARD && partner(i, CUPBOARD) >= 0) {
			// 衣柜：和另一个衣柜所在的房间交换位置
			int j = partner(i, CUPBOARD), x = roomX[i], y = roomY[i];
			// The room indices keep their contents and the character's buke, so he travels with
			// his room; the swap counts as a move.
			roomX[i] = roomX[j];
			roomY[i] = roomY[j];
			roomX[j] = x;
			roomY[j] = y;
			moved();
		} else if ((it & (TAPESTRY | BROKEN)) == TAPESTRY && partner(i, TAPESTRY) >= 0)
			enterRoom(partner(i, TAPESTRY));
		else if ((it & JARDINIERE) != 0 && pump(i))
			;
		else if ((it & CLOCK) != 0 && MagicHouseCanvas.tmpClockTools[i] == 0) {
			// 时钟：房间顺时针转 90 度，时钟随即坏掉
			turn[i] = (turn[i] + 1) % 4;
			// Per-room flag kept on the canvas; 1 means this room's clock is used up.
			MagicHouseCanvas.tmpClockTools[i] = 1;
			moved();
		}
	}

	/**
	 * 同一对衣柜或壁毯的另一个所在的房间
	 */
	private int partner(int i, int kind) {
		// Returns the first other room with that item and the same pair digit; rooms loaded
		// without a digit all have pair 0, so they match each other.
		for (int j = 0; j < roomTotal; j++)
			if (j != i && (item[j] & kind) != 0 && pair[j] == pair[i])
				return j;
		return -1;
	}

	/**
	 * 水瓶：把正下方房间的水抽到这个房间，这个房间已经有水时抽到旁边没水的房间
	 */
	private boolean pump(int i) {
		// below is one grid row down (y + 1).
		int below = roomAt(roomX[i], roomY[i] + 1), dest = -1;
		if (below < 0 || (item[below] & WATER) == 0)
			return false;
		// The water goes to this room if it is dry, otherwise to the left neighbour, then the
		// right one; e.g. with this room wet and the left cell empty, the right neighbour gets it
		// if dry.
		if ((item[i] & WATER) == 0)
			dest = i;
		for (int dx = -1; dest < 0 && dx <= 1; dx += 2) {
			int j = roomAt(roomX[i] + dx, roomY[i]);
			if (j >= 0 && (item[j] & WATER) == 0)
				dest = j;
		}
		// Returning false changes nothing, so useItem can fall through to the clock.
		if (dest < 0)
			return false;
		item[below] &= ~WATER;
		item[dest] |= WATER;
		return true;
	}

	/**
	 * 7键用掉一张传送符，把布克传到壁毯所在的房间
	 */
	private void useCharm() {
		// Goes to the lowest-numbered other room with a tapestry; with no charm or no such room
		// nothing happens.
		for (int j = 0; charmNum > 0 && j < roomTotal; j++)
			if (j != buke && (item[j] & TAPESTRY) != 0) {
				charmNum--;
				enterRoom(j);
				return;
			}
	}

	/**
	 * 把房间推进旁边的空格，带着布克和房间里的东西；有相同镜子的房间朝反方向移动一格
	 */
	private void slideRoom(int r, int d) {
		// Mirrors react only when the held room actually moved.
		if (!slideOne(r, DX[d], DY[d]))
			return;
		// Each mirror room with the same nonzero digit steps the opposite way; a blocked one just
		// stays, without undoing the main move.
		for (int k = 0; mirrorNum[r] != 0 && k < roomTotal; k++)
			if (k != r && mirrorNum[k] == mirrorNum[r])
				slideOne(k, -DX[d], -DY[d]);
		// The cursor follows the held room, and the whole push counts as one move even when
		// mirrors moved too.
		cursorX = roomX[r];
		cursorY = roomY[r];
		moved();
	}

	private boolean slideOne(int r, int dx, int dy) {
		int x = roomX[r] + dx, y = roomY[r] + dy;
		// Off-grid and occupied targets are refused, which keeps every cell holding at most one
		// room.
		if (x < 0 || y < 0 || x >= cols || y >= rows || roomAt(x, y) >= 0)
			return false;
		roomX[r] = x;
		roomY[r] = y;
		return true;
	}

	/**
	 * 移动、交换或旋转了一次房间。挑战模式下步数用完而房间没有全部到达完美位置就失败
	 */
	private void moved() {
		// Cupboard swaps, clock turns and pushes count; walking does not. With a limit of 10, the
		// 10th move fails unless it completed the perfect layout.
		moveNum++;
		if (MagicHouseCanvas.challenge && moveNum >= moveLimit && !isHome())
			fail("移动次数用完了，房间还没有全部到达完美位置。");
	}

	/**
	 * 炸药爆炸：炸掉这个房间四边和相邻房间对面的木板，布克在这个房间里就被炸死
	 */
	private void explode() {
		// fuseRoom follows the room index, so a room moved while burning carries its fuse along;
		// it is cleared first so the blast fires once.
		int i = fuseRoom;
		fuseRoom = -1;
		item[i] &= ~DYNAMITE;
		// Boards on this room's sides and on the neighbours' facing sides become plain doors.
		for (int d = 0; d < 4; d++) {
			if (getSide(i, d) == 'B')
				setSide(i, d, 'D');
			int j = roomAt(roomX[i] + DX[d], roomY[i] + DY[d]);
			if (j >= 0 && getSide(j, (d + 2) % 4) == 'B')
				setSide(j, (d + 2) % 4, 'D');
		}
		if (buke == i)
			fail("布克被炸药炸伤了！");
	}

	private void fail(String why) {
		failText = why;
		lastCode = 0;
		setState(4);
		// Removes the saved unfinished level so a retry or a later visit starts fresh.
		deleteBreak();
	}

	/**
	 * 过关：记录结果（所有房间都在完美位置为 2，否则为 1，保留较高的），第一次过关碎片数加一
	 */
	private void win() {
		// Challenge results live at stor[24 + level] with the fragment count at stor[49]; normal
		// ones at stor[level] with the count at stor[0]. First normal clear of level 3, not
		// perfect: stor[0] goes up by one and stor[3] becomes 1; a later perfect clear raises
		// stor[3] to 2 without adding a fragment.
		int offset = MagicHouseCanvas.challenge ? 24 : 0;
		int chipIndex = MagicHouseCanvas.challenge ? 49 : 0;
		byte[] stor = MagicHouseCanvas.stor;
		if (stor[MagicHouseCanvas.nowBarrier + offset] == 0) {
			stor[chipIndex]++;
			MagicHouseCanvas.nowChip = stor[chipIndex];
		}
		if (stor[MagicHouseCanvas.nowBarrier + offset] < (isHome() ? 2 : 1))
			stor[MagicHouseCanvas.nowBarrier + offset] = (byte) (isHome() ? 2 : 1);
		mainCanvas.record.save("MHpass", stor);
		deleteBreak();
		lastCode = 0;
		setState(3);
	}

	private void endStory() {
		MagicHouseCanvas.isFlash = false;
		MagicHouseCanvas.isFlashEnd = true;
		// Play continues at state 1.
		now_state = 1;
		// 普通模式的第1关接着是教程提示
		if (MagicHouseCanvas.nowBarrier == 1 && !MagicHouseCanvas.challenge) {
			script = new Script("t1");
			// The tutorial turns on only if the t1 section has lines.
			MagicHouseCanvas.isTutorial = !script.isEnd;
		}
	}

	/**
	 * 教程中每个处理过的按键翻到下一条提示
	 */
	private void nextHint() {
		if (MagicHouseCanvas.isTutorial) {
			script.Process();
			MagicHouseCanvas.isTutorial = !script.isEnd;
		}
	}

	//**********************************************************************************
	//关卡数据和存档

	/**
	 * 从 /levels.txt 读出一关：L 行是格子大小、布克所在房间和挑战步数，其后每个房间一行 R
	 */
	private void loadLevel(int num) {
		// Format: an L line holds the level number, cols, rows, starting room and challenge move
		// limit; the R lines right after it each hold home x, y, current x, y, turn, the four
		// sides and the item letters.
		Vector lines = FStatic.readLines("/levels.txt");
		int i = 0;
		String[] w = null;
		while (i < lines.size()) {
			w = words((String) lines.elementAt(i++));
			// Stops at the first L line whose number matches.
			if (w[0].equals("L") && Integer.parseInt(w[1]) == num)
				break;
		}
		cols = Integer.parseInt(w[2]);
		rows = Integer.parseInt(w[3]);
		buke = Integer.parseInt(w[4]);
		moveLimit = Integer.parseInt(w[5]);
		Vector rooms = new Vector();
		// Rooms are taken from consecutive lines starting with R until any other line.
		while (i < lines.size() && ((String) lines.elementAt(i)).charAt(0) == 'R')
			rooms.addElement(words((String) lines.elementAt(i++)));
		roomTotal = rooms.size();
		homeX = new int[roomTotal];
		homeY = new int[roomTotal];
		roomX = new int[roomTotal];
		roomY = new int[roomTotal];
		turn = new int[roomTotal];
		item = new int[roomTotal];
		pair = new byte[roomTotal];
		mirrorNum = new byte[roomTotal];
		side = new char[roomTotal][];
		for (int r = 0; r < roomTotal; r++) {
			w = (String[]) rooms.elementAt(r);
			homeX[r] = Integer.parseInt(w[1]);
			homeY[r] = Integer.parseInt(w[2]);
			roomX[r] = Integer.parseInt(w[3]);
			roomY[r] = Integer.parseInt(w[4]);
			turn[r] = Integer.parseInt(w[5]);
			// drawHouse, saveBreak and restoreBreak use indices 0..3 of this array.
			side[r] = w[6].toCharArray();
			// 物品：一个字母一样东西，U T R 后面跟一位编号
			for (int k = 0; k < w[7].length(); k++) {
				char c = w[7].charAt(k);
				// A digit after any letter is consumed with it: after R it is the mirror number,
				// otherwise the pair. "U3H" gives CUPBOARD with pair 3 and then LADDER; "u3" also
				// sets BROKEN; "R2" sets mirror 2 but no item bit, since R is not in ITEM_CHARS.
				int num2 = k + 1 < w[7].length() ? w[7].charAt(k + 1) - '0' : -1;
				if (c == 'u' || c == 't')
					item[r] |= BROKEN;
				if (ITEM_CHARS.indexOf(Character.toUpperCase(c)) >= 0)
					item[r] |= 1 << ITEM_CHARS.indexOf(Character.toUpperCase(c));
				if (num2 >= 0 && num2 <= 9) {
					if (c == 'R')
						mirrorNum[r] = (byte) num2;
					else
						pair[r] = (byte) num2;
					k++;
				}
			}
		}
		// Carried items and counters are reset so a retry starts like a first try.
		candleNum = keyNum = charmNum = moveNum = 0;
		hasGrass = hasScroll = false;
		fuseRoom = holdRoom = -1;
		walkFrame = lastCode = 0;
		// A fresh array sized to this level, so every clock starts usable.
		MagicHouseCanvas.tmpClockTools = new byte[roomTotal];
		// Collects whatever lies in the starting room.
		enterRoom(buke);
	}

	/**
	 * Splits on single spaces and drops empty pieces, so "R  0 1" gives ["R", "0", "1"]; tabs are
	 * not separators.
	 */
	private static String[] words(String line) {
		Vector v = new Vector();
		int start = 0;
		while (start < line.length()) {
			int end = line.indexOf(' ', start);
			if (end < 0)
				end = line.length();
			if (end > start)
				v.addElement(line.substring(start, end));
			start = end + 1;
		}
		String[] w = new String[v.size()];
		v.copyInto(w);
		return w;
	}

	private String breakName() {
		// Normal and challenge modes keep separate unfinished-level records.
		return MagicHouseCanvas.challenge ? "mhbc" : "mhbs";
	}

	/**
	 * 退出时保存没完成的房间：关卡号、布克和他带的东西、步数、引线，以及每个房间的
	 * 位置、转向、四边、物品和时钟是否坏了
	 */
	private void saveBreak() {
		// Layout: 10 header bytes, then 12 per room (x, y, turn, four sides, four item bytes low
		// byte first, clock flag); 6 rooms give 82 bytes.
		byte[] b = new byte[10 + roomTotal * 12];
		b[0] = (byte) MagicHouseCanvas.nowBarrier;
		b[1] = (byte) buke;
		b[2] = (byte) candleNum;
		b[3] = (byte) keyNum;
		b[4] = (byte) charmNum;
		b[5] = (byte) (hasGrass ? 1 : 0);
		b[6] = (byte) (hasScroll ? 1 : 0);
		b[7] = (byte) moveNum;
		// Stored plus one so no fuse (-1) becomes 0.
		b[8] = (byte) (fuseRoom + 1);
		b[9] = (byte) fuseTime;
		for (int r = 0; r < roomTotal; r++) {
			int k = 10 + r * 12;
			b[k] = (byte) roomX[r];
			b[k + 1] = (byte) roomY[r];
			b[k + 2] = (byte) turn[r];
			for (int d = 0; d < 4; d++)
				b[k + 3 + d] = (byte) side[r][d];
			for (int n = 0; n < 4; n++)
				b[k + 7 + n] = (byte) (item[r] >> (n * 8));
			b[k + 11] = MagicHouseCanvas.tmpClockTools[r];
		}
		mainCanvas.record.save(breakName(), b);
	}

	private void restoreBreak() {
		// Fills the arrays loadLevel built for the same level, keeping home cells, pairs and
		// mirrors from the level file; the bytes come from the canvas temp buffer loaded in load
		// step 6.
		byte[] b = MagicHouseCanvas.temp;
		buke = b[1];
		candleNum = b[2];
		keyNum = b[3];
		charmNum = b[4];
		hasGrass = b[5] == 1;
		hasScroll = b[6] == 1;
		moveNum = b[7];
		fuseRoom = b[8] - 1;
		fuseTime = b[9];
		for (int r = 0; r < roomTotal; r++) {
			int k = 10 + r * 12;
			roomX[r] = b[k];
			roomY[r] = b[k + 1];
			turn[r] = b[k + 2];
			for (int d = 0; d < 4; d++)
				side[r][d] = (char) b[k + 3 + d];
			item[r] = 0;
			for (int n = 0; n < 4; n++)
				item[r] |= (b[k + 7 + n] & 0xff) << (n * 8);
			MagicHouseCanvas.tmpClockTools[r] = b[k + 11];
		}
	}

	private void deleteBreak() {
		// Deletes only if the record exists.
		if (mainCanvas.record.checkStore(breakName()))
			mainCanvas.record.delete(breakName());
	}

	//**********************************************************************************
	//绘制

	public void Draw(Graphics g) {
		int w = MagicHouseCanvas.scrWidth, h = MagicHouseCanvas.scrHeight;
		// Loading bar width is loadNum * w / 7, e.g. 3 * 240 / 7 = 102 pixels on a 240-pixel
		// screen.
		if (now_state == 0) {
			g.setColor(0);
			g.fillRect(0, 0, w, h);
			g.setColor(65, 32, 8);
			g.fillRect(0, (h - loading.getHeight()) / 2 - 3, loadNum * w / 7, loading.getHeight() + 6);
			g.drawImage(loading, (w - loading.getWidth()) / 2, (h - loading.getHeight()) / 2, 0);
			// Frames 0-2 are used walking right and 3-5 walking left.
			drawRole(g, 0, dir * 3 + loadNum % 3, moveX, (h - loading.getHeight()) / 2 - 3 - role.getHeight() / 5);
			return;
		}
		g.setColor(32, 16, 8);
		g.fillRect(0, 0, w, h);
		drawBar(g, w);
		drawHouse(g);
		// Dialogs are drawn over the house; states 1 and 2 have no overlay here.
		switch (now_state) {
		case 3:
			drawText(g, h / 2 - 20, isHome() ? "恭喜过关！所有房间都在完美位置，完美过关！" : "恭喜过关！得到一片卷轴碎片。", 0);
			break;
		case 4:
			drawText(g, h / 2 - 20, failText + "按5键重玩，右软键返回地图。", 0);
			break;
		case 5: {
			// drawText returns the top of the 48-pixel gap below the text; the options sit at +2
			// and +26 and the highlight moves in steps of 24.
			int y = drawText(g, h / 2 - 40, "退出游戏？", 48);
			g.setColor(65, 32, 8);
			g.fillRect((w - BGdialog.getWidth()) / 2, y + now_Select * 24, BGdialog.getWidth(), MagicHouseCanvas.fontHeight + 4);
			g.setColor(238, 226, 139);
			g.drawString("是", w / 2, y + 2, Graphics.HCENTER | Graphics.TOP);
			g.drawString("否", w / 2, y + 26, Graphics.HCENTER | Graphics.TOP);
			FStatic.drawRegion(g, soundArrow, 0, 0, soundArrow.getWidth() / 2, soundArrow.getHeight(), w / 2 - 30, y + now_Select * 24 + 4, w, h);
			FStatic.drawRegion(g, soundArrow, soundArrow.getWidth() / 2, 0, soundArrow.getWidth() / 2, soundArrow.getHeight(), w / 2 + 22, y + now_Select * 24 + 4, w, h);
			break;
		}
		case 6:
			drawText(g, h - 90, script.getLine(), 0);
			g.drawImage(imgHead, (w - BGdialog.getWidth()) / 2 + 4, h - 90 - imgHead.getHeight(), 0);
			break;
		case 7:
			// 音量条：第 6 列是空格，第 1-5 列是音量
			int y = drawText(g, h / 2 - 30, "音量（左右键调节）", imgSoundBar.getHeight() + 6);
			// The bar strip has seven columns; slots below the volume use columns 1..5 and the
			// rest column 6, so volume 3 draws 1, 2, 3, 6, 6.
			int bw = imgSoundBar.getWidth() / 7;
			for (int i = 0; i < 5; i++)
				FStatic.drawRegion(g, imgSoundBar, (i < MagicHouseCanvas.volume ? i + 1 : 6) * bw, 0, bw, imgSoundBar.getHeight(),
						(w - 5 * (bw + 1)) / 2 + i * (bw + 1), y, w, h);
			break;
		}
		// The tutorial hint shows only while walking or moving rooms.
		if (MagicHouseCanvas.isTutorial && now_state <= 2)
			drawText(g, h - 90, script.getLine(), 0);
		// 左软键设定，右软键退出
		FStatic.drawRegion(g, imgButton, 0, 0, imgButton.getWidth() / 3, imgButton.getHeight(), 6, h - imgButton.getHeight() - 5, w, h);
		FStatic.drawRegion(g, imgButton, imgButton.getWidth() / 3, 0, imgButton.getWidth() / 3, imgButton.getHeight(),
				w - imgButton.getWidth() / 3 - 6, h - imgButton.getHeight() - 5, w, h);
	}

	/**
	 * 顶栏：房间号、是否拿到卷轴碎片、带着的东西，挑战模式下还有剩余步数
	 */
	private void drawBar(Graphics g, int w) {
		g.setColor(65, 32, 8);
		g.fillRect(0, 0, w, 40);
		g.setColor(238, 226, 139);
		g.setFont(mainCanvas.gameFont);
		g.drawString("房间", 6, 12, 0);
		// x advances past each drawn element; counters at zero are skipped, so later icons shift
		// left.
		int x = drawNum(g, MagicHouseCanvas.nowBarrier, 8 + 2 * MagicHouseCanvas.fontWidth, 14);
		if (hasScroll)
			g.drawImage(scroll, x + 6, 14, 0);
		x += 6 + scroll.getWidth() + 4;
		x = drawCount(g, candle, candle.getWidth() / 2, candle.getHeight() / 3, candleNum, x);
		x = drawCount(g, key, key.getWidth() / 2, key.getHeight(), keyNum, x);
		x = drawCount(g, delivery, delivery.getWidth() / 2, delivery.getHeight(), charmNum, x);
		if (hasGrass)
			FStatic.drawRegion(g, magicGass, 0, 0, magicGass.getWidth() / 2, magicGass.getHeight(), x, 14, w, MagicHouseCanvas.scrHeight);
		if (MagicHouseCanvas.challenge) {
			g.drawString("步数", w - 34 - 2 * MagicHouseCanvas.fontWidth, 12, 0);
			drawNum(g, moveLimit - moveNum, w - 30, 14);
		}
	}

	private int drawCount(Graphics g, Image img, int fw, int fh, int num, int x) {
		// A zero count draws nothing and leaves x unchanged.
		if (num == 0)
			return x;
		FStatic.drawRegion(g, img, 0, 0, fw, fh, x, 14, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
		return drawNum(g, num, x + fw + 1, 14) + 4;
	}

	/**
	 * 用 roonNum.png 的十个数字画两位数，返回画完后的 x
	 */
	private int drawNum(Graphics g, int num, int x, int y) {
		int dw = roomNum.getWidth() / 10;
		// Only the last two digits show: 7 draws 07 and 123 draws 23.
		FStatic.drawRegion(g, roomNum, num / 10 % 10 * dw, 0, dw, roomNum.getHeight(), x, y, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
		FStatic.drawRegion(g, roomNum, num % 10 * dw, 0, dw, roomNum.getHeight(), x + dw, y, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
		return x + 2 * dw;
	}

	private int originX() {
		// 44 leaves room below the top bar, and the grid is centred as if four rows tall: 3 rows
		// start at 44 + 26 = 70.
		return (MagicHouseCanvas.scrWidth - cols * CELL) / 2;
	}

	private int originY() {
		return 44 + (4 - rows) * CELL / 2;
	}

	private int roomPixelX(int r) {
		return originX() + roomX[r] * CELL;
	}

	private int roomPixelY(int r) {
		return originY() + roomY[r] * CELL;
	}

	/**
	 * 画房子：空格、每个房间的墙和四边、房间里的东西、布克，移动房间时的光标
	 */
	private void drawHouse(Graphics g) {
		int w = MagicHouseCanvas.scrWidth, h = MagicHouseCanvas.scrHeight;
		g.setColor(80, 48, 24);
		// Outlines every cell, empty or not, so the free cells show.
		for (int y = 0; y < rows; y++)
			for (int x = 0; x < cols; x++)
				g.drawRect(originX() + x * CELL, originY() + y * CELL, CELL - 1, CELL - 1);
		for (int i = 0; i < roomTotal; i++) {
			int x = roomPixelX(i), y = roomPixelY(i);
			g.setColor(139, 90, 43);
			g.fillRect(x + 1, y + 1, CELL - 2, CELL - 2);
			// 在完美位置的房间地板颜色浅一些
			if (roomX[i] == homeX[i] && roomY[i] == homeY[i] && turn[i] == 0)
				g.setColor(240, 216, 160);
			else
				g.setColor(200, 170, 110);
			g.fillRect(x + 4, y + 4, CELL - 8, CELL - 8);
			// Water is tiled across the floor, the last tiles clipped at the inner edge.
			if ((item[i] & WATER) != 0)
				for (int wy = 4; wy < CELL - 4; wy += water.getHeight())
					for (int wx = 4; wx < CELL - 4; wx += water.getWidth())
						FStatic.drawRegion(g, water, 0, 0, Math.min(water.getWidth(), CELL - 4 - wx), Math.min(water.getHeight(), CELL - 4 - wy), x + wx, y + wy, w, h);
			if ((item[i] & LADDER) != 0)
				g.drawImage(ladder, x + 6, y + CELL - 4, Graphics.LEFT | Graphics.BOTTOM);
			if ((item[i] & EXIT) != 0)
				g.drawImage(exit, x + CELL - 8, y + CELL - 4, Graphics.RIGHT | Graphics.BOTTOM);
			if (mirrorNum[i] != 0)
				g.drawImage(mirror, x + CELL - 6, y + 6, Graphics.RIGHT | Graphics.TOP);
			// Small items line up from x + 18 along the floor, each drawItem returning the next x.
			int ix = x + 18, iy = y + CELL - 6;
			ix = drawItem(g, i, SCROLL, scroll, 0, scroll.getWidth(), scroll.getHeight(), ix, iy);
			// While the fuse burns here, frame 1 on even frames makes the dynamite blink.
			ix = drawItem(g, i, DYNAMITE, dynamite, fuseRoom == i && count % 2 == 0 ? 1 : 0, dynamite.getWidth() / 2, dynamite.getHeight(), ix, iy);
			ix = drawItem(g, i, CANDLE, candle, 0, candle.getWidth() / 2, candle.getHeight() / 3, ix, iy);
			ix = drawItem(g, i, KEY, key, count / 4 % 2, key.getWidth() / 2, key.getHeight(), ix, iy);
			ix = drawItem(g, i, CUPBOARD, cupboard, (item[i] & BROKEN) != 0 ? 2 : 0, cupboard.getWidth() / 4, cupboard.getHeight(), ix, iy);
			ix = drawItem(g, i, TAPESTRY, tapestry, (item[i] & BROKEN) != 0 ? 2 : 0, tapestry.getWidth() / 4, tapestry.getHeight(), ix, iy);
			ix = drawItem(g, i, DELIVERY, delivery, count / 4 % 2, delivery.getWidth() / 2, delivery.getHeight(), ix, iy);
			ix = drawItem(g, i, GRASS, magicGass, count / 4 % 2, magicGass.getWidth() / 2, magicGass.getHeight(), ix, iy);
			ix = drawItem(g, i, JARDINIERE, jardiniere, count / 4 % 2, jardiniere.getWidth() / 2, jardiniere.getHeight(), ix, iy);
			if ((item[i] & CLOCK) != 0 && MagicHouseCanvas.tmpClockTools[i] == 0)
				g.drawImage(horologe, x + 6, y + 6, 0);
			// Top and bottom sides are centred 2 pixels inside those edges; left and right sides
			// sit 2 pixels inside at y + CELL - 16.
			for (int d = 0; d < 4; d++)
				drawSide(g, getSide(i, d), d, x + CELL / 2 + DX[d] * (CELL / 2 - 2), y + (d % 2 == 0 ? CELL / 2 + DY[d] * (CELL / 2 - 2) : CELL - 16));
		}
		// 布克，走动时从上一个房间移过来
		int bx = roomPixelX(buke) + (CELL - role.getWidth() / 6) / 2, by = roomPixelY(buke) + CELL - 4 - role.getHeight() / 5;
		// Adds the remaining fraction of the offset back toward the old room.
		if (walkFrame > 0) {
			bx += (fromX - roomPixelX(buke)) * walkFrame / WALK;
			by += (fromY - roomPixelY(buke)) * walkFrame / WALK;
			// Vertical walks use the ladder row 4; sideways walks cycle the facing frames.
			if (walkDir % 2 == 0)
				drawRole(g, 4, count % 3, bx, by);
			else
				drawRole(g, 0, face * 3 + count % 3, bx, by);
		} else
			drawRole(g, 0, face * 3, bx, by);
		if (now_state == 2) {
			// Red when a room is held, yellow otherwise; two nested rectangles make a 2-pixel
			// border.
			g.setColor(holdRoom >= 0 ? 0xff4000 : 0xffe21f);
			g.drawRect(originX() + cursorX * CELL, originY() + cursorY * CELL, CELL - 1, CELL - 1);
			g.drawRect(originX() + cursorX * CELL + 1, originY() + cursorY * CELL + 1, CELL - 3, CELL - 3);
		}
	}

	private int drawItem(Graphics g, int r, int kind, Image img, int frame, int fw, int fh, int x, int y) {
		if ((item[r] & kind) == 0)
			return x;
		// Frame is a column of the strip; the image is bottom-aligned at y.
		FStatic.drawRegion(g, img, frame * fw, 0, fw, fh, x, y - fh, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
		return x + fw + 1;
	}

	/**
	 * 画房间的一边：门（带把手，锁或木板）和金墙壁。上下两边的门和左右两边的金墙壁转 90 度画
	 */
	private void drawSide(Graphics g, char c, int d, int x, int y) {
		int anchor = Graphics.HCENTER | Graphics.VCENTER;
		if (c == 'G')
			g.drawRegion(goldWallUD, 0, 0, goldWallUD.getWidth(), goldWallUD.getHeight(), d % 2 == 1 ? Sprite.TRANS_ROT90 : Sprite.TRANS_NONE, x, y, anchor);
		if (c != 'D' && c != 'B' && c != 'L')
			return;
		int t = d % 2 == 0 ? Sprite.TRANS_ROT90 : Sprite.TRANS_NONE;
		g.drawRegion(doorFrame, 0, 0, doorFrame.getWidth(), doorFrame.getHeight(), t, x, y, anchor);
		g.drawRegion(doorHandle, 0, 0, doorHandle.getWidth() / 2, doorHandle.getHeight(), t, x - DX[d] * 6, y - DY[d] * 6, anchor);
		if (c == 'L')
			g.drawImage(lock, x, y, anchor);
		if (c == 'B')
			g.drawRegion(board, 0, 0, board.getWidth(), board.getHeight(), t, x, y, anchor);
	}

	/**
	 * role.png 6 列 5 行：第 0 行走路（0-2 向右，3-5 向左），第 4 行爬梯子
	 */
	private void drawRole(Graphics g, int row, int col, int x, int y) {
		FStatic.drawRegion(g, role, col * (role.getWidth() / 6), row * (role.getHeight() / 5), role.getWidth() / 6, role.getHeight() / 5,
				x, y, MagicHouseCanvas.scrWidth, MagicHouseCanvas.scrHeight);
	}

	/**
	 * 对话框：BGdialog 的上下两段夹着黑底，文字按对话框宽度折行，文字下面再留 extra 像素，
	 * 返回这块空白的顶端
	 */
	private int drawText(Graphics g, int y, String str, int extra) {
		// linNum is characters per line; with width 200 and font width 12 that is 15, and a
		// 40-character text takes 3 lines, so with font height 12 hei is 3 * 15 + 6 = 51; the top
		// frame piece sits above y and the bottom one below the gap.
		int w = MagicHouseCanvas.scrWidth, h = MagicHouseCanvas.scrHeight, wid = BGdialog.getWidth();
		int linNum = (wid - 10) / MagicHouseCanvas.fontWidth;
		int hei = (str.length() + linNum - 1) / linNum * (MagicHouseCanvas.fontHeight + 3) + 6;
		FStatic.drawRegion(g, BGdialog, 0, 0, wid, BGdialog.getHeight() / 3, (w - wid) / 2, y - BGdialog.getHeight() / 3, w, h);
		g.setColor(0);
		g.fillRect((w - wid) / 2, y, wid, hei + extra);
		FStatic.drawRegion(g, BGdialog, 0, BGdialog.getHeight() * 2 / 3, wid, BGdialog.getHeight() / 3, (w - wid) / 2, y + hei + extra, w, h);
		g.setColor(238, 226, 139);
		g.setFont(mainCanvas.gameFont);
		FStatic.drawString(g, str, linNum, (w - wid) / 2, y + 3, wid, MagicHouseCanvas.fontWidth, MagicHouseCanvas.fontHeight);
		return y + hei;
	}

	private void load() {
		// Runs one group per frame; step 6 needs the mode flag through breakName and sets up the
		// level and script.
		switch (loadNum) {
		case 0:
			BGdialog = FStatic.loadIMG("BGdialog.png");
			imgButton = FStatic.loadIMG("buttons.png");
			roomNum = FStatic.loadIMG("roonNum.png");
			imgHead = FStatic.loadIMG("head.png");
			break;
		case 1:
			exit = FStatic.loadIMG("exit.png");
			scroll = FStatic.loadIMG("scroll.png");
			goldWallUD = FStatic.loadIMG("goldWallUpDown.png");
			board = FStatic.loadIMG("board.png");
			ladder = FStatic.loadIMG("ladder.png");
			break;
		case 2:
			dynamite = FStatic.loadIMG("dynamite.png");
			candle = FStatic.loadIMG("candle.png");
			key = FStatic.loadIMG("key.png");
			lock = FStatic.loadIMG("lock.png");
			doorFrame = FStatic.loadIMG("doorframe.png");
			doorHandle = FStatic.loadIMG("doorhandle.png");
			break;
		case 3:
			cupboard = FStatic.loadIMG("cupboard.png");
			tapestry = FStatic.loadIMG("tapestry.png");
			delivery = FStatic.loadIMG("delivery.png");
			water = FStatic.loadIMG("water.png");
			break;
		case 4:
			magicGass = FStatic.loadIMG("magicGass.png");
			jardiniere = FStatic.loadIMG("jardiniere.png");
			mirror = FStatic.loadIMG("mirror.png");
			horologe = FStatic.loadIMG("horologe.png");
			break;
		case 5:
			imgSoundBar = FStatic.loadIMG("soundbar.png");
			soundArrow = FStatic.loadIMG("sound_arrow.png");
			break;
		case 6:
			// 继续上次没完成的房间，否则从头开始本关，普通模式先看本关的剧情
			if (mainCanvas.isBreak) {
				mainCanvas.record.out(breakName(), 1);
				// The first saved byte is the level number, so resuming overrides the selected
				// level.
				MagicHouseCanvas.nowBarrier = MagicHouseCanvas.temp[0];
			}
			loadLevel(MagicHouseCanvas.nowBarrier);
			if (mainCanvas.isBreak) {
				restoreBreak();
				mainCanvas.isBreak = false;
				// An empty name matches only a "[]" heading, so resumed and challenge levels enter
				// story state only if the file has one.
				script = new Script("");
			} else
				script = new Script(MagicHouseCanvas.challenge ? "" : String.valueOf(MagicHouseCanvas.nowBarrier));
			break;
		}
	}

	public void clean() {
		// Clears the canvas flags the game set and drops every reference held here.
		MagicHouseCanvas.isFlash = false;
		MagicHouseCanvas.isTutorial = false;
		mainCanvas = null;
		script = null;
		role = loading = BGdialog = imgButton = roomNum = imgHead = soundArrow = imgSoundBar = null;
		exit = scroll = goldWallUD = board = dynamite = candle = ladder = doorFrame = doorHandle = lock = key = null;
		cupboard = tapestry = delivery = water = magicGass = jardiniere = mirror = horologe = null;
	}
}
