package com.roughike.bottombar;

import android.support.annotation.IdRes;

/**
 * Stand-in for BottomBar 1.x (not served): told when a tab of the bar is selected or tapped again.
 */
public interface OnMenuTabClickListener {
    void onMenuTabSelected(@IdRes int menuItemId);

    void onMenuTabReSelected(@IdRes int menuItemId);
}
