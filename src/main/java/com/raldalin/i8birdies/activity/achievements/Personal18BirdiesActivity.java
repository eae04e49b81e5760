/*
 * Shows per-club and per-course progress toward the 18-birdies honor, with a header holding a date
 * and a club/course name. onInitialize reads the club, course and date extras. It takes honors and
 * course statistics from extras when they are present, or otherwise from HonorManager for userId,
 * then calls loadHonorRecords. That method turns the data into HonorRecord entries and calls
 * updateView. updateView runs buildAchievements, which sorts the records and makes one summary
 * item per record, and then binds them with the header values. The static launchers all set the
 * same club, course, user and date extras, and only startFromFeed also ships the honors and
 * statistics.
 */
package com.raldalin.i8birdies.activity.achievements;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.achievements.ContentActivity;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.honor.CourseHonorStatistics;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.feed.GetFeedInfoResponseData;
import com.selvoza.golf.common.bean.request.honor.GetHonorsResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.manager.HonorManager;
import com.raldalin.i8birdies.manager.SessionManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DateUtil;

import app.util2.CollectionUtils;

import java.util.Collections;
import java.util.List;

public class Personal18BirdiesActivity extends ContentActivity  {
    /**
     * Filled by loadHonorRecords and sorted in place on every buildAchievements call.
     */
    private List<HonorRecord> honorRecords = Lists.newArrayList();
    private List<Honor> honors;
    private List<CourseHonorStatistics> courseHonorStatistics;
    private String clubCourseName;
    private ClubId clubId;
    private CourseId courseId;
    /**
     * Null or empty means the screen was opened without a date. buildAchievements may also clear
     * it.
     */
    private String honorAchievedDate;

    private List<AchievementsSummaryData> buildAchievements() {
        List<AchievementsSummaryData> achievementsDatas = Lists.newArrayList();
        // Sorting uses compareTo. For example, (18 holes, t=500), (12, 0), (18, t=900) becomes
        // (18, 900), (18, 500), (12, 0).
        Collections.sort(honorRecords);
        if(!CollectionUtils.isEmpty(honorRecords)) {
            // Starts true only when a date was supplied, so the header switch below can happen
            // only in that case and at most once.
            boolean clubCourseNameDisplayed = !Strings.isNullOrEmpty(honorAchievedDate);
            for(int i = 0; i < honorRecords.size(); i++) {
                final HonorRecord honorRecord = honorRecords.get(i);
                final ClubId clubId = honorRecord.clubId;
                final CourseId courseId = honorRecord.courseId;
                // Once a record without all 18 holes follows the first one, the header switches to that club/course
                if(i != 0 && clubCourseNameDisplayed && honorRecord.holes != 18) {
                    honorAchievedDate = null;
                    clubCourseName = AppUtil.formatClubCourseNameById(clubId, courseId);
                    clubCourseNameDisplayed = false;
                }
                SessionManager sessionManager = SessionManager.INSTANCE;
                // Resolved per record from the session when userId is the signed-in user,
                // otherwise from FeedManager. The player is captured for the click.
                final Player clickPlayer = sessionManager.isMe2(userId) ? sessionManager.getPlayer() :
                    FeedManager.INSTANCE.getPlayer(userId);
                String club = AppUtil.getClubName(clubId);
                String course = AppUtil.getCourseName(clubId, courseId);
                // Only 18-hole records look up the date of the matching I8_BIRDIES honor; partial
                // records get a null description.
                String description = honorRecord.holes == 18 ? findI8BirdiesDate(clubId, courseId) : null;
                AchievementsSummaryData  achievementsSummaryData;
                achievementsSummaryData = AchievementsSummaryData.of18Birdies(club, course, description, honorRecord.holes, userId);
                // The click listener is attached only when a club name resolved, so an item with
                // an empty club name gets none.
                if(!Strings.isNullOrEmpty(club)) {
                    achievementsSummaryData.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HoleRecordsListActivity.launch(Personal18BirdiesActivity.this, clickPlayer, clubId, courseId, 2);
                        }
                    });
                }
                achievementsDatas.add(achievementsSummaryData);
            }
        }
        return achievementsDatas;
    }

    /**
     * Scans honors in order and returns the formatted timestamp of the first I8_BIRDIES honor with
     * the same club and course. It returns null when there is no match or honors is empty. clubId
     * and courseId must be non-null because equals is called on them.
     */
    private String findI8BirdiesDate(ClubId clubId, CourseId courseId) {
        if(!CollectionUtils.isEmpty(honors)) {
            for(Honor honor : this.honors) {
                if(clubId.equals(honor.getClubId()) && courseId.equals(honor.getCourseId()) && honor.getType().equals(Honor.Type.I8_BIRDIES)) {
                    return DateUtil.INSTANCE.formatIsoDateDefault(honor.getTimestamp());
                }
            }
        }
        return null;
    }

    /**
     * These keys must match the ones onInitialize reads. No HONORS extra is set here, so the new
     * screen loads its data from HonorManager.
     */
    private static void startActivityInternal(BaseActivity activity, String honorAchievedDateStr, ClubId clubId, CourseId courseId, UserId userId) {
        Intent intent = new Intent(activity, Personal18BirdiesActivity.class);
        intent.putExtra("HONOR_ACHIEVED_DATE", honorAchievedDateStr);
        intent.putExtra("CLUB_ID", clubId);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("USER_ID", userId);
        activity.startActivityWithAnimation(intent,  2);
    }

    public static void startWithHonorDate(BaseActivity activity, String honorAchievedDateStr, ClubId clubId, CourseId courseId, UserId userId) {
        startActivityInternal(activity, honorAchievedDateStr, clubId, courseId, userId);
    }

    /**
     * The lists are wrapped in HonorUtil holders for the intent. Because both are always put,
     * onInitialize can read the statistics whenever HONORS is present. The date comes from the
     * honor's own timestamp.
     */
    public static void startFromFeed(BaseActivity activity, Honor honor, GetFeedInfoResponseData.UserHonorInfo honorInfo) {
        Intent intent = new Intent(activity, Personal18BirdiesActivity.class);
        intent.putExtra("HONORS", new HonorUtil.Honors(honorInfo.honors));
        intent.putExtra("COURSE_HONOR_STATISTICES", new HonorUtil.CourseHonorStatisticses(honorInfo.courseHonorStatisticses));
        intent.putExtra("HONOR_ACHIEVED_DATE", DateUtil.INSTANCE.formatIsoDateDefault(honor.getTimestamp()));
        intent.putExtra("CLUB_ID", honor.getClubId());
        intent.putExtra("COURSE_ID", honor.getCourseId());
        intent.putExtra("USER_ID", honor.getUserId());
        activity.startActivityWithAnimation(intent,  2);
    }

    /** Opens the screen for an honor seen in the feed. */
    public static void start(BaseActivity activity, Honor honor, GetFeedInfoResponseData.UserHonorInfo honorInfo) {
        startFromFeed(activity, honor, honorInfo);
    }

    /**
     * A null date leaves the header switch in buildAchievements disabled, so the header keeps the
     * club/course from the extras.
     */
    public static void startWithoutDate(BaseActivity activity, ClubId clubId, CourseId courseId, UserId userId) {
        startActivityInternal(activity, null, clubId, courseId, userId);
    }

    /**
     * Each I8_BIRDIES honor becomes an 18-hole record carrying its timestamp. Each statistics
     * entry with at least 4 birdie holes becomes a record whose hole count comes from
     * HonorUtil.countPositive. A count of exactly 18 is skipped, so 18-hole entries come only from
     * honors.
     */
    private void loadHonorRecords() {
        if(!CollectionUtils.isEmpty(honors)) {
            for(Honor honor : this.honors) {
                if(honor.getType() == Honor.Type.I8_BIRDIES) {
                    honorRecords .add(new HonorRecord(honor.getClubId(), honor.getCourseId(), 18, honor.getTimestamp()));
                }
            }
        }
        if(!CollectionUtils.isEmpty(courseHonorStatistics)) {
            for(CourseHonorStatistics statistics : this.courseHonorStatistics) {
                if(statistics.getBirdieHolesCount() >= 4) {
                    int holes = HonorUtil.countPositive(statistics.getBirdies());
                    if(holes != 18) {
                        // Partial records all use timestamp 0, so among equal hole counts they
                        // tie. Collections.sort is stable, so they keep this insertion order.
                        honorRecords .add(new HonorRecord(statistics.getClubId(), statistics.getCourseId(), holes, 0));
                    }
                }
            }
        }
        updateView();
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        Intent intent = getIntent();
        clubId = (ClubId)intent.getSerializableExtra("CLUB_ID");
        courseId = (CourseId)intent.getSerializableExtra("COURSE_ID");
        honorAchievedDate = intent.getStringExtra("HONOR_ACHIEVED_DATE");
        clubCourseName = AppUtil.formatClubCourseNameById(clubId, courseId);
        HonorUtil.Honors honorsComp = (HonorUtil.Honors)intent.getSerializableExtra("HONORS");
        HonorUtil.CourseHonorStatisticses statistics = (HonorUtil.CourseHonorStatisticses)intent.getSerializableExtra("COURSE_HONOR_STATISTICES");
        // This path assumes the statistics extra exists whenever HONORS does, which startFromFeed
        // guarantees.
        if(honorsComp != null) {
            honors = honorsComp.honors;
            courseHonorStatistics = statistics.statistices;
        } else {
            // If no data is available, both lists stay null and loadHonorRecords adds no records.
            GetHonorsResponseData honorData = HonorManager.INSTANCE.getHonors(userId);
            if(honorData != null) {
                honors = honorData.getHonors();
                courseHonorStatistics = honorData.getCourseHonorStatisticses();
            }
        }
        loadHonorRecords();
    }

	@Override
    protected void updateView() {
        List<AchievementsSummaryData> achievementsDatas = buildAchievements();
        achievementsView.bind(honorAchievedDate, clubCourseName, achievementsDatas, HonorUtil.collectStats(honors).value);
        super.updateView();
    }

    /**
     * Ordering uses holes and timestamp, while equals and hashCode compare only club and course.
     */
    private static class HonorRecord implements Comparable<HonorRecord>{
        ClubId clubId;
        CourseId courseId;
        int holes;
        long timestamp;
        HonorRecord(ClubId clubId, CourseId courseId, int holes, long timestamp) {
            this.clubId = clubId;
            this.courseId = courseId;
            this.holes = holes;
            this.timestamp = timestamp;
        }
        @Override
        public int compareTo(HonorRecord another) {
            // Sorts in descending order of holes. For example, 18 against 12 returns -1, so the
            // 18-hole record sorts first.
            if(this.holes > another.holes) {
                return -1;
            } else if(this.holes < another.holes) {
                return 1;
            } else {
                // Equal hole counts are broken by the newer timestamp first. Equal timestamps
                // return 0, which keeps the two records in their existing order.
                if(this.timestamp  > another.timestamp) {
                    return -1;
                } else if(this.timestamp  < another.timestamp) {
                    return 1;
                } else  {
                    return 0;
                }
            }
        }
        @Override
        public int hashCode() {
            // Combines the two ids with the usual multiplier of 31, and a null id contributes 0.
            final int prime = 31;
            int result = 1;
            BaseId clubId = this.clubId;
            result =
                prime * result + ((clubId == null) ? 0 : clubId.hashCode());
            BaseId courseId = this.courseId;
            result =
                prime * result  + ((courseId == null) ? 0 : courseId.hashCode());
            return result;
        }
        @Override
        public boolean equals(Object obj) {
            // Compares with getClass rather than instanceof, so only another HonorRecord with
            // equal (or both null) club and course ids counts as equal.
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            HonorRecord other = (HonorRecord) obj;
            if (this.clubId == null) {
                if (other.clubId != null)
                    return false;
            } else if (!this.clubId.equals(other.clubId))
                return false;
            if (this.courseId == null) {
                if (other.courseId != null)
                    return false;
            } else if (!this.courseId.equals(other.courseId))
                return false;
            return true;
        }
    }
}
