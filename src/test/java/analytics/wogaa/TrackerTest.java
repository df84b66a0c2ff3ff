/*
 * Checks the analytics wrapper against the Snowplow tracker it builds, using a Robolectric
 * activity. One test starts the wrapper and reads the Snowplow singleton's namespace, app id, log
 * level and emitter settings, then starts the wrapper again to confirm the singleton is reused.
 * Another test feeds emitter callbacks into ResultHandler. The last test pins each Environment
 * constant's settings.
 */
package analytics.wogaa;

import static com.melneria.np.np_apps.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.snowplowanalytics.snowplow.tracker.Emitter;
import com.snowplowanalytics.snowplow.tracker.emitter.HttpMethod;
import com.snowplowanalytics.snowplow.tracker.emitter.RequestCallback;
import com.snowplowanalytics.snowplow.tracker.emitter.RequestSecurity;
import com.snowplowanalytics.snowplow.tracker.utils.LogLevel;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    @Test
    public void startBuildsTheTrackerOnceAndFailedSendsReachTheResultListener() throws Exception {
        // Clears the wrapper's static instance so that this start builds a tracker from nothing.
        clear(Tracker.class, "instance");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] result = {-1, -1};
        // The second argument is null; the result listener only records the failed and success
        // counts it receives.
        Tracker.startWithListeners(activity, Environment.DEVELOPMENT, null, (failed, success) -> {
            result[0] = failed;
            result[1] = success;
        });
        com.snowplowanalytics.snowplow.tracker.Tracker built = com.snowplowanalytics.snowplow.tracker.Tracker.instance();
        assertEquals("Tracker Development", built.getNamespace());
        assertEquals(activity.getPackageName(), built.getAppId());
        assertEquals(LogLevel.VERBOSE, built.getLogLevel());
        Emitter emitter = built.getEmitter();
        assertEquals(HttpMethod.POST, emitter.getHttpMethod());
        assertEquals(RequestSecurity.HTTPS, emitter.getRequestSecurity());
        assertTrue(emitter.getEmitterUri().startsWith("https://collector.dev.example/"));

        // A second start with another environment keeps the same Snowplow tracker but updates the
        // wrapper's private environment field, which is read here by reflection.
        Tracker.start(activity, Environment.STAGING);
        assertSame(built, com.snowplowanalytics.snowplow.tracker.Tracker.instance());
        Field environment = Tracker.class.getDeclaredField("environment");
        environment.setAccessible(true);
        Field instance = Tracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        assertEquals(Environment.STAGING, environment.get(instance.get(null)));

        // Waits up to ten seconds for a positive failure count, then expects no successes, so
        // sends made from this test are expected to fail.
        waitUntil(() -> result[0] > 0);
        assertEquals(0, result[1]);
    }

    @Test
    public void resultHandlerSwapsTheEmitterCountsAndReplacesNullListeners() {
        int[] seen = new int[3];
        RequestCallback callback = new ResultHandler(run -> seen[0] = run, (failed, success) -> {
            seen[1] = failed;
            seen[2] = success;
        }).createEmitterCallback();
        callback.onSuccess(4);
        // onSuccess(4) reaches the first listener as 4; onFailure(2, 5) reaches the second as
        // failed 5, success 2, so the handler passes the callback's two counts in reversed order.
        callback.onFailure(2, 5);
        assertArrayEquals(new int[] {4, 5, 2}, seen);

        // With both listeners null, the callbacks must still run without throwing.
        RequestCallback logging = new ResultHandler(null, null).createEmitterCallback();
        logging.onSuccess(1);
        logging.onFailure(1, 1);
    }

    @Test
    public void environmentsHaveTheirNamesEndpointsAndLogLevels() {
        assertEquals("Tracker Development", Environment.DEVELOPMENT.getName());
        assertEquals("Tracker Staging", Environment.STAGING.getName());
        assertEquals("Tracker", Environment.PRODUCTION.getName());
        assertEquals("collector.dev.example", Environment.DEVELOPMENT.getEndpoint());
        assertEquals("collector.dev.example", Environment.STAGING.getEndpoint());
        assertEquals("snowplow-mobile.wogaa.sg", Environment.PRODUCTION.getEndpoint());
        assertEquals(LogLevel.VERBOSE, Environment.STAGING.getLogLevel());
        assertEquals(LogLevel.ERROR, Environment.PRODUCTION.getLogLevel());
        // Every environment uses HTTPS and POST; only names, endpoints and log levels differ.
        for (Environment environment : Environment.values()) {
            assertEquals(RequestSecurity.HTTPS, environment.getProtocol());
            assertEquals(HttpMethod.POST, environment.getMethod());
        }
    }
}
