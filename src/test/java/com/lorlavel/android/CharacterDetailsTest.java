/*
 * Checks the path from a tapped card on the main screen to the details screen, and that the model
 * classes survive being written to and read from a Parcel. The first test saves two characters and
 * lets MainActivity load them. It clicks the second card, captures the Intent that would start the
 * details screen, and passes that Intent through a real Parcel. It then builds
 * CharacterDetailsActivity from the copy and reads every text view in order. The second test
 * round-trips a CharacterResult and a ServerStatusResponse through roundTrip and compares each
 * with its original using equals.
 */
package com.lorlavel.android;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import com.lorlavel.android.model.ServerStatus;
import com.lorlavel.android.model.ServerStatusResponse;
import com.lorlavel.android.model.character.BattleRank;
import com.lorlavel.android.model.character.Certs;
import com.lorlavel.android.model.character.CharacterName;
import com.lorlavel.android.model.character.CharacterResult;
import com.lorlavel.android.model.character.IDDetails;
import com.lorlavel.android.model.character.Name;
import com.lorlavel.android.model.character.Stats;
import com.lorlavel.android.model.character.World;
import com.lorlavel.android.ui.MainActivity;
import com.lorlavel.android.ui.characterdetails.CharacterDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CharacterDetailsTest extends AppTestBase {

    @Test
    public void tappingACardOpensItsDetails() throws Exception {
        // The card at position 1 is expected to be the ps2ps4eu character, the one whose texts the
        // details screen must show.
        saveCharacters("ps2:v2,1002", "ps2ps4eu:v2,3001");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView cards = (RecyclerView) main.findViewById(R.id.recyclerview);
        waitFor(() -> cards.getAdapter().getItemCount() == 2);

        rowTexts(cards, 1);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // click relies on the card at position 1 being bound.
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric records startActivity instead of launching anything, and
        // getNextStartedActivity hands back that Intent, or null if nothing was started, which
        // would fail on the next line.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CharacterDetailsActivity.class.getName(), intent.getComponent().getClassName());

        // The extra crosses a real Parcel, as between two activities on a device.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, because after writing its position sits at
        // the end and createFromParcel would read nothing valid.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // The activity is built from the delivered copy, so it sees its extra only as it came out
        // of the Parcel, not as the object the main screen put in.
        CharacterDetailsActivity details = Robolectric.buildActivity(CharacterDetailsActivity.class, delivered).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(details.getWindow().getDecorView(), texts);
        // Texts are compared in view-tree order, and the details screen adds the world and faction
        // names to the texts the card shows.
        assertEquals(Arrays.asList("Wraithmist", "PS4", "Ceres", "Terran Republic", "41", "Certs 22", "K/D 2", "Score/min 200"), texts);
    }

    @Test
    public void modelsComeBackEqualThroughAParcel() {
        Name name = new Name("Vanu Sovereignty");
        CharacterResult character = new CharacterResult("1001", new CharacterName("wraithhunter", "Wraithhunter"), 1,
                new IDDetails(name, 94L, "/files/94.png"), new IDDetails(new Name("Heavy Assault"), null, "/files/59.png"),
                new World("1", new World.WorldDetail("1", "high", new Name("Connery"))),
                new Stats(new Stats.Stat(1500f), new Stats.Stat(1000f), new Stats.Stat(36000f), new Stats.Stat(240000f)),
                new Certs(450, 0, 300, 150, 0), new BattleRank(42.5, "99"), "ps2:v2");
        // This passes only if CharacterResult.equals holds for the copy, so a field written but
        // not read back, or read in another order, shows up here wherever equals compares it.
        assertEquals(character, roundTrip(character, CharacterResult.CREATOR));

        ArrayList<ServerStatus> servers = new ArrayList<>(Arrays.asList(
                new ServerStatus("Connery", "live", "PC US West", "high", 10L, "00:00:10"), null));
        ServerStatusResponse response = new ServerStatusResponse(servers);
        assertEquals(response, roundTrip(response, ServerStatusResponse.CREATOR));
    }

    /**
     * Writes value with flags 0, rewinds to position 0 and reads a new object with creator, so the
     * caller gets an object built only from the written bytes.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }
}
