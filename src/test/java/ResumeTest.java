import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** A room left through the leave dialog is saved; the map offers to continue it or drop it. */
public class ResumeTest {
	static MagicHouseCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Emulator.start();
		canvas.isSound = false;
	}

	/** Room 2 half solved, left with "yes"; returns the map that asks. */
	static Game leaveRoomTwo() throws Exception {
		Emulator.newGameMap();
		Game game = Rooms.enter(2, false);
		Rooms.play(game, "0RUU5D500U5U500"); // two rooms slid, Buke climbed
		// -7 opens the leave dialog, -1 moves up to "yes", and -5 confirms.
		game.Input(-7);
		game.Input(-1); // "yes"
		game.Input(-5);
		Emulator.reach(3);
		// Map state 3 is the continue-or-drop question; state 1, as in the other test, is the
		// plain map.
		assertEquals(3, Emulator.field(Emulator.field(canvas, "barrier"), "now_state"));
		assertTrue(canvas.record.checkStore("mhbs"));
		return game;
	}

	@Test
	public void continuePutsTheRoomBackAsItWas() throws Exception {
		Game left = leaveRoomTwo();
		// A different room is selected first, so continuing has to take room 2 from the save and
		// not from nowBarrier.
		MagicHouseCanvas.nowBarrier = 5;
		Emulator.paint();
		Emulator.press(-5); // continue
		Emulator.reach(4);
		Game game = (Game) Emulator.field(canvas, "game");
		assertEquals(2, MagicHouseCanvas.nowBarrier);
		assertEquals(1, game.now_state);
		// The resumed room is a new Game, so its fields are compared one by one against the one
		// that was left.
		assertArrayEquals(Rooms.array(left, "roomX"), Rooms.array(game, "roomX"));
		assertArrayEquals(Rooms.array(left, "roomY"), Rooms.array(game, "roomY"));
		assertArrayEquals(Rooms.array(left, "item"), Rooms.array(game, "item"));
		assertEquals(Rooms.get(left, "buke"), Rooms.get(game, "buke"));
		assertEquals(Rooms.get(left, "moveNum"), Rooms.get(game, "moveNum"));
		assertFalse(canvas.isBreak);
	}

	@Test
	public void otherOptionDropsTheSaveAndStaysOnTheMap() throws Exception {
		leaveRoomTwo();
		// -2 moves to the other option, and -5 picks it.
		Emulator.press(-2, -5);
		assertEquals(1, Emulator.field(Emulator.field(canvas, "barrier"), "now_state"));
		assertEquals(3, canvas.state_Now);
		assertFalse(canvas.record.checkStore("mhbs"));
	}
}
