/*
 * Tests the main screen against the shipped catalogue and against small catalogues served from
 * JSON text. The tests cover the first list of school rows, how catalogue entries are filtered and
 * typed, a failed download, expanding and collapsing a school, what each app row's label does when
 * tapped, and the drawer tabs. Installed apps are faked in Robolectric's package manager before
 * the activity starts, because row labels depend on what is installed.
 */
package com.melneria.np.np_apps;

import static com.melneria.np.np_apps.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.AppCatalog;
import app.category.AppType;
import app.favorites.SchoolGroups;
import app.model.AppGroup;
import app.ui.AppListFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Installs a package; with a launcher activity when launchable. */
    static void install(String packageName, boolean launchable) {
        // When launchable is false, the package exists but has no MAIN/LAUNCHER activity, so it
        // counts as installed but cannot be launched.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    @Test
    public void startShowsOneRowPerSchoolInFirstAppearanceOrder() throws Exception {
        NP_MainActivity activity = startMain().get();
        assertEquals("Riverside Inst", activity.my_awesome_toolbar.getTitle());
        assertNotNull(activity.my_awesome_toolbar.getNavigationIcon());
        // The main screen starts the tracker in the production environment, whose namespace is
        // plain Tracker.
        assertEquals("Tracker", com.snowplowanalytics.snowplow.tracker.Tracker.instance().getNamespace());
        RecyclerView list = list(activity);
        // Each school appears once, in the order of its first entry in the catalogue; the count
        // field is the school's app total, for example 2 for Engineering and 1 for Business.
        assertEquals(4, list.getChildCount());
        assertEquals("Engineering", text(list, 0, R.id.uni_section_name_textview));
        assertEquals("2", text(list, 0, R.id.uni_section_app_count_textview));
        assertEquals("Health Sciences", text(list, 1, R.id.uni_section_name_textview));
        assertEquals("Business", text(list, 2, R.id.uni_section_name_textview));
        assertEquals("1", text(list, 2, R.id.uni_section_app_count_textview));
        assertEquals("Staff", text(list, 3, R.id.uni_section_name_textview));
        assertEquals(activity.getString(R.string.fa_heart_o), text(list, 3, R.id.favoriteImageView));
    }

    @Test
    public void catalogueSkipsEntriesMissingAKeyAndTypesOnlyExactWebAsLinks() throws Exception {
        reset();
        // Each entry fills this template; the last placeholder either adds the logo key or leaves
        // it out, and single quotes are turned into double quotes afterwards.
        String entry = "{'school_short_Name_varc':'%s','item_name_varchar':'%s','item_description_varchar':'d',"
                + "'item_type_ref_name_varchar':'%s','item_package_varchar':'p','item_url_varchar':'u'%s}";
        // Trace: A/a1 Web with logo, B/b1 App without logo, B/b2 web with logo, A/a2 App with
        // logo. b1 is skipped for its missing key, so A gets a1 and a2, B gets only b2, and A
        // stays first.
        serve(("[" + String.format(entry, "A", "a1", "Web", ",'item_type_logo':''") + ","
                + String.format(entry, "B", "b1", "App", "") + ","
                + String.format(entry, "B", "b2", "web", ",'item_type_logo':''") + ","
                + String.format(entry, "A", "a2", "App", ",'item_type_logo':''") + "]").replace('\'', '"'));
        boolean[] loaded = {false};
        AppCatalog.getInstance().loadApps(RuntimeEnvironment.getApplication(), () -> loaded[0] = true);
        waitUntil(() -> loaded[0]);

        ArrayList<AppGroup> groups = SchoolGroups.getInstance(null).getGroups();
        assertEquals(2, groups.size());
        assertEquals("A", groups.get(0).name);
        assertEquals(2, groups.get(0).apps.size());
        // Only the exact type string Web becomes a link; lowercase web falls back to an app, as b2
        // shows.
        assertEquals(AppType.WEB_LINK, groups.get(0).apps.get(0).type);
        assertEquals(AppType.APP, groups.get(0).apps.get(1).type);
        assertEquals("B", groups.get(1).name);
        assertEquals("b2", groups.get(1).apps.get(0).name);
        assertEquals(AppType.APP, groups.get(1).apps.get(0).type);
    }

    @Test
    public void failedDownloadIsLoggedAndShowsAnEmptyListWhoseTabsStillWork() throws Exception {
        reset();
        // Points the catalogue property at an address whose download fails, without starting a
        // server.
        System.setProperty("app.catalog.url", "http://127.0.0.1:1/api/UniData/Get?iType=1");
        NP_MainActivity activity = org.robolectric.Robolectric.buildActivity(NP_MainActivity.class).setup().get();
        waitUntil(() -> list(activity).getAdapter() != null);
        // The failure is logged with the message JSONObject, and the list still gets an adapter,
        // with no items.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "JSONObject".equals(log.msg)));
        assertEquals(0, list(activity).getAdapter().getItemCount());
        // The drawer tabs still retitle the toolbar when the catalogue is empty.
        activity.findViewById(R.id.tab_layout_staff).performClick();
        assertEquals("Staff", activity.my_awesome_toolbar.getTitle());
    }

    @Test
    public void tapOnSchoolRowExpandsToItsAppsAndSecondTapCollapses() throws Exception {
        // Installed but not launchable, which is still enough for the row to read Open App, as
        // asserted below.
        install("example.riverside.labbooking", false);
        NP_MainActivity activity = startMain().get();
        RecyclerView list = list(activity);
        ImageView arrow = list.getChildAt(0).findViewById(R.id.list_item_genre_arrow);

        list.getChildAt(0).performClick();
        frames(30);
        // Engineering's two apps join the four school rows, giving six children.
        assertEquals(6, list.getChildCount());
        assertEquals("Lab Booking", text(list, 1, R.id.app_item_row_name_textview));
        assertEquals("Book engineering lab slots", text(list, 1, R.id.app_item_row_description_textview));
        assertEquals("Open App", text(list, 1, R.id.app_item_row_type_textview));
        assertTrue(((ImageView) list.getChildAt(1).findViewById(R.id.app_item_row_imageview)).getDrawable() instanceof BitmapDrawable);
        assertEquals("Open Link", text(list, 2, R.id.app_item_row_type_textview));
        // Expanding starts an arrow animation, and collapsing must replace it with a new one.
        Animation expanded = arrow.getAnimation();
        assertNotNull(expanded);

        list.getChildAt(0).performClick();
        frames(30);
        assertEquals(4, list.getChildCount());
        assertNotSame(expanded, arrow.getAnimation());

        // Row 1 is Health Sciences, and its first app is not installed, so its label reads
        // Download App.
        list.getChildAt(1).performClick();
        frames(30);
        assertEquals("Download App", text(list, 2, R.id.app_item_row_type_textview));
    }

    @Test
    public void rowLabelLaunchesInstalledAppOpensStoreForOthersAndOpensLinks() throws Exception {
        install("example.riverside.labbooking", true);
        NP_MainActivity activity = startMain().get();
        shadowOf(activity).clearNextStartedActivities();
        RecyclerView list = list(activity);
        // Health Sciences is expanded first so that Engineering stays at row 0; Engineering,
        // expanded second, then pushes Health Sciences' apps to row 4 and below, the rows used
        // next.
        list.getChildAt(1).performClick();
        list.getChildAt(0).performClick();
        frames(30);

        // Lab Booking is installed with a launcher activity, so its label launches it.
        list.getChildAt(1).findViewById(R.id.app_item_row_type_textview).performClick();
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals("example.riverside.labbooking", launched.getComponent().getPackageName());

        // A web link's label opens its URL.
        list.getChildAt(2).findViewById(R.id.app_item_row_type_textview).performClick();
        assertEquals("https://timetable.riverside.example", shadowOf(activity).getNextStartedActivity().getDataString());

        // Health Sciences' first app is not installed: the store, or its web listing when no app takes market links
        View nursing = list.getChildAt(4).findViewById(R.id.app_item_row_type_textview);
        nursing.performClick();
        assertEquals("market://details?id=example.riverside.nursing", shadowOf(activity).getNextStartedActivity().getDataString());
        String listing = "https://play.google.com/store/apps/details?id=example.riverside.nursing";
        resolvable(new Intent(Intent.ACTION_VIEW, Uri.parse(listing)));
        // With activity checking on, starting an unresolvable intent fails, so the store intent
        // gives way to the registered web listing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        nursing.performClick();
        assertEquals(listing, shadowOf(activity).getNextStartedActivity().getDataString());

        ((AppListFragment) activity.getFragmentManager().findFragmentById(R.id.content)).openUrl("http");
        // openUrl with the bare string http starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tabsColourOnlyTheTappedTabRetitleRefreshTheListAndCloseTheDrawer() throws Exception {
        NP_MainActivity activity = startMain().get();
        int[] changes = {0};
        list(activity).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Each tab pairs its container view id with its title text view id; the titles match by
        // index.
        int[][] tabs = {{R.id.tab_layout_staff, R.id.tab_layout_staff_title_textview},
                {R.id.tab_layout_np, R.id.tab_layout_np_title_textview},
                {R.id.tab_layout_hs, R.id.tab_layout_hs_title_textview}};
        String[] titles = {"Staff", "Riverside Institute", "School of Health Sciences"};
        for (int i = 0; i < tabs.length; i++) {
            DrawerLayout drawer = activity.findViewById(R.id.container);
            // Opened without animation, so the drawer is already open before the tap.
            drawer.openDrawer(Gravity.START, false);
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            activity.findViewById(tabs[i][0]).performClick();
            settle(drawer);
            // The tapped tab gets a white background and a primary-coloured title, while the
            // earlier tabs have a non-white background and a white title.
            assertEquals(Color.WHITE, ((ColorDrawable) activity.findViewById(tabs[i][0]).getBackground()).getColor());
            assertEquals(activity.getResources().getColor(R.color.colorPrimary),
                    ((TextView) activity.findViewById(tabs[i][1])).getCurrentTextColor());
            assertEquals(titles[i], activity.my_awesome_toolbar.getTitle());
            for (int j = 0; j < i; j++) {
                assertNotEquals(Color.WHITE, ((ColorDrawable) activity.findViewById(tabs[j][0]).getBackground()).getColor());
                assertEquals(Color.WHITE, ((TextView) activity.findViewById(tabs[j][1])).getCurrentTextColor());
            }
            // Each tap refreshes the list exactly once and closes the drawer.
            assertEquals(i + 1, changes[0]);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
    }
}
