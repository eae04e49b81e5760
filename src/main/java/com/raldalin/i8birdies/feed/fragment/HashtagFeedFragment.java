/*
 * Shows the posts for one hashtag under its own title bar. onInitialize takes the hashtag from the
 * arguments, and initViews wires the close and sort buttons and creates the description header.
 * Each feed response decides whether that header is in the list. The scroll listener fades the
 * title and description text in as the header scrolls away. The sort dialog changes the inherited
 * hashtagSortType and reloads the feed only when the choice differs.
 */
package com.raldalin.i8birdies.feed.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import app.dialog2.ChoiceDialog2;
import com.selvoza.framework.DrawableIds;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import app.resources.UiHelpersKt;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.loader.LoadedFrom;
import com.selvoza.golf.common.bean.domain.feed.HashtagDescription;
import com.selvoza.golf.common.bean.request.BasePageResponseData;
import com.selvoza.golf.common.bean.request.feed.GetFeedRequestData;
import com.selvoza.golf.common.bean.request.feed.GetFeedResponseData;
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog;
import com.raldalin.i8birdies.feed.view.HashtagDescriptionView;
import com.raldalin.i8birdies.util.AppUtil;

import feed.util.FeedExtensions;

public class HashtagFeedFragment extends BaseFeedFragment {
  private TextView closeButton;
  private TextView titleView;
  private TextView descriptionView;
  private TextView sortButton;
  /**
   * Created in initViews, and in the list only while the latest response carries a hashtag
   * description.
   */
  private HashtagDescriptionView descriptionHeader;
  
  /**
   * Fills the title-bar description line with the formatted hashtag count, or hides the line when
   * the response has no description.
   */
  private void showHashtagDescription(final HashtagDescription description) {
    if (description != null) {
      this.descriptionView.setText(FeedExtensions.formatHashtagCount(description));
      this.descriptionView.setVisibility(View.VISIBLE);
    } else {
      this.descriptionView.setVisibility(View.GONE);
    }
  }

  public static HashtagFeedFragment newInstance(String hashtag) {
    HashtagFeedFragment fragment = new HashtagFeedFragment();
    Bundle arguments = new Bundle();
    // The argument key is the HASH_TAG enum name, the same key onInitialize reads back.
    arguments.putSerializable(FeedType.HASH_TAG.name(), hashtag);
    fragment.setArguments(arguments);
    return fragment;
  }

  private void showSortDialog() {
    // Each item is marked selected when it matches the current hashtagSortType, so the dialog
    // opens with the active sort checked.
    ChoiceDialog2.ChoiceItem sortByTimestamp = new ChoiceDialog2.ChoiceItem(AppUtil.getString(StringIds.sortByTime), null, DrawableIds.sortByTimeIcon, hashtagSortType == GetFeedRequestData.HashtagSortType.BY_TIMESTAMP);
    ChoiceDialog2.ChoiceItem sortByLikeCount = new ChoiceDialog2.ChoiceItem(AppUtil.getString(StringIds.sortByLikes), null, DrawableIds.sortByLikesIcon, hashtagSortType == GetFeedRequestData.HashtagSortType.BY_LIKE_COUNT);
    ((BottomHalfDialog) new ChoiceDialog2(this.activity).setItemArray(sortByTimestamp, sortByLikeCount).setItemSetup((view, index) -> {
      // Sets the text of every choice row to 17sp; the lambda returns null.
      UiHelpersKt.setTextSizeSp((TextView) view.findViewById(ViewIds.choiceText), 17);
      return null;
    }).setOnDialogClickListener((dialog, position) -> {
                dialog.dismiss();
                // Position 0 maps to time order and 1 to like count, following the item order
                // given to setItemArray; any other position leaves the sort unchanged.
                boolean sortTypeChanged = false;
                switch (position) {
                    case 0:
                        sortTypeChanged = hashtagSortType != GetFeedRequestData.HashtagSortType.BY_TIMESTAMP;
                        hashtagSortType = GetFeedRequestData.HashtagSortType.BY_TIMESTAMP;
                        break;
                    case 1:
                        sortTypeChanged = hashtagSortType != GetFeedRequestData.HashtagSortType.BY_LIKE_COUNT;
                        hashtagSortType = GetFeedRequestData.HashtagSortType.BY_LIKE_COUNT;
                        break;
                }
                // Picking the option that is already active only closes the dialog, without a
                // reload.
                if (sortTypeChanged) {
                    refreshFeed(false);
                }
    }).setTitle(AppUtil.getString(StringIds.sortDialogTitle)).build()).show();
  }

  @Override
  protected void handleFeedResponse(BasePageResponseData responseData, LoadedFrom loadedFrom) {
    // The base class processes the page first; this override then handles only the header and the
    // description line.
    super.handleFeedResponse(responseData, loadedFrom);
    GetFeedResponseData resp = (GetFeedResponseData) responseData;
    // With a description, the header is bound and set as the list header. Without one it is
    // removed and the title is made fully opaque, since no header is left to scroll away.
    if (resp.getHashtagDescription() != null) {
      this.descriptionHeader.bind(resp.getHashtagDescription());
      setHeaderView(this.descriptionHeader);
    } else {
      this.listView.removeHeaderView(this.descriptionHeader);
      this.titleView.setAlpha(1.0f);
    }
    showHashtagDescription(resp.getHashtagDescription());
  }

  @Override
  protected void setupScrollListener() {
    // Replaces the base scroll handling with a listener that only fades the title-bar text;
    // onScrollStateChanged does nothing.
    this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fade in the title as the description header scrolls away
        if (listView.containsHeader(descriptionHeader) && firstVisibleItem <= 1) {
          // This runs only while the header is attached and one of the first two positions is on
          // top; further down, the last alpha stays. scrollY is the first child's top measured
          // from the list's top padding, so it is zero at rest and negative as the header moves
          // up.
          int scrollY = 0;
          View childAt = listView.getChildAt(0);
          if (childAt != null) {
            scrollY = childAt.getTop() - listView.getPaddingTop();
          }
          int halfHeight = AppUtil.dpToPx(170.0f);
          // Alpha is the scroll distance over 170dp, times 1.4, capped at 1. A scroll of 85dp
          // gives 0.5 × 1.4 = 0.7, and full opacity is reached near 121dp.
          float alpha = Math.abs(scrollY * 1.0f / halfHeight) * 1.4f;
          if (alpha > 1.0f) {
            alpha = 1.0f;
          }
          if (alpha < 0.0f) {
            alpha = 0.0f;
          }
          titleView.setAlpha(alpha);
          descriptionView.setAlpha(alpha);
        }
      }

      @Override
      public void onScrollStateChanged(AbsListView view, int state) {
      }
    });
  }

  @Override
  protected void onInitialize(Bundle bundle) {
    super.onInitialize(bundle);
    Bundle arguments = getArguments();
    FeedType feedType = FeedType.HASH_TAG;
    // Reads the hashtag with the same enum-name key that newInstance wrote.
    this.hashtag = (String) arguments.getSerializable(feedType.name());
    // Marks the hashtag title bar as the immersive area; a light status bar is requested a few
    // lines below.
    setImmersiveIds(ViewIds.hashtagTitleBar);
    setLayoutRes(LayoutIds.hashtagFeed);
    setFeedType(feedType);
    setLightStatusBar(true);
  }

  @Override
  protected void initViews(View contentView, Bundle bundle) {
    super.initViews(contentView, bundle);
    this.closeButton = (TextView) findView(ViewIds.hashtagCloseButton);
    this.titleView = (TextView) findView(ViewIds.hashtagTitle);
    this.descriptionView = (TextView) findView(ViewIds.hashtagDescription);
    this.sortButton = (TextView) findView(ViewIds.hashtagSortButton);
    this.titleView.setText(FeedExtensions.hashtagText(this.hashtag));
    // The title starts fully transparent and becomes visible through the scroll fade, or at once
    // when a response has no description.
    this.titleView.setAlpha(0.0f);
    // Close finishes the whole host activity, not just this fragment.
    this.closeButton.setOnClickListener(view -> activity.finish());
    this.sortButton.setOnClickListener(view -> showSortDialog());
    // Created here but attached only in handleFeedResponse, so it exists before the first response
    // arrives.
    this.descriptionHeader = new HashtagDescriptionView(this.activity);
  }
}
