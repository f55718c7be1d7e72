/*
 * Builds a modal alert holding the game's title, rules and key bindings, then makes it the current
 * screen of the given display through the static show method.
 */
package asteroids;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

/**
 * Class AboutAlert
 * 
 * This class creates an Alert that displays about information
 * for the MIDlet.
 *
 */
public final class AboutAlert {

	/**
	 * The private constructor blocks instances, so show is the only entry point.
	 */
	private AboutAlert() {
	}
	
	/**
	 * Create and show the about alert
	 * 
	 * @param display
	 */
	public static void show(Display display) {
		Alert about = new Alert("About Asteroids");
		// With FOREVER, the alert stays up until the user dismisses it instead of timing out.
		about.setTimeout(Alert.FOREVER);
		about.setString("Asteroids! Copyright (c) 2005 Orbitwerk" + 
" All rights reserved.\n" +
"\n" +
"Game Play\n" +
"The object of the game is to destory the asteroids and not let them hit your space ship. Manuever your ship to point your guns at the asteroids and shoot them out of space. Large asteroids will break up into smaller asteroids when hit by your laser until they are completely destroyed. When all the astoids are destroyed you move on to another more difficult asteroid field. Look out for the ufo.\n" +
"\n" +
"Keys\n" + 
"Up or 2 to fire thrusters.\n" +
"Select or 5 to toggle laser firing.\n" +
"Left or 4 to turn your ship left.\n" +
"Right or 6 to turn your ship right.\n" +
"When the game is over press New Game to play again.\n" +
"Press Exit to quit playing.\n" +
"Press Pause to pause and view this help screen again.\n"
);
		// Under MIDP, dismissing an alert shown this way returns the display to the screen that
		// was current before it.
		display.setCurrent(about);
	}

}
