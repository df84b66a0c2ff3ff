/*
 * Three row actions, each given a package name or a URL string.
 */
package app.listeners;

/**
 * Actions of an app row's label.
 */
public interface AppClickListener {
    void launchApp(String packageName);

    void openInStore(String url);

    void openUrl(String url);
}
