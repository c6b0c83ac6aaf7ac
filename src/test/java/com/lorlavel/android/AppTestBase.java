package com.lorlavel.android;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import census.CensusStandIn;

import com.lorlavel.android.core.AppPrefs;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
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
