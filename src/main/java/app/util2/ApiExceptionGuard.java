/*
 * Runs Validator.checkTimestamp and rethrows any ApiException as IllegalStateException carrying
 * the same message.
 */
package app.util2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.exception.ApiException;

public class ApiExceptionGuard {
	public static void runGuarded(long timestamp) {
		try {
			Validator.checkTimestamp(timestamp);
		} catch (ApiException e) {
			Preconditions.checkState(false, e.getMessage());
		}
	}
}
