/*
 * Lets the user pick a club and course to start a round or, in privilege mode, pick a club to view
 * its privileges. The screen holds two lists and shows one at a time. The default list holds up to
 * three nearest clubs plus played and followed clubs. The search list is filled from the club
 * search API as text is typed, and onSearch switches between the lists. Launch extras set
 * needPrivilege and origin before the adapters are built, because the adapter mode and click
 * handling depend on them. After a course is chosen, RoundCreationCompletionListener uses origin
 * to decide what follows once a round exists.
 */
package com.raldalin.i8birdies.activity.round;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.course.Club2BriefsPage;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.privilege.PrivilegeSettings;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.request.course.SearchClub2sRequestData;
import com.selvoza.golf.common.bean.request.course.SearchNearestClub2sRequestData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.privilege.CoursePrivilegesActivity;
import com.raldalin.i8birdies.activity.privilege.MyPrivilegesActivity.PrivilegeInfos;
import com.raldalin.i8birdies.adapter.ClubAdapter;
import com.raldalin.i8birdies.adapter.ClubAdapter.AdapterOption;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.api.PageApiCallback;
import com.raldalin.i8birdies.data.ClubBriefSeparator;
import com.raldalin.i8birdies.data.ClubDataUtils;
import com.raldalin.i8birdies.location.LocationManager;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent;
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent.TournamentEventType;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.MyEditText;
import com.raldalin.i8birdies.view.MyListView;

import java.util.EnumSet;
import java.util.List;

public class CourseSearchActivity extends BaseActivity {

    /**
     * Starts the search with the given origin through launchActivity, so no result travels back to
     * the caller.
     */
    public static void launch (BaseActivity activity, CourseSearchOrigin origin) {
        Intent intent = new Intent(activity, CourseSearchActivity.class);
        intent.putExtra("EXTRA_NAME_START_COURSECARD", origin);
        activity.launchActivity(intent, 1);
    }

    /**
     * Same extra as launch, but started through launchActivityForResult, so a FROM_COURSE_CARD
     * origin can return the created round through setResult.
     */
    public static void launchForResult (BaseActivity activity, CourseSearchOrigin origin) {
        Intent intent = new Intent(activity, CourseSearchActivity.class);
        intent.putExtra("EXTRA_NAME_START_COURSECARD", origin);
        activity.launchActivityForResult(intent, 1);
    }

    /**
     * Sets only the GPS flag and no origin, so origin reads back as null and the completion
     * listener treats it as STANDALONE.
     */
    public static void launchWithGps (BaseActivity activity) {
        Intent intent = new Intent(activity, CourseSearchActivity.class);
        intent.putExtra("EXTRA_NAME_COURSE_GPS", true);
        activity.launchActivity(intent, 1);
    }

    /**
     * Privilege mode: onCreateActivity copies the club ids and settings out of the PrivilegeInfos
     * extra, and clicks then open the club's privileges instead of a course.
     */
    public static void launchForPrivilege (BaseActivity activity, PrivilegeInfos privilegeInfos) {
        Intent intent = new Intent(activity, CourseSearchActivity.class);
        intent.putExtra("EXTRA_NAME_NEED_PRIVILEGE", true);
        intent.putExtra("EXTRA_NAME_PRIVILEGE_INFOS", privilegeInfos);
        activity.launchActivity(intent, 1);
    }

    int clubPage;
    MyListView clubListView;
    MyListView searchListView;
    ClubAdapter clubAdapter;
    ClubAdapter searchAdapter;
    /**
     * Filled only when needPrivilege is true; both stay null otherwise.
     */
    private List<PrivilegeSettings> privilegeSettings;
    private List<ClubId>            privilegeClubIds;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        initWindow();
        setContentView(2130968629);
        Intent intent = getIntent();
        // Both flags must be read before initSearchList and initClubList, which choose the adapter
        // mode from needPrivilege.
        needPrivilege = intent.getBooleanExtra("EXTRA_NAME_NEED_PRIVILEGE", false);
        origin = (CourseSearchOrigin) intent.getSerializableExtra("EXTRA_NAME_START_COURSECARD");
        if (needPrivilege) {
            // The PrivilegeInfos extra is expected whenever the privilege flag is set;
            // launchForPrivilege always puts both.
            privilegeClubIds = ((PrivilegeInfos) intent.getSerializableExtra("EXTRA_NAME_PRIVILEGE_INFOS")).getClubIds();
            privilegeSettings = ((PrivilegeInfos) intent.getSerializableExtra("EXTRA_NAME_PRIVILEGE_INFOS")).getPrivilegeSettings();
        }
        // Needed so onEvent receives agreement-signed events and can mark the club as enrolled.
        registerEvent("EVENT_CLUB_AGREEMENT_SIGNED");
        initSearchList();
        initClubList();

        // Without location there will be no nearest section, so the played and followed sections
        // are shown at once; loadNearestClubs sends a request only when a last location is known.
        if (!AppUtil.isLocationEnabled()) {
            showClubList(null);
        }
        loadNearestClubs();
    }
    /**
     * Leaving the screen from a tournament flow reports that course search was cancelled;
     * onBackPressed reports the same event.
     */
    @Override
    public void onLeave() {
        super.onLeave();

        if (origin == CourseSearchOrigin.FROM_TOURNAMENT) {
            TournamentEvent.eventOccur(TournamentEventType.CREATE_NEW_TOURNAMENT_CANCEL_COURSE_SEARCH, null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (origin == CourseSearchOrigin.FROM_TOURNAMENT) {
            TournamentEvent.eventOccur(TournamentEventType.CREATE_NEW_TOURNAMENT_CANCEL_COURSE_SEARCH, null);
        }
    }

    /**
     * Outside privilege mode, builds a sectioned list where each section appears only when
     * non-empty: a nearest separator with at most three clubs, then played, then followed. For
     * example, 5 nearest, 0 played and 2 followed gives [NEARESTS, n1, n2, n3, FOLLOWINGS, f1,
     * f2], which is 7 items. In privilege mode the infos are shown as given. An empty result
     * clears the adapter with null.
     */
    @SuppressWarnings("unchecked")
    private void showClubList(List<ClubBrief2> infos) {
        if (!needPrivilege) {
            List<Object> data = Lists.newArrayList();
            if (!CollectionUtil.isEmpty(infos)) {
                data.add(ClubBriefSeparator.SEPARATOR_NEARESTS);
                if (infos.size() > 3) {
                    // subList keeps only the first three nearest clubs as a view of the response
                    // list.
                    infos = infos.subList(0, 3);
                }
                data.addAll(infos);
            }

            List<ClubBrief2> mplayed = ClubManager.instance.getPlayedClubs();
            if (!CollectionUtil.isEmpty(mplayed)) {
                data.add(ClubBriefSeparator.SEPARATOR_PLAYED);
                data.addAll(mplayed);
            }

            List<ClubBrief2> subs = ClubManager.instance.getFollowedClubs();
            if (!CollectionUtil.isEmpty(subs)) {
                data.add(ClubBriefSeparator.SEPARATOR_FOLLOWINGS);
                data.addAll(subs);
            }
            // The raw cast lets the mixed list of separators and clubs travel through the
            // List<ClubBrief2> variable into the adapter.
            infos = (List) data;
        }
        if (infos != null && !infos.isEmpty()) {
            clubAdapter.setItems(infos);
        } else {
            clubAdapter.setItems(null);
        }
    }

    /**
     * Shared by both lists: subtracting the header count turns the list position into an adapter
     * index. The adapter maps that index to a club and a course. The course's position in the club
     * is then looked up by id.
     */
    private void onClubItemClick(MyListView listView, ClubAdapter adapter, int position) {
        position -= listView.getHeaderViewsCount();
        ClubBrief2 club = adapter.getItem(position);
        Course2 course = adapter.getCourse(position);
        int courseIndex = -1;
        if (course != null) {
            courseIndex = indexOfCourse(club, course.getId());
        }
        // Privilege mode ignores the course and opens the club's privileges.
        if (needPrivilege) {
            CoursePrivilegesActivity.launchForClub(this, club.getId());
        } else {
            // A missing course, or a course id not found in the club's course list, only shows a
            // message dialog.
            if (courseIndex < 0) {
                DialogUtil.showMessage(this, getString(2131165444));
            } else {
                ClubDataUtils.openClubWithCourse(club, courseIndex, getDialogHost(), new RoundCreationCompletionListener(club));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void initClubList() {
        clubListView = (MyListView) findViewById(R.id.list_view);
        // Both lists use the same mode rule, so a club row looks the same in either list.
        EnumSet<AdapterOption> option = needPrivilege ? EnumSet.of(AdapterOption.PRIVILEGE_MODE)
                                                      : EnumSet.of(AdapterOption.COURSE_MODE);
        clubAdapter = new ClubAdapter(this, option);
        clubListView.setAdapter(clubAdapter);

        clubListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                onClubItemClick((MyListView) parent, clubAdapter, position);
            }

        });

        // In privilege mode the list is filled through the MyListView callback, which sends the
        // result to showClubList.
        if (needPrivilege) {
            clubListView.setCallback(new MyListView.Callback() {

                @Override
                public void getDataInfo(Object result) {
                    showClubList((List<ClubBrief2>) result);
                }
            });
        } else {
            // Logged-in users see played and followed clubs at once; a later nearest-clubs
            // response replaces this content through showClubList.
            if (UserManager.instance.isLogin()) {
                List<Object> data = Lists.newArrayList();

                List<ClubBrief2> mplayed = ClubManager.instance.getPlayedClubs();
                if (!CollectionUtil.isEmpty(mplayed)) {
                    data.add(ClubBriefSeparator.SEPARATOR_PLAYED);
                    data.addAll(mplayed);
                }
                List<ClubBrief2> subs = ClubManager.instance.getFollowingClubs();
                if (!CollectionUtil.isEmpty(subs)) {
                    data.add(ClubBriefSeparator.SEPARATOR_FOLLOWINGS);
                    data.addAll(subs);
                }
                clubAdapter.setItems((List) data);
            }
        }
    }

    /**
     * Linear search of the club's courses by id, returning the position in club.getCourses(). With
     * courses [A, B, C] and id B it returns 1. It returns -1 when the club has no courses or no id
     * matches.
     */
    private int indexOfCourse(ClubBrief2 club, CourseId courseId) {
        if (!CollectionUtil.isEmpty(club.getCourses())) {
            for (int i = 0; i < club.getCourses().size(); i++) {
                if (courseId.equals(club.getCourses().get(i).getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void initSearchList() {
        searchListView = (MyListView) findViewById(R.id.search_list_view);
        if (needPrivilege) {
            searchAdapter = new ClubAdapter(this, EnumSet.of(AdapterOption.PRIVILEGE_MODE));
        } else {
            searchAdapter = new ClubAdapter(this, EnumSet.of(AdapterOption.COURSE_MODE));
        }
        searchListView.setAdapter(searchAdapter);

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                onClubItemClick((MyListView) parent, searchAdapter, position);
            }

        });

        // The callback fills the search list only for a Club2BriefsPage while searchText is
        // non-empty. Matches get a FOUNDS separator heading, and no matches clears the list.
        searchListView.setCallback(new MyListView.Callback() {

            @Override
            public void getDataInfo(Object result) {
                if (result instanceof Club2BriefsPage && searchText.length() > 0) {
                    Club2BriefsPage clubInfosPage = (Club2BriefsPage) result;
                    List<ClubBrief2> infos = clubInfosPage.getElements2();
                    if (!CollectionUtil.isEmpty(infos)) {
                        List<Object> items = Lists.newArrayList();
                        items.add(ClubBriefSeparator.SEPARATOR_FOUNDS);
                        items.addAll(infos);
                        searchAdapter.setItems((List) items);
                    } else {
                        searchAdapter.setItems(null);
                    }
                }
            }
        });
    }

    int pendingScrollPosition;
    /**
     * Set only when a search response still matches the edit box, so it holds the last query whose
     * results are shown.
     */
    String searchText;
    boolean needPrivilege;
    CourseSearchOrigin origin;
    @Override
    public void onSearch(String text, BaseAdapter adapter, MyListView listView) {
        if (text.length() > 0) {
            showSearchListView();
            searchClubs(text, adapter, listView);
        } else if (text.length() == 0){
            showClubListView();
        }
    }

    @SuppressWarnings("unchecked")
    private void searchClubs(final String text, BaseAdapter adapter, MyListView listView) {
        // Asks for page 0 and requests privilege settings only in privilege mode.
        SearchClub2sRequestData data = new SearchClub2sRequestData(text, 0);
        data.setNeedPrivilegeSettingses(needPrivilege);
        ApiClient.searchClubs(data, new PageApiCallback<Club2BriefsPage>(getRequestOwner(), searchAdapter) {

            @Override
            public void onSuccess(Club2BriefsPage result) {
                super.onSuccess(result);

                // Drops stale responses. For example, if "pine" was sent and the box now reads
                // "pinehurst", the late "pine" result is ignored because the text no longer
                // matches.
                if (text.length() > 0
                        && text.equals(((MyEditText) findViewById(R.id.search_edit)).getText().toString())) {
                    searchText = text;
                    List<ClubBrief2> infos = result.getElements2();
                    if (!CollectionUtil.isEmpty(infos)) {
                        List<Object> items = Lists.newArrayList();
                        items.add(ClubBriefSeparator.SEPARATOR_FOUNDS);
                        items.addAll(infos);
                        searchAdapter.setItems((List) items);
                    } else {
                        searchAdapter.setItems(null);
                    }
                }
            }
        });
    }

    /**
     * Requests the first page of nearest clubs only when the last known location is not unknown.
     * The response goes to showClubList, which keeps at most three of them.
     */
    private void loadNearestClubs() {
        GeoPoint mLocation = LocationManager.instance.getLastLocation();
        if (!mLocation.isUnKnown()) {
            SearchNearestClub2sRequestData data = new SearchNearestClub2sRequestData(mLocation, 0);
            data.setNeedPrivilegeSettingses(needPrivilege);
            ApiClient.searchNearestClubs(data, new PageApiCallback<Club2BriefsPage>(getRequestOwner()) {

                @Override
                public void onSuccess(Club2BriefsPage result) {
                    super.onSuccess(result);
                    if (result != null) {
                        List<ClubBrief2> clubs = result.getElements2();
                        showClubList(clubs);
                    }
                }
            });
        }
    }

    /**
     * Switches only when the club list is hidden, so repeated calls change nothing.
     */
    private void showClubListView() {
        if (clubListView.getVisibility() == View.GONE) {
            clubListView.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of showClubListView for the search list.
     */
    private void showSearchListView () {
        if (searchListView.getVisibility() == View.GONE) {
            searchListView.setVisibility(View.VISIBLE);
            clubListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(String event, Bundle params) {
        super.onEvent(event, params);

        if ("EVENT_CLUB_AGREEMENT_SIGNED".equals(event)) {

            // Marks the club as enrolled in whichever list is in use: the search list only while
            // it is visible with a non-empty query, otherwise the default list.
            ClubId clubId = (ClubId) params.getSerializable("EVENT_BUNDLE_CLUB_ID");
            if (searchListView.getVisibility() == View.VISIBLE && searchText.length() > 0) {
                searchAdapter.addEnrolledClubIds(Lists.newArrayList(clubId));
                searchAdapter.notifyDataSetChanged();
            } else {
                clubAdapter.addEnrolledClubIds(Lists.newArrayList(clubId));
                clubAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Passed to ClubDataUtils.openClubWithCourse; on completion it decides where the screen goes
     * next.
     */
    private class RoundCreationCompletionListener implements DialogUtil.ActionListener {

        private ClubBrief2 club;

        public RoundCreationCompletionListener(ClubBrief2 club) {
            this.club = club;
        }

        /**
         * A cancel or a missing round leaves the search screen open. Once a round exists the
         * screen always finishes: STANDALONE and the GPS launch open the round info,
         * FROM_COURSE_CARD returns the round as the result, and other origins just close.
         */
        @Override
        public void onDone(boolean isCanceled, Object gainedResult) {
            if (isCanceled || gainedResult == null) {
                return;
            }

            Round round = (Round) gainedResult;
            // The GPS launch sets no origin; it is started on its own, like STANDALONE.
            switch (origin == null ? CourseSearchOrigin.STANDALONE : origin) {
                case STANDALONE:
                    RoundInfoActivity.launchWithRound(CourseSearchActivity.this, round, RoundInfoActivity.RoundInfoOrigin.FROM_SEARCH);
                    break;
                // Stores the round as the RESULT_OK data, then falls through to default's break so
                // finish() returns it to the caller.
                case FROM_COURSE_CARD:
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_NAME_ROUND", round);
                    setResult(RESULT_OK, intent);
                default:
                    break;

            }
            finish();
        }
    }

    /**
     * Where the search was started from; it picks the post-round action and whether leaving
     * reports a tournament cancel.
     */
    public enum CourseSearchOrigin {
        STANDALONE,
        FROM_COURSE_CARD,
        FROM_TOURNAMENT;
    }
}
