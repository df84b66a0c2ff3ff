/*
 * Acts as the first-run school picker. It lists the groups from SchoolGroups in a two-column grid
 * through UniversityAdapter and waits for the skip or submit button. Submit needs a school chosen
 * in the adapter, and then stores false under the IS_FIRST_TIME preference that NP_MainActivity
 * checks at start-up. Skip leaves the flag alone, so the picker opens again on the next launch.
 */
package com.melneria.np.np_apps;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.UniversityAdapter;
import app.favorites.PreferenceStore;
import app.favorites.SchoolGroups;
import app.model.AppGroup;
import listeners.AppClickListener;

import java.util.ArrayList;

public class NP_DetailActivity extends AppCompatActivity implements AppClickListener, View.OnClickListener {

    private UniversityAdapter adapter;
    ArrayList<AppGroup> universities;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_np_details);

        TextView skip = (TextView) findViewById(R.id.skip_button);
        skip.setOnClickListener(this);
        TextView submit = (TextView) findViewById(R.id.submit_button);
        submit.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.uni_list_recyclerview);
        // Two items per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // A copy, since SchoolGroups.setGroups clears the list it replaces.
        universities = new ArrayList<>(SchoolGroups.getInstance(this).getGroups());
        adapter = new UniversityAdapter(universities, this, this);
        recyclerView.setAdapter(adapter);

    }

    /**
     * An empty override turns off the back key, so only the skip and submit buttons close this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_button) {
            // The choice is read from a static field on the adapter; while it is null no school
            // has been picked, so the screen stays open and shows a prompt.
            if (UniversityAdapter.selectedSchool == null) {
                Toast.makeText(this, "Please select your School", Toast.LENGTH_LONG).show();
                return;
            }
            PreferenceStore.getInstance(this).putBoolean("IS_FIRST_TIME", false);
            // This calls the superclass back handling directly, because this class's own
            // onBackPressed does nothing; that finishes the activity.
            super.onBackPressed();
            return;
        }
        // The only other view given this listener is the skip button, which closes the screen
        // without changing the flag.
        super.onBackPressed();
    }

    /**
     * The per-item callbacks do nothing; the selection is read from the adapter only when submit
     * is pressed.
     */
    @Override
    public void onSchoolChosen(String s) {

    }

    @Override
    public void onSchoolRemoved(String s) {

    }

    @Override
    public void onSchoolUpdated(String s) {

    }

}
