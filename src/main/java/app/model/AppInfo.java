/*
 * Plain data that the constructor fills once; every field stays public and mutable, and tests
 * build entries with a null type and empty image data.
 */
package app.model;

import app.category.AppType;

/**
 * One catalogue entry: an app to open or download, or a web link.
 */
public class AppInfo {
    public String url;
    public String packageName;
    public AppType type;
    public String name;
    public String description;
    /**
     * Base64 image data of the logo.
     */
    public String imageData;

    public AppInfo(String url, String packageName, AppType type, String name, int imageResource,
                   String description, String imageData) {
        this.url = url;
        this.packageName = packageName;
        this.type = type;
        this.name = name;
        this.description = description;
        this.imageData = imageData;
    }
}
