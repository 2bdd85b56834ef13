/*
 * Checks which track soundPlayer plays on each screen by reading its player and resName through
 * Emulator.field. waitForTrack polls until sound.isPlay is set, a player exists in STARTED state
 * and the resource name matches. chooseSound answers screen 6 and waits for menu screen 2, so each
 * test starts from a known sound setting. Unlike the other test classes, start leaves isSound as
 * it is.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

/** The background music: which track each screen plays, at the settings screen's volume. */
public class SoundTest {
	static MagicHouseCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Emulator.start();
	}

	static Player player() throws Exception {
		return (Player) Emulator.field(canvas.soundPlayer, "player");
	}

	/**
	 * player() is read afresh on each poll, since the player may be replaced while waiting, as the
	 * settings test expects.
	 */
	static void waitForTrack(String track) throws Exception {
		Emulator.waitFor(track, () -> sound.isPlay && player() != null && player().getState() == Player.STARTED
				&& track.equals(Emulator.field(canvas.soundPlayer, "resName")));
	}

	static void chooseSound(boolean on) throws Exception {
		Emulator.show(6);
		// "On" is selected first, so OK alone picks it; "off" needs a down press before OK.
		Emulator.press(on ? -5 : -2);
		if (!on)
			Emulator.press(-5);
		Emulator.reach(2);
	}

	@Test
	public void menuPlaysItsMusicAndARoomPlaysTheGameMusic() throws Exception {
		chooseSound(true);
		waitForTrack("/mainSound.mid");
		canvas.mainMenuSelect = 1;
		Emulator.press(-5);
		Emulator.reach(3);
		Object map = Emulator.field(canvas, "barrier");
		// The map may open with a dialog; -7 is pressed until the map's state is 1.
		while ((Integer) Emulator.field(map, "now_state") != 1)
			Emulator.press(-7); // the story dialog or the continue dialog
		MagicHouseCanvas.nowBarrier = 1;
		Emulator.press(-5);
		Emulator.waitFor("the room", () -> canvas.state_Now == 4);
		waitForTrack("/game.mid");
	}

	@Test
	public void settingsBarRestartsTheMusicAtItsVolume() throws Exception {
		chooseSound(true);
		MagicHouseCanvas.volume = 3;
		Emulator.show(13);
		Player before = player();
		// -4 is right, so volume 3 becomes 4.
		Emulator.press(-4); // right: louder
		waitForTrack("/set.mid");
		// MicroEmulator's VolumeControl ignores the level, so the new player and the volume are what shows
		assertNotSame(before, player());
		assertEquals(4, MagicHouseCanvas.volume);
		Emulator.press(-7);
	}

	@Test
	public void clearedRoomPlaysTheWinTrackOnce() throws Exception {
		chooseSound(true);
		MagicHouseCanvas.challenge = false;
		MagicHouseCanvas.nowBarrier = 1;
		Emulator.show(4);
		// Soft key past the story, then the tutorial moves that clear room 1, as in ScriptTest.
		Emulator.press(-6, '0', -4, -2, '5', -1, '5', '0', -4, -4);
		waitForTrack("/win.mid");
		Emulator.waitFor("the end of the track", () -> !sound.isPlay);
		// A further second after the track ends shows it does not start again.
		Thread.sleep(1000);
		assertFalse(sound.isPlay);
	}

	@Test
	public void soundOffStartsNoPlayer() throws Exception {
		chooseSound(false);
		// The wait gives any player time to start before checking that none runs.
		Thread.sleep(1000);
		assertFalse(sound.isPlay);
		assertTrue(player() == null || player().getState() != Player.STARTED);
	}
}
