import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The things of the help screen, each in a level that holds it. */
public class ItemsTest {
	@BeforeClass
	public static void start() throws Exception {
		Emulator.start().isSound = false;
	}

	@Test
	public void boardBlocksUntilTheDynamiteBlowsItAwayAndTheBlastKillsBukeInItsRoom() throws Exception {
		Game game = Rooms.enter(5, false);
		Rooms.play(game, "0RU5D50R"); // slide the dynamite room next to Buke and walk in: a candle
		assertEquals(1, Rooms.get(game, "buke"));
		Rooms.play(game, "R"); // a board on the door
		assertEquals(1, Rooms.get(game, "buke"));
		Rooms.play(game, "5w"); // light it and stay
		// Staying in the room when the blast goes off fails the level.
		assertEquals(4, game.now_state);

		// Select in the failed state restarts the level from its start.
		game.Input(-5); // play again from the start
		Rooms.play(game, "0RU5D50R5Lw"); // light it, leave, wait for the blast
		assertEquals(1, game.now_state);
		Rooms.play(game, "RR");
		// With the board blown away, Buke walks on to room index 2.
		assertEquals(2, Rooms.get(game, "buke"));
	}

	@Test
	public void waterDrownsBukeWithoutMagicGrass() throws Exception {
		Game game = Rooms.enter(12, false);
		Rooms.play(game, "U");
		// Going up into the water without the grass fails the level.
		assertEquals(4, game.now_state);
		game.Input(-5);
		Rooms.play(game, "RLU"); // the grass first
		assertEquals(1, game.now_state);
		assertEquals(2, Rooms.get(game, "buke"));
	}

	@Test
	public void lockNeedsAKeyWhichOpensItForGood() throws Exception {
		Game game = Rooms.enter(7, false);
		Rooms.play(game, "0RRD5L500RR5D500R5R500RD5U50R"); // to the locked door without a key
		assertEquals(0, Rooms.get(game, "buke"));
		game = Rooms.enter(7, false);
		Rooms.play(game, "0D5R5005D50RR"); // take the key, then through the lock
		assertEquals(2, Rooms.get(game, "buke"));
		// The key is used up by the lock.
		assertEquals(0, Rooms.get(game, "keyNum"));
		// Walking back and through again needs no key.
		Rooms.play(game, "LR");
		assertEquals(2, Rooms.get(game, "buke"));
	}

	@Test
	public void cupboardSwapsRoomsButABrokenOneDoesNothing() throws Exception {
		Game game = Rooms.enter(9, false);
		Rooms.play(game, "5"); // working cupboard: Buke's room and the broken cupboard's room swap
		// Positions per room index, after the swap.
		assertArrayEquals(new int[] { 0, 1, 2, 0, 1, 2 }, Rooms.array(game, "roomX"));
		assertArrayEquals(new int[] { 1, 1, 1, 0, 0, 0 }, Rooms.array(game, "roomY"));
		Rooms.play(game, "RU5"); // into the broken cupboard's room, and use it
		// Buke only walked in. The broken cupboard leaves roomY unchanged.
		assertEquals(4, Rooms.get(game, "buke"));
		assertArrayEquals(new int[] { 1, 1, 1, 0, 0, 0 }, Rooms.array(game, "roomY"));
	}

	@Test
	public void tapestryAndCharmTakeBukeToATapestryButNotFromABrokenOne() throws Exception {
		Game game = Rooms.enter(10, false);
		Rooms.play(game, "5");
		assertEquals(1, Rooms.get(game, "buke"));
		Rooms.play(game, "5"); // broken
		assertEquals(1, Rooms.get(game, "buke"));

		game = Rooms.enter(11, false);
		Rooms.play(game, "R7");
		assertEquals(2, Rooms.get(game, "buke"));
		// The charm is used up.
		assertEquals(0, Rooms.get(game, "charmNum"));
	}

	@Test
	public void waterBottlePumpsTheRoomBelow() throws Exception {
		Game game = Rooms.enter(13, false);
		Rooms.play(game, "5");
		int[] item = Rooms.array(game, "item");
		// Only room 0 keeps flag 512. Room 1, the room below, loses it.
		assertTrue((item[0] & 512) != 0);
		assertTrue((item[1] & 512) == 0);
		Rooms.play(game, "D"); // down into the drained room
		assertEquals(1, Rooms.get(game, "buke"));
		assertEquals(1, game.now_state);
	}

	@Test
	public void mirrorRoomsMoveTheOppositeWay() throws Exception {
		Game game = Rooms.enter(14, false);
		Rooms.play(game, "05R500LU5D50");
		assertEquals(1, Rooms.array(game, "roomY")[2]); // slid down
		assertEquals(0, Rooms.array(game, "roomY")[3]); // its mirror went up
	}

	@Test
	public void clockTurnsTheRoomOnceThenIsBroken() throws Exception {
		Game game = Rooms.enter(15, false);
		Rooms.play(game, "5");
		assertEquals(0, Rooms.array(game, "turn")[0]);
		Rooms.play(game, "5");
		assertEquals(0, Rooms.array(game, "turn")[0]);
		// The second use finds the clock broken, so only the first turn counts as a move.
		assertEquals(1, MagicHouseCanvas.tmpClockTools[0]);
		assertEquals(1, Rooms.get(game, "moveNum"));
	}

	@Test
	public void goldWallStopsTheLadder() throws Exception {
		Game game = Rooms.enter(4, false);
		Rooms.play(game, "U0R5D5005R50D");
		assertEquals(2, Rooms.get(game, "buke"));
	}
}
