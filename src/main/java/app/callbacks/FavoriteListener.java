/*
 * Two ways into one favourite action: by school name, or by list index.
 */
package app.callbacks;

/**
 * Told when the user picks a favourite school, by name from a school row or by position from the
 * favourites dialog.
 */
public interface FavoriteListener {
    void onFavoriteAdded(String name);

    void onFavoriteToggled(int index);
}
