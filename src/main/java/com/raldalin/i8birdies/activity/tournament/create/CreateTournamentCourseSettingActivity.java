/*
 * Lets the organiser choose the club, course, full or half round, start type, and men's and
 * ladies' tees while creating a tournament. The club comes from the settings already in
 * requestData, from a CLUB extra, or from a nearest-club search that falls back to course search;
 * showClub then binds every control. Choices live in this activity's fields, which the nested
 * click listeners write. They reach requestData only through saveSettings when NEXT or SAVE is
 * pressed. NEXT continues to the format screen, while SAVE pushes requestData to TournamentManager
 * and closes.
 */
package com.raldalin.i8birdies.activity.tournament.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.course.Club2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.play.PlayHole;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry;
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.request.course.SearchNearestClub2sRequestData;
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentRequestData;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.selvoza.golf.common.util.DateRangeUtils;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData;
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData;
import com.selvoza.golf.common.bean.request.course.SearchNearestClub2sResponseData;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.api.ApiClient;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.CourseCardController;
import com.raldalin.i8birdies.activity.round.CourseSearchActivity;
import com.raldalin.i8birdies.location.LocationManager;
import com.raldalin.i8birdies.data.ClubDataUtils;
import com.raldalin.i8birdies.data.CourseTeeOptions;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.TournamentManager;
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.util.List;

public class CreateTournamentCourseSettingActivity extends CreateTournamentBaseActivity {
    /**
     * Current play-hole and start-type choices; the nested listeners write them directly and
     * saveSettings copies them into requestData.
     */
    PlayHole playHole;
    TournamentSetting.StartType startType;
    /**
     * Despite their names, these hold tee ids as strings, set through setTeeName; findTeeName maps
     * them back to display names.
     */
    private String menTeeName, ladiesTeeName;

    private Club2 selectedClub;
    /**
     * Index into selectedClub.getCourses(); showClub compares it with the new index to detect a
     * change of course.
     */
    private int selectedCourseIndex;
    /**
     * Set by showLoading, so hideLoading does nothing before the first showLoading.
     */
    private CourseCardController loadingView;

    /**
     * Sets SEARCH_NEAREST_CLUB, so onCreateContent starts a location-based club search unless a
     * club was already loaded from the settings.
     */
    public static void startNearestClubSearch(BaseActivity activity, CreateTournamentRequestData requestData) {
        Intent intent = new Intent(activity, CreateTournamentCourseSettingActivity.class);
        intent.putExtra("SEARCH_NEAREST_CLUB", true);
        intent.putExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA", requestData);
        activity.startActivity(intent);
    }

    /**
     * Opened as a modal with request code 1 and the from-summary extra; the title bar shows CANCEL
     * and SAVE when fromSummary is set.
     */
    public static void startFromSummary(BaseActivity activity, TournamentEntry tournament, CreateTournamentRequestData requestData) {
        Intent intent = new Intent(activity, CreateTournamentCourseSettingActivity.class);
        intent.putExtra("TOURNAMENT_ENTRY", tournament);
        intent.putExtra("EXTRA_NAME_CREATE_TOUR_REQUEST_DATA", requestData);
        intent.putExtra("EXTRA_NAME_FROM_SUMMARY", true);
        activity.startModalForResult(intent, 1);
    }

    /**
     * Carries a club and a course index, which applyIntentClub passes to showClub from
     * onCreateContent or onNewIntent.
     */
    public static void startWithClub(BaseActivity activity, Club2 club, int courseIndex) {
        Intent intent = new Intent(activity, CreateTournamentCourseSettingActivity.class);
        intent.putExtra("CLUB", club);
        intent.putExtra("COURSE_INDEX", courseIndex);
        activity.launch(intent);
    }

    @Override
    public void onTitleBarItemClick(TitleBarButton button) {
        // Without a selected club, neither NEXT nor SAVE does anything beyond the base handling.
        super.onTitleBarItemClick(button);
        if (selectedClub != null) {
            CourseId currentCourseId = selectedClub.getCourses().get(selectedCourseIndex).getId();
            if (button == TitleBarButton.NEXT) {
                // Both buttons refuse to continue, with a toast, when the club has no tees or
                // either tee is unset.
                if (CollectionUtil.isEmpty(selectedClub.getTees()) ||
                        Strings.isNullOrEmpty(menTeeName) || Strings.isNullOrEmpty(ladiesTeeName)) {
                    ToastUtil.show(R.string.tournament_settings_invalid_tee_name);
                    return;
                }

                saveSettings(playHole, startType, menTeeName, ladiesTeeName,
                        selectedClub.getId(), currentCourseId);

                // requestData now holds the choices, so the format screen receives them.
                CreateTournamentFormatActivity.start(this, requestData);
            } else if (button == TitleBarButton.SAVE) {
                if (CollectionUtil.isEmpty(selectedClub.getTees()) ||
                        Strings.isNullOrEmpty(menTeeName) || Strings.isNullOrEmpty(ladiesTeeName)) {
                    ToastUtil.show(R.string.tournament_settings_invalid_tee_name);
                    return;
                }

                saveSettings(playHole, startType, menTeeName, ladiesTeeName,
                        selectedClub.getId(), currentCourseId);

                TournamentManager.instance.updateCreateRequest(requestData);
                finish();
            }
        }
    }

    /**
     * Copies the choices into requestData. The start type is set on the TournamentSetting that
     * TournamentManager returns for requestData, not through requestData's own getter as
     * loadSettings reads it.
     */
    private void saveSettings(PlayHole playHole, TournamentSetting.StartType startType,
                              String menTeeName, String ladiesTeeName, ClubId clubId, CourseId courseId) {
        requestData.setPlayHole(playHole);
        requestData.setMenTeeName(menTeeName);
        requestData.setLadiesTeeName(ladiesTeeName);
        requestData.setClubId(clubId);
        requestData.setCourseId(courseId);

        TournamentManager.instance.getTournamentSetting(requestData).setStartType(startType);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // The title bar offers CANCEL and SAVE when fromSummary is set, otherwise BACK and NEXT;
        // onTitleBarItemClick handles SAVE and NEXT differently.
        setTitleBar("", new TitleBarButton[]{fromSummary ? TitleBarButton.CANCEL : TitleBarButton.BACK,
                fromSummary ? TitleBarButton.SAVE : TitleBarButton.NEXT});

        setContentView(R.layout.activity_create_tournament_course_setting);
        // The container stays disabled until showClub enables it, so nothing can be changed before
        // a club is shown.
        setViewEnabled(R.id.containerView, false);

        // A club found by loadSettings wins over the intent; otherwise the nearest-club flag or a
        // CLUB extra decides. With none of these the screen waits for onNewIntent.
        if (selectedClub != null) {
            showClub(selectedClub, selectedCourseIndex);
        } else if (getIntent().getBooleanExtra("SEARCH_NEAREST_CLUB", false)) {
            searchNearestClub();
        } else {
            applyIntentClub(getIntent());
        }
    }

    @Override
    protected void loadSettings() {
        playHole = requestData.getPlayHole();
        startType = requestData.getTournamentSetting().getStartType();
        menTeeName = requestData.getMenTeeName();
        ladiesTeeName = requestData.getLadiesTeeName();
        ClubId clubId = requestData.getClubId();
        CourseId courseId = requestData.getCourseId();

        if (!clubId.equals(TournamentManager.DEFAULT_CLUB_ID) &&
                !courseId.equals(TournamentManager.DEFAULT_COURSE_ID)) {
            selectedClub = ClubManager.instance.getClub(clubId);
            if (selectedClub != null) {
                selectedCourseIndex = selectedClub.getCourses().indexOf(findCourse(selectedClub, courseId));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent with a CLUB extra replaces the shown club; one without it leaves the screen
        // unchanged.
        applyIntentClub(intent);
    }

    @Override
    public void onBackPressed() {
        // Dismisses any loading controller before the screen is left.
        hideLoading();
        super.onBackPressed();
    }

    /**
     * Returns the course with the given id, or the first course when that id is absent, or null
     * when the club has no courses. Example: an unknown id in a club of three courses yields
     * course 0.
     */
    private Course2 findCourse(Club2 club, CourseId courseId) {
        Course2 course = club.getCourse(courseId);
        if (course == null && !CollectionUtil.isEmpty(club.getCourses())) {
            course = club.getCourses().get(0);
        }
        return course;
    }

    public final void hideLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    public void showLoading() {
        loadingView = getLoadingController();
        loadingView.show();
        // INVISIBLE hides the course area but keeps its space; showClub makes it visible again.
        findViewById(R.id.courseLayout).setVisibility(View.INVISIBLE);
    }

    private void searchNearestClub() {
        GeoPoint geoPoint = LocationManager.instance.getCurrentLocation();
        // Without a usable location the search is skipped and the user picks a club by hand.
        if (geoPoint == null || geoPoint.isUnKnown()) {
            openCourseSearch();
        } else {
            showLoading();

            // Asks for one nearest club; NearestClubSearchCallback handles the result and every
            // failure path.
            ApiClient.send(SearchNearestClub2sRequestData.oneNearestClub(geoPoint)
                    , new NearestClubSearchCallback(this));
        }
    }

    final void openCourseSearch() {
        // When the activity is already finishing, only the loading controller is dismissed and no
        // search screen opens.
        if (isFinishing()) {
            hideLoading();
        } else {
            CourseSearchActivity.launch(this, CourseSearchActivity.CourseSearchOrigin.FROM_TOURNAMENT);
        }
    }

    private void applyIntentClub(Intent intent) {
        Club2 club = (Club2) intent.getSerializableExtra("CLUB");
        // Defaults to the first course when no index was passed.
        int courseIndex = intent.getIntExtra("COURSE_INDEX", 0);

        if (club != null) {
            showClub(club, courseIndex);
        }
    }

    /**
     * Clears both tee ids and chooses the full round and tee times; setupTeeButtons later picks
     * the first tee for each gender.
     */
    private void resetSelection() {
        menTeeName = null;
        ladiesTeeName = null;
        playHole = PlayHole.ALL;
        startType = TournamentSetting.StartType.TEE_TIMES;
    }

    /**
     * Choices are kept when the same club and course are shown again and reset otherwise. For
     * example, picking course 1 after course 0 of the same club resets tees, round and start type.
     */
    private void showClub(Club2 club, int courseIndex) {
        Preconditions.checkNotNull(club);
        Preconditions.checkArgument(courseIndex >= 0);

        if (selectedClub == null || !selectedClub.getId().equals(club.getId())
                || courseIndex != selectedCourseIndex) {
            resetSelection();
        }

        selectedClub = club;
        selectedCourseIndex = courseIndex;
        setViewEnabled(R.id.containerView, true);
        int holes = ClubDataUtils.getHoleCount(club, courseIndex);

        findViewById(R.id.courseLayout).setVisibility(View.VISIBLE);

        ((View) ViewHelper.findView(this, R.id.changeButton).getParent()).setOnClickListener(new ChangeClubClickListener(this));

        TextView clubNameView = (TextView) ViewHelper.findView(this, R.id.clubNameView);
        TextView courseNameView = (TextView) ViewHelper.findView(this, R.id.courseNameView);
        clubNameView.setText(club.getName());

        // The course name is shown only for clubs with more than one course.
        if (club.getCourses().size() > 1) {
            courseNameView.setVisibility(View.VISIBLE);
            courseNameView.setText(ClubDataUtils.getCourseName(club.getCourses().get(courseIndex)));
        } else {
            courseNameView.setVisibility(View.GONE);
        }

        findViewById(R.id.clubLayout).setOnClickListener(new CourseSelectClickListener(this, club));

        final TextView fullButton = (TextView) ViewHelper.findView(this, R.id.fullButton);
        final TextView nineButton = (TextView) ViewHelper.findView(this, R.id.nineButton);

        fullButton.setOnClickListener(new FullRoundClickListener(this, fullButton, nineButton));

        // Restores the saved play-hole choice. A chosen nine shows its own label, and any other
        // value besides ALL shows the generic half label.
        if (playHole == PlayHole.ALL) {
            selectToggle(fullButton, nineButton);
        } else {
            selectToggle(nineButton, fullButton);
            switch (playHole) {
                case FRONT_9:
                    nineButton.setText(R.string.front_nine);
                    break;
                case BACK_9:
                    nineButton.setText(R.string.back_nine);
                    break;
                default:
                    nineButton.setText(R.string.half_play);
                    break;
            }
        }

        // Courses with nine holes or fewer can only be played as a half round.
        if (holes <= 9) {
            // Example: a nine-hole course with a saved ALL choice ends up as FRONT_9, with the
            // full button hidden and the nine button unresponsive.
            fullButton.setVisibility(View.GONE);
            selectToggle(nineButton, fullButton);
            playHole = PlayHole.FRONT_9;
            nineButton.setText(R.string.half_play);
            nineButton.setOnClickListener(null);
        } else {
            if (playHole == PlayHole.ALL) {
                nineButton.setText(R.string.half_play);
            }
            fullButton.setVisibility(View.VISIBLE);
            nineButton.setOnClickListener(new HalfRoundClickListener(this, nineButton, fullButton));
        }

        final TextView shotGunButton = (TextView) ViewHelper.findView(this, R.id.shotGunButton);
        final TextView timeTeesButton = (TextView) ViewHelper.findView(this, R.id.timeTeesButton);

        shotGunButton.setOnClickListener(new ShotGunClickListener(this, shotGunButton, timeTeesButton));

        timeTeesButton.setOnClickListener(new TeeTimesClickListener(this, timeTeesButton, shotGunButton));

        // performClick runs the listeners attached just above, which both style the toggle and set
        // startType, so they must be attached before this call.
        if (startType == TournamentSetting.StartType.SHOT_GUN) {
            shotGunButton.performClick();
        } else {
            timeTeesButton.performClick();
        }

        // Runs after any resetSelection, so an empty tee choice is filled with the first tee of
        // that gender.
        setupTeeButtons(Gender.MALE, R.id.menTeeButton, R.id.menTeeLayout);
        setupTeeButtons(Gender.FEMALE, R.id.ladiesTeeButton, R.id.ladiesTeeLayout);
    }

    private void setupTeeButtons(final Gender gender, int buttonId, int layoutId) {
        final TextView button = (TextView) ViewHelper.findView(this, buttonId);
        // A club without tees gets placeholder text and a message listener, and its tee fields
        // stay unset, so NEXT and SAVE refuse.
        if (CollectionUtil.isEmpty(selectedClub.getTees())) {
            button.setText(getString(R.string.tee_placeholder) + " " + getString(R.string.tee));
            findViewById(layoutId).setOnClickListener(new NoTeeClickListener(this));
        } else {
            final CourseTeeOptions teeNameOptions = CourseTeeOptions.create(selectedClub,
                    selectedCourseIndex, gender);
            if (teeNameOptions != null) {
                findViewById(layoutId).setOnClickListener(new TeeSelectClickListener(this,
                        teeNameOptions, gender, button));
            }

            // A stored tee is shown by name; if none is stored, the first tee is chosen and
            // stored. Example: with men's tee ids 10 and 20 and nothing stored, menTeeName becomes
            // "10" and the button shows the first name.
            if (gender == Gender.FEMALE && !Strings.isNullOrEmpty(ladiesTeeName)) {
                button.setText(findTeeName(teeNameOptions, ladiesTeeName));
            } else if (gender == Gender.MALE && !Strings.isNullOrEmpty(menTeeName)) {
                button.setText(findTeeName(teeNameOptions, menTeeName));
            } else {
                setTeeName(gender, teeNameOptions.teeIds[0].toString());
                button.setText(teeNameOptions.teeNames[0]);
            }
        }
    }

    /**
     * Matches on each tee id's string form; when no id matches, the stored string itself is
     * returned for display.
     */
    private String findTeeName(CourseTeeOptions teeNameOptions, String teeName) {
        for (int i = 0; i < teeNameOptions.teeIds.length; i++) {
            if (DateRangeUtils.isEqual(teeNameOptions.teeIds[i].toString(), teeName)) {
                return teeNameOptions.teeNames[i].toString();
            }
        }

        return teeName;
    }

    /**
     * Any gender other than FEMALE writes the men's tee.
     */
    private void setTeeName(Gender gender, String teeName) {
        if (gender == Gender.FEMALE) {
            ladiesTeeName = teeName;
        } else {
            menTeeName = teeName;
        }
    }

    // The first button is shown as chosen, the rest as unchosen.
    private void selectToggle(TextView chosen, TextView... candidates) {
        List<TextView> allButtons = Lists.newArrayList(candidates);
        // Putting the chosen button at index 0 lets the loop mark only the first one as chosen.
        allButtons.add(0, chosen);
        int i = 0;
        for (TextView button : allButtons) {
            // A button with the toggleWrappedButton id draws its tab background on its parent
            // instead of on itself.
            View background = button.getId() == R.id.toggleWrappedButton ? (View) button.getParent() : button;

            boolean isChosen = i == 0;

            background.setBackgroundResource(
                    isChosen ? R.drawable.tab_chosen_background : R.drawable.tab_unchosen_background);
            button.setTextColor(getResources().getColor(
                    isChosen ? R.color.i8_c14 : R.color.i8_c9));

            button.getPaint().setFakeBoldText(isChosen);
            ++i;
        }
    }

    @Override
    protected void onEvent(String event, Bundle data) {
        super.onEvent(event, data);

        // Cancelling course search with no club shown would leave this screen empty, so it closes;
        // with a club shown it stays open.
        if (event.equals("EVENT_TORNAMENT")) {
            TournamentEvent tournamentEvent = (TournamentEvent) data.get("EVENT_BUNDLE_TOURNAMENT");

            if (tournamentEvent.getType() == TournamentEvent.TournamentEventType.CREATE_NEW_TOURNAMENT_CANCEL_COURSE_SEARCH
                    && selectedClub == null) {
                finish();
            }
        }
    }

    /** Shotgun start: every group starts at the same time on its own hole. */
    static final class ShotGunClickListener implements View.OnClickListener {

        private final CreateTournamentCourseSettingActivity activity;
        private final TextView shotGunButton;
        private final TextView teeTimesButton;

        ShotGunClickListener(CreateTournamentCourseSettingActivity activity, TextView shotGunButton,
                TextView teeTimesButton) {
            this.activity = activity;
            this.shotGunButton = shotGunButton;
            this.teeTimesButton = teeTimesButton;
        }

        @Override
        public void onClick(View v) {
            // Only the field changes here; requestData gets the value in saveSettings.
            activity.selectToggle(shotGunButton, teeTimesButton);
            activity.startType = TournamentSetting.StartType.SHOT_GUN;
        }
    }

    /** Sequential tee times: the groups start one after another. */
    static final class TeeTimesClickListener implements View.OnClickListener {

        private final CreateTournamentCourseSettingActivity activity;
        private final TextView teeTimesButton;
        private final TextView shotGunButton;

        TeeTimesClickListener(CreateTournamentCourseSettingActivity activity, TextView teeTimesButton,
                TextView shotGunButton) {
            this.activity = activity;
            this.teeTimesButton = teeTimesButton;
            this.shotGunButton = shotGunButton;
        }

        @Override
        public void onClick(View v) {
            activity.selectToggle(teeTimesButton, shotGunButton);
            activity.startType = TournamentSetting.StartType.TEE_TIMES;
        }
    }
    /** Loads the full club of the nearest club found and shows its first course; none found opens course search. */
    static final class NearestClubSearchCallback extends ActivityApiCallback {

        private final CreateTournamentCourseSettingActivity activity;

        NearestClubSearchCallback(CreateTournamentCourseSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onSuccess(ApiRequest request, ApiResponse response) {
            SearchNearestClub2sResponseData data = response.getApiResponseData();
            // An empty result dismisses the loading view and goes straight to course search.
            if (CollectionUtil.isEmpty(data.getClubBriefs())) {
                activity.hideLoading();
                activity.openCourseSearch();
                return;
            }
            // Only the first brief is used; its id fetches the full club in a second request with
            // its own callback.
            ApiClient.send(new GetClub2RequestData(data.getClubBriefs().get(0).getId()), new ActivityApiCallback() {
                @Override
                protected void onSuccess(ApiRequest clubRequest, ApiResponse clubResponse) {
                    GetClub2ResponseData clubData = clubResponse.getApiResponseData();
                    activity.hideLoading();
                    // A null club is handled like an empty search result.
                    if (clubData.getClub() == null) {
                        activity.openCourseSearch();
                    } else {
                        // The first course of the fetched club is shown.
                        activity.showClub(clubData.getClub(), 0);
                    }
                }

                @Override
                protected void onError(ApiRequest clubRequest, AbsException e) {
                    super.onError(clubRequest, e);
                    activity.hideLoading();
                    activity.openCourseSearch();
                }
            });
        }

        @Override
        protected void onError(ApiRequest request, AbsException e) {
            // Each error path calls the base handler first, then dismisses loading and opens
            // course search, as for an empty result.
            super.onError(request, e);
            activity.hideLoading();
            activity.openCourseSearch();
        }
    }

    /** "Change": picks another club through course search. */
    static final class ChangeClubClickListener implements View.OnClickListener {

        private final CreateTournamentCourseSettingActivity activity;

        ChangeClubClickListener(CreateTournamentCourseSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.openCourseSearch();
        }
    }

    /** Picks another course of a club with several courses. */
    static final class CourseSelectClickListener implements View.OnClickListener {

        private final CreateTournamentCourseSettingActivity activity;
        private final Club2 club;

        CourseSelectClickListener(CreateTournamentCourseSettingActivity activity, Club2 club) {
            this.activity = activity;
            this.club = club;
        }

        @Override
        public void onClick(View v) {
            List<Course2> courses = club.getCourses();
            // Clubs with one course or none have nothing to choose from, so the tap is ignored.
            if (courses == null || courses.size() < 2) {
                return;
            }
            String[] names = new String[courses.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = ClubDataUtils.getCourseName(courses.get(i));
            }
            // The dialog lists names in course order, so which is the course index passed to
            // showClub. A different index resets the choices there.
            DialogUtil.showChoiceDialog(activity, names, (dialog, which) -> {
                dialog.dismiss();
                activity.showClub(club, which);
            });
        }
    }

    /** The full eighteen holes. */
    static final class FullRoundClickListener implements View.OnClickListener {

        private final CreateTournamentCourseSettingActivity activity;
        private final TextView fullButton;
        private final TextView nineButton;

        FullRoundClickListener(CreateTournamentCourseSettingActivity activity, TextView fullButton, TextView nineButton) {
            this.activity = activity;
            this.fullButton = fullButton;
            this.nineButton = nineButton;
        }

        @Override
        public void onClick(View v) {
            // Also restores the generic half label, since a front- or back-nine label no longer
            // applies.
            activity.selectToggle(fullButton, nineButton);
            activity.playHole = PlayHole.ALL;
            nineButton.setText(R.string.half_play);
        }
    }

    /** Half a round: the player picks the front or the back nine. */
    static final class HalfRoundClickListener implements View.OnClickListener {

        private final CreateTournamentCourseSettingActivity activity;
        private final TextView nineButton;
        private final TextView fullButton;

        HalfRoundClickListener(CreateTournamentCourseSettingActivity activity, TextView nineButton, TextView fullButton) {
            this.activity = activity;
            this.nineButton = nineButton;
            this.fullButton = fullButton;
        }

        @Override
        public void onClick(View v) {
            // Dialog index 0 is the front nine, so which 0 maps to FRONT_9 and any other index to
            // BACK_9; the button label follows the same rule.
            DialogUtil.showResourceChoiceDialog(activity, new int[] { R.string.front_nine, R.string.back_nine }, (dialog, which) -> {
                dialog.dismiss();
                activity.selectToggle(nineButton, fullButton);
                activity.playHole = which == 0 ? PlayHole.FRONT_9 : PlayHole.BACK_9;
                nineButton.setText(which == 0 ? R.string.front_nine : R.string.back_nine);
            });
        }
    }

    /** The club has no tees: says so. */
    static final class NoTeeClickListener implements View.OnClickListener {

        private final CreateTournamentCourseSettingActivity activity;

        NoTeeClickListener(CreateTournamentCourseSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            DialogUtil.showMessage(activity, R.string.text_not_available);
        }
    }

    /** Picks the tee of one gender; the button shows the picked tee. */
    static final class TeeSelectClickListener implements View.OnClickListener {

        private final CreateTournamentCourseSettingActivity activity;
        private final CourseTeeOptions options;
        private final Gender gender;
        private final TextView button;

        TeeSelectClickListener(CreateTournamentCourseSettingActivity activity, CourseTeeOptions options, Gender gender,
                TextView button) {
            this.activity = activity;
            this.options = options;
            this.gender = gender;
            this.button = button;
        }

        @Override
        public void onClick(View v) {
            // teeNames and teeIds are parallel arrays: the chosen index stores the id and shows
            // the name at the same position.
            DialogUtil.showChoiceDialog(activity, options.teeNames, (dialog, which) -> {
                dialog.dismiss();
                activity.setTeeName(gender, options.teeIds[which].toString());
                button.setText(options.teeNames[which]);
            });
        }
    }
}
