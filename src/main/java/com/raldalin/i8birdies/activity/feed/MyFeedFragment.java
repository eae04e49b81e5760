/*
 * Feed fragment for the user's own feed. newInstance passes a null BASE_ID and the tournament
 * group id as arguments, and initialize sets the title, the layout and the MY feed type after the
 * base class setup.
 */
package com.raldalin.i8birdies.activity.feed;

import android.os.Bundle;

import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class MyFeedFragment extends BaseFeedFragment {

	static MyFeedFragment newInstance(GroupId tournamentGroupId) {
		MyFeedFragment fragment = new MyFeedFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("BASE_ID", null);
		arguments.putSerializable("TOURNAMENT_GROUP_ID",
				tournamentGroupId);
		fragment.setArguments(arguments);

		return fragment;
	}

	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);

		setTitle(getString(R.string.my_feed_page_title), TitleBarButton.BACK);
		setContentView(R.layout.fragment_feed_my);
		setFeedType(FeedType.MY);
	}

}
