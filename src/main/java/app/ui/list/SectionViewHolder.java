/*
 * Header row for one app section: it shows the title, the number of apps and a favourite toggle,
 * and it animates an arrow when the library expands or collapses the section. bind must run before
 * any click, because it stores the AppGroup that the toggle changes and registers this holder as
 * the toggle's click handler. Favourite clicks are handled here and report newly added favourites
 * through the static listener on AppListFragment; every other click goes to the base class's
 * expand/collapse handling.
 */
package app.ui.list;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.AppGroup;
import app.ui.AppListFragment;

import com.melneria.np.np_apps.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class SectionViewHolder extends GroupViewHolder {
    public TextView sectionNameTextView;
    public TextView appCountTextView;
    public TextView favoriteTextView;

    private ImageView arrowImageView;
    private AppGroup group;

    public SectionViewHolder(View itemView) {
        super(itemView);

        sectionNameTextView = (TextView) itemView.findViewById(R.id.uni_section_name_textview);

        arrowImageView = (ImageView) itemView.findViewById(R.id.list_item_genre_arrow);

        appCountTextView = (TextView) itemView.findViewById(R.id.uni_section_app_count_textview);
        favoriteTextView = (TextView) itemView.findViewById(R.id.favoriteImageView);
    }

    private void rotateArrowForward() {
        // Turns the arrow from 180 to 360 degrees around its own centre over 300 ms; setFillAfter
        // keeps the final angle once the animation ends, so the arrow does not snap back.
        RotateAnimation rotateAnimation = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        arrowImageView.setAnimation(rotateAnimation);
        arrowImageView.startAnimation(rotateAnimation);
    }

    private void rotateArrowBack() {
        // Runs rotateArrowForward in reverse, so an expand followed by a collapse returns the
        // arrow to 180 degrees.
        RotateAnimation rotateAnimation = new RotateAnimation(360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        arrowImageView.setAnimation(rotateAnimation);
        arrowImageView.startAnimation(rotateAnimation);
    }

    @Override
    public void expand() {
        rotateArrowForward();
    }

    @Override
    public void collapse() {
        rotateArrowBack();
    }

    public void bind(ExpandableGroup section) {
        sectionNameTextView.setText(section.getTitle());

        // A null or empty item list shows "0"; otherwise the size is shown, so five apps give "5".
        if(section.getItems() != null && section.getItems().size() > 0)
            appCountTextView.setText("" + section.getItems().size());
        else
            appCountTextView.setText("0");

        // The cast requires every section to be an AppGroup; this stored reference is the object
        // onClick flips.
        group = (AppGroup) section;
        if(group.favorite)
            favoriteTextView.setText(R.string.fa_heart);
        else
            favoriteTextView.setText(R.string.fa_heart_o);

        favoriteTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.favoriteImageView) {
            // Each click toggles the bound section's favourite flag, so a recycled holder follows
            // the section it shows now. Only the click that sets it calls onFavoriteAdded, keyed by
            // the section name text.
            if(!group.favorite) {
                favoriteTextView.setText(R.string.fa_heart);
                group.favorite = true;

                AppListFragment.favoriteListener.onFavoriteAdded(sectionNameTextView.getText().toString());
            } else {
                favoriteTextView.setText(R.string.fa_heart_o);
                group.favorite = false;
            }
        } else
            super.onClick(view);
    }
}
