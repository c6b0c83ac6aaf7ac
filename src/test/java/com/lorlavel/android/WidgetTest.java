/*
 * Checks the home-screen list widget: its layout, the rows that CharacterWidgetAdapterService's
 * factory builds from saved ids, the refresh broadcast and an app launch from the widget.
 * factoryFor builds the service and its factory for one widget id. offMainThread runs factory
 * calls on a separate thread while the test thread keeps waiting. Analytics effects are checked
 * through log lines tagged FirebaseAnalytics.
 */
package com.lorlavel.android;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.lorlavel.android.ui.MainActivity;
import com.lorlavel.android.widgets.CharacterWidgetAdapterService;
import com.lorlavel.android.widgets.CharacterWidgetListProvider;
import com.lorlavel.android.widgets.CharacterWidgetListProviderKt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

public class WidgetTest extends AppTestBase {

    @Test
    public void placedWidgetListsTheSavedCharacters() throws Exception {
        saveCharacters("ps2:v2,1001", "ps2ps4us:v2,2001");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context()));
        // Robolectric's widget manager inflates the provider with this layout and returns a new
        // widget id, which the factory and the broadcasts below refer to.
        int widgetId = widgets.createWidget(CharacterWidgetListProvider.class, R.layout.character_stacked_widget);
        View widget = widgets.getViewFor(widgetId);
        assertNotNull(widget.findViewById(R.id.list_view));
        assertNotNull(widget.findViewById(R.id.refresh_button));

        RemoteViewsService.RemoteViewsFactory factory = factoryFor(widgetId);
        AtomicReference<RemoteViews> row = new AtomicReference<>();
        // onDataSetChanged is called before getViewAt so the rows exist, and both run off the main
        // thread. The row comes out through the AtomicReference because a lambda cannot assign a
        // local variable.
        offMainThread(() -> {
            factory.onDataSetChanged();
            row.set(factory.getViewAt(0));
        });
        assertEquals(2, factory.getCount());
        // The test expects item id 1001, the number after the comma in ps2:v2,1001.
        assertEquals(1001L, factory.getItemId(0));

        // RemoteViews.apply inflates the row into a real view under a throwaway FrameLayout
        // parent, so its texts and images can be read.
        View view = row.get().apply(context(), new FrameLayout(context()));
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        // The widget row adds Heavy Assault after the name, a text that the main-screen card does
        // not show.
        assertEquals(Arrays.asList("Wraithhunter", "Heavy Assault", "PC", "100", "Certs 150", "K/D 1.5", "Score/min 400"), texts);
        assertNotNull(((ImageView) view.findViewById(R.id.profile_imageview)).getDrawable());
        assertNotNull(((ImageView) view.findViewById(R.id.character_imageview)).getDrawable());
        // Each row carries a refresh_button id too, and there it is expected to be INVISIBLE.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.refresh_button).getVisibility());
    }

    @Test
    public void widgetWithNothingSavedHasNoRows() throws Exception {
        int widgetId = shadowOf(AppWidgetManager.getInstance(context()))
                .createWidget(CharacterWidgetListProvider.class, R.layout.character_stacked_widget);
        RemoteViewsService.RemoteViewsFactory factory = factoryFor(widgetId);
        offMainThread(factory::onDataSetChanged);
        // With no ids saved, the factory must report zero rows after loading instead of failing.
        assertEquals(0, factory.getCount());
    }

    @Test
    public void refreshButtonUpdatesTheWidgetAndLogsTheRefresh() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context()));
        int widgetId = widgets.createWidget(CharacterWidgetListProvider.class, R.layout.character_stacked_widget);
        // Makes each update build new views, so the view after the refresh can be told apart from
        // the earlier one by identity.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        View before = widgets.getViewFor(widgetId);

        context().sendBroadcast(new Intent(context(), CharacterWidgetListProvider.class)
                .setAction(CharacterWidgetListProviderKt.REFRESH_ACTION)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        waitFor(() -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("character_widget_refresh")));
        // assertNotSame shows that an update ran after the refresh, since recreated views are new
        // objects.
        assertNotSame(before, widgets.getViewFor(widgetId));
    }

    @Test
    public void openingTheAppFromTheWidgetLogsTheLaunch() {
        // A launch intent that carries EXTRA_APPWIDGET_ID (any id, here 7) must be logged exactly
        // once as a widget launch.
        Robolectric.buildActivity(MainActivity.class, new Intent(context(), MainActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup();
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(log -> log.msg.startsWith("character_widget_app_launch")).count());
    }

    /**
     * Builds the service through Robolectric's lifecycle and asks it for a factory with the same
     * intent. onCreate is called here because factory users call it before any data call.
     */
    private static RemoteViewsService.RemoteViewsFactory factoryFor(int widgetId) {
        Intent intent = new Intent(context(), CharacterWidgetAdapterService.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.buildService(CharacterWidgetAdapterService.class, intent).create().get().onGetViewFactory(intent);
        factory.onCreate();
        return factory;
    }

    /** A device calls the factory off the main thread, while the main thread keeps running. */
    private static void offMainThread(Runnable work) throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // Any Throwable, assertion errors included, is caught on the worker and stored, since an
        // exception on another thread would not fail the test.
        Thread binder = new Thread(() -> {
            try {
                work.run();
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        binder.start();
        // isAlive is polled through waitFor instead of join, so the test thread goes on running
        // waitFor between checks rather than blocking outright.
        waitFor(() -> !binder.isAlive());
        // The failure is rethrown on the test thread as an AssertionError, keeping the worker's
        // exception as the cause.
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
    }
}
