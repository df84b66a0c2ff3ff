package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.listener.AppClickListener;
import app.model.AppInfo;

import com.melneria.np.np_apps.R;

import java.lang.reflect.Field;
import java.util.List;

public class AppSectionAdapter extends d.d.a.b_2<SectionViewHolder, AppViewHolder> {
    /**
     * Static, so every AppViewHolder reads it, and each new adapter overwrites the value set by
     * earlier ones.
     */
    public static AppClickListener clickListener;

    public AppSectionAdapter adapter;
    public Context context;

    public AppSectionAdapter(List<? extends d.d.a.d.a_2> groups, Context context, AppClickListener clickListener) {
        super(groups);
        this.context = context;
        AppSectionAdapter.clickListener = clickListener;
        adapter = this;
    }

    public void setData(List<? extends d.d.a.d.a_2> groups) {
        // The replacement controller below is built from this c, so c must be assigned first.
        c = new d.d.a.d.b_2(groups);
        // The expand/collapse controller is private in the base class; replace it so it tracks the new list
        try {
            Field field = d.d.a.b_2.class.getDeclaredField("d");
            field.setAccessible(true);
            field.set(adapter, new d.d.a.a_2(c, AppSectionAdapter.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        c();
    }

    @Override
    public AppViewHolder c(ViewGroup parent, int viewType) {
        View applistRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.np_app_row, parent, false);
        return new AppViewHolder(applistRow, context);
    }

    @Override
    public SectionViewHolder d(ViewGroup parent, int viewType) {
        View applistRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_row_layout, parent, false);
        return new SectionViewHolder(applistRow);
    }

    @Override
    public void a(AppViewHolder appViewHolder, int position, d.d.a.d.a_2 group, int positionGroupIndex) {
        // positionGroupIndex indexes the group's own child list; every child must be an AppInfo.
        AppInfo appInfo = (AppInfo) group.b().get(positionGroupIndex);
        appViewHolder.bind(appInfo);
    }

    @Override
    public void a(SectionViewHolder sectionViewHolder, int position, d.d.a.d.a_2 section) {
        sectionViewHolder.bind(section);
    }
}
