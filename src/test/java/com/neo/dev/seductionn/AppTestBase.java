/*
 * Gives each test its own ApiServer on a free port, serving stubs/api/data.json, with api.base
 * pointing at it. The server is stopped after the test. idleUntil alternates running main-looper
 * tasks with short sleeps until a condition holds, then fails if it never did. startMain builds
 * the launcher screen and waits until its list adapter is set.
 */
package com.neo.dev.seductionn;

import android.os.Looper;
import android.widget.ExpandableListView;

import com.neo.dev.seductionn.stubs.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Serves the API replacement from stubs/ for each test, points the app at it, and lets the main looper run
 * until the app has done what a test waits for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start(0, Paths.get("stubs/api/data.json"));
        System.setProperty("api.base", server.baseUrl());
    }

    @After
    public void stopServer() {
        // Cleared so that no later test inherits the address of a stopped server.
        System.clearProperty("api.base");
        server.stop();
    }

    protected static void idleUntil(BooleanSupplier done) {
        // At most 400 rounds of 25 ms, about 10 seconds, stopping early once done is true.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last pass runs the tasks posted during the final sleep before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the app did not get there in time", done.getAsBoolean());
    }

    /** The main screen as the launcher opens it, with the list of the tab shown at that moment loaded. */
    protected static TabTravelActivity startMain() {
        TabTravelActivity activity = Robolectric.buildActivity(TabTravelActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expandable_lv_social_list_view);
        idleUntil(() -> list.getExpandableListAdapter() != null);
        return activity;
    }
}
