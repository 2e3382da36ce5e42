/*
 * Robolectric tests of the main screen's navigation drawer and toolbar menu. Each drawer entry and
 * the settings item is triggered, and opened() turns the next started intent into one comparable
 * string: the wrapped SEND text of a chooser, an explicit screen's class name, or an action plus
 * data URI. The Messenger entry is tried twice, before and after a fake package is installed in
 * the shadow package manager, so both its toast branch and its deep-link branch run. A second test
 * checks that back first closes an open drawer and only a second back finishes the activity.
 */
package com.neo.dev.seductionn;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestBase {

    /**
     * Store URI of this app's own package; appending ".pro" below gives the paid app's page.
     */
    private static final String STORE = "market://details?id=com.neo.dev.seductionn";

    /** What a started intent opens: the shared text of a chooser, the screen, or the link. */
    private static String opened(ShadowActivity shadow) {
        Intent i = shadow.getNextStartedActivity();
        // A share chooser wraps the real SEND intent in EXTRA_INTENT, so the inner action and text
        // are compared rather than the chooser's own.
        if (Intent.ACTION_CHOOSER.equals(i.getAction())) {
            Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT);
            return send.getAction() + " " + send.getStringExtra(Intent.EXTRA_TEXT);
        }
        // Explicit intents are named by their target class; implicit ones fall back to action plus
        // data, e.g. ACTION_VIEW followed by the STORE URI, matching the rows of the entries
        // table.
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString();
    }

    @Test
    public void drawerEntriesAndSettingsOpenWhatTheySay() {
        TabTravelActivity activity = startMain();
        ShadowActivity shadow = shadowOf(activity);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Each row pairs a drawer menu id with the string opened() must return; every intent is
        // consumed right after its tap, so none carries over to the next row.
        Object[][] entries = {
                {R.id.nav_home, Intent.ACTION_SEND + " " + activity.getString(R.string.nav_home2)
                        + "\n\nhttps://play.google.com/store/apps/details?id=com.neo.dev.seductionn"},
                {R.id.nav_photos, Intent.ACTION_VIEW + " " + STORE},
                {R.id.nav_notifications, NotificationActivity.class.getName()},
                {R.id.nav_proapp, Intent.ACTION_VIEW + " " + STORE + ".pro"},
                {R.id.nav_privacy_policy, PolitiqueActivity.class.getName()},
                {R.id.nav_about_us, AproposActivity.class.getName()},
        };
        for (Object[] entry : entries) {
            // performIdentifierAction returns true only when the item was handled, so an unhandled
            // id fails here before the intent is checked.
            assertTrue(nav.getMenu().performIdentifierAction((Integer) entry[0], 0));
            assertEquals(entry[1], opened(shadow));
        }

        // With com.facebook.orca not installed, the Messenger entry only shows a toast and starts
        // nothing.
        nav.getMenu().performIdentifierAction(R.id.nav_movies, 0);
        assertEquals("Veuillez installer Facebook!", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        // Registering a bare PackageInfo with the shadow package manager is enough for the second
        // tap to find Messenger installed.
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.facebook.orca";
        shadowOf(activity.getPackageManager()).installPackage(messenger);
        nav.getMenu().performIdentifierAction(R.id.nav_movies, 0);
        assertEquals(Intent.ACTION_VIEW + " fb-messenger://user/100000000000001", opened(shadow));

        // The toolbar settings item leads to the same pro-app store page as the drawer's
        // nav_proapp entry.
        shadow.clickMenuItem(R.id.action_settings);
        assertEquals(Intent.ACTION_VIEW + " " + STORE + ".pro", opened(shadow));
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        TabTravelActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open at once before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // Robolectric draws no frames: run the drawer's per-frame step while its close animation goes.
        for (int i = 0; i < 20 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            // Each pass advances the main looper 50 ms and applies one scroll step; 20 passes
            // allow about 1 s for the close to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Not finishing proves the first back was used by the drawer, not by the activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
