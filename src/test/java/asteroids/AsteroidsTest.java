/*
 * The tests start the MIDlet headless inside the JVM, then drive the canvas through the MIDlet's
 * commands, key events and direct edits of its fields, sleeping so that frames pass between setup
 * and checks. Private MIDlet fields and the canvas's command list are reached by reflection. Setup
 * runs while holding the canvas's lock, the same lock step() and paint() take, so no frame sees a
 * half-built state. The tests share one MIDlet, and most begin with New Game so they do not share
 * a game.
 */
package asteroids;

import static org.junit.Assert.*;

import java.lang.reflect.*;
import java.util.Vector;
import javax.microedition.lcdui.*;
import org.junit.*;

/**
 * Plays the MIDlet as MicroEmulator runs it, headless and in-process.
 */
public class AsteroidsTest {

	static asteroids_2 midlet;
	static c game;

	/** Starts the MIDlet, which opens paused on the help screen */
	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("java.awt.headless", "true");
		org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "asteroids.asteroids_2"});
		midlet = (asteroids_2) org.microemu.MIDletBridge.getCurrentMIDlet();
		game = (c) field("canvas");
		Thread.sleep(100);
		assertTrue(game.a_11 && game.b_5 && game.a_2.getCurrent() instanceof Alert && offers("newGameCommand"));
	}

	/** A private field of the MIDlet */
	static Object field(String name) throws Exception {
		Field f = asteroids_2.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(midlet);
	}

	/** Presses a soft key */
	static void command(String name) throws Exception {
		midlet.commandAction((Command) field(name), game);
	}

	/** True when the canvas offers the command */
	static boolean offers(String name) throws Exception {
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		return ((Vector) m.invoke(game)).contains(field(name));
	}

	/** Starts a new game with one asteroid at rest at (x, y) and waits a few frames */
	static void play(double x, double y, double radius) throws Exception {
		synchronized (game) {
			command("newGameCommand");
			game.rocks.removeAllElements();
			game.rocks.addElement(new double[] {x, y, 0, 0, radius, 0});
		}
		Thread.sleep(100);
	}

	/** Ends the ship's safe frames, puts the ufo or an asteroid alone on it, and waits a few frames */
	static void crash(double[] o) throws Exception {
		synchronized (game) {
			// Zero is enough, because step() decrements ship[5] to -1 before it checks hits.
			game.ship[5] = 0;
			game.rocks.removeAllElements();
			// The radius tells the two apart: 6 is the ufo's radius, so any other radius goes in
			// as an asteroid.
			if (o[4] == 6) game.ufo = o; else game.rocks.addElement(o);
		}
		Thread.sleep(100);
	}

	@Test
	public void newGamePauseAndGo() throws Exception {
		play(20, 20, 16);
		assertTrue(game.score == 0 && game.lives == 3 && game.level == 1 && !game.a_11 && offers("pauseCommand") && !offers("newGameCommand"));
		command("pauseCommand");
		Thread.sleep(100);
		assertTrue(game.b_5 && game.a_2.getCurrent() instanceof Alert);
		command("goCommand");
		assertFalse(game.a_11 || game.b_5);
	}

	@Test
	public void keysThrustTurnAndFire() throws Exception {
		play(20, 20, 16);
		game.keyPressed(Canvas.KEY_NUM2);
		game.keyPressed(game.getKeyCode(Canvas.LEFT));
		game.keyPressed(Canvas.KEY_NUM5);
		Thread.sleep(200);
		double dy, angle;
		synchronized (game) {
			game.keyReleased(Canvas.KEY_NUM2);
			game.keyReleased(game.getKeyCode(Canvas.LEFT));
			game.keyPressed(Canvas.KEY_NUM5);
			dy = game.ship[3];
			angle = game.angle;
		}
		Thread.sleep(100);
		// The heading starts at -π/2, so thrust gives dy < 0, and turning left pushes the angle
		// below -π/2, which makes dx negative. Once the keys are released, speed and heading stay
		// fixed.
		assertTrue(dy < 0 && game.ship[2] < 0 && game.ship[3] == dy && angle < -Math.PI / 2 && game.angle == angle);
		// The second press of 5 toggles the lasers off.
		assertTrue(game.shots.size() > 0 && !game.firing);
	}

	@Test
	public void lasersBreakAsteroidsAndTheUfo() throws Exception {
		play(20, 20, 16);
		synchronized (game) {
			game.shots.addElement(new double[] {20, 20, 0, 0, 0, 9});
			game.shots.addElement(new double[] {150, 20, 0, 0, 0, 9});
			game.ufo = new double[] {150, 20, 0, 0, 6, 9};
		}
		Thread.sleep(100);
		// The ufo shot scores 200 and the rock shot scores 400/16 = 25, giving 225. The rock of
		// radius 16 splits into two of radius 8.
		assertTrue(game.score == 225 && game.rocks.size() == 2 && ((double[]) game.rocks.elementAt(1))[4] == 8);
		play(20, 20, 4);
		game.shots.addElement(new double[] {20, 20, 0, 0, 0, 9});
		Thread.sleep(100);
		// A rock of radius 4 scores 400/4 = 100 and does not split. The empty field then moves the
		// game to level 2 with 2 + 2 = 4 rocks.
		assertTrue(game.score == 100 && game.level == 2 && game.rocks.size() == 4);
	}

	@Test
	public void hitsCostLivesUntilGameOver() throws Exception {
		play(88, 88, 8);
		assertEquals(3, game.lives);
		crash(new double[] {88, 88, 0, 0, 8, 0});
		// The radius 8 rock breaks into two rocks of radius 4.
		assertTrue(game.lives == 2 && game.rocks.size() == 2);
		crash(new double[] {88, 88, 0, 0, 6, 9});
		assertEquals(1, game.lives);
		crash(new double[] {88, 88, 0, 0, 4, 0});
		assertTrue(game.lives == 0 && offers("newGameCommand"));
	}

	@Test
	public void hidingPausesAndPaintDrawsTheShip() throws Exception {
		play(20, 20, 16);
		Image image = Image.createImage(game.getWidth(), game.getHeight());
		game.paint(image.getGraphics());
		int[] pixel = new int[2];
		// (88, 86) lies inside the ship's triangle, which is white (-1), while (60, 120) is black
		// field.
		image.getRGB(pixel, 0, 1, 88, 86, 1, 1);
		image.getRGB(pixel, 1, 1, 60, 120, 1, 1);
		assertTrue(pixel[0] == -1 && pixel[1] == 0xff000000);
		Object loop = field("loop");
		midlet.startApp();
		Thread.sleep(100);
		game.a_2.setCurrent(new Form("Call"));
		Thread.sleep(100);
		// A second startApp keeps the same loop object.
		assertTrue(game.a_11 && offers("goCommand") && loop == field("loop"));
		command("goCommand");
	}
}
