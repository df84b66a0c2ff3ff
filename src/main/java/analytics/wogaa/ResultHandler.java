package analytics.wogaa;

import android.util.Log;

import com.snowplowanalytics.snowplow.tracker.emitter.RequestCallback;

/**
 * Snowplow Tracker wrapper library class to handle the data transfer result
 */
public class ResultHandler {

    /**
     * Success listener
     */
    private SendListener successListener;
    /**
     * Failure listener
     */
    private ResultListener failureListener;

    /**
     * Constructor with provided listeners
     *
     * @param successListener storing success listener
     * @param failureListener storing failure listener
     */
    public ResultHandler(SendListener successListener, ResultListener failureListener) {
        // Null listeners are replaced with ones that only log. The emitter callback therefore
        // never has to check for null.
        if (successListener == null) {
            successListener = new SendListener() {
                @Override
                public void onSent(int success) {
                    Log.i("WOGAATracker", "Sent: " + success);
                }
            };
        }
        this.successListener = successListener;

        if (failureListener == null) {
            failureListener = new ResultListener() {
                @Override
                public void onResult(int failed, int success) {
                    Log.i("WOGAATracker", "Fail: " + failed + ", Sent: " + success);
                }
            };
        }
        this.failureListener = failureListener;
    }

    /**
     * Returns emitter callback, to handle events results.
     *
     * @return EmitterCallback
     */
    public RequestCallback createEmitterCallback() {
        // Each call creates a new callback, and all of them forward to the same two listeners set
        // in the constructor.
        return new RequestCallback() {
            @Override
            public void onSuccess(int success) {
                successListener.onSent(success);
            }

            // The emitter reports the sent count first, the listener expects the failed count first
            @Override
            public void onFailure(int success, int failed) {
                failureListener.onResult(failed, success);
            }
        };
    }
}
