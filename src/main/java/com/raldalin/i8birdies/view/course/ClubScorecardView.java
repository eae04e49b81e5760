/*
 * Builds one vertical column of a golf scorecard for one course of a club. The constructor lays
 * out empty cells, and one of three setters then fills them as the label column, the rating and
 * slope column, or the column for a single hole. Cells are TextViews found by view id. Men's
 * title, par and index rows and the ladies' par, index and label rows use fixed ids, while each
 * tee row uses the tee's index in the club's tee list. Cells are never replaced after
 * construction, so setCellText looks each id up once and caches the TextView.
 */
package com.raldalin.i8birdies.view.course;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.course.Tee2;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.courses.CourseScorecardActivity.BlankHole2;
import com.raldalin.i8birdies.data.ClubDataUtils;

import java.util.List;
import java.util.Map;

public class ClubScorecardView extends LinearLayout {
	
	/**
	 * Width of every cell and of the view itself; a non-positive constructor argument becomes
	 * WRAP_CONTENT.
	 */
	private final int columnWidth;
	private final int labelPadding;
	private final Resources resources;
	/**
	 * Not final, because setHoles can swap it; only setHoleIndex reads it.
	 */
	private List<Hole2> holes;
	private final Course2 course;
	/**
	 * menTees and ladiesTees are gender subsets of tees. A tee row's view id is the tee's last
	 * index in tees, and the same index selects its rating, slope and yardage entries.
	 */
	private final List<Tee2> tees, menTees, ladiesTees;
	private final int titleRowHeight, rowHeight, handicapRowHeight, teeRowHeight, ladiesLabelHeight;
	private final String titleLabel, parLabel, handicapLabel, ratingSlopeLabel, ladiesLabel;
	/**
	 * Maps a cell id to its TextView, so findViewById runs only until an id has been found once.
	 */
	private final Map<Integer, TextView> cellCache = Maps.newHashMap();
	
	public ClubScorecardView(Context context, Club2 club, int courseIndex, int columnWidth, int labelPadding) {
		super(context);
		Preconditions.checkNotNull(club);
		
		setOrientation(VERTICAL);
		// For example, 0 or -5 becomes WRAP_CONTENT, while 120 stays 120 pixels.
		this.columnWidth = columnWidth > 0 ? columnWidth : LayoutParams.WRAP_CONTENT;
		setLayoutParams(new LinearLayout.LayoutParams(this.columnWidth, LayoutParams.WRAP_CONTENT));
		resources = getResources();
		this.holes = ClubDataUtils.getHoles(club, courseIndex);
		this.course = club.getCourses().get(courseIndex);
		this.tees = club.getTees();
		this.menTees = ClubDataUtils.getTeesByGender(this.tees, Gender.MALE);
		this.ladiesTees = ClubDataUtils.getTeesByGender(this.tees, Gender.FEMALE);
		
		// Any negative value, such as the -1 passed by the four-argument constructor, falls back
		// to the padding dimension; 0 gives cells no left padding.
		this.labelPadding = labelPadding < 0 ? resources.getDimensionPixelSize(R.dimen.club_scorecard_label_padding) : labelPadding;
		this.titleRowHeight = resources.getDimensionPixelSize(R.dimen.club_scorecard_title_row_height);
		this.rowHeight = resources.getDimensionPixelSize(R.dimen.club_scorecard_row_height);
		this.handicapRowHeight = resources.getDimensionPixelSize(R.dimen.club_scorecard_handicap_row_height);
		this.teeRowHeight = resources.getDimensionPixelSize(R.dimen.club_scorecard_tee_row_height);
		this.ladiesLabelHeight = resources.getDimensionPixelSize(R.dimen.club_scorecard_ladies_label_height);
		
		this.titleLabel = resources.getString(R.string.common_hole);
		this.parLabel = resources.getString(R.string.common_par);
		this.handicapLabel = resources.getString(R.string.common_index);
		this.ratingSlopeLabel = resources.getString(R.string.common_rating) + " / " + resources.getString(R.string.common_slope);
		this.ladiesLabel = resources.getString(R.string.common_ladies);
		
		// The cells must exist before any setter runs, because setCellText only finds views that
		// have already been added.
		addLeftColumn();
		addRightColumn();
	}
	
	public ClubScorecardView(Context context, Club2 club, int courseIndex, int columnWidth) {
		this(context, club, courseIndex, columnWidth, -1);
	}
	
	/**
	 * Only later setHoleIndex calls see the new list. The rows were built from tees, not holes, so
	 * they are not rebuilt.
	 */
	public void setHoles(List<Hole2> holes) {
		this.holes = holes;
	}
	
	/**
	 * Fills the column with row labels: the header, par and index texts, the plain-weight tee
	 * names and the ladies label. Ladies cells that were never built make setCellText return null
	 * and are skipped.
	 */
	public void setIsLeftView() {
		setCellText(110, titleLabel);
		setCellText(111, parLabel);
		setCellText(112, handicapLabel);
		
		if (!CollectionUtil.isEmpty(menTees)) {
			for (Tee2 tee : menTees) {
				setBold(setCellText(tees.lastIndexOf(tee), tee.getName()), false);
			}
		}
		
		setCellText(1100, parLabel);
		setCellText(1110, handicapLabel);
		setCellText(1120, ladiesLabel);

		if (!CollectionUtil.isEmpty(ladiesTees)) {
			for (Tee2 tee : ladiesTees) {
				setBold(setCellText(tees.lastIndexOf(tee), tee.getName()), false);
			}
		}
	}
	
	/**
	 * Each tee row shows that tee's rating and slope, looked up in the course lists by the tee's
	 * index, with 0.0 for a missing entry. The par and index cells are blanked.
	 */
	public void setIsRatingSlopeView() {
		
		final List<Double> tcrs = course.getTcrs();
		final List<Double> tsls = course.getTsls();
		
		setCellText(110, ratingSlopeLabel);
		setCellText(111, "");
		setCellText(112, "");
		
		if (!CollectionUtil.isEmpty(menTees)) {
			for (Tee2 tee : menTees) {
				int teeIndex = tees.lastIndexOf(tee);
				double tcr = CollectionUtil.getOrDefault(tcrs, teeIndex, 0.0);
				double tsl = CollectionUtil.getOrDefault(tsls, teeIndex, 0.0);
				setBold(setCellText(teeIndex, formatRating(tcr, tsl)), false);
			}
		}
		
		setCellText(1100, "");
		setCellText(1110, "");

		if (!CollectionUtil.isEmpty(ladiesTees)) {
			for (Tee2 tee : ladiesTees) {
				int teeIndex = tees.lastIndexOf(tee);
				double tcr = CollectionUtil.getOrDefault(tcrs, teeIndex, 0.0);
				double tsl = CollectionUtil.getOrDefault(tsls, teeIndex, 0.0);
				setBold(setCellText(teeIndex, formatRating(tcr, tsl)), false);
			}
		}
	}
	
	/**
	 * holeIndex is 1-based, so 3 reads holes.get(2) and puts 3 in the title cell. A BlankHole2
	 * blanks every cell. Otherwise each tee row shows, in bold, the yardage at the tee's index,
	 * truncated by intValue before formatting, so 412.8 becomes 412 and a missing entry 0.
	 */
	public void setHoleIndex(int holeIndex) {
		Hole2 hole = holes.get(holeIndex - 1);
		List<Double> yardages = hole.getTeeYardages();
		setCellText(110, hole instanceof BlankHole2 ? "" : ViewFactory.formatInt(holeIndex));
		setCellText(111, hole instanceof BlankHole2 ? "" : ViewFactory.formatInt(hole.getMenPar()));
		setCellText(112, hole instanceof BlankHole2 ? "" : ViewFactory.formatInt(hole.getMenHandicap()));

		if (!CollectionUtil.isEmpty(menTees)) {
			for (Tee2 tee : menTees) {
				int teeIndex = tees.lastIndexOf(tee);
				setBold(setCellText(teeIndex, hole instanceof BlankHole2 ? ""
						: ViewFactory.formatInt(CollectionUtil.getOrDefault(yardages, teeIndex, 0.0).intValue())), true);
			}
		}
		
		setCellText(1100, hole instanceof BlankHole2 ? "" : ViewFactory.formatInt(hole.getLadiesPar()));
		setCellText(1110, hole instanceof BlankHole2 ? "" : ViewFactory.formatInt(hole.getLadiesHandicap()));

		if (!CollectionUtil.isEmpty(ladiesTees)) {
			for (Tee2 tee : ladiesTees) {
				int teeIndex = tees.lastIndexOf(tee);
				setBold(setCellText(teeIndex, hole instanceof BlankHole2 ? ""
						: ViewFactory.formatInt(CollectionUtil.getOrDefault(yardages, teeIndex, 0.0).intValue())), true);
			}
		}
	}
	
	/**
	 * The rating keeps its fraction through formatDouble, but the slope is cast to int first, so
	 * 131.7 becomes 131.
	 */
	private String formatRating(double tcr, double tsl) {
		return ViewFactory.formatDouble(tcr) + " / " + ViewFactory.formatInt((int) tsl);
	}
	
	// Sets the text of the cell with the given id; returns null if there is no such cell.
	private TextView setCellText(int id, CharSequence text) {
		TextView tv = this.cellCache.get(id);
		if (tv == null) {
			View v = findViewById(id);
			// A view with this id that is not a TextView is neither cached nor returned.
			if (v != null && v instanceof TextView) {
				tv = (TextView) v;
				cellCache.put(id, tv);
			}
		}
		if (tv != null) {
			tv.setText(text);
			return tv;
		}
		return null;
	}
	
	// Label cells use fixed ids (110-112 for men, 1100-1120 for ladies); tee rows use the tee's index as id.
	private void addLeftColumn() {
		// Row order: title, divider, par, index, divider, then each men's tee row followed by a
		// divider.
		addView(createSmallCell(110), new LayoutParams(this.columnWidth, this.titleRowHeight));
		addDivider();
		addView(createSmallCell(111), new LayoutParams(this.columnWidth, this.rowHeight));
		addView(createSmallCell(112), new LayoutParams(this.columnWidth, this.handicapRowHeight));
		addDivider();
		
		if (!CollectionUtil.isEmpty(menTees)) {
			for (Tee2 tee : menTees) {
				addTeeRow(tees.lastIndexOf(tee));
				addDivider();
			}
		}
	}
	
	private void addRightColumn() {
		// This block is skipped when there are no ladies' tees, and ids 1100, 1110 and 1120 then
		// match no view.
		if (!CollectionUtil.isEmpty(ladiesTees)) {
			addLadiesLabel();
			addDivider();
			addView(createSmallCell(1100), new LayoutParams(this.columnWidth, this.rowHeight));
			addView(createSmallCell(1110), new LayoutParams(this.columnWidth, this.handicapRowHeight));
			addDivider();
			
			for (Tee2 tee : ladiesTees) {
				addTeeRow(tees.lastIndexOf(tee));
				addDivider();
			}
		}
	}
	
	private TextView addLadiesLabel() {
		TextView tv = createSmallCell(1120);
		// 14 sits between the 12 of the other label cells and the 17 of tee rows;
		// TextView.setTextSize takes scaled pixels.
		tv.setTextSize(14);
		tv.setGravity(Gravity.BOTTOM);
		tv.setTextColor(resources.getColor(R.color.black_secondary_text));
		tv.setPadding(this.labelPadding, 0, 0, resources.getDimensionPixelSize(R.dimen.club_scorecard_label_padding));
		// With WRAP_CONTENT width the label ignores columnWidth; bottom gravity and bottom padding
		// keep the text near the divider below it.
		addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, this.ladiesLabelHeight));
		return tv;
	}

	private TextView createSmallCell(int id) {
		TextView tv = createCell(id);
		tv.setTextSize(12);
		tv.setTextColor(getResources().getColor(R.color.black_secondary_text));
		return tv;
	}
	
	private TextView addTeeRow(int id) {
		TextView tv = createCell(id);
		tv.setTextSize(17);
		tv.setTextColor(resources.getColor(R.color.black_primary_text));
		tv.setBackgroundColor(resources.getColor(R.color.white));
		addView(tv, new LayoutParams(this.columnWidth, this.teeRowHeight));
		return tv;
	}
	
	private TextView createCell(int id) {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(this.labelPadding, 0, 0, 0);
		tv.setSingleLine();
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setId(id);
		return tv;
	}

	private void addDivider() {
		View divider = new View(getContext());
		divider.setBackgroundColor(resources.getColor(R.color.ra_mid_gray));
		// A height of 1 is one raw pixel, not a density-scaled value.
		addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * The null check covers cells that setCellText could not find.
	 */
	private void setBold(TextView tv, boolean isBold) {
		if (tv != null)
			tv.getPaint().setFakeBoldText(isBold);
	}
}
