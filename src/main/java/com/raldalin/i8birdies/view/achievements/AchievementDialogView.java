/*
 * Shows the detail of one achievement inside a scrolling view: a title, a message, a badge image,
 * an optional progress bar and a list of item rows. The badge and background images come from
 * outside through setImageViews, so that call must come before any setTo... binder or any
 * scrolling, since the binders and onScrollChanged all write to badgeView. setIsGuest should also
 * come first, because the binders read isGuest and guestName to pick third-person wording. Each
 * setTo... method fills the shared views for one achievement type and shows or hides the progress
 * bar and item list to suit it. onScrollChanged fades both images out as the content scrolls up.
 */
package com.raldalin.i8birdies.view.achievements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.data.AchievementsSummaryData;
import com.raldalin.i8birdies.util.AchievementTier;
import com.raldalin.i8birdies.activity.achievements.HonorUtil;
import com.raldalin.i8birdies.view.HorizontalProgressBar;

import java.util.List;

public class AchievementDialogView extends ScrollView implements ViewTreeObserver.OnScrollChangedListener {

  private TextView titleView, messageView;
  private HorizontalProgressBar progressBar;
  private LinearLayout itemsContainer;
  private ImageView badgeView, backgroundView;
  private View headerView;
  private boolean isGuest;
  private String guestName;
  /**
   * Scroll distance in pixels over which the badge and background fade from fully opaque to fully
   * transparent.
   */
  private final float fadeDistance;

  public AchievementDialogView(Context ctx) {
    super(ctx);
    // 70dp is converted to pixels once per instance, using the display density of the context; all
    // three constructors do the same.
    fadeDistance = ViewHelper.dpToPx(getContext(), 70.0F);
    initViews(ctx);
  }
  
  public AchievementDialogView(Context ctx, AttributeSet attrs) {
    super(ctx, attrs);
    fadeDistance = ViewHelper.dpToPx(getContext(), 70.0F);
    initViews(ctx);
  }
  
  public AchievementDialogView(Context ctx, AttributeSet attrs, int defStyle) {
    super(ctx, attrs, defStyle);
    fadeDistance = ViewHelper.dpToPx(getContext(), 70.0F);
    initViews(ctx);
  }
  
  /**
   * Inflates achievement_detail into this ScrollView itself. In the layout editor the lookups and
   * the listener are skipped, so the fields stay null there.
   */
  private void initViews(Context ctx) {
    inflate(ctx, R.layout.achievement_detail, this);
    if (!isInEditMode()) {
      titleView = (TextView)findViewById(R.id.textView_title);
      messageView = (TextView)findViewById(R.id.textView_message);
      progressBar = (HorizontalProgressBar)findViewById(R.id.progressBar);
      itemsContainer = (LinearLayout)findViewById(R.id.itemsContainer);
      headerView = findViewById(R.id.header_view);
      // The listener is added to the tree observer of the header. That observer fires for scroll
      // changes anywhere in the window's view tree, which includes this ScrollView.
      headerView.getViewTreeObserver().addOnScrollChangedListener(this);
    }
  }
  
  public void setIsGuest(UserId userId) {
    // isGuest is true when the user is not the current user. guestName is set only in that case,
    // so if a later call passes the current user, the previous guestName stays.
    isGuest = HonorUtil.isNotCurrentUser(userId);
    if (isGuest) {
      guestName = HonorUtil.getDisplayName(userId);
    }
  }
  
  /**
   * Gets the item count that has been added to items container.
   */
  public int getListItemCount() {
    // Returns 0 while the container is hidden, even if it still holds rows. The first-round,
    // first-game and break binders hide it.
    return itemsContainer.getVisibility() == VISIBLE ? itemsContainer.getChildCount() : 0;
  }
  
  public void setImageViews(ImageView badge, ImageView background) {
    this.badgeView = badge;
    this.backgroundView = background;
  }
  
  ///////////////////////////////////////////////////////////////
  // Binding achievement details
  ///////////////////////////////////////////////////////////////
  
  public void setToFirstRound(String message) {
    titleView.setText(R.string.achievement_first_round_short_title);
    // A non-empty message means the achievement is earned: it is shown with the enabled badge. A
    // null or empty message falls back to the generic description and the disabled badge.
    if (!Strings.isNullOrEmpty(message)) {
      messageView.setText(message);
      badgeView.setBackgroundResource(R.drawable.bingo_start);
    } else {
      messageView.setText(R.string.achievement_first_round_desc);
      badgeView.setBackgroundResource(R.drawable.bingo_start_disabled);
    }
    // This type has no progress or item rows, so both are hidden.
    progressBar.setVisibility(View.GONE);
    itemsContainer.setVisibility(View.GONE);
  }
  
  /**
   * Follows the same rule as setToFirstRound: a non-empty message selects the enabled badge, and a
   * null or empty one selects the description with the disabled badge.
   */
  public void setToFirstGame(String message) {
    titleView.setText(R.string.achievement_first_game_short_title);
    if (!Strings.isNullOrEmpty(message)) {
      messageView.setText(message);
      badgeView.setBackgroundResource(R.drawable.first_game_enabled);
    } else {
      messageView.setText(R.string.achievement_first_game_desc);
      badgeView.setBackgroundResource(R.drawable.first_game_disabled);
    }
    progressBar.setVisibility(View.GONE);
    itemsContainer.setVisibility(View.GONE);
  }
  
  /**
   * Breaks.
   */
  public void setToBreak(String message, int gameCount, int breakSpan) {
    // The title shows breakSpan + 1. For example, breakSpan 79 gives 80.
    titleView.setText(getContext().getString(R.string.achievement_starring_short_title, breakSpan + 1));
    if (!Strings.isNullOrEmpty(message)) {
      messageView.setText(message);
      // A badge is chosen only for 69, 79, 89 and 99. Any other breakSpan leaves the badge
      // background unchanged. A present message selects the "djs" variant, and an absent one
      // selects the "star" variant.
      if (breakSpan == 69) {
        badgeView.setBackgroundResource(R.drawable.award_break70_djs);
      } else if (breakSpan == 79) {
        badgeView.setBackgroundResource(R.drawable.award_break80_djs);
      } else if (breakSpan == 89) {
        badgeView.setBackgroundResource(R.drawable.award_break90_djs);
      } else if (breakSpan == 99) {
        badgeView.setBackgroundResource(R.drawable.award_break100_djs);
      }
    } else {
      // With no message, the wording depends on two things: whether any games were played, and
      // whether a guest's profile is shown. For a guest, guestName goes into the text.
      if (gameCount > 0) {
        if (isGuest) {
          messageView.setText(getContext().getString(R.string.achievement_starring_guest_desc, guestName, gameCount));
        } else {
          messageView.setText(getContext().getString(R.string.achievement_starring_desc, gameCount));
        }
      } else {
        if (isGuest) {
          messageView.setText(getContext().getString(R.string.achievement_starring_guest_no_games_desc, guestName));
        } else {
          messageView.setText(R.string.achievement_starring_no_games_desc);
        }
      }
      if (breakSpan == 69) {
        badgeView.setBackgroundResource(R.drawable.award_break70_star);
      } else if (breakSpan == 79) {
        badgeView.setBackgroundResource(R.drawable.award_break80_star);
      } else if (breakSpan == 89) {
        badgeView.setBackgroundResource(R.drawable.award_break90_star);
      } else if (breakSpan == 99) {
        badgeView.setBackgroundResource(R.drawable.award_break100_star);
      }
    }
    progressBar.setVisibility(View.GONE);
    itemsContainer.setVisibility(View.GONE);
  }
  
  /**
   * Golf addicts.
   * @param honorLevel honor level
   */
  public void setToGolfAddict(String message, int gameCount, int par, 
      List<AchievementsSummaryData> helperPackages, AchievementTier honorLevel) {
    titleView.setText(R.string.achievement_golf_addict_short_title);
    // A caller-supplied message wins. Otherwise the text depends on gameCount: 0 gives the
    // no-games text, 1 gives the singular text, and anything else puts the count in the text.
    if (!Strings.isNullOrEmpty(message)) {
      messageView.setText(message);
    } else {
      if (gameCount == 0) {
        if (isGuest) {
          messageView.setText(getContext().getString(R.string.achievement_golf_addict_no_games_message_for_guest, guestName));
        } else {
          messageView.setText(R.string.achievement_golf_addict_no_games_message);
        }
      } else if (gameCount == 1) {
        if (isGuest) {
          messageView.setText(getContext().getString(R.string.achievement_golf_addict_l1_guest_desc, guestName));
        } else {
          messageView.setText(getContext().getString(R.string.achievement_golf_addict_l1_desc));
        }
      } else {
        if (isGuest) {
          messageView.setText(getContext().getString(R.string.achievement_golf_addict_guest_desc, guestName, gameCount));
        } else {
          messageView.setText(getContext().getString(R.string.achievement_golf_addict_desc, gameCount));
        }
      }
    }
    // Levels are checked from 3 down to 1, so the highest one reached picks the badge. If none is
    // reached, the empty badge is used. honorLevel must not be null.
    if (honorLevel.level3Reached) {
      badgeView.setBackgroundResource(R.drawable.bingo_monthly_level3_enable);
    } else if (honorLevel.level2Reached) {
      badgeView.setBackgroundResource(R.drawable.bingo_monthly_level2_enable);
    } else if (honorLevel.level1Reached) {
      badgeView.setBackgroundResource(R.drawable.bingo_monthly_level1_enable);
    } else {
      badgeView.setBackgroundResource(R.drawable.bigo_monthly_empty_enabled);
    }
    // The progress bar is not hidden here, so it stays visible. It receives gameCount and par, for
    // example 3 and 10.
    progressBar.setProgress(gameCount, par);
    // Rows are appended without clearing the container, so calling this binder twice duplicates
    // them.
    addAchievementItems(helperPackages);
  }
  
  /**
   * Adds one common_radar_list_item row per entry. Inflating with attachToRoot false keeps the
   * container's layout params, and the row is then added by hand. dataPackages must not be null.
   */
  private void addAchievementItems(List<AchievementsSummaryData> dataPackages) {
    LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    for (AchievementsSummaryData data : dataPackages) {
      RelativeLayout localLayout = (RelativeLayout)inflater.inflate(R.layout.common_radar_list_item, itemsContainer, false);
      ((TextView)localLayout.findViewById(R.id.radar_list_item_text)).setText(data.getTitleResId());
      ((TextView)localLayout.findViewById(R.id.description)).setText(data.getDescription());
      localLayout.findViewById(R.id.group_shortcut).setVisibility(View.GONE);
      localLayout.findViewById(R.id.progress_layout).setVisibility(View.GONE);
      // The badge is chosen from progress 100, 50 or 10. Any other value keeps the layout's
      // default badge.
      if (data.getProgress() == 100) {
        localLayout.findViewById(R.id.badge).setBackgroundResource(R.drawable.bingo_started);
      } else if (data.getProgress() == 50) {
        localLayout.findViewById(R.id.badge).setBackgroundResource(R.drawable.bingo_star);
      } else if (data.getProgress() == 10) {
        localLayout.findViewById(R.id.badge).setBackgroundResource(R.drawable.bingo_master);
      }
      itemsContainer.addView(localLayout);
    }
  }
  
  /**
   * 18 birdies.
   */
  public void setTo18Birdies(String message, String title,
      List<AchievementsSummaryData> progressPackages, boolean honorLevel) {
    titleView.setText(R.string.achievement_18_birdies_short_title);
    // The message is compared with the localized first-round text. A match, or a null or empty
    // title, shows that first-round text.
    final String firstRoundMessage = getContext().getString(R.string.achievement_18_birdies_first_round_message);
    if (firstRoundMessage.equals(message) || Strings.isNullOrEmpty(title)) {
      messageView.setText(firstRoundMessage);
    } else if (!Strings.isNullOrEmpty(message)) {
      if (isGuest) {
        messageView.setText(getContext().getString(R.string.achievement_18_birdies_guest_desc, guestName, title));
      } else {
        messageView.setText(getContext().getString(R.string.achievement_18_birdies_desc, title));
      }
    } else {
      if (isGuest) {
        messageView.setText(getContext().getString(R.string.achievement_18_birdies_guest_not_start_desc, guestName, title));
      } else {
        messageView.setText(getContext().getString(R.string.achievement_18_birdies_not_start_desc, title));
      }
    }
    if (honorLevel) {
      badgeView.setBackgroundResource(R.drawable.bigo_18birdies_enabled);
    } else {
      badgeView.setBackgroundResource(R.drawable.bigo_18birdies_disabled);
    }
    progressBar.setVisibility(View.GONE);
    // A null or empty list leaves the container exactly as it was.
    if (!CollectionUtil.isNullOrEmpty(progressPackages)) {
      addProgressItems(progressPackages);
    }
  }
  
  private void addProgressItems(List<AchievementsSummaryData> dataPackages) {
    LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Clears the container first, so rebinding replaces the rows instead of adding more.
    itemsContainer.removeAllViews();
    for (AchievementsSummaryData data : dataPackages) {
      RelativeLayout localLayout = (RelativeLayout)inflater.inflate(R.layout.common_radar_list_item, itemsContainer, false);
      localLayout.findViewById(R.id.group_shortcut).setVisibility(View.GONE);
      // Rows get a click handler only when the entry supplies one. They always get the highlight
      // selector.
      if (data.getListener() != null) {
        localLayout.setOnClickListener(data.getListener());
      }
      localLayout.setBackgroundResource(R.drawable.list_hl_selector);
      // If the subtitle already contains the title, the subtitle is shown alone. An empty subtitle
      // shows the title alone. Any other subtitle goes into the extra text view beside the title.
      // getSubTitle() is called before the empty check, so it must not be null.
      if (data.getSubTitle().contains(data.getTitle())) {
        ((TextView)localLayout.findViewById(R.id.radar_list_item_text)).setText(data.getSubTitle());
      } else if (Strings.isNullOrEmpty(data.getSubTitle())) {
        ((TextView)localLayout.findViewById(R.id.radar_list_item_text)).setText(data.getTitle());
      } else {
        ((TextView)localLayout.findViewById(R.id.radar_list_item_text)).setText(data.getTitle());
        ((TextView)localLayout.findViewById(R.id.radar_list_item_extra)).setText(data.getSubTitle());
        ((TextView)localLayout.findViewById(R.id.radar_list_item_extra)).setVisibility(View.VISIBLE);
      }
      TextView descView = (TextView)localLayout.findViewById(R.id.description);
      // A non-null description marks the entry as done: the description and the done badge are
      // shown, and the progress row is hidden. Otherwise the description is hidden and the
      // progress row shows a count out of 18, for example 7 of 18.
      if (data.getDescription() != null) {
        descView.setText(data.getDescription());
        localLayout.findViewById(R.id.progress_layout).setVisibility(View.GONE);
        localLayout.findViewById(R.id.badge).setBackgroundResource(R.drawable.achievement_18_birdies_detail_done);
      } else {
        descView.setVisibility(View.GONE);
        localLayout.findViewById(R.id.badge).setBackgroundResource(R.drawable.achievement_18_birdies_detail_undone);
        ProgressBar progressBar = (ProgressBar)localLayout.findViewById(R.id.progress);
        progressBar.setMax(18);
        progressBar.setProgress(data.getProgress());
        ((TextView)localLayout.findViewById(R.id.progressText)).setText(getContext().getString(R.string.from_to_progress_text, 
            data.getProgress(), 18));
      }
      itemsContainer.addView(localLayout);
    }
  }
  
  @Override
  public void onScrollChanged() {
    // alpha = max(0, fadeDistance - scrollY) / fadeDistance. For example, with fadeDistance 140px
    // and scrollY 35, alpha is 105 / 140 = 0.75. At scrollY 140 or more, alpha is 0.
    int offset = getScrollY();
    float distance = Math.max(0, fadeDistance - offset );
    final float alpha = distance / fadeDistance;
    badgeView.setAlpha(alpha);
    backgroundView.setAlpha(alpha);
  }

}
