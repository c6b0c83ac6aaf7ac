package com.objectlife.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for objectlife's StateLayout (not served): a FrameLayout that shows the child set for
 * the state (0 content, 1 empty, 2 error, 3 loading) and hides the others.
 */
public class StateLayout extends FrameLayout {
    private final int[] viewIds = {View.NO_ID, View.NO_ID, View.NO_ID, View.NO_ID};

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentViewResId(int id) {
        viewIds[0] = id;
    }

    public void setEmptyViewResId(int id) {
        viewIds[1] = id;
    }

    public void setErrorViewResId(int id) {
        viewIds[2] = id;
    }

    public void setLoadingViewResId(int id) {
        viewIds[3] = id;
    }

    public void setState(int state) {
        for (int i = 0; i < viewIds.length; i++) {
            View view = viewIds[i] == View.NO_ID ? null : findViewById(viewIds[i]);
            if (view != null) {
                view.setVisibility(i == state ? View.VISIBLE : View.GONE);
            }
        }
    }
}
