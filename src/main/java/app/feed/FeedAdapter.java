/*
 * Backs a feed list with local message ids, resolving each one to a Message through FeedManager
 * and building or reusing a feed view for it. Every notifyDataSetChanged first prunes ids whose
 * message is missing or no longer in the feed. While the list is idle, a Timer keeps firing a task
 * on the UI thread that collects visible live-round posts the current player is not in and passes
 * them to fetchMessages. Its callback saves the results into FeedManager and notifies again, which
 * re-renders and re-prunes. The list, lastRefreshTimes and refreshTimer are shared between the UI
 * calls and the timer task.
 */
package app.feed;

import android.view.View;
import android.widget.AbsListView;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.request.feed.GetMessagesRequestData;
import com.selvoza.golf.common.bean.request.feed.GetMessagesResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.feed.fragment.BaseFeedFragment;
import com.raldalin.i8birdies.feed.view.BaseFeedView;
import com.raldalin.i8birdies.feed.view.FeedEntryView;
import com.raldalin.i8birdies.feed.view.FeedItem;
import com.raldalin.i8birdies.feed.view.FeedViewFactory2;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.view.MyListView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.annimon.stream.Stream;
import app.util2.Clock;
import app.util2.CollectionUtils;

import feed.util.FeedExtensions;
import feed.util.FeedUtil;

public class FeedAdapter extends MyListView.GenericListAdapter<LocalMessageId> {
	private BaseActivity activity;
	private BaseFeedFragment.FeedType feedType;

	/**
	 * Only setList adds entries, seeding live-round ids with 0. The timer skips any id without an
	 * entry, so ids appended by addMessages to a non-empty list are never refreshed.
	 */
	private Map<LocalMessageId, Long> lastRefreshTimes; //the timestamp of lastRefreshed messages
	
	//mutable fields
	private Timer refreshTimer;

	public FeedAdapter(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		lastRefreshTimes = Maps.newHashMap();
	}

	/** A feed list of the given type (same as setFeedType after construction). */
	public FeedAdapter(BaseActivity activity, BaseFeedFragment.FeedType feedType) {
		this(activity);
		setFeedType(feedType);
	}

	/** What the list shows while it has no post. */
	public void setPlaceholders(int titleRes, int messageRes) {
		setEmptyMessage(titleRes, messageRes);
	}

	/** Live posts are refreshed while the list rests, not while it scrolls. */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// An idle state starts the timer, and does nothing if one is already running. Any other
		// scroll state cancels it.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			startTimer();
		} else {
			stopTimer();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** The posts shown, by local id (the adapter's list). */
	public void setMessageIds(List<LocalMessageId> messageIds) {
		setList(messageIds);
	}

	public List<LocalMessageId> getMessageIds() {
		return getList();
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		LocalMessageId messageId = getItem(position);
		FeedManager feedManager = FeedManager.instance;
		Message message = feedManager.getMessage(messageId);
		// A missing message makes this throw a NullPointerException instead of rendering an empty
		// row.
		Preconditions.checkNotNull(message);
		
		BaseFeedView view;
		// A recycled view is reused only when it is a BaseFeedView. Otherwise the factory builds a
		// view suited to this message.
		if (convertView != null && convertView instanceof BaseFeedView) {
			view = (BaseFeedView) convertView;
		} else {
			view = FeedViewFactory2.createView(message, context, parent);
		}
		
		FeedItem item = FeedItem.create(message, position, feedType);
		view.setItem(item);
		
		if (view instanceof FeedEntryView) {
			Message prevMessage = null;
			// The first row has no predecessor, so prevMessage stays null for it.
			if (position >= 1) {
				LocalMessageId prevLocalMessageId = getItem(position-1);
				prevMessage = feedManager.getMessage(prevLocalMessageId);
			}
			((FeedEntryView)view).bindWithPrevious(item, position, prevMessage);
		}
		
		if (view instanceof FeedEntryView && feedType == BaseFeedFragment.FeedType.EXPLORE) {
			FeedExtensions.bindExplore((FeedEntryView)view, item);
		}
		
		return view;
	}
	
	@Override
	public int getItemViewType(int pos) {
		LocalMessageId messageId = getItem(pos);
		if (messageId == null) {
			return super.getItemViewType(pos);
        } else {
        	Message message = FeedManager.instance.getMessage(messageId);
        	// A missing message finishes the activity, but a base type is still returned so the
        	// list call can complete.
        	if (message == null) {
        		activity.finish();
        		return super.getItemViewType(pos);
        	} else {
        		return FeedViewFactory2.getViewType(message);
        	}
        }
	}

	@Override
	public int getViewTypeCount() {
		return FeedViewFactory2.getViewTypeCount();
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Removal goes through the iterator so the list can shrink in place during the walk. Any
		// id whose message is null or fails FeedUtil.isInFeed is dropped before the views are
		// refreshed.
		if (!CollectionUtils.isEmpty(list)) {
			Iterator<LocalMessageId> iter = list.iterator();
			while (iter.hasNext()) {
				LocalMessageId messageId = iter.next();
				Message message = FeedManager.instance.getMessage(messageId);
				if (message != null && FeedUtil.isInFeed(message)) {
					//the message is in the feed
				} else {
					//the message is not in the feed, or message is null, remove it
					iter.remove();
				}
			}
		}		
		super.notifyDataSetChanged();
	}
	
	public void addMessages(List<LocalMessageId> messages) {
		if (CollectionUtils.isEmpty(messages)) {
			return;
		}
		
		// An empty adapter takes the list wholesale through setList, which also seeds refresh
		// times. Otherwise each new id is appended only if list.contains reports it absent, and
		// the adapter is notified only when at least one id was added.
		if (CollectionUtils.isEmpty(list)) {
			setList(messages);
			
		} else {
			boolean newItemAdded = false;
			for (LocalMessageId messageId : messages) {
				if (!list.contains(messageId)) {
					list.add(messageId);
					newItemAdded = true;
				}
			}
			
			if (newItemAdded) {
				notifyDataSetChanged();
			}
		}
	}
	
	public void fetchMessages(List<MessageId> messageIds) {
		// Null ids are dropped. If nothing is left, no request is sent.
		List<MessageId> notNullMessageIds = Stream
				.of(messageIds)
				.filter(m -> m != null)
				.toList();
		
		if (CollectionUtils.isEmpty(notNullMessageIds)) {
			return;
		}
		
		for (MessageId messageId : notNullMessageIds) {
			JkLog.logInfo("LiveRound", "messageId=" + messageId.getId());
		}		
		
		final GetMessagesRequestData requestData =
				new GetMessagesRequestData(notNullMessageIds);
		ApiManager.sendRequest(requestData, new ActivityApiCallback() {
			@Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
				GetMessagesResponseData responseData =
						(GetMessagesResponseData) response.getApiResponseData();
				List<Message> messages = responseData.getMessages();
				
				// The returned messages are saved first so the notify that follows reads the fresh
				// copies and prunes any post that left the feed.
				FeedManager.instance.saveMessages(messages, true);
				FeedAdapter.this.notifyDataSetChanged();
            }
		});
	}
	
	public void setFeedType(BaseFeedFragment.FeedType feedType) {
		this.feedType = feedType;
	}
	
	class RefreshTimerTask extends TimerTask {
		@Override
		public void run() {
			// The Timer runs on its own thread, so the work is posted to the UI thread because it
			// reads the list view and the adapter list.
			activity.runOnUiThread(() -> {
			// find the first / last visible message view's position
			if (!CollectionUtils.isEmpty(getList())) {
				MyListView listView = getListView();
				int headerViewCount = listView.getHeaderViewsCount();
				int firstPosition = listView.getFirstVisiblePosition();
				// List positions count header rows, so the header count is subtracted to get
				// adapter indices, clamped at 0. Example: with 2 headers, visible rows 1 to 5 map
				// to indices 0 to 3.
				firstPosition = Math.max(firstPosition - headerViewCount, 0);
				int lastPosition = listView.getLastVisiblePosition();
				lastPosition = Math.max(lastPosition - headerViewCount, 0);
				
				List<MessageId> messageIds = Lists.newArrayList();
				for (int i=firstPosition; i<=lastPosition; i++) {
					// This skips positions past the end of the list, such as footer rows.
					if (i >= 0 && i < getList().size()) {
						LocalMessageId localMessageId = getList().get(i);
						Message message = FeedManager
								.instance.getMessage(localMessageId);
						if (message != null
								&& message.getId() != null
								&& FeedUtil.isLiveRound(message)
								&& !message.getTopic().getRoundBrief().playerIds
									.contains(UserManager
									.instance.getMyPlayerId())) {
							// only refresh messages
							// - is live round,
							// - but not the round I play.
							if (lastRefreshTimes != null
									&& lastRefreshTimes.get(localMessageId) != null) {
								
								long lastRefreshTime = lastRefreshTimes.get(localMessageId);
								
								long currentTime = Clock.now();
								long timeElapsed = currentTime - lastRefreshTime;
								
								// A seeded entry of 0 makes the elapsed time equal to Clock.now(),
								// and nothing here updates the entry after a fetch.
								if (timeElapsed > FeedUtil.requestTimeoutMillis) {
									messageIds.add(message.getId());
								}
							}							
						}
					}
				}
				
				if (!CollectionUtils.isEmpty(messageIds)) {
					fetchMessages(messageIds);
				}
			}
			});
		}
	};
	
	public void startTimer() {
		if (refreshTimer == null) {
			JkLog.logInfo("LiveRound", "FeedAdapter: start timer");
			refreshTimer = new Timer();
			// The first run comes one timeout interval after starting, and the task then repeats
			// at that interval.
			refreshTimer.schedule(new RefreshTimerTask(),
					FeedUtil.requestTimeoutMillis,
					FeedUtil.requestTimeoutMillis);
		}
	}
	
	public void stopTimer() {
		if (refreshTimer != null) {
			JkLog.logInfo("LiveRound", "FeedAdapter: stop timer");
			
			// A cancelled Timer cannot schedule again, so the field is cleared to let startTimer
			// create a new one.
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	@Override
	public void setList(List<LocalMessageId> messages) {
		super.setList(messages);
		
		// Existing entries are kept, so ids already known keep their recorded time when the list
		// is set again.
		if (!CollectionUtils.isEmpty(messages)) {
			if (lastRefreshTimes == null) {
				lastRefreshTimes = Maps.newHashMap();
			}
			
			for (LocalMessageId messageId : messages) {
				Message message = FeedManager.instance.getMessage(messageId);
				
				if (FeedUtil.isLiveRound(message)) {
					if (lastRefreshTimes.get(messageId) == null) {
						lastRefreshTimes.put(messageId, 0L);
					}					
				}
			}
		}
	}
}
