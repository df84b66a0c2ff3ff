package analytics.wogaa;

import com.snowplowanalytics.snowplow.tracker.emitter.HttpMethod;
import com.snowplowanalytics.snowplow.tracker.emitter.RequestSecurity;
import com.snowplowanalytics.snowplow.tracker.utils.LogLevel;

/**
 * Enum to hold the Environment configuration details.
 */
public enum Environment {

    /**
     * Development configuration
     */
    DEVELOPMENT,

    /**
     * Staging configuration
     */
    STAGING,

    /**
     * Production configuration
     */
    PRODUCTION;


    /**
     * Default only. The static block below assigns a name to every constant.
     */
    private String name = Tracker.class.getSimpleName();

    /**
     * Returns the name of this configuration
     *
     * @return String name of this configuration
     */
    public String getName() {
        return name;
    }

    /**
     * Host of the Snowplow Collector
     */
    private String endpoint;

    /**
     * Returns the snowplow Collector host
     *
     * @return String collector host
     */
    public String getEndpoint() {
        return endpoint;
    }


    /**
     * Protocol selection (HTTP/HTTPS)
     */
    private RequestSecurity protocol = RequestSecurity.HTTPS;

    /**
     * Returns the protocol selection (HTTP/HTTPS)
     *
     * @return protocol selection (HTTP/HTTPS)
     */
    public RequestSecurity getProtocol() {
        return protocol;
    }


    /**
     * Method selection (POST/GET)
     */
    private HttpMethod method = HttpMethod.POST;

    /**
     * Returns the method selection (POST/GET)
     *
     * @return method selection (POST/GET)
     */
    public HttpMethod getMethod() {
        return method;
    }

    /**
     * Log Level
     */
    private LogLevel logLevel = LogLevel.VERBOSE;


    /**
     * Returns the log level
     *
     * @return log level
     */
    public LogLevel getLogLevel() {
        return logLevel;
    }

    static {
        // Constants exist before this block runs, so per-environment values are set here.
        // Development and staging share one host. Only production lowers the log level from the
        // verbose default. Protocol and method are never overridden, so they are the same for all
        // three.
        DEVELOPMENT.name = Tracker.class.getSimpleName() + " Development";
        DEVELOPMENT.endpoint = "collector.dev.example";
        STAGING.name = Tracker.class.getSimpleName() + " Staging";
        STAGING.endpoint = "collector.dev.example";
        PRODUCTION.name = Tracker.class.getSimpleName();
        PRODUCTION.endpoint = "snowplow-mobile.wogaa.sg";
        PRODUCTION.logLevel = LogLevel.ERROR;
    }

}
