/*
 * Robolectric tests of the Favoris and Recherche tabs, built on the static helpers and expected
 * texts of OpenersTabTest. One test stars the first opener, finds it as the only row of the
 * favourites list, follows its title to InfoDetailsActivity and removes it again, checking that
 * the preference key and the cat1 list are emptied. The others check the search tab: it starts
 * with the free openers in order, narrows as text is typed, matches queries whatever their case,
 * and a tapped result opens its details.
 */
package com.neo.dev.seductionn;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.neo.dev.seductionn.adapter.SearchResultAdapter;
import com.neo.dev.seductionn.fragment.SearchFragment;
import com.neo.dev.seductionn.fragment.SocialFragment;
import com.neo.dev.seductionn.model.SearchResult;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.neo.dev.seductionn.OpenersTabTest.GPS_MESSAGE;
import static com.neo.dev.seductionn.OpenersTabTest.GPS_MINI;
import static com.neo.dev.seductionn.OpenersTabTest.cat1;
import static com.neo.dev.seductionn.OpenersTabTest.childRow;
import static com.neo.dev.seductionn.OpenersTabTest.favourites;
import static com.neo.dev.seductionn.OpenersTabTest.fragment;
import static com.neo.dev.seductionn.OpenersTabTest.tapGroup;
import static com.neo.dev.seductionn.OpenersTabTest.tapTab;
import static com.neo.dev.seductionn.OpenersTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavoritesSearchTest extends AppTestBase {

    /**
     * Ids listed by the search tab for an empty query, in adapter order; ids 3, 7 and 13 are
     * absent.
     */
    private static final List<String> FREE_IDS = Arrays.asList("1", "2", "4", "5", "6", "8", "9", "10", "11", "12", "14", "15");

    private static void assertDetailsShow(TabTravelActivity activity, String message) {
        // Takes the next started intent, checks that it targets InfoDetailsActivity, then builds
        // that activity from the same intent so its title shows what the tapped row passed on.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoDetailsActivity.class.getName(), intent.getComponent().getClassName());
        InfoDetailsActivity details = Robolectric.buildActivity(InfoDetailsActivity.class, intent).setup().get();
        assertEquals(message, text(details.getWindow().getDecorView(), R.id.title));
    }

    /**
     * Tab index 3 is Recherche; the adapter may not be set right after the tap, so the helper
     * waits for it before returning.
     */
    private static RecyclerView searchTab(TabTravelActivity activity) {
        tapTab(activity, 3);
        RecyclerView results = fragment(activity, SearchFragment.class).getView().findViewById(R.id.search_recycler);
        idleUntil(() -> results.getAdapter() != null);
        return results;
    }

    private static List<String> shownIds(RecyclerView results) {
        List<String> ids = new ArrayList<>();
        // Reads the adapter's filteredItems field directly, so the result reflects the filter's
        // data rather than only the rows laid out.
        for (SearchResult r : ((SearchResultAdapter) results.getAdapter()).filteredItems) ids.add(r.getId());
        return ids;
    }

    @Test
    public void starredOpenerShowsInFavorisTabOpensItsDetailsAndIsRemoved() {
        TabTravelActivity activity = startMain();
        ExpandableListView list = activity.findViewById(R.id.expandable_lv_social_list_view);
        // Expands group 0 and taps the star of its first child, at flat position 1 (flat 0 is the
        // group row), which stars opener 1.
        tapGroup(list, 0);
        childRow(list, 1).findViewById(R.id.expandable_item_social_icon).performClick();

        tapTab(activity, 2);
        // Tab index 2 is Favoris; the pager's current item confirms that the tap switched pages.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.activity_tab_travel_pager)).getCurrentItem());
        RecyclerView favs = fragment(activity, SocialFragment.class).getView().findViewById(R.id.social_recycler);
        // Waits until exactly one favourite row is laid out, the one starred above.
        idleUntil(() -> favs.getChildCount() == 1);
        TextView title = favs.getChildAt(0).findViewById(R.id.title_tous);
        assertEquals(GPS_MINI, title.getText().toString());
        title.performClick();
        assertDetailsShow(activity, GPS_MESSAGE);

        // favRemove deletes the entry, so the row disappears and both the id key "1" and the cat1
        // list are cleared.
        favs.getChildAt(0).findViewById(R.id.favRemove).performClick();
        idleUntil(() -> favs.getChildCount() == 0);
        assertFalse(favourites().contains("1"));
        assertTrue(cat1().isEmpty());
    }

    @Test
    public void searchTabListsFreeOpenersNarrowsAsTypedAndOpensTappedResult() {
        TabTravelActivity activity = startMain();
        RecyclerView results = searchTab(activity);
        // assertEquals on lists checks order as well as content.
        assertEquals(FREE_IDS, shownIds(results));

        ((EditText) activity.findViewById(R.id.search_text)).setText("pizza");
        // Both the filtered count and the laid-out children must reach 1, since the row is tapped
        // straight after.
        idleUntil(() -> results.getAdapter().getItemCount() == 1 && results.getChildCount() == 1);
        results.getChildAt(0).findViewById(R.id.txt_title).performClick();
        assertDetailsShow(activity, "Question sérieuse avant d'aller plus loin : pizza à l'ananas, oui ou non ?");
    }

    @Test
    public void filterMatchesTitleCategoryMessageAndExplanationIgnoringCase() {
        TabTravelActivity activity = startMain();
        RecyclerView results = searchTab(activity);
        EditText search = activity.findViewById(R.id.search_text);
        // Each query is paired with the ids it must leave; mixed case checks that matching ignores
        // case, e.g. "LE GPS" finds opener 1 titled "Le GPS", "cUISINE" finds the Cuisine ids 11
        // and 12, and "" restores the full free list.
        Object[][] cases = {{"LE GPS", Arrays.asList("1")}, {"cUISINE", Arrays.asList("11", "12")},
                {"PiZzA", Arrays.asList("2")}, {"POINTS COMMUNS", Arrays.asList("15")}, {"", FREE_IDS}};
        for (Object[] c : cases) {
            search.setText((String) c[0]);
            // c is a fresh variable each iteration, so the lambda waits for this case's ids, in
            // this exact order.
            idleUntil(() -> shownIds(results).equals(c[1]));
        }
    }
}
