/*
 * Holds layout resource ids as mutable public static ints: one literal value and a list of fields,
 * each read from R.layout under its own name.
 */
package app.resources;

import com.raldalin.i8birdies.R;

public final class LayoutRes {

	public static int layouta = 2130903042;

	// Resources read by name
	public static int activity_address_edit = R.layout.activity_address_edit;
	public static int address_tooltip = R.layout.address_tooltip;
	public static int auto_increase_edit_text = R.layout.auto_increase_edit_text;
	public static int clearable_edit_text = R.layout.clearable_edit_text;
	public static int common_list_head = R.layout.common_list_head;
	public static int default_view = R.layout.default_view;
	public static int dotsActivity = R.layout.dotsActivity;
	public static int feedBannerView = R.layout.feedBannerView;
	public static int feedReplyLikeShareView = R.layout.feedReplyLikeShareView;
	public static int fragment_shots = R.layout.fragment_shots;
	public static int hashtagDescriptionView = R.layout.hashtagDescriptionView;
	public static int nassauMatchDetailActivity = R.layout.nassauMatchDetailActivity;
	public static int nassauMatchItem = R.layout.nassauMatchItem;
	public static int purchase_tab_view = R.layout.purchase_tab_view;
	public static int resIdDotCell = R.layout.resIdDotCell;
	public static int resIdPlayerHeader = R.layout.resIdPlayerHeader;
	public static int round_scorecard_summary = R.layout.round_scorecard_summary;
	public static int round_shot_item = R.layout.round_shot_item;
	public static int scorecardTipView = R.layout.scorecardTipView;
	/**
	 * side_total_header, side_total_item and their _game and _total variants are six separate
	 * layouts; nothing in this class chooses among them.
	 */
	public static int side_total_header = R.layout.side_total_header;
	public static int side_total_header_game = R.layout.side_total_header_game;
	public static int side_total_header_total = R.layout.side_total_header_total;
	public static int side_total_item = R.layout.side_total_item;
	public static int side_total_item_game = R.layout.side_total_item_game;
	public static int side_total_item_total = R.layout.side_total_item_total;
	public static int side_total_label = R.layout.side_total_label;
	/**
	 * STATS_LAYOUT and TARGET_CELL are upper-case resource names that R keeps exactly as written,
	 * so the field reference must match that case.
	 */
	public static int STATS_LAYOUT = R.layout.STATS_LAYOUT;
	public static int TARGET_CELL = R.layout.TARGET_CELL;
	public static int weather_view = R.layout.weather_view;
}
