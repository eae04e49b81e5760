/*
 * Base type for API request payloads. It holds three generations of A/B-test maps, a context
 * string and a create version. When a listener is installed, it reports each newly constructed
 * instance to that one process-wide listener. The listener sits in a static field, so
 * setOnCreatedListener affects all subclasses at once, and it must be installed before
 * construction for an instance to be reported. The callback runs inside this constructor, so it
 * sees the object before any subclass field initializer or constructor body has run.
 */
package com.selvoza.golf.common.bean.request;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;

import java.util.Map;

public abstract class ApiRequestData extends Request implements Validatable {

    public static final String DELETE_FLAG = "-";
    private static final long serialVersionUID = 1L;

    public interface OnCreatedListener {
        void onCreate(ApiRequestData instance);
    }

    /**
     * Null means construction notifies nobody; only the latest value passed to
     * setOnCreatedListener is kept.
     */
    private static OnCreatedListener onCreatedListener;

    protected ApiRequestData() {
        // Reading the static field once into a local keeps the null check and the call on the same
        // object, even if the listener is swapped in between.
        OnCreatedListener listener = ApiRequestData.onCreatedListener;
        if (listener != null) {
            listener.onCreate(this);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns notification off for instances created
     * afterwards.
     */
    public static void setOnCreatedListener(OnCreatedListener onCreatedListener) {
        ApiRequestData.onCreatedListener = onCreatedListener;
    }

    /**
     * @since 8.20
     * @deprecated since 9.1
     */
    @Since(clientVersion = ClientVersion.VERSION_8_20)
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_9_1)
    @Deprecated
    private Map<String, String> abTestChannelConfig;

    /**
     * @since 9.1
     * @deprecated since 13.3
     */
    @Since(clientVersion = ClientVersion.VERSION_9_1)
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_3)
    @Deprecated
    private Map<String, Object> abTestVariables;

    /**
     * @since 13.3
     */
    @Since(clientVersion = ClientVersion.VERSION_13_3)
    private Map<String, String> abTestGroups;

    private String context;

    private String createVersion;

    /**
     * @deprecated since 9.1
     */
    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_9_1)
    public Map<String, String> getAbTestChannelConfig() {
        return abTestChannelConfig;
    }

    /**
     * @see #abTestGroups
     */
    public Map<String, String> getAbTestGroups() {
        // Returns the stored map itself, so changes made through it show up in this request.
        return abTestGroups;
    }

    /**
     * @deprecated since 13.3
     */
    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_3)
    public Map<String, Object> getAbTestVariables() {
        return abTestVariables;
    }

    public String getContext() {
        return context;
    }

    public String getCreateVersion() {
        return createVersion;
    }

    /**
     * @deprecated since 9.1
     */
    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_9_1)
    public void setAbTestChannelConfig(Map<String, String> abTestChannelConfig) {
        this.abTestChannelConfig = abTestChannelConfig;
    }

    /**
     * @see #abTestGroups
     */
    public void setAbTestGroups(Map<String, String> abTestGroups) {
        this.abTestGroups = abTestGroups;
    }

    /**
     * @deprecated since 13.3
     */
    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_3)
    public void setAbTestVariables(Map<String, Object> abTestVariables) {
        this.abTestVariables = abTestVariables;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCreateVersion(String createVersion) {
        this.createVersion = createVersion;
    }

}
