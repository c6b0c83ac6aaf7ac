/*
 * Drives the My Characters screen in MainActivity against saved ids and the server run by
 * CensusStandIn. The tests cover cards for characters from two namespaces, checking texts,
 * battle-rank progress, faction colour and images. They also cover deleting through a card's
 * overflow popup, and the error view after a failed load followed by a reload through onRefresh
 * once the server answers again. The last test covers the floating button's scroll behaviour. Each
 * test saves ids first and starts MainActivity, then waits on a condition, because the cards
 * appear only after the activity is set up.
 */
package com.lorlavel.android;

import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import census.CensusStandIn;

import com.lorlavel.android.core.AppPrefs;
import com.lorlavel.android.ui.MainActivity;
import com.lorlavel.android.ui.fragment.MyCharactersFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCharactersTest extends AppTestBase {

    @Test
    public void savedCharactersFromTwoNamespacesShowAsCards() throws Exception {
        // The ps2:v2 id is expected at position 0 and the ps2ps4eu one at position 1, the order
        // that RulesTest asserts for loading.
        saveCharacters("ps2:v2,1001", "ps2ps4eu:v2,3001");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals(View.VISIBLE, list.getVisibility());
        // Row texts come in view order: the name, then the platform name derived from the
        // namespace (PC for ps2:v2, PS4 for ps2ps4eu:v2), then the numeric fields and stat labels.
        assertEquals(Arrays.asList("Wraithhunter", "PC", "100", "Certs 150", "K/D 1.5", "Score/min 400"), rowTexts(list, 0));
        assertEquals(Arrays.asList("Wraithmist", "PS4", "41", "Certs 22", "K/D 2", "Score/min 200"), rowTexts(list, 1));
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(42, ((ProgressBar) card.findViewById(R.id.br_proressbar)).getProgress());
        // The card background follows the faction; this character is expected to be Vanu
        // Sovereignty, so the colour resource is compared as a resolved int.
        assertEquals(ContextCompat.getColor(activity, R.color.vanu_sovereignty),
                ((CardView) card).getCardBackgroundColor().getDefaultColor());
        ImageView profile = (ImageView) card.findViewById(R.id.profile_imageview);
        ImageView faction = (ImageView) card.findViewById(R.id.character_imageview);
        // The drawables are awaited rather than asserted at once because they may be set after
        // binding, and their content is not compared.
        waitFor(() -> profile.getDrawable() != null && faction.getDrawable() != null);
    }

    @Test
    public void deleteFromTheOverflowMenuRemovesTheCharacter() throws Exception {
        saveCharacters("ps2ps4us:v2,2001");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        rowTexts(list, 0);
        // The overflow icon opens a popup menu, and Robolectric keeps the latest PopupWindow on
        // the application shadow, which is how the menu's ListView is reached.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.overflow).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView();
        // Clicks entry 0 as a user would, passing a freshly built row view; entry 0 is expected to
        // be the delete action.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);

        // Deleting must reach the stored preferences and not just the adapter: the saved set
        // becomes empty, the list empties and the empty-state view shows.
        assertEquals(Collections.emptySet(), AppPrefs.with(activity).getCharacters());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_state_view).getVisibility());
    }

    @Test
    public void failedLoadShowsErrorAndPullToRefreshLoadsAgain() throws Exception {
        saveCharacters("ps2:v2,1002");
        // The server is stopped before the activity starts, so the first load already fails, and
        // the finally block restarts it even when an assertion fails, so later tests can still
        // reach it.
        CensusStandIn.stop();
        MainActivity activity;
        try {
            activity = Robolectric.setupActivity(MainActivity.class);
            View error = activity.findViewById(R.id.error_state_view);
            waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(R.string.load_characters_error),
                    ((TextView) activity.findViewById(R.id.error_textview)).getText().toString());
        } finally {
            CensusStandIn.restart();
        }
        // Calls onRefresh directly, as pull-to-refresh would, on the fragment that sits in
        // R.id.container.
        MyCharactersFragment fragment = (MyCharactersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.onRefresh();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Both the count and the visibility are awaited, because after the error the list must
        // come back visible and not just filled.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getVisibility() == View.VISIBLE);
    }

    @Test
    public void fabHidesOnScrollDownAndShowsOnScrollUp() throws Exception {
        // No ids are saved here, so the list is empty, and the behaviour is driven by direct
        // onNestedScroll calls instead of a real scroll.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        FloatingActionButton fab = (FloatingActionButton) activity.findViewById(R.id.fab);
        CoordinatorLayout coordinator = (CoordinatorLayout) fab.getParent();
        CoordinatorLayout.Behavior<FloatingActionButton> behavior =
                ((CoordinatorLayout.LayoutParams) fab.getLayoutParams()).getBehavior();
        // The behaviour is read from the button's CoordinatorLayout params, so this check proves
        // the fab really carries ScrollAwareFABBehaviour.
        assertTrue(behavior instanceof MyCharactersFragment.ScrollAwareFABBehaviour);
        View list = activity.findViewById(R.id.recyclerview);

        // The fifth argument is dyConsumed: 20 is a scroll down that should hide the fab, and -20
        // a scroll up that should show it. Visibility is awaited in case hide and show animate.
        behavior.onNestedScroll(coordinator, fab, list, 0, 20, 0, 0);
        waitFor(() -> fab.getVisibility() != View.VISIBLE);
        behavior.onNestedScroll(coordinator, fab, list, 0, -20, 0, 0);
        waitFor(() -> fab.getVisibility() == View.VISIBLE);
    }
}
