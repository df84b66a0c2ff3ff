/*
 * Tests the navigation drawer and the content pages it opens. The first tests start the main
 * screen, tap drawer items and inspect the intents Robolectric records instead of launching
 * activities. The last test builds ContentViewActivity directly with an id extra, then checks its
 * toolbar title and what its WebView was told to load, including the cases of a missing id and an
 * unknown id.
 */
package com.melneria.np.np_apps;

import static com.melneria.np.np_apps.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private static ContentViewActivity open(Intent intent) {
        return Robolectric.buildActivity(ContentViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(ContentViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    @Test
    public void navigationIconOpensTheDrawerAndAnItemClosesItAndOpensItsPage() throws Exception {
        NP_MainActivity activity = startMain().get();
        // Drops intents recorded during start-up so the later assertion sees only the drawer
        // item's launch.
        shadowOf(activity).clearNextStartedActivities();
        DrawerLayout drawer = activity.findViewById(R.id.container);
        // Clicks every image button in the toolbar, which includes the navigation icon, instead of
        // looking that button up by id.
        for (int i = 0; i < activity.my_awesome_toolbar.getChildCount(); i++) {
            View child = activity.my_awesome_toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        // The drawer animates when it opens and closes, so the slide must run to its end before
        // its state is checked.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        activity.findViewById(R.id.nav_item_aboutus).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentViewActivity.class.getName(), page.getComponent().getClassName());
        // The page is chosen by the drawer item's view id, which is passed on as the id extra.
        assertEquals(R.id.nav_item_aboutus, page.getIntExtra("id", 0));
    }

    @Test
    public void faqOpensTheBrowserOnlyWhenAnAppTakesIt() throws Exception {
        NP_MainActivity activity = startMain().get();
        // FAQ's intents are recorded on the application, not the activity, so they are cleared and
        // read there.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        View faq = activity.findViewById(R.id.nav_item_faq);
        faq.performClick();
        // With no app registered for the FAQ link, the tap starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mobile.riverside.example/stafffaq.html"));
        // Once an app is registered for exactly this view intent, the same tap starts it with the
        // same action and URI.
        resolvable(browse);
        faq.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(browse.getData(), started.getData());
    }

    @Test
    public void contentPagesSetTheirTitleAndLoadTheirPage() {
        // The three arrays match by index: view id, expected title, and a piece of the page's
        // HTML.
        int[] ids = {R.id.nav_item_contact, R.id.nav_item_aboutus, R.id.nav_item_termsofuse, R.id.nav_item_privacy};
        String[] titles = {"Contact Us / Feedback", "About Us", "Terms of Use", "Privacy Statement"};
        String[] content = {"support@riverside.example", "Our Mission", "Limitation of Liability", "PRIVACY STATEMENT"};
        for (int i = 0; i < ids.length; i++) {
            ContentViewActivity activity = open(new Intent().putExtra("id", ids[i]));
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment)
                    instanceof ContentViewActivityFragment);
            assertEquals(titles[i], activity.getSupportActionBar().getTitle());
            // These pages load inline HTML; the vulnerability page instead loads a remote address
            // and never inline HTML.
            ShadowWebView.LoadDataWithBaseURL page = web(activity).getLastLoadDataWithBaseURL();
            assertEquals("text/html", page.mimeType);
            assertTrue(page.data.contains(content[i]));
        }

        ContentViewActivity report = open(new Intent().putExtra("id", R.id.nav_item_report_vulnerability));
        assertEquals("Report Vulnerability", report.getSupportActionBar().getTitle());
        assertEquals("https://www.tech.gov.sg/report_vulnerability", web(report).getLastLoadedUrl());
        assertNull(web(report).getLastLoadDataWithBaseURL());

        // Without an id extra, the page falls back to the contact title.
        ContentViewActivity noId = open(new Intent());
        assertEquals("Contact Us / Feedback", noId.getSupportActionBar().getTitle());

        // An unrecognised id loads nothing into the WebView.
        ContentViewActivity unknown = open(new Intent().putExtra("id", 12345));
        assertNull(web(unknown).getLastLoadDataWithBaseURL());
        assertNull(web(unknown).getLastLoadedUrl());

        // The home button consumes the event and finishes the page.
        assertTrue(unknown.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(unknown.isFinishing());
    }
}
