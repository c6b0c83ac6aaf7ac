/*
 * Drives the add-character flow in Robolectric against CensusStandIn. It covers searching from the
 * main screen's fab, the search messages, the onboarding fragment's live search, and recovery
 * after a failed search and after a stop and restart. Each test types into name_edittext and uses
 * waitFor to run the main looper while searches finish on other threads. delayNextSearch holds
 * back the next answer to check ordering, and stop and restart make a search fail.
 */
package com.lorlavel.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import census.CensusStandIn;

import com.lorlavel.android.core.AppPrefs;
import com.lorlavel.android.ui.AddCharacterActivity;
import com.lorlavel.android.ui.MainActivity;
import com.lorlavel.android.ui.fragment.OnboardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddCharacterTest extends AppTestBase {

    @Test
    public void fabSearchesAllNamespacesAndTheTappedResultBecomesACard() throws Exception {
        // One saved character gives the main list exactly one card to wait for.
        saveCharacters("ps2:v2,1004");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView cards = (RecyclerView) main.get().findViewById(R.id.recyclerview);
        waitFor(() -> cards.getAdapter().getItemCount() == 1);

        main.get().findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AddCharacterActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing and stopping main matches what happens when the add screen covers it.
        main.pause().stop();

        AddCharacterActivity add = Robolectric.buildActivity(AddCharacterActivity.class, intent).setup().get();
        EditText name = (EditText) add.findViewById(R.id.name_edittext);
        name.setText("WRA");
        RecyclerView results = (RecyclerView) add.findViewById(R.id.recyclerview);
        // Four rows are expected: two PC and two PS4 matches for WRA.
        waitFor(() -> results.getAdapter().getItemCount() == 4);
        // At most two hits a namespace: PC's third match, Wraithking, is not among them.
        assertEquals(Arrays.asList("Wraithborn", "PC"), rowTexts(results, 0));
        assertEquals(Arrays.asList("Wraithhunter", "PC"), rowTexts(results, 1));
        assertEquals(Arrays.asList("Wraithlord", "PS4"), rowTexts(results, 2));
        assertEquals(Arrays.asList("Wraithmist", "PS4"), rowTexts(results, 3));

        // A new term clears the shown rows on the main thread and tells the list, while its search is out.
        CensusStandIn.delayNextSearch(1000);
        name.setText("WRAITHL");
        // The progress bar shows while the delayed search is out, and by then the old rows must
        // already be gone.
        waitFor(() -> add.findViewById(R.id.progress).getVisibility() == View.VISIBLE);
        assertNull(results.findViewHolderForAdapterPosition(0));
        // Once the 1000 ms delay has passed, the answer brings only Wraithlord.
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Wraithlord", "PS4"), rowTexts(results, 0));

        // Tapping a result saves it next to the existing id and ends the screen with RESULT_OK.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(new HashSet<>(Arrays.asList("ps2:v2,1004", "ps2ps4us:v2,2001")), AppPrefs.with(add).getCharacters());

        // As on a device, the result comes after onStart and before onResume.
        main.restart();
        shadowOf(main.get()).receiveResult(intent, Activity.RESULT_OK, null);
        main.resume();
        // Waits until the card row is laid out with texts, not just counted, before reading its
        // name.
        waitFor(() -> cards.getAdapter().getItemCount() == 2 && !rowTexts(cards, 1).isEmpty());
        assertEquals("Wraithlord", rowTexts(cards, 1).get(0));
    }

    @Test
    public void searchMessagesForEmptyShortAndUnknownNamesAndCloseFinishes() throws Exception {
        AddCharacterActivity add = Robolectric.setupActivity(AddCharacterActivity.class);
        EditText name = (EditText) add.findViewById(R.id.name_edittext);
        TextView error = (TextView) add.findViewById(R.id.error_textview);

        // Two letters give the too-short message, an unmatched name gives the not-found one, and
        // an emptied field gives the prompt.
        name.setText("wr");
        waitFor(() -> error.getText().toString().equals(add.getString(R.string.character_name_too_short)));
        name.setText("nobodyhere");
        waitFor(() -> error.getText().toString().equals(add.getString(R.string.couldnt_find_character)));
        name.setText("");
        waitFor(() -> error.getText().toString().equals(add.getString(R.string.enter_character_name)));
        assertEquals(View.VISIBLE, add.findViewById(R.id.empty_state_view).getVisibility());

        // The toolbar's home item closes the screen.
        shadowOf(add).clickMenuItem(android.R.id.home);
        assertTrue(add.isFinishing());
    }

    @Test
    public void onboardFragmentHostedInAnActivitySearchesPcAsTheUserTypes() throws Exception {
        // A bare FragmentActivity shows that the fragment needs no particular host activity.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OnboardFragment.newInstance()).commitNow();
        EditText name = (EditText) host.findViewById(R.id.name_edittext);
        RecyclerView results = (RecyclerView) host.findViewById(R.id.recyclerview);
        // Before any typing, none of the empty, error or progress views shows.
        for (int id : new int[]{R.id.empty_state_view, R.id.error_state_view, R.id.progress}) {
            assertEquals(View.GONE, host.findViewById(id).getVisibility());
        }

        name.setText("wraith");
        // The fragment searches PC only, so there are just two hits.
        waitFor(() -> results.getAdapter().getItemCount() == 2 && results.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Wraithborn", "PC"), rowTexts(results, 0));
        assertEquals(View.GONE, host.findViewById(R.id.progress).getVisibility());

        // The answer for an earlier term that comes last doesn't replace the newer term's.
        CensusStandIn.delayNextSearch(1000);
        name.setText("wraithb");
        waitFor(() -> host.findViewById(R.id.progress).getVisibility() == View.VISIBLE);
        // The first search is held back, and typing again while it is out starts the second.
        name.setText("wraithlord");
        // wraithlord has no PC match, so the newer answer is empty.
        waitFor(() -> host.findViewById(R.id.empty_state_view).getVisibility() == View.VISIBLE);
        // Sleeping past the 1000 ms delay lets the stale answer arrive, and idling the looper
        // delivers it.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void onboardSearchGoesOnAfterAFailedSearchAndAfterTheScreenStops() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OnboardFragment.newInstance()).commitNow();
        EditText name = (EditText) host.get().findViewById(R.id.name_edittext);
        RecyclerView results = (RecyclerView) host.get().findViewById(R.id.recyclerview);

        // With CensusStandIn stopped the search fails, and the finally block restarts it so a
        // failure here cannot break later tests.
        CensusStandIn.stop();
        try {
            name.setText("wraithm");
            waitFor(() -> host.get().findViewById(R.id.error_state_view).getVisibility() == View.VISIBLE);
        } finally {
            CensusStandIn.restart();
        }
        // A full stop and restart of the host must not stop the search field from reacting to
        // input.
        host.pause().stop().restart().resume();
        name.setText("wraithh");
        // One match is expected: Wraithhunter on PC.
        waitFor(() -> results.getAdapter().getItemCount() == 1 && results.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Wraithhunter", "PC"), rowTexts(results, 0));
    }
}
