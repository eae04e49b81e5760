/*
 * Lets the user caption and place a club photo, either a new one from a local file or an existing
 * one being edited. Both launchers pack a ClubMedia into the CLUB_MEDIA extra, readIntentExtras
 * restores it, and the save, image and course-row handlers all read and change that one clubMedia
 * object. Saving an edit updates the media, returns it as the result and closes. Saving a new
 * photo needs confirmation, adds it, then asks the server for the course's latest rating and may
 * open the rating editor before closing.
 */
package com.raldalin.i8birdies.clubprofile.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.raldalin.i8birdies.api.ApiClient;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.loader.Downloader;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.ClubMedia;
import com.selvoza.golf.common.bean.domain.course.Course2;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.LocalClubMediaId;
import com.selvoza.golf.common.bean.domain.exception.AbsException;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.request.course.GetLatestCourseRatingRequestData;
import com.selvoza.golf.common.bean.request.course.GetLatestCourseRatingResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiCallback;
import com.raldalin.i8birdies.api.ApiRequestFactory;
import com.raldalin.i8birdies.clubprofile.review.CourseRatingEditActivity;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.manager.ClubMediaManager;
import com.raldalin.i8birdies.manager.SessionManager;
import com.raldalin.i8birdies.round.RoundUtil;
import com.raldalin.i8birdies.round.gallery.BaseGalleryActivity;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.NumberPicker;
import com.selvoza.framework.StringIds;

import java.util.List;

import localid.LocalIdFactory;

public class ClubMediaEditActivity extends BaseGalleryActivity {

    /**
     * The media on screen. It is set in readIntentExtras and changed in place by the course picker
     * and save handlers, so readIntentExtras must run before any method that reads it.
     */
    private ClubMedia clubMedia;

    /**
     * Runs after a new photo is saved. Every branch ends by finishing the activity: when no course
     * can be resolved, when the API call fails, and on success whether or not the rating editor
     * was started.
     */
    private void fetchLatestCourseRating() {
        CourseId courseId = resolveCourseId();
        if (courseId != null) {
            ApiRequest request = ApiRequestFactory.newRequest(new GetLatestCourseRatingRequestData(clubMedia.getClubId(), courseId));
            ApiCallback callback = new ApiCallback(getCallbackHost()) {
                @Override
                protected void onFailure(ApiRequest request, AbsException error) {
                    super.onFailure(request, error);
                    // The photo was already saved before this request, so a failed rating check
                    // only skips the rating prompt.
                    ClubMediaEditActivity.this.finish();
                }

                @Override
                protected void onSuccess(ApiRequest request, ApiResponse response) {
                    GetLatestCourseRatingResponseData responseData =
                        (GetLatestCourseRatingResponseData) response.getApiResponseData();
                    // The rating screen is offered only when the course has no rating yet, the
                    // player has no played rounds there, and the club brief is available.
                    // Otherwise this finishes at once without opening it.
                    if(responseData.getCourseRating() == null) {
                        long ratedRounds = RoundUtil.getPlayedRoundCount(courseId);
                        ClubBrief2 club = ClubManager.INSTANCE.getClubBrief(clubMedia.getClubId());
                        if(ratedRounds > 0 || club == null) {
                            ClubMediaEditActivity.this.finish();
                            return;
                        }
                        // jump to course rating edit activity
                        CourseRatingEditActivity.Companion.startForResult(
                            ClubMediaEditActivity.this, club, clubMedia.getClubId(), courseId, null);
                    }
                    // Reached when a rating already exists or after the rating editor has been
                    // started; this screen closes in both cases.
                    ClubMediaEditActivity.this.finish();
                }
            };
            ApiClient.INSTANCE.send(request, callback);
        } else {
            finish();
        }
    }

    /**
     * Prefers the course set on the media. Otherwise it uses the club's only course when the
     * loaded club brief lists exactly one, and returns null for zero or several courses or when no
     * brief is loaded.
     */
    private CourseId resolveCourseId() {
        CourseId courseId = clubMedia.getCourseId();
        if(courseId != null) {
            return courseId;
        }
        ClubBrief2 clubBrief = ClubManager.INSTANCE.getClubBrief(clubMedia.getClubId());
        if(clubBrief == null) {
            return null;
        }
        List<Course2> courses = clubBrief.getCourses();
        if(courses != null && courses.size() == 1) {
            return courses.get(0).getId();
        }
        return null;
    }

    /**
     * Turns the file-scheme image id back into the path that launchForNewImage wrapped, so photo
     * metadata can be read from it.
     */
    private String getCroppedImagePath() {
        return Downloader.Scheme.FILE.crop(clubMedia.getImageId().getId());
    }

    /**
     * Shows the photo, loading it from a local path or by image id according to the id's scheme.
     */
    @Override
    protected void uploadImage() {
        if(isLocalFileImage()) {
            showLocalImage(Downloader.Scheme.FILE.crop(clubMedia.getImageId().getId()));
        } else {
            showRemoteImage(clubMedia.getImageId());
        }
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Both launchers store the media under this key; if the extra is missing, clubMedia stays
        // null.
        clubMedia = (ClubMedia) getIntent().getSerializableExtra("CLUB_MEDIA");
    }

    /**
     * True for photos added through launchForNewImage, whose ids are wrapped with the file scheme;
     * any other id is handled as remote.
     */
    private boolean isLocalFileImage() {
        return Downloader.Scheme.ofUri(clubMedia.getImageId().getId()) == Downloader.Scheme.FILE;
    }

    /**
     * Builds a new ClubMedia with a locally generated id owned by the current user and the
     * file-wrapped image path. It opens this screen with request code 1 and without the is_edit
     * extra, so saving goes through the confirm, add and rating flow.
     */
    public static void launchForNewImage(BaseActivity activity, String imagePath,
        ClubId clubId) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(imagePath));
        Preconditions.checkNotNull(clubId);
        Intent intent = new Intent(activity, ClubMediaEditActivity.class);
        LocalClubMediaId clubMediaId =
            LocalIdFactory.create(LocalClubMediaId.class, SessionManager.INSTANCE.getUserId());
        ClubMedia newClubMedia = new ClubMedia(
            clubMediaId,
            clubId, -1, 0,
            SessionManager.INSTANCE.getUserId(), AppUtil
            .getCurrentTime(), null, null, new ImageId(
            Downloader.Scheme.FILE.wrap(imagePath))
            , null, false);
        intent.putExtra("CLUB_MEDIA",
            newClubMedia);
        activity.startForResult(intent, 1);
    }

    public static void launchForEdit(BaseActivity activity, ClubMedia clubMedia) {
        Preconditions.checkNotNull(clubMedia);
        Intent intent = new Intent(activity, ClubMediaEditActivity.class);
        intent.putExtra("CLUB_MEDIA", clubMedia);
        intent.putExtra("is_edit", true);
        activity.startForResultWithTransition(intent, 7, 1);
    }

    @Override
    protected String getTitleText() {
        return AppUtil.getString(StringIds.clubMediaEditTitle);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        // Media cannot be deleted from this screen in either mode.
        setDeleteVisible(false);
        showCourseLabel();
        messageText.setText(clubMedia.getMessage());
        findViewById(ViewIds.saveButton).setOnClickListener(this::onSaveClicked);
        findViewById(ViewIds.image).setOnClickListener(this::onImageClicked);
        findViewById(ViewIds.courseRow).setOnClickListener(this::onCourseClicked);
    }

    private void onImageClicked(View v) {
        if (isLocalFileImage()) {
            openLocalImage(clubMedia.getImageId().getId());
        } else {
            openRemoteImage(clubMedia.getImageId());
        }
    }

    private void onSaveClicked(View v) {
        if (isEdit) {
            saveMedia();
            finish();
            ToastUtil.show(StringIds.mediaSaved);
        } else {
            DialogUtil.showConfirmDialog(
                this, StringIds.confirmDialogTitle, StringIds.confirmDialogMessage,
                StringIds.confirmDialogButton,
                this::onSaveDialogResult);
        }
    }

    private void onSaveDialogResult(Dialog dialog, int resultCode) {
        dialog.dismiss();
        // Only a result of 1 from the confirmation dialog saves. Any other result just dismisses
        // the dialog and leaves the screen open.
        if (resultCode == 1) {
            saveMedia();
            // Must follow saveMedia, because it finishes the activity once the rating check
            // completes.
            fetchLatestCourseRating();
            ToastUtil.show(StringIds.mediaSaved);
        }
    }

    private void saveMedia() {
        if (isEdit) {
            clubMedia.setMessage(getMessageInput());
            ClubMediaManager.update(clubMedia);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("CLUB_MEDIA", clubMedia);
            // Hands the updated media back to the caller that used launchForEdit.
            setResult(Activity.RESULT_OK, resultIntent);
        } else {
            // The location is read from the image file's metadata; GeoPoint.UNKNOWN is stored as
            // null rather than as a point.
            GeoPoint geoPoint = readGeoPoint(getCroppedImagePath());
            clubMedia.setGeoPoint(geoPoint == GeoPoint.UNKNOWN ? null : geoPoint);
            clubMedia.setMessage(getMessageInput());
            ClubMediaManager.add(clubMedia);
        }
    }

    /**
     * Shows "course, hole" when the media's course is one of the club's courses. For example,
     * holeIndex 2 shows hole number 3, and a negative index shows the no-hole text. If the course
     * does not match or the club brief is missing, it shows the no-course text.
     */
    private void showCourseLabel() {
        ClubBrief2 clubBrief = ClubManager.INSTANCE.getClubBrief(clubMedia.getClubId());
        if (clubBrief == null) {
            courseText.setText(StringIds.noCourseSelected);
        } else {
            for (Course2 course : clubBrief.getCourses()) {
                if (course.getId().equals(clubMedia.getCourseId())) {
                    courseText.setText(course.getName() + ", "
                        + (clubMedia.getHoleIndex() < 0 ?
                        AppUtil.getString(StringIds.noHole) :
                        AppUtil.formatString(StringIds.holeNumberFormat,
                            clubMedia.getHoleIndex() + 1)));
                    return;
                }
            }
            courseText.setText(StringIds.noCourseSelected);
        }
    }

    private void onCourseClicked(View v) {
        showCoursePicker();
    }

    /**
     * Does nothing when the club brief is not loaded. The course picker starts on the media's
     * course, or on the first course when none matches. The hole picker starts on holeIndex + 1,
     * so an index of -1 selects entry 0, no hole.
     */
    private void showCoursePicker() {
        ClubBrief2 clubBrief = ClubManager.INSTANCE.getClubBrief(clubMedia.getClubId());
        if(clubBrief != null) {
            LinearLayout contentView = (LinearLayout) LayoutInflater.from(this).inflate(LayoutIds.coursePickerDialog, null);
            final NumberPicker coursePicker = contentView.findViewById(ViewIds.coursePicker);
            final NumberPicker holePicker = contentView.findViewById(ViewIds.holePicker);
            final List<Course2> courses = clubBrief.getCourses();
            String[] courseNames = new String[courses.size()];
            int i = 0;
            int initialCourseIndex = 0;
            while (i < courses.size()) {
                Course2 course = courses.get(i);
                courseNames[i] = course.getName();
                if(course.getId().equals(clubMedia.getCourseId())) {
                    initialCourseIndex = i;
                }
                i++;
            }
            coursePicker.setDisplayedValues(courseNames);
            coursePicker.setValue(initialCourseIndex);
            populateHolePicker(holePicker, courses.get(initialCourseIndex),
                clubMedia.getHoleIndex() + 1);
            coursePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                onCoursePickerChanged(holePicker, courses, picker, oldVal, newVal);
            });
            Dialog dialog = DialogUtil.showViewDialog(
                this, StringIds.coursePickerTitle, contentView,
                v -> onCourseSelected(holePicker, coursePicker, courses, v));
            if(dialog != null) {
                // Android's setCanceledOnTouchOutside(true) makes the dialog cancelable again, so
                // the key listener returning true for BACK is what stops the back key from closing
                // it. Touching outside still dismisses it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
            }
        }
    }

    private void onCoursePickerChanged(NumberPicker holePicker, List<Course2> courses,
                                       android.widget.NumberPicker picker, int oldVal, int newVal) {
        // Switching course resets the hole to entry 0, no hole, because the old hole number may
        // not exist on the new course.
        populateHolePicker(holePicker, courses.get(newVal), 0);
    }

    private void onCourseSelected(NumberPicker holePicker, NumberPicker coursePicker,
                                  List<Course2> courses, View v) {
        // The picker value is the hole number, with 0 meaning no hole. Value 5 stores holeIndex 4
        // and shows hole 5; value 0 stores -1 and shows the no-hole text.
        int holeNumber = holePicker.getValue();
        int holeIndex = holeNumber - 1;
        Course2 course = courses.get(coursePicker.getValue());
        clubMedia.setCourseId(course.getId());
        clubMedia.setHoleIndex(holeIndex);
        courseText.setText(course.getName() + ", "
            + (holeIndex < 0 ?
            AppUtil.getString(StringIds.noHole) :
            AppUtil.formatString(StringIds.holeNumberFormat, holeNumber)));
    }

    // Entry 0 is the "no hole" choice, entries 1..holeCount are the holes.
    private void populateHolePicker(NumberPicker holePicker, Course2 course, int holeNumber) {
        // A course with 18 holes gives 19 names, so valid picker values run from 0 to 18.
        int holeCount = course.getHoleCount();
        String[] holeNames = new String[holeCount + 1];
        holeNames[0] = AppUtil.getString(StringIds.noHole);
        for (int i = 0; i < holeCount; i++) {
            holeNames[i + 1] = AppUtil.formatString(StringIds.holeNumberFormat, i + 1);
        }
        holePicker.setDisplayedValues(null);
        holePicker.setDisplayedValues(holeNames);
        holePicker.setValue(holeNumber);
    }
}
