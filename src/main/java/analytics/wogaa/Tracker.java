package analytics.wogaa;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import d.c.a.a.f_2;

/**
 * Process-wide wrapper. Start may be called many times, but only the first call builds the
 * underlying tracker.
 */
public class Tracker {

    /**
     * Snowplow standard tracker reference
     */
    private f_2 tracker;

    /**
     * Currently configured environment
     */
    private Environment environment;

    /**
     * Underlying singleton instance
     */
    private static Tracker instance;

    private Tracker() {}

    /**
     * Reference to singleton instance
     *
     * @return Tracker singleton instance
     */
    private static Tracker getInstance() {
        // Lazy creation with an unsynchronized null check.
        if (instance == null) {
            instance = new Tracker();
        }

        return instance;
    }

    /**
     * Start a tracker using the environment provided.
     *
     * @param activity    current activity
     * @param environment environment setting (development, staging, production)
     */
    public static void start(Activity activity, Environment environment) {
        Tracker.startWithListeners(activity, environment, null, null);
    }


    /**
     * Start a tracker using the environment provided.
     *
     * @param activity    current activity
     * @param environment environment setting (development, staging, production)
     * @param successStub listener method for success callback
     * @param failure     listener method for failure callback
     */
     private void startFromActivity(Activity activity, Environment environment, SendListener successStub, ResultListener failure) {
        // The application context is passed on rather than the activity, so the tracker is not
        // tied to one activity's lifetime.
        this.startFromContext(activity.getApplicationContext(), environment, successStub, failure);
    }

    /**
     * Start a tracker using the environment provided.
     *
     * @param context     current context
     * @param environment environment setting (development, staging, production)
     * @param successStub listener method for success callback
     * @param failure     listener method for failure callback
     */
     private void startFromContext(Context context, Environment environment, SendListener successStub, ResultListener failure) {

        // The environment is replaced on every call. Once the tracker exists, though, later calls
        // do not rebuild it. It keeps the endpoint, name and log level from the first start, and
        // later listeners are ignored.
        this.environment = environment;

        if (this.tracker == null) {
            this.initTracker(context, successStub, failure);
                Log.i("WOGAATracker", "Started (1.1.5)");
            }
    }

    /**
     * Initialize a standard tracker.
     *
     * @param context context
     * @param successStub listener method for success callback
     * @param failure    listener method for failure callback
     */
    private void initTracker(Context context, SendListener successStub, ResultListener failure) {

        f_2.h();
        String packageName = context.getPackageName();
        // The environment name is used as the app id, so development and staging send a different
        // id from production.
        String appId = environment.getName();
        // Null listeners are swapped for logging defaults inside ResultHandler.
        ResultHandler resultHandler = new ResultHandler(successStub, failure);

        // Create an Emitter
        d.c.a.a.b_2.e_2 emitterBuilder = new d.c.a.a.b_2.e_2(this.environment.getEndpoint(), context);
        emitterBuilder.a(this.environment.getProtocol());
                emitterBuilder.a(this.environment.getMethod());
                emitterBuilder.a(resultHandler.createEmitterCallback());
                emitterBuilder.a(1);

        d.c.a.a.b_2 emitter = emitterBuilder.a();

        d.c.a.a.e_2.b_2 sessionBuilder = new d.c.a.a.e_2.b_2();
                sessionBuilder.a(context);
        d.c.a.a.e_2 session = sessionBuilder.a();

                // Init a Tracker
        f_2.d_2 trackerBuilder = new f_2.d_2(emitter, appId, packageName, context);
                trackerBuilder.a(this.environment.getLogLevel());
                trackerBuilder.b(Boolean.FALSE);
                trackerBuilder.a(d.c.a.a.a_2.Mobile);
                trackerBuilder.a(session);
                trackerBuilder.a(20);
                trackerBuilder.a(true);
                trackerBuilder.c(true);
                trackerBuilder.e(Boolean.TRUE);
                trackerBuilder.f(Boolean.TRUE);
                trackerBuilder.c(Boolean.FALSE);
                trackerBuilder.a(Boolean.TRUE);
                trackerBuilder.d(Boolean.TRUE);
                trackerBuilder.b(600L);
                trackerBuilder.a(300L);
                trackerBuilder.b(true);
                trackerBuilder.g(Boolean.TRUE);
        this.tracker = f_2.b(trackerBuilder.a());
    }

    /**
     * Start a tracker using the environment provided.
     *
     * @param activity    current activity
     * @param environment environment setting (development, staging, production)
     * @param successStub listener method for success callback
     * @param failure     listener method for failure callback
     */
    public static void startWithListeners(Activity activity, Environment environment, SendListener successStub, ResultListener failure) {
        // Every public start path goes through the singleton, so all callers share one tracker.
        Tracker.getInstance().startFromActivity(activity, environment, successStub, failure);
    }

}
