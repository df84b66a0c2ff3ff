package com.melneria.np.np_apps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.j.a.d_2;

public class ContentViewActivityFragment extends d_2 {

    public ContentViewActivityFragment() {
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached here, because the caller adds the returned view to the
        // container.
        View root = inflater.inflate(R.layout.fragment_content_view, container, false);
        return root;
    }
}
