/*
 * Checks the Worlds tab of MainActivity: the server list loaded from the status endpoint, and its
 * survival across tab switches with no reload. It also checks the error view shown when the server
 * is stopped, followed by a reload through onRefresh. Tab index 1 is expected to show
 * WorldsFragment and index 0 MyCharactersFragment.
 */
package com.lorlavel.android;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import census.CensusStandIn;

import com.lorlavel.android.ui.MainActivity;
import com.lorlavel.android.ui.fragment.MyCharactersFragment;
import com.lorlavel.android.ui.fragment.WorldsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WorldsTest extends AppTestBase {

    @Test
    public void worldsTabListsEachServerAndKeepsItAcrossTabSwitches() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        tapTab(activity, 1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WorldsFragment);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Five rows are expected, one for each server in the status data.
        waitFor(() -> list.getAdapter().getItemCount() == 5);

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(Arrays.asList("Connery", "PC", "high"), rowTexts(list, 0));
        // Rows 0 and 3 pin the order: Connery comes first and Genudine fourth, each with a
        // platform name and a population text.
        assertEquals(Arrays.asList("Genudine", "PS4", "low"), rowTexts(list, 3));

        tapTab(activity, 0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyCharactersFragment);
        tapTab(activity, 1);
        // Restored from the saved state at once, with no loading state and no new request.
        RecyclerView restored = (RecyclerView) activity.findViewById(R.id.recyclerview);
        assertEquals(5, restored.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, restored.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void worldsTabShowsErrorWhenCensusDoesNotAnswerAndReloadsOnRefresh() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The server is stopped after setup but before the Worlds tab opens, so the worlds request
        // fails. The finally block restarts it on the same port for the refresh below and for
        // later tests.
        CensusStandIn.stop();
        try {
            tapTab(activity, 1);
            View error = activity.findViewById(R.id.error_state_view);
            waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.recyclerview).getVisibility());
        } finally {
            CensusStandIn.restart();
        }
        WorldsFragment fragment = (WorldsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Called directly, as pull-to-refresh would call it; afterwards the list must come back
        // with five rows and be visible again.
        fragment.onRefresh();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 5 && list.getVisibility() == View.VISIBLE);
    }
}
