/*
 * Drives the school picker (NP_DetailActivity) under Robolectric, mostly after startMain from
 * AppTestSupport. The tests check the picker's cell grid, the static
 * UniversityAdapter.selectedSchool and the IS_FIRST_TIME flag in PreferenceStore. Cells are read
 * by index, so the tests rely on the order the assertions show: Engineering, Health Sciences,
 * Business. Frames are run after taps and before cell backgrounds are read.
 */
package com.melneria.np.np_apps;

import static com.melneria.np.np_apps.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.UniversityAdapter;
import app.favorites.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * setup() takes the activity through create, start and resume, so the grid and buttons exist;
     * frames(5) then runs before any cell is read.
     */
    private static NP_DetailActivity openPicker() {
        NP_DetailActivity picker = Robolectric.buildActivity(NP_DetailActivity.class).setup().get();
        frames(5);
        return picker;
    }

    private static RecyclerView grid(NP_DetailActivity picker) {
        return picker.findViewById(R.id.uni_list_recyclerview);
    }

    /**
     * A background that is not a ColorDrawable throws ClassCastException, and an index past the
     * laid-out cells gives null and so a NullPointerException.
     */
    private static int background(RecyclerView grid, int cell) {
        return ((ColorDrawable) grid.getChildAt(cell).getBackground()).getColor();
    }

    @Test
    public void pickingASchoolAndSubmittingEndsThePickerForLaterStarts() throws Exception {
        NP_MainActivity main = startMain().get();
        // Robolectric only records the intent that main sends to the picker and does not start it,
        // so openPicker builds the picker itself.
        assertEquals(NP_DetailActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        NP_DetailActivity picker = openPicker();
        RecyclerView grid = grid(picker);
        assertEquals(4, grid.getChildCount());
        assertEquals("Business", ((TextView) grid.getChildAt(2).findViewById(R.id.university_cell_name_textview)).getText());
        grid.getChildAt(2).performClick();
        assertEquals("Business", UniversityAdapter.selectedSchool);
        picker.findViewById(R.id.submit_button).performClick();
        assertTrue(picker.isFinishing());
        // The default of true means a missing key also reads as a first start; submitting with a
        // school chosen writes false.
        assertFalse(PreferenceStore.getInstance(picker).getBoolean("IS_FIRST_TIME", true));

        NP_MainActivity next = Robolectric.buildActivity(NP_MainActivity.class).setup().get();
        // With the flag now false, a fresh main activity starts no picker.
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void submitWithoutASchoolWarnsAndSkipAndBackLeaveTheSettingAlone() throws Exception {
        startMain();
        NP_DetailActivity picker = openPicker();
        picker.findViewById(R.id.submit_button).performClick();
        assertEquals("Please select your School", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // Back does not close the picker, unlike skip below.
        picker.onBackPressed();
        assertFalse(picker.isFinishing());

        picker.findViewById(R.id.skip_button).performClick();
        assertTrue(picker.isFinishing());
        assertTrue(PreferenceStore.getInstance(picker).getBoolean("IS_FIRST_TIME", true));
    }

    @Test
    public void tapsSelectMoveAndClearTheChoiceAndTheSelectedCellStandsOut() throws Exception {
        startMain();
        RecyclerView grid = grid(openPicker());
        grid.getChildAt(0).performClick();
        frames(5);
        assertEquals("Engineering", UniversityAdapter.selectedSchool);
        assertNotEquals(background(grid, 0), background(grid, 1));

        grid.getChildAt(1).performClick();
        frames(5);
        assertEquals("Health Sciences", UniversityAdapter.selectedSchool);
        // Only one cell is selected at a time: tapping cell 1 repaints cell 0 white.
        assertEquals(Color.WHITE, background(grid, 0));

        // Tapping the selected cell again clears selectedSchool to null and turns that cell white.
        grid.getChildAt(1).performClick();
        frames(5);
        assertNull(UniversityAdapter.selectedSchool);
        assertEquals(Color.WHITE, background(grid, 1));
    }

    @Test
    public void pickerOpensEmptyBeforeTheCatalogueIsLoaded() throws Exception {
        reset();
        assertEquals(0, grid(openPicker()).getAdapter().getItemCount());
    }
}
