/*
 * Course search screen: a default list of nearby, played and followed clubs while the box is
 * empty, and a paged keyword search list once text is typed. Typing calls searchKeyword, whose
 * responses pass through parseSearchResponse into the search adapter; load-more continues from the
 * stored keyword, page counter and next-page token. Tapping a row in either list finds the course
 * index and hands off to CourseHandicapUtil.pickClub with a ClubPickCallback, which reads this
 * activity's package-visible fields. In a promotional tournament both keyword and nearby requests
 * switch to tournament queries and the played and followed sections are dropped. Location
 * permission is asked for once, and a later grant rebuilds the lists.
 */
package com.raldalin.i8birdies.play;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.annotation.Keep;

import app.permission.PermissionRequestDialog;
import com.selvoza.framework.DrawableIds;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import app.util.ThreadUtils;
import app.util2.CollectionUtils;
import app.dialog2.SingleButtonDialog;

import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.api.RequestMerger;
import com.selvoza.framework.api.exceptions.NetworkException;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.listing.ClubCard;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.course.GetPlayableClub2sRequestData;
import com.selvoza.golf.common.bean.request.course.GetPlayableClub2sResponseData;
import com.selvoza.golf.common.bean.request.course.SearchNearestClub2sRequestData;
import com.selvoza.golf.common.bean.request.course.SearchNearestClub2sResponseData;
import com.selvoza.golf.common.bean.request.course.SearchPlaces3RequestData;
import com.selvoza.golf.common.bean.request.course.SearchPlaces3ResponseData;
import com.selvoza.golf.common.bean.request.misc.FeedbackTag;
import com.selvoza.golf.common.bean.request.tournament.GetPromoTournamentCoursesRequestData;
import com.selvoza.golf.common.bean.request.tournament.GetPromoTournamentCoursesResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.setting.FeedbackActivity;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.data.ClubBriefSeparator;
import com.raldalin.i8birdies.location.LocationService;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.scoring.roundsettings.RoundSettingsV2Activity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.permission.PermissionUtils;
import com.raldalin.i8birdies.util.permission.PermissionView;
import com.raldalin.i8birdies.view.ClearableEditText;
import com.raldalin.i8birdies.view.EmptyView2;
import com.raldalin.i8birdies.view.ListCallbacks;
import com.raldalin.i8birdies.view.MyListView;

import app.date.DateDialogUtil;
import com.annimon.stream.Stream;
import adapter.ClubCardAdapter;
import course.CourseHandicapUtil;

import java.util.List;
import java.util.Map;

public class CourseSearchActivity extends BaseActivity {
   /**
    * Read from the EXTRA_NAME_START_COURSECARD extra; ClubPickCallback uses it to choose the
    * screen that follows a pick, and a null origin means the pick is returned as a result.
    */
   public enum CourseSearchOrigin {
      // 从Play tab过来
      FROM_PLAY_TAB,
      // 从round setting中过来;
      FROM_ROUND_SETTING,
      // 从开始打球页面过来;
      FROM_START_ROUND
   }

   /**
    * Static, so one executor serves every instance; loadNearestClubs attaches it so the
    * nearest-club request also refreshes ClubManager's played and followed lists.
    */
   private static final PlayableClubsExecutor requestExecutor = new PlayableClubsExecutor();

   private ClearableEditText searchEditText;
   private MyListView defaultListView;
   private MyListView searchListView;
   private ClubCardAdapter defaultAdapter;
   private ClubCardAdapter searchAdapter;
   private PermissionView locationPermissionView;
   /**
    * Keyword whose first page is on screen; set only when that page arrives and reused by
    * load-more.
    */
   private String searchKeyword;
   /** The keyword of the latest search; a response for any other keyword is ignored. */
   private String latestKeyword;
   /**
    * Paging token from the last place-search response; cleared on each new search.
    */
   private String nextPage;
   /**
    * Zero-based page of promo keyword results last loaded; load-more asks for searchPage + 1.
    */
   private int searchPage;
   private String statisticSource;
   /**
    * Location captured when a keyword search starts and reused for its load-more pages, so later
    * pages go out with the same point as the first.
    */
   private GeoPoint currentPoint = null;

   /**
    * Package-visible because ClubPickCallback reads and writes them; all are set in onInit2.
    */
   CourseSearchOrigin origin;
   RoundSettingsV2Activity.ExtraData extraData;
   TournamentEntry tournamentEntry;
   /**
    * Result flags from the start extras; ClubPickCallback checks clubResult before
    * clubBriefResult, so clubResult wins if both were set.
    */
   boolean clubBriefResult;
   boolean clubResult;
   private StatisticsUtil.CourseRecommendSource recommendSource;
   //用户的课程设定和要打的课程不匹配,比如:要打18洞比赛,课程只有9洞;
   SingleButtonDialog clubSettingsDialog;

   /**
    * Each start method sets a result flag or an origin, plus the statistics source, then logs the
    * open; clubResult callers receive the full club and course id.
    */
   public static void startForClubResult(BaseActivity activity, int requestCode, String statisticSource){
      Intent intent = new Intent(activity, CourseSearchActivity.class);
      intent.putExtra("EXTRA_NAME_FOR_CLUB_RESULT", true);
      intent.putExtra("EXTRA_NAME_FOR_STATIS", StatisticsUtil.CourseRecommendSource.start_round_play_tab);
      intent.putExtra("EXTRA_STATISTIC_SOURCE", statisticSource);
      activity.startActivityForResultWithAnimation(intent, requestCode, 1);
      StatisticsUtil.trackOpenSearchCourses(statisticSource);
   }

   public static void startForTournamentResult(BaseActivity activity, TournamentEntry tournamentEntry,
                                               String statisticSource){
      Intent intent = new Intent(activity, CourseSearchActivity.class);
      intent.putExtra("EXTRA_NAME_FOR_CLUB_RESULT", true);
      intent.putExtra("TOURNAMENT_ENTRY", tournamentEntry);
      intent.putExtra("EXTRA_NAME_FOR_STATIS", StatisticsUtil.CourseRecommendSource.start_round_play_tab);
      intent.putExtra("EXTRA_STATISTIC_SOURCE", statisticSource);
      // The request code is fixed at 100 whatever the caller is.
      activity.startActivityForResultWithAnimation(intent, 100, 1);
      StatisticsUtil.trackOpenSearchCourses(statisticSource);
   }

   public static void startForTournament(BaseActivity activity, String statisticSource) {
      // A null entry gives a club-result search with no tournament hole checks.
      startForTournamentResult(activity, null, statisticSource);
   }

   public static void startForTournament(BaseActivity activity, TournamentEntry tournamentEntry, String statisticSource) {
      startForTournamentResult(activity, tournamentEntry, statisticSource);
   }

   public static void startForActivityResult(BaseActivity activity, String statisticSource,
                                             androidx.activity.result.ActivityResultCallback<ActivityResult> resultLauncher){
      Intent intent = new Intent(activity, CourseSearchActivity.class);
      intent.putExtra("EXTRA_NAME_FOR_CLUB_RESULT", true);
      intent.putExtra("EXTRA_NAME_FOR_STATIS", StatisticsUtil.CourseRecommendSource.start_round_play_tab);
      intent.putExtra("EXTRA_STATISTIC_SOURCE", statisticSource);
      // Same extras as startForClubResult, but the result arrives through the given callback
      // rather than a request code.
      activity.launchActivityForResult(intent, 1, resultLauncher);
      StatisticsUtil.trackOpenSearchCourses(statisticSource);
   }

   /** Opens the search to pick a club brief (feed posts); the same as startForClubBriefResult. */
   public static void launch(BaseActivity activity, String statisticSource) {
      // Brief results come back as the brief and a course index rather than a full club.
      startForClubBriefResult(activity, statisticSource);
   }

   public static void startForClubBriefResult(BaseActivity activity, String statisticSource){
      Intent intent = new Intent(activity, CourseSearchActivity.class);
      intent.putExtra("EXTRA_NAME_FOR_CLUB_BRIEF_RESULT", true);
      intent.putExtra("EXTRA_NAME_FOR_STATIS", StatisticsUtil.CourseRecommendSource.course_feed);
      intent.putExtra("EXTRA_STATISTIC_SOURCE", statisticSource);
      activity.startActivityForResultWithAnimation(intent, 100, 1);
      StatisticsUtil.trackOpenSearchCourses(statisticSource);
   }

   /**
    * Course search to start a round with, as from the play tab.
    */
   public static void start(BaseActivity activity, String statisticSource) {
      startFromPlayTab(activity, statisticSource);
   }

   public static void startFromPlayTab(BaseActivity activity, String statisticSource){
      // Reuses the calling activity's own intent, so its extras (such as EXTRA_DATA) carry over;
      // setClass changes that intent object itself.
      Intent intent = activity.getIntent();
      intent.setClass(activity, CourseSearchActivity.class);
      intent.putExtra("EXTRA_NAME_START_COURSECARD", CourseSearchOrigin.FROM_PLAY_TAB);
      intent.putExtra("EXTRA_NAME_FOR_STATIS", StatisticsUtil.CourseRecommendSource.start_round_play_tab);
      intent.putExtra("EXTRA_STATISTIC_SOURCE", statisticSource);
      activity.startActivityWithAnimation(intent, 1);
      StatisticsUtil.trackOpenSearchCourses(statisticSource);
   }

   public static void startFromRoundSetting(BaseActivity activity, String statisticSource){
      Intent intent = activity.getIntent();
      intent.setClass(activity, CourseSearchActivity.class);
      intent.putExtra("EXTRA_NAME_START_COURSECARD", CourseSearchOrigin.FROM_ROUND_SETTING);
      intent.putExtra("EXTRA_NAME_FOR_STATIS", StatisticsUtil.CourseRecommendSource.start_round_play_tab);
      intent.putExtra("EXTRA_STATISTIC_SOURCE", statisticSource);
      // The round-settings screen finishes as this opens, so a pick relaunches round settings
      // rather than returning a result.
      activity.startActivityAndFinish(intent, 1);
      StatisticsUtil.trackOpenSearchCourses(statisticSource);
   }

   /**
    * Sends the first page of a keyword search: page 0 of tournament courses for a promo
    * tournament, otherwise a place search with the last known location and city search turned off.
    */
   private void searchKeyword(String keyword) {
      ApiRequestData requestData;
      if (isPromotionalTournament()) {
         requestData = GetPromoTournamentCoursesRequestData.ofKeyword(
            tournamentEntry.getTournament().getId(), keyword, 0);
      } else {
         requestData = new SearchPlaces3RequestData(keyword);
      }

      if (requestData instanceof SearchPlaces3RequestData) {
         // Stored so load-more pages reuse this point.
         currentPoint = LocationService.getLastGeoPoint();
         ((SearchPlaces3RequestData)requestData).setGeoPoint(currentPoint);
         ((SearchPlaces3RequestData)requestData).setNoNeedSearchCity(true);
      }
      nextPage = null;
      // Set before sending, so a late response for an earlier keyword (e.g. "ab" arriving after
      // "abc" was sent) is dropped in onSuccess.
      latestKeyword = keyword;
      RetryableApiCallback apiCallback =
         new RetryableApiCallback(getSecondaryPresenter(), searchAdapter) {
            @Override
            protected void onError(ApiRequest request, AbsException e) {
               super.onError(request, e);
               // The default error handling runs first; this only stops the list's loading state.
               searchListView.finishLoading();
            }

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
               if (!keyword.equals(latestKeyword)) {
                  return;
               }
               SearchResult searchResult = parseSearchResponse(keyword, response.getApiResponseData());
               searchAdapter.setList(searchResult.getClubCards());
               // Page counter and active keyword reset only on success, so load-more keeps the
               // previous query until the new first page lands.
               searchPage = 0;
               searchKeyword = keyword;
               searchListView.finishLoading();
               searchListView.setHasMore(searchResult.hasMore());
            }
         };
      ApiManager.sendRequestIfOnline(requestData, apiCallback);

   }

   /**
    * 返回course在club中的索引,找不到时返回-1
    */
   final int indexOfCourse(ClubBrief2 brief, CourseId courseId){
      final List<Course2> courses = brief.getCourses();
      if (!CollectionUtils.isEmpty(courses)) {
         for (int i = 0; i < courses.size(); i++) {
            Course2 course = courses.get(i);
            if (courseId.equals(course.getId())) {
               return i;
            }
         }
      }
      return -1;
   }

   /**
    * Converts any of three response types into a SearchResult and logs the count with the keyword
    * (null for the nearest list). Only the place search updates nextPage; promo briefs are
    * filtered by tournament first; any other type yields an empty list with no more pages.
    */
   private SearchResult parseSearchResponse(String keyword, ApiResponseData apiResponseData) {
      SearchResult searchResult;
      if (apiResponseData instanceof SearchPlaces3ResponseData) {
         SearchPlaces3ResponseData responseData = (SearchPlaces3ResponseData) apiResponseData;
         nextPage = responseData.getNextPage();
         searchResult = new SearchResult(responseData.getClubCards(), responseData.hasMore());
      } else if (apiResponseData instanceof GetPromoTournamentCoursesResponseData) {
         GetPromoTournamentCoursesResponseData responseData = (GetPromoTournamentCoursesResponseData) apiResponseData;
         List<ClubCard> clubCards = Lists.newArrayList();

         //过滤需要展示的课程
         final List<ClubBrief2> clubBriefs = DateDialogUtil.filterCoursesByTournament(
             tournamentEntry.getTournament(), responseData.getClubBriefs());
         if (!CollectionUtils.isEmpty(clubBriefs)) {
            for (ClubBrief2 c : clubBriefs) {
               clubCards.add(new ClubCard(c));
            }
         }
         searchResult = new SearchResult(clubCards, responseData.hasMore());
      } else if (apiResponseData instanceof SearchNearestClub2sResponseData){
          SearchNearestClub2sResponseData responseData = (SearchNearestClub2sResponseData)apiResponseData;
          List<ClubCard> clubCards = Lists.newArrayList();
          final List<ClubBrief2> clubBriefs = responseData.getClubBriefs();
          if (!CollectionUtils.isEmpty(clubBriefs)) {
              for(ClubBrief2 c : clubBriefs) {
                  clubCards.add(new ClubCard(c));
              }
          }
          searchResult = new SearchResult(clubCards, responseData.hasMore());
      } else {
         searchResult = new SearchResult(Lists.newArrayList(), false);
      }

      // A null card list counts as 0 results in the statistics.
      int result = searchResult.clubCards != null ? searchResult.clubCards.size() : 0;
      StatisticsUtil.trackCourseSearchResults(statisticSource, keyword, result);
      return searchResult;
   }

    /**
     * Sets up the default list and its permission header, then fills it with played and then
     * followed clubs, each group after its separator. locationPermissionAllow calls it again, so
     * the header is removed before being added back.
     */
    private void initDefaultList() {
        defaultListView = (MyListView) findViewById(ViewIds.view_course_search_list);
        defaultAdapter = new ClubCardAdapter(this, true, recommendSource);
        defaultListView.setAdapter(defaultAdapter);
        defaultListView.setOnItemClickListener((parent, view, position, id) -> {
          onClubItemClick(defaultListView, defaultAdapter, position);
        });


        // 无定位权限显示申请权限
      if (locationPermissionView == null) {
         locationPermissionView = new PermissionView(this);
         // The callback reloads the lists only when permission was granted.
         locationPermissionView.configure(100,
            this, null, null, null, null, null, null, (Boolean allow) -> {
               if (allow) {
                  locationPermissionAllow();
               }
               return null;
            });
      }
      // Keeps the header from being added twice when this runs again.
      defaultListView.removeHeaderView(locationPermissionView);
      // 无定位权限且已申请过一次时，在列表头部显示权限提示
      if (!PermissionUtils.isPermissionGranted(this, android.Manifest.permission.ACCESS_FINE_LOCATION) &&
            PermissionUtils.hasShownOneTimeScenario(PermissionUtils.OneTimeRequestScenario.View_Nearest_Course)) {
         defaultListView.addHeaderView(locationPermissionView);
      }

       // 如果是推广赛，不用加载如下列表
       if (!isPromotionalTournament()) {
           List<ClubCard> clubCards = Lists.newArrayList();
           List<ClubBrief2> historyClubBriefs = ClubManager.INSTANCE.getHistoryClubBriefs();
           if (!CollectionUtils.isEmpty(historyClubBriefs)) {
               clubCards.add(ClubBriefSeparator.SEPARATOR_PLAYED);
               for (final ClubBrief2 clubBrief : historyClubBriefs) {
                   clubCards.add(new ClubCard(clubBrief));
               }
           }

           List<ClubBrief2> followingClubBriefs = ClubManager.INSTANCE.getSortedFollowingClubBriefs();
           if (!CollectionUtils.isEmpty(followingClubBriefs)) {
               clubCards.add(ClubBriefSeparator.SEPARATOR_FOLLOWINGS);
               for (final ClubBrief2 clubBrief : followingClubBriefs) {
                   clubCards.add(new ClubCard(clubBrief));
               }
           }
           defaultAdapter.setList(clubCards);
       }
   }

    /**
     * Does nothing without a known location. The request goes through RequestMerger with the
     * static executor, which also refreshes ClubManager's lists before showDefaultList rebuilds
     * the default list.
     */
    private final void loadNearestClubs() {
        GeoPoint geoPoint = LocationService.getLastGeoPoint();
        if (geoPoint == null || geoPoint.isUnKnown()) {
            return;
        }

        // 如果是推广赛，则调用GetPromoTournamentCoursesRequestData，否则调用SearchNearestClub2sRequestData
        final ApiRequestData requestData;
        if (isPromotionalTournament()) {
            requestData = GetPromoTournamentCoursesRequestData.ofNearestClubs(
                tournamentEntry.getTournament().getId(), geoPoint);
        } else {
            requestData = new SearchNearestClub2sRequestData(geoPoint, 0);
        }
        ApiRequest request = CommonApiRequestUtil.createRequest(requestData);
        // Without this executor the played and followed lists in ClubManager would not be
        // refreshed alongside the nearest clubs.
        request.setApiRequestExecutor(requestExecutor);
        RequestMerger.instance.submit(request, new ActivityApiCallback(getSecondaryPresenter()) {
            @Override
            protected void onError(ApiRequest request, AbsException e) {
                // 网络出错时，还是展示内存缓存的数据;
                if (e instanceof NetworkException) {
                  // A network failure still rebuilds the list from ClubManager's stored played and
                  // followed clubs, without a nearest section.
                  showDefaultList(null);
                } else {
                    super.onError(request, e);
                }
            }

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
               SearchResult searchResult = parseSearchResponse(null,
                  response.getApiResponseData());
               // The no-nearby-courses empty view is set only after a successful reply.
               defaultAdapter.setEmptyView(new EmptyView2(CourseSearchActivity.this,
                  StringIds.course_search_no_courses_nearest));
               showDefaultList(searchResult.getClubCards());
            }
        });
    }

    private void initSearchBar() {
        searchEditText = (ClearableEditText) findViewById(ViewIds.view_course_search_editText);
        final EditText realEdit = searchEditText.getEditText();
        realEdit.setHint(StringIds.course_search_hint);
        // Input is capped at 100 characters.
        searchEditText.setMaxLen(100);
        realEdit.setCompoundDrawablePadding(AppUtil.dpToPx(6.0F));
        realEdit.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_search_black24dp, 0, 0, 0);
        // Trimmed text decides the view: non-blank text starts a search on every change; blank
        // text clears latestKeyword so in-flight replies are ignored, and shows the default list.
        searchEditText.setTextChangeListener(s -> {
          // 输入框监听
          String keyword = s.toString().trim();
          if (keyword.length() > 0) {
              showSearchView();
              searchKeyword(keyword);
          } else if (keyword.length() == 0) {
              latestKeyword = null;
              showDefaultView();
          }
        });
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        // Focus is requested and the keyboard shown after a delay, so the user can type at once.
        searchEditText.requestFocus();
        AppUtil.showKeyboardDelayed(searchEditText.getContext(), searchEditText.getEditText());

        findViewById(ViewIds.btn_cancel).setOnClickListener(v -> {
          AppUtil.hideKeyboard(this);
          finish();
        });
    }

   private void initSearchList() {
      // The search list binds to the view with id view_course_default_list and the default list to
      // view_course_search_list; the fields, not the ids, name their roles.
      searchListView = (MyListView) findViewById(ViewIds.view_course_default_list);
      // Created once and kept, so results and the footer added in onInit2 survive the rebuild from
      // locationPermissionAllow.
      if (searchAdapter == null) {
         searchAdapter = new ClubCardAdapter(this, true, recommendSource);
      }
      searchListView.setAdapter(searchAdapter);
      searchListView.setOnItemClickListener((parent, view, position, id) -> {
        onClubItemClick(searchListView, searchAdapter, position);
      });
      searchListView.setCallback(new ListCallbacks.ListCallback() {
          @Override
          public void onRefresh() {

          }

          @Override
          public void onLoadMore() {
              ApiRequestData requestData;
              if (isPromotionalTournament()) {
                  requestData = GetPromoTournamentCoursesRequestData.ofKeyword(
                      tournamentEntry.getTournament().getId(), searchKeyword, searchPage + 1);
              } else {
                  requestData = new SearchPlaces3RequestData(searchKeyword, nextPage);
              }
              if (requestData instanceof SearchPlaces3RequestData) {
                  ((SearchPlaces3RequestData)requestData).setGeoPoint(currentPoint);
                  ((SearchPlaces3RequestData)requestData).setNoNeedSearchCity(true);
              }
              boolean success = ApiManager.sendRequestIfOnline(requestData,
                  new RetryableApiCallback(searchAdapter) {
                      @Override
                      protected void onComplete(ApiRequest request, ApiResponse response) {
                          // Stops the loading state once the request completes.
                          super.onComplete(request, response);
                          searchListView.finishLoading();
                      }

                      @Override
                      protected void onSuccess(ApiRequest request, ApiResponse response) {
                          SearchResult searchResult = parseSearchResponse(searchKeyword,
                              response.getApiResponseData());
                          searchAdapter.appendList(searchResult.getClubCards());
                          searchListView.setHasMore(searchResult.hasMore());
                          // Advances only after a page is appended, e.g. 0 becomes 1 after the
                          // second page.
                          searchPage++;
                          searchListView.finishLoading();
                      }
                  });
              // A false return from sendRequestIfOnline stops the loading state here.
              if (!success) {
                  searchListView.finishLoading();
              }
          }
      });

   }

   /**
    * 是否是推广赛
    */
   final boolean isPromotionalTournament() {
       // A non-null entry must carry a tournament, since getTournament is called without a check.
       return tournamentEntry != null && tournamentEntry.getTournament().isTypePromotional();
   }

  private void onClubItemClick(MyListView listView, ClubCardAdapter adapter, int position) {
    // Header rows shift positions, so their count is subtracted first: with the permission header
    // shown, a tap at position 3 reads item 2.
    int realPosition = position - listView.getHeaderViewsCount();
    ClubBrief2 clubBrief = adapter.getItem(realPosition).getClubBrief();
    Course2 course = adapter.getCourse(realPosition);
    CourseId courseId = course != null ? course.getId() : null;
    int index = course != null ? indexOfCourse(clubBrief, courseId) : -1;// 从club中找出course,找出course在club中的索引信息;
    // A row with no course, or whose course isn't in the brief, shows an error instead of picking.
    if (index < 0) {
      DialogUtil.showAlertText(this,
          getString(StringIds.db_error_updating_club_course_exception));
      return;
    }

    // 现在选择的是一个球场brief,但是选择course的时候需要club;
    CourseHandicapUtil.pickClub(clubBrief, courseId, getMainPresenter(),
            new ClubPickCallback(this, clubBrief, course));
  }


   /**
    * 填充默认列表
    * <p>附近的、打过的和关注的球场</p>
    */
   private void showDefaultList(List<ClubCard> nearestClubCards) {
       // Rebuilds the whole default list, so the nearest section disappears when called with null.
       List<ClubCard> clubCards = Lists.newArrayList();

       // 附近的球场
       if (!CollectionUtils.isEmpty(nearestClubCards)) {
         clubCards.add(ClubBriefSeparator.SEPARATOR_NEARESTS);
           // At most three nearest clubs are shown: 5 given gives the first 3, 2 given gives both.
           clubCards.addAll(nearestClubCards.size() > 3 ? nearestClubCards.subList(0, 3)
                   : nearestClubCards);
       }

       // 如果是推广赛，不用加载如下列表
       if (!isPromotionalTournament()) {
           // 打过的球场
           List<ClubBrief2> historyClubBriefs = ClubManager.INSTANCE.getHistoryClubBriefs();
           if (!CollectionUtils.isEmpty(historyClubBriefs)) {
               clubCards.add(ClubBriefSeparator.SEPARATOR_PLAYED);
               for (final ClubBrief2 clubBrief : historyClubBriefs) {
                   clubCards.add(new ClubCard(clubBrief));
               }
           }

           // 关注的球场
           List<ClubBrief2> followingClubBriefs = ClubManager.INSTANCE.getFollowingClubBriefs();
           if (!CollectionUtils.isEmpty(followingClubBriefs)) {
               clubCards.add(ClubBriefSeparator.SEPARATOR_FOLLOWINGS);
               for (final ClubBrief2 clubBrief : followingClubBriefs) {
                   clubCards.add(new ClubCard(clubBrief));
               }
           }
       }

       // With no cards at all the adapter gets null rather than an empty list.
       if (clubCards.isEmpty()) {
           defaultAdapter.setList(null);
       } else {
           defaultAdapter.setList(clubCards);
       }
   }

   /**
    * 展示默认界面
    * <p>输入为空的时候显示</p>
    */
   private void showDefaultView() {
      // Toggles only when hidden, so the call on every keystroke changes nothing once the view is
      // already shown.
      if (defaultListView.getVisibility() == View.GONE) {
         defaultListView.setVisibility(View.VISIBLE);
         searchListView.setVisibility(View.GONE);
      }

   }

   /**
    * 展示搜索界面
    * <p>输入文字的时候显示</p>
    */
   private void showSearchView() {
      if (searchListView.getVisibility() == View.GONE) {
         searchListView.setVisibility(View.VISIBLE);
         defaultListView.setVisibility(View.GONE);
      }
   }

    @Override
    protected void onInit2(final Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        // Both list ids are passed to setExcludedViewIds before the layout is set.
        setExcludedViewIds(ViewIds.view_course_default_list, ViewIds.view_course_search_list);
        setContentView(LayoutIds.course_search_layout);

        Intent intent = getIntent();
        extraData = (RoundSettingsV2Activity.ExtraData) intent.getSerializableExtra("EXTRA_DATA");
        // An entry inside ExtraData takes precedence over the separate TOURNAMENT_ENTRY extra.
        tournamentEntry = extraData != null ? extraData.tournamentEntry : null;
        if (tournamentEntry == null) {
             tournamentEntry = (TournamentEntry) getSerializableExtra2("TOURNAMENT_ENTRY");
        }
        // Extras are read before the init methods, which rely on tournamentEntry and
        // recommendSource.
        origin = (CourseSearchOrigin) intent.getSerializableExtra("EXTRA_NAME_START_COURSECARD");
        clubBriefResult = intent.getBooleanExtra("EXTRA_NAME_FOR_CLUB_BRIEF_RESULT", false);
        clubResult = intent.getBooleanExtra("EXTRA_NAME_FOR_CLUB_RESULT", false);
        recommendSource = (StatisticsUtil.CourseRecommendSource) intent.getSerializableExtra("EXTRA_NAME_FOR_STATIS");
        statisticSource = intent.getStringExtra("EXTRA_STATISTIC_SOURCE");
        // An empty or missing source is logged as "others".
        if (TextUtils.isEmpty(statisticSource)) {
            statisticSource = "others";
        }
        initSearchBar();
        initSearchList();
        initDefaultList();
        // Offline, the stored played and followed clubs appear at once instead of waiting for the
        // nearest request.
        if (!AppUtil.isNetworkConnected()) {
            showDefaultList(null);
        }
        loadNearestClubs();
        //Report course missing
        View footerView = getLayoutInflater().inflate(LayoutIds.course_report_missing_foot_view, null, false);
        footerView.findViewById(ViewIds.report_course_missing_layout).setOnClickListener((view) -> {
            FeedbackActivity.launchWithTag(this, FeedbackTag.COURSE_MISSING);
            StatisticsUtil.trackOpenProblemReporting("course_search");
        });
        // initSearchList has already created searchAdapter, so the report-missing footer can be
        // attached here.
        searchAdapter.addFooterView(footerView);
        // 申请权限
        if (!PermissionUtils.isPermissionGranted(this, android.Manifest.permission.ACCESS_FINE_LOCATION) &&
         !PermissionUtils.hasShownOneTimeScenario(PermissionUtils.OneTimeRequestScenario.View_Nearest_Course)) {
       new PermissionRequestDialog(this, 100,
        this, (Boolean allow) -> {
        if (allow) {
            this.locationPermissionAllow();
        }
        return null;
        }).build().show();
        PermissionUtils.recordOneTimeScenario(PermissionUtils.OneTimeRequestScenario.View_Nearest_Course);
    }
    }

   @Override
   protected boolean isTitlebarShown() {
      return true;
   }

   // SearchBar实现
   @Override
   public void onSearch(String newText, BaseAdapter adapter, MyListView listView) {
      // Same rules as the text listener but on the untrimmed text, so spaces alone still start a
      // search.
      if (newText.length() > 0) {
         showSearchView();
         searchKeyword(newText);
      } else if (newText.length() == 0) {
         latestKeyword = null;
         showDefaultView();
      }
   }

   /**
    * 用户允许了定位，延迟后重新加载列表
    */
   @Keep
   public void locationPermissionAllow() {
       // After 300 ms, and only if a usable location exists, both lists are rebuilt and nearest
       // clubs reloaded; without a fix nothing changes.
       ThreadUtils.postDelayed(() -> {
           GeoPoint geoPoint = LocationService.getLastGeoPoint();
           if (geoPoint != null && geoPoint.isAvailable()) {
               initSearchList();
               initDefaultList();
               if (!AppUtil.isNetworkConnected()) {
                   showDefaultList(null);
               }
               loadNearestClubs();
           }
       }, 300L);
   }

   private boolean locationPermissionRequested = false;
   @Override
   public void onPause(){
       super.onPause();
       // Records on each pause whether permission is missing, so onResume can detect a grant made
       // while the screen was paused.
       locationPermissionRequested = !PermissionUtils.isPermissionGranted(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
   }

   @Override
   protected void onResume(){
       super.onResume();
       // Reloads only when permission was missing at pause and is granted now; clearing the flag
       // prevents a second reload.
       if (locationPermissionRequested &&
               PermissionUtils.isPermissionGranted(this, android.Manifest.permission.ACCESS_FINE_LOCATION)){
           locationPermissionRequested = false;
           locationPermissionAllow();
       }
   }

   /**
    * Pairs the cards to show with whether the server reported more pages.
    */
   private static class SearchResult {

        private List<ClubCard> clubCards;
        private boolean hasMore;

        public SearchResult(List<ClubCard> clubCards, boolean hasMore) {
            this.clubCards = clubCards;
            this.hasMore = hasMore;
        }

        public List<ClubCard> getClubCards() {
            return clubCards;
        }

        public boolean hasMore() {
            return hasMore;
        }

    }

    /**
     * Sends the nearest-club request and, only if it succeeded, a second request for the history
     * club ids. Its briefs are indexed by id, and the following and available id lists are mapped
     * to those briefs to replace ClubManager's followed and played lists. If the second request
     * fails, its response is returned in place of the first, so the caller's onError sees that
     * failure; otherwise the nearest-club response is returned.
     */
    private static class PlayableClubsExecutor implements ApiRequest.ApiRequestExecutor {

        @Override
        public ApiResponse execute(ApiRequest request) {
            ApiResponse response = ApiRequestClient.send(request);
            if (response.getException() == null) {
                ClubManager clubManager = ClubManager.INSTANCE;
                ApiRequest playableClubRequest = CommonApiRequestUtil.createRequest(
                    new GetPlayableClub2sRequestData(clubManager.getHistoryClubIds()));
                ApiResponse playableResponse = ApiRequestClient.send(playableClubRequest);
                if (playableResponse != null && playableResponse.getException() != null) {
                    return playableResponse;
                }
                GetPlayableClub2sResponseData playableClubsResponse =
                   (GetPlayableClub2sResponseData) playableResponse.getApiResponseData();
                Map<ClubId, ClubBrief2> map = CollectionUtils.indexById(playableClubsResponse.getClubBriefs());
                clubManager.setFollowingClubs(Stream.of(
                    playableClubsResponse.getFollowingClubIds()).map(id -> map.get(id)).toList());
                clubManager.setHistoryClubs(Stream.of(
                    playableClubsResponse.getAvailableClubIds()).map(id -> map.get(id)).toList());
            }
            return response;
        }
    }
}
