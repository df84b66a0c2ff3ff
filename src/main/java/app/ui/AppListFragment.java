/*
 * Shows the school app groups in a RecyclerView and handles taps on them. The first time the view
 * is created, it asks AppCatalog to download the catalog. When onAppsLoaded fires, it builds an
 * AppSectionAdapter over the groups that SchoolGroups holds. Taps come back through the
 * AppClickListener methods, which launch an installed app, open a store page, or open a web link.
 */
package app.ui;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.melneria.np.np_apps.R;

import app.callbacks.AppListCallback;
import app.callbacks.FavoriteListener;
import app.catalog.AppCatalog;
import app.category.AppType;
import app.favorites.SchoolGroups;
import app.listeners.AppClickListener;
import app.ui.list.AppSectionAdapter;

public class AppListFragment extends Fragment implements AppClickListener, AppListCallback {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    public AppSectionAdapter adapter;
    private AppSectionAdapter presenter = null;
    private View rootView;
    /**
     * Static, so every instance of this fragment shares one listener.
     */
    public static FavoriteListener favoriteListener;

    public static void setFavoriteListener(FavoriteListener l) {
        favoriteListener = l;
    }

    @Override
    public void onAppsLoaded() {
        // The adapter gets the list object SchoolGroups holds right now. A later setGroups
        // replaces that object, so refreshList passes the current list again.
        adapter = new AppSectionAdapter(SchoolGroups.getInstance(getActivity()).getGroups(), getActivity(), this);
        recyclerView.setAdapter(adapter);
        // Both fields point to the same adapter. presenter stays null until the first load
        // finishes.
        presenter = adapter;
    }

    @Override
    public void launchApp(String packageName) {
        // Try launching the application
        Intent appIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        startActivity(appIntent);
    }

    /**
     * Must be called only after onAppsLoaded has run, because presenter is null before then.
     */
    public void onCategorySelected(AppType category) {
        // refresh the list
        presenter.notifyDataSetChanged();
    }

    /**
     * Also depends on onAppsLoaded having run first, since adapter is null until then.
     */
    public void refreshList() {
        adapter.setData(SchoolGroups.getInstance(getActivity()).getGroups());
    }

    @Override
    public void openInStore(String url) {
        // First tries the store app's page for the package id. If no activity handles that scheme,
        // it falls back to the store's web page for the same id.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + url)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
        }
    }

    @Override
    public void openUrl(String url) {
        // Ignores null or very short values; for example, "" or "abc" returns without opening
        // anything.
        if (url == null || url.length() < 5) {
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so inflation, recycler setup and the catalog download happen only on
        // the first call. Later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.np_application_list_window, container, false);

            // Load the catalogue and initialize the recycler content manager
            recyclerView = (RecyclerView) rootView.findViewById(R.id.np_apps_header_list_recycler_view);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);

            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            // Turning off change animations lets notifyDataSetChanged redraw rows without a
            // crossfade.
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }

            // Passes this fragment as the callback, so onAppsLoaded runs whether the download
            // succeeds or fails.
            AppCatalog.getInstance().loadApps(getActivity(), this);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // Skips the refresh until the first load has set presenter.
        if (this.presenter != null) {
            this.presenter.notifyDataSetChanged();
        }

        super.onResume();
    }
}
