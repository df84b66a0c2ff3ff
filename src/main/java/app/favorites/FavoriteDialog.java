package app.favorites;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.d_2;

import app.callbacks.FavoriteListener;

public class FavoriteDialog extends DialogFragment {
    public FavoriteListener listener;

    public void setListener(FavoriteListener l) {
        listener = l;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        d_2.a_2 builder = new d_2.a_2(getActivity());
        builder.a("My Favorite University");
        // The positions passed to onSelected follow the order of getSchoolNames at the moment the
        // dialog is created.
        builder.a(SchoolGroups.getInstance(getActivity()).getSchoolNames(), 1,
                new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The listener must be set before the user picks an item. It is not checked
                    // for null here.
                    listener.onSelected(which);
                    dialog.dismiss();
                }
        });
        builder.a("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // remains unchanged
            }
        });

        return builder.a();
    }
}
