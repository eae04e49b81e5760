/*
 * Shows the user's friend invitations as two lists, received and sent, on one screen under a
 * segment toggle. onCreateActivity builds both list fragments once and puts the received one into
 * the list container first. It hands both to a listener that swaps which fragment fills that same
 * container each time the selected segment changes. The same two fragment instances are reused for
 * every switch.
 */
package com.raldalin.i8birdies.activity.community.invitations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.view.SegmentView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class FriendInvitationsActivity extends BaseActivity {
	
	/**
	 * Opens the screen from any activity; no extras are put in the intent.
	 */
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, FriendInvitationsActivity.class));
	}

    @Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);
		setTitleBar(getString(R.string.title_friend_invitations), new TitleBarButton[]{TitleBarButton.BACK});
		setContentView(R.layout.composite_shared_list);
		final ReceivedFriendInvitationsFragment firstFragment = new ReceivedFriendInvitationsFragment();
		final SentFriendInvitationsFragment secondFragment = new SentFriendInvitationsFragment();
		SegmentView segmentView = (SegmentView)findViewById(R.id.segment_view);
		segmentView.setText(R.string.toggle_button_text_invitation_received, R.string.toggle_button_text_invitation_sent);
		// The listener takes the sent fragment before the received one, the reverse of the order
		// they are created in just above.
		segmentView.setOnSegmentChangedListener(new FriendSegmentListener(this, secondFragment, firstFragment));
		// The received list fills the container before any segment change has happened.
		replaceFragment(R.id.list_content, firstFragment);
	}

	/** Shows the received list on the left segment and the sent list on the right one. */
	static class FriendSegmentListener implements SegmentView.OnSegmentChangedListener {
		/**
		 * Both fragments are held for the life of the listener, so switching back shows the same
		 * instance rather than a new one.
		 */
		private final FriendInvitationsActivity activity;
		private final SentFriendInvitationsFragment sentFragment;
		private final ReceivedFriendInvitationsFragment receivedFragment;

		FriendSegmentListener(FriendInvitationsActivity activity, SentFriendInvitationsFragment sentFragment, ReceivedFriendInvitationsFragment receivedFragment) {
			this.activity = activity;
			this.sentFragment = sentFragment;
			this.receivedFragment = receivedFragment;
		}

		@Override
		public void onSegmentChanged(SegmentView.Segment newSegment, SegmentView.Segment oldSegment) {
			// Any segment other than left, a null one included, shows the sent list.
			if (newSegment == SegmentView.Segment.left) {
				activity.replaceFragment(R.id.list_content, receivedFragment);
			} else {
				activity.replaceFragment(R.id.list_content, sentFragment);
			}
		}
	}
}
