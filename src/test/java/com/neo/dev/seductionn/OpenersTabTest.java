/*
 * Robolectric tests of the Openers tab, an expandable list of opener categories, plus static
 * helpers that FavoritesSearchTest reuses for tabs, fragments, list rows and the favourites store.
 * The tests cover category counts and expand/collapse, the dialog on a locked opener, starring and
 * unstarring, pull-to-refresh and the offline snackbar. Favourites live in the SharedPreferences
 * named by PREF_CAT_1: each starred id is a key whose value is the id, and key cat1 holds a Gson
 * JSON list of strings joining message, id, explanation and short text with "///".
 */
package com.neo.dev.seductionn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.neo.dev.seductionn.fragment.OpenersFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpenersTabTest extends AppTestBase {

    /**
     * Full message of opener 1, shown in its details screen and stored first in its cat1 entry.
     */
    static final String GPS_MESSAGE = "Excuse-moi, tu aurais un plan ? Je me suis perdu dans ton profil.";
    /**
     * Short text of opener 1, as shown in its child row and in the Favoris list.
     */
    static final String GPS_MINI = "Tu aurais un plan ? Je me suis perdu…";

    /**
     * Searches only the fragments the support manager holds now, so a tab's fragment must already
     * exist; an AssertionError makes a missing one fail clearly instead of returning null.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not created");
    }

    /**
     * The strip's first child holds one view per tab; the click is followed by an idle so the page
     * switch queued on the main looper runs.
     */
    static void tapTab(TabTravelActivity activity, int index) {
        ViewGroup strip = activity.findViewById(R.id.activity_tab_travel_tabs);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(index).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Name and count shown by group row g. */
    static String groupRow(ExpandableListView list, int g) {
        // Builds a fresh group view from the adapter rather than reading a laid-out row, so any
        // group works whether or not it is on screen; e.g. group 0 gives "Humour 3".
        View row = list.getExpandableListAdapter().getGroupView(g, false, null, list);
        return text(row, R.id.expandable_item_social_name) + " " + text(row, R.id.expandable_item_social_number_of_people);
    }

    static void tapGroup(ExpandableListView list, int g) {
        // Converts group g to its flat position (group rows above plus their expanded children);
        // getChildAt counts from the first visible row, hence the subtraction, e.g. with nothing
        // expanded and no scroll group 0 is child 0.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, g);
    }

    /** The laid-out child row at flat position flat, once the list shows it. */
    static View childRow(ExpandableListView list, int flat) {
        // Waits until the slot holds a child row (id linear_child), since right after an expand
        // tap the slot may still be empty or hold a group row.
        idleUntil(() -> {
            View row = list.getChildAt(flat - list.getFirstVisiblePosition());
            return row != null && row.getId() == R.id.linear_child;
        });
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    static SharedPreferences favourites() {
        Context app = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE.
        return app.getSharedPreferences(app.getString(R.string.PREF_CAT_1), 0);
    }

    static List<?> cat1() {
        // Defaults to "[]" so a missing key gives an empty list rather than null; Gson reads it as
        // a raw List.
        return new Gson().fromJson(favourites().getString("cat1", "[]"), List.class);
    }

    static ExpandableListView openersList(TabTravelActivity activity) {
        return activity.findViewById(R.id.expandable_lv_social_list_view);
    }

    @Test
    public void openersTabShowsCategoriesWithCountsAndExpandsAndCollapsesThem() {
        ExpandableListView list = openersList(startMain());
        // Expected group rows as name plus child count; the counts 3+2+3+2+3+2 add up to 15
        // openers.
        String[] rows = {"Humour 3", "Compliments 2", "Questions originales 3", "Voyages 2", "Cuisine 3",
                "Musique et cinéma 2"};
        // Waits on the last group so all six are loaded before the count is checked.
        idleUntil(() -> groupRow(list, 5).equals(rows[5]));
        assertEquals(6, list.getExpandableListAdapter().getGroupCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], groupRow(list, i));
        }

        tapGroup(list, 0);
        // Flat 1 is group 0's first child and flat 3 its third, the locked one.
        View first = childRow(list, 1);
        assertTrue(list.isGroupExpanded(0));
        assertEquals("Le GPS", text(first, R.id.expandable_item_social_child_image));
        assertEquals(GPS_MINI, text(first, R.id.expandable_item_social_child_name));
        View locked = childRow(list, 3);
        assertEquals("Le sondage scientifique", text(locked, R.id.expandable_item_social_child_image));
        // A locked child shows icon2 and hides the star.
        assertEquals(View.VISIBLE, locked.findViewById(R.id.expandable_item_social_icon2).getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.expandable_item_social_icon).getVisibility());

        // Tapping the expanded group again collapses it.
        tapGroup(list, 0);
        idleUntil(() -> !list.isGroupExpanded(0));
    }

    @Test
    public void lockedOpenerNeverOpensDetailsButOffersTheProApp() {
        TabTravelActivity activity = startMain();
        ExpandableListView list = openersList(activity);
        tapGroup(list, 0);
        View locked = childRow(list, 3);

        // A locked child starts no activity; it shows an AlertDialog whose positive button opens
        // the pro app's store page.
        locked.performClick();
        // Idle so the click's queued work, including showing the dialog, runs before asserting.
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.neo.dev.seductionn.pro", store.getDataString());

        // A second tap on the same row brings up a new dialog, which getLatestDialog returns; its
        // negative button only dismisses it.
        locked.performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(again.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void starTappedTwiceAddsThenRemovesMarkerAndListEntry() {
        ExpandableListView list = openersList(startMain());
        tapGroup(list, 0);
        View star = childRow(list, 1).findViewById(R.id.expandable_item_social_icon);

        // One tap writes both stores: key "1" with value "1", and a cat1 entry joining message,
        // id, explanation and short text with "///".
        star.performClick();
        assertEquals("1", favourites().getString("1", null));
        assertEquals(Collections.singletonList(GPS_MESSAGE + "///1///Une blague légère qui montre que tu as lu son profil, "
                + "sans te prendre au sérieux.///" + GPS_MINI), cat1());
        // getCreatedFromResId tells which drawable the star's background came from: fav_filled
        // when starred, fav_normal after the second tap.
        assertEquals(R.drawable.fav_filled, shadowOf(star.getBackground()).getCreatedFromResId());

        star.performClick();
        assertFalse(favourites().contains("1"));
        assertTrue(cat1().isEmpty());
        assertEquals(R.drawable.fav_normal, shadowOf(star.getBackground()).getCreatedFromResId());
    }

    @Test
    public void pullToRefreshReloadsTheOpeners() {
        TabTravelActivity activity = startMain();
        ExpandableListView list = openersList(activity);
        // The old adapter is kept so the wait can tell that the refresh installed a new object.
        ExpandableListAdapter before = list.getExpandableListAdapter();

        fragment(activity, OpenersFragment.class).onRefresh();
        // Reference comparison: the wait ends only once the list holds a different adapter object.
        idleUntil(() -> list.getExpandableListAdapter() != before);
        assertEquals(6, list.getExpandableListAdapter().getGroupCount());
        // The row text is checked separately after the swap, since the groups may fill in after
        // the new adapter appears.
        idleUntil(() -> groupRow(list, 0).equals("Humour 3"));
    }

    @Test
    public void withoutConnectionTheOpenersTabShowsTheSnackbarAndLoadsNothing() throws InterruptedException {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Null network info makes the app see no connection; it is set before the activity is
        // built so start-up already sees it.
        shadowOf(cm).setActiveNetworkInfo(null);
        TabTravelActivity activity = Robolectric.buildActivity(TabTravelActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        String message = activity.getString(R.string.no_internet_connected);
        // Searches the whole window for a TextView carrying the message, wherever the snackbar was
        // attached.
        idleUntil(() -> snackbarText(screen, message) != null);

        // The Conversation tab shows the same snackbar at start; a pull on the Openers tab tells them apart.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(snackbarText(screen, message));
        fragment(activity, OpenersFragment.class).onRefresh();
        idleUntil(() -> snackbarText(screen, message) != null);
        // A real sleep, not looper time, gives any work started off the main thread by the refresh
        // time to post back before the final idle.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        // No adapter means nothing was loaded while offline.
        assertNull(openersList(activity).getExpandableListAdapter());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string;
     * returns the first match or null, and the loop never runs for a view that is not a ViewGroup.
     */
    static TextView snackbarText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = snackbarText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
