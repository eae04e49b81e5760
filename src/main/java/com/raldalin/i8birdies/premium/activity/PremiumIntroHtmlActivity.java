/*
 * Shows a premium introduction page as a web view. It is driven by a feed Message passed in, a
 * message id it fetches, or a plain web URL. Once the message is known, showMessage caches it,
 * fills the author card, loads the topic URL, and for premium users may add a call-to-action
 * button linking elsewhere. A purchase tab under the page is shown only to non-premium users and
 * hides in full-screen video. Inventory-update events either refresh that tab or close the screen.
 */
package com.raldalin.i8birdies.premium.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.api.RequestMerger;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.view.AvatarImageView;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.feed.GetMessagesRequestData;
import com.selvoza.golf.common.bean.request.feed.GetMessagesResponseData;
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData;
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.deeplink.DeepLinkActivity;
import com.raldalin.i8birdies.explore.category.BaseWebViewActivity;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.premium.IabUtil;
import com.raldalin.i8birdies.premium.view.PurchaseTabView;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.MediaUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;

import feed.util.FeedUtil;

import app.util2.CollectionUtils;

public class PremiumIntroHtmlActivity extends BaseWebViewActivity {

  private LinearLayout ctaContainer;
  private TextView ctaButton;
  private PurchaseTabView purchaseTab;

  private Message message;

  /**
   * Attached to the message request so it goes through the feed request interceptor.
   */
  private final ApiRequest.ApiRequestExecutor apiRequestExecutor =
      new FeedUtil.FeedRequestInterceptor();

  /**
   * Requests a single message by id through RequestMerger. Success with at least one message
   * stores the first one in the message field and renders it. An empty result shows the failure
   * dialog; a request error shows the retryable empty state instead of the web view.
   */
  private void loadMessage(MessageId messageId) {
    GetMessagesRequestData requestData =
        new GetMessagesRequestData(Lists.newArrayList(new MessageId[]{messageId}));
    ApiRequest request = CommonApiRequestUtil.createRequest(requestData);
    request.setApiRequestExecutor(apiRequestExecutor);
    RequestMerger.instance.submit(request,
        new RetryableApiCallback(getSecondaryPresenter(), emptyStateView) {
          @Override
          protected void onError(ApiRequest request, AbsException error) {
            super.onError(request, error);
            emptyStateView.setVisibility(View.VISIBLE);
            setWebViewVisibility(View.GONE);
          }

          @Override
          protected void onSuccess(ApiRequest request, ApiResponse response) {
            GetMessagesResponseData responseData =
                (GetMessagesResponseData) response.getApiResponseData();
            if (!CollectionUtils.isEmpty(responseData.getMessages())) {
              message = responseData.getMessages().get(0);
              showMessage();
            } else {
              showLoadFailure();
            }
          }
        });
  }

  /**
   * Closing the dialog also finishes the activity, since there is nothing to show without a
   * message.
   */
  private void showLoadFailure() {
    DialogUtil.showAlertWithListenerText(this, getString(ResourceIds4.message_load_failed),
        (dialog, which) -> {
          dialog.dismiss();
          finish();
        });
  }

  /**
   * The extra keys used here must match those read in onInit2. A passed message takes precedence
   * over an id or URL.
   */
  public static void startWithMessage(Context from, Message message) {
    Intent intent = new Intent(from, PremiumIntroHtmlActivity.class);
    intent.putExtra("MESSAGE", message);
    from.startActivity(intent);
  }

  /**
   * Used when only the id is known; the message is then fetched in loadMessage.
   */
  public static void startWithMessageId(Context from, MessageId messageId) {
    Intent intent = new Intent(from, PremiumIntroHtmlActivity.class);
    intent.putExtra("MESSAGE_ID", messageId);
    from.startActivity(intent);
  }

  /**
   * Hidden for premium users or when IabUtil.hidePurchaseTab is set; otherwise visible.
   */
  private void updatePurchaseTabVisibility() {
    purchaseTab.setVisibility(
        IabManager.instance.isPremium() || IabUtil.hidePurchaseTab
            ? View.GONE : View.VISIBLE);
  }

  /**
   * Reads only the local name-card cache and does nothing when the author is not cached yet, so it
   * can be called before and after fetching.
   */
  private void showAuthorCard(UserId authorId) {
    NameCard nameCard = FeedManager.instance.getNameCardByUserId(authorId);
    if (nameCard != null) {
      AvatarImageView avatar = (AvatarImageView) findViewById(ResourceIds2.author_avatar);
      avatar.loadImage(0,
          MediaUtil.getThumbnailUrl(nameCard.getPhotoId()));
      ((TextView) findViewById(ResourceIds2.author_name)).setText(nameCard.getName());
    }
  }

  /**
   * Fetches the author's name card, caches the first result and redraws the card. An empty
   * response leaves whatever is already shown.
   */
  private void fetchAuthorNameCard(final UserId authorId) {
    GetPlayersRequestData requestData =
        GetPlayersRequestData.ofPlayerIds(Lists.newArrayList(new PlayerId[]{authorId}));
    ApiManager.sendRequest(requestData, new ActivityApiCallback() {
      @Override
      protected void onSuccess(ApiRequest request, ApiResponse response) {
        GetPlayersResponseData responseData =
            (GetPlayersResponseData) response.getApiResponseData();
        NameCard nameCard;
        if (!CollectionUtils.isEmpty(responseData.getNameCards())) {
          nameCard = responseData.getNameCards().get(0);
        } else {
          nameCard = null;
        }
        if (nameCard != null) {
          FeedManager.instance.cachePlayer(nameCard);
          showAuthorCard(authorId);
        }
      }
    });
  }

  /**
   * Caching the message and drawing the author from cache happen first, so the header fills in
   * even offline; the fetch then refreshes it.
   */
  private void showMessage() {
    FeedManager.instance.cacheMessages(Lists.newArrayList(new Message[]{message}));

    showAuthorCard(message.getAuthorId());
    fetchAuthorNameCard(message.getAuthorId());

    if (AppUtil.isNetworkConnected()) {
      emptyStateView.setVisibility(View.GONE);
      String url = message.getTopic().getUrl();
      // An empty topic URL shows the failure dialog and returns early, so the purchase tab tag
      // below is not set.
      if (Strings.isNullOrEmpty(url)) {
        showLoadFailure();
        return;
      }
      JkLog.logInfo("PremiumIntroHtml", "url:" + url);
      loadH5Url(url);
      // The call-to-action button appears only for premium users when the topic enables it; it
      // opens the topic's link and logs two click events.
      if (IabManager.instance.isPremium()
          && message.getTopic().isEnableCTAButton()) {
        ctaContainer.setVisibility(View.VISIBLE);
        ctaButton.setText(message.getTopic().getCtaButtonName());
        ctaButton.setOnClickListener(v -> {
          DeepLinkActivity.openUrl(PremiumIntroHtmlActivity.this,
              message.getTopic().getCtaLinkUrl(), false);
          StatisticsUtil.trackRedeemNowPremiumClick(message);
          StatisticsUtil.trackProshopClick(message.getTopic().getTitle(),
              "button_in_detail_page");
        });
      }
    } else {
      // Offline, the web view is replaced by a no-network state whose retry reloads the message by
      // its id from the server.
      setWebViewVisibility(View.GONE);
      emptyStateView.setRetryHandler(() -> loadMessage(message.getId()));
      emptyStateView.setVisibility(View.VISIBLE);
      emptyStateView.showNoNetwork();
    }
    // The topic title is stored on the purchase tab as its tag.
    purchaseTab.setTag(message.getTopic().getTitle());
  }

  @Override
  protected void onInit2(Bundle savedInstanceState) {
    // The content view is set before any findViewById, and purchaseTab must be found before
    // updatePurchaseTabVisibility uses it.
    super.onInit2(savedInstanceState);

    setToolbarItems(ResourceIds2.titlebar_back_button);
    setContentView(ResourceIds3.activity_premium_intro_html);

    ctaContainer = (LinearLayout) findViewById(ResourceIds2.cta_container);
    ctaButton = (TextView) findViewById(ResourceIds2.cta_button);
    purchaseTab = (PurchaseTabView) findViewById(ResourceIds2.purchase_tab);
    updatePurchaseTabVisibility();

    // Full-screen video hides the purchase tab and the toolbar and lets the sensor rotate the
    // screen. Leaving full screen restores portrait and shows the tab again unless the user is
    // premium. Each time the tab ends up visible, the premium source is set to the feed intro.
    videoChromeClient.setFullScreenListener(
        isFullScreen -> {
          purchaseTab.setVisibility(
              isFullScreen || IabManager.instance.isPremium()
                  ? View.GONE : View.VISIBLE);
          if (purchaseTab.getVisibility() == View.VISIBLE) {
            StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.FeedPremiumIntro);
          }
          toolbarView.setVisibility(
              isFullScreen ? View.GONE : View.VISIBLE);
          setRequestedOrientation(
              isFullScreen
                  ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                  : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        });

    // Precedence is a passed message, then a message id, then a raw web URL loaded without a
    // message; the URL may be absent.
    MessageId messageId =
        (MessageId) getIntent().getSerializableExtra("MESSAGE_ID");
    message =
        (Message) getIntent().getSerializableExtra("MESSAGE");
    String webUrl = getIntent().getStringExtra("WEB_URL");
    if (message != null) {
      showMessage();
    } else if (messageId != null) {
      loadMessage(messageId);
    } else {
      loadH5Url(webUrl);
    }

    // Subscribes to inventory updates so a change in premium status is handled in
    // onActivityEvent2.
    registerActivityEvent("EVENT_IAB_INVENTORY_UPDATED");
    StatisticsUtil.trackPremiumPostDetails();
  }

  @Override
  protected boolean isTitlebarShown() {
    return true;
  }

  @Override
  protected void onActivityEvent2(String event, Bundle data) {
    super.onActivityEvent2(event, data);
    JkLog.logInfo("PremiumIntroHtml", "event=" + event);
    // A pushed inventory update only refreshes the purchase tab. Any other inventory update,
    // including one with no data bundle, closes the screen.
    if ("EVENT_IAB_INVENTORY_UPDATED".equals(event)) {
      if (data != null
          && data.getBoolean("EVENT_BUNDLE_BOOLEAN_IS_PUSH")) {
        updatePurchaseTabVisibility();
      } else {
        finish();
      }
    }
  }
}
