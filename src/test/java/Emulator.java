import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the game once in MicroEmulator's headless mode, on a 240x320 screen with the
 * JAD's properties, and drives it the way a player does: keys go through the canvas's keyPressed
 * and keyReleased, and the canvas's own frame loop handles them.
 */
class Emulator {
	interface Condition {
		boolean holds() throws Exception;
	}

	static MagicHouseCanvas canvas;
	/** The screens seen from the start until the sound screen, in order. */
	static StringBuffer startScreens = new StringBuffer();
	/** Whether the logo screen had its images. */
	static boolean logoImages;

	/**
	 * Synchronized and started once, so every test class shares one running canvas.
	 */
	static synchronized MagicHouseCanvas start() throws Exception {
		if (canvas == null) {
			Headless.main(new String[] { "--usesystemclassloader", "--device", "org/microemu/device/resizable/device.xml",
					"--resizableDevice", "240", "320", "--propertiesjad", "target/MagicHouse.jad", "MagicHouseMidlet" });
			waitFor("the canvas", () -> MIDletBridge.getCurrentMIDlet() != null
					&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof MagicHouseCanvas);
			canvas = (MagicHouseCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
			// Polls every 10 ms until screen 6, the sound screen. Each screen is recorded once per
			// run of frames, and the logo images are checked while screen 1 shows.
			for (int now; (now = canvas.state_Now) != 6; Thread.sleep(10)) {
				Object logo = field(canvas, "logo");
				if (now == 1 && logo != null && !logoImages)
					logoImages = field(logo, "imgQq") != null;
				if (startScreens.length() == 0 || startScreens.charAt(startScreens.length() - 1) != (char) ('0' + now))
					startScreens.append((char) ('0' + now));
			}
			startScreens.append('6');
			// isChange is false once the frame loop has finished switching screens.
			waitFor("the sound screen", () -> !canvas.isChange);
		}
		return canvas;
	}

	static void waitFor(String what, Condition c) throws Exception {
		// Every wait gives up after 20 seconds instead of hanging the build.
		long end = System.currentTimeMillis() + 20000;
		while (!c.holds()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	/** Presses and releases a key; returns once a frame has handled it. */
	static void press(int... keys) throws Exception {
		for (int key : keys) {
			// A keyCode of 0 means the last key was consumed, so a new press never overwrites one
			// still pending.
			waitFor("a frame to take a key", () -> canvas.keyCode == 0 && !canvas.isChange);
			canvas.keyPressed(key);
			waitFor("the key to be handled", () -> canvas.keyCode == 0);
			canvas.keyReleased(key);
			Thread.sleep(350); // a walk between rooms takes 4 frames
		}
	}

	/** Switches the canvas to a screen, as the screens themselves do, and waits for it. */
	static void show(int state) throws Exception {
		waitFor("a frame", () -> !canvas.isChange);
		// The target is set before isChange, so the frame that sees the flag also sees the screen.
		canvas.state_Next = state;
		canvas.isChange = true;
		reach(state);
	}

	/** Waits for a screen and for its images to load. */
	static void reach(int state) throws Exception {
		waitFor("screen " + state, () -> canvas.state_Now == state && !canvas.isChange);
		// Time for the new screen to load its images.
		Thread.sleep(1600);
	}

	/** Paints the current screen into a 240x320 image; fails on any exception the screen throws. */
	static Image paint() {
		Image img = Image.createImage(240, 320);
		canvas.paint(img.getGraphics());
		return img;
	}

	static int pixel(Image img, int x, int y) {
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Alpha is masked off, so pixels compare by colour only.
		return rgb[0] & 0xffffff;
	}

	/** Reads a private field of a screen, for what the screen keeps to itself. */
	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** A new game: no records, the menu, then its first entry opens the map in its list state. */
	static Object newGameMap() throws Exception {
		// Deleting the saves makes the menu start a fresh game.
		for (String store : new String[] { "MHpass", "mhbs", "mhbc" })
			if (canvas.record.checkStore(store))
				canvas.record.delete(store);
		show(2);
		canvas.mainMenuSelect = 1;
		press(-5);
		reach(3);
		Object map = field(canvas, "barrier");
		// The map reaches list state 1 only after the story dialog is dismissed.
		while ((Integer) field(map, "now_state") != 1)
			press(-7); // the story dialog
		return map;
	}


	/** Saved progress with rooms 1 to n cleared, then the menu entry (1 map, 2 challenge) opens its map. */
	static Object mapWithRoomsCleared(int n, int entry) throws Exception {
		// Save layout: index 0 holds the cleared count, and indexes 1 to n hold 1, meaning cleared
		// but not perfect.
		byte[] stor = new byte[50];
		stor[0] = (byte) n;
		for (int i = 1; i <= n; i++)
			stor[i] = 1;
		canvas.record.save("MHpass", stor);
		show(2);
		canvas.mainMenuSelect = entry;
		press(-5);
		reach(3);
		return field(canvas, "barrier");
	}
}
