/*
 * Checks the second tab, shown by ConversationFragment, against the data file served by
 * AppTestBase. The tests cover the group labels with their counts, the children of an opened
 * group, what starring a conversation stores, and a data file with fewer categories than its items
 * name. Tab switching, row text and favourites helpers come from OpenersTabTest. conversationTab
 * selects page 1 and waits for that fragment's list adapter before returning.
 */
package com.neo.dev.seductionn;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.neo.dev.seductionn.fragment.ConversationFragment;
import com.neo.dev.seductionn.stubs.ApiServer;

import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import static com.neo.dev.seductionn.OpenersTabTest.cat1;
import static com.neo.dev.seductionn.OpenersTabTest.childRow;
import static com.neo.dev.seductionn.OpenersTabTest.favourites;
import static com.neo.dev.seductionn.OpenersTabTest.fragment;
import static com.neo.dev.seductionn.OpenersTabTest.groupRow;
import static com.neo.dev.seductionn.OpenersTabTest.tapGroup;
import static com.neo.dev.seductionn.OpenersTabTest.tapTab;
import static com.neo.dev.seductionn.OpenersTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

public class ConversationTabTest extends AppTestBase {

    private static ExpandableListView conversationTab(TabTravelActivity activity) {
        tapTab(activity, 1);
        // Makes sure the tap really selected page 1 before the fragment's list is looked up.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.activity_tab_travel_pager)).getCurrentItem());
        ExpandableListView list = fragment(activity, ConversationFragment.class).getView()
                .findViewById(R.id.expandable_lv_social_list_view);
        // The adapter is set only after loading finishes, so the test polls for it.
        idleUntil(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    @Test
    public void conversationTabShowsEightCategoriesWithCountsAndExpandsOne() {
        ExpandableListView list = conversationTab(startMain());
        String[] rows = {"Briser la glace 3", "Faire connaissance 2", "Relancer la discussion 3", "Passions et loisirs 2",
                "Proposer un rendez-vous 3", "Après le premier rendez-vous 2", "Répondre avec humour 2",
                "Conclure en douceur 3"};
        // Waiting for the last row's full text, rather than just for the adapter, lets every label
        // and count settle before the row-by-row checks.
        idleUntil(() -> groupRow(list, 7).equals(rows[7]));
        assertEquals(8, list.getExpandableListAdapter().getGroupCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], groupRow(list, i));
        }

        // Group 0 stays closed, so group 1's header sits at flat position 1 and its children at
        // positions 2 and 3.
        tapGroup(list, 1);
        View first = childRow(list, 2);
        assertTrue(list.isGroupExpanded(1));
        assertEquals("Le métier", text(first, R.id.expandable_item_social_child_image));
        assertEquals("Pourquoi ce métier ?", text(first, R.id.expandable_item_social_child_name));
        assertEquals("Les petits plaisirs", text(childRow(list, 3), R.id.expandable_item_social_child_image));
    }

    @Test
    public void starOnConversationStoresMarkerAndListEntry() {
        ExpandableListView list = conversationTab(startMain());
        // Once group 0 is open, its first child is flat row 1.
        tapGroup(list, 0);
        View star = childRow(list, 1).findViewById(R.id.expandable_item_social_icon);

        star.performClick();
        // The star stores the item's id under its own key in favourites.
        assertEquals("101", favourites().getString("101", null));
        // The list entry joins four fields with "///", and the id is the second of them.
        assertEquals(Collections.singletonList("Bonjour ! J'ai hésité entre un message très drôle et un message très simple. "
                + "Finalement, je te demande juste comment se passe ta journée.///101///L'honnêteté et un peu d'autodérision "
                + "rendent un premier message simple plus sympathique.///Comment se passe ta journée ?"), cat1());
        assertEquals(R.drawable.fav_filled, shadowOf(star.getBackground()).getCreatedFromResId());
    }

    @Test
    public void headersShortOfTheCategoriesTheItemsNameKeepBothTabsUsable() throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/api/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Each removal shifts the later entries down. Removing index 4 twice drops the fifth and
        // sixth opener categories, which leaves 4. Removing index 5 three times drops the sixth to
        // eighth conversation categories, which leaves 5.
        for (int i = 0; i < 2; i++) data.getAsJsonArray("opener_categories").remove(4);
        for (int i = 0; i < 3; i++) data.getAsJsonArray("conversation_categories").remove(5);
        Path file = Files.createTempFile("data", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // The field is reassigned so that the @After method stops this new server and not the old
        // one.
        server.stop();
        server = ApiServer.start(0, file);
        System.setProperty("api.base", server.baseUrl());

        TabTravelActivity activity = startMain();
        ExpandableListView openers = activity.findViewById(R.id.expandable_lv_social_list_view);
        assertEquals(4, openers.getExpandableListAdapter().getGroupCount());
        ExpandableListView conversations = conversationTab(activity);
        assertEquals(5, conversations.getExpandableListAdapter().getGroupCount());
        // The first four conversation categories are untouched, so the fourth row keeps its label
        // and count.
        assertEquals("Passions et loisirs 2", groupRow(conversations, 3));
        // The items of the categories the headers left out stop the parse: the groups expand, empty.
        for (ExpandableListView list : new ExpandableListView[]{openers, conversations}) {
            tapGroup(list, 0);
            // Runs the work posted by the tap before the expansion is checked.
            shadowOf(getMainLooper()).idle();
            assertTrue(list.isGroupExpanded(0));
        }
    }
}
