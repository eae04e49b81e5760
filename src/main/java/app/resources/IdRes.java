/*
 * Holds view and other resource ids as mutable public static ints: literal values under letter
 * names, then fields read from R by name, mostly from R.id.
 */
package app.resources;

import com.raldalin.i8birdies.R;

public final class IdRes {

	/**
	 * idA to idP and ida to idz are distinct fields because Java names are case-sensitive. For
	 * example, idA holds 2131100767 and ida holds 2131099677.
	 */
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

	// Resources read by name
	public static int address_edit = R.id.address_edit;
	/**
	 * From here on, each field reads the R entry that has its own name, so a renamed or deleted
	 * resource stops this class from compiling.
	 */
	public static int address_row = R.id.address_row;
	public static int arrow = R.id.arrow;
	public static int authorChatButton = R.id.authorChatButton;
	public static int auto_increase_input = R.id.auto_increase_input;
	public static int avatarView = R.id.avatarView;
	public static int AVG_WIN_LOSS = R.id.AVG_WIN_LOSS;
	public static int BEST_WIN_LOSS = R.id.BEST_WIN_LOSS;
	public static int bsv_header = R.id.bsv_header;
	public static int buttonView = R.id.buttonView;
	public static int buy_button = R.id.buy_button;
	public static int chartLineWidth = R.id.chartLineWidth;
	public static int city_row = R.id.city_row;
	public static int clear_area = R.id.clear_area;
	public static int clear_button = R.id.clear_button;
	public static int conditionIcon = R.id.conditionIcon;
	public static int contentLayout = R.id.contentLayout;
	public static int contentText = R.id.contentText;
	public static int count = R.id.count;
	public static int country_row = R.id.country_row;
	public static int courseImage = R.id.courseImage;
	public static int courseNameText = R.id.courseNameText;
	public static int dateText = R.id.dateText;
	public static int default_billing = R.id.default_billing;
	public static int default_billing_row = R.id.default_billing_row;
	public static int default_options = R.id.default_options;
	public static int default_shipping = R.id.default_shipping;
	public static int default_shipping_row = R.id.default_shipping_row;
	public static int defaultView = R.id.defaultView;
	public static int delete_button = R.id.delete_button;
	public static int delete_container = R.id.delete_container;
	public static int dividerView = R.id.dividerView;
	public static int dots_text = R.id.dots_text;
	public static int dp10 = R.id.dp10;
	public static int edit_text = R.id.edit_text;
	public static int first_name_edit = R.id.first_name_edit;
	/**
	 * The _edit and _row pairs for first name, last name, address, phone and zip code are separate
	 * ids. City, country and region have only a _row entry here.
	 */
	public static int first_name_row = R.id.first_name_row;
	public static int forwardsSummaryText = R.id.forwardsSummaryText;
	public static int gpsBottomRightText = R.id.gpsBottomRightText;
	public static int gridView = R.id.gridView;
	public static int h = R.id.h;
	public static int handicap_benchmark_bar = R.id.handicap_benchmark_bar;
	public static int hashtagText = R.id.hashtagText;
	public static int header_title = R.id.header_title;
	public static int highlight = R.id.highlight;
	public static int holeRangeTxt = R.id.holeRangeTxt;
	public static int humidityText = R.id.humidityText;
	public static int iconView = R.id.iconView;
	public static int infoText = R.id.infoText;
	public static int label = R.id.label;
	public static int last_name_edit = R.id.last_name_edit;
	public static int last_name_row = R.id.last_name_row;
	public static int leftCurveColor = R.id.leftCurveColor;
	public static int legendColor1 = R.id.legendColor1;
	public static int legendColor2 = R.id.legendColor2;
	public static int legendColor3 = R.id.legendColor3;
	public static int likeCountView = R.id.likeCountView;
	public static int likeLoadingView = R.id.likeLoadingView;
	public static int likesSummaryText = R.id.likesSummaryText;
	public static int linkView = R.id.linkView;
	public static int liveMapLayout = R.id.liveMapLayout;
	public static int loadingContainer = R.id.loadingContainer;
	public static int matchNumberTxt = R.id.matchNumberTxt;
	/**
	 * Read from R.color rather than R.id, so it holds a color resource id.
	 */
	public static int noHoleBackground = R.color.noHoleBackground;
	public static int phone_edit = R.id.phone_edit;
	public static int phone_row = R.id.phone_row;
	public static int points_text = R.id.points_text;
	public static int progress_end = R.id.progress_end;
	public static int progress_start = R.id.progress_start;
	/**
	 * progressEnd and progress_end, like progressStart and progress_start, are separate fields
	 * tied to separate R.id entries.
	 */
	public static int progressEnd = R.id.progressEnd;
	public static int progressForeground = R.id.progressForeground;
	public static int progressStart = R.id.progressStart;
	public static int region_row = R.id.region_row;
	public static int reload = R.id.reload;
	public static int replyContainer = R.id.replyContainer;
	public static int replyCountView = R.id.replyCountView;
	public static int replyLikeLayout = R.id.replyLikeLayout;
	public static int replyLoadingView = R.id.replyLoadingView;
	public static int report_header_background = R.id.report_header_background;
	public static int rightCurveColor = R.id.rightCurveColor;
	public static int rv_scorecard = R.id.rv_scorecard;
	public static int score_birdie = R.id.score_birdie;
	public static int score_bogey = R.id.score_bogey;
	public static int score_double_bogey = R.id.score_double_bogey;
	public static int score_par = R.id.score_par;
	public static int score_par_gradient_end = R.id.score_par_gradient_end;
	public static int score_text = R.id.score_text;
	public static int shotCountText = R.id.shotCountText;
	public static int shotLabelText = R.id.shotLabelText;
	public static int stats_your_average_bar = R.id.stats_your_average_bar;
	public static int straightColor = R.id.straightColor;
	public static int subtitle = R.id.subtitle;
	/**
	 * Read from R.drawable, so it holds a drawable resource id.
	 */
	public static int summary_background = R.drawable.summary_background;
	public static int summaryLayout = R.id.summaryLayout;
	public static int temperatureText = R.id.temperatureText;
	public static int textView = R.id.textView;
	public static int tipActionButton = R.id.tipActionButton;
	public static int title = R.id.title;
	public static int title_subtitle = R.id.title_subtitle;
	/**
	 * Read from R.color, like noHoleBackground.
	 */
	public static int titleText = R.color.titleText;
	public static int titleView = R.id.titleView;
	public static int tooltip_text = R.id.tooltip_text;
	public static int topThreeToggle = R.id.topThreeToggle;
	public static int TOTAL_MONEY = R.id.TOTAL_MONEY;
	public static int TOTAL_WIN_LOSS = R.id.TOTAL_WIN_LOSS;
	public static int value = R.id.value;
	public static int windArrow = R.id.windArrow;
	public static int windDirectionText = R.id.windDirectionText;
	public static int windSpeedText = R.id.windSpeedText;
	public static int WORST_WIN_LOSS = R.id.WORST_WIN_LOSS;
	public static int zip_code_edit = R.id.zip_code_edit;
	public static int zip_code_row = R.id.zip_code_row;
}
