/*
 * Tests the level map, partly through the running emulator and partly on a BarrierSelect built
 * directly and stepped by calling Logical, Input and Draw by hand. Private fields such as map,
 * now_state, isMove and the figure's coordinates are read or set by reflection. It checks that a
 * new game opens only room 1, that arrows follow the room links, and that the figure is drawn
 * while walking and while idle.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The level map: its layout, its locked and open rooms and the walking figure. */
public class MapTest {
	static MagicHouseCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Emulator.start();
		canvas.isSound = false;
	}

	/** A map of its own, loaded and in its list state, for driving Input directly. */
	static BarrierSelect loadedMap() throws Exception {
		canvas.BSFirst = true;
		BarrierSelect map = new BarrierSelect(canvas);
		// Twenty Logical calls give the map time to reach its list state 1, which is asserted
		// next.
		for (int i = 0; i < 20; i++)
			map.Logical();
		assertEquals(1, Emulator.field(map, "now_state"));
		return map;
	}

	static void stopWalking(BarrierSelect map) throws Exception {
		java.lang.reflect.Field f = BarrierSelect.class.getDeclaredField("isMove");
		f.setAccessible(true);
		// Clearing isMove puts the figure back to standing, so each key in a loop is judged alone.
		f.set(map, false);
	}

	@Test
	public void newGameOpensOnlyRoomOneAndEntersOnlyOpenRooms() throws Exception {
		Object map = Emulator.newGameMap();
		roomClass[][] cells = (roomClass[][]) Emulator.field(map, "map");
		for (roomClass[] row : cells)
			for (roomClass cell : row)
				assertEquals("room " + cell.roomNum, cell.roomNum == 1, cell.passNum == 0);
		Emulator.paint();
		MagicHouseCanvas.nowBarrier = 2;
		// Room 2 is still locked, so the select key leaves the canvas on map screen 3.
		Emulator.press(-5); // locked
		Thread.sleep(300);
		assertEquals(3, canvas.state_Now);
		MagicHouseCanvas.nowBarrier = 1;
		Emulator.press(-5);
		Emulator.reach(4);
	}

	@Test
	public void arrowsFollowTheLinksOfBarrierSelectDat() throws Exception {
		BarrierSelect map = loadedMap();
		roomClass[][] cells = (roomClass[][]) Emulator.field(map, "map");
		// Size 25 lets room numbers 1 to 24 index directly into the 6 by 4 grid positions; slot 0
		// is unused.
		int[] row = new int[25], col = new int[25];
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 4; j++) {
				row[cells[i][j].roomNum] = i;
				col[cells[i][j].roomNum] = j;
			}
		// Keys -1 to -4 pair with up, down, left and right steps in row and column.
		int[] keys = { -1, -2, -3, -4 }, dy = { -1, 1, 0, 0 }, dx = { 0, 0, -1, 1 };
		int moves = 0;
		for (int room = 1; room <= 24; room++)
			for (int k = 0; k < 4; k++) {
				MagicHouseCanvas.nowBarrier = room;
				stopWalking(map);
				map.Input(keys[k]);
				int to = MagicHouseCanvas.nowBarrier;
				// A key that moves must land on the adjacent cell in its direction; a key with no
				// link leaves nowBarrier unchanged.
				if (to != room) {
					moves++;
					assertEquals(room + " to " + to, row[room] + dy[k], row[to]);
					assertEquals(room + " to " + to, col[room] + dx[k], col[to]);
				}
			}
		assertEquals(46, moves); // 23 links, both ways
		// each room but the first links to the room before it, in the direction the key takes
		for (roomClass[] r : cells)
			for (roomClass cell : r)
				if (cell.roomNum != 1) {
					int p = cell.passNum, t = cell.linkTyp;
					// linkTyp 1 is up (row - 1), 2 down, 3 left and 4 right; linkTyp 3, for
					// example, means room passNum sits one column to the left.
					assertEquals(cell.roomNum + " links to " + p, row[cell.roomNum] + (t == 1 ? -1 : t == 2 ? 1 : 0), row[p]);
					assertEquals(cell.roomNum + " links to " + p, col[cell.roomNum] + (t == 3 ? -1 : t == 4 ? 1 : 0), col[p]);
				}
	}

	@Test
	public void figureIsDrawnWalkingAndWhenBored() throws Exception {
		BarrierSelect map = loadedMap();
		Image screen = Image.createImage(240, 320);
		// The top-left pixel of role.png is the reference colour, expected one pixel inside the
		// figure's drawn position.
		int role = Emulator.pixel(Image.createImage("/role.png"), 0, 0);
		MagicHouseCanvas.nowBarrier = 1;
		stopWalking(map);
		map.Input(-2);
		for (int i = 0; i < 3; i++) {
			map.Logical();
			map.Draw(screen.getGraphics());
		}
		int x = (Integer) Emulator.field(map, "roleX"), y = (Integer) Emulator.field(map, "roleY");
		assertEquals(role, Emulator.pixel(screen, x + 1, y + 1));
		// 200 more frames with no key let the figure go idle, and its bored position is checked
		// next.
		for (int i = 0; i < 200; i++) {
			map.Logical();
			map.Draw(screen.getGraphics());
		}
		x = (Integer) Emulator.field(map, "boreRoleX");
		y = (Integer) Emulator.field(map, "boreRoleY");
		assertEquals(role, Emulator.pixel(screen, x + 1, y + 1));
	}
}
