/*
 * Lets the user set skins options for the tournament's format, reading and writing the
 * TournamentSetting held in the CreateTournamentRequestData passed through the intent.
 * onActivityCreate fills one or two CreateTournamentSkinSettingView widgets, the carryover toggle
 * and the handicap seekbar from that setting, and registers this activity as the views'
 * SkinSettingCallback. Through updateSkinsVisibility, the callback shows or hides the handicap
 * container and the carryover view and keeps skinsEnabled current. Pressing NEXT runs
 * saveSkinsSettings, which copies widget state back and syncs the skins leaderboard types, then
 * opens the leaderboard setting screen with the same request data.
 */
package com.raldalin.i8birdies.activity.tournament.create;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.game.SkinsSetting;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentRequestData;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.tournament2.widget.HandicapSeekbar;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class CreateTournamentSkinsActivity
        extends CreateTournamentBaseActivity
        implements CreateTournamentSkinSettingView.SkinSettingCallback {
    /**
     * Read once in onActivityCreate. Every switch in this class branches on it to decide which
     * settings views and setting fields apply.
     */
    private TournamentSetting.Format format;
    private CreateSkinsCarryoverView carryoverSkinsView;
    private CreateTournamentSkinSettingView primarySkinSetting, bestBallSkinSetting;
    private LinearLayout skinsContainer;
    private HandicapSeekbar handicapSeekbar;
    /**
     * True while the handicap container is shown. saveSkinsSettings stores the seekbar value only
     * when this is set.
     */
    private boolean skinsEnabled;

    /**
     * Plain forward launch: without the from-summary extra, the title bar shows BACK and
     * resetSkinsSettings is allowed to clear values.
     */
    public static void start(BaseActivity activity, TournamentEntry tournamentEntry, CreateTournamentRequestData requestData) {
        Intent intent = new Intent(activity, CreateTournamentSkinsActivity.class);
        intent.putExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA", requestData);
        intent.putExtra("TOURNAMENT_ENTRY", tournamentEntry);
        activity.startActivity(intent);
    }

    /**
     * Same extras as start plus the from-summary flag, launched through startForResult with
     * request code 1 instead of startActivity.
     */
    public static void startFromSummary(BaseActivity activity, TournamentEntry tournamentEntry, CreateTournamentRequestData requestData) {
        Intent intent = new Intent(activity, CreateTournamentSkinsActivity.class);
        intent.putExtra("TOURNAMENT_ENTRY", tournamentEntry);
        intent.putExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA", requestData);
        intent.putExtra("EXTRA_NAME_FROM_SUMMARY", true);
        activity.startForResult(intent, 1);
    }

    @Override
    public void onTitleBarItemClick(TitleBarButton item) {
        super.onTitleBarItemClick(item);
        if (item == TitleBarButton.NEXT) {
            // Saving must come first so the requestData handed to the next screen already carries
            // the edited skins values and leaderboard types.
            saveSkinsSettings();
            CreateTournamentLeaderboardSettingActivity.start(this, tournamentEntry, requestData);
        }
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // When opened from the summary the left button closes instead of going back.
        TitleBarButton leftButton = fromSummary ? TitleBarButton.CLOSE : TitleBarButton.BACK;
        setTitleBar("", new TitleBarButton[]{leftButton, TitleBarButton.NEXT});

        setContentView(R.layout.activity_create_tournament_skins);

        format = requestData.getTournamentSetting().getFormat();

        LinearLayout rootView = (LinearLayout) findViewById(R.id.root_scrollview_layout);
        // Animates the show/hide changes made here and in updateSkinsVisibility.
        rootView.setLayoutTransition(new LayoutTransition());
        primarySkinSetting = ViewHelper.findView(this, R.id.skins_setting_view);
        bestBallSkinSetting = ViewHelper.findView(this, R.id.skins_setting_with_bestball_view);
        carryoverSkinsView = ViewHelper.findView(this, R.id.create_skins_carryover_view);
        skinsContainer = ViewHelper.findView(this, R.id.container_view);
        handicapSeekbar = ViewHelper.findView(this, R.id.handicap_seekbar);

        TournamentSetting setting = requestData.getTournamentSetting();

        // Each format fills the primary view with its own setting. The handicap container is shown
        // only when that format's skins are enabled. The carryover view is only ever made visible
        // here, never hidden.
        switch (format) {
            case INDIVIDUAL:
                primarySkinSetting.setData(TournamentSetting.Format.INDIVIDUAL, getSkinSetting(TournamentSetting.Format.INDIVIDUAL), this);
                skinsContainer.setVisibility(setting.isEnableSkins() ? View.VISIBLE : View.GONE);
                if (setting.isEnableSkins()) {
                    carryoverSkinsView.setVisibility(View.VISIBLE);
                }

                break;
            case BEST_BALL:
                primarySkinSetting.setData(TournamentSetting.Format.BEST_BALL, getSkinSetting(TournamentSetting.Format.BEST_BALL), this);
                skinsContainer.setVisibility(setting.isEnableSkinsBestBall() ? View.VISIBLE : View.GONE);
                if (setting.isEnableSkinsBestBall()) {
                    carryoverSkinsView.setVisibility(View.VISIBLE);
                }

                break;
            case SCRAMBLE:
                primarySkinSetting.setData(TournamentSetting.Format.SCRAMBLE, getSkinSetting(TournamentSetting.Format.SCRAMBLE), this);
                // Scramble never shows the handicap container, even with skins enabled. Only the
                // carryover view follows the scramble flag.
                skinsContainer.setVisibility(View.GONE);
                if (setting.isEnableSkinsScamble()) {
                    carryoverSkinsView.setVisibility(View.VISIBLE);
                }

                break;
            // Any other format (such as the combined individual plus best-ball one) uses both
            // views. Example: individual skins off, best-ball on gives container visible and
            // carryover visible.
            default:
                primarySkinSetting.setData(TournamentSetting.Format.INDIVIDUAL, getSkinSetting(TournamentSetting.Format.INDIVIDUAL), this);
                bestBallSkinSetting.setData(TournamentSetting.Format.BEST_BALL, getSkinSetting(TournamentSetting.Format.BEST_BALL), this);
                bestBallSkinSetting.setVisibility(View.VISIBLE);
                skinsContainer.setVisibility(setting.isEnableSkinsBestBall() || setting.isEnableSkins() ? View.VISIBLE : View.GONE);
                if (setting.isEnableSkins() || setting.isEnableSkinsBestBall()) {
                    carryoverSkinsView.setVisibility(View.VISIBLE);
                }

                break;
        }

        // Seeds skinsEnabled from the initial layout so that saving without touching a toggle
        // still stores the handicap value.
        if (skinsContainer.getVisibility() == View.VISIBLE) {
            skinsEnabled = true;
        }

        // The toggle is checked when carryover is not disabled. saveSkinsSettings writes the
        // inverse back.
        carryoverSkinsView.setData(!setting.isDisableCarryoverSkins());
        handicapSeekbar.setAsSkins();
        handicapSeekbar.setProgress(setting.getSkinsHandicapPercentage());
    }

    @Override
    protected void resetSkinsSettings() {
        // Coming from the summary, the existing values are kept untouched.
        if (fromSummary) {
            return;
        }

        TournamentSetting tournamentSetting = requestData.getTournamentSetting();
        // Restores defaults: carryover on, all three skins variants off with default settings,
        // handicap at 100 percent.
        tournamentSetting.setDisableCarryoverSkins(false);
        tournamentSetting.setEnableSkins(false);
        tournamentSetting.setSkinsSetting(SkinsSetting.createByDefault());
        tournamentSetting.setEnableSkinsBestBall(false);
        tournamentSetting.setSkinsSettingForBestBall(SkinsSetting.createByDefault());
        tournamentSetting.setEnableSkinsScamble(false);
        tournamentSetting.setSkinsSettingForScamble(SkinsSetting.createByDefault());
        tournamentSetting.setSkinsHandicapPercentage(100);
    }

    /**
     * Pairs the stored SkinsSetting for a format with its enable flag, falling back to a default
     * SkinsSetting when none is stored yet. BEST_BALL and any format other than INDIVIDUAL and
     * SCRAMBLE get the best-ball fields.
     */
    private CreateTournamentSkinSettingView.TournamentSkinSetting getSkinSetting(TournamentSetting.Format format) {
        TournamentSetting tournamentSetting = TournamentManager.INSTANCE.getTournamentSetting(requestData);

        switch (format) {
            case INDIVIDUAL:
                SkinsSetting settingIndividual = tournamentSetting.getSkinsSetting();
                if (settingIndividual == null) {
                    settingIndividual = SkinsSetting.createByDefault();
                }

                return new CreateTournamentSkinSettingView.TournamentSkinSetting(settingIndividual, tournamentSetting.isEnableSkins());

            // Placed before SCRAMBLE, but case order does not affect matching, so SCRAMBLE still
            // reaches its own branch.
            default:
                SkinsSetting settingBB = tournamentSetting.getSkinsSettingForBestBall();
                if (settingBB == null) {
                    settingBB = SkinsSetting.createByDefault();
                }

                return new CreateTournamentSkinSettingView.TournamentSkinSetting(settingBB, tournamentSetting.isEnableSkinsBestBall());

            case SCRAMBLE:
                SkinsSetting settingScramble = tournamentSetting.getSkinsSettingForScamble();
                if (settingScramble == null) {
                    settingScramble = SkinsSetting.createByDefault();
                }

                return new CreateTournamentSkinSettingView.TournamentSkinSetting(settingScramble, tournamentSetting.isEnableSkinsScamble());
        }
    }

    @Override
    public void updateSkinsVisibility(boolean visible) {
        // The caller's visible flag is overwritten in every case except SCRAMBLE, where it alone
        // decides the carryover view.
        switch (format) {
            case INDIVIDUAL:
                skinsEnabled = primarySkinSetting.getTournamentSkinSetting().enableSetting;
                visible = skinsEnabled;
                break;
            case BEST_BALL:
            default:
                skinsEnabled = primarySkinSetting.getTournamentSkinSetting().enableSetting;
                visible = skinsEnabled;
                break;
            case SCRAMBLE:
                // Scramble keeps the handicap container hidden; the carryover view follows the caller's flag
                skinsEnabled = false;
                break;
            // Enabled when either view has skins on. The best-ball setting is null-checked before
            // its flag is read.
            case INDIVIDUAL_BEST_BALL:
                skinsEnabled = primarySkinSetting.getTournamentSkinSetting().enableSetting
                        || (bestBallSkinSetting.getTournamentSkinSetting() != null
                        && bestBallSkinSetting.getTournamentSkinSetting().enableSetting);
                visible = skinsEnabled;
                break;
        }
        // The handicap container follows skinsEnabled while the carryover view follows visible.
        // For scramble these can differ: container hidden, carryover shown.
        skinsContainer.setVisibility(skinsEnabled ? View.VISIBLE : View.GONE);
        carryoverSkinsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Writes the edited skins settings back and keeps the enabled skins leaderboards in sync
    private void saveSkinsSettings() {
        TournamentSetting tournamentSetting = TournamentManager.INSTANCE.getTournamentSetting(requestData);
        // All three flags are cleared first so only the current format's flags can end up true
        // after the switch.
        tournamentSetting.setEnableSkins(false);
        tournamentSetting.setEnableSkinsScamble(false);
        tournamentSetting.setEnableSkinsBestBall(false);

        switch (format) {
            case INDIVIDUAL:
                CreateTournamentSkinSettingView.TournamentSkinSetting skinsSetting = primarySkinSetting.getTournamentSkinSetting();
                tournamentSetting.setSkinsSetting(skinsSetting.setting);
                tournamentSetting.setEnableSkins(skinsSetting.enableSetting);

                updateLeaderboardTypes(format, tournamentSetting.isEnableSkins());
                break;
            case BEST_BALL:
                skinsSetting = primarySkinSetting.getTournamentSkinSetting();
                tournamentSetting.setSkinsSettingForBestBall(skinsSetting.setting);
                tournamentSetting.setEnableSkinsBestBall(skinsSetting.enableSetting);

                updateLeaderboardTypes(format, tournamentSetting.isEnableSkinsBestBall());
                break;
            case SCRAMBLE:
                skinsSetting = primarySkinSetting.getTournamentSkinSetting();
                tournamentSetting.setSkinsSettingForScamble(skinsSetting.setting);
                tournamentSetting.setEnableSkinsScamble(skinsSetting.enableSetting);

                updateLeaderboardTypes(format, tournamentSetting.isEnableSkinsScamble());
                break;
            // The combined format saves both views and syncs leaderboards for INDIVIDUAL and
            // BEST_BALL separately, since updateLeaderboardTypes only knows the three single
            // formats.
            default:
                skinsSetting = primarySkinSetting.getTournamentSkinSetting();
                CreateTournamentSkinSettingView.TournamentSkinSetting skinsBBSetting = bestBallSkinSetting.getTournamentSkinSetting();
                tournamentSetting.setSkinsSetting(skinsSetting.setting);
                tournamentSetting.setEnableSkins(skinsSetting.enableSetting);
                tournamentSetting.setSkinsSettingForBestBall(skinsBBSetting.setting);
                tournamentSetting.setEnableSkinsBestBall(skinsBBSetting.enableSetting);

                updateLeaderboardTypes(TournamentSetting.Format.INDIVIDUAL, tournamentSetting.isEnableSkins());
                updateLeaderboardTypes(TournamentSetting.Format.BEST_BALL, tournamentSetting.isEnableSkinsBestBall());
                break;
        }

        // When skins are off, the previously stored handicap percentage is left as it was.
        if (skinsEnabled) {
            tournamentSetting.setSkinsHandicapPercentage(handicapSeekbar.getProgress());
        }

        // Always written, whether or not skins are enabled.
        tournamentSetting.setDisableCarryoverSkins(!carryoverSkinsView.isChecked());
    }

    /**
     * Edits the enabled leaderboard list in place: adds the format's skins types when enabled and
     * removes them when not. Formats other than the three single ones leave the list unchanged.
     */
    private void updateLeaderboardTypes(TournamentSetting.Format format, boolean enable) {
        List<TournamentLeaderboardType2> types = requestData.getTournamentSetting().getEnabledLeaderboardTypes();

        if (format == TournamentSetting.Format.INDIVIDUAL) {
            if (enable) {
                // The contains checks keep repeated saves from adding duplicates, for example
                // pressing NEXT, going back and pressing NEXT again.
                if (!types.contains(TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_GROSS)) {
                    types.add(TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_GROSS);
                }
                if (!types.contains(TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_NET)) {
                    types.add(TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_NET);
                }
            } else {
                // remove(Object) drops the first matching entry and does nothing when the type is
                // absent, so disabling twice is harmless.
                types.remove(TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_GROSS);
                types.remove(TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_NET);
            }
        } else if (format == TournamentSetting.Format.BEST_BALL) {
            if (enable) {
                if (!types.contains(TournamentLeaderboardType2.BEST_BALL_SKINS_GROSS)) {
                    types.add(TournamentLeaderboardType2.BEST_BALL_SKINS_GROSS);
                }
                if (!types.contains(TournamentLeaderboardType2.BEST_BALL_SKINS_NET)) {
                    types.add(TournamentLeaderboardType2.BEST_BALL_SKINS_NET);
                }
            } else {
                types.remove(TournamentLeaderboardType2.BEST_BALL_SKINS_GROSS);
                types.remove(TournamentLeaderboardType2.BEST_BALL_SKINS_NET);
            }
        } else if (format == TournamentSetting.Format.SCRAMBLE) {
            if (enable) {
                if (!types.contains(TournamentLeaderboardType2.SCRAMBLE_SKINS_GROSS)) {
                    types.add(TournamentLeaderboardType2.SCRAMBLE_SKINS_GROSS);
                }
            } else {
                types.remove(TournamentLeaderboardType2.SCRAMBLE_SKINS_GROSS);
            }
        }
    }
}
