/*
 * Binds one app row: it fills in the icon, name and description from an AppInfo and labels the
 * action text by the app's type and install state. Tapping that text goes to the listener stored
 * statically on AppSectionAdapter, so that listener must be set before any click. Installed apps
 * are launched, missing ones are opened in the store, and link entries are opened by URL. Install
 * state is read through the PackageManager of the Context passed in at construction.
 */
package app.ui.list;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.category.AppType;
import app.model.AppInfo;

import com.melneria.np.np_apps.R;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class AppViewHolder extends ChildViewHolder {

    public TextView descriptionTextView, nameTextView, typeTextView;
    public ImageView imageView;
    public Context context;

    public AppViewHolder(View itemView, Context context) {
        super(itemView);
        descriptionTextView = itemView.findViewById(R.id.app_item_row_description_textview);
        nameTextView = itemView.findViewById(R.id.app_item_row_name_textview);
        typeTextView = itemView.findViewById(R.id.app_item_row_type_textview);
        imageView = itemView.findViewById(R.id.app_item_row_imageview);

        this.context = context;
    }

    private boolean isAppInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException when no package by that name is
            // installed, and that is the only path that reports false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public void bind(final AppInfo info) {
        if(info.imageData != null && !info.imageData.isEmpty()) {
            // imageData holds Base64 text; when it is null or empty, the ImageView keeps whatever
            // it showed before.
            byte[] decodedString = Base64.decode(info.imageData, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imageView.setImageBitmap(decodedByte);
        }

        descriptionTextView.setText(info.description);
        nameTextView.setText(info.name);

        // info.type must be non-null; any type other than APP is treated as a link.
        if(info.type.equals(AppType.APP)) {
            if(isAppInstalled(info.packageName))
                typeTextView.setText("Open App");
            else
                typeTextView.setText("Download App");
        } else
            typeTextView.setText("Open Link");

        typeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The install check runs again at click time rather than reusing the label's
                // result, so an app installed after binding is launched, not sent to the store.
                if(info.type.equals(AppType.APP)) {
                    if (isAppInstalled(info.packageName))
                        AppSectionAdapter.clickListener.launchApp(info.packageName);
                    else
                        AppSectionAdapter.clickListener.openInStore(info.packageName);
                } else
                    AppSectionAdapter.clickListener.openUrl(info.url);
            }
        });
    }
}
