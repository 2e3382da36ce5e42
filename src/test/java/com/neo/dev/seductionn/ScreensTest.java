/*
 * Robolectric tests of the secondary screens opened from the drawer and of the shop card adapter.
 * body() builds an activity through setup and reads the text of one view, which the tests compare
 * with string resources or with a posted notification. The shop test hosts ShopDetailsAdapter in a
 * bare AppCompatActivity with a single CategoryItem and checks that its card and thumbnail open
 * the item's link and that its overflow button shows a one-item popup menu.
 */
package com.neo.dev.seductionn;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.neo.dev.seductionn.adapter.ShopDetailsAdapter;
import com.neo.dev.seductionn.model.CategoryItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTestBase {

    private static String body(Class<? extends Activity> screen, int bodyId) {
        // setup() takes the activity through create, start and resume, so text set during start-up
        // is in place.
        Activity a = Robolectric.buildActivity(screen).setup().get();
        return ((TextView) a.findViewById(bodyId)).getText().toString();
    }

    @Test
    public void notificationScreenListsTheAppsNotificationsOrSaysThereAreNone() {
        Context app = RuntimeEnvironment.getApplication();
        // With nothing posted, the screen shows the notifications_empty text.
        assertEquals(app.getString(R.string.notifications_empty), body(NotificationActivity.class, R.id.notification_body));

        // No main activity has run in this test, so the channel is created here before notify() is
        // called.
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("MyNotifications", "MyNotifications",
                NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(1, new Notification.Builder(app, "MyNotifications").setSmallIcon(R.drawable.seductionn)
                .setContentTitle("Nouveaux openers").setContentText("Dix idées pour ce soir").build());
        // A second build reads the notifications afresh; each shows as its title and text on
        // separate lines.
        assertEquals("Nouveaux openers\nDix idées pour ce soir", body(NotificationActivity.class, R.id.notification_body));
    }

    @Test
    public void textScreensShowTheirTextAndUpClosesEachScreen() {
        String politique = RuntimeEnvironment.getApplication().getString(R.string.politique_text);
        assertEquals(politique, body(PolitiqueActivity.class, R.id.politique_body));
        String apropos = RuntimeEnvironment.getApplication().getString(R.string.apropos_text);
        assertEquals(apropos, body(AproposActivity.class, R.id.apropos_body));

        for (Class<? extends Activity> screen : Arrays.asList(
                NotificationActivity.class, PolitiqueActivity.class, AproposActivity.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            // android.R.id.home is the toolbar's Up button; every screen must finish on it.
            shadowOf(a).clickMenuItem(android.R.id.home);
            // The class name as message tells which screen did not finish.
            assertTrue(screen.getSimpleName(), a.isFinishing());
        }
    }

    @Test
    public void shopCardShowsTitleOpensItsLinkAndShowsTheShopMenu() {
        // An empty AppCompatActivity hosts the list, so only the adapter's own rows are on screen.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CategoryItem item = new CategoryItem();
        item.setTitle("Guide du premier rendez-vous");
        item.setImage("https://shop.example/guide.png");
        item.setLink("https://shop.example/guide");
        ArrayList<CategoryItem> items = new ArrayList<>();
        items.add(item);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new ShopDetailsAdapter(host, items));
        host.setContentView(list);
        // Idle so the RecyclerView lays out its one row before getChildAt(0).
        shadowOf(getMainLooper()).idle();

        View row = list.getChildAt(0);
        assertEquals(item.getTitle(), ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Both the card and its thumbnail must open the item's link with ACTION_VIEW.
        for (int id : new int[]{R.id.card_view, R.id.thumbnail}) {
            row.findViewById(id).performClick();
            Intent view = shadowOf(host).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(item.getLink(), view.getDataString());
        }

        row.findViewById(R.id.overflow).performClick();
        shadowOf(getMainLooper()).idle();
        // The popup is read from the shadow application, since it is not part of the row's view
        // tree.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView menu = (ListView) popup.getContentView();
        // The overflow menu holds exactly one item, titled action_add_favourite.
        assertEquals(1, menu.getAdapter().getCount());
        assertEquals(host.getString(R.string.action_add_favourite), ((MenuItem) menu.getAdapter().getItem(0)).getTitle());
    }
}
