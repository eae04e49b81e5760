/*
 * Collects a user's feedback and queues it for upload: a free-text message, one tag chosen from a
 * short list, an optional yes/no option, and a row of photos with a trailing add cell. Static
 * launchers put club, tag and rating extras into an Intent, and onInit2 reads them back. The tag
 * rows and the photo adapter are built in posted runnables, so they exist only after the first
 * layout pass. photoPaths is shared by the adapter, the item views, photo selection and submit.
 * Submit asks for an email, builds a FeedBackRequestData, hands it with a copy of the photo paths
 * to UploadManager, and closes the screen.
 */
package com.raldalin.i8birdies.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.framework.util.BitmapUtil;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.request.misc.FeedBackRequestData;
import com.selvoza.golf.common.bean.request.misc.FeedbackTag;
import com.selvoza.golf.common.bean.request.misc.Rating;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.activity.TitlebarActivity;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.StringUtil;
import com.raldalin.i8birdies.feed.DrawableUtil;
import com.raldalin.i8birdies.ClickUtil;
import com.raldalin.i8birdies.location.LocationService;
import com.raldalin.i8birdies.manager.upload.FeedbackMediaUploadTask;
import com.raldalin.i8birdies.manager.upload.UploadManager;
import com.raldalin.i8birdies.manager.upload.WithChildScheduleTask;
import com.raldalin.i8birdies.scoring.ScoreViewUtil;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.view.AdapterLinearLayout;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;

import com.google.common.collect.Streams;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import app.util.ViewFinder;

import titlebar.TitlebarItem;

import com.raldalin.i8birdies.R;

public class FeedbackActivity2 extends TitlebarActivity {

    /**
     * View holder for one photo cell; a null imagePath marks the trailing add cell instead of a
     * photo.
     */
    private final class ItemView extends com.selvoza.framework.view.BaseViewHolder {

        private String imagePath;

        /**
         * Index 0 is the only option offered (delete); the list is refreshed whichever choice
         * closed the dialog.
         */
        private void onDeleteConfirmed(Dialog dialog, int which) {
            dialog.dismiss();
            if (which == 0) {
                // Removes by value, so only the first equal path goes if the same image was added
                // twice.
                photoPaths.remove(imagePath);
            }
            adapter.notifyDataSetChanged();
        }

        private void onImageClicked(View v) {
            if (imagePath == null) {
                DialogUtil.showNotice(FeedbackActivity2.this, "feedback");
            } else {
                DialogUtil.showOptions(FeedbackActivity2.this, -1, new int[] { StringIds.delete }, new int[] { R.color.delete_option }, (d, which) -> ItemView.this.onDeleteConfirmed(d, which));
            }
        }

        @Override
        protected View createView(Context context) {
            return LayoutInflater.from(context).inflate(LayoutIds.item_feedback_photo, null, false);
        }

        public void bind(String imagePath) {
            this.imagePath = imagePath;
            getIViewHelper()
                    .setVisible(ViewIds.add_photo, imagePath == null)
                    .setVisible(ViewIds.photo_frame, imagePath != null);

            ImageView vPhoto = (ImageView) findView(ViewIds.photo_image);
            // A recycled holder may still show an earlier photo, so the drawable is cleared before
            // the new path is bound.
            vPhoto.setImageDrawable(null);

            if (imagePath != null) {
                try {
                    // If decoding fails, the path is dropped from photoPaths and the list
                    // refreshed, so the broken cell disappears after the toast.
                    vPhoto.setImageBitmap(BitmapUtil.decode(imagePath));
                } catch (Exception e) {
                    FeedbackActivity2.this.toast(StringIds.image_load_failed);
                    photoPaths.remove(imagePath);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        private ItemView(Context context) {
            super(context);
            // Every cell uses the adapter's shared square layout params, so all cells are
            // photoWidth by photoWidth.
            convertView.setLayoutParams(adapter.itemLayoutParams);
            convertView.setOnClickListener(v -> ItemView.this.onImageClicked(v));
        }
    }

    public class FeedbackAdapter extends com.selvoza.framework.adapter.ListBaseAdapter<String> {

        private final LinearLayout.LayoutParams itemLayoutParams;

        @Override
        public int getCount() {
            // One more than the photo count, leaving a slot for the add cell, which bind renders
            // when given a null path.
            return FeedbackActivity2.this.photoPaths.size() + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemView view;
            // Reuses a holder only when the recycled view carries one as its tag; otherwise a new
            // holder is built.
            if (convertView != null && convertView.getTag() instanceof ItemView) {
                view = (ItemView) convertView.getTag();
            } else {
                view = new ItemView(context);
            }
            view.bind((String) getItem(position));
            return view.getView();
        }

        public FeedbackAdapter(Activity context, int photoWidth) {
            super(context);
            itemLayoutParams = new LinearLayout.LayoutParams(photoWidth, photoWidth);
        }

    }

    private EditText feedbackEditText;
    /**
     * Mirrors the selected state of the option toggle and is sent as the boolean of the request.
     */
    private boolean optionSelected;
    private FeedbackAdapter adapter;
    private ClubBrief2 clubBrief;
    /**
     * Tag passed in by the launcher; it may be null or a tag that is not in tagOptions.
     */
    private FeedbackTag feedbackTag;
    /**
     * Tag currently checked in the UI; UNKNOWN means none is checked, which keeps submit disabled.
     */
    private FeedbackTag selectedTag = FeedbackTag.UNKNOWN;
    private final List<String> photoPaths = Lists.newArrayList();

    /**
     * Order of this list is the order in which the tag rows are added.
     */
    private List<FeedbackTag> tagOptions = Lists.newArrayList(FeedbackTag.COURSE_ERROR, FeedbackTag.COURSE_MISSING, FeedbackTag.SUGGESTION_FEEDBACK);
    private Map<FeedbackTag, String> tagLabels = Maps.newLinkedHashMap();

    /**
     * Stores the tag enum as the row's view tag, so that findViewWithTag and onTagClicked can map
     * between rows and tags.
     */
    private void createTagView(LinearLayout root, View.OnClickListener clickListener, FeedbackTag feedbackTag) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(LayoutIds.item_feedback_tag, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView tvTagText = (TextView) view.findViewById(ViewIds.tag_label);
        tvTagText.setMinHeight(AppUtil.dpToPx(44));
        tvTagText.setText(tagLabels.get(feedbackTag));
        view.setOnClickListener(clickListener);
        view.setTag(feedbackTag);
        root.addView(view, layoutParams);
    }

    public static void startAndExit(BaseActivity context) {
        launch(context, null, true, null, null);
    }

    /**
     * Only photos or typed text count as content; a checked tag or option alone does not trigger
     * the discard prompt.
     */
    private boolean hasContent() {
        return photoPaths.size() > 0 || !Strings.isNullOrEmpty(ViewFinder.textOf(feedbackEditText));
    }

    /**
     * Clears the check indicator on every row except the one for selectedTag, which keeps at most
     * one tag checked.
     */
    private void deselectTag(LinearLayout root, FeedbackTag feedbackTagItem) {
        if (feedbackTagItem != selectedTag) {
            View tvTagItem = root.findViewWithTag(feedbackTagItem);
            ((TextView) tvTagItem.findViewById(ViewIds.tag_check)).setSelected(false);
        }
    }

    /**
     * Toggles the clicked row. For example, clicking COURSE_MISSING while COURSE_ERROR is checked
     * sets selectedTag to COURSE_MISSING, unchecks the COURSE_ERROR row, bolds the new label and
     * leaves submit enabled. Clicking a checked row resets selectedTag to UNKNOWN and disables
     * submit.
     */
    private void onTagClicked(LinearLayout root, View view) {
        FeedbackTag tag = (FeedbackTag) view.getTag();
        TextView labelTextView = (TextView) view.findViewById(ViewIds.tag_label);
        TextView indicatorTextView = (TextView) view.findViewById(ViewIds.tag_check);

        boolean currentSelected = indicatorTextView.isSelected();
        currentSelected = !currentSelected;

        if (currentSelected) {
            if (tag == FeedbackTag.COURSE_ERROR) {
                feedbackEditText.setHint(StringIds.course_error_hint);
            }
            selectedTag = tag;
            // selectedTag must be assigned before this loop, or the clicked row would be unchecked
            // along with the others.
            Streams.stream(tagOptions).forEach((item) -> deselectTag(root, item));
        } else {
            if (tag == FeedbackTag.COURSE_ERROR) {
                feedbackEditText.setHint(StringIds.feedback_hint);
            }
            selectedTag = FeedbackTag.UNKNOWN;
        }

        indicatorTextView.setSelected(currentSelected);
        labelTextView.setTypeface(null, currentSelected ? Typeface.BOLD : Typeface.NORMAL);
        findViewById(ViewIds.submit).setEnabled(selectedTag == FeedbackTag.UNKNOWN ? false : true);
    }

    private void addTagItem(LinearLayout root, View.OnClickListener mOnClickListener, FeedbackTag feedbackTagItem) {
        createTagView(root, mOnClickListener, feedbackTagItem);
    }

    /**
     * Submit starts disabled until a tag is checked. A launcher tag that is among the options is
     * preselected by simulating a click on its row.
     */
    private void setupTags(LinearLayout root) {
        View.OnClickListener mOnClickListener = (view) -> onTagClicked(root, view);
        Streams.stream(tagOptions).forEach((tag) -> addTagItem(root, mOnClickListener, tag));
        findViewById(ViewIds.submit).setEnabled(false);
        // A launcher tag outside tagOptions gets no row, but submitFeedback still adds it to the
        // request tags.
        if (feedbackTag != null && tagOptions.contains(feedbackTag)) {
            root.findViewWithTag(feedbackTag).callOnClick();
        }
    }

    private void toggleSelected(TextView vSelector, View v) {
        vSelector.setSelected(optionSelected = !vSelector.isSelected());
    }

    private void setupPhotoAdapter(com.raldalin.i8birdies.view.AdapterLinearLayout vPhotos) {
        // Three dividers separate four cells. For example, a width of 1000 with padding of 20 on
        // each side and a spacing of 10 gives 1000 - 40 - 30 = 930, and 930 / 4 = 232 after
        // integer division.
        int spacing = vPhotos.getDividerDrawable().getIntrinsicWidth();
        int totalWidth = vPhotos.getMeasuredWidth() - vPhotos.getPaddingRight() - vPhotos.getPaddingLeft() - spacing * 3;
        int photoWidth = totalWidth / 4;

        // The adapter is created here, inside a post, so the measured width is available; until
        // then adapter is null.
        adapter = new FeedbackAdapter(this, photoWidth);
        vPhotos.setAdapter(adapter);
        adapter.setList(photoPaths);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns null so that it can serve as the Kotlin Unit callback of the email prompt. An empty
     * email is left off the request.
     */
    private Unit submitFeedback(String email) {
        String feedbackText = ViewFinder.textOf(feedbackEditText);
        // Copies the list, so later edits to photoPaths do not change what is uploaded.
        List<String> paths = Lists.newArrayList(photoPaths);
        FeedBackRequestData requestData = new FeedBackRequestData(feedbackText, optionSelected);
        Rating rating = (Rating) getSerializableExtra("EXTRA_RATING");
        requestData.setRating(rating);
        requestData.setClubId(clubBrief != null ? clubBrief.getId() : null);
        if (!Strings.isNullOrEmpty(email)) {
            requestData.setEmail(email);
        }
        GeoPoint location = LocationService.getLastGeoPoint();
        // A last known location is attached only when GeoPoint reports it as available.
        if (location != null && GeoPoint.isAvailable(location)) {
            requestData.setGeoPoint(location);
        }

        // A set, so the selected tag and the launcher tag are stored once when they are the same.
        // APP_REVIEW is added whenever a rating came with the Intent.
        Set<FeedbackTag> tags = Sets.newHashSet();
        if (selectedTag != FeedbackTag.UNKNOWN) {
            tags.add(selectedTag);
        }
        if (feedbackTag != null) {
            tags.add(feedbackTag);
        }
        if (rating != null && !tags.contains(FeedbackTag.APP_REVIEW)) {
            tags.add(FeedbackTag.APP_REVIEW);
        }
        requestData.setTags(tags);
        if (clubBrief != null) {
            requestData.setClubId(clubBrief.getId());
        }
        FeedbackMediaUploadTask uploadTask = new FeedbackMediaUploadTask(paths, requestData);
        UploadManager.instance.submit(new WithChildScheduleTask(uploadTask));

        // The upload is only queued, not awaited, so the screen closes and the toast shows at
        // once.
        finish();
        toast(StringIds.feedback_sent);
        return null;
    }

    private Unit onSubmitClicked(View v) {
        // The submit click only opens the email prompt; the request is built in the prompt's
        // callback.
        ClickUtil.promptText(this, email -> submitFeedback(email));
        return null;
    }

    private void onExitConfirmed(Dialog d, int which) {
        d.dismiss();
        // Only choice index 1 confirms the discard; any other choice just closes the dialog and
        // keeps the screen.
        if (which == 1) {
            finish();
        }
    }

    public static void start(BaseActivity context) {
        launch(context, null, false, null, null);
    }

    public static void startWithClub(BaseActivity context, ClubBrief2 clubBrief2) {
        // Fails fast on a null club, since this entry point exists to attach a club id.
        Preconditions.checkNotNull(clubBrief2);
        launch(context, clubBrief2, false, null, null);
    }

    public static void startWithTag(BaseActivity baseActivity, FeedbackTag tag) {
        launch(baseActivity, null, false, tag, null);
    }

    public static void startWithTagAndRating(BaseActivity baseActivity, FeedbackTag tag, Rating rating) {
        launch(baseActivity, null, false, tag, rating);
    }

    /**
     * Any of club, tag and rating may be null and are put as extras regardless; the flag chooses
     * between exitToActivity and startActivity on the caller.
     */
    public static void launch(BaseActivity context, ClubBrief2 clubBrief2, boolean isExitToActivity, FeedbackTag feedbackTag, Rating rating) {
        Intent intent = new Intent(context, FeedbackActivity2.class);
        intent.putExtra("CLUB_BRIEF", clubBrief2);
        intent.putExtra("FEEDBACK_TAG", feedbackTag);
        intent.putExtra("EXTRA_RATING", rating);
        if (isExitToActivity) {
            context.exitToActivity(intent, 0);
        } else {
            context.startActivity(intent, 0);
        }
    }

    @Override
    public void finish() {
        AppUtil.beforeFinish(this);
        super.finish();
    }

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setTitleBar("", TitlebarItem.CLOSE);
        setTitleBarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setContentView(LayoutIds.activity_feedback);

        // The keys must match those used in launch; a missing extra gives null.
        clubBrief = (ClubBrief2) getSerializableExtra("CLUB_BRIEF");
        feedbackTag = (FeedbackTag) getSerializableExtra("FEEDBACK_TAG");
        tagLabels.put(FeedbackTag.COURSE_ERROR, AppUtil.getString(StringIds.tag_course_error));
        tagLabels.put(FeedbackTag.COURSE_MISSING, AppUtil.getString(StringIds.tag_course_missing));
        tagLabels.put(FeedbackTag.SUGGESTION_FEEDBACK, AppUtil.getString(StringIds.tag_suggestion_feedback));
        ScoreViewUtil.applyStyle((TextView) findViewById(ViewIds.header_text));

        ((TextView) findViewById(ViewIds.tag_title)).setText(new SpannableStringBuilder().append(StringUtil.emphasize(AppUtil.getString(StringIds.tag_title))));

        final LinearLayout tagLayout = (LinearLayout) findViewById(ViewIds.tag_container);
        // Posted so the rows are added after the container is attached; setupTags then looks up
        // the submit view.
        tagLayout.post(() -> setupTags(tagLayout));

        ((TextView) findViewById(ViewIds.content_title)).setText(new SpannableStringBuilder().append(StringUtil.emphasize(AppUtil.getString(StringIds.content_title))));
        ((TextView) findViewById(ViewIds.option_title)).setText(new SpannableStringBuilder().append(StringUtil.emphasize(AppUtil.getString(StringIds.option_title))).append(" ").append(AppUtil.getString(StringIds.title_suffix)));
        TextView vBoolean = (TextView) findViewById(ViewIds.option_toggle);
        vBoolean.setOnClickListener((v) -> toggleSelected(vBoolean, v));

        ((TextView) findViewById(ViewIds.photo_title)).setText(new SpannableStringBuilder().append(StringUtil.emphasize(AppUtil.getString(StringIds.photo_title))).append(" ").append(AppUtil.getString(StringIds.title_suffix)));
        final AdapterLinearLayout vPhotos = (AdapterLinearLayout) findViewById(ViewIds.photo_list);
        // Posted so that setupPhotoAdapter sees a measured width rather than zero.
        vPhotos.post(() -> setupPhotoAdapter(vPhotos));

        feedbackEditText = (EditText) findViewById(ViewIds.feedback_input);
        feedbackEditText.clearFocus();

        // Clicks within 500 ms of each other are debounced, so a double tap opens the prompt only
        // once.
        ClickUtil.setDebouncedClick(findViewById(ViewIds.submit), 500, (v) -> onSubmitClicked(v));
    }

    @Override
    protected void onPhotoSelectionResult(String imageUri) {
        super.onPhotoSelectionResult(imageUri);

        // A photo is added only if it passes the image size limit check; the stored value is the
        // path resolved from the URI.
        if (checkMediaSizeLimit(MediaType.IMG, imageUri)) {
            photoPaths.add(DrawableUtil.resolvePath(imageUri));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTitleBarItemClicked(TitlebarItem item) {
        if (TitlebarItem.CLOSE == item) {
            // Asks before discarding only when hasContent is true; otherwise the close button
            // finishes at once.
            if (hasContent()) {
                DialogUtil.showConfirm(this, StringIds.discard_feedback_confirm, (d, which) -> onExitConfirmed(d, which));
            } else {
                finish();
            }

        }
    }
}
