/*
 * Holds dimension resource ids as mutable public static ints: a block of literal values under
 * letter names and a block read from R.dimen by name. Any code can reassign a field, and every
 * later reader then sees the new value.
 */
package app.resources;

import com.raldalin.i8birdies.R;

public final class DimenRes {

	/**
	 * Uppercase dimenA to dimenZ and lowercase dimena to dimenz are separate fields because Java
	 * names are case-sensitive. For example, dimenA holds 2131165473 and dimena holds 2131165266.
	 */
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

	/**
	 * The 0-suffixed names, dimena0 through dimenl0, are their own fields with their own values,
	 * unrelated to the same letter without the suffix.
	 */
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

	// Resources read by name
	public static int addMediaTextSize = R.dimen.addMediaTextSize;
	/**
	 * Each field from here on takes its value from the R.dimen entry of the same name, so this
	 * class compiles only while that resource exists.
	 */
	public static int BANNER_OFFSET = R.dimen.BANNER_OFFSET;
	public static int BOTTOM_OFFSET = R.dimen.BOTTOM_OFFSET;
	public static int buttonBarHeight = R.dimen.buttonBarHeight;
	public static int cellWidth = R.dimen.cellWidth;
	public static int course_info_margin = R.dimen.course_info_margin;
	public static int defaultCornerRadius = R.dimen.defaultCornerRadius;
	public static int defaultShadowRadius = R.dimen.defaultShadowRadius;
	public static int dialogScrollOffset = R.dimen.dialogScrollOffset;
	public static int dimen1 = R.dimen.dimen1;
	/**
	 * The dimen1 to dimen23 run is sorted as text, so dimen10 through dimen19 sit between dimen1
	 * and dimen2.
	 */
	public static int dimen10 = R.dimen.dimen10;
	public static int dimen11 = R.dimen.dimen11;
	public static int dimen12 = R.dimen.dimen12;
	public static int dimen13 = R.dimen.dimen13;
	public static int dimen14 = R.dimen.dimen14;
	public static int dimen15 = R.dimen.dimen15;
	public static int dimen16 = R.dimen.dimen16;
	public static int dimen17 = R.dimen.dimen17;
	public static int dimen18 = R.dimen.dimen18;
	public static int dimen19 = R.dimen.dimen19;
	public static int dimen2 = R.dimen.dimen2;
	public static int dimen20 = R.dimen.dimen20;
	public static int dimen21 = R.dimen.dimen21;
	public static int dimen22 = R.dimen.dimen22;
	public static int dimen23 = R.dimen.dimen23;
	public static int dimen3 = R.dimen.dimen3;
	public static int dimen4 = R.dimen.dimen4;
	public static int dimen5 = R.dimen.dimen5;
	public static int dimen6 = R.dimen.dimen6;
	public static int dimen7 = R.dimen.dimen7;
	public static int dimen8 = R.dimen.dimen8;
	public static int dimen9 = R.dimen.dimen9;
	public static int divider_height = R.dimen.divider_height;
	/**
	 * divider_height and DIVIDER_HEIGHT, like headerHeight and HEADER_HEIGHT, are distinct fields
	 * bound to distinct resources.
	 */
	public static int DIVIDER_HEIGHT = R.dimen.DIVIDER_HEIGHT;
	public static int dividerWidth = R.dimen.dividerWidth;
	public static int FOOTER_HEIGHT = R.dimen.FOOTER_HEIGHT;
	public static int HEADER_HEIGHT = R.dimen.HEADER_HEIGHT;
	public static int HEADER_TITLE_HEIGHT = R.dimen.HEADER_TITLE_HEIGHT;
	public static int headerHeight = R.dimen.headerHeight;
	public static int hole_cell_width = R.dimen.hole_cell_width;
	public static int hole_divider_size = R.dimen.hole_divider_size;
	public static int hole_text_size = R.dimen.hole_text_size;
	public static int hole_title_height = R.dimen.hole_title_height;
	public static int hole_title_padding = R.dimen.hole_title_padding;
	public static int hole_title_width = R.dimen.hole_title_width;
	public static int horizontalMargin = R.dimen.horizontalMargin;
	public static int itemTextSize = R.dimen.itemTextSize;
	public static int labelCornerRadius = R.dimen.labelCornerRadius;
	public static int lineWidth = R.dimen.lineWidth;
	public static int listItemTextSize = R.dimen.listItemTextSize;
	public static int longItemTextSize = R.dimen.longItemTextSize;
	public static int map_shot_pin_size = R.dimen.map_shot_pin_size;
	public static int messageTextSize = R.dimen.messageTextSize;
	public static int originalCardGap = R.dimen.originalCardGap;
	public static int originalCardWidth = R.dimen.originalCardWidth;
	public static int paddingStart = R.dimen.paddingStart;
	public static int PLACEHOLDER_LINE = R.dimen.PLACEHOLDER_LINE;
	public static int progress_bar_size = R.dimen.progress_bar_size;
	public static int progressBarTopMargin = R.dimen.progressBarTopMargin;
	public static int rightSideViewWidth = R.dimen.rightSideViewWidth;
	public static int scorecard_end_margin = R.dimen.scorecard_end_margin;
	public static int SCORECARD_HEIGHT = R.dimen.SCORECARD_HEIGHT;
	public static int scorecard_hole_width = R.dimen.scorecard_hole_width;
	public static int scorecardDivider = R.dimen.scorecardDivider;
	public static int searchBarHeight = R.dimen.searchBarHeight;
	public static int segment_height = R.dimen.segment_height;
	public static int selectedCardGap = R.dimen.selectedCardGap;
	public static int subtitle_text_size = R.dimen.subtitle_text_size;
	public static int tickStrokeWidth = R.dimen.tickStrokeWidth;
	public static int tickTextSize = R.dimen.tickTextSize;
	public static int titlebar_height = R.dimen.titlebar_height;
	public static int titleWidth = R.dimen.titleWidth;
	public static int toast_height = R.dimen.toast_height;
}
