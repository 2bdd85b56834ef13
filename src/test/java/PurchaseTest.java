/*
 * Tests the purchase prompt at room 6. atRoomSix deletes the cheat store, resets the static
 * activation flags, saves rooms 1 to 5 as cleared and selects room 6, which puts the map in prompt
 * state 4. One test follows a failed send (state 100) back to the prompt and the map. The other
 * injects two send results through the map's SmsSent and expects state 101, then 6, with
 * activation written to the cheat store. The @After method resets the store and the flags, so the
 * tests do not depend on their order.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The purchase prompt at room 6: the message fails to send here, and the game stays unpaid. */
public class PurchaseTest {
	static MagicHouseCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Emulator.start();
		canvas.isSound = false;
	}

	/** The map with rooms 1 to 5 cleared, on room 6. */
	static Object atRoomSix() throws Exception {
		if (canvas.record.checkStore("cheat"))
			canvas.record.delete("cheat");
		MagicHouseCanvas.allLevelActive = false;
		MagicHouseCanvas.sendSMSActiveNum = 0;
		Emulator.newGameMap();
		Object map = Emulator.mapWithRoomsCleared(5, 1);
		MagicHouseCanvas.nowBarrier = 6;
		Emulator.press(-5);
		// State 4 is the prompt, checked directly after the select key.
		assertEquals(4, Emulator.field(map, "now_state"));
		Emulator.paint();
		return map;
	}

	@Test
	public void sendingFailsAndTheKeysLeadBackToThePromptAndTheMap() throws Exception {
		Object map = atRoomSix();
		Emulator.press(-6); // send
		Emulator.waitFor("the failure", () -> (Integer) Emulator.field(map, "now_state") == 100);
		Emulator.paint();
		Emulator.press(-7);
		Emulator.waitFor("the prompt", () -> (Integer) Emulator.field(map, "now_state") == 4);
		Emulator.press(-7);
		assertEquals(1, Emulator.field(map, "now_state"));
		assertFalse(MagicHouseCanvas.allLevelActive);
		// The cheat store may not exist after a failed send; if it does, its first byte must not
		// be the activation value 1.
		if (canvas.record.checkStore("cheat")) {
			canvas.record.out("cheat", 2);
			assertTrue(MagicHouseCanvas.cheat[0] != 1);
		}
	}

	@Test
	public void twoMessagesSentActivateTheGame() throws Exception {
		Object map = atRoomSix();
		SmsSent sms = (SmsSent) Emulator.field(map, "smsSent");
		sms.setResult((byte) 4); // this test's own call: a message went out
		// Waiting for both the result to read 1 and the prompt means the first result has been
		// handled before the second one is set.
		Emulator.waitFor("the prompt again", () -> sms.getResult() == 1 && (Integer) Emulator.field(map, "now_state") == 4);
		assertFalse(MagicHouseCanvas.allLevelActive);
		Emulator.press(-7, -5); // the map; and room 6 asks again
		sms.setResult((byte) 4);
		Emulator.waitFor("bought", () -> (Integer) Emulator.field(map, "now_state") == 101);
		Emulator.press(-6);
		Emulator.waitFor("activation", () -> (Integer) Emulator.field(map, "now_state") == 6);
		assertTrue(MagicHouseCanvas.allLevelActive);
		canvas.record.out("cheat", 2);
		// The first byte read back from the cheat store must record the activation, matching the
		// static flag.
		assertEquals(1, MagicHouseCanvas.cheat[0]);
	}

	@After
	public void unpaid() {
		if (canvas.record.checkStore("cheat"))
			canvas.record.delete("cheat");
		MagicHouseCanvas.allLevelActive = false;
		MagicHouseCanvas.sendSMSActiveNum = 0;
	}
}
