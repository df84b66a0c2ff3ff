/*
 * Exercises favourites through the dialog, the row hearts, SchoolGroups and AppSectionAdapter. The
 * UI tests start from the shipped four-school catalogue and compare the order held by the
 * SchoolGroups singleton with what the list shows. Choosing a favourite moves that school to the
 * front, while removing a favourite leaves the order as it is. The last two tests build groups
 * directly with the one-app helper.
 */
package com.melneria.np.np_apps;

import static com.melneria.np.np_apps.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.SchoolGroups;
import app.model.AppGroup;
import app.model.AppInfo;
import app.ui.list.AppSectionAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private static List<String> order() {
        // Reads the current school order straight from the SchoolGroups singleton, as strings.
        return Arrays.asList(SchoolGroups.getInstance(null).getSchoolNames()).stream().map(Object::toString).toList();
    }

    private static AlertDialog openDialog(NP_MainActivity activity) {
        activity.findViewById(R.id.toolbarFavoriteImageView).performClick();
        // Ten frames let the dialog appear before it is fetched as the most recent one.
        frames(10);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void dialogPickMovesTheSchoolToTheTopAndCancelChangesNothing() throws Exception {
        NP_MainActivity activity = startMain().get();
        AlertDialog dialog = openDialog(activity);
        assertEquals("My Favorite University",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        frames(10);
        // Cancelling keeps the shipped order.
        assertEquals(List.of("Engineering", "Health Sciences", "Business", "Staff"), order());

        dialog = openDialog(activity);
        ListView names = dialog.getListView();
        assertEquals(4, names.getAdapter().getCount());
        assertEquals("Business", names.getAdapter().getItem(2).toString());
        // Picking position 2, which is Business, closes the dialog, moves Business to the front
        // and marks it open.
        names.performItemClick(null, 2, 2);
        frames(30);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("Business", "Engineering", "Health Sciences", "Staff"), order());
        assertTrue(SchoolGroups.getInstance(null).getGroups().get(0).open);
        assertEquals("Business", text(list(activity), 0, R.id.uni_section_name_textview));
    }

    @Test
    public void rowHeartTapFavouritesTheSchoolAtTheTopAndTheNextTapUndoesIt() throws Exception {
        NP_MainActivity activity = startMain().get();
        RecyclerView list = list(activity);
        String heart = activity.getString(R.string.fa_heart), empty = activity.getString(R.string.fa_heart_o);
        // Row 3 is Staff; its heart moves Staff to the front and fills the heart, and the other
        // rows shift down by one.
        list.getChildAt(3).findViewById(R.id.favoriteImageView).performClick();
        frames(30);
        assertEquals(List.of("Staff", "Engineering", "Health Sciences", "Business"), order());
        assertEquals(heart, text(list, 0, R.id.favoriteImageView));

        // The redraw hands the tapped row to Business, which must still favourite in one tap
        list.getChildAt(3).findViewById(R.id.favoriteImageView).performClick();
        frames(30);
        assertEquals(List.of("Business", "Staff", "Engineering", "Health Sciences"), order());
        assertEquals(heart, text(list, 0, R.id.favoriteImageView));
        assertEquals(heart, text(list, 1, R.id.favoriteImageView));

        // Row 1 is Staff again; unfavouriting empties its heart but leaves Staff where it is.
        list.getChildAt(1).findViewById(R.id.favoriteImageView).performClick();
        frames(30);
        assertEquals(empty, text(list, 1, R.id.favoriteImageView));
        assertEquals("Staff", order().get(1));

        // Tapping the Staff row itself expands it: four school rows plus its one app make five
        // children, with the app right under Staff.
        list.getChildAt(1).performClick();
        frames(30);
        assertEquals(5, list.getChildCount());
        assertEquals("Staff Portal", text(list, 2, R.id.app_item_row_name_textview));
    }

    @Test
    public void schoolGroupsRules() {
        SchoolGroups groups = SchoolGroups.getInstance(null);
        ArrayList<AppGroup> replaced = new ArrayList<>(List.of(group("X")));
        groups.setGroups(replaced);
        // Setting a new list empties the previous list object in place, so a caller still holding
        // that list sees it cleared.
        groups.setGroups(new ArrayList<>(List.of(group("A"), group("B"), group("C"))));
        assertTrue(replaced.isEmpty());

        assertEquals(1, groups.indexOfSchool("B"));
        // An unknown name gives 0, the same index as the first school.
        assertEquals(0, groups.indexOfSchool("missing"));

        groups.getGroups().get(1).open = true;
        // Trace: [A, B open, C] becomes [C, A, B] with only C open; the open flag goes to the
        // moved group, not to a position.
        groups.moveToFront(2);
        assertEquals(List.of("C", "A", "B"), order());
        // Index 7 is out of range, so nothing moves and the flags stay as they were.
        groups.moveToFront(7);
        assertEquals(List.of("C", "A", "B"), order());
        assertTrue(groups.getGroups().get(0).open);
        assertFalse(groups.getGroups().get(1).open || groups.getGroups().get(2).open);
    }

    @Test
    public void setDataReplacesTheControllerSoTheNewListExpands() {
        ArrayList<AppGroup> first = new ArrayList<>(List.of(group("A")));
        AppSectionAdapter adapter = new AppSectionAdapter(first, RuntimeEnvironment.getApplication(), null);
        // Two groups show as two header rows; expanding group 1 adds its single app, making three
        // rows.
        adapter.setData(new ArrayList<>(List.of(group("B"), group("C"))));
        assertEquals(2, adapter.getItemCount());
        adapter.toggleGroup(1);
        assertTrue(adapter.isGroupExpanded(1));
        assertEquals(3, adapter.getItemCount());
    }

    private static AppGroup group(String name) {
        // Each group holds one app named after it, such as A1, with a null type and empty image
        // data.
        return new AppGroup(name, 0, new ArrayList<>(List.of(new AppInfo("u", "p", null, name + "1", 0, "d", ""))));
    }
}
