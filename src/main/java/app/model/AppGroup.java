/*
 * Pairs a school's name with its app list and hands both to the expandable-group base as title and
 * items; open and favorite start false.
 */
package app.model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;

/**
 * The apps of one school, shown as one expandable row; its title is the school name.
 */
public class AppGroup extends ExpandableGroup {
    public String name;
    public ArrayList<AppInfo> apps;
    public boolean open;
    public boolean favorite;

    public AppGroup(String name, int position, ArrayList<AppInfo> apps) {
        super(name, apps);
        this.name = name;
        this.apps = apps;
    }
}
