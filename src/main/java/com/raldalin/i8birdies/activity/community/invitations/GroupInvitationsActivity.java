/*
 * Shows the user's group invitations as two lists, received and sent, switched by a segment toggle
 * in their own layout. onCreateActivity creates one fragment of each kind and places the received
 * one in the content container first. It gives both to a listener that replaces the container's
 * fragment with the matching one on each segment change. Both fragment instances are kept and
 * reused for every switch.
 */
package com.raldalin.i8birdies.activity.community.invitations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.view.SegmentView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class GroupInvitationsActivity extends BaseActivity {
	
	/**
	 * Opens the screen from any activity; no extras are passed.
	 */
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, GroupInvitationsActivity.class));
	}

    @Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);
		setTitleBar(getString(R.string.title_group_invitations), new TitleBarButton[]{TitleBarButton.BACK});
		// This layout has its own segment view and content ids, which the listener below must use
		// too.
		setContentView(R.layout.group_invitations);
		final ReceivedGroupInvitationsFragment firstFragment = new ReceivedGroupInvitationsFragment();
		final SentGroupInvitationsFragment secondFragment = new SentGroupInvitationsFragment();
		SegmentView segmentView = (SegmentView)findViewById(R.id.group_invitations_segment_view);
		segmentView.setText(R.string.toggle_button_text_invitation_received, R.string.toggle_button_text_invitation_sent);
		// As in the constructor, the sent fragment is passed before the received one.
		segmentView.setOnSegmentChangedListener(new GroupSegmentListener(this, secondFragment, firstFragment));
		// Received group invitations are shown before any segment is changed.
		replaceFragment(R.id.group_invitations_content, firstFragment);
	}

	/** Shows the received list on the left segment and the sent list on the right one. */
	static class GroupSegmentListener implements SegmentView.OnSegmentChangedListener {
		private final GroupInvitationsActivity activity;
		private final SentGroupInvitationsFragment sentFragment;
		private final ReceivedGroupInvitationsFragment receivedFragment;

		GroupSegmentListener(GroupInvitationsActivity activity, SentGroupInvitationsFragment sentFragment, ReceivedGroupInvitationsFragment receivedFragment) {
			this.activity = activity;
			this.sentFragment = sentFragment;
			this.receivedFragment = receivedFragment;
		}

		@Override
		public void onSegmentChanged(SegmentView.Segment newSegment, SegmentView.Segment oldSegment) {
			if (newSegment == SegmentView.Segment.left) {
				// The container id must match the one used in onCreateActivity, or the fragments
				// would not replace each other.
				activity.replaceFragment(R.id.group_invitations_content, receivedFragment);
			} else {
				// Any segment other than left, a null one included, shows the sent list.
				activity.replaceFragment(R.id.group_invitations_content, sentFragment);
			}
		}
	}
}
