/*
 * Keeps process-wide configuration in static fields: app context, platform, debug flag, server
 * environment, API server URL and secret. initialize fills both groups through
 * setContextAndPlatform and setServerConfig. Until those run, every getter returns null or false.
 * isProduction and getApiKey both depend on the stored environment being PROD, and isConfigured
 * reports whether an environment and a non-empty secret are both present.
 */
package app.resources;

import android.content.Context;

import com.selvoza.golf.common.apiservice.ServerEnvironment;
import com.selvoza.golf.common.bean.domain.misc.Platform;
import com.raldalin.i8birdies.api.ApiServerUrl;
import com.google.common.base.Strings;

public class AppGlobals {

    private static boolean isDebug;
    private static Context mAppContext;
    private static Platform platform;
    private static ServerEnvironment serverEnvironment;
    private static ApiServerUrl apiUrl;
    private static String secret;

    public static ServerEnvironment getServerEnvironment() {
        return serverEnvironment;
    }

    public static void initialize(Context context, Platform platform, boolean isDebug,
            ServerEnvironment serverEnvironment, ApiServerUrl apiServerUrl, String secret) {
        // Either setter can also be called alone to replace only its group. The two write separate
        // fields, so their order does not matter.
        setContextAndPlatform(context, platform, isDebug);
        setServerConfig(serverEnvironment, apiServerUrl, secret);
    }

    public static void setContextAndPlatform(Context context, Platform platform, boolean isDebug) {
        AppGlobals.mAppContext = context;
        AppGlobals.platform = platform;
        AppGlobals.isDebug = isDebug;
    }

    public static void setServerConfig(ServerEnvironment serverEnvironment, ApiServerUrl apiUrl, String secret) {
        AppGlobals.serverEnvironment = serverEnvironment;
        AppGlobals.apiUrl = apiUrl;
        AppGlobals.secret = secret;
    }

    public static Context getAppContext() {
    	return mAppContext;
    }

    public static String getApiKey() {
        // Picks one of two literal keys based on isProduction, so a null environment yields the
        // non-production key.
        if (isProduction()) {
            return "YOUR_PROD_API_KEY";
        }
        return "YOUR_TEST_API_KEY";
    }

    public static String getSecret() {
        return secret;
    }

    /**
     * Alias of getServerEnvironment.
     */
    public static ServerEnvironment getApiServerType() {
        return getServerEnvironment();
    }

    /**
     * Alias of getApiServerUrl.
     */
    public static ApiServerUrl getsApiServerUrl() {
        return getApiServerUrl();
    }

    public static ApiServerUrl getApiServerUrl() {
        return apiUrl;
    }

    public static boolean isDebug() {
    	return isDebug;
    }

    public static boolean isProduction() {
        // A null environment is never equal to PROD, so an unconfigured state counts as
        // non-production.
        return serverEnvironment != null
                && serverEnvironment == ServerEnvironment.PROD;
    }

    public static boolean isConfigured() {
        // True only when an environment is set and Strings.isNullOrEmpty(secret) is false.
        return serverEnvironment != null
                && !Strings.isNullOrEmpty(secret);
    }
}
