/*
 * Holds the shared, ordered list of school app groups. AppCatalog fills it, and the list screen
 * and the favorite dialog read it. getGroups returns the live list, moveToFront reorders that list
 * in place, and setGroups swaps in a new list object.
 */
package app.favorites;

import android.content.Context;

import app.model.AppGroup;

import java.util.ArrayList;

/**
 * Holds the groups of apps, one group per school.
 */

public class SchoolGroups {
    private static SchoolGroups instance;
    /**
     * Empty until setGroups is first called.
     */
    ArrayList<AppGroup> groups = new ArrayList<>();

    public static SchoolGroups getInstance(Context parent) {
        if (instance == null) {
            instance = new SchoolGroups();
        }
        return (instance);
    }

    public int indexOfSchool(String schoolName) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).name.equals(schoolName)) {
                return (i);
            }
        }
        // A name that is not found also returns 0, so callers cannot tell a miss from a match on
        // the first group.
        return(0);
    }

    public ArrayList<AppGroup> getGroups() {
        return(groups);
    }

    /**
     * Example: [A, B, C] with index 2 becomes [C, A, B], with only C open. An index past the end
     * leaves the order unchanged but still opens the first group. An empty list makes
     * groups.get(0) throw.
     */
    public void moveToFront(int index) {
        if (groups.size() > index) {
            AppGroup pg = groups.get(index);
            groups.remove(index);
            groups.add(0, pg);
        }

        // Only the first group stays open
        for (AppGroup cg : groups) {
            cg.open = false;
        }
        groups.get(0).open = true;
    }

    public void setGroups(ArrayList<AppGroup> groupsPassed) {
        // Clears the old list before replacing it, so a reference taken earlier from getGroups is
        // left empty.
        if (groups != null) {
            groups.clear();
            groups = null;
        }
        groups = groupsPassed;
    }

    public CharSequence[] getSchoolNames() {
        // Names follow the current list order, so a position chosen from this array matches the
        // indexes used by moveToFront.
        CharSequence[] list = new CharSequence[groups.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = groups.get(i).name;
        }
        return(list);
    }
}
