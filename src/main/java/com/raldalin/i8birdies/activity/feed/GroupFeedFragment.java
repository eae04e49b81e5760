/*
 * Feed fragment for one group. newInstance stores the group id under the BASE_ID argument, and
 * initialize sets the title, the layout and the GROUP feed type after the base setup. onResume
 * casts the inherited baseId to GroupId and leaves the page when GroupManager no longer knows that
 * group.
 */
package com.raldalin.i8birdies.activity.feed;

import android.os.Bundle;

import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.util.GroupManager;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class GroupFeedFragment extends BaseFeedFragment {

	static GroupFeedFragment newInstance(GroupId groupId) {
		GroupFeedFragment fragment = new GroupFeedFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("BASE_ID", groupId);
		fragment.setArguments(arguments);

		return fragment;
	}

	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);

		setTitle(getString(R.string.group_feed_page_title), TitleBarButton.BACK);
		setContentView(2130968653);
		setFeedType(FeedType.GROUP);
	}

	@Override
	public void onResume() {
		super.onResume();

		// leave the page once the group is no longer known
		if (GroupManager.INSTANCE.getGroup((GroupId) baseId) == null) {
			activity.onBackPressed();
		}
	}

}
