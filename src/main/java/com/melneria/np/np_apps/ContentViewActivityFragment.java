/*
 * Inflates fragment_content_view into its container without attaching it, and does nothing else.
 */
package com.melneria.np.np_apps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class ContentViewActivityFragment extends Fragment {

    /**
     * The framework needs a public no-argument constructor to re-create the fragment.
     */
    public ContentViewActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_content_view, container, false);
        return root;
    }
}
