package analytics.wogaa;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.snowplowanalytics.snowplow.tracker.DevicePlatforms;
import com.snowplowanalytics.snowplow.tracker.Emitter;
import com.snowplowanalytics.snowplow.tracker.Subject;

/**
 * Process-wide wrapper. Start may be called many times, but only the first call builds the
 * underlying tracker.
 */
public class Tracker {

    /**
     * Snowplow standard tracker reference
     */
    private com.snowplowanalytics.snowplow.tracker.Tracker tracker;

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

        com.snowplowanalytics.snowplow.tracker.Tracker.close();
        String packageName = context.getPackageName();
        // The environment name is used as the app id, so development and staging send a different
        // id from production.
        String appId = environment.getName();
        // Null listeners are swapped for logging defaults inside ResultHandler.
        ResultHandler resultHandler = new ResultHandler(successStub, failure);

        // Create an Emitter
        Emitter.EmitterBuilder emitterBuilder = new Emitter.EmitterBuilder(this.environment.getEndpoint(), context);
        emitterBuilder.security(this.environment.getProtocol());
                emitterBuilder.method(this.environment.getMethod());
                emitterBuilder.callback(resultHandler.createEmitterCallback());
                emitterBuilder.tick(1);

        Emitter emitter = emitterBuilder.build();

        Subject.SubjectBuilder sessionBuilder = new Subject.SubjectBuilder();
                sessionBuilder.context(context);
        Subject session = sessionBuilder.build();

                // Init a Tracker
        com.snowplowanalytics.snowplow.tracker.Tracker.TrackerBuilder trackerBuilder = new com.snowplowanalytics.snowplow.tracker.Tracker.TrackerBuilder(emitter, appId, packageName, context);
                trackerBuilder.level(this.environment.getLogLevel());
                trackerBuilder.geoLocationContext(Boolean.FALSE);
                trackerBuilder.platform(DevicePlatforms.Mobile);
                trackerBuilder.subject(session);
                trackerBuilder.threadCount(20);
                trackerBuilder.applicationContext(true);
                trackerBuilder.sessionContext(true);
                trackerBuilder.trackerDiagnostic(Boolean.TRUE);
                trackerBuilder.lifecycleEvents(Boolean.TRUE);
                trackerBuilder.mobileContext(Boolean.FALSE);
                trackerBuilder.base64(Boolean.TRUE);
                trackerBuilder.applicationCrash(Boolean.TRUE);
                trackerBuilder.backgroundTimeout(600L);
                trackerBuilder.foregroundTimeout(300L);
                trackerBuilder.installTracking(true);
                trackerBuilder.screenContext(Boolean.TRUE);
        this.tracker = com.snowplowanalytics.snowplow.tracker.Tracker.init(trackerBuilder.build());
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
