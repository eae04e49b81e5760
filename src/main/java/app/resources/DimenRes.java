package app.resources;

/**
 * Dimension ids are static but not final, so callers read them at runtime and any code may
 * reassign them. They cannot serve as switch case labels. Declaration order is not numeric order:
 * the suffixed names such as dimena0 hold higher values than the plain lowercase ones, and the
 * uppercase group falls between the two ranges.
 */
public final class DimenRes {

	public static int dimenA = 2131165473;

	public static int dimenB = 2131165474;

	public static int dimenC = 2131165475;

	public static int dimenD = 2131165478;

	public static int dimenE = 2131165479;

	public static int dimenF = 2131165481;

	public static int dimenG = 2131165482;

	public static int dimenH = 2131165484;

	public static int dimenI = 2131165498;

	public static int dimenJ = 2131165499;

	public static int dimenK = 2131165500;

	public static int dimenL = 2131165501;

	public static int dimenM = 2131165503;

	public static int dimenN = 2131165504;

	public static int dimenO = 2131165505;

	public static int dimenP = 2131165506;

	public static int dimenQ = 2131165518;

	public static int dimenR = 2131166133;

	public static int dimenS = 2131166400;

	public static int dimenT = 2131166402;

	public static int dimenU = 2131166408;

	public static int dimenV = 2131166409;

	public static int dimenW = 2131166416;

	public static int dimenX = 2131166420;

	public static int dimenY = 2131166422;

	public static int dimenZ = 2131166424;

	public static int dimena = 2131165266;

	public static int dimena0 = 2131166426;

	public static int dimenb = 2131165293;

	public static int dimenb0 = 2131166427;

	public static int dimenc = 2131165295;

	public static int dimenc0 = 2131166428;

	public static int dimend = 2131165296;

	public static int dimend0 = 2131166430;

	public static int dimene = 2131165297;

	public static int dimene0 = 2131166432;

	public static int dimenf = 2131165298;

	public static int dimenf0 = 2131166433;

	public static int dimeng = 2131165301;

	public static int dimeng0 = 2131166434;

	public static int dimenh = 2131165305;

	public static int dimenh0 = 2131166437;

	public static int dimeni = 2131165333;

	public static int dimeni0 = 2131166447;

	public static int dimenj = 2131165347;

	public static int dimenj0 = 2131166449;

	public static int dimenk = 2131165350;

	public static int dimenk0 = 2131166464;

	public static int dimenl = 2131165453;

	public static int dimenl0 = 2131166511;

	public static int dimenm = 2131165454;

	public static int dimenn = 2131165455;

	public static int dimeno = 2131165456;

	public static int dimenp = 2131165457;

	public static int dimenq = 2131165458;

	public static int dimenr = 2131165459;

	public static int dimens = 2131165460;

	public static int diment = 2131165461;

	public static int dimenu = 2131165463;

	public static int dimenv = 2131165464;

	public static int dimenw = 2131165465;

	public static int dimenx = 2131165466;

	public static int dimeny = 2131165468;

	public static int dimenz = 2131165469;

}
