/*
 * Checks the first screen with nothing saved: MainActivity shows MyCharactersFragment in
 * R.id.container inside a BottomBar, with the empty-state text visible and the list gone.
 */
package com.lorlavel.android;

import android.view.View;
import android.widget.TextView;

import com.lorlavel.android.ui.MainActivity;
import com.lorlavel.android.ui.fragment.MyCharactersFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsBottomBarAndEmptyMyCharacters() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With an always-true condition, this call serves only for whatever waitFor does before it
        // tests the condition.
        waitFor(() -> true);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyCharactersFragment);
        // The container's direct parent is expected to be the BottomBar itself.
        View bar = ((View) activity.findViewById(R.id.container).getParent());
        assertTrue(bar instanceof com.roughike.bottombar.BottomBar);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_state_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerview).getVisibility());
        assertEquals(activity.getString(R.string.no_characters), ((TextView) activity.findViewById(R.id.empty_state_view)).getText().toString());
    }
}
