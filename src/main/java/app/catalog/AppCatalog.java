/*
 * Downloads a JSON array of app records with Volley, turns each record into an AppInfo, and groups
 * the apps by school short name into AppGroup objects in order of first appearance. The grouped
 * list then replaces what SchoolGroups holds, and the caller's AppListCallback is told the load
 * finished. On a network error the callback still fires, but the stored groups are left unchanged.
 * One shared AppCatalog is reached through getInstance, and each loadApps call stores its context
 * on it.
 */
package app.catalog;

import android.content.Context;
import android.util.Log;

import com.melneria.np.np_apps.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import app.callbacks.AppListCallback;
import app.category.AppType;
import app.favorites.SchoolGroups;
import app.model.AppGroup;
import app.model.AppInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one-stop shop to add apps and groups to hold these apps relating to the same school
 * or faculty.
 */

public class AppCatalog {
    /**
     * Set by every loadApps call and read inside the response listener, so a later call replaces
     * the context that an earlier pending response will use.
     */
    public Context context;
    public static AppCatalog instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static AppCatalog getInstance() {
        if (instance == null) {
            instance = new AppCatalog();
        }
        return (instance);
    }

    // Download the list of apps and group them by school
    public void loadApps(final Context context, final AppListCallback callback) {
        this.context = context;

        // The system property "app.catalog.url" points the download at another server.
        String url = System.getProperty("app.catalog.url", "https://apps.school.example/api/UniData/Get?iType=1");
        Request<JSONArray> jr = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Built fresh for each response; within it each school name appears in at most one
                // group.
                ArrayList<AppGroup> items = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    ArrayList<AppInfo> apps = null;

                    try {
                        // A record missing any key read here or below throws JSONException, which
                        // is caught at the end of the loop, so that whole record is skipped while
                        // the other records still load.
                        JSONObject jsonObject = (JSONObject) response.get(i);
                        // Every app gets the same fixed drawable, and its type starts as APP.
                        AppInfo appInfo = new AppInfo(jsonObject.getString("item_url_varchar"),
                                jsonObject.getString("item_package_varchar"),
                                AppType.APP,
                                jsonObject.getString("item_name_varchar"),
                                R.drawable.npalmnursingassessment,
                                jsonObject.getString("item_description_varchar"),
                                jsonObject.getString("item_type_logo"));

                        // Only the exact string "Web" makes the entry a WEB_LINK; any other value,
                        // including a different case, leaves it as APP.
                        if ("Web".equals(jsonObject.getString("item_type_ref_name_varchar"))) {
                            appInfo.type = AppType.WEB_LINK;
                        }

                        AppGroup group = null;
                        // Linear scan by school name. For example, records for schools A, B, A
                        // give [A with 2 apps, B with 1]: A starts a group, B finds no match and
                        // starts a second group, and the second A matches at index 0.
                        if (items.size() != 0) {
                            int j;
                            for (j = 0; j < items.size(); j++) {
                                if (items.get(j).name.equals(jsonObject.getString("school_short_Name_varc"))) {
                                    items.get(j).apps.add(appInfo);
                                    break;
                                }
                            }
                            // j reaches the list size only when the loop ends without a break,
                            // which means no group matched.
                            if (j == items.size()) {
                                apps = new ArrayList<>();
                                apps.add(appInfo);
                                group = new AppGroup(jsonObject.getString("school_short_Name_varc"), 0, apps);
                                items.add(group);
                            }
                        } else {
                            apps = new ArrayList<>();
                            apps.add(appInfo);
                            group = new AppGroup(jsonObject.getString("school_short_Name_varc"), 0, apps);
                            items.add(group);
                        }
                    } catch(JSONException e){
                        // Logs the parse failure and moves on to the next record.
                        e.printStackTrace();
                    }
                }

                // Save the downloaded data outside of this activity
                SchoolGroups.getInstance(AppCatalog.this.context).setGroups(items);
                // Runs only after the groups are stored, so the callback reads this response's
                // data.
                callback.onAppsLoaded();
            }
        }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Logs the error, using the error text as the tag.
                    Log.d(error.toString(), "JSONObject");
                    // The caller is told too, so it stops waiting; SchoolGroups keeps what it held.
                    callback.onAppsLoaded();
                }
            });

        // Tags the request so it can be cancelled by this tag. Each call builds a new request
        // queue, so requests from separate calls never share a queue.
        jr.setTag("getRequest");
        Volley.newRequestQueue(context).add(jr);
    }
}
