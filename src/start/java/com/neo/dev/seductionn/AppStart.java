/*
 * Runs as a Robolectric test so that the app can be started and inspected from the command line.
 * It starts ApiServer on a free port and sets api.base to its address. It then resolves the
 * manifest's launcher activity and builds it through the full lifecycle. After polling the main
 * looper until the social list has an adapter, it prints the tab texts and each group's name and
 * count. The server is stopped in finally, whatever happens.
 */
package com.neo.dev.seductionn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.neo.dev.seductionn.stubs.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: serves the API replacement from stubs/ on a free local port, opens the manifest's launcher
 * activity under Robolectric with api.base pointing at it, waits for the Openers tab and prints what it shows.
 * Run it with: mvn -q test -Dtest=AppStart [-Dapi.data=stubs/api/data.json]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port; the api.data property can name another data
        // file.
        ApiServer server = ApiServer.start(0, Paths.get(System.getProperty("api.data", "stubs/api/data.json")));
        // Set before the activity is built, so the app already sees the server's address when it
        // starts loading.
        System.setProperty("api.base", server.baseUrl());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            // If the manifest declares no launcher activity, this is null and the next line
            // throws.
            ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
            launch.setClassName(context, launcher.activityInfo.name);
            // setup drives the activity through create, start and resume before get returns it.
            Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

            ExpandableListView list = activity.findViewById(R.id.expandable_lv_social_list_view);
            // At most 300 rounds of 50 ms, about 15 seconds. idle runs the tasks posted to the
            // main thread, and sleep gives background work time to post results.
            for (int i = 0; i < 300 && list.getExpandableListAdapter() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // One more pass for work posted during the last sleep.
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("Onglets : " + texts(activity.findViewById(R.id.activity_tab_travel_tabs), new StringBuilder()));
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            // After the wait times out, the test reports this and returns; the finally block still
            // stops the server.
            if (adapter == null) {
                System.out.println("Openers : rien de chargé depuis " + server.baseUrl());
                return;
            }
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                // Builds a new collapsed header view, without a recycled view, only to read its
                // two texts.
                View row = adapter.getGroupView(i, false, null, list);
                System.out.println("  " + ((TextView) row.findViewById(R.id.expandable_item_social_name)).getText()
                        + " (" + ((TextView) row.findViewById(R.id.expandable_item_social_number_of_people)).getText() + ")");
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first and joins every TextView's text with " | ", putting the separator
     * only before the second and later entries.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
