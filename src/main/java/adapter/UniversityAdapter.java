/*
 * Shows the schools as a grid of cells and keeps one selection in the static selectedSchool, which
 * every instance shares and which outlives any one adapter. Each bind paints a cell from that
 * field. Each tap changes the field, tells the listener which of three changes happened, then
 * redraws every cell so the colours follow the new choice.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melneria.np.np_apps.R;

import app.model.AppGroup;
import listeners.AppClickListener;

import java.util.ArrayList;

/**
 * The school picker's grid: one cell per school. A tap selects a school, a tap on the selected one
 * clears it, and a tap on another moves the choice.
 */
public class UniversityAdapter extends RecyclerView.Adapter<UniversityAdapter.ViewHolder> {
    /**
     * Name of the selected school, or null when none is selected.
     */
    public static String selectedSchool;

    private final ArrayList<AppGroup> universities;
    private final Context context;
    private final AppClickListener listener;

    public UniversityAdapter(ArrayList<AppGroup> universities, Context context, AppClickListener listener) {
        this.universities = universities;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.university_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String name = universities.get(position).name;
        holder.nameTextView.setText(name);

        // The selected cell is drawn in the primary colour with white text, the others the other way round.
        int primary = context.getResources().getColor(R.color.colorPrimary);
        // Matching is by name, so two entries with the same name would both be drawn selected; a
        // null selection matches no cell.
        boolean selected = name.equals(selectedSchool);
        holder.itemView.setBackgroundColor(selected ? primary : Color.WHITE);
        holder.nameTextView.setTextColor(selected ? Color.WHITE : primary);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads the field at tap time, not bind time. Example: with nothing
                // selected, tapping Business chooses it; tapping Business again clears it and
                // reports a removal; tapping Staff instead reports an update to Staff.
                if (selectedSchool == null) {
                    selectedSchool = name;
                    listener.onSchoolChosen(name);
                } else if (selectedSchool.equals(name)) {
                    selectedSchool = null;
                    listener.onSchoolRemoved(name);
                } else {
                    selectedSchool = name;
                    listener.onSchoolUpdated(name);
                }
                // A full refresh is needed because the previously selected cell, elsewhere in the
                // grid, must lose its colours too.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return universities.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.university_cell_name_textview);
        }
    }
}
