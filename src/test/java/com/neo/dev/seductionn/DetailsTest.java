/*
 * Tests the two detail screens, InfoDetailsActivity for openers and InfoDetailsConvActivity for
 * conversations. Some tests reach them by tapping a list row and others build them from an intent.
 * The expected items are read from the same data file through free, so the assertions follow that
 * file. The checks cover the shown texts, next and back stepping with its bounds, copying to the
 * clipboard with a toast, sharing through a chooser, the hidden ad views, and which screen
 * receives connectivity broadcasts.
 */
package com.neo.dev.seductionn;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.neo.dev.seductionn.fragment.ConversationFragment;
import com.neo.dev.seductionn.model.SearchResult;
import com.neo.dev.seductionn.model.UserProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailsTest extends AppTestBase {

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> free(String key, String refKey, String ref) throws Exception {
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/api/data.json"))) {
            List<Map<String, String>> rows = (List<Map<String, String>>) new Gson().fromJson(r, Map.class).get(key);
            return rows.stream().filter(m -> m.get(refKey).equals(ref) && m.get("lock_status").equals("0"))
                    .collect(Collectors.toList());
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * message, explanation and title of the item must appear in title, title2 and titleActivity
     * respectively.
     */
    private static void assertShows(Activity a, Map<String, String> item) {
        assertEquals(item.get("message"), text(a, R.id.title));
        assertEquals(item.get("explanation"), text(a, R.id.title2));
        assertEquals(item.get("title"), text(a, R.id.titleActivity));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs whatever the click posted before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Throws if nothing has been copied yet.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void assertCopyAndShareTakeShownText(Activity a) {
        String shown = text(a, R.id.title);
        // The overflow button copies the shown message.
        click(a, R.id.overflow);
        assertEquals(shown, clip());
        assertEquals("Copié !", ShadowToast.getTextOfLatestToast());
        click(a, R.id.shareText);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // contains rather than equals, so the shared text may wrap the message in more text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(shown));
    }

    /** Expands the first group of the tab's list and taps its first child; returns the details screen it opens. */
    private static Activity tapFirstChild(Activity main, ExpandableListView list, Class<? extends Activity> screen) {
        // Flat position 0 is group 0's header, and getChildAt(0) is its on-screen view, so this
        // acts like tapping the header.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(getMainLooper()).idle();
        assertTrue(list.isGroupExpanded(0));
        // With group 0 open, its first child is on-screen row 1.
        list.getChildAt(1).findViewById(R.id.linear_child).performClick();
        // Robolectric records the intent instead of opening the screen, so the test builds that
        // screen itself from the recorded intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Next past the end and back past the start, one step at a time; then copy takes the shown item. */
    private static void walk(Activity a, List<Map<String, String>> items, int start) {
        int at = start;
        assertShows(a, items.get(at));
        for (int i = 0; i < items.size(); i++) {
            click(a, R.id.next);
            // min holds the index on the last item. For example, with 2 items starting at 1, next
            // keeps showing item 1, then back goes to 0 and stays at 0.
            assertShows(a, items.get(at = Math.min(at + 1, items.size() - 1)));
        }
        for (int i = 0; i < items.size(); i++) {
            click(a, R.id.back);
            assertShows(a, items.get(at = Math.max(at - 1, 0)));
        }
        // The back loop always ends at index 0, so one next shows item 1, which the copy must
        // take.
        click(a, R.id.next);
        click(a, R.id.overflow);
        assertEquals(items.get(1).get("message"), clip());
    }

    private static Intent intent(Class<?> screen, Map<String, String> item, String id, int group, String category) {
        // group_position is passed as a String built from the int.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("message", item.get("message")).putExtra("explanation", item.get("explanation"))
                .putExtra("stActivity", item.get("title")).putExtra("id", id).putExtra("type", "nothing")
                .putExtra("group_position", "" + group).putExtra("titleTop", category);
    }

    private static Intent openerIntent() throws Exception {
        // The unlocked openers of category 3. The intent opens the last of them and carries the
        // whole list as listdata.
        List<Map<String, String>> items = free("openers", "ref_category", "3");
        ArrayList<SearchResult> list = new ArrayList<>();
        for (Map<String, String> m : items) {
            SearchResult r = new SearchResult();
            r.setId2(m.get("id_opener"));
            r.setCategoryName2("Questions originales");
            r.setTitle2(m.get("title"));
            r.setMessage2(m.get("message"));
            r.setMessageMini2(m.get("message_mini"));
            r.setExplanation2(m.get("explanation"));
            r.setLockStatus2("0");
            list.add(r);
        }
        Map<String, String> last = items.get(items.size() - 1);
        return intent(InfoDetailsActivity.class, last, last.get("id_opener"), 2, "Questions originales")
                .putExtra("listdata", list);
    }

    @Test
    public void tappedOpenerShowsItStepsThroughItsCategoryCopiesAndShares() throws Exception {
        TabTravelActivity main = startMain();
        ExpandableListView list = main.findViewById(R.id.expandable_lv_social_list_view);
        Activity details = tapFirstChild(main, list, InfoDetailsActivity.class);
        List<Map<String, String>> humour = free("openers", "ref_category", "1");
        // The first child of the first group must be the first unlocked opener of category 1.
        assertShows(details, humour.get(0));
        click(details, R.id.next);
        assertShows(details, humour.get(1));
        click(details, R.id.back);
        assertShows(details, humour.get(0));
        click(details, R.id.next);
        assertCopyAndShareTakeShownText(details);
        // assertCopyAndShareTakeShownText shares after copying; the clipboard must still hold item
        // 1's message.
        assertEquals(humour.get(1).get("message"), clip());
    }

    @Test
    public void tappedConversationShowsItStepsCopiesAndShares() throws Exception {
        TabTravelActivity main = startMain();
        OpenersTabTest.tapTab(main, 1);
        Fragment conv = OpenersTabTest.fragment(main, ConversationFragment.class);
        ExpandableListView list = conv.getView().findViewById(R.id.expandable_lv_social_list_view);
        // Also waits for rows on screen, since tapFirstChild reads getChildAt(0).
        idleUntil(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 0);
        Activity details = tapFirstChild(main, list, InfoDetailsConvActivity.class);
        List<Map<String, String>> first = free("conversations", "ref_conv_category", "1");
        assertShows(details, first.get(0));
        click(details, R.id.next);
        assertShows(details, first.get(1));
        assertCopyAndShareTakeShownText(details);
    }

    @Test
    public void nextAndBackWalkOneCategoryInOrderAndStopAtBothEnds() throws Exception {
        Intent opener = openerIntent();
        // The intent opens the last unlocked item but the walk expects index 1, so this holds only
        // while category 3 has exactly two unlocked openers.
        walk(Robolectric.buildActivity(InfoDetailsActivity.class, opener).setup().get(),
                free("openers", "ref_category", "3"), 1);

        List<Map<String, String>> items = free("conversations", "ref_conv_category", "8");
        ArrayList<UserProfile> list = new ArrayList<>();
        for (Map<String, String> m : items) {
            UserProfile u = new UserProfile();
            u.setIdConversation8(m.get("id_conversation"));
            u.setRefConvCategory8("8");
            u.setNameConvCategory8("Conclure en douceur");
            u.setTitle8(m.get("title"));
            u.setMessage8(m.get("message"));
            u.setMessageMini8(m.get("message_mini"));
            u.setExplanation8(m.get("explanation"));
            u.setLockStatus8("0");
            list.add(u);
        }
        // Opens the first item of category 8 with group position 7 and carries the whole category
        // as listdataConv.
        Intent conv = intent(InfoDetailsConvActivity.class, items.get(0), items.get(0).get("id_conversation"), 7,
                "Conclure en douceur").putExtra("listdataConv", list);
        walk(Robolectric.buildActivity(InfoDetailsConvActivity.class, conv).setup().get(), items, 0);
    }

    @Test
    public void adStandInShowsNoBannerLoadsNoAdAndCopyStillWorks() throws Exception {
        InfoDetailsActivity details = Robolectric.buildActivity(InfoDetailsActivity.class, openerIntent()).setup().get();
        shadowOf(getMainLooper()).idle();
        // The banner view is hidden, the failure callback logs under tag MainActivity, and
        // interstitialAd is left null.
        assertEquals(View.GONE, details.findViewById(R.id.adView).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("onAdFailedToLoad")));
        assertNull(details.interstitialAd);
        click(details, R.id.overflow);
        // Copying still works when no ad loaded.
        assertEquals(text(details, R.id.title), clip());
        assertEquals("Copié !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectivityChangeReachesTheScreenRegisteredLast() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ActivityController<TabTravelActivity> main = Robolectric.buildActivity(TabTravelActivity.class).setup();
        // The main screen is paused before the details screen is set up, so only the details
        // screen is resumed when the first broadcasts arrive.
        main.pause();
        ActivityController<InfoDetailsActivity> details = Robolectric.buildActivity(InfoDetailsActivity.class, openerIntent()).setup();

        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        // connected is a Boolean object, so it is compared with the boxed constants.
        assertEquals(Boolean.FALSE, details.get().connected);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertEquals(Boolean.TRUE, details.get().connected);

        details.pause();
        main.resume();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        // After pausing, the details screen no longer receives broadcasts and keeps TRUE even
        // though the network dropped.
        assertEquals(Boolean.TRUE, details.get().connected);
    }
}
