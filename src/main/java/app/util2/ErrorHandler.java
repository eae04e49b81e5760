/*
 * Routes errors through a Thrower chosen once at class load: a class named by a string is
 * instantiated reflectively, and if that fails in any way, RethrowingThrower is used instead.
 */
package app.util2;

public class ErrorHandler {
	private static Thrower thrower;
	static {
		try {
			thrower = (Thrower) Class
					.forName(
							"com.raldalin.i8birdies.util."
									+ "ErrorThrowerImpl").newInstance();
		} catch (Exception e) {
			// Also covers a loaded class that is not a Thrower, since the cast sits inside the
			// try.
			thrower = new RethrowingThrower();
		}
	}

	public interface Thrower {
		void rethrow(RuntimeException e);
	}

	private static class RethrowingThrower implements Thrower {
		@Override
		public void rethrow(RuntimeException e) {
			throw e;
		}
	}

	public static void throwError(RuntimeException e) {
		thrower.rethrow(e);
	}
}
