import javax.microedition.lcdui.Image;

/**
 * Test helper: plays a room of /levels.txt with a Game of its own, frame by frame, while the
 * canvas's loop stays on another screen. Keys are written as in solutions.txt: U D L R for the
 * arrows, 0 5 7 for those keys, w for waiting out a lit fuse.
 */
class Rooms {
	/**
	 * An offscreen 240x320 image receives the frames, so drawing never touches the canvas.
	 */
	static Image screen = Image.createImage(240, 320);

	static Game enter(int level, boolean challenge) throws Exception {
		MagicHouseCanvas canvas = Emulator.start();
		MagicHouseCanvas.nowBarrier = level;
		MagicHouseCanvas.challenge = challenge;
		Game game = new Game(canvas);
		// Ten frames let the room reach its first state; state 6 means a story is showing.
		for (int i = 0; i < 10; i++)
			frame(game);
		if (game.now_state == 6)
			game.Input(-6); // skip the story
		frame(game);
		return game;
	}

	static void frame(Game game) {
		game.Logical();
		game.Draw(screen.getGraphics());
	}

	static void play(Game game, String keys) {
		for (char c : keys.toCharArray()) {
			if (c == 'w') {
				// Forty frames are taken to be enough for a lit fuse to burn out.
				for (int i = 0; i < 40; i++)
					frame(game);
				continue;
			}
			// U, D, L, R map to -1 to -4 (R gives -4). Any other key passes its char code, so '5'
			// gives 53.
			int key = "UDLR".indexOf(c) >= 0 ? -1 - "UDLR".indexOf(c) : c;
			game.Input(key);
			game.lastCode = 0; // released
			for (int i = 0; i < 6; i++)
				frame(game);
		}
	}

	static int get(Game game, String field) throws Exception {
		return ((Number) Emulator.field(game, field)).intValue();
	}

	static int[] array(Game game, String field) throws Exception {
		return (int[]) Emulator.field(game, field);
	}
}
