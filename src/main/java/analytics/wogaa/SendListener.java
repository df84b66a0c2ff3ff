package analytics.wogaa;

/**
 * Snowplow Tracker wrapper library callback listener to get the
 * number of events sent.
 */
public interface SendListener {

    /**
     * Returns the number of events sent
     *
     * @param success number of events transmitted successfully
     */
    void onSent(int success);
}
