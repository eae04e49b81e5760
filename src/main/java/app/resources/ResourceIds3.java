/*
 * Holds a large table of int identifiers as public static fields of one final class with no
 * methods. The first block assigns plain integer literals to fields named resId or resIdLower plus
 * a letter and a suffix. The second block, after the existing comment, copies constants from the
 * Android R class: nearly all from R.layout and two from R.id. Callers read a field by name to get
 * a number; nothing here looks values up, checks them or maps one block to the other. The first
 * read of any field initializes the class, which runs every initializer in declaration order.
 * Because no field is final, each read goes to the live static value rather than an inlined
 * constant.
 */
package app.resources;

import com.raldalin.i8birdies.R;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one, yet
 * there are no instance fields. All data lives in the static fields: one copy per class loader,
 * shared by every caller.
 */
public final class ResourceIds3 {
  /**
   * resIdA begins the plain letter runs. Each run goes through the suffixes none, 0 to 9, then a
   * to k, which is 22 fields, and its values rise along that order: here from 2131558454 to
   * resIdAk at 2131559838. Each step is large because the entries of every other run with the same
   * suffix fall in between. For example, resIdA0 is 52 above resIdA (2131558506 minus 2131558454).
   */
  public static int resIdA = 2131558454;
  
  public static int resIdA0 = 2131558506;
  
  public static int resIdA1 = 2131558560;
  
  public static int resIdA2 = 2131558615;
  
  public static int resIdA3 = 2131558669;
  
  public static int resIdA4 = 2131558756;
  
  public static int resIdA5 = 2131558811;
  
  public static int resIdA6 = 2131558866;
  
  public static int resIdA7 = 2131558936;
  
  public static int resIdA8 = 2131559001;
  
  public static int resIdA9 = 2131559059;
  
  public static int resIdAa = 2131559122;
  
  public static int resIdAb = 2131559194;
  
  public static int resIdAc = 2131559255;
  
  public static int resIdAd = 2131559322;
  
  public static int resIdAe = 2131559397;
  
  public static int resIdAf = 2131559533;
  
  public static int resIdAg = 2131559593;
  
  public static int resIdAh = 2131559654;
  
  public static int resIdAi = 2131559712;
  
  public static int resIdAj = 2131559775;
  
  public static int resIdAk = 2131559838;
  
  /**
   * resIdB is one above resIdA (2131558455 against 2131558454), and many B entries keep that
   * one-step lead, but not all: resIdB6 is 2131558868 while resIdA6 is 2131558866. No entry can
   * therefore be computed from a neighbour. Each literal must be kept exactly as written, and a
   * changed digit just yields some other number without any error.
   */
  public static int resIdB = 2131558455;
  
  public static int resIdB0 = 2131558507;
  
  public static int resIdB1 = 2131558561;
  
  public static int resIdB2 = 2131558616;
  
  public static int resIdB3 = 2131558670;
  
  public static int resIdB4 = 2131558757;
  
  public static int resIdB5 = 2131558812;
  
  public static int resIdB6 = 2131558868;
  
  public static int resIdB7 = 2131558938;
  
  public static int resIdB8 = 2131559002;
  
  public static int resIdB9 = 2131559061;
  
  public static int resIdBa = 2131559123;
  
  public static int resIdBb = 2131559195;
  
  public static int resIdBc = 2131559256;
  
  public static int resIdBd = 2131559328;
  
  public static int resIdBe = 2131559398;
  
  public static int resIdBf = 2131559534;
  
  public static int resIdBg = 2131559594;
  
  public static int resIdBh = 2131559655;
  
  public static int resIdBi = 2131559713;
  
  public static int resIdBj = 2131559776;
  
  public static int resIdBk = 2131559839;
  
  /**
   * resIdC to resIdCk follow the same suffix order. The distance to the matching resIdA entry
   * varies with the suffix. resIdC is 2 above resIdA (2131558456 against 2131558454). resIdCd is 7
   * above resIdAd (2131559329 against 2131559322), because resIdBd already sits 6 above resIdAd.
   */
  public static int resIdC = 2131558456;
  
  public static int resIdC0 = 2131558508;
  
  public static int resIdC1 = 2131558562;
  
  public static int resIdC2 = 2131558617;
  
  public static int resIdC3 = 2131558671;
  
  public static int resIdC4 = 2131558758;
  
  public static int resIdC5 = 2131558813;
  
  public static int resIdC6 = 2131558869;
  
  public static int resIdC7 = 2131558939;
  
  public static int resIdC8 = 2131559003;
  
  public static int resIdC9 = 2131559062;
  
  public static int resIdCa = 2131559124;
  
  public static int resIdCb = 2131559196;
  
  public static int resIdCc = 2131559257;
  
  public static int resIdCd = 2131559329;
  
  public static int resIdCe = 2131559399;
  
  public static int resIdCf = 2131559535;
  
  public static int resIdCg = 2131559595;
  
  public static int resIdCh = 2131559656;
  
  public static int resIdCi = 2131559714;
  
  public static int resIdCj = 2131559777;
  
  public static int resIdCk = 2131559840;
  
  /**
   * resIdD0 is 2131558510, two above resIdC0 (2131558508), so the 0-suffix run skips a number
   * here. Likewise resIdDi (2131559718) lies four past resIdCi (2131559714). Code that treats
   * these fields as one packed range would meet holes; each number only has meaning as the value
   * of its own field.
   */
  public static int resIdD = 2131558457;
  
  public static int resIdD0 = 2131558510;
  
  public static int resIdD1 = 2131558563;
  
  public static int resIdD2 = 2131558618;
  
  public static int resIdD3 = 2131558672;
  
  public static int resIdD4 = 2131558759;
  
  public static int resIdD5 = 2131558814;
  
  public static int resIdD6 = 2131558870;
  
  public static int resIdD7 = 2131558940;
  
  public static int resIdD8 = 2131559004;
  
  public static int resIdD9 = 2131559063;
  
  public static int resIdDa = 2131559125;
  
  public static int resIdDb = 2131559197;
  
  public static int resIdDc = 2131559259;
  
  public static int resIdDd = 2131559330;
  
  public static int resIdDe = 2131559400;
  
  public static int resIdDf = 2131559536;
  
  public static int resIdDg = 2131559596;
  
  public static int resIdDh = 2131559657;
  
  public static int resIdDi = 2131559718;
  
  public static int resIdDj = 2131559778;
  
  public static int resIdDk = 2131559841;
  
  /**
   * resIdE runs from 2131558458 to resIdEk at 2131559842. resIdEc (2131559261) is two above
   * resIdDc (2131559259), while resIdEd (2131559331) is one above resIdDd (2131559330). The
   * spacing between adjacent letters therefore changes from suffix to suffix.
   */
  public static int resIdE = 2131558458;
  
  public static int resIdE0 = 2131558511;
  
  public static int resIdE1 = 2131558564;
  
  public static int resIdE2 = 2131558619;
  
  public static int resIdE3 = 2131558673;
  
  public static int resIdE4 = 2131558760;
  
  public static int resIdE5 = 2131558815;
  
  public static int resIdE6 = 2131558871;
  
  public static int resIdE7 = 2131558941;
  
  public static int resIdE8 = 2131559005;
  
  public static int resIdE9 = 2131559064;
  
  public static int resIdEa = 2131559126;
  
  public static int resIdEb = 2131559198;
  
  public static int resIdEc = 2131559261;
  
  public static int resIdEd = 2131559331;
  
  public static int resIdEe = 2131559401;
  
  public static int resIdEf = 2131559537;
  
  public static int resIdEg = 2131559597;
  
  public static int resIdEh = 2131559658;
  
  public static int resIdEi = 2131559720;
  
  public static int resIdEj = 2131559779;
  
  public static int resIdEk = 2131559842;
  
  /**
   * Like the other literal runs, resIdF to resIdFk hold fixed numbers rather than references into
   * R. A rebuild that renumbers resources leaves them unchanged: resIdF stays 2131558459 and
   * resIdFk stays 2131559843. Only the fields in the second block pick up new values on their own.
   */
  public static int resIdF = 2131558459;
  
  public static int resIdF0 = 2131558512;
  
  public static int resIdF1 = 2131558565;
  
  public static int resIdF2 = 2131558620;
  
  public static int resIdF3 = 2131558674;
  
  public static int resIdF4 = 2131558761;
  
  public static int resIdF5 = 2131558816;
  
  public static int resIdF6 = 2131558872;
  
  public static int resIdF7 = 2131558942;
  
  public static int resIdF8 = 2131559006;
  
  public static int resIdF9 = 2131559065;
  
  public static int resIdFa = 2131559127;
  
  public static int resIdFb = 2131559199;
  
  public static int resIdFc = 2131559262;
  
  public static int resIdFd = 2131559332;
  
  public static int resIdFe = 2131559402;
  
  public static int resIdFf = 2131559538;
  
  public static int resIdFg = 2131559598;
  
  public static int resIdFh = 2131559659;
  
  public static int resIdFi = 2131559721;
  
  public static int resIdFj = 2131559780;
  
  public static int resIdFk = 2131559843;
  
  /**
   * resIdGf (2131559540) is two above resIdFf (2131559538), while resIdGg (2131559599) is one
   * above resIdFg (2131559598). No field is final, so none of these is a compile-time constant.
   * None can serve as a case label in a switch or as an annotation argument; compare them with if
   * statements instead.
   */
  public static int resIdG = 2131558460;
  
  public static int resIdG0 = 2131558513;
  
  public static int resIdG1 = 2131558566;
  
  public static int resIdG2 = 2131558621;
  
  public static int resIdG3 = 2131558675;
  
  public static int resIdG4 = 2131558762;
  
  public static int resIdG5 = 2131558817;
  
  public static int resIdG6 = 2131558873;
  
  public static int resIdG7 = 2131558943;
  
  public static int resIdG8 = 2131559007;
  
  public static int resIdG9 = 2131559066;
  
  public static int resIdGa = 2131559128;
  
  public static int resIdGb = 2131559200;
  
  public static int resIdGc = 2131559263;
  
  public static int resIdGd = 2131559333;
  
  public static int resIdGe = 2131559403;
  
  public static int resIdGf = 2131559540;
  
  public static int resIdGg = 2131559599;
  
  public static int resIdGh = 2131559660;
  
  public static int resIdGi = 2131559722;
  
  public static int resIdGj = 2131559781;
  
  public static int resIdGk = 2131559844;
  
  /**
   * In the H run every entry except resIdH1 is exactly one above its G counterpart, as resIdH
   * (2131558461) follows resIdG (2131558460). resIdH1 is 2131558568, two above resIdG1
   * (2131558566), and 2131558567 is held by no literal field in the class.
   */
  public static int resIdH = 2131558461;
  
  public static int resIdH0 = 2131558514;
  
  public static int resIdH1 = 2131558568;
  
  public static int resIdH2 = 2131558622;
  
  public static int resIdH3 = 2131558676;
  
  public static int resIdH4 = 2131558763;
  
  public static int resIdH5 = 2131558818;
  
  public static int resIdH6 = 2131558874;
  
  public static int resIdH7 = 2131558944;
  
  public static int resIdH8 = 2131559008;
  
  public static int resIdH9 = 2131559067;
  
  public static int resIdHa = 2131559129;
  
  public static int resIdHb = 2131559201;
  
  public static int resIdHc = 2131559264;
  
  public static int resIdHd = 2131559334;
  
  public static int resIdHe = 2131559404;
  
  public static int resIdHf = 2131559541;
  
  public static int resIdHg = 2131559600;
  
  public static int resIdHh = 2131559661;
  
  public static int resIdHi = 2131559723;
  
  public static int resIdHj = 2131559782;
  
  public static int resIdHk = 2131559845;
  
  public static int resIdI = 2131558462;
  
  public static int resIdI0 = 2131558515;
  
  public static int resIdI1 = 2131558569;
  
  public static int resIdI2 = 2131558623;
  
  public static int resIdI3 = 2131558677;
  
  public static int resIdI4 = 2131558764;
  
  public static int resIdI5 = 2131558819;
  
  public static int resIdI6 = 2131558875;
  
  public static int resIdI7 = 2131558945;
  
  public static int resIdI8 = 2131559009;
  
  public static int resIdI9 = 2131559068;
  
  public static int resIdIa = 2131559130;
  
  public static int resIdIb = 2131559202;
  
  public static int resIdIc = 2131559265;
  
  public static int resIdId = 2131559335;
  
  public static int resIdIe = 2131559405;
  
  public static int resIdIf = 2131559542;
  
  public static int resIdIg = 2131559603;
  
  public static int resIdIh = 2131559662;
  
  public static int resIdIi = 2131559724;
  
  public static int resIdIj = 2131559784;
  
  public static int resIdIk = 2131559847;
  
  /**
   * resIdJ1 is 2131558572, three above resIdI1 (2131558569). resIdJc is 2131559269, four above
   * resIdIc (2131559265). The J run spans 2131558463 to resIdJk at 2131559848.
   */
  public static int resIdJ = 2131558463;
  
  public static int resIdJ0 = 2131558516;
  
  public static int resIdJ1 = 2131558572;
  
  public static int resIdJ2 = 2131558624;
  
  public static int resIdJ3 = 2131558678;
  
  public static int resIdJ4 = 2131558765;
  
  public static int resIdJ5 = 2131558820;
  
  public static int resIdJ6 = 2131558876;
  
  public static int resIdJ7 = 2131558947;
  
  public static int resIdJ8 = 2131559010;
  
  public static int resIdJ9 = 2131559069;
  
  public static int resIdJa = 2131559131;
  
  public static int resIdJb = 2131559203;
  
  public static int resIdJc = 2131559269;
  
  public static int resIdJd = 2131559336;
  
  public static int resIdJe = 2131559406;
  
  public static int resIdJf = 2131559543;
  
  public static int resIdJg = 2131559604;
  
  public static int resIdJh = 2131559663;
  
  public static int resIdJi = 2131559725;
  
  public static int resIdJj = 2131559785;
  
  public static int resIdJk = 2131559848;
  
  /**
   * resIdK9 (2131559072) is three above resIdJ9 (2131559069), and resIdKk (2131559852) is four
   * above resIdJk (2131559848). Everywhere else in the K run the step from J is exactly one, as
   * resIdK (2131558464) follows resIdJ (2131558463).
   */
  public static int resIdK = 2131558464;
  
  public static int resIdK0 = 2131558517;
  
  public static int resIdK1 = 2131558573;
  
  public static int resIdK2 = 2131558625;
  
  public static int resIdK3 = 2131558679;
  
  public static int resIdK4 = 2131558766;
  
  public static int resIdK5 = 2131558821;
  
  public static int resIdK6 = 2131558877;
  
  public static int resIdK7 = 2131558948;
  
  public static int resIdK8 = 2131559011;
  
  public static int resIdK9 = 2131559072;
  
  public static int resIdKa = 2131559132;
  
  public static int resIdKb = 2131559204;
  
  public static int resIdKc = 2131559270;
  
  public static int resIdKd = 2131559337;
  
  public static int resIdKe = 2131559407;
  
  public static int resIdKf = 2131559544;
  
  public static int resIdKg = 2131559605;
  
  public static int resIdKh = 2131559664;
  
  public static int resIdKi = 2131559726;
  
  public static int resIdKj = 2131559786;
  
  public static int resIdKk = 2131559852;
  
  /**
   * resIdL6 (2131558879), resIdLg (2131559608) and resIdLj (2131559790) sit two, three and four
   * above their K counterparts (2131558877, 2131559605 and 2131559786). The L run therefore cannot
   * be rebuilt from the K run by adding one.
   */
  public static int resIdL = 2131558465;
  
  public static int resIdL0 = 2131558518;
  
  public static int resIdL1 = 2131558574;
  
  public static int resIdL2 = 2131558626;
  
  public static int resIdL3 = 2131558680;
  
  public static int resIdL4 = 2131558767;
  
  public static int resIdL5 = 2131558822;
  
  public static int resIdL6 = 2131558879;
  
  public static int resIdL7 = 2131558949;
  
  public static int resIdL8 = 2131559012;
  
  public static int resIdL9 = 2131559073;
  
  public static int resIdLa = 2131559133;
  
  public static int resIdLb = 2131559205;
  
  public static int resIdLc = 2131559271;
  
  public static int resIdLd = 2131559338;
  
  public static int resIdLe = 2131559408;
  
  public static int resIdLf = 2131559545;
  
  public static int resIdLg = 2131559608;
  
  public static int resIdLh = 2131559665;
  
  public static int resIdLi = 2131559727;
  
  public static int resIdLj = 2131559790;
  
  public static int resIdLk = 2131559854;
  
  /**
   * resIdM to resIdMk run from 2131558466 to 2131559855. resIdMc (2131559273) is two above resIdLc
   * (2131559271), while resIdM (2131558466) is one above resIdL (2131558465).
   */
  public static int resIdM = 2131558466;
  
  public static int resIdM0 = 2131558519;
  
  public static int resIdM1 = 2131558575;
  
  public static int resIdM2 = 2131558627;
  
  public static int resIdM3 = 2131558681;
  
  public static int resIdM4 = 2131558768;
  
  public static int resIdM5 = 2131558823;
  
  public static int resIdM6 = 2131558880;
  
  public static int resIdM7 = 2131558950;
  
  public static int resIdM8 = 2131559013;
  
  public static int resIdM9 = 2131559074;
  
  public static int resIdMa = 2131559134;
  
  public static int resIdMb = 2131559206;
  
  public static int resIdMc = 2131559273;
  
  public static int resIdMd = 2131559339;
  
  public static int resIdMe = 2131559409;
  
  public static int resIdMf = 2131559546;
  
  public static int resIdMg = 2131559609;
  
  public static int resIdMh = 2131559666;
  
  public static int resIdMi = 2131559728;
  
  public static int resIdMj = 2131559791;
  
  public static int resIdMk = 2131559855;
  
  /**
   * resIdN9 (2131559076) is two above resIdM9 (2131559074), and resIdNg (2131559613) is four above
   * resIdMg (2131559609). The N run spans 2131558467 to resIdNk at 2131559856.
   */
  public static int resIdN = 2131558467;
  
  public static int resIdN0 = 2131558520;
  
  public static int resIdN1 = 2131558576;
  
  public static int resIdN2 = 2131558628;
  
  public static int resIdN3 = 2131558682;
  
  public static int resIdN4 = 2131558769;
  
  public static int resIdN5 = 2131558824;
  
  public static int resIdN6 = 2131558881;
  
  public static int resIdN7 = 2131558951;
  
  public static int resIdN8 = 2131559014;
  
  public static int resIdN9 = 2131559076;
  
  public static int resIdNa = 2131559135;
  
  public static int resIdNb = 2131559207;
  
  public static int resIdNc = 2131559274;
  
  public static int resIdNd = 2131559340;
  
  public static int resIdNe = 2131559410;
  
  public static int resIdNf = 2131559547;
  
  public static int resIdNg = 2131559613;
  
  public static int resIdNh = 2131559667;
  
  public static int resIdNi = 2131559729;
  
  public static int resIdNj = 2131559792;
  
  public static int resIdNk = 2131559856;
  
  /**
   * resIdOa is 2131559137, two above resIdNa (2131559135). resIdOk is 2131559858, two above
   * resIdNk (2131559856). Every other O entry is exactly one above its N counterpart.
   */
  public static int resIdO = 2131558468;
  
  public static int resIdO0 = 2131558521;
  
  public static int resIdO1 = 2131558577;
  
  public static int resIdO2 = 2131558629;
  
  public static int resIdO3 = 2131558683;
  
  public static int resIdO4 = 2131558770;
  
  public static int resIdO5 = 2131558825;
  
  public static int resIdO6 = 2131558882;
  
  public static int resIdO7 = 2131558952;
  
  public static int resIdO8 = 2131559015;
  
  public static int resIdO9 = 2131559077;
  
  public static int resIdOa = 2131559137;
  
  public static int resIdOb = 2131559208;
  
  public static int resIdOc = 2131559275;
  
  public static int resIdOd = 2131559341;
  
  public static int resIdOe = 2131559411;
  
  public static int resIdOf = 2131559548;
  
  public static int resIdOg = 2131559614;
  
  public static int resIdOh = 2131559668;
  
  public static int resIdOi = 2131559730;
  
  public static int resIdOj = 2131559793;
  
  public static int resIdOk = 2131559858;
  
  /**
   * resIdPd is 2131559343, two above resIdOd (2131559341). The value 2131559342 between them
   * belongs to no literal field.
   */
  public static int resIdP = 2131558469;
  
  public static int resIdP0 = 2131558522;
  
  public static int resIdP1 = 2131558578;
  
  public static int resIdP2 = 2131558630;
  
  public static int resIdP3 = 2131558684;
  
  public static int resIdP4 = 2131558771;
  
  public static int resIdP5 = 2131558826;
  
  public static int resIdP6 = 2131558883;
  
  public static int resIdP7 = 2131558953;
  
  public static int resIdP8 = 2131559016;
  
  public static int resIdP9 = 2131559078;
  
  public static int resIdPa = 2131559138;
  
  public static int resIdPb = 2131559209;
  
  public static int resIdPc = 2131559276;
  
  public static int resIdPd = 2131559343;
  
  public static int resIdPe = 2131559412;
  
  public static int resIdPf = 2131559549;
  
  public static int resIdPg = 2131559615;
  
  public static int resIdPh = 2131559669;
  
  public static int resIdPi = 2131559731;
  
  public static int resIdPj = 2131559794;
  
  public static int resIdPk = 2131559859;
  
  /**
   * resIdQb (2131559211) is two above resIdPb (2131559209), while resIdQ itself, at 2131558470, is
   * one above resIdP (2131558469). The Q run ends at resIdQk with 2131559860.
   */
  public static int resIdQ = 2131558470;
  
  public static int resIdQ0 = 2131558523;
  
  public static int resIdQ1 = 2131558579;
  
  public static int resIdQ2 = 2131558631;
  
  public static int resIdQ3 = 2131558685;
  
  public static int resIdQ4 = 2131558772;
  
  public static int resIdQ5 = 2131558827;
  
  public static int resIdQ6 = 2131558884;
  
  public static int resIdQ7 = 2131558954;
  
  public static int resIdQ8 = 2131559017;
  
  public static int resIdQ9 = 2131559079;
  
  public static int resIdQa = 2131559139;
  
  public static int resIdQb = 2131559211;
  
  public static int resIdQc = 2131559277;
  
  public static int resIdQd = 2131559344;
  
  public static int resIdQe = 2131559413;
  
  public static int resIdQf = 2131559550;
  
  public static int resIdQg = 2131559616;
  
  public static int resIdQh = 2131559670;
  
  public static int resIdQi = 2131559732;
  
  public static int resIdQj = 2131559795;
  
  public static int resIdQk = 2131559860;
  
  /**
   * The R run has several wider steps from Q: resIdR9 at 2131559081 (Q9 is 2131559079), resIdRa at
   * 2131559142 (Qa is 2131559139), resIdRj at 2131559798 (Qj is 2131559795) and resIdRk at
   * 2131559863 (Qk is 2131559860). resIdR and its siblings hold literals and do not read the
   * imported R class.
   */
  public static int resIdR = 2131558471;
  
  public static int resIdR0 = 2131558524;
  
  public static int resIdR1 = 2131558580;
  
  public static int resIdR2 = 2131558632;
  
  public static int resIdR3 = 2131558686;
  
  public static int resIdR4 = 2131558773;
  
  public static int resIdR5 = 2131558828;
  
  public static int resIdR6 = 2131558885;
  
  public static int resIdR7 = 2131558955;
  
  public static int resIdR8 = 2131559018;
  
  public static int resIdR9 = 2131559081;
  
  public static int resIdRa = 2131559142;
  
  public static int resIdRb = 2131559212;
  
  public static int resIdRc = 2131559278;
  
  public static int resIdRd = 2131559345;
  
  public static int resIdRe = 2131559414;
  
  public static int resIdRf = 2131559551;
  
  public static int resIdRg = 2131559617;
  
  public static int resIdRh = 2131559672;
  
  public static int resIdRi = 2131559733;
  
  public static int resIdRj = 2131559798;
  
  public static int resIdRk = 2131559863;
  
  /**
   * resIdSc (2131559280) is two above resIdRc (2131559278), and resIdSj (2131559801) is three
   * above resIdRj (2131559798). The S run spans 2131558472 to resIdSk at 2131559864.
   */
  public static int resIdS = 2131558472;
  
  public static int resIdS0 = 2131558525;
  
  public static int resIdS1 = 2131558581;
  
  public static int resIdS2 = 2131558633;
  
  public static int resIdS3 = 2131558687;
  
  public static int resIdS4 = 2131558774;
  
  public static int resIdS5 = 2131558829;
  
  public static int resIdS6 = 2131558886;
  
  public static int resIdS7 = 2131558956;
  
  public static int resIdS8 = 2131559019;
  
  public static int resIdS9 = 2131559082;
  
  public static int resIdSa = 2131559143;
  
  public static int resIdSb = 2131559213;
  
  public static int resIdSc = 2131559280;
  
  public static int resIdSd = 2131559346;
  
  public static int resIdSe = 2131559415;
  
  public static int resIdSf = 2131559552;
  
  public static int resIdSg = 2131559618;
  
  public static int resIdSh = 2131559673;
  
  public static int resIdSi = 2131559734;
  
  public static int resIdSj = 2131559801;
  
  public static int resIdSk = 2131559864;
  
  /**
   * resIdTa is 2131559145, two above resIdSa (2131559143). The T run spans 2131558473 to resIdTk
   * at 2131559865, which is one above resIdSk.
   */
  public static int resIdT = 2131558473;
  
  public static int resIdT0 = 2131558526;
  
  public static int resIdT1 = 2131558582;
  
  public static int resIdT2 = 2131558634;
  
  public static int resIdT3 = 2131558688;
  
  public static int resIdT4 = 2131558775;
  
  public static int resIdT5 = 2131558830;
  
  public static int resIdT6 = 2131558887;
  
  public static int resIdT7 = 2131558957;
  
  public static int resIdT8 = 2131559020;
  
  public static int resIdT9 = 2131559083;
  
  public static int resIdTa = 2131559145;
  
  public static int resIdTb = 2131559214;
  
  public static int resIdTc = 2131559281;
  
  public static int resIdTd = 2131559347;
  
  public static int resIdTe = 2131559416;
  
  public static int resIdTf = 2131559553;
  
  public static int resIdTg = 2131559619;
  
  public static int resIdTh = 2131559674;
  
  public static int resIdTi = 2131559735;
  
  public static int resIdTj = 2131559802;
  
  public static int resIdTk = 2131559865;
  
  /**
   * resIdU6 (2131558889), resIdUg (2131559621) and resIdUh (2131559676) are each two above their T
   * counterparts (2131558887, 2131559619 and 2131559674).
   */
  public static int resIdU = 2131558474;
  
  public static int resIdU0 = 2131558527;
  
  public static int resIdU1 = 2131558583;
  
  public static int resIdU2 = 2131558635;
  
  public static int resIdU3 = 2131558689;
  
  public static int resIdU4 = 2131558776;
  
  public static int resIdU5 = 2131558831;
  
  public static int resIdU6 = 2131558889;
  
  public static int resIdU7 = 2131558958;
  
  public static int resIdU8 = 2131559021;
  
  public static int resIdU9 = 2131559084;
  
  public static int resIdUa = 2131559146;
  
  public static int resIdUb = 2131559215;
  
  public static int resIdUc = 2131559282;
  
  public static int resIdUd = 2131559348;
  
  public static int resIdUe = 2131559417;
  
  public static int resIdUf = 2131559554;
  
  public static int resIdUg = 2131559621;
  
  public static int resIdUh = 2131559676;
  
  public static int resIdUi = 2131559736;
  
  public static int resIdUj = 2131559803;
  
  public static int resIdUk = 2131559866;
  
  /**
   * resIdVk is 2131559868, two above resIdUk (2131559866). Every other V entry is exactly one
   * above its U entry, from resIdV (2131558475) to resIdVj (2131559804).
   */
  public static int resIdV = 2131558475;
  
  public static int resIdV0 = 2131558528;
  
  public static int resIdV1 = 2131558584;
  
  public static int resIdV2 = 2131558636;
  
  public static int resIdV3 = 2131558690;
  
  public static int resIdV4 = 2131558777;
  
  public static int resIdV5 = 2131558832;
  
  public static int resIdV6 = 2131558890;
  
  public static int resIdV7 = 2131558959;
  
  public static int resIdV8 = 2131559022;
  
  public static int resIdV9 = 2131559085;
  
  public static int resIdVa = 2131559147;
  
  public static int resIdVb = 2131559216;
  
  public static int resIdVc = 2131559283;
  
  public static int resIdVd = 2131559349;
  
  public static int resIdVe = 2131559418;
  
  public static int resIdVf = 2131559555;
  
  public static int resIdVg = 2131559622;
  
  public static int resIdVh = 2131559677;
  
  public static int resIdVi = 2131559737;
  
  public static int resIdVj = 2131559804;
  
  public static int resIdVk = 2131559868;
  
  /**
   * resIdWj is 2131559807, three above resIdVj (2131559804). The W run starts at 2131558476 and
   * ends at resIdWk with 2131559869.
   */
  public static int resIdW = 2131558476;
  
  public static int resIdW0 = 2131558529;
  
  public static int resIdW1 = 2131558585;
  
  public static int resIdW2 = 2131558637;
  
  public static int resIdW3 = 2131558691;
  
  public static int resIdW4 = 2131558778;
  
  public static int resIdW5 = 2131558833;
  
  public static int resIdW6 = 2131558891;
  
  public static int resIdW7 = 2131558960;
  
  public static int resIdW8 = 2131559023;
  
  public static int resIdW9 = 2131559086;
  
  public static int resIdWa = 2131559148;
  
  public static int resIdWb = 2131559217;
  
  public static int resIdWc = 2131559284;
  
  public static int resIdWd = 2131559350;
  
  public static int resIdWe = 2131559419;
  
  public static int resIdWf = 2131559556;
  
  public static int resIdWg = 2131559623;
  
  public static int resIdWh = 2131559678;
  
  public static int resIdWi = 2131559738;
  
  public static int resIdWj = 2131559807;
  
  public static int resIdWk = 2131559869;
  
  /**
   * resIdX4 (2131558780) and resIdXd (2131559352) are each two above their W counterparts
   * (2131558778 and 2131559350). The X run ends at resIdXk with 2131559870.
   */
  public static int resIdX = 2131558477;
  
  public static int resIdX0 = 2131558530;
  
  public static int resIdX1 = 2131558586;
  
  public static int resIdX2 = 2131558638;
  
  public static int resIdX3 = 2131558692;
  
  public static int resIdX4 = 2131558780;
  
  public static int resIdX5 = 2131558834;
  
  public static int resIdX6 = 2131558892;
  
  public static int resIdX7 = 2131558961;
  
  public static int resIdX8 = 2131559024;
  
  public static int resIdX9 = 2131559087;
  
  public static int resIdXa = 2131559149;
  
  public static int resIdXb = 2131559218;
  
  public static int resIdXc = 2131559285;
  
  public static int resIdXd = 2131559352;
  
  public static int resIdXe = 2131559420;
  
  public static int resIdXf = 2131559557;
  
  public static int resIdXg = 2131559624;
  
  public static int resIdXh = 2131559679;
  
  public static int resIdXi = 2131559739;
  
  public static int resIdXj = 2131559808;
  
  public static int resIdXk = 2131559870;
  
  /**
   * resIdYa (2131559151), resIdYc (2131559287) and resIdYd (2131559354) are each two above their X
   * counterparts (2131559149, 2131559285 and 2131559352). As a result, resIdYd ends up directly
   * beside resIdZd at 2131559355.
   */
  public static int resIdY = 2131558478;
  
  public static int resIdY0 = 2131558531;
  
  public static int resIdY1 = 2131558587;
  
  public static int resIdY2 = 2131558639;
  
  public static int resIdY3 = 2131558693;
  
  public static int resIdY4 = 2131558781;
  
  public static int resIdY5 = 2131558835;
  
  public static int resIdY6 = 2131558893;
  
  public static int resIdY7 = 2131558962;
  
  public static int resIdY8 = 2131559025;
  
  public static int resIdY9 = 2131559088;
  
  public static int resIdYa = 2131559151;
  
  public static int resIdYb = 2131559219;
  
  public static int resIdYc = 2131559287;
  
  public static int resIdYd = 2131559354;
  
  public static int resIdYe = 2131559421;
  
  public static int resIdYf = 2131559558;
  
  public static int resIdYg = 2131559625;
  
  public static int resIdYh = 2131559680;
  
  public static int resIdYi = 2131559740;
  
  public static int resIdYj = 2131559809;
  
  public static int resIdYk = 2131559871;
  
  /**
   * resIdZ closes the plain runs for each suffix. resIdZ (2131558479) is followed by resIdLowerA0
   * (2131558480), and resIdZk (2131559872), the largest plain-run value, is followed by
   * resIdLowerAl (2131559873).
   */
  public static int resIdZ = 2131558479;
  
  public static int resIdZ0 = 2131558532;
  
  public static int resIdZ1 = 2131558588;
  
  public static int resIdZ2 = 2131558640;
  
  public static int resIdZ3 = 2131558694;
  
  public static int resIdZ4 = 2131558782;
  
  public static int resIdZ5 = 2131558836;
  
  public static int resIdZ6 = 2131558894;
  
  public static int resIdZ7 = 2131558963;
  
  public static int resIdZ8 = 2131559026;
  
  public static int resIdZ9 = 2131559089;
  
  public static int resIdZa = 2131559152;
  
  public static int resIdZb = 2131559220;
  
  public static int resIdZc = 2131559288;
  
  public static int resIdZd = 2131559355;
  
  public static int resIdZe = 2131559422;
  
  public static int resIdZf = 2131559559;
  
  public static int resIdZg = 2131559626;
  
  public static int resIdZh = 2131559681;
  
  public static int resIdZi = 2131559741;
  
  public static int resIdZj = 2131559810;
  
  public static int resIdZk = 2131559872;
  
  /**
   * The resIdLower runs add an l suffix after k, so each has 23 fields against 22 in the plain
   * runs. For a given suffix they come just before the plain runs: resIdLowerZ (2131558453)
   * precedes resIdA (2131558454). resIdLowerA, at 2131558428, is the smallest literal in the
   * class.
   */
  public static int resIdLowerA = 2131558428;
  
  public static int resIdLowerA0 = 2131558480;
  
  public static int resIdLowerA1 = 2131558533;
  
  public static int resIdLowerA2 = 2131558589;
  
  public static int resIdLowerA3 = 2131558641;
  
  public static int resIdLowerA4 = 2131558695;
  
  public static int resIdLowerA5 = 2131558783;
  
  public static int resIdLowerA6 = 2131558837;
  
  public static int resIdLowerA7 = 2131558895;
  
  public static int resIdLowerA8 = 2131558964;
  
  public static int resIdLowerA9 = 2131559027;
  
  public static int resIdLowerAa = 2131559090;
  
  public static int resIdLowerAb = 2131559153;
  
  public static int resIdLowerAc = 2131559221;
  
  public static int resIdLowerAd = 2131559290;
  
  public static int resIdLowerAe = 2131559356;
  
  public static int resIdLowerAf = 2131559423;
  
  public static int resIdLowerAg = 2131559560;
  
  public static int resIdLowerAh = 2131559627;
  
  public static int resIdLowerAi = 2131559682;
  
  public static int resIdLowerAj = 2131559742;
  
  public static int resIdLowerAk = 2131559811;
  
  public static int resIdLowerAl = 2131559873;
  
  /**
   * resIdLowerBg (2131559562) and resIdLowerBk (2131559813) are each two above their resIdLowerA
   * counterparts (2131559560 and 2131559811). Everywhere else in this run the step is one, as
   * resIdLowerB (2131558429) follows resIdLowerA (2131558428).
   */
  public static int resIdLowerB = 2131558429;
  
  public static int resIdLowerB0 = 2131558481;
  
  public static int resIdLowerB1 = 2131558534;
  
  public static int resIdLowerB2 = 2131558590;
  
  public static int resIdLowerB3 = 2131558642;
  
  public static int resIdLowerB4 = 2131558696;
  
  public static int resIdLowerB5 = 2131558784;
  
  public static int resIdLowerB6 = 2131558838;
  
  public static int resIdLowerB7 = 2131558896;
  
  public static int resIdLowerB8 = 2131558965;
  
  public static int resIdLowerB9 = 2131559028;
  
  public static int resIdLowerBa = 2131559091;
  
  public static int resIdLowerBb = 2131559154;
  
  public static int resIdLowerBc = 2131559222;
  
  public static int resIdLowerBd = 2131559291;
  
  public static int resIdLowerBe = 2131559357;
  
  public static int resIdLowerBf = 2131559424;
  
  public static int resIdLowerBg = 2131559562;
  
  public static int resIdLowerBh = 2131559628;
  
  public static int resIdLowerBi = 2131559683;
  
  public static int resIdLowerBj = 2131559743;
  
  public static int resIdLowerBk = 2131559813;
  
  public static int resIdLowerBl = 2131559874;
  
  /**
   * resIdLowerCe is 2131559365, eight above resIdLowerBe (2131559357). The seven numbers between
   * them are held by no literal field.
   */
  public static int resIdLowerC = 2131558430;
  
  public static int resIdLowerC0 = 2131558482;
  
  public static int resIdLowerC1 = 2131558535;
  
  public static int resIdLowerC2 = 2131558591;
  
  public static int resIdLowerC3 = 2131558643;
  
  public static int resIdLowerC4 = 2131558697;
  
  public static int resIdLowerC5 = 2131558785;
  
  public static int resIdLowerC6 = 2131558839;
  
  public static int resIdLowerC7 = 2131558897;
  
  public static int resIdLowerC8 = 2131558966;
  
  public static int resIdLowerC9 = 2131559029;
  
  public static int resIdLowerCa = 2131559092;
  
  public static int resIdLowerCb = 2131559155;
  
  public static int resIdLowerCc = 2131559223;
  
  public static int resIdLowerCd = 2131559292;
  
  public static int resIdLowerCe = 2131559365;
  
  public static int resIdLowerCf = 2131559425;
  
  public static int resIdLowerCg = 2131559563;
  
  public static int resIdLowerCh = 2131559629;
  
  public static int resIdLowerCi = 2131559685;
  
  public static int resIdLowerCj = 2131559747;
  
  public static int resIdLowerCk = 2131559814;
  
  public static int resIdLowerCl = 2131559875;
  
  /**
   * resIdLowerD1 (2131558537) is two above resIdLowerC1 (2131558535), and resIdLowerDl
   * (2131559879) is four above resIdLowerCl (2131559875). The resIdLower runs have holes of their
   * own, just as the plain runs do.
   */
  public static int resIdLowerD = 2131558431;
  
  public static int resIdLowerD0 = 2131558483;
  
  public static int resIdLowerD1 = 2131558537;
  
  public static int resIdLowerD2 = 2131558592;
  
  public static int resIdLowerD3 = 2131558644;
  
  public static int resIdLowerD4 = 2131558698;
  
  public static int resIdLowerD5 = 2131558786;
  
  public static int resIdLowerD6 = 2131558840;
  
  public static int resIdLowerD7 = 2131558898;
  
  public static int resIdLowerD8 = 2131558967;
  
  public static int resIdLowerD9 = 2131559030;
  
  public static int resIdLowerDa = 2131559094;
  
  public static int resIdLowerDb = 2131559157;
  
  public static int resIdLowerDc = 2131559224;
  
  public static int resIdLowerDd = 2131559293;
  
  public static int resIdLowerDe = 2131559366;
  
  public static int resIdLowerDf = 2131559426;
  
  public static int resIdLowerDg = 2131559564;
  
  public static int resIdLowerDh = 2131559630;
  
  public static int resIdLowerDi = 2131559686;
  
  public static int resIdLowerDj = 2131559748;
  
  public static int resIdLowerDk = 2131559815;
  
  public static int resIdLowerDl = 2131559879;
  
  /**
   * resIdLowerEb, at 2131559160, is three above resIdLowerDb (2131559157). The run starts at
   * 2131558432 and ends at resIdLowerEl with 2131559880.
   */
  public static int resIdLowerE = 2131558432;
  
  public static int resIdLowerE0 = 2131558484;
  
  public static int resIdLowerE1 = 2131558538;
  
  public static int resIdLowerE2 = 2131558593;
  
  public static int resIdLowerE3 = 2131558645;
  
  public static int resIdLowerE4 = 2131558699;
  
  public static int resIdLowerE5 = 2131558787;
  
  public static int resIdLowerE6 = 2131558841;
  
  public static int resIdLowerE7 = 2131558899;
  
  public static int resIdLowerE8 = 2131558968;
  
  public static int resIdLowerE9 = 2131559031;
  
  public static int resIdLowerEa = 2131559095;
  
  public static int resIdLowerEb = 2131559160;
  
  public static int resIdLowerEc = 2131559225;
  
  public static int resIdLowerEd = 2131559294;
  
  public static int resIdLowerEe = 2131559367;
  
  public static int resIdLowerEf = 2131559427;
  
  public static int resIdLowerEg = 2131559565;
  
  public static int resIdLowerEh = 2131559631;
  
  public static int resIdLowerEi = 2131559687;
  
  public static int resIdLowerEj = 2131559749;
  
  public static int resIdLowerEk = 2131559816;
  
  public static int resIdLowerEl = 2131559880;
  
  /**
   * resIdLowerFb (2131559163) is three above resIdLowerEb (2131559160), and resIdLowerFg
   * (2131559567) is two above resIdLowerEg (2131559565). resIdLowerFh is 2131559633, two above
   * resIdLowerEh (2131559631).
   */
  public static int resIdLowerF = 2131558433;
  
  public static int resIdLowerF0 = 2131558485;
  
  public static int resIdLowerF1 = 2131558539;
  
  public static int resIdLowerF2 = 2131558594;
  
  public static int resIdLowerF3 = 2131558646;
  
  public static int resIdLowerF4 = 2131558700;
  
  public static int resIdLowerF5 = 2131558788;
  
  public static int resIdLowerF6 = 2131558842;
  
  public static int resIdLowerF7 = 2131558900;
  
  public static int resIdLowerF8 = 2131558969;
  
  public static int resIdLowerF9 = 2131559032;
  
  public static int resIdLowerFa = 2131559096;
  
  public static int resIdLowerFb = 2131559163;
  
  public static int resIdLowerFc = 2131559226;
  
  public static int resIdLowerFd = 2131559295;
  
  public static int resIdLowerFe = 2131559368;
  
  public static int resIdLowerFf = 2131559428;
  
  public static int resIdLowerFg = 2131559567;
  
  public static int resIdLowerFh = 2131559633;
  
  public static int resIdLowerFi = 2131559688;
  
  public static int resIdLowerFj = 2131559750;
  
  public static int resIdLowerFk = 2131559817;
  
  public static int resIdLowerFl = 2131559881;
  
  /**
   * resIdLowerG7 (2131558903), resIdLowerGe (2131559374) and resIdLowerGf (2131559436) lie three,
   * six and eight above their F counterparts (2131558900, 2131559368 and 2131559428).
   */
  public static int resIdLowerG = 2131558434;
  
  public static int resIdLowerG0 = 2131558486;
  
  public static int resIdLowerG1 = 2131558540;
  
  public static int resIdLowerG2 = 2131558595;
  
  public static int resIdLowerG3 = 2131558647;
  
  public static int resIdLowerG4 = 2131558701;
  
  public static int resIdLowerG5 = 2131558789;
  
  public static int resIdLowerG6 = 2131558843;
  
  public static int resIdLowerG7 = 2131558903;
  
  public static int resIdLowerG8 = 2131558970;
  
  public static int resIdLowerG9 = 2131559033;
  
  public static int resIdLowerGa = 2131559097;
  
  public static int resIdLowerGb = 2131559164;
  
  public static int resIdLowerGc = 2131559227;
  
  public static int resIdLowerGd = 2131559296;
  
  public static int resIdLowerGe = 2131559374;
  
  public static int resIdLowerGf = 2131559436;
  
  public static int resIdLowerGg = 2131559568;
  
  public static int resIdLowerGh = 2131559634;
  
  public static int resIdLowerGi = 2131559689;
  
  public static int resIdLowerGj = 2131559751;
  
  public static int resIdLowerGk = 2131559818;
  
  public static int resIdLowerGl = 2131559882;
  
  /**
   * resIdLowerHf is 2131559451, fifteen above resIdLowerGf (2131559436). resIdLowerHa (2131559100)
   * is three above resIdLowerGa (2131559097).
   */
  public static int resIdLowerH = 2131558435;
  
  public static int resIdLowerH0 = 2131558487;
  
  public static int resIdLowerH1 = 2131558541;
  
  public static int resIdLowerH2 = 2131558596;
  
  public static int resIdLowerH3 = 2131558648;
  
  public static int resIdLowerH4 = 2131558702;
  
  public static int resIdLowerH5 = 2131558790;
  
  public static int resIdLowerH6 = 2131558844;
  
  public static int resIdLowerH7 = 2131558904;
  
  public static int resIdLowerH8 = 2131558971;
  
  public static int resIdLowerH9 = 2131559034;
  
  public static int resIdLowerHa = 2131559100;
  
  public static int resIdLowerHb = 2131559165;
  
  public static int resIdLowerHc = 2131559228;
  
  public static int resIdLowerHd = 2131559297;
  
  public static int resIdLowerHe = 2131559375;
  
  public static int resIdLowerHf = 2131559451;
  
  public static int resIdLowerHg = 2131559569;
  
  public static int resIdLowerHh = 2131559635;
  
  public static int resIdLowerHi = 2131559690;
  
  public static int resIdLowerHj = 2131559752;
  
  public static int resIdLowerHk = 2131559819;
  
  public static int resIdLowerHl = 2131559883;
  
  /**
   * resIdLowerI6 (2131558846) is two above resIdLowerH6 (2131558844). This run's f entry is not
   * named resIdLowerIf; it appears below as resIdIf2.
   */
  public static int resIdLowerI = 2131558436;
  
  public static int resIdLowerI0 = 2131558488;
  
  public static int resIdLowerI1 = 2131558542;
  
  public static int resIdLowerI2 = 2131558597;
  
  public static int resIdLowerI3 = 2131558649;
  
  public static int resIdLowerI4 = 2131558703;
  
  public static int resIdLowerI5 = 2131558791;
  
  public static int resIdLowerI6 = 2131558846;
  
  public static int resIdLowerI7 = 2131558905;
  
  public static int resIdLowerI8 = 2131558972;
  
  public static int resIdLowerI9 = 2131559035;
  
  public static int resIdLowerIa = 2131559101;
  
  public static int resIdLowerIb = 2131559166;
  
  public static int resIdLowerIc = 2131559229;
  
  public static int resIdLowerId = 2131559298;
  
  public static int resIdLowerIe = 2131559376;
  
  public static int resIdIf2 = 2131559452;
  
  public static int resIdLowerIg = 2131559570;
  
  public static int resIdLowerIh = 2131559636;
  
  public static int resIdLowerIi = 2131559691;
  
  public static int resIdLowerIj = 2131559753;
  
  public static int resIdLowerIk = 2131559820;
  
  public static int resIdLowerIl = 2131559884;
  
  public static int resIdLowerJ = 2131558437;
  
  public static int resIdLowerJ0 = 2131558489;
  
  public static int resIdLowerJ1 = 2131558543;
  
  public static int resIdLowerJ2 = 2131558598;
  
  public static int resIdLowerJ3 = 2131558650;
  
  public static int resIdLowerJ4 = 2131558704;
  
  public static int resIdLowerJ5 = 2131558792;
  
  public static int resIdLowerJ6 = 2131558847;
  
  public static int resIdLowerJ7 = 2131558907;
  
  public static int resIdLowerJ8 = 2131558973;
  
  public static int resIdLowerJ9 = 2131559036;
  
  public static int resIdLowerJa = 2131559103;
  
  public static int resIdLowerJb = 2131559168;
  
  public static int resIdLowerJc = 2131559230;
  
  public static int resIdLowerJd = 2131559300;
  
  public static int resIdLowerJe = 2131559377;
  
  public static int resIdLowerJf = 2131559453;
  
  public static int resIdLowerJg = 2131559571;
  
  public static int resIdLowerJh = 2131559637;
  
  public static int resIdLowerJi = 2131559692;
  
  public static int resIdLowerJj = 2131559754;
  
  public static int resIdLowerJk = 2131559821;
  
  public static int resIdLowerJl = 2131559886;
  
  /**
   * resIdLowerKf is 2131559494, forty-one above resIdLowerJf (2131559453). resIdLowerK3
   * (2131558653) is three above resIdLowerJ3 (2131558650).
   */
  public static int resIdLowerK = 2131558438;
  
  public static int resIdLowerK0 = 2131558490;
  
  public static int resIdLowerK1 = 2131558544;
  
  public static int resIdLowerK2 = 2131558599;
  
  public static int resIdLowerK3 = 2131558653;
  
  public static int resIdLowerK4 = 2131558705;
  
  public static int resIdLowerK5 = 2131558793;
  
  public static int resIdLowerK6 = 2131558848;
  
  public static int resIdLowerK7 = 2131558908;
  
  public static int resIdLowerK8 = 2131558974;
  
  public static int resIdLowerK9 = 2131559037;
  
  public static int resIdLowerKa = 2131559104;
  
  public static int resIdLowerKb = 2131559169;
  
  public static int resIdLowerKc = 2131559231;
  
  public static int resIdLowerKd = 2131559301;
  
  public static int resIdLowerKe = 2131559378;
  
  public static int resIdLowerKf = 2131559494;
  
  public static int resIdLowerKg = 2131559573;
  
  public static int resIdLowerKh = 2131559638;
  
  public static int resIdLowerKi = 2131559693;
  
  public static int resIdLowerKj = 2131559755;
  
  public static int resIdLowerKk = 2131559822;
  
  public static int resIdLowerKl = 2131559889;
  
  /**
   * resIdLowerLf (2131559510) is sixteen above resIdLowerKf (2131559494), while resIdLowerLl
   * (2131559890) is one above resIdLowerKl (2131559889).
   */
  public static int resIdLowerL = 2131558439;
  
  public static int resIdLowerL0 = 2131558491;
  
  public static int resIdLowerL1 = 2131558545;
  
  public static int resIdLowerL2 = 2131558600;
  
  public static int resIdLowerL3 = 2131558654;
  
  public static int resIdLowerL4 = 2131558706;
  
  public static int resIdLowerL5 = 2131558794;
  
  public static int resIdLowerL6 = 2131558849;
  
  public static int resIdLowerL7 = 2131558910;
  
  public static int resIdLowerL8 = 2131558975;
  
  public static int resIdLowerL9 = 2131559038;
  
  public static int resIdLowerLa = 2131559105;
  
  public static int resIdLowerLb = 2131559171;
  
  public static int resIdLowerLc = 2131559232;
  
  public static int resIdLowerLd = 2131559303;
  
  public static int resIdLowerLe = 2131559381;
  
  public static int resIdLowerLf = 2131559510;
  
  public static int resIdLowerLg = 2131559574;
  
  public static int resIdLowerLh = 2131559639;
  
  public static int resIdLowerLi = 2131559694;
  
  public static int resIdLowerLj = 2131559756;
  
  public static int resIdLowerLk = 2131559823;
  
  public static int resIdLowerLl = 2131559890;
  
  /**
   * resIdLowerMc (2131559235) is three above resIdLowerLc (2131559232), and resIdLowerMj
   * (2131559760) is four above resIdLowerLj (2131559756). The M run spans 2131558440 to
   * 2131559892.
   */
  public static int resIdLowerM = 2131558440;
  
  public static int resIdLowerM0 = 2131558492;
  
  public static int resIdLowerM1 = 2131558546;
  
  public static int resIdLowerM2 = 2131558601;
  
  public static int resIdLowerM3 = 2131558655;
  
  public static int resIdLowerM4 = 2131558707;
  
  public static int resIdLowerM5 = 2131558795;
  
  public static int resIdLowerM6 = 2131558851;
  
  public static int resIdLowerM7 = 2131558911;
  
  public static int resIdLowerM8 = 2131558976;
  
  public static int resIdLowerM9 = 2131559039;
  
  public static int resIdLowerMa = 2131559106;
  
  public static int resIdLowerMb = 2131559172;
  
  public static int resIdLowerMc = 2131559235;
  
  public static int resIdLowerMd = 2131559305;
  
  public static int resIdLowerMe = 2131559383;
  
  public static int resIdLowerMf = 2131559511;
  
  public static int resIdLowerMg = 2131559575;
  
  public static int resIdLowerMh = 2131559640;
  
  public static int resIdLowerMi = 2131559695;
  
  public static int resIdLowerMj = 2131559760;
  
  public static int resIdLowerMk = 2131559824;
  
  public static int resIdLowerMl = 2131559892;
  
  /**
   * resIdLowerN5 (2131558797) is two above resIdLowerM5 (2131558795), and resIdLowerNg
   * (2131559579) is four above resIdLowerMg (2131559575).
   */
  public static int resIdLowerN = 2131558441;
  
  public static int resIdLowerN0 = 2131558493;
  
  public static int resIdLowerN1 = 2131558547;
  
  public static int resIdLowerN2 = 2131558602;
  
  public static int resIdLowerN3 = 2131558656;
  
  public static int resIdLowerN4 = 2131558708;
  
  public static int resIdLowerN5 = 2131558797;
  
  public static int resIdLowerN6 = 2131558852;
  
  public static int resIdLowerN7 = 2131558912;
  
  public static int resIdLowerN8 = 2131558977;
  
  public static int resIdLowerN9 = 2131559040;
  
  public static int resIdLowerNa = 2131559108;
  
  public static int resIdLowerNb = 2131559173;
  
  public static int resIdLowerNc = 2131559236;
  
  public static int resIdLowerNd = 2131559307;
  
  public static int resIdLowerNe = 2131559384;
  
  public static int resIdLowerNf = 2131559512;
  
  public static int resIdLowerNg = 2131559579;
  
  public static int resIdLowerNh = 2131559641;
  
  public static int resIdLowerNi = 2131559696;
  
  public static int resIdLowerNj = 2131559761;
  
  public static int resIdLowerNk = 2131559825;
  
  public static int resIdLowerNl = 2131559893;
  
  /**
   * resIdLowerOb (2131559176) is three above resIdLowerNb (2131559173), and resIdLowerOf
   * (2131559514) is two above resIdLowerNf (2131559512).
   */
  public static int resIdLowerO = 2131558442;
  
  public static int resIdLowerO0 = 2131558494;
  
  public static int resIdLowerO1 = 2131558548;
  
  public static int resIdLowerO2 = 2131558603;
  
  public static int resIdLowerO3 = 2131558657;
  
  public static int resIdLowerO4 = 2131558709;
  
  public static int resIdLowerO5 = 2131558798;
  
  public static int resIdLowerO6 = 2131558853;
  
  public static int resIdLowerO7 = 2131558913;
  
  public static int resIdLowerO8 = 2131558978;
  
  public static int resIdLowerO9 = 2131559041;
  
  public static int resIdLowerOa = 2131559109;
  
  public static int resIdLowerOb = 2131559176;
  
  public static int resIdLowerOc = 2131559237;
  
  public static int resIdLowerOd = 2131559308;
  
  public static int resIdLowerOe = 2131559385;
  
  public static int resIdLowerOf = 2131559514;
  
  public static int resIdLowerOg = 2131559580;
  
  public static int resIdLowerOh = 2131559642;
  
  public static int resIdLowerOi = 2131559697;
  
  public static int resIdLowerOj = 2131559762;
  
  public static int resIdLowerOk = 2131559826;
  
  public static int resIdLowerOl = 2131559894;
  
  /**
   * resIdLowerPd (2131559310) and resIdLowerPj (2131559764) are each two above their O
   * counterparts (2131559308 and 2131559762). The P run ends at resIdLowerPl with 2131559895.
   */
  public static int resIdLowerP = 2131558443;
  
  public static int resIdLowerP0 = 2131558495;
  
  public static int resIdLowerP1 = 2131558549;
  
  public static int resIdLowerP2 = 2131558604;
  
  public static int resIdLowerP3 = 2131558658;
  
  public static int resIdLowerP4 = 2131558710;
  
  public static int resIdLowerP5 = 2131558799;
  
  public static int resIdLowerP6 = 2131558854;
  
  public static int resIdLowerP7 = 2131558914;
  
  public static int resIdLowerP8 = 2131558979;
  
  public static int resIdLowerP9 = 2131559042;
  
  public static int resIdLowerPa = 2131559110;
  
  public static int resIdLowerPb = 2131559177;
  
  public static int resIdLowerPc = 2131559238;
  
  public static int resIdLowerPd = 2131559310;
  
  public static int resIdLowerPe = 2131559386;
  
  public static int resIdLowerPf = 2131559515;
  
  public static int resIdLowerPg = 2131559581;
  
  public static int resIdLowerPh = 2131559643;
  
  public static int resIdLowerPi = 2131559698;
  
  public static int resIdLowerPj = 2131559764;
  
  public static int resIdLowerPk = 2131559827;
  
  public static int resIdLowerPl = 2131559895;
  
  /**
   * resIdLowerQf is 2131559522, seven above resIdLowerPf (2131559515). resIdLowerQl is 2131559899,
   * four above resIdLowerPl (2131559895).
   */
  public static int resIdLowerQ = 2131558444;
  
  public static int resIdLowerQ0 = 2131558496;
  
  public static int resIdLowerQ1 = 2131558550;
  
  public static int resIdLowerQ2 = 2131558605;
  
  public static int resIdLowerQ3 = 2131558659;
  
  public static int resIdLowerQ4 = 2131558711;
  
  public static int resIdLowerQ5 = 2131558800;
  
  public static int resIdLowerQ6 = 2131558855;
  
  public static int resIdLowerQ7 = 2131558916;
  
  public static int resIdLowerQ8 = 2131558980;
  
  public static int resIdLowerQ9 = 2131559043;
  
  public static int resIdLowerQa = 2131559111;
  
  public static int resIdLowerQb = 2131559178;
  
  public static int resIdLowerQc = 2131559239;
  
  public static int resIdLowerQd = 2131559312;
  
  public static int resIdLowerQe = 2131559387;
  
  public static int resIdLowerQf = 2131559522;
  
  public static int resIdLowerQg = 2131559582;
  
  public static int resIdLowerQh = 2131559644;
  
  public static int resIdLowerQi = 2131559699;
  
  public static int resIdLowerQj = 2131559765;
  
  public static int resIdLowerQk = 2131559828;
  
  public static int resIdLowerQl = 2131559899;
  
  /**
   * resIdLowerRi (2131559701) and resIdLowerRl (2131559901) are each two above their Q
   * counterparts (2131559699 and 2131559899).
   */
  public static int resIdLowerR = 2131558445;
  
  public static int resIdLowerR0 = 2131558497;
  
  public static int resIdLowerR1 = 2131558551;
  
  public static int resIdLowerR2 = 2131558606;
  
  public static int resIdLowerR3 = 2131558660;
  
  public static int resIdLowerR4 = 2131558712;
  
  public static int resIdLowerR5 = 2131558801;
  
  public static int resIdLowerR6 = 2131558856;
  
  public static int resIdLowerR7 = 2131558917;
  
  public static int resIdLowerR8 = 2131558981;
  
  public static int resIdLowerR9 = 2131559044;
  
  public static int resIdLowerRa = 2131559112;
  
  public static int resIdLowerRb = 2131559179;
  
  public static int resIdLowerRc = 2131559240;
  
  public static int resIdLowerRd = 2131559313;
  
  public static int resIdLowerRe = 2131559388;
  
  public static int resIdLowerRf = 2131559524;
  
  public static int resIdLowerRg = 2131559583;
  
  public static int resIdLowerRh = 2131559645;
  
  public static int resIdLowerRi = 2131559701;
  
  public static int resIdLowerRj = 2131559766;
  
  public static int resIdLowerRk = 2131559829;
  
  public static int resIdLowerRl = 2131559901;
  
  /**
   * resIdLowerS4 (2131558714) and resIdLowerS8 (2131558983) are each two above their R
   * counterparts (2131558712 and 2131558981). The S run starts at 2131558446.
   */
  public static int resIdLowerS = 2131558446;
  
  public static int resIdLowerS0 = 2131558498;
  
  public static int resIdLowerS1 = 2131558552;
  
  public static int resIdLowerS2 = 2131558607;
  
  public static int resIdLowerS3 = 2131558661;
  
  public static int resIdLowerS4 = 2131558714;
  
  public static int resIdLowerS5 = 2131558802;
  
  public static int resIdLowerS6 = 2131558858;
  
  public static int resIdLowerS7 = 2131558918;
  
  public static int resIdLowerS8 = 2131558983;
  
  public static int resIdLowerS9 = 2131559045;
  
  public static int resIdLowerSa = 2131559113;
  
  public static int resIdLowerSb = 2131559180;
  
  public static int resIdLowerSc = 2131559242;
  
  public static int resIdLowerSd = 2131559314;
  
  public static int resIdLowerSe = 2131559389;
  
  public static int resIdLowerSf = 2131559525;
  
  public static int resIdLowerSg = 2131559585;
  
  public static int resIdLowerSh = 2131559646;
  
  public static int resIdLowerSi = 2131559702;
  
  public static int resIdLowerSj = 2131559767;
  
  public static int resIdLowerSk = 2131559830;
  
  public static int resIdLowerSl = 2131559902;
  
  /**
   * resIdLowerTb (2131559182) and resIdLowerTc (2131559244) are each two above their S
   * counterparts (2131559180 and 2131559242).
   */
  public static int resIdLowerT = 2131558447;
  
  public static int resIdLowerT0 = 2131558499;
  
  public static int resIdLowerT1 = 2131558553;
  
  public static int resIdLowerT2 = 2131558608;
  
  public static int resIdLowerT3 = 2131558662;
  
  public static int resIdLowerT4 = 2131558715;
  
  public static int resIdLowerT5 = 2131558803;
  
  public static int resIdLowerT6 = 2131558859;
  
  public static int resIdLowerT7 = 2131558919;
  
  public static int resIdLowerT8 = 2131558984;
  
  public static int resIdLowerT9 = 2131559046;
  
  public static int resIdLowerTa = 2131559114;
  
  public static int resIdLowerTb = 2131559182;
  
  public static int resIdLowerTc = 2131559244;
  
  public static int resIdLowerTd = 2131559315;
  
  public static int resIdLowerTe = 2131559390;
  
  public static int resIdLowerTf = 2131559526;
  
  public static int resIdLowerTg = 2131559586;
  
  public static int resIdLowerTh = 2131559647;
  
  public static int resIdLowerTi = 2131559703;
  
  public static int resIdLowerTj = 2131559768;
  
  public static int resIdLowerTk = 2131559831;
  
  public static int resIdLowerTl = 2131559903;
  
  /**
   * resIdLowerUb is 2131559187, five above resIdLowerTb (2131559182). resIdLowerU9 is 2131559049,
   * three above resIdLowerT9 (2131559046).
   */
  public static int resIdLowerU = 2131558448;
  
  public static int resIdLowerU0 = 2131558500;
  
  public static int resIdLowerU1 = 2131558554;
  
  public static int resIdLowerU2 = 2131558609;
  
  public static int resIdLowerU3 = 2131558663;
  
  public static int resIdLowerU4 = 2131558716;
  
  public static int resIdLowerU5 = 2131558804;
  
  public static int resIdLowerU6 = 2131558860;
  
  public static int resIdLowerU7 = 2131558920;
  
  public static int resIdLowerU8 = 2131558985;
  
  public static int resIdLowerU9 = 2131559049;
  
  public static int resIdLowerUa = 2131559115;
  
  public static int resIdLowerUb = 2131559187;
  
  public static int resIdLowerUc = 2131559248;
  
  public static int resIdLowerUd = 2131559316;
  
  public static int resIdLowerUe = 2131559391;
  
  public static int resIdLowerUf = 2131559527;
  
  public static int resIdLowerUg = 2131559587;
  
  public static int resIdLowerUh = 2131559648;
  
  public static int resIdLowerUi = 2131559704;
  
  public static int resIdLowerUj = 2131559769;
  
  public static int resIdLowerUk = 2131559832;
  
  public static int resIdLowerUl = 2131559904;
  
  /**
   * Each of the 23 V entries is exactly one above its U entry, from resIdLowerV (2131558449
   * against 2131558448) to resIdLowerVl (2131559905 against 2131559904). No number is skipped
   * between the U and V runs.
   */
  public static int resIdLowerV = 2131558449;
  
  public static int resIdLowerV0 = 2131558501;
  
  public static int resIdLowerV1 = 2131558555;
  
  public static int resIdLowerV2 = 2131558610;
  
  public static int resIdLowerV3 = 2131558664;
  
  public static int resIdLowerV4 = 2131558717;
  
  public static int resIdLowerV5 = 2131558805;
  
  public static int resIdLowerV6 = 2131558861;
  
  public static int resIdLowerV7 = 2131558921;
  
  public static int resIdLowerV8 = 2131558986;
  
  public static int resIdLowerV9 = 2131559050;
  
  public static int resIdLowerVa = 2131559116;
  
  public static int resIdLowerVb = 2131559188;
  
  public static int resIdLowerVc = 2131559249;
  
  public static int resIdLowerVd = 2131559317;
  
  public static int resIdLowerVe = 2131559392;
  
  public static int resIdLowerVf = 2131559528;
  
  public static int resIdLowerVg = 2131559588;
  
  public static int resIdLowerVh = 2131559649;
  
  public static int resIdLowerVi = 2131559705;
  
  public static int resIdLowerVj = 2131559770;
  
  public static int resIdLowerVk = 2131559833;
  
  public static int resIdLowerVl = 2131559905;
  
  /**
   * resIdLowerW8 is 2131558997, eleven above resIdLowerV8 (2131558986). resIdLowerWl is
   * 2131559907, two above resIdLowerVl (2131559905).
   */
  public static int resIdLowerW = 2131558450;
  
  public static int resIdLowerW0 = 2131558502;
  
  public static int resIdLowerW1 = 2131558556;
  
  public static int resIdLowerW2 = 2131558611;
  
  public static int resIdLowerW3 = 2131558665;
  
  public static int resIdLowerW4 = 2131558718;
  
  public static int resIdLowerW5 = 2131558806;
  
  public static int resIdLowerW6 = 2131558862;
  
  public static int resIdLowerW7 = 2131558923;
  
  public static int resIdLowerW8 = 2131558997;
  
  public static int resIdLowerW9 = 2131559051;
  
  public static int resIdLowerWa = 2131559117;
  
  public static int resIdLowerWb = 2131559189;
  
  public static int resIdLowerWc = 2131559251;
  
  public static int resIdLowerWd = 2131559318;
  
  public static int resIdLowerWe = 2131559393;
  
  public static int resIdLowerWf = 2131559529;
  
  public static int resIdLowerWg = 2131559589;
  
  public static int resIdLowerWh = 2131559650;
  
  public static int resIdLowerWi = 2131559706;
  
  public static int resIdLowerWj = 2131559771;
  
  public static int resIdLowerWk = 2131559834;
  
  public static int resIdLowerWl = 2131559907;
  
  /**
   * resIdLowerX4 (2131558734) is sixteen above resIdLowerW4 (2131558718), and resIdLowerX7
   * (2131558928) is five above resIdLowerW7 (2131558923).
   */
  public static int resIdLowerX = 2131558451;
  
  public static int resIdLowerX0 = 2131558503;
  
  public static int resIdLowerX1 = 2131558557;
  
  public static int resIdLowerX2 = 2131558612;
  
  public static int resIdLowerX3 = 2131558666;
  
  public static int resIdLowerX4 = 2131558734;
  
  public static int resIdLowerX5 = 2131558808;
  
  public static int resIdLowerX6 = 2131558863;
  
  public static int resIdLowerX7 = 2131558928;
  
  public static int resIdLowerX8 = 2131558998;
  
  public static int resIdLowerX9 = 2131559052;
  
  public static int resIdLowerXa = 2131559119;
  
  public static int resIdLowerXb = 2131559191;
  
  public static int resIdLowerXc = 2131559252;
  
  public static int resIdLowerXd = 2131559319;
  
  public static int resIdLowerXe = 2131559394;
  
  public static int resIdLowerXf = 2131559530;
  
  public static int resIdLowerXg = 2131559590;
  
  public static int resIdLowerXh = 2131559651;
  
  public static int resIdLowerXi = 2131559707;
  
  public static int resIdLowerXj = 2131559772;
  
  public static int resIdLowerXk = 2131559835;
  
  public static int resIdLowerXl = 2131559908;
  
  /**
   * resIdLowerY9 (2131559057), resIdLowerYi (2131559710) and resIdLowerYl (2131559912) are five,
   * three and four above their X counterparts (2131559052, 2131559707 and 2131559908).
   */
  public static int resIdLowerY = 2131558452;
  
  public static int resIdLowerY0 = 2131558504;
  
  public static int resIdLowerY1 = 2131558558;
  
  public static int resIdLowerY2 = 2131558613;
  
  public static int resIdLowerY3 = 2131558667;
  
  public static int resIdLowerY4 = 2131558735;
  
  public static int resIdLowerY5 = 2131558809;
  
  public static int resIdLowerY6 = 2131558864;
  
  public static int resIdLowerY7 = 2131558929;
  
  public static int resIdLowerY8 = 2131558999;
  
  public static int resIdLowerY9 = 2131559057;
  
  public static int resIdLowerYa = 2131559120;
  
  public static int resIdLowerYb = 2131559192;
  
  public static int resIdLowerYc = 2131559253;
  
  public static int resIdLowerYd = 2131559320;
  
  public static int resIdLowerYe = 2131559395;
  
  public static int resIdLowerYf = 2131559531;
  
  public static int resIdLowerYg = 2131559591;
  
  public static int resIdLowerYh = 2131559652;
  
  public static int resIdLowerYi = 2131559710;
  
  public static int resIdLowerYj = 2131559773;
  
  public static int resIdLowerYk = 2131559836;
  
  public static int resIdLowerYl = 2131559912;
  
  /**
   * This is the last resIdLower run. resIdLowerZ (2131558453) is directly followed by resIdA
   * (2131558454). resIdLowerZl, at 2131559913, is the largest literal in the class, still well
   * under Integer.MAX_VALUE (2147483647), so every literal fits an int.
   */
  public static int resIdLowerZ = 2131558453;
  
  public static int resIdLowerZ0 = 2131558505;
  
  public static int resIdLowerZ1 = 2131558559;
  
  public static int resIdLowerZ2 = 2131558614;
  
  public static int resIdLowerZ3 = 2131558668;
  
  public static int resIdLowerZ4 = 2131558736;
  
  public static int resIdLowerZ5 = 2131558810;
  
  public static int resIdLowerZ6 = 2131558865;
  
  public static int resIdLowerZ7 = 2131558935;
  
  public static int resIdLowerZ8 = 2131559000;
  
  public static int resIdLowerZ9 = 2131559058;
  
  public static int resIdLowerZa = 2131559121;
  
  public static int resIdLowerZb = 2131559193;
  
  public static int resIdLowerZc = 2131559254;
  
  public static int resIdLowerZd = 2131559321;
  
  public static int resIdLowerZe = 2131559396;
  
  public static int resIdLowerZf = 2131559532;
  
  public static int resIdLowerZg = 2131559592;
  
  public static int resIdLowerZh = 2131559653;
  
  public static int resIdLowerZi = 2131559711;
  
  public static int resIdLowerZj = 2131559774;
  
  public static int resIdLowerZk = 2131559837;
  
  public static int resIdLowerZl = 2131559913;

  // Resources read by name
  public static int actionPanel = R.layout.actionPanel;
  /**
   * From here on each field copies a constant out of the generated R class instead of holding a
   * literal, so its value follows the resource build. Reassigning one of these fields later
   * changes only this copy, never the constant in R.
   */
  public static int activity_add_players_in_contacts = R.layout.activity_add_players_in_contacts;
  public static int activity_betting_setting = R.layout.activity_betting_setting;
  public static int activity_friends_select = R.layout.activity_friends_select;
  public static int activity_group_detail = R.layout.activity_group_detail;
  public static int activity_manager_tools = R.layout.activity_manager_tools;
  public static int activity_premium_intro_html = R.layout.activity_premium_intro_html;
  /**
   * Each name read here must match an entry in R.layout exactly, case and underscores included.
   * Renaming or deleting a layout resource stops this file from compiling until the matching field
   * is changed too.
   */
  public static int activityClubProfileFollowers = R.layout.activityClubProfileFollowers;
  public static int activityDeepLink = R.layout.activityDeepLink;
  public static int activityPracticeNotes = R.layout.activityPracticeNotes;
  public static int activityVideoPlayer = R.layout.activityVideoPlayer;
  /**
   * avatar_row and the avatarRow field on the next line read two different R.layout entries. Names
   * that differ only in underscores or case are separate identifiers in R, so swapping the fields
   * picks a different layout.
   */
  public static int avatar_row = R.layout.avatar_row;
  public static int avatarRow = R.layout.avatarRow;
  public static int caddySetting = R.layout.caddySetting;
  public static int cameraPreview = R.layout.cameraPreview;
  public static int centerTextLayout = R.layout.centerTextLayout;
  public static int clubAim = R.layout.clubAim;
  public static int column = R.layout.column;
  public static int constraint_row = R.layout.constraint_row;
  public static int create_player_view = R.layout.create_player_view;
  public static int detail_card = R.layout.detail_card;
  public static int detailScrollLayout = R.layout.detailScrollLayout;
  public static int dialog_target_picker = R.layout.dialog_target_picker;
  public static int dialogIconTitle = R.layout.dialogIconTitle;
  public static int edit_text = R.layout.edit_text;
  public static int feedReplyItem = R.layout.feedReplyItem;
  public static int flexbox_item = R.layout.flexbox_item;
  public static int form = R.layout.form;
  public static int frameText = R.layout.frameText;
  public static int frameWithContent = R.layout.frameWithContent;
  public static int galvaTia = R.layout.galvaTia;
  /**
   * getActivity_influencer_link and getActivity_player_profile are int fields named exactly after
   * their R.layout entries, not methods. They are read like every other field here.
   */
  public static int getActivity_influencer_link = R.layout.getActivity_influencer_link;
  public static int getActivity_player_profile = R.layout.getActivity_player_profile;
  public static int gpsScoreboard = R.layout.gpsScoreboard;
  public static int gpsScoreCard = R.layout.gpsScoreCard;
  public static int group_selectable_item = R.layout.group_selectable_item;
  public static int groupHeaderLayout = R.layout.groupHeaderLayout;
  public static int header_group_detail = R.layout.header_group_detail;
  public static int header_payment_method_manage = R.layout.header_payment_method_manage;
  public static int headerLayout = R.layout.headerLayout;
  /**
   * Unlike its neighbours, headerRow does not share its resource's name: it reads
   * R.layout.header_row_merge. Searching for the field by the resource name will not find it.
   */
  public static int headerRow = R.layout.header_row_merge;
  public static int holeMap = R.layout.holeMap;
  public static int holeRecordsLayout = R.layout.holeRecordsLayout;
  public static int homeLayout = R.layout.homeLayout;
  public static int iconAction = R.layout.iconAction;
  public static int image_frame = R.layout.image_frame;
  public static int image_text = R.layout.image_text;
  public static int imageList = R.layout.imageList;
  public static int instantSwing = R.layout.instantSwing;
  public static int inviteFriendsLayout = R.layout.inviteFriendsLayout;
  public static int item_add_card = R.layout.item_add_card;
  public static int item_coach_video = R.layout.item_coach_video;
  public static int item_friend_select = R.layout.item_friend_select;
  public static int item_giving_stroke = R.layout.item_giving_stroke;
  public static int item_green3d_missing = R.layout.item_green3d_missing;
  public static int item_payment_method_manage = R.layout.item_payment_method_manage;
  public static int item_scoring_sbu_feedback = R.layout.item_scoring_sbu_feedback;
  public static int item_share_scorecard = R.layout.item_share_scorecard;
  public static int item_target = R.layout.item_target;
  public static int itemCardLayout = R.layout.itemCardLayout;
  public static int itemCounterLayout = R.layout.itemCounterLayout;
  public static int itemHeader = R.layout.itemHeader;
  public static int itemOverlayLayout = R.layout.itemOverlayLayout;
  public static int itemProfileLayout = R.layout.itemProfileLayout;
  public static int label = R.layout.label;
  public static int labeledRow = R.layout.labeledRow;
  public static int labelPair = R.layout.labelPair;
  public static int layout_help = R.layout.layout_help;
  public static int leagueSeasonItem = R.layout.leagueSeasonItem;
  public static int listDialogLayout = R.layout.listDialogLayout;
  public static int listPage = R.layout.listPage;
  public static int listSearch = R.layout.listSearch;
  public static int livePinGuideDistance = R.layout.livePinGuideDistance;
  public static int livePinGuideMarker = R.layout.livePinGuideMarker;
  public static int livePinGuideTools = R.layout.livePinGuideTools;
  /**
   * loadingImage reads R.id rather than R.layout, as does loadingMessage two lines below. These
   * identify views inside a layout, to be looked up with findViewById, not layouts to inflate.
   */
  public static int loadingImage = R.id.loadingImage;
  /**
   * loadingLayout, between the two R.id fields, is an ordinary R.layout reference. Keep the three
   * apart when choosing which to inflate and which to look up.
   */
  public static int loadingLayout = R.layout.loadingLayout;
  public static int loadingMessage = R.id.loadingMessage;
  public static int log = R.layout.log;
  public static int lottieAction = R.layout.lottieAction;
  public static int map_score = R.layout.map_score;
  public static int media_row = R.layout.media_row;
  public static int mediaFeedReview = R.layout.mediaFeedReview;
  public static int mentionPost = R.layout.mentionPost;
  public static int messageDialogLayout = R.layout.messageDialogLayout;
  public static int new_user_tips_for_facebook_only = R.layout.new_user_tips_for_facebook_only;
  public static int number_picker_layout = R.layout.number_picker_layout;
  /**
   * Despite the Id at the end of its name, numberGridId reads R.layout, not R.id.
   */
  public static int numberGridId = R.layout.numberGridId;
  public static int pager = R.layout.pager;
  public static int player_avatar = R.layout.player_avatar;
  public static int playerListFooter = R.layout.playerListFooter;
  public static int playerListItem = R.layout.playerListItem;
  public static int playerRowLayout = R.layout.playerRowLayout;
  public static int premium_details = R.layout.premium_details;
  public static int profileCardLayout = R.layout.profileCardLayout;
  public static int profileEdit = R.layout.profileEdit;
  public static int profileHeader = R.layout.profileHeader;
  public static int profileStats = R.layout.profileStats;
  public static int proShopBannerItem = R.layout.proShopBannerItem;
  public static int ratingPhoto = R.layout.ratingPhoto;
  /**
   * recycler_list and recyclerList each read a separate R.layout entry, as do refresh_list,
   * refreshable_list and refreshList further down. The near-identical names are distinct
   * resources, not aliases of one another.
   */
  public static int recycler_list = R.layout.recycler_list;
  public static int recyclerList = R.layout.recyclerList;
  public static int recyclerRefreshLayout = R.layout.recyclerRefreshLayout;
  public static int refresh_header = R.layout.refresh_header;
  public static int refresh_list = R.layout.refresh_list;
  public static int refreshable_list = R.layout.refreshable_list;
  public static int refreshList = R.layout.refreshList;
  public static int relativeHeaderLayout = R.layout.relativeHeaderLayout;
  public static int remoteImageItem = R.layout.remoteImageItem;
  /**
   * The resId...Layout fields share the resId prefix with the literal runs above but read
   * R.layout. Unlike resIdA and its siblings, their values follow each rebuild of the resources.
   */
  public static int resIdAvatarCardLayout = R.layout.resIdAvatarCardLayout;
  public static int resIdAvatarRowLayout = R.layout.resIdAvatarRowLayout;
  public static int resIdBarcodeScannerLayout = R.layout.resIdBarcodeScannerLayout;
  public static int resIdCenterButtonLayout = R.layout.resIdCenterButtonLayout;
  public static int resIdCommentInputLayout = R.layout.resIdCommentInputLayout;
  public static int resIdConstraintCardLayout = R.layout.resIdConstraintCardLayout;
  public static int resIdDrillFilterLayout = R.layout.resIdDrillFilterLayout;
  public static int resIdHdcpCardLayout = R.layout.resIdHdcpCardLayout;
  public static int resIdIconRowLayout = R.layout.resIdIconRowLayout;
  public static int resIdImageCaptionLayout = R.layout.resIdImageCaptionLayout;
  public static int resIdImageItemLayout = R.layout.resIdImageItemLayout;
  public static int resIdListItemLayout = R.layout.resIdListItemLayout;
  public static int resIdPickerLayout = R.layout.resIdPickerLayout;
  public static int resIdPracticeLoadingLayout = R.layout.resIdPracticeLoadingLayout;
  public static int resIdRefreshListLayout = R.layout.resIdRefreshListLayout;
  public static int resIdRoundedCaptionLayout = R.layout.resIdRoundedCaptionLayout;
  public static int resIdRoundedCardLayout = R.layout.resIdRoundedCardLayout;
  public static int resIdSlideActionLayout = R.layout.resIdSlideActionLayout;
  public static int resIdStatsRowLayout = R.layout.resIdStatsRowLayout;
  public static int resIdTwoTextLayout = R.layout.resIdTwoTextLayout;
  public static int resIdVideoPracticeLayout = R.layout.resIdVideoPracticeLayout;
  /**
   * Every field in the class, this one included, is public static and not final. Any code can
   * overwrite it at run time, and all later readers see the new value. Plain static writes carry
   * no cross-thread visibility guarantee, so a write from another thread needs synchronization to
   * be seen reliably.
   */
  public static int roundAverageStats = R.layout.roundAverageStats;
  public static int roundedConstraintItem = R.layout.roundedConstraintItem;
  public static int roundedLabel = R.layout.roundedLabel;
  public static int roundedLinearItem = R.layout.roundedLinearItem;
  /**
   * scoreCard and scorecardRow differ in the case of the c, matching their R.layout names exactly.
   * scoreSummary and scoreSummaryLayout below are likewise two separate layouts.
   */
  public static int scoreCard = R.layout.scoreCard;
  public static int scorecardRow = R.layout.scorecardRow;
  public static int scoreMissingItem = R.layout.scoreMissingItem;
  public static int scoreSummary = R.layout.scoreSummary;
  public static int scoreSummaryLayout = R.layout.scoreSummaryLayout;
  public static int screenLoadingLayout = R.layout.screenLoadingLayout;
  public static int scroll_form = R.layout.scroll_form;
  public static int searchInputLayout = R.layout.searchInputLayout;
  public static int searchList = R.layout.searchList;
  public static int segment = R.layout.segment;
  public static int selectItem = R.layout.selectItem;
  public static int settingCheckableItem = R.layout.settingCheckableItem;
  public static int signInForm = R.layout.signInForm;
  /**
   * slide_button_container, slide_button_layout and slide_buttons are three distinct R.layout
   * entries, each copied into its own field.
   */
  public static int slide_button_container = R.layout.slide_button_container;
  public static int slide_button_layout = R.layout.slide_button_layout;
  public static int slide_buttons = R.layout.slide_buttons;
  /**
   * stats, stats_summary and statsDetail read three separate layouts; none is derived from
   * another.
   */
  public static int stats = R.layout.stats;
  public static int stats_summary = R.layout.stats_summary;
  public static int statsDetail = R.layout.statsDetail;
  public static int statsListLayout = R.layout.statsListLayout;
  public static int statsTargetCellLayout = R.layout.statsTargetCellLayout;
  public static int stroke_gained_shot = R.layout.stroke_gained_shot;
  public static int strokeGain = R.layout.strokeGain;
  public static int strokeIndexItem = R.layout.strokeIndexItem;
  public static int textFrame = R.layout.textFrame;
  public static int titleBarLayout = R.layout.titleBarLayout;
  public static int titledPage = R.layout.titledPage;
  public static int titleList = R.layout.titleList;
  public static int tournament_groups_list_activity = R.layout.tournament_groups_list_activity;
  public static int tripleLabel = R.layout.tripleLabel;
  public static int verticalSeekBar = R.layout.verticalSeekBar;
  public static int videoAnalysisLayout = R.layout.videoAnalysisLayout;
  public static int videoPlayerLayout = R.layout.videoPlayerLayout;
  public static int view_game_setting_summary = R.layout.view_game_setting_summary;
  public static int view_giving_stroke_summary = R.layout.view_giving_stroke_summary;
  public static int view_player_item = R.layout.view_player_item;
  /**
   * webNavigateView closes the list. Each field reads R directly, so the order of these
   * declarations does not affect any value, and a new layout needs only one more field reading its
   * R.layout entry.
   */
  public static int webNavigateView = R.layout.webNavigateView;
}
