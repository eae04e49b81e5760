/*
 * Takes the full club resolved from a tapped search row and decides where the app goes next.
 * onClubSelected first stops tournament picks whose hole count or tees don't fit the round. It
 * then either hands the pick back to the caller through setResult, or saves the club and opens
 * round settings or start round, depending on the activity's origin. It reads and writes
 * package-visible fields of the owning CourseSearchActivity (flags, tournamentEntry, extraData,
 * clubSettingsDialog), which onInit2 fills before any pick can arrive.
 */
package com.raldalin.i8birdies.play;

import android.content.Intent;

import com.selvoza.framework.StringIds;

import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.scoring.StartRoundActivity;
import com.raldalin.i8birdies.scoring.roundsettings.RoundSettingsV2Activity;
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper;
import com.raldalin.i8birdies.util.DialogUtil;

import app.dialog2.SingleButtonDialog;

import app.util2.CollectionUtils;

import functions.Callback2;

import course.CourseHandicapUtil;

/**
 * 处理搜索结果中选中的球场
 */
class ClubPickCallback implements CourseHandicapUtil.Callback{
    /**
     * The owning activity, whose flags and extras steer every branch, plus the brief and course of
     * the row the user tapped, captured when the callback is built.
     */
    final CourseSearchActivity activity;
    final ClubBrief2 clubBrief;
    final Course2 course;

    ClubPickCallback(CourseSearchActivity activity, ClubBrief2 clubBrief, Course2 course) {
        this.activity = activity;
        this.clubBrief = clubBrief;
        this.course = course;
    }

    @Override
    public void onClubSelected(Club2 club, CourseId courseId) {
        // Looks the course up in the club, or in the brief when no club came back; a miss gives
        // -1, which max clamps to 0, so the index sent back is never negative (-1 becomes 0, 2
        // stays 2).
        final int courseIdx = Math.max(0, activity.indexOfCourse(
            club == null ? clubBrief : club, courseId));
        // Shared by several exits. clubResult sends the full club and course id, otherwise
        // clubBriefResult sends the brief and course index; with neither flag the intent carries
        // no extras but RESULT_OK is still set.
        Callback2 finishAction = () -> {
            Intent data = new Intent();
            if (activity.clubResult) {
                data.putExtra("EXTRA_NAME_CLUB2", club);
                data.putExtra("EXTRA_NAME_COURSE_ID", courseId);
            } else if (activity.clubBriefResult){
                data.putExtra("EXTRA_NAME_CLUB_BRIEF", clubBrief);
                data.putExtra("EXTRA_NAME_COURSE", courseIdx);
            }
            activity.setResult(android.app.Activity.RESULT_OK, data);
            activity.finish();
        };

        // 取到了club
        if (club != null) {

            // 锦标赛场景下，需要校验洞的数目
            if (activity.tournamentEntry != null && activity.tournamentEntry.getTournament() != null) {
                // Only runs when a tournament is attached; a plain search skips every hole check.
                TournamentEntryHelper helper = TournamentEntryHelper.INSTANCE;

                // 多课程情况下，所选课程的洞数需要和本轮要打的洞数匹配
                if(helper.isMultiCourse(activity.tournamentEntry)) {
                    // roundHoles is 9 for a nine-hole round, else 18. An 18-hole round needs
                    // exactly 18 course holes, a 9-hole round any course with at least 9: a
                    // 27-hole course passes a 9-hole round but is refused for an 18-hole one.
                    int courseHoles = course.getHoleCount();
                    int roundHoles = helper.getPlayHoleForRound(activity.tournamentEntry).isPlay9Holes() ? 9 : 18;
                    if (roundHoles == 18 && courseHoles != 18) {
                        // The dialog is cached on the activity and shown only when not already
                        // visible, so repeated taps don't stack alerts; once built it keeps the
                        // text it was created with.
                        if (activity.clubSettingsDialog == null) {
                            activity.clubSettingsDialog = new SingleButtonDialog(activity,
                                activity.getString(StringIds.club_settings_18_hole_alert));
                        }
                        if (!activity.clubSettingsDialog.isShowing()){
                            activity.clubSettingsDialog.show();
                        }
                        // Leaving here keeps the user on the search page with nothing saved or
                        // returned.
                        return;
                    } else if (roundHoles == 9 && courseHoles < 9) {
                        if (activity.clubSettingsDialog == null) {
                            activity.clubSettingsDialog = new SingleButtonDialog(activity,
                                activity.getString(StringIds.club_settings_9_hole_alert));
                        }
                        if (!activity.clubSettingsDialog.isShowing()){
                            activity.clubSettingsDialog.show();
                        }
                        return;
                    }
                } else if (helper.isSingleCourse(activity.tournamentEntry)) {
                    // 单果岭情况下选择的球场必须有洞
                    if (CollectionUtils.size(club.getTees()) <= 0) {
                        // The alert only dismisses itself; the search page stays open for another
                        // pick.
                        DialogUtil.showAlertWithListener(activity, StringIds.club_has_no_hole, (dialog, which) -> dialog.dismiss());
                        return;
                    }
                }
            }

            // 只需返回club的情况下,跳过保存club
            if (activity.clubResult) {
                // The caller wants the raw pick, so the club is returned unsaved and none of the
                // origin-based navigation below runs.
                finishAction.call();
                return;
            }

            ClubManager.INSTANCE.saveClub(club);

            // 推广赛把clubBrief的课程信息填充到club中
            if (activity.isPromotionalTournament()) {
                // Replaces the club's courses with the tapped brief's, which in a promotional
                // tournament come from the tournament course requests.
                club.setCourses(clubBrief.getCourses());
            }

            // extraData is created only when the intent carried none; the same object, now holding
            // the club and course id, is passed on, so anything the caller put in it travels
            // along.
            if (activity.origin == CourseSearchActivity.CourseSearchOrigin.FROM_ROUND_SETTING) {
                // 如果是setting过来的course_search_page,那么就返回到setting页面跟据club 初始化courseCard
                if (activity.extraData == null) {
                    activity.extraData = new RoundSettingsV2Activity.ExtraData();
                }
                activity.extraData.club2 = club;
                activity.extraData.courseId = courseId;
                RoundSettingsV2Activity.launch(activity, activity.extraData);
            } else if (activity.origin == CourseSearchActivity.CourseSearchOrigin.FROM_START_ROUND) {
                // 如果是开始打球页面过来的,那么就带着club回到开始打球页面
                if (activity.extraData == null) {
                    activity.extraData = new RoundSettingsV2Activity.ExtraData();
                }
                activity.extraData.club2 = club;
                activity.extraData.courseId = courseId;
                StartRoundActivity.startWithSettings(activity, activity.extraData, true);
            } else if (activity.origin == CourseSearchActivity.CourseSearchOrigin.FROM_PLAY_TAB) {
                // 直接到开始打球的页面
                StartRoundActivity.startWithClub(activity, club, courseId);
                activity.finish();
            } else {
                // Any other origin, including none, returns RESULT_OK through finishAction.
                finishAction.call();
            }
        } else if (activity.clubBriefResult) {
            // Without a club, only a brief-result caller gets an answer; otherwise the pick does
            // nothing.
            finishAction.call();
        }
    }
}
