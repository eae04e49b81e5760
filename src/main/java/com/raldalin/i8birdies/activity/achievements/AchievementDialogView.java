/*
 * Renders the detail of one achievement inside a scrolling dialog: a title, a message, a badge
 * image and, for some achievements, a progress bar and a list of rows. The host passes in the
 * badge and its shadow with setBadgeViews, may set the viewed user with setIsGuest, and then calls
 * one of showAchievement, showBreak, showCourseProgress, setToFirstGame, setToFirstRound or a bind
 * overload. Those methods share the same title, message, badge, progress bar and row container.
 * They choose strings by guest state and input values, and the badge background by achievement
 * state. Scrolling fades the badge and its shadow through onScrollChanged.
 */
package com.raldalin.i8birdies.activity.achievements;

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

import app.resources.ResourceIds;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.view.HorizontalProgressBar;

import java.util.List;

import app.util.ViewUtils;

import app.util2.CollectionUtils;

/**
 * Registers itself as a scroll listener so the badge can fade as the content moves.
 */
public class AchievementDialogView extends ScrollView implements
	ViewTreeObserver.OnScrollChangedListener {
	
    /**
     * Supplied from outside the inflated layout by setBadgeViews.
     */
    private ImageView badgeImage;
    private ImageView badgeShadow;
    private View headerView;
    private TextView titleView;
    private TextView messageView;
    private LinearLayout itemContainer;
    private HorizontalProgressBar progressBar;
    /**
     * Scroll distance, 70 converted by ViewUtils.dpToPx, over which onScrollChanged fades the
     * badge to transparent.
     */
    private final float fadeDistance = ViewUtils.dpToPx(getContext(), 70.0F);
    /**
     * Set by setIsGuest. guestName is assigned only in guest mode and read only when isGuest is
     * true, so a leftover name after switching back to a non-guest user is never shown.
     */
    private boolean isGuest;
    private String guestName;
    
	public AchievementDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context) {
		// Inflates the content layout directly into this ScrollView, so the ids below are looked
		// up among its children.
		View.inflate(context, LayoutIds.achievement_dialog_content, this);
		// In the layout editor preview only inflation runs; the fields stay null and no scroll
		// listener is registered.
		if (isInEditMode()) {
			return;
		}
        titleView = (TextView) findViewById(ViewIds.dialog_title);
        messageView = (TextView) findViewById(ViewIds.dialog_message);
        progressBar = (HorizontalProgressBar) findViewById(ViewIds.dialog_progress);
        itemContainer = (LinearLayout) findViewById(ViewIds.dialog_items);
        headerView = findViewById(ViewIds.dialog_header);
        // The listener is added through the header's ViewTreeObserver, which reports scroll
        // changes in the view tree the header belongs to.
        headerView.getViewTreeObserver().addOnScrollChangedListener(this);
	}

    /**
     * Rebuilds the 18-birdies rows. Existing rows are removed first, so repeated calls replace the
     * list rather than append to it. Each row is inflated with attachToRoot false so it picks up
     * the container's layout params, then added at the end of the loop.
     */
    private void addSummaryRows(List<AchievementsSummaryData> data) {
        RelativeLayout itemView;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemContainer.removeAllViews();
        for(AchievementsSummaryData itemData: data) {
            itemView = (RelativeLayout) inflater.inflate(LayoutIds.achievement_summary_item, itemContainer, false);
            itemView.findViewById(ViewIds.item_accessory).setVisibility(View.GONE);
            if (itemData.getListener() != null)
            	itemView.setOnClickListener(itemData.getListener());
            itemView.setBackgroundResource(ResourceIds.achievement_item_background);
            // Title choice: an empty subtitle shows the title alone. A subtitle that contains the
            // title replaces it, so title "Lakes" with subtitle "North Lakes" shows only "North
            // Lakes". Otherwise both show and the subtitle view is made visible.
            if (Strings.isNullOrEmpty(itemData.getSubTitle())) {
                ((TextView)itemView.findViewById(ViewIds.item_title)).setText(itemData.getTitle());
            } else if (itemData.getSubTitle().contains(itemData.getTitle())) {
                ((TextView)itemView.findViewById(ViewIds.item_title)).setText(itemData.getSubTitle());
            } else {
                ((TextView)itemView.findViewById(ViewIds.item_title)).setText(itemData.getTitle());
                ((TextView)itemView.findViewById(ViewIds.item_subtitle)).setText(itemData.getSubTitle());
                ((TextView)itemView.findViewById(ViewIds.item_subtitle)).setVisibility(View.VISIBLE);
            }
            TextView descriptionText = (TextView)itemView.findViewById(ViewIds.item_description);
            // Any non-null description, even an empty one, puts the row in text mode, with the
            // progress layout hidden and the text icon set.
            if (itemData.getDescription() != null) {
                descriptionText.setText(itemData.getDescription());
                itemView.findViewById(ViewIds.item_progress_layout).setVisibility(View.GONE);
                itemView.findViewById(ViewIds.item_icon).setBackgroundResource(ResourceIds.summary_icon_text);
            } else {
                // No description: show the progress towards 18 instead
                descriptionText.setVisibility(View.GONE);
                itemView.findViewById(ViewIds.item_icon).setBackgroundResource(ResourceIds.summary_icon_progress);
                ProgressBar progressBar18B = (ProgressBar)itemView.findViewById(ViewIds.item_progress_bar);
                // The bar's max is fixed at 18 rather than taken from the item's target, so a
                // progress of 12 fills two thirds of the bar and the label is formatted with 12
                // and 18.
                progressBar18B.setMax(18);
                progressBar18B.setProgress(itemData.getProgress());
                ((TextView)itemView.findViewById(ViewIds.item_progress_text)).setText(getContext().getString(StringIds.progress_of_18, itemData.getProgress(), 18));
            }
            itemContainer.addView(itemView);
        }
    }

    /**
     * Appends one row per milestone without clearing the container; showCourseProgress clears it
     * first. Titles come from the string resource id, not the title string.
     */
    private void addMilestoneRows(List<AchievementsSummaryData> data) {
        RelativeLayout itemView;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for(AchievementsSummaryData itemData: data) {
            itemView = (RelativeLayout) inflater.inflate(LayoutIds.achievement_summary_item, itemContainer, false);
            ((TextView)itemView.findViewById(ViewIds.item_title)).setText(itemData.getTitleResId());
            ((TextView)itemView.findViewById(ViewIds.item_description)).setText(itemData.getDescription());
            itemView.findViewById(ViewIds.item_accessory).setVisibility(View.GONE);
            itemView.findViewById(ViewIds.item_progress_layout).setVisibility(View.GONE);
            // Only the exact progress values 100, 50 and 10 pick an icon; any other value, such as
            // 25, keeps the icon background from the inflated layout.
            if(itemData.getProgress() == 100) {
                itemView.findViewById(ViewIds.item_icon).setBackgroundResource(ResourceIds.milestone_icon_100);
            } else if(itemData.getProgress() == 50) {
                itemView.findViewById(ViewIds.item_icon).setBackgroundResource(ResourceIds.milestone_icon_50);
            } else if(itemData.getProgress() == 10) {
                itemView.findViewById(ViewIds.item_icon).setBackgroundResource(ResourceIds.milestone_icon_10);
            }
            itemContainer.addView(itemView);
        }
    }
    
    /**
     * Must run before any show method or scroll callback, since both set the badge's background or
     * alpha.
     */
    public void setBadgeViews(ImageView badgeImage, ImageView badgeShadow) {
    	this.badgeImage = badgeImage;
    	this.badgeShadow = badgeShadow;
    }

    /**
     * Fills the 18-birdies dialog. The default message is kept when badgeTitle equals that default
     * text or displayName is empty. Otherwise the with-title strings are used for a non-empty
     * badgeTitle and the plain ones for an empty one, each with a guest form that also takes
     * guestName. badgeTitle is only compared and is never put into the message.
     */
    public void showAchievement(String badgeTitle, String displayName, List<AchievementsSummaryData> data, boolean achieved18B) {
    	titleView.setText(StringIds.title_18b);
    	String specificUserRoundsInput = getContext().getString(StringIds.msg_18b_default);
    	if (!specificUserRoundsInput.equals(badgeTitle) && !Strings.isNullOrEmpty(displayName)) {
    		if (!Strings.isNullOrEmpty(badgeTitle)) {
    			if (isGuest) {
	            	messageView.setText(getContext().getString(StringIds.msg_18b_with_title_guest, guestName, displayName));
    			} else {
	            	messageView.setText(getContext().getString(StringIds.msg_18b_with_title, displayName));
    			}
    		} else if (isGuest) {
	            messageView.setText(getContext().getString(StringIds.msg_18b_guest, guestName, displayName));
    		} else {
	            messageView.setText(getContext().getString(StringIds.msg_18b, displayName));
    		}
    	} else {
            messageView.setText(specificUserRoundsInput);
    	}
    	if (achieved18B) {
    		badgeImage.setBackgroundResource(ResourceIds.badge_18b_achieved);
    	} else {
    		badgeImage.setBackgroundResource(ResourceIds.badge_18b);
    	}
        progressBar.setVisibility(View.GONE);
        // When CollectionUtils.isEmpty reports the data empty, the row container is not touched,
        // so rows and visibility from an earlier call remain.
        if (!CollectionUtils.isEmpty(data)) {
            addSummaryRows(data);
        }
    }
    
    /** The 18-birdies dialog, as showAchievement. */
    public void bind(String badgeTitle, String displayName, List<AchievementsSummaryData> data, boolean achieved18B) {
        showAchievement(badgeTitle, displayName, data, achieved18B);
    }

    /** The progress dialog (played of the target), as showCourseProgress. */
    public void bind(int currentScore, int targetScore, List<AchievementsSummaryData> data, HonorUtil.HonorFlags honorFlags) {
        showCourseProgress(currentScore, targetScore, data, honorFlags);
    }

    /**
     * Fills a break-score dialog. The title shows targetScore + 1, so a target of 79 reads as
     * breaking 80.
     */
    public void showBreak(String achievedDate, int currentScore, int targetScore) {
    	titleView.setText(getContext().getString(StringIds.title_break, targetScore + 1));
    	// A non-empty date marks the break as achieved and becomes the message. In either branch
    	// only targets 69, 79, 89 and 99 map to a badge; any other value leaves the badge
    	// background as it was.
    	if (!Strings.isNullOrEmpty(achievedDate)) {
            messageView.setText(achievedDate);
            if (targetScore == 69) {
                badgeImage.setBackgroundResource(ResourceIds.badge_break70_achieved);
            } else if (targetScore == 79) {
                badgeImage.setBackgroundResource(ResourceIds.badge_break80_achieved);
            } else if (targetScore == 89) {
                badgeImage.setBackgroundResource(ResourceIds.badge_break90_achieved);
            } else if (targetScore == 99) {
                badgeImage.setBackgroundResource(ResourceIds.badge_break100_achieved);
            }
        } else {
        	// Without a date, a positive currentScore is quoted in the message; zero or below
        	// gives the no-score text.
        	if (currentScore > 0) {
        		if (isGuest) {
		            messageView.setText(getContext().getString(StringIds.msg_break_score_guest, guestName, currentScore));
        		} else {
		            messageView.setText(getContext().getString(StringIds.msg_break_score, currentScore));
        		}
        	} else {
        		if (isGuest) {
                    messageView.setText(getContext().getString(StringIds.msg_break_none_guest, guestName));
        		} else {
                    messageView.setText(StringIds.msg_break_none);
        		}
        	}
            if (targetScore == 69) {
                badgeImage.setBackgroundResource(ResourceIds.badge_break70);
            } else if (targetScore == 79) {
                badgeImage.setBackgroundResource(ResourceIds.badge_break80);
            } else if (targetScore == 89) {
                badgeImage.setBackgroundResource(ResourceIds.badge_break90);
            } else if (targetScore == 99) {
                badgeImage.setBackgroundResource(ResourceIds.badge_break100);
            }
        }
        // Hiding the container also makes getListItemCount return 0 for this dialog.
        progressBar.setVisibility(View.GONE);
        itemContainer.setVisibility(View.GONE);
    }

	/**
	 * Fills the rounds dialog, with separate message strings for 0, 1 and more played courses,
	 * each with a guest form. The badge follows the highest flag set, checked in the order 100,
	 * 50, 10, so hasRounds10 and hasRounds50 together give the 50 badge. honorFlags must be
	 * non-null.
	 */
	public void showCourseProgress(int playedCourseCount, int totalCourseCount, List<AchievementsSummaryData> data, HonorUtil.HonorFlags honorFlags) {
    	titleView.setText(StringIds.title_rounds);
        if (playedCourseCount == 0) {
        	if (isGuest) {
	            messageView.setText(getContext().getString(StringIds.msg_rounds_none_guest, guestName));
        	} else {
	            messageView.setText(StringIds.msg_rounds_none);
        	}
        } else if (playedCourseCount == 1) {
        	if (isGuest) {
	            messageView.setText(getContext().getString(StringIds.msg_rounds_one_guest, guestName));
        	} else {
	            messageView.setText(getContext().getString(StringIds.msg_rounds_one));
        	}
        } else {
        	if (isGuest) {
	            messageView.setText(getContext().getString(StringIds.msg_rounds_many_guest, guestName, playedCourseCount));
        	} else {
	            messageView.setText(getContext().getString(StringIds.msg_rounds_many, playedCourseCount));
        	}
        }
    	if (honorFlags.hasRounds100) {
    		badgeImage.setBackgroundResource(ResourceIds.badge_rounds_100);
    	} else if (honorFlags.hasRounds50) {
    		badgeImage.setBackgroundResource(ResourceIds.badge_rounds_50);
    	} else if (honorFlags.hasRounds10) {
    		badgeImage.setBackgroundResource(ResourceIds.badge_rounds_10);
    	} else {
    		badgeImage.setBackgroundResource(ResourceIds.badge_rounds_none);
    	}
        progressBar.setProgress(playedCourseCount, totalCourseCount);
        progressBar.setVisibility(View.VISIBLE);
        // Earlier rows are cleared, then the milestone rows are added.
        itemContainer.removeAllViews();
        itemContainer.setVisibility(View.VISIBLE);
        addMilestoneRows(data);
    }

    /**
     * Counts rows only while the container is visible. After showBreak, setToFirstGame or
     * setToFirstRound it reports 0, even if earlier rows are still attached.
     */
    public int getListItemCount() {
        if (itemContainer.getVisibility() == View.VISIBLE) {
            return itemContainer.getChildCount();
        } else {
            return 0;
        }
    }

	@Override
	public void onScrollChanged() {
		// Fade the badge out over the first fadeDistance pixels of scrolling
		int scrollY = getScrollY();
		// Linear fade: with a fadeDistance of 140px, scrollY 35 gives (140 - 35) / 140 = 0.75, and
		// any scrollY of 140 or more clamps to 0. Because fadeDistance is a float, this is not
		// integer division.
		float newAlpha = Math.max(0, fadeDistance - scrollY) / fadeDistance;
		badgeImage.setAlpha(newAlpha);
		badgeShadow.setAlpha(newAlpha);
	}

	/**
	 * Must run before the show methods for the guest wording to apply. HonorUtil.isOtherUser
	 * decides the mode, and the display name is fetched only for guests.
	 */
	public void setIsGuest(UserId userId) {
		this.isGuest = HonorUtil.isOtherUser(userId);
		if (isGuest) {
			guestName = HonorUtil.getDisplayName(userId);
		}
	}

	/**
	 * A non-empty date becomes the message and sets the achieved badge; otherwise the
	 * no-first-game text and the plain badge show. The progress bar and the list are hidden.
	 */
	public void setToFirstGame(String achievedDate) {
    	titleView.setText(StringIds.title_first_game);
        if (!Strings.isNullOrEmpty(achievedDate)) {
            messageView.setText(achievedDate);
            badgeImage.setBackgroundResource(ResourceIds.badge_first_game_achieved);
        } else {
            messageView.setText(StringIds.msg_first_game_none);
            badgeImage.setBackgroundResource(ResourceIds.badge_first_game);
        }
        progressBar.setVisibility(View.GONE);
        itemContainer.setVisibility(View.GONE);
	}

	/**
	 * Same pattern as setToFirstGame, with the first-round strings and badges.
	 */
	public void setToFirstRound(String achievedDate) {
    	titleView.setText(StringIds.title_first_round);
        if (!Strings.isNullOrEmpty(achievedDate)) {
            messageView.setText(achievedDate);
            badgeImage.setBackgroundResource(ResourceIds.badge_first_round_achieved);
        } else {
            messageView.setText(StringIds.msg_first_round_none);
            badgeImage.setBackgroundResource(ResourceIds.badge_first_round);
        }
        progressBar.setVisibility(View.GONE);
        itemContainer.setVisibility(View.GONE);
	}
}
