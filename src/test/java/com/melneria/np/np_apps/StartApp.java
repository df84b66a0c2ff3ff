/*
 * Starts NP_MainActivity through startMain and prints a text screen. The toolbar title is the
 * header, then each laid-out list row gets one line with its section name, its app count and the
 * text read from favoriteImageView.
 */
package com.melneria.np.np_apps;

import static com.melneria.np.np_apps.AppTestSupport.*;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (see README): NP_MainActivity under Robolectric with the catalogue from the
 * stubs/ server, then prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        NP_MainActivity activity = startMain().get();
        RecyclerView list = list(activity);
        StringBuilder screen = new StringBuilder("== " + activity.my_awesome_toolbar.getTitle() + " ==\n");
        // Only the rows the RecyclerView has laid out as children are printed, not every adapter
        // item.
        for (int i = 0; i < list.getChildCount(); i++) {
            screen.append(text(list, i, R.id.uni_section_name_textview)).append(": ")
                    .append(text(list, i, R.id.uni_section_app_count_textview)).append(" apps ")
                    .append(text(list, i, R.id.favoriteImageView)).append('\n');
        }
        System.out.print(screen);
    }
}
