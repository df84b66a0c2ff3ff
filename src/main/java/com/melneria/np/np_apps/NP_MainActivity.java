/*
 * Runs the main screen: a toolbar with a navigation drawer, three category tabs above an
 * AppListFragment, and a favourites button. onCreate wires every view. Until NP_DetailActivity
 * stores false under IS_FIRST_TIME, onCreate also opens that picker on top. One onClick handles
 * both kinds of tap: drawer items open ContentViewActivity or the FAQ in a browser, and tabs
 * switch the fragment's category and restyle the tabs. Favourite changes arrive through
 * FavoriteListener, which reorders SchoolGroups and refreshes the list. The drawer and the
 * activity are kept in static fields that the anonymous listeners reach through the class.
 */
package com.melneria.np.np_apps;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import analytics.wogaa.Environment;
import analytics.wogaa.Tracker;
import app.category.AppType;
import app.favorites.FavoriteDialog;
import app.favorites.PreferenceStore;
import app.favorites.SchoolGroups;
import app.ui.AppListFragment;
import app.callbacks.FavoriteListener;

public class NP_MainActivity extends AppCompatActivity implements
        View.OnClickListener, FavoriteListener
{

    public LinearLayout staffTabLayout;
    public LinearLayout npTabLayout;
    public LinearLayout hsTabLayout;
    private AppListFragment favoritesFragment = null;
    public Toolbar my_awesome_toolbar;
    /**
     * This is static, so it refers to the drawer of the most recently created instance; the
     * navigation click listener reads it through the class name.
     */
    public static DrawerLayout drawerlayout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Set in onCreate and handed to FavoriteDialog as its listener.
     */
    public static NP_MainActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_np_main);
        Tracker.start(this, Environment.PRODUCTION);
        instance = this;

        my_awesome_toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        my_awesome_toolbar.setTitle("Riverside Inst");
        my_awesome_toolbar.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        my_awesome_toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(my_awesome_toolbar);

        // Set up drawer
        drawerlayout = (DrawerLayout) findViewById(R.id.container);
        // The toggle is registered as a drawer listener, but its own drawer indicator is turned
        // off. The ic_menu icon is shown instead, and taps on it go to the navigation listener set
        // next, which opens the drawer from the start edge.
        drawerToggle = new ActionBarDrawerToggle(this, drawerlayout, my_awesome_toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerlayout.addDrawerListener(drawerToggle);
        drawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu);
        drawerToggle.setDrawerIndicatorEnabled(false);

        my_awesome_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NP_MainActivity.drawerlayout.openDrawer(Gravity.START);
            }
        });

        // The field starts null on each new instance, so this block runs on every onCreate and
        // puts a fresh AppListFragment into R.id.content.
        if (favoritesFragment == null) {
            favoritesFragment = new AppListFragment();
            showFragment(favoritesFragment);
            // The listener is set through a static method, so it points at whichever activity set
            // it last.
            AppListFragment.setFavoriteListener(this);
        }

        staffTabLayout = (LinearLayout) findViewById(R.id.tab_layout_staff);
        npTabLayout = (LinearLayout) findViewById(R.id.tab_layout_np);
        hsTabLayout = (LinearLayout) findViewById(R.id.tab_layout_hs);
        staffTabLayout.setOnClickListener(this);
        npTabLayout.setOnClickListener(this);
        hsTabLayout.setOnClickListener(this);

        ImageView favorite = (ImageView) findViewById(R.id.toolbarFavoriteImageView);
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavoriteDialog notice_dialog = new FavoriteDialog();
                // The dialog gets the static instance as its listener rather than the enclosing
                // activity reference.
                notice_dialog.setListener(instance);
                notice_dialog.show(getFragmentManager(), "NoticeDialogFragment");
            }
        });
        PreferenceStore ps = PreferenceStore.getInstance(this);
        // The flag defaults to true, so the picker opens on every start until a school is
        // submitted there; the fade animation replaces the default transition.
        if (ps.getBoolean("IS_FIRST_TIME", true)) {
            Intent followIntent = new Intent(NP_MainActivity.this, NP_DetailActivity.class);
            startActivity(followIntent);
            this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }

        LinearLayout nav_item_faq = (LinearLayout) findViewById(R.id.nav_item_faq);
        nav_item_faq.setOnClickListener(this);
        LinearLayout nav_item_contact = (LinearLayout) findViewById(R.id.nav_item_contact);
        nav_item_contact.setOnClickListener(this);
        LinearLayout nav_item_aboutus = (LinearLayout) findViewById(R.id.nav_item_aboutus);
        nav_item_aboutus.setOnClickListener(this);
        LinearLayout nav_item_termsofuse = (LinearLayout) findViewById(R.id.nav_item_termsofuse);
        nav_item_termsofuse.setOnClickListener(this);
        LinearLayout nav_item_privacy = (LinearLayout) findViewById(R.id.nav_item_privacy);
        nav_item_privacy.setOnClickListener(this);
        LinearLayout nav_item_report_vulnerability = (LinearLayout) findViewById(R.id.nav_item_report_vulnerability);
        nav_item_report_vulnerability.setOnClickListener(this);
    }

    public void showFragment(Fragment f) {
        // Uses the framework FragmentManager to match the android.app.Fragment type; replace
        // removes any fragment already in R.id.content, and commit schedules the change rather
        // than running it at once.
        getFragmentManager().beginTransaction().replace(R.id.content, f).commit();
    }

    /**
     * The drawer item's view id doubles as the content key, and ContentViewActivity compares the
     * "id" extra against the same constants.
     */
    public void openContentView(int contentId) {
        Intent myIntent = new Intent(NP_MainActivity.this, ContentViewActivity.class);
        myIntent.putExtra("id", contentId);
        startActivity(myIntent);
    }

    @Override
    public void onFavoriteAdded(String name) {
        // Finds the school's position by name and moves that entry to the front of SchoolGroups
        // before the list fragment re-reads it.
        int favoriteId = SchoolGroups.getInstance(getBaseContext()).indexOfSchool(name);
        SchoolGroups.getInstance(getBaseContext()).moveToFront(favoriteId);
        favoritesFragment.refreshList();
    }

    @Override
    public void onFavoriteToggled(int index) {
        // Same reordering as onFavoriteAdded, but with an index supplied by the caller.
        SchoolGroups.getInstance(getBaseContext()).moveToFront(index);
        favoritesFragment.refreshList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nav_item_faq) {
            final String faqUrl = "https://mobile.riverside.example/stafffaq.html";
            // The intent is started from the application context, which has no task of its own, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(faqUrl));
            browseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // resolveActivity returns null when no installed app can open the URL; in that case
            // the tap does nothing instead of throwing.
            if (browseIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                getApplication().startActivity(browseIntent);
            }
        } else if (id == R.id.nav_item_contact) {
            // Each drawer entry passes its own view id. For example, tapping privacy sends
            // R.id.nav_item_privacy, which selects the "Privacy Statement" branch in
            // ContentViewActivity.
            openContentView(R.id.nav_item_contact);
        } else if (id == R.id.nav_item_aboutus) {
            openContentView(R.id.nav_item_aboutus);
        } else if (id == R.id.nav_item_termsofuse) {
            openContentView(R.id.nav_item_termsofuse);
        } else if (id == R.id.nav_item_privacy) {
            openContentView(R.id.nav_item_privacy);
        } else if (id == R.id.nav_item_report_vulnerability) {
            openContentView(R.id.nav_item_report_vulnerability);
        } else if (id == R.id.tab_layout_staff) {
            // Each tab branch runs in the same order: tell the fragment the category, reset all
            // tabs, then highlight the chosen one and retitle the toolbar. Resetting after the
            // highlight would undo it.
            favoritesFragment.onCategorySelected(AppType.STAFF);
            clearTabHighlights();
            staffTabLayout.setBackgroundColor(Color.WHITE);
            ((TextView) findViewById(R.id.tab_layout_staff_title_textview)).setTextColor(getResources().getColor(R.color.colorPrimary));
            my_awesome_toolbar.setTitle("Staff");
        } else if (id == R.id.tab_layout_np) {
            favoritesFragment.onCategorySelected(AppType.NP);
            clearTabHighlights();
            npTabLayout.setBackgroundColor(Color.WHITE);
            ((TextView) findViewById(R.id.tab_layout_np_title_textview)).setTextColor(getResources().getColor(R.color.colorPrimary));
            my_awesome_toolbar.setTitle("Riverside Institute");
        } else {
            favoritesFragment.onCategorySelected(AppType.HS);
            clearTabHighlights();
            hsTabLayout.setBackgroundColor(Color.WHITE);
            ((TextView) findViewById(R.id.tab_layout_hs_title_textview)).setTextColor(getResources().getColor(R.color.colorPrimary));
            my_awesome_toolbar.setTitle("School of Health Sciences");
        }
        // This runs after every branch, so any tap handled here also closes an open drawer.
        drawerlayout.closeDrawers();
    }

    /**
     * Gives every tab its unselected colours, so that only the tab highlighted next stands out.
     */
    private void clearTabHighlights() {
        staffTabLayout.setBackgroundColor(Color.TRANSPARENT);
        npTabLayout.setBackgroundColor(Color.TRANSPARENT);
        hsTabLayout.setBackgroundColor(Color.TRANSPARENT);
        ((TextView) findViewById(R.id.tab_layout_staff_title_textview)).setTextColor(getResources().getColor(R.color.colorWhite));
        ((TextView) findViewById(R.id.tab_layout_np_title_textview)).setTextColor(getResources().getColor(R.color.colorWhite));
        ((TextView) findViewById(R.id.tab_layout_hs_title_textview)).setTextColor(getResources().getColor(R.color.colorWhite));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Syncing after onCreate and state restore lets the toggle match the drawer's actual open
        // or closed state.
        if (drawerToggle != null)
        {
            drawerToggle.syncState();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (drawerToggle != null)
        {
            // The toggle is told about configuration changes so its indicator stays in step with
            // the new configuration.
            drawerToggle.onConfigurationChanged(newConfig);
        }

    }
}
