/*
 * Hosts a slide-out menu: the static prepare call sets up SlideoutHelper for the calling activity,
 * and this activity activates and opens the slide-out when created and closes it on Back.
 */
package mobile.easypark.argentina.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import mobile.easypark.argentina.activity.helper.SlideoutHelper;

public class SlideoutActivity extends Activity {

	private SlideoutHelper		mSlideoutHelper;

	public static void prepare(Activity activity, int menuId, int slideoutLayoutId, String expandPrompt) {
		// Hands the menu id, slide-out layout id and expand prompt straight to SlideoutHelper.
		SlideoutHelper.prepare(activity, menuId, slideoutLayoutId, expandPrompt);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlideoutHelper = new SlideoutHelper(this);
		mSlideoutHelper.activate();
		mSlideoutHelper.open();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the slide-out through the helper and consumes the key, so the default
			// Back handling doesn't run.
			mSlideoutHelper.close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
