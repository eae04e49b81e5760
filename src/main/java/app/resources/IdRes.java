package app.resources;

/**
 * Ids are static but not final, so callers read them at runtime instead of inlining them. That
 * also means they cannot be used as case labels in a switch. Fields are not declared in numeric
 * order: the uppercase group holds higher values than the lowercase group.
 */
public final class IdRes {

	public static int idA = 2131100767;

	public static int idB = 2131100768;

	public static int idC = 2131100769;

	public static int idD = 2131100770;

	public static int idE = 2131100771;

	public static int idF = 2131100772;

	public static int idG = 2131100773;

	public static int idH = 2131100774;

	public static int idI = 2131100775;

	public static int idJ = 2131100776;

	public static int idK = 2131100777;

	public static int idL = 2131100778;

	public static int idM = 2131100779;

	public static int idN = 2131100780;

	public static int idO = 2131100781;

	public static int idP = 2131100783;

	public static int ida = 2131099677;

	public static int idb = 2131099678;

	public static int idc = 2131099718;

	public static int idd = 2131099719;

	public static int ide = 2131099720;

	public static int idf = 2131099721;

	public static int idg = 2131099741;

	public static int idh = 2131099742;

	public static int idi = 2131099835;

	public static int idj = 2131099836;

	public static int idk = 2131100711;

	public static int idl = 2131100714;

	public static int idm = 2131100715;

	public static int idn = 2131100739;

	public static int ido = 2131100741;

	public static int idp = 2131100743;

	public static int idq = 2131100744;

	public static int idr = 2131100747;

	public static int ids = 2131100748;

	public static int idt = 2131100750;

	public static int idu = 2131100751;

	public static int idv = 2131100757;

	public static int idw = 2131100758;

	public static int idx = 2131100764;

	public static int idy = 2131100765;

	public static int idz = 2131100766;

}
