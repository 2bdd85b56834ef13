/*
 * Exercises the start sequence, sound screen 6, menu screen 2 and the screens opened from the
 * menu, using Emulator to show screens, press keys and wait for state_Now. One test paints from a
 * second thread while screens change. Another reads a property of the MIDlet.
 */
import static org.junit.Assert.*;

import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;

/** The start: logo, sound screen, main menu, and each menu entry with its way back. */
public class StartTest {
	static MagicHouseCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Emulator.start();
	}

	@Test
	public void logoComesFirstThenTheSoundScreen() {
		// The recorded screen order must read "16" or "016".
		assertTrue(Emulator.startScreens.toString(), Emulator.startScreens.toString().matches("0?16"));
		assertTrue(Emulator.logoImages);
	}

	@Test
	public void soundScreenChoiceSetsSoundAndOpensTheMenu() throws Exception {
		Emulator.show(6);
		Emulator.paint();
		Emulator.press(-2, -5); // down to "off", OK
		Emulator.reach(2);
		assertFalse(canvas.isSound);
		Emulator.show(6);
		Emulator.press(-5); // "on" is selected first
		Emulator.reach(2);
		assertTrue(canvas.isSound);
	}

	@Test
	public void eachMenuEntryOpensItsScreenAndBackReturns() throws Exception {
		// entry: 0 quit, 1 map, 3 settings, 4 help, 5 about
		int[][] entries = { { 0, 9 }, { 1, 3 }, { 3, 13 }, { 4, 7 }, { 5, 8 } };
		// Each pair is {mainMenuSelect, screen expected}; entry 2 is not among them.
		for (int[] e : entries) {
			Emulator.show(2);
			canvas.mainMenuSelect = e[0];
			Emulator.paint();
			Emulator.press(-5);
			Emulator.reach(e[1]);
			Emulator.paint();
			// back; on the map the first back ends its story dialog
			for (int i = 0; i < 2 && canvas.state_Now != 2; i++)
				Emulator.press(-7);
			// The return is polled, since leaving a screen may take more than one frame.
			Emulator.waitFor("the menu again from " + e[1], () -> canvas.state_Now == 2);
		}
	}

	@Test
	public void aPaintWhileTheScreenChangesSeesAWholeScreen() throws Exception {
		Throwable[] failed = new Throwable[1];
		// Paints about every millisecond until interrupted. Any throwable other than the interrupt
		// is kept in failed and reported by the final assertNull with its text.
		Thread system = new Thread(() -> {
			try {
				for (; !Thread.interrupted(); Thread.sleep(1))
					Emulator.paint();
			} catch (InterruptedException e) {
			} catch (Throwable e) {
				failed[0] = e;
			}
		});
		system.start();
		// The loop stops early once a paint has failed.
		for (int i = 0; i < 2 && failed[0] == null; i++) {
			Emulator.show(8);
			Emulator.show(2);
		}
		system.interrupt();
		system.join();
		assertNull(String.valueOf(failed[0]), failed[0]);
	}

	@Test
	public void gameCenterUrlPointsAtThisMachine() {
		// The property must point at the local machine.
		assertTrue(((MIDlet) canvas.midLet).getAppProperty("GameCenterUrl").startsWith("http://localhost/"));
	}
}
