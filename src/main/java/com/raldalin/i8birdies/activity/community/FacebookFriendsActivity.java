/*
 * Lists the user's Facebook friends, page by page, from the Graph API me/friends edge, and lets
 * the user invite them. initViews sets up the list and adapter, then calls startFacebookLogin.
 * That either sends the user to login, when there is no valid token, or loads the first page.
 * loadFriends issues the Graph request. FriendsGraphCallback parses each page, replaces or appends
 * rows, and keeps the next cursor in nextCursor for FacebookListCallback's load-more. Inviting
 * posts a friend invitation carrying the Facebook user id, and the row is marked once the server
 * answers with success.
 */
package com.raldalin.i8birdies.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;
import com.google.common.base.Strings;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.selvoza.golf.common.bean.domain.vendor.VendorId;
import com.selvoza.golf.common.bean.request.user.AuthedUserResponseData;
import com.selvoza.golf.common.bean.request.user.SendFriendInvitationRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.FacebookLoginHelper;
import com.raldalin.i8birdies.activity.login.FacebookLoginActivity;
import com.raldalin.i8birdies.adapter.FacebookFriendsAdapter;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.ApiRetryListener;
import com.selvoza.framework.api.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class FacebookFriendsActivity extends FacebookLoginActivity {

    public static void start(Activity hostActivity) {
        Intent intent = new Intent(hostActivity, FacebookFriendsActivity.class);
        hostActivity.startActivity(intent);
    }

    /**
     * Mode 1 is the picker. A tap on a row invites, instead of an invite button.
     */
    public static void startFriendPicker(Activity hostActivity) {
        Intent intent = new Intent(hostActivity, FacebookFriendsActivity.class);
        intent.putExtra("EXTRA_NAME_MODE", 1);
        hostActivity.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(getString(R.string.facebook_friends_title),
                new TitleBarButton[]{TitleBarButton.BACK});
        setContentView(R.layout.activity_facebook_friends);
        loginHelper = getLoginHelper();
        listView = (MyListView) findViewById(R.id.facebook_friends_list_view);
        // Defaults to 0, the invite-button mode, when the extra is absent.
        int mode = getIntent().getIntExtra("EXTRA_NAME_MODE", 0);
        if (mode == 1) {
            adapter = new FacebookFriendsAdapter(this);
        } else {
            adapter = new FacebookFriendsAdapter(this, true);
            adapter.setInviteListener(new InviteClickListener(this));
        }
        adapter.setEmptyView(new TextEmptyView(this,
                R.string.facebook_friends_empty));
        if (mode == 1) {
            listView.setOnItemClickListener(new FriendItemClickListener(this));
        }
        adapter.setRetryHandler(new FacebookRetryHandler(this));
        listView.setAdapter(adapter);
        listView.setCallback(new FacebookListCallback(this));
        startFacebookLogin();
    }

    /**
     * Returns true as soon as the request is sent. The row is marked invited only when
     * InviteCallback gets a successful response.
     */
    final boolean inviteFriend(final String userId) {
        SendFriendInvitationRequestData data = new SendFriendInvitationRequestData(
                new VendorId(Vendor.FACEBOOK, userId));
        ApiClient.post(data, new InviteCallback(this, userId));
        return true;
    }

    /**
     * A missing or expired token leads to AppUtil.startLogin. A valid token loads the first page
     * straight away.
     */
    @Override
    public void startFacebookLogin() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (null == accessToken || accessToken.isExpired()) {
            AppUtil.startLogin(this);
        } else {
            loadFirstPage();
        }
    }

    @Override
    public void onSuccess(Object result) {
        hideProgressDialog();
        loadFirstPage();
    }

    @Override
    public void onCancel() {
        hideProgressDialog();
        ToastUtil.show(R.string.facebook_login_failed);
        onBackPressed();
    }

    protected void handleAuthedUserResponse(ApiRequest req,
            AuthedUserResponseData response, boolean linked) {
    }

    private void loadFirstPage() {
        loadFriends(null);
    }

    /**
     * Without a valid token this returns at once, and the list keeps its current rows.
     */
    final void loadFriends(String nextCursor) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (null == accessToken || accessToken.isExpired()) {
            return;
        }

        Bundle params = new Bundle();
        // A cursor asks for the page after it. A first-page load refreshes the login helper
        // instead.
        if (!Strings.isNullOrEmpty(nextCursor)) {
            params.putString("after", nextCursor);
        } else {
            loginHelper.refresh();
        }
        // The callback keeps the cursor it was started with, so it can tell a first page from a
        // later one.
        new GraphRequest(accessToken, "me/friends", params, HttpMethod.GET,
                new FriendsGraphCallback(this, nextCursor)).executeAsync();
    }

    /**
     * Builds the Graph API picture address for an id, asking for a 40 by 40 image.
     */
    static String pictureUrl(String identity) {
        return "https://graph.facebook.com/" + identity + "/picture?width=40&height=40";
    }

    FacebookLoginHelper loginHelper;
    MyListView listView;
    FacebookFriendsAdapter adapter;
    /**
     * Cursor for the next page, written by FriendsGraphCallback. It is null when the last page had
     * no next link.
     */
    String nextCursor;

    /** The app login made with the Facebook token: its answer is ignored here as well. */
    @Override
    protected void onFacebookLogin(ApiRequest request, AuthedUserResponseData data, boolean isSignUp) {
        handleAuthedUserResponse(request, data, isSignUp);
    }

    /** A row's invite button invites that friend. */
    private static class InviteClickListener implements FacebookFriendsAdapter.InviteListener {
        private final FacebookFriendsActivity activity;

        InviteClickListener(FacebookFriendsActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onInvite(String userId) {
            return activity.inviteFriend(userId);
        }
    }

    /** In the picker a tapped friend is invited, as the invite button does. */
    private static class FriendItemClickListener implements AdapterView.OnItemClickListener {
        private final FacebookFriendsActivity activity;

        FriendItemClickListener(FacebookFriendsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            // Only JSONObject rows hold a friend. Their "id" is invited, and optString gives an
            // empty string when "id" is absent.
            if (item instanceof JSONObject) {
                activity.inviteFriend(((JSONObject) item).optString("id"));
            }
        }
    }

    /** Retrying loads the first page again. */
    private static class FacebookRetryHandler implements ApiRetryListener.RetryHandler {
        private final FacebookFriendsActivity activity;

        FacebookRetryHandler(FacebookFriendsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void retry() {
            // A retry starts over from the first page.
            activity.loadFriends(null);
        }
    }

    /** Pulling refreshes the list; reaching its end loads the next page, if any. */
    private static class FacebookListCallback implements MyListView.Callback {
        private final FacebookFriendsActivity activity;

        FacebookListCallback(FacebookFriendsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            activity.loadFriends(null);
        }

        @Override
        public void onLoadMore() {
            // With no cursor the last page was reached, so nothing is requested.
            if (!Strings.isNullOrEmpty(activity.nextCursor)) {
                activity.loadFriends(activity.nextCursor);
            }
        }
    }

    /** A sent invitation shows on the friend's row. */
    private static class InviteCallback extends ActivityApiCallback {
        private final FacebookFriendsActivity activity;
        private final String userId;

        InviteCallback(FacebookFriendsActivity activity, String userId) {
            this.activity = activity;
            this.userId = userId;
        }

        @Override
        protected void onResponseSuccess(ApiRequest request, ApiResponse response) {
            activity.adapter.markInvited(userId);
        }
    }

    /**
     * A page of friends ("data", with "paging" naming the cursor after it when more follow): the
     * first page (requested without cursor) replaces the list, a later one is appended.
     */
    private static class FriendsGraphCallback implements GraphRequest.Callback {
        private final FacebookFriendsActivity activity;
        private final String cursor;

        FriendsGraphCallback(FacebookFriendsActivity activity, String cursor) {
            this.activity = activity;
            this.cursor = cursor;
        }

        @Override
        public void onCompleted(GraphResponse response) {
            JSONObject json = response.getJSONObject();
            // On a Graph error or a missing body, the adapter is marked failed and loading ends.
            // nextCursor and the rows are left untouched.
            if (response.getError() != null || json == null) {
                activity.adapter.onFailure();
                activity.listView.finishLoading();
                return;
            }
            List<JSONObject> friends = new ArrayList<>();
            JSONArray data = json.optJSONArray("data");
            // Null entries in data are skipped. A missing data array gives an empty page.
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject friend = data.optJSONObject(i);
                if (friend != null) {
                    friends.add(friend);
                }
            }
            JSONObject paging = json.optJSONObject("paging");
            JSONObject cursors = paging == null ? null : paging.optJSONObject("cursors");
            // The cursor is kept only when paging has a "next" key and cursors has an "after"
            // value. optString with a null fallback yields null when "after" is absent. Example:
            // paging with cursors.after "X" and a next link gives "X". The same paging without
            // next gives null.
            String after = paging != null && paging.has("next") && cursors != null
                    ? cursors.optString("after", null) : null;
            activity.nextCursor = after;
            // A null or empty starting cursor marks a first page, whose rows replace the list.
            // Later pages are appended.
            if (Strings.isNullOrEmpty(cursor)) {
                activity.adapter.setList(friends);
            } else {
                activity.adapter.addList(friends);
            }
            activity.adapter.onSuccess();
            // The list offers more only when a next cursor was found.
            activity.listView.setHasMore(after != null);
            activity.listView.finishLoading();
        }
    }
}
