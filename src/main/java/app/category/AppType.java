package app.category;

/**
 * The structure to group all the individual apps into the predetermined categories.
 */

public enum AppType {
    /**
     * The catalog loader assigns APP, or WEB_LINK for entries typed "Web".
     */
    APP, WEB_LINK, HS, NP, STAFF;
}
