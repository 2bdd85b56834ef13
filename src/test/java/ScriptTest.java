/*
 * Drives rooms 1 and 2 through the canvas's own screens and key handling, unlike Rooms, which runs
 * a separate Game. enter picks the room in normal mode, shows screen 4 and fetches the canvas's
 * game by reflection. The tests then follow the story state 6, the tutorial flags and the script
 * lines as keys are pressed. Sound is switched off once before all tests.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Stories before play and the tutorial of room 1, driven through the canvas's own key handling. */
public class ScriptTest {
	static MagicHouseCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Emulator.start();
		canvas.isSound = false;
	}

	/**
	 * Both statics are set before screen 4 is shown, because the game fetched afterwards is the
	 * one that screen builds from them.
	 */
	static Game enter(int room) throws Exception {
		MagicHouseCanvas.challenge = false;
		MagicHouseCanvas.nowBarrier = room;
		Emulator.show(4);
		return (Game) Emulator.field(canvas, "game");
	}

	@Test
	public void roomOneStoryAdvancesByKeysAndASoftKeySkipsToTheTutorial() throws Exception {
		Game game = enter(1);
		assertEquals(6, game.now_state);
		assertTrue(MagicHouseCanvas.isFlash);
		String first = game.script.getLine();
		Emulator.paint();
		// A key moves the story on a line while the state stays 6; the soft key -6 then leaves it
		// for play, state 1, with the tutorial on.
		Emulator.press('1');
		assertNotEquals(first, game.script.getLine());
		assertEquals(6, game.now_state);
		Emulator.press(-6);
		assertEquals(1, game.now_state);
		assertFalse(MagicHouseCanvas.isFlash);
		assertTrue(MagicHouseCanvas.isFlashEnd);
		assertTrue(MagicHouseCanvas.isTutorial);
		String hint = game.script.getLine();
		Emulator.paint();
		Emulator.press('0');
		assertNotEquals(hint, game.script.getLine());
		// Right, down, 5, up, 5, 0, right: the moves Rooms writes as RD5U50R. The tutorial stays
		// on through them.
		Emulator.press(-4, -2, '5', -1, '5', '0', -4);
		assertTrue(MagicHouseCanvas.isTutorial);
		Emulator.press(-4); // the last hint, and the exit
		assertFalse(MagicHouseCanvas.isTutorial);
		// Clearing is polled, since state 3 may come only after later frames.
		Emulator.waitFor("cleared", () -> game.now_state == 3);
	}

	@Test
	public void roomWithANewThingTellsOfItFirst() throws Exception {
		Game game = enter(2);
		assertEquals(6, game.now_state);
		assertTrue(game.script.getLine().indexOf("梯子") >= 0);
		// Unlike room 1, this room leaves its story on a single '5', and no tutorial follows.
		Emulator.press('5');
		assertEquals(1, game.now_state);
		assertFalse(MagicHouseCanvas.isTutorial);
	}
}
