// Stand-in for the kankan wheel widget (not served by any registry here): the view that the reminder
// screens' click listener gets. It holds only what the callers use; it draws no items and does not
// animate, so setting the current item changes nothing.
package kankan.wheel.widget;

import android.content.Context;
import android.view.View;

public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public void setCurrentItem(int index, boolean animated) {
    }
}
