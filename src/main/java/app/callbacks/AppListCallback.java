/*
 * A single no-argument callback, which tests pass as a completion flag.
 */
package app.callbacks;

/**
 * Told when the catalogue has been downloaded and stored in SchoolGroups.
 */
public interface AppListCallback {
    void onAppsLoaded();
}
