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
     * @param successListener listener method for success callback
     * @param failureListener listener method for failure callback
     */
    private void startFromActivity(Activity activity, Environment environment, SendListener successListener, ResultListener failureListener) {
        // The application context is passed on rather than the activity, so the tracker is not
        // tied to one activity's lifetime.
        this.startFromContext(activity.getApplicationContext(), environment, successListener, failureListener);
    }

    /**
     * Start a tracker using the environment provided.
     *
     * @param context     current context
     * @param environment environment setting (development, staging, production)
     * @param successListener listener method for success callback
     * @param failureListener listener method for failure callback
     */
    private void startFromContext(Context context, Environment environment, SendListener successListener, ResultListener failureListener) {

        // The environment is replaced on every call. Once the tracker exists, though, later calls
        // do not rebuild it. It keeps the endpoint, name and log level from the first start, and
        // later listeners are ignored.
        this.environment = environment;

        if (this.tracker == null) {
            this.initTracker(context, successListener, failureListener);
            Log.i("WOGAATracker", "Started (1.1.5)");
        }
    }

    /**
     * Initialize a standard tracker.
     *
     * @param context context
     * @param successListener listener method for success callback
     * @param failureListener listener method for failure callback
     */
    private void initTracker(Context context, SendListener successListener, ResultListener failureListener) {

        com.snowplowanalytics.snowplow.tracker.Tracker.close();
        String packageName = context.getPackageName();
        // The environment name is used as the namespace, so development and staging send a
        // different namespace from production.
        String namespace = environment.getName();
        // Null listeners are swapped for logging defaults inside ResultHandler.
        ResultHandler resultHandler = new ResultHandler(successListener, failureListener);

        // Create an Emitter
        Emitter.EmitterBuilder emitterBuilder = new Emitter.EmitterBuilder(this.environment.getEndpoint(), context);
        emitterBuilder.security(this.environment.getProtocol());
        emitterBuilder.method(this.environment.getMethod());
        emitterBuilder.callback(resultHandler.createEmitterCallback());
        emitterBuilder.tick(1);

        Emitter emitter = emitterBuilder.build();

        Subject.SubjectBuilder subjectBuilder = new Subject.SubjectBuilder();
        subjectBuilder.context(context);
        Subject subject = subjectBuilder.build();

        // Init a Tracker
        com.snowplowanalytics.snowplow.tracker.Tracker.TrackerBuilder trackerBuilder = new com.snowplowanalytics.snowplow.tracker.Tracker.TrackerBuilder(emitter, namespace, packageName, context);
        trackerBuilder.level(this.environment.getLogLevel());
        trackerBuilder.geoLocationContext(Boolean.FALSE);
        trackerBuilder.platform(DevicePlatforms.Mobile);
        trackerBuilder.subject(subject);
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
     * @param successListener listener method for success callback
     * @param failureListener listener method for failure callback
     */
    public static void startWithListeners(Activity activity, Environment environment, SendListener successListener, ResultListener failureListener) {
        // Every public start path goes through the singleton, so all callers share one tracker.
        Tracker.getInstance().startFromActivity(activity, environment, successListener, failureListener);
    }

}
