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
			assertEquals(line, 1, game.now_state);
			Rooms.play(game, w[2]);
			assertEquals(line, 3, game.now_state);
			solved++;
		}
		assertEquals(48, solved);
	}

	@Test
	public void everyThingOfTheHelpScreenIsInSomeLevel() throws Exception {
		String all = new String(readAll("/levels.txt"), "UTF-8");
		for (char c : "ESHYCKUuTtPAMJOR".toCharArray())
			assertTrue("no level holds " + c, all.matches("(?s).*\\nR [0-9 ]+ \\S{4} \\S*" + c + ".*"));
		for (char c : "BLG".toCharArray())
			assertTrue("no room side is " + c, all.matches("(?s).*\\nR [0-9 ]+ \\S*" + c + "\\S* .*"));
	}

	static byte[] readAll(String name) throws Exception {
		java.io.InputStream in = LevelsTest.class.getResourceAsStream(name);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		for (int n; (n = in.read()) >= 0;)
			out.write(n);
		return out.toByteArray();
	}
}
