// Stand-in for the kankan wheel widget (not served by any registry here): a view that keeps its
// current item. It holds only what the callers use; it draws no items and does not animate.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {
    private int currentItem;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentItem(int index, boolean animated) {
        currentItem = index;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
