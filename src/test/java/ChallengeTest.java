import static org.junit.Assert.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Challenge mode: opened by 24 fragments, every room open, cleared only with every room home. */
public class ChallengeTest {
	static MagicHouseCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Emulator.start();
		canvas.isSound = false;
	}

	@Test
	public void allFragmentsOpenTheChallengeMapWithEveryRoomOpen() throws Exception {
		// All 24 rooms cleared. Menu entry 2 is the challenge map.
		Object map = Emulator.mapWithRoomsCleared(24, 2);
		assertTrue(MagicHouseCanvas.challenge);
		roomClass[][] cells = (roomClass[][]) Emulator.field(map, "map");
		for (roomClass[] row : cells)
			for (roomClass cell : row) {
				assertEquals(0, cell.passNum);
				assertNull(cell.img); // normal results do not show here
			}
	}

	@Test
	public void levelIsClearedOnlyWithEveryRoomHomeAndFailsWhenTheMovesRunOut() throws Exception {
		// Zeroed results, so only this test's clears show up.
		MagicHouseCanvas.stor = new byte[50];
		Game game = Rooms.enter(1, true);
		Rooms.play(game, "0RD5U50R0R5D5005D50R"); // with the scroll into the exit, two rooms away from home
		// State 1 is playing, 3 is cleared and 4 is failed.
		assertEquals(1, game.now_state);
		assertEquals(2, Rooms.get(game, "buke"));
		Rooms.play(game, "05U"); // the fourth and last move leaves a room away from home
		assertEquals(4, game.now_state);

		game = Rooms.enter(1, true);
		Rooms.play(game, "0RD5U50RR");
		assertEquals(3, game.now_state);
		// Room 1's challenge result sits at index 25, apart from its normal result at index 1 and
		// the count at index 0, which stay 0.
		assertEquals(2, MagicHouseCanvas.stor[25]);
		assertEquals(1, MagicHouseCanvas.stor[49]);
		assertEquals(0, MagicHouseCanvas.stor[1]);
		assertEquals(0, MagicHouseCanvas.stor[0]);
	}

	@After
	public void normalMode() {
		// challenge is static. It is reset so later tests see the normal map.
		MagicHouseCanvas.challenge = false;
	}
}
