// Stand-in for the kankan wheel widget's click listener (not served by any registry here).
package kankan.wheel.widget;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
