package com.lorlavel.android;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import census.CensusStandIn;

import com.lorlavel.android.core.AppPrefs;
import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the Census stand-in, which starts once per JVM before the
 * application (and so Constants) is created.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startCensus() throws Exception {
        CensusStandIn.startForApp();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void saveCharacters(String... ids) {
        AppPrefs.with(context()).setCharacters(new HashSet<>(Arrays.asList(ids))).commit();
    }

    /** Taps the bottom bar's tab at that position. */
    protected static void tapTab(Activity activity, int position) {
        BottomBar bottomBar = (BottomBar) activity.findViewById(R.id.container).getParent();
        ((ViewGroup) bottomBar.getBar()).getChildAt(position).performClick();
    }

    /** The texts of the list's row at that position, laid out as on screen. */
    protected static List<String> rowTexts(RecyclerView recyclerView, int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        collectTexts(recyclerView.findViewHolderForAdapterPosition(position).itemView, texts);
        return texts;
    }

    protected static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("Timed out waiting");
    }
}
