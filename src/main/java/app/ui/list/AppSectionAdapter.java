/*
 * Shows groups of apps as an expandable list: each group is a section header row, and when it is
 * expanded its AppInfo items appear as app rows beneath it. The constructor stores the click
 * listener in a static field that every AppViewHolder reads when a row's action is tapped, so the
 * listener from the most recently built adapter handles all rows. setData swaps in a new group
 * list after construction, rebuilds the base class's expand/collapse controller around that list,
 * and then refreshes the view.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.listeners.AppClickListener;
import app.model.AppInfo;

import com.melneria.np.np_apps.R;
import com.thoughtbot.expandablerecyclerview.ExpandCollapseController;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;

import java.lang.reflect.Field;
import java.util.List;

public class AppSectionAdapter extends ExpandableRecyclerViewAdapter<SectionViewHolder, AppViewHolder> {
    public static AppClickListener clickListener;

    /**
     * Points at this instance; setData uses it as the object whose private controller field is
     * overwritten.
     */
    public AppSectionAdapter adapter;
    public Context context;

    public AppSectionAdapter(List<? extends ExpandableGroup> groups, Context context, AppClickListener clickListener) {
        super(groups);
        this.context = context;
        AppSectionAdapter.clickListener = clickListener;
        adapter = this;
    }

    public void setData(List<? extends ExpandableGroup> groups) {
        // The replacement controller below is built from this list, so it must be assigned first.
        expandableList = new ExpandableList(groups);
        // The expand/collapse controller is private in the base class; replace it so it tracks the new list
        try {
            Field field = ExpandableRecyclerViewAdapter.class.getDeclaredField("expandCollapseController");
            field.setAccessible(true);
            // If the lookup or assignment throws, the exception is only printed: the new list and
            // the refresh below still take effect, while the old controller stays in place.
            field.set(adapter, new ExpandCollapseController(expandableList, AppSectionAdapter.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    @Override
    public AppViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View applistRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.np_app_row, parent, false);
        // The holder gets the adapter's Context, not the parent's, and uses it for package
        // lookups.
        return new AppViewHolder(applistRow, context);
    }

    @Override
    public SectionViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View applistRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_row_layout, parent, false);
        return new SectionViewHolder(applistRow);
    }

    @Override
    public void onBindChildViewHolder(AppViewHolder appViewHolder, int position, ExpandableGroup group, int positionGroupIndex) {
        // positionGroupIndex is the child's index inside its group, so a group of three apps binds
        // indices 0 to 2; the cast requires every group to hold AppInfo items.
        AppInfo appInfo = (AppInfo) group.getItems().get(positionGroupIndex);
        appViewHolder.bind(appInfo);
    }

    @Override
    public void onBindGroupViewHolder(SectionViewHolder sectionViewHolder, int position, ExpandableGroup section) {
        sectionViewHolder.bind(section);
    }
}
