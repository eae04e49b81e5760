/*
 * Holds string resource ids as mutable public static ints: literal values first, then a long list
 * read from R.string by name. It also offers getAppName, which resolves the app-name string
 * through the application returned by ProcessUtils.getApplication().
 */
package app.resources;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ProcessUtils;

public final class StringRes {

	/**
	 * These literal values are fixed here and do not track R; only the named fields below are read
	 * from R.
	 */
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

	// Resources read by name
	public static int ACTION_BAR_DOTS_SUMMARY = R.string.ACTION_BAR_DOTS_SUMMARY;
	public static int ACTION_BAR_DOTS_TITLE = R.string.ACTION_BAR_DOTS_TITLE;
	public static int add_address = R.string.add_address;
	public static int add_tournament = R.string.add_tournament;
	public static int address = R.string.address;
	public static int address_not_available = R.string.address_not_available;
	public static int address_required = R.string.address_required;
	public static int all_rounds_default_name = R.string.all_rounds_default_name;
	public static int all_rounds_label = R.string.all_rounds_label;
	public static int assessment_schedule = R.string.assessment_schedule;
	public static int backLabel = R.string.backLabel;
	public static int becomePremiumMessage1 = R.string.becomePremiumMessage1;
	public static int betsLabel = R.string.betsLabel;
	public static int birdie = R.string.birdie;
	public static int birdies_label = R.string.birdies_label;
	/**
	 * dialogTheme, bottomDialogTheme, fullWidthDialogTheme, fullScreenDialog and
	 * titleTextAppearance are read from R.string like the rest, so they hold string resource ids.
	 */
	public static int bottomDialogTheme = R.string.bottomDialogTheme;
	public static int caddie_hire = R.string.caddie_hire;
	public static int cancel = R.string.cancel;
	public static int cannot_add_verified_user = R.string.cannot_add_verified_user;
	public static int celsius = R.string.celsius;
	public static int changing_room = R.string.changing_room;
	public static int chipping_green = R.string.chipping_green;
	/**
	 * Address-form strings come in label, _hint and _required sets for city, region, zip code,
	 * first name and last name. Phone adds phone_invalid, and address has address_required and
	 * address_not_available but no hint.
	 */
	public static int city = R.string.city;
	public static int city_hint = R.string.city_hint;
	public static int city_required = R.string.city_required;
	public static int club_fitting = R.string.club_fitting;
	public static int club_website = R.string.club_website;
	public static int colon = R.string.colon;
	public static int confirm_setting = R.string.confirm_setting;
	public static int confirmClubsAlert = R.string.confirmClubsAlert;
	public static int confirmShotLocationLabel = R.string.confirmShotLocationLabel;
	public static int continue_practice = R.string.continue_practice;
	public static int count_imperial = R.string.count_imperial;
	public static int count_metric = R.string.count_metric;
	public static int country = R.string.country;
	public static int countTextDark = R.string.countTextDark;
	public static int countTextLight = R.string.countTextLight;
	public static int course_condition = R.string.course_condition;
	public static int course_difficulty = R.string.course_difficulty;
	public static int course_value = R.string.course_value;
	/**
	 * courseCondition, courseDifficulty and courseValue are separate fields from course_condition,
	 * course_difficulty and course_value and read different R.string entries.
	 */
	public static int courseCondition = R.string.courseCondition;
	public static int courseDifficulty = R.string.courseDifficulty;
	public static int courseValue = R.string.courseValue;
	public static int create_season = R.string.create_season;
	public static int delete = R.string.delete;
	public static int delete_address_confirm = R.string.delete_address_confirm;
	public static int dialog = R.string.dialog;
	public static int dialogTheme = R.string.dialogTheme;
	public static int distance_celsius = R.string.distance_celsius;
	public static int distance_default = R.string.distance_default;
	public static int double_or_nothing = R.string.double_or_nothing;
	public static int edit_address = R.string.edit_address;
	public static int empty_score_label = R.string.empty_score_label;
	public static int enterScoresPrompt = R.string.enterScoresPrompt;
	public static int ERROR_FILL_IN_NO_GAME = R.string.ERROR_FILL_IN_NO_GAME;
	public static int ERROR_FILL_IN_NO_GAME_ALREADY_DELETED = R.string.ERROR_FILL_IN_NO_GAME_ALREADY_DELETED;
	public static int f_hole_label_compact = R.string.f_hole_label_compact;
	public static int fahrenheit = R.string.fahrenheit;
	public static int fairwayHit = R.string.fairwayHit;
	public static int fairways_label = R.string.fairways_label;
	public static int fh = R.string.fh;
	public static int FILL_IN_ROUND_ROUND_JUST_UPDATED = R.string.FILL_IN_ROUND_ROUND_JUST_UPDATED;
	public static int finishLabel = R.string.finishLabel;
	public static int first_name = R.string.first_name;
	public static int first_name_hint = R.string.first_name_hint;
	public static int first_name_required = R.string.first_name_required;
	public static int focus_index = R.string.focus_index;
	/**
	 * forwardCountOne and forwardCountMany, like likeCountOne and likeCountMany, are two plain
	 * strings rather than one plural resource; nothing in this class chooses between them by
	 * count.
	 */
	public static int forwardCountMany = R.string.forwardCountMany;
	public static int forwardCountOne = R.string.forwardCountOne;
	public static int forwardLabelPlural = R.string.forwardLabelPlural;
	public static int forwardLabelSingular = R.string.forwardLabelSingular;
	public static int fullScreenDialog = R.string.fullScreenDialog;
	public static int fullWidthDialogTheme = R.string.fullWidthDialogTheme;
	public static int gameSettingTitle = R.string.gameSettingTitle;
	public static int gir = R.string.gir;
	public static int gir_label = R.string.gir_label;
	public static int giveStrokeDescription = R.string.giveStrokeDescription;
	public static int giveStrokeTitle = R.string.giveStrokeTitle;
	public static int giving_stroke_missing = R.string.giving_stroke_missing;
	public static int golf_club_rental = R.string.golf_club_rental;
	public static int golf_iq_h = R.string.golf_iq_h;
	public static int golf_lessons = R.string.golf_lessons;
	public static int goPremiumText = R.string.goPremiumText;
	public static int grass_driving_range = R.string.grass_driving_range;
	public static int green_speed = R.string.green_speed;
	public static int greenSpeed = R.string.greenSpeed;
	public static int greenTooFarButton = R.string.greenTooFarButton;
	public static int greenTooFarMessage = R.string.greenTooFarMessage;
	public static int gross_format = R.string.gross_format;
	public static int group_count_format = R.string.group_count_format;
	public static int h5 = R.string.h5;
	public static int h5Black = R.string.h5Black;
	public static int handicap = R.string.handicap;
	public static int hidden_player_name = R.string.hidden_player_name;
	/**
	 * hiddenPlayerName and hidden_player_name, like greenSpeed and green_speed, are distinct
	 * fields bound to distinct resources.
	 */
	public static int hiddenPlayerName = R.string.hiddenPlayerName;
	public static int hole = R.string.hole;
	public static int holeNumberTitle = R.string.holeNumberTitle;
	public static int holeSingular = R.string.holeSingular;
	public static int holesPlural = R.string.holesPlural;
	public static int indoor_statistics = R.string.indoor_statistics;
	public static int kph = R.string.kph;
	public static int last_name = R.string.last_name;
	public static int last_name_hint = R.string.last_name_hint;
	public static int last_name_required = R.string.last_name_required;
	public static int lastHoleLabel = R.string.lastHoleLabel;
	public static int likeCountMany = R.string.likeCountMany;
	public static int likeCountOne = R.string.likeCountOne;
	public static int likeLabelPlural = R.string.likeLabelPlural;
	public static int likeLabelSingular = R.string.likeLabelSingular;
	public static int locker_room = R.string.locker_room;
	public static int lodging = R.string.lodging;
	public static int mat_driving_range = R.string.mat_driving_range;
	public static int max_letter = R.string.max_letter;
	public static int max_value_format = R.string.max_value_format;
	public static int messageUnavailable = R.string.messageUnavailable;
	public static int min_value_format = R.string.min_value_format;
	public static int missing_phone_number = R.string.missing_phone_number;
	public static int motor_cart = R.string.motor_cart;
	public static int mph = R.string.mph;
	public static int NASSAU_MATCH_DETAIL_TITLE = R.string.NASSAU_MATCH_DETAIL_TITLE;
	public static int NASSAU_MATCH_NUMBER = R.string.NASSAU_MATCH_NUMBER;
	public static int NASSAU_MATCHES_TITLE = R.string.NASSAU_MATCHES_TITLE;
	public static int next_tier = R.string.next_tier;
	public static int next_tier_tip = R.string.next_tier_tip;
	public static int nextHoleLabel = R.string.nextHoleLabel;
	public static int no_available_shots = R.string.no_available_shots;
	public static int NO_DATA_MESSAGE = R.string.NO_DATA_MESSAGE;
	public static int NO_DATA_TITLE = R.string.NO_DATA_TITLE;
	public static int no_value = R.string.no_value;
	public static int noContactDetails = R.string.noContactDetails;
	public static int number_input_dialog_title_txt = R.string.number_input_dialog_title_txt;
	public static int pace = R.string.pace;
	public static int pace_of_play = R.string.pace_of_play;
	public static int par = R.string.par;
	public static int pars_label = R.string.pars_label;
	public static int percentage = R.string.percentage;
	public static int phone = R.string.phone;
	public static int phone_hint = R.string.phone_hint;
	public static int phone_invalid = R.string.phone_invalid;
	public static int phone_required = R.string.phone_required;
	public static int plannerHint = R.string.plannerHint;
	public static int plannerLink = R.string.plannerLink;
	public static int play_well = R.string.play_well;
	public static int playerSubtitleEmpty = R.string.playerSubtitleEmpty;
	public static int playerSubtitleFormat = R.string.playerSubtitleFormat;
	public static int points_title = R.string.points_title;
	public static int practice_bunker = R.string.practice_bunker;
	public static int premiumActiveText = R.string.premiumActiveText;
	public static int press_many_hint = R.string.press_many_hint;
	public static int press_once_hint = R.string.press_once_hint;
	public static int press_rate_one_hint = R.string.press_rate_one_hint;
	public static int press_title = R.string.press_title;
	public static int pro_shop = R.string.pro_shop;
	public static int profile = R.string.profile;
	public static int proshop_goPremium = R.string.proshop_goPremium;
	public static int pull_cart = R.string.pull_cart;
	public static int putting_green = R.string.putting_green;
	public static int putts_per_round = R.string.putts_per_round;
	public static int reached_goal_get_much_high_stroke = R.string.reached_goal_get_much_high_stroke;
	public static int receptions = R.string.receptions;
	public static int region = R.string.region;
	public static int region_hint = R.string.region_hint;
	public static int region_required = R.string.region_required;
	public static int replyLabel = R.string.replyLabel;
	public static int requireErrorText = R.string.requireErrorText;
	/**
	 * The resId prefix is part of each resource name, so the matching R.string entries are spelled
	 * with it too.
	 */
	public static int resIdAce = R.string.resIdAce;
	public static int resIdArnie = R.string.resIdArnie;
	public static int resIdBirdie = R.string.resIdBirdie;
	public static int resIdChipIn = R.string.resIdChipIn;
	public static int resIdClosestToPin = R.string.resIdClosestToPin;
	public static int resIdCountTitle = R.string.resIdCountTitle;
	public static int resIdDotsLabel = R.string.resIdDotsLabel;
	public static int resIdEagle = R.string.resIdEagle;
	public static int resIdGreenie = R.string.resIdGreenie;
	public static int resIdLongDrive = R.string.resIdLongDrive;
	public static int resIdLowestScore = R.string.resIdLowestScore;
	public static int resIdOnePutt = R.string.resIdOnePutt;
	public static int resIdSandSave = R.string.resIdSandSave;
	public static int restaurant = R.string.restaurant;
	public static int resumeRound = R.string.resumeRound;
	public static int round_finished = R.string.round_finished;
	public static int score_imperial = R.string.score_imperial;
	public static int score_metric = R.string.score_metric;
	public static int select_city = R.string.select_city;
	public static int select_region = R.string.select_region;
	public static int select_season = R.string.select_season;
	public static int selectAll = R.string.selectAll;
	public static int shot_cross_region_warning = R.string.shot_cross_region_warning;
	public static int shots = R.string.shots;
	public static int side_first = R.string.side_first;
	public static int side_second = R.string.side_second;
	public static int sign_up_tip = R.string.sign_up_tip;
	public static int start_focus_index = R.string.start_focus_index;
	public static int start_plan = R.string.start_plan;
	public static int startRound = R.string.startRound;
	public static int STAT_CHIP = R.string.STAT_CHIP;
	public static int STAT_FAIRWAY = R.string.STAT_FAIRWAY;
	public static int STAT_GIR = R.string.STAT_GIR;
	public static int STAT_GREEN = R.string.STAT_GREEN;
	public static int STAT_NOTES = R.string.STAT_NOTES;
	public static int STAT_PENALTIES = R.string.STAT_PENALTIES;
	public static int STAT_PUTTS = R.string.STAT_PUTTS;
	public static int STAT_SCORE = R.string.STAT_SCORE;
	public static int STAT_SOLID_SHOT = R.string.STAT_SOLID_SHOT;
	public static int stroke_highlight_first = R.string.stroke_highlight_first;
	public static int stroke_highlight_second = R.string.stroke_highlight_second;
	public static int stroke_hint_first = R.string.stroke_hint_first;
	public static int stroke_hint_second = R.string.stroke_hint_second;
	public static int strokes_gained = R.string.strokes_gained;
	public static int strokes_per_round = R.string.strokes_per_round;
	public static int swing_and_club_stats = R.string.swing_and_club_stats;
	public static int switch_drill_plan_hint = R.string.switch_drill_plan_hint;
	public static int tab_shots_course = R.string.tab_shots_course;
	public static int tab_shots_stick = R.string.tab_shots_stick;
	public static int tag_separator = R.string.tag_separator;
	public static int target_playing = R.string.target_playing;
	public static int targetCompletion = R.string.targetCompletion;
	public static int targetStroke = R.string.targetStroke;
	public static int teamSeparator = R.string.teamSeparator;
	public static int tee_name_format = R.string.tee_name_format;
	public static int thru_holes = R.string.thru_holes;
	public static int tier_goal_points = R.string.tier_goal_points;
	public static int tips_post_shot = R.string.tips_post_shot;
	public static int tips_post_shots = R.string.tips_post_shots;
	public static int title_format = R.string.title_format;
	public static int TITLEBAR_DONE = R.string.TITLEBAR_DONE;
	public static int titleTextAppearance = R.string.titleTextAppearance;
	public static int total_in = R.string.total_in;
	public static int total_out = R.string.total_out;
	public static int unknown_error = R.string.unknown_error;
	public static int unknownLength = R.string.unknownLength;
	public static int weekly_goal_minutes = R.string.weekly_goal_minutes;
	public static int xx_hole = R.string.xx_hole;
	public static int youth_on_course = R.string.youth_on_course;
	public static int zip_code = R.string.zip_code;
	public static int zip_code_hint = R.string.zip_code_hint;
	public static int zip_code_required = R.string.zip_code_required;

	/** The app's name, read from its string resource. */
	public static String getAppName() {
		// Looks the name up on every call, in the resources' current configuration, instead of
		// caching it.
		return ProcessUtils.getApplication().getString(R.string.app_name);
	}
}
