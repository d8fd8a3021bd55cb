/*
 * Holds a private Android Activity reference and declares nothing else.
 */
package mobile.easypark.integration;

import android.app.Activity;

public class FenronorAdapter {
	private Activity _context;
}
