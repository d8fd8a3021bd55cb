/*
 * Hosts a sliding menu. On creation it activates a SlideoutHelper and opens the menu at once, and
 * the back key closes the menu instead of going through default back handling.
 */
package mobile.easypark.argentina.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import mobile.easypark.argentina.activity.helper.SlideoutHelper;

public class MenuActivity extends DefaultBaseActivity{
	private SlideoutHelper mSlideoutHelper; 

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		mSlideoutHelper = new SlideoutHelper(this);
		mSlideoutHelper.activate();

        mSlideoutHelper.open();
	}


	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mSlideoutHelper.close();
            // Returning true consumes the back key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


	public SlideoutHelper getSlideoutHelper() {
		return mSlideoutHelper;
	}

}
