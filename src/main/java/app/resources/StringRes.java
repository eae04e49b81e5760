package app.resources;

/**
 * Static but not final, so each value is read at runtime and may be reassigned. The fields cannot
 * serve as switch case labels.
 */
public final class StringRes {

	public static int stringa = 2131952133;

	public static int stringb = 2131952134;

	public static int stringc = 2131952961;

	public static int stringd = 2131953023;

	public static int stringe = 2131953026;

	public static int stringf = 2131953029;

	public static int stringg = 2131953030;

	public static int stringh = 2131953079;

	public static int stringi = 2131953098;

	public static int stringj = 2131953101;

	public static int stringk = 2131953125;

	public static int stringl = 2131953161;

	public static int stringm = 2131953176;

	public static int stringn = 2131953211;

	public static int stringo = 2131953296;

	public static int stringp = 2131953339;

	public static int stringq = 2131953367;

}
