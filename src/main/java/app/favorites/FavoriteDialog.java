/*
 * Shows the school names from SchoolGroups as a single-choice list. Picking a school passes its
 * position to the listener set through setListener and closes the dialog. Cancel closes it without
 * any callback.
 */
package app.favorites;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.FavoriteListener;

public class FavoriteDialog extends DialogFragment {
    /**
     * Must be set before the user picks a school, because onClick calls it directly.
     */
    public FavoriteListener listener;

    public void setListener(FavoriteListener l) {
        listener = l;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("My Favorite University");
        // The positions passed to onFavoriteToggled follow the order of getSchoolNames at the moment the
        // dialog is created.
        builder.setSingleChoiceItems(SchoolGroups.getInstance(getActivity()).getSchoolNames(), 1,
                new DialogInterface.OnClickListener() {
                // which is the tapped position. The preselected index 1 only controls which entry
                // appears checked when the dialog opens.
                public void onClick(DialogInterface dialog, int which) {
                    listener.onFavoriteToggled(which);
                    dialog.dismiss();
                }
        });
        // Closes the dialog without notifying the listener.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // remains unchanged
            }
        });

        return builder.create();
    }
}
