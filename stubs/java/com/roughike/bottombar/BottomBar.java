/*
 * Tabs here are plain text views showing only the menu titles, without the icons the real
 * BottomBar draws from the menu items, and a mapped colour is set on the bar at once.
 */
package com.roughike.bottombar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Stand-in for BottomBar 1.x (not served): attach puts a bar of tabs, built from a menu, under the
 * activity's content. A tab tap selects it and tells the listener; the selected tab is kept in
 * the saved state.
 */
public class BottomBar extends LinearLayout {
    private static final String STATE_CURRENT_TAB = "bottombar.currentTab";

    private final LinearLayout bar;
    private final SparseIntArray tabColors = new SparseIntArray();
    private Menu menu;
    private OnMenuTabClickListener listener;
    private int currentTab;

    private BottomBar(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        bar = new LinearLayout(activity);
    }

    public static BottomBar attach(Activity activity, Bundle savedInstanceState) {
        BottomBar bottomBar = new BottomBar(activity);
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentView.getChildAt(0);
        contentView.removeView(content);
        bottomBar.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        bottomBar.addView(bottomBar.bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView.addView(bottomBar);
        if (savedInstanceState != null) {
            bottomBar.currentTab = savedInstanceState.getInt(STATE_CURRENT_TAB);
        }
        return bottomBar;
    }

    public void setItems(int menuRes) {
        PopupMenu popupMenu = new PopupMenu(getContext(), this);
        popupMenu.inflate(menuRes);
        menu = popupMenu.getMenu();
        bar.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(menu.getItem(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 32, 0, 32);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            bar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        updateTabs();
    }

    public View getBar() {
        return bar;
    }

    public void setOnMenuTabClickListener(OnMenuTabClickListener listener) {
        this.listener = listener;
        listener.onMenuTabSelected(menu.getItem(currentTab).getItemId());
    }

    private void select(int position) {
        int itemId = menu.getItem(position).getItemId();
        if (position == currentTab) {
            if (listener != null) {
                listener.onMenuTabReSelected(itemId);
            }
            return;
        }
        currentTab = position;
        updateTabs();
        if (listener != null) {
            listener.onMenuTabSelected(itemId);
        }
    }

    public void mapColorForTab(int tabPosition, int color) {
        tabColors.put(tabPosition, color);
        updateTabs();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_TAB, currentTab);
    }

    private void updateTabs() {
        if (tabColors.indexOfKey(currentTab) >= 0) {
            bar.setBackgroundColor(tabColors.get(currentTab));
        }
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView tab = (TextView) bar.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? Color.WHITE : 0xB3FFFFFF);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setSelected(selected);
        }
    }
}
