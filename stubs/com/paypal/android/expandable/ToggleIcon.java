// Stand-in for the PayPal library's ToggleIcon (not served here), written from ExpandablePanel: an
// icon with one drawable per state that shows the drawable of its current state, and tells its
// listener when it is clicked.
package com.paypal.android.expandable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ToggleIcon extends LinearLayout implements View.OnClickListener {

    public interface ToggleListener {
        void onToggle();
    }

    private final ImageView image;
    private final SparseArray<Drawable> stateDrawables = new SparseArray<>();
    private ToggleListener listener;
    private int state;

    public ToggleIcon(Context context) {
        super(context);
        image = new ImageView(context);
        addView(image, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setStateDrawable(int state, Drawable drawable) {
        stateDrawables.put(state, drawable);
        if (state == this.state) {
            image.setImageDrawable(drawable);
        }
    }

    public void setState(int state) {
        this.state = state;
        image.setImageDrawable(stateDrawables.get(state));
    }

    public void setToggleListener(ToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onToggle();
        }
    }
}
