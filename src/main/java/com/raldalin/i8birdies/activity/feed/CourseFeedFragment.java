/*
 * Shows the feed of one club: newInstance puts the club id under BASE_ID, and the create step sets
 * the title, the feed layout and the COURSE type, which the base class uses to load the club's
 * posts and header.
 */
package com.raldalin.i8birdies.activity.feed;

import android.os.Bundle;

import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class CourseFeedFragment extends BaseFeedFragment {

    static CourseFeedFragment newInstance(ClubId clubId) {
        CourseFeedFragment instance = new CourseFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable("BASE_ID", clubId);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        setTitle(getString(R.string.course_feed), TitleBarButton.DEFAULT);
        setContentLayout(R.layout.feed);
        setFeedType(FeedType.COURSE);
    }
}
