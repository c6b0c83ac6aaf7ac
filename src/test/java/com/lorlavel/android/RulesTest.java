/*
 * Checks app rules without a screen: loading saved ids through RxUtil.createSearchObservable
 * against the API, the text and colour helpers for zero stats and for factions, and the platform
 * name chosen from a namespace. load blocks on the first emitted list, so each call returns only
 * once the request has finished.
 */
package com.lorlavel.android;

import android.support.v4.content.ContextCompat;

import com.lorlavel.android.core.PCUApplication;
import com.lorlavel.android.model.character.CharacterResult;
import com.lorlavel.android.utils.FactionUtil;
import com.lorlavel.android.utils.RxUtil;
import com.lorlavel.android.utils.StringUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class RulesTest extends AppTestBase {

    private static List<CharacterResult> load(String... ids) {
        // toBlocking().first() waits for the first emission and throws if the observable completes
        // empty or with an error, so a failed request fails the test at this call.
        return RxUtil.createSearchObservable(context(), PCUApplication.getInstance().getApi(), Arrays.asList(ids))
                .toBlocking().first();
    }

    @Test
    public void savedIdsAreLoadedPerNamespaceAndSortedById() {
        // The ids are given out of order and include ps2:v2,9999. The expected result drops 9999
        // and orders the rest 1003, 2002, 3002 by number, so an id the server does not know yields
        // no entry.
        List<CharacterResult> characters = load("ps2ps4eu:v2,3002", "ps2:v2,1003", "ps2ps4us:v2,2002", "ps2:v2,9999");
        List<String> ids = new ArrayList<>();
        for (CharacterResult character : characters) {
            ids.add(character.getId());
        }
        assertEquals(Arrays.asList("ps2:v2,1003", "ps2ps4us:v2,2002", "ps2ps4eu:v2,3002"), ids);
        // An empty id list must still emit one empty list rather than complete with nothing, or
        // first() would throw.
        assertEquals(Collections.emptyList(), load());
    }

    @Test
    public void statsWithNothingPlayedShowZeroRatesAndEachFactionItsColour() {
        CharacterResult unplayed = load("ps2:v2,1003").get(0);
        // Character 1003 is expected to have played nothing, and both ratios must then read 0.
        assertEquals("K/D 0", unplayed.killDeathText(context()).toString());
        assertEquals("Score/min 0", unplayed.scorePerMinuteText(context()).toString());

        assertEquals(ContextCompat.getColor(context(), R.color.new_conglomerate), FactionUtil.getColorForFaction(context(), 2));
        assertEquals(ContextCompat.getColor(context(), R.color.nanite_systems), FactionUtil.getColorForFaction(context(), 4));
        assertEquals(R.drawable.widget_background_tr, FactionUtil.getWidgetBackgroundForFaction(context(), 3));
        // Faction 0 is expected to get the ns background, just as faction 4 gets the
        // nanite_systems colour.
        assertEquals(R.drawable.widget_background_ns, FactionUtil.getWidgetBackgroundForFaction(context(), 0));
    }

    @Test
    public void platformNamesFollowTheNamespace() {
        // A null namespace counts as PC, the same as ps2:v2.
        assertEquals("PC", StringUtil.getNameForServerNamespace(null));
        assertEquals("PC", StringUtil.getNameForServerNamespace("ps2:v2"));
        assertEquals("PS4", StringUtil.getNameForServerNamespace("ps2ps4us:v2"));
    }
}
