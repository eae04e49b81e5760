package app.resources;

/**
 * Not final, so the value is read at runtime and can be reassigned.
 */
public final class LayoutRes {

	public static int layouta = 2130903042;

}
