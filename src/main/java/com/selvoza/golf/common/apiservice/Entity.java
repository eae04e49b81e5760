package com.selvoza.golf.common.apiservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so the settings can be read from the class by reflection.
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE })
public @interface Entity {
	// 3600000 ms is 60 * 60 * 1000, one hour, the smallest nonzero ttlMilliseconds the doc below
	// allows.
	static final long MINIMUM_TTL_MILLISECONDS = 3600000;
	String database();
	String collection() default "";
	String replicaSet() default "core";

	/**
	 * @return true if this entity should have no index
	 */
	boolean disableEnsureIndexes() default false;

	/**
	 * @return true if this entity should not be queried in the ensure data process
	 */
	boolean disableEnsureData() default false;

	/**
	 * @return the ttl index time-to-live in milli-seconds
	 *         except 0 (=disabled), the minimum tll allowed
	 *         is 1 hour
	 */
	long ttlMilliseconds() default 0;
}
