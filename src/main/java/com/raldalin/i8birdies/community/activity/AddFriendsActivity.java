package com.raldalin.i8birdies.community.activity;

import android.content.Intent;
import android.os.Bundle;

import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.invite.InviteFriendFloatView;
import com.raldalin.i8birdies.manager.SessionManager;
import com.raldalin.i8birdies.profile.QRCodeActivity;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.SegmentView2;
import com.raldalin.i8birdies.view.SegmentView2.Segment;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.LayoutIds;

import addfriends.ContactFragment;
import com.raldalin.i8birdies.activity.community.FriendsFragment;
import titlebar.TitlebarItem;

/**
 * Hosts two tabs in one container: the left tab shows contactFragment, the right shows
 * friendsFragment.
 */
public class AddFriendsActivity extends BaseActivity {

	private SegmentView2 segmentView;
	private TitlebarItem qrCodeButton = TitlebarItem.ofIcon(R.drawable.qrCode);

	private ContactFragment contactFragment;

	private FriendsFragment friendsFragment;

	public boolean triggerSms = false;

	/**
	 * Each time the left tab is chosen, contactFragment.onSelected() runs as well as being shown.
	 * The right tab is only shown.
	 */
	private void onSegmentChanged(Segment newSegment, Segment selectedSegment) {
		if (newSegment == Segment.left) {
			
			setFragment(ViewIds.fragmentContainer, contactFragment);
			contactFragment.onSelected();
		} else {
			setFragment(ViewIds.fragmentContainer, friendsFragment);
		}
	}

	/**
	 * With no EXTRA_SEGMENT, onCreateActivity opens on the left (contacts) tab.
	 */
	public static void start(BaseActivity baseActivity) {
		startWithSource(baseActivity, null);
	}

	public static void startWithSegment(BaseActivity baseActivity, Segment segment) {
		Intent intent = new Intent(baseActivity, AddFriendsActivity.class);
		intent.putExtra("EXTRA_NAME_VIEW_PROFILE_SOURCE", "add_friends");
		intent.putExtra("EXTRA_SEGMENT", segment);
		baseActivity.launchActivity(intent, 1);
	}
	
	public static void startWithSource(BaseActivity baseActivity, String source) {
        Intent intent = new Intent(baseActivity, AddFriendsActivity.class);
        intent.putExtra("EXTRA_NAME_VIEW_PROFILE_SOURCE", "add_friends");
        intent.putExtra("EXTRA_NAME_ADD_FRIENDS_SOURCE", source);
        baseActivity.launchActivity(intent, 1);
    }

	/**
	 * Opens on the right tab with shareContact set on friendsFragment.
	 */
	public static void startWithContactShare(BaseActivity baseActivity) {
		Intent intent = new Intent(baseActivity, AddFriendsActivity.class);
		intent.putExtra("EXTRA_NAME_VIEW_PROFILE_SOURCE", "add_friends");
		intent.putExtra("EXTRA_SEGMENT", Segment.right);
		intent.putExtra("EXTRA_SHARE_CONTACT", true);
		baseActivity.launchActivity(intent, 1);
	}

	/**
	 * Opens on the right tab; onCreateActivity copies EXTRA_TRIGGER_SMS into triggerSms.
	 */
	public static void startWithSms(BaseActivity baseActivity) {
		Intent intent = new Intent(baseActivity, AddFriendsActivity.class);
		intent.putExtra("EXTRA_NAME_VIEW_PROFILE_SOURCE", "add_friends");
		intent.putExtra("EXTRA_SEGMENT", Segment.right);
		intent.putExtra("EXTRA_TRIGGER_SMS", true);
		baseActivity.launchActivity(intent, 1);
	}

	/**
	 * Any segment other than left, including null, maps to friendsFragment.
	 */
	public BaseFragment currentFragment() {
		if (segmentView.getSegment() == Segment.left) {
			return contactFragment;
		}

		return friendsFragment;
	}

	public void selectRightSegment() {
		// shareContact is set before the fragment is shown.
		friendsFragment.shareContact = true;
		setFragment(ViewIds.fragmentContainer, friendsFragment);
		segmentView.setSegment(Segment.right);
	}

	@Override
	public void onTitlebarItemClick(TitlebarItem b) {
		super.onTitlebarItemClick(b);

		// This is an identity check, so it relies on the same qrCodeButton instance having been
		// passed to setTitlebar.
		if (b == qrCodeButton) {
			StatisticsUtil.logSelected("personal", "add friends");
			QRCodeActivity.start(this, SessionManager.INSTANCE.getNameCard());
		}
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState);

		setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
		setTitleBar(getString(StringIds.addFriends), TitlebarItem.BACK, qrCodeButton);
		setContentView(LayoutIds.activityAddFriends);

		boolean shareContact = getIntent().getBooleanExtra("EXTRA_SHARE_CONTACT", false);
		triggerSms  = getIntent().getBooleanExtra("EXTRA_TRIGGER_SMS", false);

		// Both fragments must exist before the listener is registered and setSegment runs, because
		// onSegmentChanged uses them.
		contactFragment = new ContactFragment();
		friendsFragment = new FriendsFragment();
		friendsFragment.shareContact = shareContact;

		segmentView = (SegmentView2) findViewById(ViewIds.addFriendsSegment);
		segmentView.setTitles(StringIds.addFriendsLeftTab, StringIds.addFriendsRightTab);

		segmentView.setOnSegmentChangedListener((segment, previousSegement) -> onSegmentChanged(segment, previousSegement));

		// Without a segment, contactFragment is added directly. Otherwise the segment view is set.
		// In both cases the segment's fragment is then shown.
		Segment segment = (Segment) getIntent().getSerializableExtra("EXTRA_SEGMENT");
		if(segment == null)
			addFragment(ViewIds.fragmentContainer, contactFragment);
		else
			segmentView.setSegment(segment);
		setFragment(ViewIds.fragmentContainer, currentFragment());

		StatisticsUtil.logPageView("add_friends");

		InviteFriendFloatView.Companion.attach((InviteFriendFloatView) findViewById(ViewIds.inviteFriendFloatView), this);
	}

	@Override
	public boolean hasTitlebar() {
		return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		StatisticsUtil.logBackPressed();
	}
}
