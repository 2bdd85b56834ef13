/*
 * Replays each line of solutions.txt, made of a room number, a mode letter (C for challenge) and a
 * key string, and checks the room goes from playing state 1 to cleared state 3. A second test
 * scans the R lines of levels.txt and checks that every listed item letter and room-side letter
 * appears in some level.
 */
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;

/** Every room of the map can be cleared, in normal and in challenge mode, with the keys in solutions.txt. */
public class LevelsTest {
	@Test
	public void everyLevelIsSolvableInBothModes() throws Exception {
		Emulator.start().isSound = false;
		BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/solutions.txt"), "UTF-8"));
		int solved = 0;
		for (String line; (line = in.readLine()) != null;) {
			String[] w = line.split(" ");
			Game game = Rooms.enter(Integer.parseInt(w[0]), w[1].equals("C"));
			// The line is the assert message, so a failure names its room, mode and keys.
			assertEquals(line, 1, game.now_state);
			Rooms.play(game, w[2]);
			assertEquals(line, 3, game.now_state);
			solved++;
		}
		// Pins the file at 48 lines, so a dropped line also fails.
		assertEquals(48, solved);
	}

	@Test
	public void everyThingOfTheHelpScreenIsInSomeLevel() throws Exception {
		StringBuffer sides = new StringBuffer(), things = new StringBuffer();
		java.util.Vector lines = FStatic.readLines("/levels.txt");
		for (int i = 0; i < lines.size(); i++) {
			String[] w = ((String) lines.elementAt(i)).split(" ");
			if (w[0].equals("R")) {
				// Fields 6 and 7 of an R line are read as room sides and items.
				sides.append(w[6]);
				things.append(w[7]);
			}
		}
		for (char c : "ESHYCKUuTtPAMJOR".toCharArray())
			assertTrue("no level holds " + c, things.indexOf(String.valueOf(c)) >= 0);
		for (char c : "BLG".toCharArray())
			assertTrue("no room side is " + c, sides.indexOf(String.valueOf(c)) >= 0);
	}
}
