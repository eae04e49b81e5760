/*
 * Shows one feed message with its replies. onInit2 reads the message id from the intent and builds
 * the list, reply box and error view in initViews. reloadMessage then asks
 * MessageActions.loadReplies for the replies, and on success refreshContent binds the message
 * header and reply list from FeedManager. The loaded flag gates all content binding and the
 * one-time handling of intent extras and reply scrolling. editingTopic switches the title bar and
 * header between replying and editing the topic. While resumed, a Timer rechecks round-player
 * messages and reloads; onPause cancels it and clears active, so keyboard-driven scrolling stops.
 */
package com.raldalin.i8birdies.feed.activity;

import app.feed.ReplyListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.Reply;
import com.selvoza.golf.common.bean.domain.feed.ReplyId;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.raldalin.i8birdies.MyIntentExtra;
import com.raldalin.i8birdies.activity.ScrollableActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.feed.view.FeedEntryView;
import com.raldalin.i8birdies.view.feed.FeedNewReplyView;
import com.raldalin.i8birdies.feed.view.FeedReplyLikeShareView;
import com.raldalin.i8birdies.feed.view.topic.ExploreFeedView;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.SoftKeyboardUtil;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.titlebar.TitleBarView;
import com.raldalin.i8birdies.round.stats.summary.MessageActions;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util.ThreadUtils;
import app.util.ViewUtils;

import app.util2.CollectionUtils;

import feed.util.FeedUtil;

import com.annimon.stream.Stream;
import titlebar.TitlebarItem;
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher;

/**
 * The Activity displays a single post message, its replies and related controls.
 */
public class FeedDetailActivity extends ScrollableActivity {
	private FeedNewReplyView replyView;
	private MyListView listView;
	private ReplyListAdapter adapter;
	private DefaultView defaultView;
	private TitleBarView titlebar;
	private MessageId messageId;
	/**
	 * Stays false until the first successful loadReplies; until then refreshContent binds nothing
	 * and keeps the list invisible.
	 */
	private boolean loaded;
	/**
	 * True while the reply box edits the topic; it drives the title text, the Done color and the
	 * header preview.
	 */
	private boolean editingTopic;
	/**
	 * Cleared in onPause and set again 200 ms after onResume; the keyboard listener ignores events
	 * while it is false.
	 */
	private boolean active = true;
	/**
	 * Only one of entryView or headerView is used, depending on whether the message has media;
	 * each is created at most once and added as a list header.
	 */
	private FeedEntryView entryView;
	private View headerView;
	/**
	 * Non-null only between onResume and onPause.
	 */
	private Timer refreshTimer;

	private void initViews() {
		titlebar = ViewUtils.findViewsInActivity(this, TitleBarView.class).get(0);
		listView = findViewById(R.id.listView);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				// Any change in scroll state, including the start of a drag, hides the keyboard.
				AppUtil.hideKeyboard(FeedDetailActivity.this); // hide keyboard when flick up/down
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {

			}
		});

		adapter = new ReplyListAdapter(this);
		adapter.setMessageId(messageId);
		adapter.setDetailMode(true);
		listView.setAdapter(adapter);

		replyView = findViewById(R.id.replyView);
		// Mode changes made inside the reply box are mirrored into editingTopic, and the title and
		// header are redrawn.
		replyView.setOnReplyModeChangedListener(mode -> {
			editingTopic = mode.isEdit();
			refreshContent();
		});
		// scrollToReply returns early when the id is not yet in the adapter's list, so the lookup
		// is run 100 ms after the send callback.
		replyView.setOnReplySendListener(reply -> replyView.postDelayed(() -> scrollToNewReply(reply), 100));

		replyView.setMessageId(messageId);
		final MyListView menuGroup = findViewById(R.id.menuMask);
		replyView.getEditText().attachMentionList(this, menuGroup);

		defaultView = findViewById(R.id.defaultView);
		// Retrying passes true, so the loading indicator is shown again.
		defaultView.setRetryHandler(() -> reloadMessage(true));

		// scroll to the reply target when the keyboard shows
		SoftKeyboardUtil.addKeyboardVisibilityListener(this, visible -> {
			if (!active) return;
			if (visible) {
				scrollToReplyMode();
			}
		});
	}

	private void scrollToReplyMode() {
		// The default branch covers a reply aimed at a specific reply, and scrolls to that reply's
		// row.
		switch (replyView.getReplyMode()) {
			case ReplyTopic:
				// Passing the last index always hits the first branch of getScrollTarget, so this
				// selects the row of the last reply.
				scrollToPosition(getScrollTarget(adapter.getCount() - 1));
				break;
			case EditTopic:
				scrollToPosition(0);
				break;
			default:
				scrollToNewReply(replyView.getReply());
				break;
		}
	}

	// Maps a reply index to the list row to select; the first and the last reply get fixed rows.
	private int getScrollTarget(int position) {
		// The last-index check comes first, so a single reply (count 1, index 0) maps to 1, not
		// 2. With 10 replies: index 9 -> 10, index 0 -> 2, index 4 -> 5. With an empty adapter
		// index -1 maps to 0.
		if (position >= adapter.getCount() - 1) {
			return position + 1;

		} else if (position == 0) {
			return 2;
		}

		return position + 1;
	}

	/**
	 * If the caller is already this activity, it switches to edit mode in place instead of opening
	 * another instance; otherwise the extra is read by handleIntent after the first load.
	 */
	public static void startEditTopic(Activity context, final MessageId messageId) {
		Preconditions.checkNotNull(messageId);

		if (context instanceof FeedDetailActivity) {
			((FeedDetailActivity) context).startEditingTopic();
			return;
		}
		Intent intent = new Intent(context, FeedDetailActivity.class);
		intent.putExtra("MESSAGE_ID", messageId);
		intent.putExtra("EXTRA_NAME_EDIT_TOPIC", true);
		context.startActivity(intent);
	}

	/**
	 * start, startWithSoftInput, startWithReply and startWithReplyAndInput all end in
	 * startWithOptions with singleTop and startActivity set to false.
	 */
	public static void start(final Activity context, final MessageId messageId) {
		startWithSoftInput(context, messageId, false);
	}

	public static void startWithSoftInput(Activity context, final MessageId messageId, boolean showSoftInput) {
		startWithReplyAndInput(context, messageId, null, showSoftInput);
	}

	public static void startWithReply(Activity context, final MessageId messageId, ReplyId replyId) {
		startWithReplyAndInput(context, messageId, replyId, false);
	}

	public static void startWithReplyAndInput(Activity context, final MessageId messageId, ReplyId replyId, boolean showSoftInput) {
		startWithOptions(context, messageId, replyId, showSoftInput, false, false);
	}

	public static void startWithOptions(Activity context, final MessageId messageId, ReplyId replyId, boolean showSoftInput,
	                                    boolean singleTop, boolean startActivity) {
		Preconditions.checkNotNull(messageId);

		Intent intent = new Intent(context, FeedDetailActivity.class);
		intent.putExtra("MESSAGE_ID", messageId);
		// replyId may be null; scrollToReply then returns without scrolling.
		intent.putExtra("REPLY_ID", replyId);
		intent.putExtra("EXTRA_NAME_SHOW_SOFT_INPUT", showSoftInput);
		// With FLAG_ACTIVITY_SINGLE_TOP, Android hands the intent to onNewIntent of a running
		// instance at the top of the task instead of creating a new one.
		if (singleTop) intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("EXTRA_NAME_IS_ACTIVITY", startActivity);
		context.startActivity(intent);
	}

	/**
	 * Here clearDatabase only decides whether the loading indicator is shown before the request.
	 */
	private void reloadMessage(final boolean clearDatabase) {
		if (clearDatabase) {
			getSecondaryPresenter().showLoading();
		}

		MessageActions.loadReplies(messageId, (success) -> {
			if (success) {
				// justLoaded is true only on the first successful load, so later reloads from the
				// timer or events do not reopen editing or jump back to the intent's reply.
				boolean justLoaded = !loaded;
				loaded = true;
				refreshContent();

				if (justLoaded) {
					handleIntent(getIntent());
					ReplyId replyId = (ReplyId) getSerializableExtra("REPLY_ID");
					scrollToReply(replyId);
				}
			}
			// On failure the reply box is hidden and the error view, with its retry handler, is
			// shown instead of the list.
			replyView.setVisibility(success ? View.VISIBLE : View.GONE);
			defaultView.setVisibility(success ? View.GONE : View.VISIBLE);
			if (success) {
				defaultView.reset();
			} else {
				defaultView.showError();
			}
			// hideLoading runs on success and failure alike, including reloads that never called
			// showLoading.
			getSecondaryPresenter().hideLoading();
		});
	}

	void refreshContent() {
		updateTitlebar();
		if (loaded) {
			Message message = getMessage();
			if (ExploreFeedView.hasMediaInfo(message)) {
				// add header
				if (headerView == null) {
					headerView = LayoutInflater.from(this).inflate(R.layout.feed_entry_comment_media, listView, false);
					listView.addHeaderView(headerView);
				}

				// The note shows only when likes plus forwards is zero: 0 likes and 0 forwards
				// shows it, while 2 likes and 0 forwards hides it.
				boolean noLikeOrShare = message.getWithLiker().getLikeCount() + message.getWithForwardCount().getForwarderCount() == 0;
				findViewById(R.id.noMarksNote).setVisibility(noLikeOrShare ? View.VISIBLE : View.GONE);
				FeedReplyLikeShareView.bindLikeShareCounts(this, message, headerView.findViewById(R.id.likeShareView));
			} else {
				if (entryView == null) {
					entryView = new FeedEntryView(this);
					listView.addHeaderView(entryView);
				}
				entryView.bindPreview(message, editingTopic);
			}

			// The reply list is rebound from FeedManager's cache on every refresh, not only after
			// a load.
			adapter.setList(FeedManager.instance.getReplies(messageId));
		}
		// INVISIBLE rather than GONE keeps the list's layout space while it is empty.
		listView.setVisibility(loaded ? View.VISIBLE : View.INVISIBLE);
	}

	private void updateTitlebar() {
		titlebar.setTitle(AppUtil.getString(editingTopic ? R.string.feed_detail_title_edit : R.string.feed_detail_title_reply));
		TextView done = titlebar.findViewById(R.id.rightViewId);
		// The tag marks the Done view as set up, so bolding and the text watcher are attached
		// once; without it each refresh would add another watcher.
		if (done.getTag() == null) {
			done.setTag(true);
			AppUtil.setBold(done, true);
			EditText topic = replyView.findViewById(R.id.replyText);
			topic.addTextChangedListener(new SimpleTextWatcher() {
				@Override
				public void afterTextChanged(Editable editable) {
					// Only in edit mode does typing recolor Done, so it tracks whether the input
					// is empty.
					if (editingTopic) {
						updateTitlebar();
					}
				}
			});
		}

		// Editing with empty input gives textDisabled, editing with text gives textEnabled, and
		// reply mode gives textNormal.
		done.setTextColor(getResources().getColor(editingTopic ?
				(replyView.isEmptyInput() ? R.color.textDisabled : R.color.textEnabled) : R.color.textNormal));
		if (editingTopic) {
			titlebar.setTitleBarItems(TitlebarItem.CANCEL, TitlebarItem.DONE);
		} else {
			titlebar.setTitleBarItems(TitlebarItem.BACK);
		}
	}

	@Override
	protected void onInit2(Bundle savedInstanceState) {
		super.onInit2(savedInstanceState);
		setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
		setTitlebarWithButtons(AppUtil.getString(R.string.feed_detail_title_reply), TitlebarItem.BACK);
		messageId = (MessageId) getSerializableExtra("MESSAGE_ID");
		// Without a message id, the activity finishes before any layout or request is made.
		if (messageId == null) {
			finish();
			return;
		}

		setContentView(R.layout.feed_detail);
		initViews();

		reloadMessage(true);

		// These events are dispatched to onActivityEvent2.
		registerForegroundEvent("EVENT_ROUND_UPDATED");
		registerForegroundEvent("EVENT_ROUND_DELETED");
		registerForegroundEvent("EVENT_POST_DETAIL_CHANGED");
		registerActivityEvent("EVENT_REPORT_MESSAGE");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the edit-topic and soft-input extras of the new intent are applied; no reload or
		// reply scroll is done here.
		handleIntent(intent);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open mention panel, then leaves topic editing, and only then leaves
		// the activity.
		if (replyView.getEditText().dismissMentionPanel()) {
			return;
		}
		if (editingTopic) {
			startReplyingTopic();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onItemClick2(TitlebarItem item) {
		if (TitlebarItem.CANCEL == item) {
			startReplyingTopic();
		} else if (TitlebarItem.DONE == item) {
			// Done in the title bar clicks the reply box's own done button, so both go through the
			// same submit path.
			replyView.findViewById(R.id.doneButton).callOnClick();
		} else super.onItemClick2(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first run and each later run are FeedUtil.requestTimeoutMillis apart; a new timer is
		// made on every resume after a pause.
		if (refreshTimer == null) {
			refreshTimer = new Timer();
			refreshTimer.schedule(new RoundCheckTask(), FeedUtil.requestTimeoutMillis,
					FeedUtil.requestTimeoutMillis);
		}

		// active is set again only if the same timer is still in place after 200 ms, so a pause
		// within that window, which nulls the timer, leaves it false.
		final Timer resumedTimer = refreshTimer;
		ThreadUtils.postDelayed(() -> {
			if (refreshTimer != null && refreshTimer == resumedTimer) active = true;
		}, 200);

		refreshContent();
	}

	@Override
	protected void onPause() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		active = false;
		super.onPause();
	}

	/**
	 * Runs on the java.util.Timer thread, not the UI thread. It reloads without the loading
	 * indicator when the message is a round-player message and the current player is not among the
	 * round's player ids.
	 */
	private class RoundCheckTask extends TimerTask {
		@Override
		public void run() {
			if (getMessage() != null &&
					FeedUtil.isRoundPlayerMessage(getMessage()) &&
					!getMessage().getTopic().getRoundBrief().playerIds.contains(UserManager.instance.getPlayerId())) {
				reloadMessage(false);
			}
		}
	}

	public void startEditingTopic() {
		editingTopic = true;
		// Both mode switches set the reply box mode, show the keyboard after a delay and redraw,
		// so the title and header follow the new mode.
		replyView.setReplyMode(FeedNewReplyView.ReplyMode.EditTopic, null);
		AppUtil.showKeyboardDelayed(this, replyView.getEditText());
		refreshContent();
	}

	public void startReplyingTopic() {
		editingTopic = false;
		replyView.setReplyMode(FeedNewReplyView.ReplyMode.ReplyTopic, null);
		AppUtil.showKeyboardDelayed(this, replyView.getEditText());
		refreshContent();
	}

	private Message getMessage() {
		Message message = FeedManager.instance.findMessage(messageId);
		// When the message is no longer cached, the activity finishes but still returns null, so
		// every caller checks the result.
		if (message == null) {
			finish();
		}

		return message;
	}

	private void scrollToReply(ReplyId replyId) {
		// The list is null before the first successful load.
		if (adapter.getList() == null) return;
		if (replyId == null) return;

		List<ReplyId> ids = Stream.of(adapter.getList()).map(Reply::getId)
				.toList();
		// indexOf compares ReplyId values with equals; a reply not in the list gives -1 and no
		// scroll.
		int index = ids.indexOf(replyId);
		if (index < 0) return;

		scrollToPosition(getScrollTarget(index));
	}

	private void scrollToPosition(final int position) {
		// The same selection is posted at 250 ms and again at 400 ms after the call.
		Stream.of(new Integer[]{250, 400})
				.forEach((ms) -> listView.postDelayed(() -> listView.setSelection(position), ms));
	}

	private void scrollToNewReply(Reply reply) {
		scrollToReply(reply == null ? null : reply.getId());
	}

	private void handleIntent(Intent intent) {
		if (intent == null) return;

		// When both extras are set, edit-topic wins and the soft-input extra is ignored.
		if (intent.getBooleanExtra("EXTRA_NAME_EDIT_TOPIC", false)) {
			startEditingTopic();
			return;
		}

		if (intent.getBooleanExtra("EXTRA_NAME_SHOW_SOFT_INPUT", false)) {
			startReplyingTopic();
		}
	}

	@Override
	protected void onActivityEvent2(String event, Bundle data) {
		super.onActivityEvent2(event, data);

		switch (event) {
			case "EVENT_ROUND_UPDATED":
				// Reloads only when this is a topic message with a round brief whose local round
				// id is in the updated set; an empty set is ignored.
				final MyIntentExtra.SetWrapper roundIds = (MyIntentExtra.SetWrapper) data.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_IDS");
				Message message = getMessage();
				if (message != null && message.isTopicMessage() &&
						message.getTopic().getRoundBrief() != null && !CollectionUtils.isEmpty(roundIds.entities) &&
						roundIds.entities.contains(getMessage().getTopic().getRoundBrief().localRoundId)) {
					reloadMessage(false);
				}
				break;
			case "EVENT_POST_DETAIL_CHANGED":
				// Redraws from cached data without a network load.
				refreshContent();
				break;
			case "EVENT_ROUND_DELETED":
				LocalRoundId roundId = (LocalRoundId) data.getSerializable("EVENT_BUNDLE_LOCAL_ROUND_ID");
				Message current = getMessage();
				if (current != null &&
						current.isTopicMessage() &&
						current.getTopic().getRoundBrief() != null && roundId.equals(current.getTopic().getRoundBrief().localRoundId)) {
					reloadMessage(false);
				}
				break;
			case "EVENT_REPORT_MESSAGE":
				Message updated = (Message) data.getSerializable("EVENT_BUNDLE_MESSAGE");
				if (updated != null && getMessage() != null) {
					// If the reported message is the one shown here, the activity closes.
					if (getMessage().getId().equals(updated.getId())) finish();
				}
				break;
		}
	}
}
