package asteroids;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Class asteroids
 * 
 * This class extends a MIDlet. It is the entry point for the program
 * and controlls startup, commands (from the user) and apps (this
 * program itself) that get their state changed.
 * 
 */
public class asteroids_2 extends MIDlet implements CommandListener {

	/**
	 * Commands and command listener functions for this applications
	 */

	private Command exitCommand = new Command("Exit", Command.EXIT, 1);
	private Command pauseCommand = new Command("Pause", Command.SCREEN, 2);
	private Command goCommand = new Command("Go", Command.SCREEN, 3);
	private Command newGameCommand = new Command("New Game", Command.SCREEN, 4);
	private c canvas;
	private GameLoop loop;

	/**
	 * Constructor
	 */
	public asteroids_2() {
		canvas = new c(this);
		canvas.addCommand(exitCommand);
		canvas.addCommand(newGameCommand);
		canvas.setCommandListener(this);
	}

	/**
	 * Starts the application. Creates and starts a thread and displays the
	 * game canvas.
	 */
	public void startApp() {
		// The GameLoop is built and started once; a resume keeps it.
		if (loop == null) loop = new GameLoop(canvas);
		canvas.a_2.setCurrent(canvas);
		canvas.repaint();
		if (!loop.running) {
		    loop.running = true;
		    loop.start();
		}
	}

	/**
	 * Destroys the application. Dereference objects. We want to get rid of this
	 * program. 
	 */
	public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		// After this, canvas and loop are null, so pauseApp and commandAction would throw until
		// they are reassigned. Game and loop stop first.
		canvas.a_11 = true;
		loop.running = false;
		loop = null;
		canvas = null;
		System.gc();
	}

	/**
	 * Pauses the application. Yields while holding the game loop's lock.
	 */
	public void pauseApp() {
		// Requires startApp to have run first, since loop is only assigned there.
		synchronized (loop) {
			try {
				Thread.yield();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Sets the Pause command on the user interface
	 */
	public void setMyPauseCommand() {
		// Each setter swaps one command for another so the canvas shows a single state command at
		// a time.
		canvas.removeCommand(newGameCommand);
		canvas.addCommand(pauseCommand);
	}

	/**
	 * Sets the Go command on the user interface
	 */
	public void setMyGoCommand() {
		canvas.removeCommand(pauseCommand);
		canvas.addCommand(goCommand);
	}

	/**
	 * Sets the New Game command on the user interface
	 */
	public void setMyNewGameCommand() {
		canvas.removeCommand(pauseCommand);
		canvas.addCommand(newGameCommand);
	}

	/**
	 * Response to commands
	 * @param c
	 * @param d
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand) {
			try {
				// The catch exists only because destroyApp declares the exception.
				destroyApp(false);
				notifyDestroyed();
			} catch (MIDletStateChangeException ex) {
			}
		}
		else if (c == goCommand) {
			// Go clears both a_11 and b_5, while Pause sets only a_11.
			canvas.a_11 = false;
	        canvas.b_5 = false;
			canvas.removeCommand(goCommand);
			canvas.addCommand(pauseCommand);
		}
		else if (c == pauseCommand) {
			canvas.a_11 = true;
			canvas.removeCommand(pauseCommand);
			canvas.addCommand(goCommand);
		}
		else if (c == newGameCommand) {
			canvas.b();
		}
	

	}
}
