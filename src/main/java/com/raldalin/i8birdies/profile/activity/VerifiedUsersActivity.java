/*
 * Shows the list of verified users and keeps each row's watch state current. On init it sets the
 * title bar and layout, builds the adapter with a true flag, attaches it to the list and requests
 * the verified users. The whole response goes to the adapter. Watch-state events arrive later
 * through onActivityEvent2 and are turned into WatchingData that the same adapter applies to its
 * rows.
 */
package com.raldalin.i8birdies.profile.activity;

import android.os.Bundle;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.user.GetVerifiedUsersRequestData;
import com.selvoza.golf.common.bean.request.user.GetVerifiedUsersResponseData;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiErrorHandler;
import com.raldalin.i8birdies.api.ProgressApiCallback;
import com.raldalin.i8birdies.profile.WatchingUtil;
import com.raldalin.i8birdies.profile.view.WatchingData;
import com.raldalin.i8birdies.profile.view.WatchingUserAdapter;
import com.raldalin.i8birdies.view.MyListView;

import titlebar.TitlebarItem;
import app.util.ViewFinder;

public class VerifiedUsersActivity extends BaseActivity {
        private MyListView listView;
        private WatchingUserAdapter adapter;
   
	/**
	 * The progress callback gets the adapter as well as the loading progress. On success the
	 * response is cast to the verified-users type and handed whole to the adapter, which owns the
	 * list contents.
	 */
	private void loadVerifiedUsers() {
		ApiErrorHandler.execute(
				new GetVerifiedUsersRequestData(), 
				new ProgressApiCallback(getLoadingProgress(), adapter) {
					@Override
					protected void onSuccess(final ApiRequest apiRequest, final ApiResponse apiResponse) {
						GetVerifiedUsersResponseData responseData = (GetVerifiedUsersResponseData) apiResponse.getApiResponseData();
					   	adapter.setData(responseData);						
					}
		});
	}
	
  	@Override
	protected void onActivityEvent2(String eventCode, Bundle data) {
		super.onActivityEvent2(eventCode, data);
		// Only watching-update events that carry a bundle are handled. The parsed event type
		// decides between WATCHING and NOT_WATCHING, and the adapter gets data whose equality
		// rests on the name card alone.
		if ("EVENT_WATCHING_UPDATE".equals(eventCode) && data != null) {
			WatchingUtil.WatchingEvent event = WatchingUtil.parseEvent(data);
			WatchingData watchingData = new WatchingData(
					event.nameCard, event.type);
			adapter.updateWatching(watchingData);			
		}
	}
  	
   	@Override
	protected void onInit2(Bundle bundle) {
		super.onInit2(bundle);
		setTitleBar(getString(StringIds.verifiedUsersTitle), TitlebarItem.DEFAULT);		
		setContentView(LayoutIds.activityVerifiedUsers);
		registerEventWithImmediatelyRunnable("EVENT_WATCHING_UPDATE");
		listView = (MyListView) ViewFinder.findView(this, ViewIds.verifiedUsersList);
	        // The adapter has to exist before loadVerifiedUsers runs, because both the request
	        // callback and its success handler use it.
	        adapter = new WatchingUserAdapter(this, true);
	 	listView.setAdapter(adapter);
		loadVerifiedUsers();
		registerEventWithImmediatelyRunnable("EVENT_WATCHING_UPDATE");
        }
}
