import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Saved records: read back by the next start, and removed by the settings' "clear records". */
public class RecordTest {
	static MagicHouseCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Emulator.start();
		canvas.isSound = false;
	}

	@Test
	public void progressSavedByAClearedRoomIsReadBackByTheMenu() throws Exception {
		Emulator.newGameMap();
		Game game = Rooms.enter(1, false);
		Rooms.play(game, "0RD5U50RR");
		// State 3 is a cleared room, as ScriptTest waits for, so the record has been written by
		// this point.
		assertEquals(3, game.now_state);
		// as after a restart: nothing in memory, the menu reads the record
		MagicHouseCanvas.stor = new byte[50];
		MagicHouseCanvas.nowChip = 0;
		// The menu must refill stor and nowChip from the saved store, since both were just wiped
		// in memory.
		Emulator.show(2);
		assertEquals(1, MagicHouseCanvas.stor[0]);
		assertEquals(2, MagicHouseCanvas.stor[1]);
		assertEquals(1, MagicHouseCanvas.nowChip);
	}

	@Test
	public void clearRecordsRemovesProgressAndUnfinishedRooms() throws Exception {
		// Each store gets a record first, so the checkStore asserts below cannot pass just because
		// nothing was there.
		for (String store : new String[] { "MHpass", "mhbs", "mhbc" })
			canvas.record.save(store, new byte[50]);
		Emulator.show(13);
		Emulator.press(-2, -5); // settings: down to "clear records", OK
		Emulator.reach(5);
		Emulator.paint();
		Emulator.press(-5); // "delete" is the upper option
		Emulator.paint();
		for (String store : new String[] { "MHpass", "mhbs", "mhbc" })
			assertFalse(store, canvas.record.checkStore(store));
		// -7 leaves the dialog back to the settings screen (13).
		Emulator.press(-7);
		Emulator.reach(13);
	}
}
