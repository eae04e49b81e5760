/*
 * Lists a player's birdie count for each hole of a course, alongside that hole's par and handicap.
 * launch passes player, club, course and title type in the intent. onInit2 reads them, sets the
 * title, attaches the adapter and starts two requests in a chain. loadClub fetches the club and
 * stores it, and only then does loadBirdies fetch the counts. That order matters because
 * buildHoleRecords reads the stored club when it turns the counts into rows for the adapter.
 */
package com.raldalin.i8birdies.activity.achievements;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.Hole2;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData;
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData;
import com.selvoza.golf.common.bean.request.honor.GetBirdiesRequestData;
import com.selvoza.golf.common.bean.request.honor.GetBirdiesResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.MyListView;

import app.util2.CollectionUtils;

import app.ui.achievements.HoleRecordsAdapter;

import titlebar.TitlebarItem;

import java.util.List;

public class HoleRecordsListActivity extends BaseActivity {

    private HoleRecordsAdapter adapter;

    private MyListView listView;

    private Club2 club;

    private ClubId clubId;

    private CourseId courseId;

    private Player player;

    /**
     * Returns 0 for positions past the end of the birdie list, so holes without data show no
     * birdies.
     */
    private int getScoreAt(List<Integer> birdies, int pos) {
        if (birdies != null && birdies.size() > pos) {
            return birdies.get(pos);
        }

        return 0;
    }

    /**
     * Produces at most 18 rows, one per hole; it needs club set by loadClub before it runs.
     */
    private List<HoleRecordsData> buildHoleRecords(List<Integer> birdies) {
        List<HoleRecordsData> ret = Lists.newArrayList();

        List<Hole2> holes = club.getHoles();
        if (CollectionUtils.isEmpty(holes)) {
            // Without hole data, the birdie list sets the row count, up to 18, and par and
            // handicap are INVALID_VALUE.
            int count = Math.min(18, birdies.size());
            for (int i = 0; i < count; i++) {
                ret.add(new HoleRecordsData(
                		HoleRecordsData.INVALID_VALUE,
                		HoleRecordsData.INVALID_VALUE,
                    getScoreAt(birdies, i)));
            }
        } else {
            // With hole data, the holes set the row count. Example: 9 holes and 18 birdie values
            // give 9 rows, and the extra values are unused.
            int count = Math.min(18, holes.size());
            for (int i = 0; i < count; i++) {
                Hole2 hole = holes.get(i);
                int par = hole.getMenPar();
                int hdcp = hole.getMenHandicap();
                if (hdcp == 0) {
                    // fall back to the default hole's values when none are set
                    hdcp = HoleInfo.fakeHole(i).getMenHandicap();
                }
                // Par gets the same fallback as the handicap when it reads 0.
                if (par == 0) {
                    par = HoleInfo.fakeHole(i).getMenPar();
                }
                ret.add(new HoleRecordsData(par, hdcp, getScoreAt(birdies, i)));
            }
        }
        return ret;
    }

    private void loadBirdies(UserId userId, CourseId courseId) {
        final GetBirdiesRequestData requestData =
            new GetBirdiesRequestData(userId, courseId);
        ApiManager.sendRequest(requestData, new RetryableApiCallback(
            getSecondaryPresenter(), adapter) {

                @Override
                protected void onSuccess(ApiRequest req, ApiResponse rsp) {
                    GetBirdiesResponseData responseData =
                        (GetBirdiesResponseData) rsp.getApiResponseData();
                    adapter.setList(buildHoleRecords(responseData.getBirdies()));
                }
            });
    }

    /**
     * Stores the fetched club before asking for birdies, since building the rows reads it.
     */
    private void loadClub(ClubId clubId, final CourseId courseId) {
        GetClub2RequestData requestData = new GetClub2RequestData(clubId);
        ApiManager.sendRequest(requestData, new RetryableApiCallback(
            getSecondaryPresenter(), adapter) {

                @Override
                protected void onSuccess(ApiRequest req, ApiResponse rsp) {
                    GetClub2ResponseData responseData =
                        (GetClub2ResponseData) rsp.getApiResponseData();
                    club = responseData.getClub();
                    // A null club means no birdie request, and the list is left as it was.
                    if (club != null) {
                        loadBirdies((UserId) player.getId(), courseId);
                    }
                }
            });
    }

    /**
     * A null player makes Guava's checkNotNull throw NullPointerException before any intent is
     * built, since onInit2 reads the player's name unconditionally.
     */
    public static void launch(Activity activity, Player player, ClubId clubId,
        CourseId courseId, int titleType) {
    	Preconditions.checkNotNull(player);
        Intent intent = new Intent(activity, HoleRecordsListActivity.class);
        intent.putExtra("PLAYER", player);
        intent.putExtra("CLUB_ID", clubId);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("TITLE_TYPE", titleType);
        activity.startActivity(intent);
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
    	super.onInit2(savedInstanceState);
        Intent intent = getIntent();
        clubId = (ClubId)intent.getSerializableExtra("CLUB_ID");
        courseId = (CourseId)intent.getSerializableExtra("COURSE_ID");
        player = (Player)intent.getSerializableExtra("PLAYER");
        String playerName = player.getName();

        // Title type 1 puts the player's name in the subtitle; any other value, including the
        // default 2, shows the club and course name.
        int titleType = intent.getIntExtra("TITLE_TYPE", 2);
        String clubCourse = AppUtil.formatClubCourseNameById(clubId, courseId);

        if (titleType == 1) {
            // subtitle with the player's name instead of the club and course
            setTitlebarTexts(getString(ResourceIds4.holeRecordsTitle), playerName
                + getString(ResourceIds4.playerHoleRecordsSuffix),
                TitlebarItem.DEFAULT);
        } else {
            setTitlebarTexts(getString(ResourceIds4.holeRecordsTitle), clubCourse,
                TitlebarItem.DEFAULT);
        }

        setExcludedViewIds(ResourceIds2.holeRecordsList);
        setContentView(ResourceIds3.holeRecordsLayout);
        listView = (MyListView)findViewById(ResourceIds2.holeRecordsList);
        adapter = new HoleRecordsAdapter(this);
        listView.setAdapter(adapter);
        // Starts the club-then-birdies chain that fills the adapter.
        loadClub(clubId, courseId);
    }
}
