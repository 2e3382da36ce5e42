/*
 * One Robolectric test that starts the main activity and checks its visible frame (action bar,
 * four titled tabs, drawer header image) together with start-up side effects: the MyNotifications
 * channel exists and the Universal Image Loader singleton is initialized.
 */
package com.neo.dev.seductionn;

import android.app.NotificationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends AppTestBase {

    @Test
    public void startShowsToolbarTitledTabsAndDrawerHeaderAndRunsSideJobs() {
        TabTravelActivity activity = startMain();

        assertNotNull(activity.getSupportActionBar());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        // The tab strip's first child holds the tab views, so its children are the tabs in display
        // order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.activity_tab_travel_tabs)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        String[] titles = {"Openers", "Conversation", "Favoris", "Recherche"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        NavigationView nav = activity.findViewById(R.id.nav_view);
        ImageView header = nav.getHeaderView(0).findViewById(R.id.img_header_bg);
        // The header image may be set after start, so the test waits for a drawable rather than
        // asserting at once.
        idleUntil(() -> header.getDrawable() != null);

        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("MyNotifications"));
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
