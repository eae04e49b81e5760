package app.resources;

/**
 * Not final, so the value is read at runtime and can be reassigned.
 */
public final class AnimRes {

	public static int anima = 2131427330;

}
