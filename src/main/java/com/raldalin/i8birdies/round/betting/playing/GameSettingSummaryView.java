/*
 * Renders a summary of one betting game's settings inside this layout's container and, while the
 * game can still be edited, turns the whole view into a button that opens the game's setting
 * screen. The constructor inflates the layout and keeps a reference to the container. bindGame
 * picks a summary subview through createSettingView, based on the runtime type of the game
 * setting, binds it to the game info and adds it as the container's only child. bindGame clears
 * any earlier content first, so it can be called again for the same view.
 */
package com.raldalin.i8birdies.round.betting.playing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.lifecycle.ActivityTracker;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.golf.common.bean.domain.game.DotsSetting;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.ManualPointsSetting;
import com.selvoza.golf.common.bean.domain.game.NassauSetting;
import com.selvoza.golf.common.bean.domain.game.PointersSetting;
import com.selvoza.golf.common.bean.domain.game.RollingStrokeSetting;
import com.selvoza.golf.common.bean.domain.game.SkinsSetting;
import com.selvoza.golf.common.bean.domain.game.TargetsSetting;
import com.selvoza.golf.common.bean.domain.game.VegasSetting;
import com.selvoza.golf.common.bean.domain.game.WolfSetting;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.BettingGameInfo;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.betting.games.AbstractGameSettingActivity;

import app.util.ViewUtils;

import summary.BaseGameSummaryView;
import summary.SkinsSummaryView;
import summary.VegasSummaryView;
import summary.RollingStrokeSummaryView;
import summary.NassauSummaryView;
import summary.PointersSummaryView;
import summary.DotsSummaryView;
import summary.ManualPointsSummaryView;
import summary.TargetsSummaryView;
import summary.WolfSummaryView;

public class GameSettingSummaryView extends RelativeLayout
{
    /**
     * Holds the single summary subview: it is filled in bindGame and emptied at the start of each
     * bind.
     */
    private LinearLayout container;

    public GameSettingSummaryView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    private void initViews()
    {
        View.inflate(getContext(), ResourceIds3.view_game_setting_summary, this);

        container = (LinearLayout)ViewUtils.findChildView(this, ResourceIds2.setting_container);
    }

    public void bindGame(final ScoringContext scoringContext, final BettingGameInfo bettingGameInfo)
    {
        // Clearing first stops repeated binds from stacking one summary on top of another.
        container.removeAllViewsInLayout();

        boolean isEditable = RoundUtil.isBettingGameEditable(bettingGameInfo);

        GameSetting gameSetting = bettingGameInfo.bettingGame.getBettingGameSetting().getGameSetting();

        BaseGameSummaryView gameSummaryView = createSettingView(gameSetting);

        gameSummaryView.bind(bettingGameInfo);
        // The indicator from the inflated layout is hidden on every bind, whether or not the game
        // is editable.
        findViewById(ResourceIds2.summary_indicator).setVisibility(INVISIBLE);

        // A non-editable game gets a null listener, so a listener left by an earlier editable bind
        // cannot keep opening the editor.
        if(isEditable) {
            setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AbstractGameSettingActivity.startSettingFromInfo((BaseActivity)getContext(), scoringContext, bettingGameInfo);
                }
            });
        } else {
            setOnClickListener(null);
        }

        container.addView(gameSummaryView);
    }

    /**
     * Chooses the subview by instanceof checks in a fixed order, building it on the activity that
     * ActivityTracker reports as current rather than on this view's context. A setting of any type
     * not listed here yields null.
     */
    private BaseGameSummaryView createSettingView(GameSetting gameSetting)
    {
        BaseActivity activity = (BaseActivity)ActivityTracker.getCurrentActivity();

        if (gameSetting instanceof SkinsSetting) {
             return new SkinsSummaryView(activity);
        } if (gameSetting instanceof VegasSetting) {
            return new VegasSummaryView(activity);
        } if (gameSetting instanceof RollingStrokeSetting) {
            return new RollingStrokeSummaryView(activity);
        } if (gameSetting instanceof NassauSetting) {
            return new NassauSummaryView(activity);
        } if (gameSetting instanceof PointersSetting) {
            return new PointersSummaryView(activity);
        } if (gameSetting instanceof DotsSetting) {
            return new DotsSummaryView(activity);
        } if (gameSetting instanceof ManualPointsSetting) {
            return new ManualPointsSummaryView(activity);
        } if (gameSetting instanceof TargetsSetting) {
            return new TargetsSummaryView(activity);
        } if (gameSetting instanceof WolfSetting) {
            return new WolfSummaryView(activity);
        }

        return null;
    }
}
