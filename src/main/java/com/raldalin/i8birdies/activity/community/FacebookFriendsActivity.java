package com.raldalin.i8birdies.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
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
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

/**
 * Facebook friends list. The default mode shows invite buttons. startFriendPicker sets mode 1,
 * where rows take clicks instead of inviting.
 */
public class FacebookFriendsActivity extends FacebookLoginActivity {

    public static void start(Activity hostActivity) {
        Intent intent = new Intent(hostActivity, FacebookFriendsActivity.class);
        hostActivity.startActivity(intent);
    }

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
        // Called last, so the list, adapter and callbacks exist before the first page can arrive.
        startFacebookLogin();
    }

    /**
     * Always returns true; the outcome is handled by InviteCallback. The friend is addressed by
     * Facebook user id through VendorId.
     */
    final boolean inviteFriend(final String userId) {
        SendFriendInvitationRequestData data = new SendFriendInvitationRequestData(
                new VendorId(Vendor.FACEBOOK, userId));
        ApiClient.post(data, new InviteCallback(this, userId));
        return true;
    }

    @Override
    public void startFacebookLogin() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A missing or expired token sends the user to login. Otherwise the first page loads right
        // away.
        if (null == accessToken || accessToken.isExpired()) {
            AppUtil.startLogin(this);
        } else {
            loadFirstPage();
        }
    }

    @Override
    public void onSuccess(LoginResult result) {
        hideProgressDialog();
        loadFirstPage();
    }

    @Override
    public void onCancel() {
        hideProgressDialog();
        ToastUtil.show(R.string.facebook_login_failed);
        // A cancelled login shows a toast and leaves this screen.
        onBackPressed();
    }

    /**
     * Authed-user responses are deliberately ignored on this screen.
     */
    @Override
    protected void handleAuthedUserResponse(ApiRequest req,
            AuthedUserResponseData response, boolean linked) {
    }

    private void loadFirstPage() {
        loadFriends(null);
    }

    /**
     * Without a valid token this returns silently. A null or empty cursor means the first page and
     * also refreshes the login helper. Later pages pass the cursor as the "after" parameter. The
     * callback receives the cursor it was requested with.
     */
    final void loadFriends(String nextCursor) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (null == accessToken || accessToken.isExpired()) {
            return;
        }

        Bundle params = new Bundle();
        if (!Strings.isNullOrEmpty(nextCursor)) {
            params.putString("after", nextCursor);
        } else {
            loginHelper.refresh();
        }
        new GraphRequest(accessToken, "me/friends", params, HttpMethod.GET,
                new FriendsGraphCallback(this, nextCursor)).executeAsync();
    }

    /**
     * Builds the Graph API address of a 40x40 picture for the given identity.
     */
    static String pictureUrl(String identity) {
        return "https://graph.facebook.com/" + identity + "/picture?width=40&height=40";
    }

    FacebookLoginHelper loginHelper;
    MyListView listView;
    FacebookFriendsAdapter adapter;
    String nextCursor;
}
