/*
 * Integer bounds for text-length validation, named after their values. Classes implement this
 * interface to use the bounds unqualified, as ActivityInfo does with MIN_LENGTH_1, MAX_LENGTH_50
 * and MAX_LENGTH_500.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

@Server
@Since(clientVersion = ClientVersion.VERSION_7_7)
public interface FieldLengthRestrictionConfig {
	/**
	 * Each name states its value, so changing a value would make its name wrong; add a new
	 * constant instead.
	 */
	public static final int MIN_LENGTH_0 = 0;
	public static final int MIN_LENGTH_1 = 1;
	public static final int MAX_LENGTH_2 = 2;
	public static final int MAX_LENGTH_5 = 5;
	public static final int MAX_LENGTH_10 = 10;
	public static final int MAX_LENGTH_12 = 12;
	public static final int MAX_LENGTH_20 = 20;
	public static final int MAX_LENGTH_25 = 25;
	public static final int MAX_LENGTH_33 = 33;
	public static final int MAX_LENGTH_50 = 50;
	public static final int MAX_LENGTH_200 = 200;
	public static final int MAX_LENGTH_500 = 500;
	public static final int MAX_LENGTH_2000 = 2000;
}
