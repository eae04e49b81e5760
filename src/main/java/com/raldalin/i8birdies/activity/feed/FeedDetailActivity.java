/*
 * Shows one feed message with its replies: the message is built into a list header view, the
 * replies fill the list below it, and a reply box sits at the bottom. initialize reads the intent
 * extras, wires the list and adapter, then sends a replies request. That request runs through a
 * custom executor, which sends it and loads the feed info the header needs before the callback
 * runs. The callback then saves any returned topic message in DataManager and calls showReplies.
 * The activity reads its message back from DataManager by id each time it needs it, so events,
 * reloads after a sent reply and the options dialog all work on the cached copy. A delayed handler
 * message scrolls the list to its end once the soft keyboard is up.
 */
package com.raldalin.i8birdies.activity.feed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.raldalin.i8birdies.api.ApiClient;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequest.ApiRequestExecutor;
import com.selvoza.framework.util.ActivityUtil;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.Reply;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.ImageInfo;
import com.selvoza.golf.common.bean.domain.image.VideoInfo;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.feed.GetFeedInfoResponseData;
import com.selvoza.golf.common.bean.request.feed.GetRepliesRequestData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import app.feed.ReplyListAdapter;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.activity.courses.CourseDetailActivity;
import com.raldalin.i8birdies.profile.PlayerProfileActivity;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.feed.DeleteMessageRequestData;
import com.selvoza.golf.common.bean.request.feed.GetRepliesResponseData;
import com.selvoza.golf.common.bean.request.feed.ReportMessageRequestData;
import app.dialog2.ItemClickListener;
import android.app.Dialog;
import android.view.MotionEvent;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.manager.DataManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.FeedUtil;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.feed.FeedLikersScrollView;
import com.raldalin.i8birdies.view.feed.FeedNewReplyView;
import com.raldalin.i8birdies.view.feed.FeedShareAchievementView;
import com.raldalin.i8birdies.view.feed.FeedShareRoundView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

/**
 * Feed message details page, including replies to this message.
 */
public class FeedDetailActivity extends BaseActivity implements OnScrollListener {

	/**
	 * Intent extra keys: the two launch methods write them and initialize reads them back, so both
	 * sides must use the same strings; the message id travels under the literal key MESSAGE_ID
	 * instead.
	 */
	private static final String EXTRA_NAME_FROM_COURSE_FEED = "EXTRA_NAME_FROM_COURSE_FEED";
	private static final String EXTRA_NAME_FETH_TOPIC = "EXTRA_NAME_FETH_TOPIC";
	private static final String EXTRA_NAME_SHOW_SOFT_INPUT = "EXTRA_NAME_SHOW_SOFT_INPUT";

	// data definition
	private boolean showSoftInput;
	/**
	 * Passed on to createFeedItemView each time the header is rebuilt.
	 */
	private boolean fromCourseFeed;
	/**
	 * Combined in loadReplies with whether the message is cached, to set the second flag of the
	 * replies request.
	 */
	private boolean fetchTopic;
	private MessageId messageId;
	/**
	 * Cleared by the first showReplies call; until then an empty result is still drawn, so the
	 * header appears even for a message with no replies.
	 */
	private boolean firstLoad = true;
	/**
	 * The one list instance the adapter and reply view are given; showReplies refills it in place
	 * rather than replacing it.
	 */
	private final List<Reply> replies = Lists.newArrayList();
	/**
	 * The header currently in the list; it is replaced on each showReplies, and refreshHeader does
	 * nothing while it is null.
	 */
	private View headerView;

	// view definition
	private FeedNewReplyView replyView;
	MyListView listView;

	// helper definition
	ReplyListAdapter adapter;
	/**
	 * Message 0, sent with a 300 ms delay and with any pending copy removed first, scrolls the
	 * list to its last row.
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new FeedDetailHandler(this);

	/**
	 * Opens the detail for a message. showSoftInput makes showReplies pop the keyboard and scroll
	 * to the end, and fromCourseFeed is handed to the header view. fetchTopic is not set here, so
	 * it reads as false.
	 */
	public static void launch(Activity activity, MessageId messageId,
			boolean showSoftInput, boolean fromCourseFeed) {
		Intent intent = new Intent(activity, FeedDetailActivity.class);
		intent.putExtra("MESSAGE_ID", messageId);
		intent.putExtra(EXTRA_NAME_SHOW_SOFT_INPUT, showSoftInput);
		intent.putExtra(EXTRA_NAME_FROM_COURSE_FEED, fromCourseFeed);
		activity.startActivity(intent);
	}

	/**
	 * Opens the detail with fetchTopic set; the soft input and course feed extras are absent and
	 * read as false.
	 */
	public static void launchForTopic(Activity activity, MessageId messageId,
			boolean fetchTopic) {
		Intent intent = new Intent(activity, FeedDetailActivity.class);
		intent.putExtra("MESSAGE_ID", messageId);
		intent.putExtra(EXTRA_NAME_FETH_TOPIC, fetchTopic);
		activity.startActivity(intent);
	}

	/**
	 * The second title bar button added in initialize uses this same id, so its click opens the
	 * options dialog.
	 */
	@Override
	public void onTitleBarItemClick(TitleBarButton button) {
		super.onTitleBarItemClick(button);

		if (2131166014 == button.id) {
			showOptionsDialog();
		}
	}

	/**
	 * The order matters: the extras must be read before initViews, which gives the adapter
	 * messageId, and before loadReplies, which builds the request from messageId and fetchTopic.
	 */
	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);

		setTitle(getString(R.string.feed_detail_page_title),
				new TitleBarButton[] { TitleBarButton.BACK,
						TitleBarButton.ofId(2131166014) });
		setContentView(R.layout.activity_feed_detail);

		// onEvent refreshes the header for each of these events.
		addEventListener("EVENT_POST_DETAIL_CHANGED");
		addEventListener("EVENT_FOLLOWING_GROUPS_REMOVED");
		addEventListener("EVENT_FOLLOWING_GROUPS_CHANGED");

		// get parameters
		Intent intent = getIntent();
		showSoftInput = intent.getBooleanExtra(EXTRA_NAME_SHOW_SOFT_INPUT,
				false);
		fromCourseFeed = intent.getBooleanExtra(EXTRA_NAME_FROM_COURSE_FEED,
				false);
		messageId = (MessageId) intent
				.getSerializableExtra("MESSAGE_ID");
		fetchTopic = intent.getBooleanExtra(EXTRA_NAME_FETH_TOPIC, false);

		// init views
		initViews();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ActivityUtil.disableTranslucentStatus(this);
		}

		// load replies
		loadReplies();
	}

	/**
	 * Looks the message up by id on every call rather than keeping a copy. It can be null before
	 * the first response is saved, so callers such as showOptionsDialog and the reply callback
	 * check for null.
	 */
	final Message currentMessage() {
		return DataManager.INSTANCE.getMessage(messageId);
	}

	/**
	 * Registers the activity as the scroll listener, so any change of scroll state hides the
	 * keyboard. The adapter gets the replies list before any data has arrived.
	 */
	private void initViews() {
		replyView = (FeedNewReplyView) findViewById(R.id.feed_new_reply_view);
		listView = (MyListView) findViewById(R.id.message_list);
		listView.setOnScrollListener(this);
		adapter = new ReplyListAdapter(this);
		adapter.setMessageId(messageId);
		listView.setAdapter(adapter);
		adapter.setList(replies);

		// bind listeners
		replyView.setOnNewReplySendedListener(new ReplySentListener(this));
	}

	/**
	 * Called from initialize and again after each sent reply. The request runs through
	 * apiExecutor, and progress is shown on the activity's progress view. The flag is true when
	 * fetchTopic was asked for or when the message is not in the cache yet.
	 */
	private void loadReplies() {
		// create request
		GetRepliesRequestData requestData = new GetRepliesRequestData(
				messageId, fetchTopic || currentMessage() == null);
		ApiRequest request = ApiClient.createRequest(requestData);
		request.setApiRequestExecutor(apiExecutor);

		// send request
		ApiClient.INSTANCE.execute(request,
				new ReplyRequestCallback(this, getProgressView()));
	}
	
	/**
	 * Refills the shared replies list, rebuilds the header from the cached message and refreshes
	 * the adapter. After the first load, a result that is empty while the list is already empty
	 * only updates the reply view and returns, leaving the header and list as they are.
	 */
	private void showReplies(final List<Reply> repliesToShow) {
		// check for the same result
		if (!firstLoad
				&& CollectionUtil.isEmpty(replies)
				&& CollectionUtil.isEmpty(repliesToShow)) {
			replyView.setMessage(messageId, replies);
			return;
		}

		// set the result
		replies.clear();
		if (!CollectionUtil.isEmpty(repliesToShow)) {
			replies.addAll(repliesToShow);
		}

		// From here on the early return above applies to empty results.
		if (firstLoad) {

			firstLoad = false;
		}

		replyView.setMessage(messageId, replies);
		replyView.setVisibility(View.VISIBLE);
		replyView
				.setBackgroundColor(getResources().getColor(R.color.bg_white));
		// A new touch listener is set on each call; lifting a finger on the edit text schedules
		// the scroll to the end.
		replyView.getEditText().setOnTouchListener(new ReplyEditTouchListener(this));

		// add header view
		listView.removeHeaderView(headerView);
		// currentMessage() must be non-null here; ReplyRequestCallback only calls showReplies when
		// it is.
		headerView = FeedDetailActivity.createFeedItemView(this,
				currentMessage(), fromCourseFeed);
		listView.addHeaderView(headerView);

		// The scroll to the last row is delayed by 300 ms, so it runs once the keyboard is up.
		// Removing pending messages first keeps only one scroll queued.
		if (showSoftInput) {
			AppUtil.showSoftInput(this, replyView.getEditText());
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 300L);
		}

		// refresh
		adapter.setList(replies);
	}

	/**
	 * A post change redraws the like info in the header and refreshes the list; group events only
	 * redraw the header.
	 */
	@Override
	protected void onEvent(String eventName, Bundle args) {
		super.onEvent(eventName, args);

		if ("EVENT_POST_DETAIL_CHANGED".equals(eventName)) {
			refreshHeader();

			// When the reply adapter reports exactly one row, transcript mode is turned off, so
			// the list no longer scrolls itself to the bottom as the data changes.
			if (adapter.getCount() == 1) {
				listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
			}

			adapter.notifyDataSetChanged();
		} else if ("EVENT_FOLLOWING_GROUPS_REMOVED"
				.equals(eventName)
				|| "EVENT_FOLLOWING_GROUPS_CHANGED".equals(eventName)) {
			refreshHeader();
		}
	}

	/**
	 * Offers one red item: delete when the current user wrote the message, report otherwise. A
	 * message with a null author id, such as a club post, gets report.
	 */
	public void showOptionsDialog() {
		if (currentMessage() == null) {
			return;
		}

		if (currentMessage().getAuthorId() != null
				&& UserManager.INSTANCE.isCurrentUser(
						currentMessage().getAuthorId())) {
			DialogUtil
					.showItemsDialog(
							this,
							-1,
							new int[] { R.string.feed_detail_reply_delete_content },
							new int[] { R.color.item_red },
							new DeletePostClickListener(this));
		} else {
			DialogUtil.showItemsDialog(this, -1,
					new int[] { R.string.feed_detail_report_content },
					new int[] { R.color.item_red },
					new ReportPostClickListener(this));
		}
	}

	/**
	 * Any change of scroll state, such as the start of a drag, hides the keyboard.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		AppUtil.hideSoftInput(this);
	}

	/**
	 * Required by OnScrollListener; nothing is done for each scroll frame.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Inflates and fills one message view from the message and the DataManager cache. In order it
	 * sets the player author, or a club author when the author id is null, then the first image or
	 * the video snapshot, the time, the text, a shared round or honor card, and the like info. It
	 * expects the author's name card or club brief to be cached, since their getters are called
	 * without null checks.
	 */
	public static View createFeedItemView(final BaseActivity baseActivity,
			final Message feedMessage, boolean fromCourseFeed) {
		Message.Topic topic = feedMessage.getTopic();
		View convertView = LinearLayout.inflate(baseActivity,
				R.layout.item_course_feed_following, null);
		convertView.setTag(feedMessage.getId());
		RemoteImageView photoImage = (RemoteImageView) convertView
				.findViewById(R.id.photo);

		if (feedMessage.getAuthorId() != null) {
			final NameCard userNameCard = (NameCard) DataManager.INSTANCE
					.getNameCard((PlayerId) feedMessage.getAuthorId());

			photoImage.setImage(R.drawable.ic_default_user,
					AppUtil.getPhotoUrl(userNameCard.getPhotoId()));

			((TextView) convertView.findViewById(R.id.name_textview))
					.setText(userNameCard.getName());

			photoImage.setOnClickListener(new AuthorClickListener(feedMessage,
					baseActivity, userNameCard));
		} else {
			ClubBrief2 club = DataManager.INSTANCE.getClubBrief(
					feedMessage.getClubAuthorId());

			photoImage.setImage(R.drawable.ic_default_course,
					AppUtil.getPhotoUrl(club.getPhotoId()));

			photoImage.setOnClickListener(new ClubAuthorClickListener(
					baseActivity, feedMessage));

			((TextView) convertView.findViewById(R.id.name_textview))
					.setText(club.getName());
		}

		// photos
		View mediaContainer = convertView.findViewById(R.id.media_container);
		RemoteImageView photoPreviewImageView = (RemoteImageView) convertView
				.findViewById(R.id.photoPreview);
		// The preview starts hidden. The media container is only ever set to VISIBLE here, so when
		// the topic has no media its visibility comes from the layout.
		photoPreviewImageView.setVisibility(View.GONE);

		// Only the first image is shown and opened on click, even when the topic holds several.
		List<ImageInfo> imageInfos = topic.getImageInfos();
		if (!CollectionUtil.isEmpty(imageInfos)) {
			ImageId imageId = imageInfos.get(0).getImageId();
			photoPreviewImageView.setOnClickListener(new ImageClickListener(
					baseActivity, imageId, topic));
			FeedUtil.loadImage(
					photoPreviewImageView,
					AppUtil.getImageUrl(imageId),
					imageInfos.get(0).getImageMeta(),
					FeedUtil.getImageOptions(new int[] {}));
			mediaContainer.setVisibility(View.VISIBLE);
		}

		// video
		View videoPreviewIcon = convertView
				.findViewById(R.id.videoPreviewIcon);
		videoPreviewIcon.setVisibility(View.GONE);
		VideoInfo videoInfo = topic.getVideoInfo();
		// A video reuses the same preview view: its snapshot is loaded over any image set above.
		// The play click goes on the preview's parent, while an image listener, if one was set,
		// stays on the preview itself.
		if (videoInfo != null) {
			String videoUrl = AppUtil.getVideoUrl(videoInfo.getVideoId());
			String videoSnapshotUrl = AppUtil.getVideoSnapshotUrl(videoInfo
					.getVideoId());
			videoPreviewIcon.setVisibility(View.VISIBLE);
			((View) photoPreviewImageView.getParent())
					.setOnClickListener(new VideoClickListener(baseActivity,
							videoUrl, videoSnapshotUrl));

			FeedUtil.loadImage(photoPreviewImageView, videoSnapshotUrl,
					videoInfo.getSnapshotMeta(), FeedUtil.getVideoOptions());

			mediaContainer.setVisibility(View.VISIBLE);
		}

		((TextView) convertView.findViewById(R.id.time_textview))
				.setText(FeedUtil.formatTimestamp(feedMessage.getTimestamp()));

		TextView contentTextView = (TextView) convertView
				.findViewById(R.id.content);
		FeedUtil.linkifyText(contentTextView);
		if (Strings.isNullOrEmpty(topic.getContent())) {
			contentTextView.setVisibility(View.GONE);
		} else {
			contentTextView.setVisibility(View.VISIBLE);
			contentTextView.setText(topic.getContent().trim());
		}

		// round
		RoundBrief round = topic.getRoundBrief();
		// A shared round replaces the message text with a summary line. When an honor card is
		// shown too, the honor text is set later and wins.
		if (round != null) {
			FeedShareRoundView roundView = (FeedShareRoundView) convertView
					.findViewById(R.id.feed_share_round_view);
			roundView.setRoundBrief(round);
			roundView.setVisibility(View.VISIBLE);

			contentTextView.setVisibility(View.VISIBLE);
			contentTextView.setText(baseActivity.getString(R.string.share_round_content,
					FeedUtil.getMessageSummary(feedMessage)));
		}

		// honor
		Honor.Type type = topic.getHonorType();
		// Honors with a missing or UNKNOWN group are skipped. The card is also left out when no
		// honor info for the author is cached.
		if (type != null && type.getGroup() != null
				&& !type.getGroup().equals(Honor.Group.UNKNOWN)) {
			FeedShareAchievementView achievementView = (FeedShareAchievementView) convertView
					.findViewById(R.id.feed_share_achievement_view);
			GetFeedInfoResponseData.UserHonorInfo honorInfo = DataManager.INSTANCE
					.getUserHonorInfo(feedMessage.getAuthorId());
			if (honorInfo != null) {
				achievementView.setUserHonorInfo(honorInfo, type);
				achievementView.setVisibility(View.VISIBLE);

				contentTextView.setVisibility(View.VISIBLE);
				contentTextView.setText(baseActivity.getString(R.string.share_honor_content,
						FeedUtil.getMessageSummary(feedMessage)));
			}
		}

		// like
		TextView likeTextView = (TextView) convertView
				.findViewById(R.id.like_textview);
		FeedUtil.bindLikeInfo(baseActivity, likeTextView, feedMessage);

		final FeedLikersScrollView likersView = (FeedLikersScrollView) convertView
				.findViewById(R.id.filed_likers_scroll_view);
		// Without likers, the divider is made INVISIBLE, which keeps its space; refreshHeader
		// later applies the same rule.
		if (!CollectionUtil.isEmpty(topic.getLikerIds())) {
			// likers
			likersView.setData(topic.getLikerIds());
		} else {
			convertView.findViewById(R.id.middle_divider).setVisibility(
					View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Updates only the like text and the likers row of the existing header, without rebuilding it.
	 * The likers view shows when the topic has likers. Otherwise it is INVISIBLE when there are no
	 * replies either, and GONE when replies exist. Once a header exists, the message must still be
	 * cached, since currentMessage() is used here without a null check.
	 */
	public void refreshHeader() {
		if (headerView == null) {
			return;
		}

		TextView likeTextView = (TextView) headerView
				.findViewById(R.id.like_textview);
		FeedUtil.bindLikeInfo(this, likeTextView, currentMessage());

		final FeedLikersScrollView likersView = (FeedLikersScrollView) headerView
				.findViewById(R.id.filed_likers_scroll_view);
		if (!CollectionUtil.isEmpty(currentMessage().getTopic().getLikerIds())) {
			likersView.setData(currentMessage().getTopic().getLikerIds());
			likersView.setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.middle_divider).setVisibility(
					View.VISIBLE);
		} else {
			headerView.findViewById(R.id.middle_divider).setVisibility(
					View.INVISIBLE);
			if (CollectionUtil.isEmpty(currentMessage().getTopic().getReplies())) {
				likersView.setVisibility(View.INVISIBLE);
			} else {
				likersView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Field initializers run at construction, before initialize calls loadReplies, which attaches
	 * this executor to each request.
	 */
	private ApiRequestExecutor apiExecutor = new FeedDetailRequestListener(
			this);

	/** Message 0 moves the list to its end, so the latest reply shows above the reply box. */
	private static class FeedDetailHandler extends Handler {
		private final FeedDetailActivity activity;

		FeedDetailHandler(FeedDetailActivity activity) {
			// Bound to the main looper, so handleMessage runs on the UI thread, where listView may
			// be touched.
			super(android.os.Looper.getMainLooper());
			this.activity = activity;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			// ListView counts header views in getCount, so with one header and 3 replies the count
			// is 4 and position 3, the last reply, is selected.
			if (msg.what == 0 && activity.adapter != null) {
				activity.listView.setSelection(activity.listView.getCount() - 1);
			}
		}
	}

	/** A sent reply reloads the replies. */
	private static class ReplySentListener implements FeedNewReplyView.OnNewReplySendedListener {
		private final FeedDetailActivity activity;

		ReplySentListener(FeedDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onNewReplySended(Reply reply) {
			// The whole list is fetched again rather than the sent reply being appended.
			AppUtil.hideSoftInput(activity);
			activity.loadReplies();
		}
	}

	/** Shows the loaded replies; the topic message, when sent along, is stored first. */
	private static class ReplyRequestCallback extends ActivityApiCallback {
		private final FeedDetailActivity activity;

		ReplyRequestCallback(FeedDetailActivity activity, ProgressIndicator progress) {
			super(progress);
			this.activity = activity;
		}

		@Override
		protected void onSuccess(ApiRequest request, ApiResponse response) {
			// The topic message is saved before currentMessage() is checked, so a first load with
			// an uncached message can still show. If neither the cache nor the response holds it,
			// nothing is shown.
			GetRepliesResponseData data = (GetRepliesResponseData) response.getApiResponseData();
			if (data.getTopicMessage() != null) {
				DataManager.INSTANCE.saveMessage(data.getTopicMessage());
			}
			if (activity.currentMessage() != null) {
				activity.showReplies(data.getReplies());
			}
		}
	}

	/** Touching the reply box moves the list to its end once the keyboard is up. */
	private static class ReplyEditTouchListener implements View.OnTouchListener {
		private final FeedDetailActivity activity;

		ReplyEditTouchListener(FeedDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_UP schedules the scroll. Returning false lets the edit text still take
			// focus and do its own touch handling.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				activity.handler.removeMessages(0);
				activity.handler.sendEmptyMessageDelayed(0, 300L);
			}
			return false;
		}
	}

	/** The only item deletes the post; once deleted the screen closes. */
	private static class DeletePostClickListener implements ItemClickListener {
		private final FeedDetailActivity activity;

		DeletePostClickListener(FeedDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(Dialog dialog, int which) {
			dialog.dismiss();
			// The message is read before the request, so the callback removes the same object. An
			// index other than 0, or no cached message, does nothing beyond closing the dialog.
			final Message message = activity.currentMessage();
			if (which != 0 || message == null) {
				return;
			}
			ApiManager.sendRequestIfOnline(DeleteMessageRequestData.topic(activity.messageId),
					new ActivityApiCallback(activity.getSecondaryPresenter()) {
						@Override
						protected void onSuccess(ApiRequest request, ApiResponse response) {
							// After the server confirms, the message is removed through
							// feed.util.FeedUtil, not the imported FeedUtil, and the screen
							// closes.
							feed.util.FeedUtil.removeMessage(message);
							activity.finish();
						}
					});
		}
	}

	/** The only item reports the post. */
	private static class ReportPostClickListener implements ItemClickListener {
		private final FeedDetailActivity activity;

		ReportPostClickListener(FeedDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(Dialog dialog, int which) {
			dialog.dismiss();
			if (which == 0) {
				// The anonymous callback overrides nothing, so a success adds no step of its own
				// here.
				ApiManager.sendRequestIfOnline(ReportMessageRequestData.topic(activity.messageId),
						new ActivityApiCallback(activity.getSecondaryPresenter()) {
						});
			}
		}
	}

	/** Opens the author's profile. */
	private static class AuthorClickListener implements View.OnClickListener {
		private final Message message;
		private final BaseActivity activity;
		private final NameCard author;

		AuthorClickListener(Message message, BaseActivity activity, NameCard author) {
			this.message = message;
			this.activity = activity;
			this.author = author;
		}

		@Override
		public void onClick(View v) {
			// The profile is opened with the name card's id.
			PlayerProfileActivity.startWithPlayerId(activity, author.getId());
		}
	}

	/** Opens the club that posted the message. */
	private static class ClubAuthorClickListener implements View.OnClickListener {
		private final BaseActivity activity;
		private final Message message;

		ClubAuthorClickListener(BaseActivity activity, Message message) {
			this.activity = activity;
			this.message = message;
		}

		@Override
		public void onClick(View v) {
			// The club is looked up again at click time, and the click is ignored when the club is
			// no longer cached.
			ClubBrief2 club = DataManager.INSTANCE.getClubBrief(message.getClubAuthorId());
			if (club != null) {
				CourseDetailActivity.start(activity, club);
			}
		}
	}

	/** Shows the post's image full screen, with the topic's image action. */
	private static class ImageClickListener implements View.OnClickListener {
		private final BaseActivity activity;
		private final ImageId imageId;
		private final Message.Topic topic;

		ImageClickListener(BaseActivity activity, ImageId imageId, Message.Topic topic) {
			this.activity = activity;
			this.imageId = imageId;
			this.topic = topic;
		}

		@Override
		public void onClick(View v) {
			// The topic's action is passed along so ImageDetailActivity can show its action label.
			ImageDetailActivity.launchWithAction(activity, AppUtil.getImageUrl(imageId), topic.getAction());
		}
	}

	/** Plays the post's video. */
	private static class VideoClickListener implements View.OnClickListener {
		private final BaseActivity activity;
		private final String videoUrl;
		private final String snapshotUrl;

		VideoClickListener(BaseActivity activity, String videoUrl, String snapshotUrl) {
			this.activity = activity;
			this.videoUrl = videoUrl;
			this.snapshotUrl = snapshotUrl;
		}

		@Override
		public void onClick(View v) {
			// The snapshot URL comes first in the argument order, then the video URL.
			VideoPlayerActivity.start(activity, snapshotUrl, videoUrl);
		}
	}

	/**
	 * Sends the replies request, then, off the main thread, loads the authors, clubs and honors
	 * the topic refers to, so the header can be built from the cache.
	 */
	private static class FeedDetailRequestListener implements ApiRequestExecutor {
		private final FeedDetailActivity activity;

		FeedDetailRequestListener(FeedDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public ApiResponse execute(ApiRequest apiRequest) {
			ApiResponse response = ApiRequestClient.send(apiRequest);
			// Errors and null responses are passed back untouched for the callback to handle.
			if (response != null && !response.hasError()) {
				GetRepliesResponseData data = (GetRepliesResponseData) response.getApiResponseData();
				// The topic from the response is preferred, and the cached message is the fallback
				// when the response carries none. Loading its info here, before the callback runs,
				// lets createFeedItemView find the name cards, clubs and honors it reads.
				Message topicMessage = data.getTopicMessage() != null ? data.getTopicMessage()
						: activity.currentMessage();
				if (topicMessage != null) {
					feed.util.FeedUtil.loadFeedInfo(Lists.newArrayList(topicMessage), data);
				}
			}
			return response;
		}
	}
}
