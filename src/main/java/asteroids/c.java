package asteroids;

import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Class c
 * 
 * The game canvas: the ship, the asteroids, the lasers and the ufo,
 * moved one step a frame by the GameLoop and drawn on a black field.
 * Each object is a double[] {x, y, dx, dy, radius, frames left};
 * the ship's frames left are those it is safe after a start.
 * 
 */
public class c extends Canvas {

	/** The MIDlet that holds the commands */
	private asteroids_2 midlet;

	/** The MIDlet's display */
	Display a_2;

	/** Paused; set at the start so the help shows first */
	boolean a_11 = true;

	/** The help has been shown for this pause */
	boolean b_5;

	/** Score, lives left and level */
	int score, lives, level;

	/** The ship, and its heading in radians */
	double[] ship;
	double angle;

	/** The ufo, or null while none crosses */
	double[] ufo;

	/** Asteroids and lasers */
	Vector rocks = new Vector(), shots = new Vector();

	/** Held keys: thrusters, turn (-1 left, 1 right); laser firing and frames to the next laser */
	boolean thrust, firing;
	int turn, reload;

	private Random random = new Random();

	/**
	 * Constructor
	 * @param midlet
	 */
	c(asteroids_2 midlet) {
		this.midlet = midlet;
		a_2 = Display.getDisplay(midlet);
	}

	/**
	 * One frame: shows the help once a pause, else moves the game a step
	 */
	public void a() {
		if (!a_11) {
			step();
		} else if (!b_5) {
			b_5 = true;
			AboutAlert.show(a_2);
		}
	}

	/**
	 * New Game: score 0, three lives, the first asteroid field
	 */
	public synchronized void b() {
		score = 0;
		lives = 4; // die() centres the ship and leaves three
		level = 1;
		shots = new Vector();
		ufo = null;
		field();
		die();
		a_11 = b_5 = false;
		midlet.setMyPauseCommand();
	}

	/**
	 * Moves everything one step, checks the hits and repaints
	 */
	private synchronized void step() {
		if (lives > 0) {
			angle += turn * 0.1;
			double cos = Math.cos(angle), sin = Math.sin(angle);
			if (thrust && ship[2] * ship[2] + ship[3] * ship[3] < 16) {
				ship[2] += cos * 0.1;
				ship[3] += sin * 0.1;
			}
			if (firing && --reload <= 0) {
				reload = 10;
				shots.addElement(new double[] {ship[0] + 8 * cos, ship[1] + 8 * sin, ship[2] + 5 * cos, ship[3] + 5 * sin, 0, 35});
			}
			move(ship);
			ship[5]--;
			if (ufo == null && random.nextInt(600) == 0) {
				ufo = new double[] {0, random.nextInt(getHeight()), 1.5, 0, 6, getWidth() / 1.5};
			}
		}
		for (int j = shots.size() - 1; j >= 0; j--) {
			double[] s = (double[]) shots.elementAt(j);
			move(s);
			if (--s[5] < 0) {
				shots.removeElementAt(j);
			} else if (ufo != null && hit(ufo, s)) {
				shots.removeElementAt(j);
				ufo = null;
				score += 200;
			}
		}
		if (ufo != null) {
			move(ufo);
			if (--ufo[5] < 0) {
				ufo = null;
			} else if (hits(ufo)) {
				ufo = null;
				die();
			}
		}
		for (int i = rocks.size() - 1; i >= 0; i--) {
			double[] a = (double[]) rocks.elementAt(i);
			move(a);
			boolean hit = hits(a);
			if (hit) {
				die();
			}
			for (int j = shots.size() - 1; j >= 0 && !hit; j--) {
				if (hit(a, (double[]) shots.elementAt(j))) {
					shots.removeElementAt(j);
					score += (int) (400 / a[4]);
					hit = true;
				}
			}
			if (hit) {
				// a large asteroid breaks into two medium, a medium into two small
				rocks.removeElementAt(i);
				for (int k = 0; a[4] > 4 && k < 2; k++) {
					rocks.addElement(rock(a[0], a[1], a[4] / 2));
				}
			}
		}
		if (rocks.isEmpty()) {
			level++;
			field();
		}
		repaint();
	}

	/**
	 * Fills the field for this level with large asteroids at the top edge
	 */
	private void field() {
		rocks = new Vector();
		for (int k = 0; k < 2 + level; k++) {
			rocks.addElement(rock(random.nextInt(getWidth()), 0, 16));
		}
	}

	/**
	 * An asteroid heading anywhere, faster on each level
	 */
	private double[] rock(double x, double y, double radius) {
		double t = random.nextDouble() * 2 * Math.PI, v = 0.3 + 0.2 * level + random.nextDouble() / 2;
		return new double[] {x, y, v * Math.cos(t), v * Math.sin(t), radius, 0};
	}

	/**
	 * Costs a life and starts the ship again in the middle; the last life ends the game
	 */
	private void die() {
		ship = new double[] {getWidth() / 2, getHeight() / 2, 0, 0, 5, 100};
		angle = -Math.PI / 2;
		if (--lives == 0) {
			midlet.setMyNewGameCommand();
		}
	}

	/**
	 * Moves an object one step, wrapping at the screen's edges
	 */
	private void move(double[] o) {
		o[0] = (o[0] + o[2] + getWidth()) % getWidth();
		o[1] = (o[1] + o[3] + getHeight()) % getHeight();
	}

	/**
	 * True when an object hits the ship, once it is safe no more
	 */
	private boolean hits(double[] o) {
		return lives > 0 && ship[5] < 0 && hit(o, ship);
	}

	/**
	 * True when two objects touch
	 */
	private static boolean hit(double[] a, double[] b) {
		double x = a[0] - b[0], y = a[1] - b[1], r = a[4] + b[4] + 1;
		return x * x + y * y < r * r;
	}

	/**
	 * Keys: Up or 2 thrusters, Left or 4 and Right or 6 turn while held; Select or 5 toggles the lasers
	 */
	protected void keyPressed(int key) {
		key(key, true);
	}

	/**
	 * Stops the thrusters or the turn
	 */
	protected void keyReleased(int key) {
		key(key, false);
	}

	/**
	 * Applies a key going down or up
	 */
	private void key(int key, boolean down) {
		int g = key == KEY_NUM2 ? UP : key == KEY_NUM4 ? LEFT : key == KEY_NUM6 ? RIGHT : key == KEY_NUM5 ? FIRE : getGameAction(key);
		if (g == UP) {
			thrust = down;
		} else if (g == LEFT || g == RIGHT) {
			turn = !down ? 0 : g == LEFT ? -1 : 1;
		} else if (g == FIRE && down) {
			firing = !firing;
		}
	}

	/**
	 * Pauses a running game when the canvas is hidden; Go resumes it
	 */
	protected void hideNotify() {
		if (!a_11 && lives > 0) {
			a_11 = true;
			midlet.setMyGoCommand();
		}
	}

	/**
	 * Draws the field, the ship, asteroids, lasers, the ufo, score, lives and level
	 */
	protected synchronized void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xffffff);
		if (lives > 0) {
			double x = ship[0], y = ship[1], t = angle;
			g.fillTriangle((int) (x + 8 * Math.cos(t)), (int) (y + 8 * Math.sin(t)),
					(int) (x + 5 * Math.cos(t + 2.5)), (int) (y + 5 * Math.sin(t + 2.5)),
					(int) (x + 5 * Math.cos(t - 2.5)), (int) (y + 5 * Math.sin(t - 2.5)));
		} else if (level > 0) {
			g.drawString("GAME OVER", getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
		}
		g.drawString("Score " + score + "  Lives " + lives + "  Level " + level, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setColor(0xaaaaaa);
		for (int i = 0; i < rocks.size(); i++) {
			double[] a = (double[]) rocks.elementAt(i);
			g.drawArc((int) (a[0] - a[4]), (int) (a[1] - a[4]), (int) (2 * a[4]), (int) (2 * a[4]), 0, 360);
		}
		g.setColor(0xff0000);
		for (int j = 0; j < shots.size(); j++) {
			double[] s = (double[]) shots.elementAt(j);
			g.fillRect((int) s[0], (int) s[1], 2, 2);
		}
		if (ufo != null) {
			g.setColor(0x00ff00);
			g.fillArc((int) ufo[0] - 6, (int) ufo[1] - 3, 12, 6, 0, 360);
		}
	}
}
