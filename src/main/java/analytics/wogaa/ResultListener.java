package analytics.wogaa;

/**
 * Snowplow Tracker wrapper library callback listener to get the
 * transmission result.
 */
public interface ResultListener {

    /**
     * Returns the transmission result
     *
     * @param failed  number of events failed to transmit
     * @param success number of events transmitted successfully
     */
    void onResult(int failed, int success);
}
