import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Playing a room: entered from the map, cleared, and its result on the map. */
public class GameTest {
	static MagicHouseCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Emulator.start();
		// Sound off, so no media player is created in the emulator.
		canvas.isSound = false;
	}

	@Test
	public void roomOneIsClearedFromTheMapAndOpensRoomTwo() throws Exception {
		Emulator.newGameMap();
		// Set directly, so the select key enters room 1 without walking the map.
		MagicHouseCanvas.nowBarrier = 1;
		Emulator.press(-5);
		Emulator.reach(4);
		Game game = (Game) Emulator.field(canvas, "game");
		Emulator.press(-6); // skip the story
		assertEquals(1, game.now_state);
		Emulator.paint();
		Emulator.press(-4); // an empty cell on the right: no room to walk into
		// Buke stays in room index 0.
		assertEquals(0, Rooms.get(game, "buke"));
		Emulator.press('0', -4, -2, '5', -1, '5', '0'); // slide the scroll's room up beside Buke
		assertEquals(0, Rooms.array(game, "roomY")[1]);
		Emulator.press(-4); // through the doors: the scroll
		assertEquals(1, Rooms.get(game, "buke"));
		Emulator.press(-4); // the exit
		Emulator.waitFor("cleared", () -> game.now_state == 3);
		Emulator.paint();
		Emulator.press(-5);
		Emulator.reach(3);
		assertEquals(1, MagicHouseCanvas.nowChip);
		assertEquals(2, MagicHouseCanvas.stor[1]); // every room stood home
		roomClass[][] map = (roomClass[][]) Emulator.field(Emulator.field(canvas, "barrier"), "map");
		// A cleared room shows its picture on the map.
		assertNotNull(map[0][0].img);
		assertEquals(0, map[1][0].passNum); // room 2 is open
		assertEquals(2, map[2][0].passNum); // room 4 still waits for room 2
	}

	@Test
	public void softKeysOpenTheVolumeBarAndTheLeaveDialog() throws Exception {
		Game game = Rooms.enter(3, false);
		MagicHouseCanvas.volume = 2;
		game.Input(-6);
		assertEquals(7, game.now_state);
		// Right raises the volume by one while the bar (state 7) is open.
		game.Input(-4);
		assertEquals(3, MagicHouseCanvas.volume);
		// A volume change sets sondChange. Closing the bar with select clears it.
		assertTrue(canvas.sondChange);
		// One frame passes so the next key is taken by a fresh frame.
		Rooms.frame(game);
		game.Input(-5);
		assertEquals(1, game.now_state);
		assertFalse(canvas.sondChange);
		game.Input(-7);
		assertEquals(5, game.now_state);
		Rooms.frame(game);
		game.Input(-5); // "no" is selected first
		assertEquals(1, game.now_state);
	}

	@Test
	public void wallsStopBukeAndLaddersTakeHimUpAndDown() throws Exception {
		Game game = Rooms.enter(2, false);
		Rooms.play(game, "R"); // a wall between Buke's room and the one on its right
		assertEquals(0, Rooms.get(game, "buke"));
		Rooms.play(game, "U"); // his room's ladder, up
		assertEquals(3, Rooms.get(game, "buke"));
		Rooms.play(game, "D"); // and down again
		assertEquals(0, Rooms.get(game, "buke"));
	}

	@Test
	public void heldDirectionKeepsBukeWalking() throws Exception {
		Game game = Rooms.enter(1, false);
		Rooms.play(game, "0RD5U50");
		// The key is never released. Twenty frames are enough to walk two rooms.
		game.Input(-4); // held: not released
		for (int i = 0; i < 20; i++)
			Rooms.frame(game);
		assertEquals(3, game.now_state); // through the scroll's room into the exit
	}
}
