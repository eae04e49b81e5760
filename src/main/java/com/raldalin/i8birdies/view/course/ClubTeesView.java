/*
 * Lists a club's tees for one course as rows of name, total yardage, rating and slope. It shows a
 * no-data view instead when the club has no tees, or when the course has neither ratings nor
 * slopes. A tee's position in the club tee list indexes the course's rating and slope lists and
 * every hole's yardage list, with 0.0 for missing entries.
 */
package com.raldalin.i8birdies.view.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.course.Tee2;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.data.ClubDataUtils;

import java.util.List;

public class ClubTeesView extends LinearLayout {
	
	public ClubTeesView(Context context) {
		super(context);
		initView(context);
	}

	public ClubTeesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		setOrientation(VERTICAL);
	}
	
	public void setTees(Club2 club, int courseIndex) {
		List<Tee2> tees = club.getTees();
		if (CollectionUtil.isEmpty(tees)) {
			addEmptyView();
		} else {
			Course2 course = club.getCourses().get(courseIndex);
            final List<Double> tcrs = course.getTcrs();
            final List<Double> tsls = course.getTsls();
            if (CollectionUtil.isEmpty(tcrs) && CollectionUtil.isEmpty(tsls)) {
            	addEmptyView();
            } else {
            	final List<Hole2> holes = ClubDataUtils.getCourseHoles(club, course);
				TextView last = null;
				int i = 0;
                // For example, a tee with 350 yards on each of 18 holes totals 6300, and a hole
                // list shorter at that index adds 0.0.
                for (Tee2 tee : tees) {
                    double tcr = CollectionUtil.getOrDefault(tcrs, i, 0.0);
                    double tsl = CollectionUtil.getOrDefault(tsls, i, 0.0);
                    double totalYardage = 0.0;
                    for (Hole2 h : holes) {
                        totalYardage += CollectionUtil.getOrDefault(h.getTeeYardages(), i, 0.0);
                    }
                    inflate(getContext(), R.layout.club_tees_row, this);
                    // inflate with this as root attaches the row and returns this, so the row is
                    // fetched back as child i. That works only if the view had no children before
                    // the call.
                    View view = getChildAt(i);
                    last = (TextView) view.findViewById(R.id.teeName);
                    last.setText(getTeeLabel(tee));
                    ((TextView) view.findViewById(R.id.teeYardage)).setText(ViewFactory.formatDouble(totalYardage));
                    ((TextView) view.findViewById(R.id.teeRating)).setText(ViewFactory.formatDouble(tcr));
                    ((TextView) view.findViewById(R.id.teeSlope)).setText(ViewFactory.formatDouble(tsl));
                    i++;
                }
                // last is non-null here because tees is non-empty; only the final row's name cell
                // gets the divider background.
                last.setBackgroundResource(R.drawable.club_tees_row_divider);
            }
		}
	}
	
	private String getTeeLabel(Tee2 tee) {
		// Female tees get an "(F)" suffix, so a tee named Red is labelled Red(F).
		return tee.getGender() == Gender.FEMALE ? tee.getName() + "(F)" : tee.getName();
	}
	
	private void addEmptyView() {
		addView(ViewFactory.createEmptyView(getContext(), R.string.common_no_data));
	}
}
