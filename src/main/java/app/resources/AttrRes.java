package app.resources;

/**
 * The fields are static but not final, so they are not compile-time constants. They can be
 * reassigned and cannot be switch case labels.
 */
public final class AttrRes {

	public static int attra = 2130771996;

	public static int attrb = 2130771997;

	public static int attrc = 2130771999;

	public static int attrd = 2130772000;

	public static int attre = 2130772001;

	public static int attrf = 2130772002;

	public static int attrg = 2130772003;

	public static int attrh = 2130772006;

}
