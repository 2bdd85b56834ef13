/*
 * Drives the help screen through the emulator, reading its private line vector and selection by
 * reflection after arrow presses, and separately checks FStatic.textLine's wrapping.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The help screen: rules and keys from help.txt and key.txt, scrolled and switched by the arrows. */
public class HelpTest {
	static MagicHouseCanvas canvas;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Emulator.start();
	}

	@Test
	public void tabsShowTheRulesAndTheKeysAndScroll() throws Exception {
		Emulator.show(7);
		Object help = Emulator.field(canvas, "help");
		Vector lines = (Vector) Emulator.field(help, "vector");
		assertEquals("游戏帮助", lines.elementAt(0));
		assertTrue(lines.size() > 8);
		Emulator.paint();
		Emulator.press(-2);
		assertEquals(2, Emulator.field(help, "now_Select"));
		Emulator.press(-1);
		assertEquals(1, Emulator.field(help, "now_Select"));
		// Right switches the tab; the sleep gives the frame loop time to reload the vector before
		// it is read again.
		Emulator.press(-4);
		Thread.sleep(200);
		lines = (Vector) Emulator.field(help, "vector");
		assertEquals("按键说明", lines.elementAt(0));
		Emulator.paint();
		Emulator.press(-3);
		Thread.sleep(200);
		assertEquals("游戏帮助", ((Vector) Emulator.field(help, "vector")).elementAt(0));
	}

	/**
	 * The timeout fails the test instead of hanging if textLine never places a character wider
	 * than the width of 1.
	 */
	@Test(timeout = 5000)
	public void aCharWiderThanTheLineStandsAloneOnItsLine() {
		Vector lines = FStatic.textLine("ab".toCharArray(), 1, canvas.gameFont);
		assertEquals("[a, b]", lines.toString());
	}
}
