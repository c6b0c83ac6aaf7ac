/*
 * Main screen. On creation it logs an app-open analytics event, shows the version 2 notification
 * once, logs a separate event when launched from a widget, and sets up a two-tab bottom bar.
 * Selecting a tab swaps the fragment in the container. The outgoing fragment's state is first
 * saved in an in-memory map, and any state saved earlier is passed to the new fragment, so
 * switching back restores where the user was.
 */
package com.lorlavel.android.ui;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.lorlavel.android.R;
import com.lorlavel.android.core.AppPrefs;
import com.lorlavel.android.notification.Version2Notification;
import com.lorlavel.android.ui.fragment.MyCharactersFragment;
import com.lorlavel.android.ui.fragment.WorldsFragment;
import com.lorlavel.android.widgets.AnalyticsKt;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnMenuTabClickListener;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity {

  /**
   * Keyed by the fragment class's simple name, so each tab type keeps at most one saved state. The
   * map is not written in onSaveInstanceState and starts empty after the activity is recreated.
   */
  private HashMap<String, Fragment.SavedState> fragmentState = new HashMap<>();
  private BottomBar bottomBar;

  public static void start(@NonNull Activity activity) {
    final Intent intent = new Intent(activity, MainActivity.class);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_activity);
    ButterKnife.bind(this);


    // Obtain the FirebaseAnalytics instance.
    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, null);

    AppPrefs prefs = AppPrefs.with(this);
    // The flag is set right after notifying, so later launches skip the notification.
    if (!prefs.isVersion2notified()) {
      Version2Notification.notify(this);
      prefs.setVersion2notified(true);
    }


    // Only an intent carrying an app widget id counts as a widget launch.
    if (getIntent().hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
      AnalyticsKt.sendCharacterWidgetAppLaunchAnalyticsEvent(this);
    }

    // The bar receives savedInstanceState here and writes its state in onSaveInstanceState below,
    // so these two calls work as a pair.
    bottomBar = BottomBar.attach(this, savedInstanceState);
    bottomBar.setItems(R.menu.main_bottombar_menu);
    bottomBar.getBar().setBackgroundColor(ContextCompat.getColor(this, R.color.bottombar_background));
    bottomBar.setOnMenuTabClickListener(new OnMenuTabClickListener() {
      @Override
      public void onMenuTabSelected(@IdRes int menuItemId) {

        // First, store the fragment state
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);

        if (currentFragment != null) {
          // Example: leaving the worlds tab stores its state under WorldsFragment's simple name,
          // and returning to that tab passes the state to WorldsFragment.newInstance.
          Fragment.SavedState state = getSupportFragmentManager().saveFragmentInstanceState(currentFragment);
          fragmentState.put(currentFragment.getClass().getSimpleName(), state);
        }

        Fragment fragment = null;


        switch (menuItemId) {
          case R.id.bottom_item_character:
            fragment = MyCharactersFragment.newInstance(getSavedStateForFragment(MyCharactersFragment.class));
            break;

          case R.id.bottom_item_worlds:
            fragment = WorldsFragment.newInstance(getSavedStateForFragment(WorldsFragment.class));
            break;

          default:
            break;
        }

        // commitNow runs the replace synchronously, so the next tab selection finds the new
        // fragment in the container.
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.container, fragment)
            .commitNow();

      }

      @Override
      public void onMenuTabReSelected(@IdRes int menuItemId) {

      }
    });
    bottomBar.mapColorForTab(0, ContextCompat.getColor(this, R.color.accent));
    bottomBar.mapColorForTab(1, 0xFF5D4037);

  }

  @Nullable
  private Fragment.SavedState getSavedStateForFragment(Class clazz) {
    return fragmentState.get(clazz.getSimpleName());
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    bottomBar.onSaveInstanceState(outState);
  }
}
