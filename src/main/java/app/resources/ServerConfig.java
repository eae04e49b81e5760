/*
 * Fixes the build's server settings once, in a static initializer. The environment and API URL are
 * both looked up by the name PROD, the production flag is derived from the environment, and the
 * debug flags all derive from a hard-coded false.
 */
package app.resources;

import com.selvoza.golf.common.apiservice.ServerEnvironment;
import com.raldalin.i8birdies.api.ApiServerUrl;

public class ServerConfig {
	public static final ServerEnvironment environment;
	public static final ApiServerUrl apiServerUrl;
	public static final boolean isProduction;
	public static final boolean isDebugBuild;
	public static final boolean isReleaseLike;
	/** Debug-only behaviour is on: the debug build. */
	public static final boolean DEBUG;
	/** Debug-only behaviour is off. */
	public static final boolean debugDisabled;

	static {
		// Upper-casing an already upper-case literal leaves "PROD". Enum valueOf throws
		// IllegalArgumentException if no constant has exactly that name.
		environment = ServerEnvironment.valueOf("PROD".toUpperCase());
		apiServerUrl = ApiServerUrl.valueOf("PROD".toUpperCase());
		isProduction = environment == ServerEnvironment.PROD;
		isDebugBuild = false;
		// Mirrors isProduction, so it is true here.
		isReleaseLike = isProduction;
		DEBUG = isDebugBuild;
		// Always the inverse of DEBUG, so it is true while isDebugBuild is false.
		debugDisabled = !DEBUG;
	}
}
