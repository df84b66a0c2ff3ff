/*
 * Shared helpers for the Robolectric app tests. A test usually calls reset to clear static
 * singletons, then serve to point the app's catalogue property at a local CatalogServer, then
 * builds NP_MainActivity; startMain does all three and waits for the first rows. The wait helpers
 * advance the main looper in 16 ms frames, so posted work and animations run under the test's
 * control.
 */
package com.melneria.np.np_apps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import catalog.CatalogServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app as it joins itself: the catalogue from the stubs/ server on 127.0.0.1, each test
 * starting from fresh singletons.
 */
public class AppTestSupport {
    public static final Path CATALOG = Paths.get("stubs/catalog/catalog.json");
    private static CatalogServer server;

    /** Clears the app's process-wide state that a new process would not have. */
    public static void reset() throws Exception {
        clear(app.catalog.AppCatalog.class, "instance");
        clear(app.favorites.SchoolGroups.class, "instance");
        clear(app.favorites.PreferenceStore.class, "instance");
        clear(analytics.wogaa.Tracker.class, "instance");
        adapter.UniversityAdapter.selectedSchool = null;
    }

    public static void clear(Class<?> type, String field) throws Exception {
        // Works only on static fields, since the value is set with a null target; whatever object
        // the field held is dropped.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Serves this JSON text as the catalogue. */
    public static void serve(String json) throws Exception {
        // Writes the text to a temporary file so it goes through the same path-based server as the
        // shipped catalogue.
        Path file = Files.createTempFile("catalog", ".json");
        Files.writeString(file, json);
        serve(file);
    }

    public static void serve(Path json) throws Exception {
        // Only one server runs at a time, so the previous one is stopped before its replacement
        // starts.
        if (server != null) {
            server.stop();
        }
        server = new CatalogServer(json);
        // The app takes its catalogue address from this system property, so the property must be
        // set before the activity is built.
        System.setProperty("app.catalog.url", server.url());
    }

    /** Starts NP_MainActivity with the shipped catalogue and waits until its list shows it. */
    public static ActivityController<NP_MainActivity> startMain() throws Exception {
        reset();
        serve(CATALOG);
        ActivityController<NP_MainActivity> controller = Robolectric.buildActivity(NP_MainActivity.class).setup();
        RecyclerView list = list(controller.get());
        // The catalogue arrives asynchronously, so the wait runs until the list has an adapter and
        // at least one bound row.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return controller;
    }

    public static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Makes an app on the device take this intent. */
    public static void resolvable(Intent intent) {
        // Registers a fake activity for this exact intent, so lookups and starts of it resolve;
        // other intents stay unresolved.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "example.browser";
        info.activityInfo.name = "example.browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    public static RecyclerView list(NP_MainActivity activity) {
        return activity.findViewById(R.id.np_apps_header_list_recycler_view);
    }

    /** Runs the main looper, frame by frame, until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Each pass runs one 16 ms frame and then sleeps 10 ms of real time so that background
        // work can deliver; the ten-second deadline is measured in wall-clock time.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            frames(1);
            Thread.sleep(10);
        }
    }

    /** Lets the drawer's slide run to its end. */
    public static void settle(DrawerLayout drawer) {
        // Sixty frames of 16 ms cover 960 ms of looper time, and computeScroll steps the drawer's
        // slide on each frame.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            frames(1);
        }
    }

    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Advances the paused main looper's clock by 16 ms and runs everything due by then;
            // frames(30) therefore covers 480 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
