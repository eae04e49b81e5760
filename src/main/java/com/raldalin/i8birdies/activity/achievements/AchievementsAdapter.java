/*
 * Fills an achievements grid with one badge image per AchievementsSummaryData item. setHonorData
 * stores the user id first and then turns the honors response into the item list through
 * HonorUtil.buildAchievementsSummary, always with ownProfile set to true, before handing it to
 * setList. For each cell, getItemView reuses or inflates the view and dispatches on the item's
 * type to a bind method. That method picks an unlocked or locked badge drawable and attaches a
 * click listener that opens the matching detail screen with the item's values.
 */
package com.raldalin.i8birdies.activity.achievements;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvoza.framework.DrawableIds;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.honor.GetHonorsResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.view.MyGridView;

import java.util.List;

public class AchievementsAdapter extends MyGridView.PlaceholderGridAdapter<AchievementsSummaryData> {
    /**
     * Read by buildHonorItems, so it must be assigned before the list is built; setHonorData does
     * this.
     */
    private UserId userId;
    private BaseActivity activity;
    public AchievementsAdapter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * A null response yields null rather than an empty list, and setHonorData passes that null
     * straight to setList.
     */
    private List<AchievementsSummaryData> buildHonorItems(GetHonorsResponseData honorData, boolean ownProfile) {
        if(honorData != null) {
            return HonorUtil.buildAchievementsSummary(honorData.getHonors(), honorData.getUserHonorStatistics(), honorData.getCourseHonorStatisticses(), userId, ownProfile);
        }
        return null;
    }

    /**
     * Stored as the cell's tag so a recycled cell finds its badge view without another
     * findViewById.
     */
    private static class ViewHolder {
        ImageView imageView;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        final AchievementsSummaryData item = getItem(position);
        ViewHolder holder;
        // The instanceof check makes a recycled view with a tag of some other kind fall through to
        // a freshly inflated cell.
        if(convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder)convertView.getTag();
        } else {
            // attachToRoot is false because the grid attaches the returned view itself.
            convertView = LayoutInflater.from(context).inflate(LayoutIds.achievementGridItem, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView)convertView.findViewById(ViewIds.badgeImage);
            convertView.setTag(holder);
        }
        // Types other than these five get no new background or listener, so a recycled cell keeps
        // whatever its last item set.
        if(item.getType() == AchievementsSummaryData.AchievementsItemType.PERSONNAL_GOLF_ADDICT) {
            bindGolfAddictItem(activity, holder, item, convertView);
            return convertView;
        } else if(item.getType()  == AchievementsSummaryData.AchievementsItemType.PERSONNAL_BREAK) {
            bindBreakItem(activity, holder, item, convertView);
            return convertView;
        } else if(item.getType()  == AchievementsSummaryData.AchievementsItemType.PERSONNAL_FIRST_ROUND) {
            bindFirstRoundItem(activity, holder, item, convertView);
            return convertView;
        } else if(item.getType()  == AchievementsSummaryData.AchievementsItemType.PERSONNAL_FIRST_GAME) {
            bindFirstGameItem(activity, holder, item, convertView);
            return convertView;
        } else if(item.getType() ==  AchievementsSummaryData.AchievementsItemType.PERSONNAL_18B) {
            bindBirdieItem(activity, holder, item, convertView);
        }
        return convertView;
    }

    private void bindBirdieItem(final BaseActivity activity, ViewHolder holder, final AchievementsSummaryData item, View convertView) {
        // is18 needs progress of exactly 18, while the badge also unlocks on isAchieved18B. For
        // example, progress 17 with the flag set shows the unlocked badge, yet a click opens the
        // screen without a date.
        final boolean is18 = item.getProgress() == 18;
        final boolean complete =  is18 || item.isAchieved18B();
        if(complete) {
            holder.imageView.setBackgroundResource(DrawableIds.badge18Birdies);
        } else {
            holder.imageView.setBackgroundResource(DrawableIds.badge18BirdiesLocked);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(is18) {
                    // The item's description is passed in the date argument, and the target screen
                    // shows it as the achieved date.
                    Personal18BirdiesActivity.startWithHonorDate(activity, item.getDescription(), item.getClubId(), item.getCourseId(), item.getUserId());
                } else {
                    Personal18BirdiesActivity.startWithoutDate(activity, item.getClubId(), item.getCourseId(), item.getUserId());
                }
            }
        });
    }

    private void bindBreakItem(final BaseActivity activity, ViewHolder holder, final AchievementsSummaryData item, View convertView) {
        // The badge counts as complete only when progress equals target exactly. For example,
        // target 79 with progress 79 gives badgeBreak79, and any other progress gives
        // badgeBreak79Locked.
        final boolean complete = item.getTarget() == item.getProgress();
        if(complete) {
            // A target outside 69, 79, 89 and 99 sets no background, leaving the recycled cell's
            // image in place.
            if(item.getTarget() == 69) {
                holder.imageView.setBackgroundResource(DrawableIds.badgeBreak69);
            } else if(item.getTarget() == 79) {
                holder.imageView.setBackgroundResource(DrawableIds.badgeBreak79);
            } else if(item.getTarget() == 89) {
                holder.imageView.setBackgroundResource(DrawableIds.badgeBreak89);
            } else if(item.getTarget() == 99) {
                holder.imageView.setBackgroundResource(DrawableIds.badgeBreak99);
            }
        } else {
            if(item.getTarget() == 69) {
                holder.imageView.setBackgroundResource(DrawableIds.badgeBreak69Locked);
            } else if(item.getTarget() == 79) {
                holder.imageView.setBackgroundResource(DrawableIds.badgeBreak79Locked);
            } else if(item.getTarget() == 89) {
                holder.imageView.setBackgroundResource(DrawableIds.badgeBreak89Locked);
            } else if(item.getTarget() == 99) {
                holder.imageView.setBackgroundResource(DrawableIds.badgeBreak99Locked);
            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The complete flag is captured at bind time, so the click reflects the item as it
                // was when the cell was bound.
                if(complete) {
                    BreakActivity.launchBreak(activity, item.getTarget(), item.getProgress(), item.getDescription(), item.getUserId());
                } else {
                    BreakActivity.launchBreakWithoutDate(activity, item.getTarget(), item.getProgress(), item.getUserId());
                }
            }
        });
    }

    private void bindFirstRoundItem(final BaseActivity activity, ViewHolder holder, final AchievementsSummaryData item, View convertView) {
        final boolean complete = item.getTarget() == item.getProgress();
        if(complete) {
            holder.imageView.setBackgroundResource(DrawableIds.badgeFirstRound);
        } else {
            holder.imageView.setBackgroundResource(DrawableIds.badgeFirstRoundLocked);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description goes through as the date only for a completed badge; otherwise
                // null is passed.
                FirstRoundActivity.startForResult(activity, complete ? item.getDescription() : null, item.getUserId());
            }
        });
    }

    private void bindFirstGameItem(final BaseActivity activity, ViewHolder holder, final AchievementsSummaryData item, View convertView) {
        final boolean complete = item.getTarget() == item.getProgress();
        if(complete) {
            holder.imageView.setBackgroundResource(DrawableIds.badgeFirstGame);
        } else {
            holder.imageView.setBackgroundResource(DrawableIds.badgeFirstGameLocked);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstGameActivity.startForResult(activity, complete ? item.getDescription() : null, item.getUserId());
            }
        });
    }

    private void bindGolfAddictItem(final BaseActivity activity, ViewHolder holder, final AchievementsSummaryData item, View convertView) {
        final boolean achievedAddict = item.isAchievedAddict();
        // Tiers are checked from highest to lowest. For example, progress 57 gives badgeAddict50,
        // progress 120 gives badgeAddict100, and progress 5 gives badgeAddict10 with the flag set
        // or badgeAddictLocked without it.
        if(achievedAddict || item.getProgress() >= 10) {
            if(item.getProgress() >= 100) {
                holder.imageView.setBackgroundResource(DrawableIds.badgeAddict100);
            }else  if(item.getProgress() >= 50) {
                holder.imageView.setBackgroundResource(DrawableIds.badgeAddict50);
            } else {
                holder.imageView.setBackgroundResource(DrawableIds.badgeAddict10);
            }
        } else {
            holder.imageView.setBackgroundResource(DrawableIds.badgeAddictLocked);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch depends only on the achieved flag, not on progress. Progress 12
                // without the flag shows badgeAddict10 but still opens launchWithScores.
                if(achievedAddict) {
                    GolfAddictActivity.launchForHonor(activity, item.getTarget(), item.getProgress(), item.getDescription(), item.getUserId());
                } else {
                    GolfAddictActivity.launchWithScores(activity, item.getTarget(), item.getProgress(), item.getUserId());
                }
            }
        });
    }

    /**
     * userId is assigned before setList because buildHonorItems reads the field while building the
     * items.
     */
    public void setHonorData(GetHonorsResponseData data, UserId userId) {
        this.userId = userId;
        setList(buildHonorItems(data, true));
    }
}
