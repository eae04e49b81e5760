/*
 * A deprecated post composer that reads its setup from intent extras in onInit and draws a preview
 * for the chosen share type in refreshPreview. It then lets the user attach, replace or remove a
 * photo or video, tag a course, see the target group, mention users and paste links that the
 * server resolves into a link preview. The state it shares is imagePath, videoPath, urlMeta,
 * clubId and groupId, and updateSyncVisibility runs after each change to them. Attached media and
 * a link preview exclude each other: fetchUrlMeta skips when media or a preview exists, and
 * setUrlMeta drops the preview when media is attached. The Done button closes the screen only if
 * the post has some content.
 */
package com.raldalin.i8birdies.feed.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.google.common.base.Strings;
import com.raldalin.i8birdies.api.ApiClient;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.FrameworkFlags;
import com.selvoza.framework.FrameworkViewUtil;
import com.selvoza.framework.loader.Downloader;
import com.selvoza.framework.util.BitmapUtil;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.UrlMeta;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.misc.MediaType;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.scratchcard.ScratchcardId;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.request.feed.GetUrlMetaRequestData;
import com.selvoza.golf.common.bean.request.feed.GetUrlMetaResponseData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.api.ApiRequests;
import com.raldalin.i8birdies.api.LoadingApiCallback;
import com.raldalin.i8birdies.dialog.base.BaseDialog;
import com.raldalin.i8birdies.dialog.ListDialogBuilder;
import com.raldalin.i8birdies.digitalcaddy.gps.view.GpsRoundBriefView;
import com.raldalin.i8birdies.feed.CreatePostActivity;
import com.raldalin.i8birdies.feed.view.InterceptTouchListView;
import com.raldalin.i8birdies.feed.view.MentionEditText;
import com.raldalin.i8birdies.feed.view.PostBottomView;
import com.raldalin.i8birdies.feed.view.topic.FeedSharedUrlView;
import com.raldalin.i8birdies.feed.view.topic.ForwardFeedView;
import com.raldalin.i8birdies.improve.aicoach.camera.CameraFileUtil;
import com.raldalin.i8birdies.manager.CourseManager;
import com.raldalin.i8birdies.util.GroupManager;
import com.raldalin.i8birdies.play.CourseSearchActivity;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.BaseEventActivity;
import com.raldalin.i8birdies.scoring.widget.ShadowRoundCardView;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.GroupUtil;
import com.raldalin.i8birdies.util.InputLengthLimiter;
import com.raldalin.i8birdies.util.ImageUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.video.VideoPlayerActivity;
import com.raldalin.i8birdies.view.SlideButton;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher;

import feed.util.StoragePaths;
import titlebar.TitlebarItem;
import app.util.ViewFinder;

/**
 * Kept for its result handling and preview logic; the static launch helpers open
 * CreatePostActivity instead of this screen.
 */
@Deprecated
public class NewFeedActivity extends BaseEventActivity implements View.OnClickListener {

    /**
     * One shared Done item, matched with equals in onTitleBarItemClicked to tell it from the back
     * item.
     */
    private static final TitlebarItem TITLE_BAR_DONE = TitlebarItem.of(StringIds.done);

    /**
     * Selects the branch of refreshPreview (0 to 6, default 0), and any value above 2 stops link
     * previews from being fetched.
     */
    private int shareType;
    /**
     * Set when forwarding an existing message; a forwarded message alone is enough content to pass
     * the Done check.
     */
    private MessageId messageId;
    private GroupId groupId;
    private ClubId clubId;
    private TextView groupLabel;

    private RemoteImageView placeholderImage;
    private ImageView videoIcon;
    private ImageButton removeButton;
    private RemoteImageView previewImage;
    private View removeArea;

    /**
     * Local path of the attached image; set by the photo picker, by the intent, or replaced by a
     * cached file once a remote image has loaded.
     */
    private String imagePath;
    private String videoPath;
    /**
     * Server-side video id; when present, the preview click plays its remote URL ahead of any
     * local videoPath.
     */
    private VideoId videoId;
    private ImageId imageId;
    private ScratchcardId scratchcardId;

    /**
     * Only filled for share type 6, where a round summary is drawn onto a copy of the image.
     */
    private Bitmap composedBitmap;

    private MentionEditText editText;
    private PostBottomView postBottomView;
    private View syncContainer;
    private SlideButton syncSwitch;
    private ScoringContext scoringContext;
    private Shot shot;
    /**
     * Hole passed to GpsRoundBriefView for share type 6; defaults to 0.
     */
    private int holeIndex;
    private int holeNumber;
    private ShadowRoundCardView roundCardView;
    /**
     * Set on the first accepted Done press so that a second press does not call finish again.
     */
    private boolean finishing;
    /**
     * Intent flag that must be true before the gallery sync row can ever appear.
     */
    private boolean allowSyncToGallery;
    /**
     * Facebook SDK callback manager created in onInit; onActivityResult hands every result to it.
     */
    private CallbackManager callbackManager;

    private ScrollView scrollView;
    private InterceptTouchListView mentionList;
    private View mentionListPanel;

    /**
     * Same as the two-argument form with no intent context.
     */
    public static void launch(BaseFragment fragment) {
        launch(fragment, null);
    }

    /**
     * The fragment's host activity must be a BaseActivity, otherwise the cast throws
     * ClassCastException.
     */
    public static void launch(BaseFragment fragment, BaseId intentContext) {
        CreatePostActivity.launch((BaseActivity) fragment.getActivity(), intentContext);
    }

    /**
     * Turns the mention-aware formatted text into a plain string; the Done check and the initial
     * cursor position both use it.
     */
    private String getPostText() {
        return editText.getFormatedText().toString();
    }

    /**
     * Tapping the empty placeholder opens the same create_post media picker as the replace option.
     */
    private void onCreatePostClick(View view) {
        DialogUtil.openCreatePost(this, "create_post");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is shown again on every resume, and the Facebook access token is refreshed
        // in the background.
        AppUtil.showKeyboard(this, editText);
        AccessToken.refreshCurrentAccessTokenAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the Facebook SDK before the result code is checked, so the SDK sees
        // cancelled results as well.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the branches below can assume data carries
        // their extras.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Course search result: the ClubBrief2 extra sets the tagged club and its label, and a
            // tagged club can make the sync row visible.
            case 100:
                ClubBrief2 club = (ClubBrief2) data.getSerializableExtra(
                        "EXTRA_NAME_CLUB_BRIEF");
                clubId = club.getId();
                postBottomView.setCourseTag(club.getName());
                updateSyncVisibility();
                break;

            // Result from the share-to-group picker.
            case 1024:
                onShareToGroupResult(data);
                break;

            // Both request codes return from a media viewer, and only a returned OPTION_DELETE of
            // true clears the attached image or video.
            case 1101:
            case 1103:
                if (data.getBooleanExtra("OPTION_DELETE", false)) {
                    placeholderImage.setImageResource(R.drawable.add_photo);
                    previewImage.setImageBitmap(null);
                    imagePath = null;
                    videoPath = null;
                    videoIcon.setVisibility(View.GONE);
                    setPreviewImage(null);
                    updateSyncVisibility();
                }
                break;
        }
    }

    /**
     * Runs from the edit text's paste callback and scans the whole text, not just the pasted part.
     */
    private void checkPastedLink() {
        CharSequence c = ViewFinder.getText(editText);
        fetchUrlMeta(c);
    }

    @Override
    public void onBackPressed() {
        // A true result means the mention panel was open and has been closed, so the back press
        // stops there.
        if (!editText.dismissMentionPanel()) {
            super.onBackPressed();
        }
    }

    private void onShareToGroupResult(Intent data) {
        // A null group id is allowed and means no group; the label and the sync row both depend on
        // it.
        groupId = (GroupId) data.getSerializableExtra("EXTRA_GROUP_ID");
        updateSyncVisibility();
        updateGroupLabel();
    }

    /**
     * Stores the switch state at once in CourseManager, which is also where onInit reads the
     * switch's starting value.
     */
    private static void saveSyncSetting(boolean allowSync) {
        CourseManager.instance.setAllowSync(allowSync);
    }

    private void onCourseTagClick(View v) {
        CourseSearchActivity.launch(this, "others");
    }

    /**
     * Only clubId is cleared here; the sync row is recomputed because it needs a tagged club.
     */
    private void onClearCourse(View v) {
        clubId = null;
        updateSyncVisibility();
    }

    private void onMediaPickerClick(View v) {
        DialogUtil.openMediaPicker(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.media_preview) {
            // Checks in priority order: remote video, then local video, then local image; with
            // none attached the click does nothing.
            if (videoId != null) {
                VideoPlayerActivity.launch(this, ImageUtil.getVideoUrl(videoId));

            } else if (videoPath != null) {
                VideoPlayerActivity.launch(this, videoPath);

            } else if (imagePath != null) {
                // The local path is wrapped in the downloader's file scheme so the detail screen
                // can load it like a URI.
                ImageDetailActivity.launch(this, Downloader.Scheme.FILE.wrap(imagePath), null);

            }

        } else if (viewId == ViewIds.remove_media) {
            ((BaseDialog) new ListDialogBuilder(this)
                    .addItems(
                            new ListDialogBuilder.ListItem(StringIds.replace_media),
                            new ListDialogBuilder.ListItem(StringIds.delete_media, R.color.ACCENT))
                    .setOnItemClickListener(
                            (dialog, position) -> onMediaChoiceSelected(dialog, position))
                    .setTitle(getString(videoPath == null
                            ? StringIds.edit_photo
                            : StringIds.edit_video))
                    .build())
                    .show();
        }
    }

    /**
     * Positions follow the order given to addItems: 0 is replace, which reopens the picker, and 1
     * is delete, which clears both paths and shows the placeholder again.
     */
    private void onMediaChoiceSelected(Dialog dialog, int position) {
        dialog.dismiss();
        switch (position) {
            case 0:
                DialogUtil.openCreatePost(this, "create_post");
                break;

            case 1:
                imagePath = null;
                videoPath = null;
                videoIcon.setVisibility(View.GONE);
                setPreviewImage(null);
                updateSyncVisibility();
                break;
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        // Created first because onActivityResult uses it and may run right after the activity is
        // recreated.
        callbackManager = CallbackManager.Factory.create();

        setTitleBar(getString(StringIds.new_post), TitlebarItem.BACK, TITLE_BAR_DONE);
        setContentView(LayoutIds.activity_new_feed);

        messageId = (MessageId) getSerializableExtra("MESSAGE_ID");

        BaseId intentContext = (BaseId) getIntent().getSerializableExtra("BASE_ID");
        // A group context is kept only if GroupManager knows the group and GroupUtil accepts it;
        // otherwise the post starts with no group.
        if (intentContext instanceof GroupId) {
            groupId = (GroupId) intentContext;
            Group group = GroupManager.instance.getGroup(groupId);
            if (group == null || !GroupUtil.isValidGroup(group)) {
                groupId = null;
            }

        } else if (intentContext instanceof ClubId) {
            clubId = (ClubId) intentContext;

        }

        LinearLayout contentContainer = (LinearLayout) findViewById(ViewIds.content_container);
        scrollView = (ScrollView) findViewById(ViewIds.scroll_view);
        placeholderImage = (RemoteImageView) findViewById(ViewIds.add_media);
        placeholderImage.setOnClickListener(this::onCreatePostClick);
        editText = (MentionEditText) findViewById(ViewIds.edit_text);
        editText.setHintTextColor(getResources().getColor(R.color.HINT_TEXT));
        // The limiter shows text_too_long, and setMaxLength caps the text at 1000 characters.
        editText.addTextChangedListener(new InputLengthLimiter(editText,
                StringIds.text_too_long));
        editText.setMaxLength(1000);
        editText.setOnPasteCallback(this::checkPastedLink);
        // A link counts as finished once the user types a single space, newline or carriage return
        // after it; for example, typing a space after a URL sends the whole text to fetchUrlMeta.
        // Changes of more than one character (count not 1) are skipped here, and paste has its own
        // callback.
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
                if (count == 1) {
                    String last = s.subSequence(start, start + count)
                            .toString();
                    if (last.contains(" ") || last.contains("\n")
                            || last.contains("\r")) {
                        fetchUrlMeta(s);
                    }
                }
            }
        });

        mentionList = (InterceptTouchListView) findViewById(ViewIds.mention_list);
        mentionListPanel = findViewById(ViewIds.mention_list_panel);
        editText.initMentionList(this, mentionList);

        // While mentions are suggested, the text is shifted so the cursor line stays in view and
        // the rest of the content is hidden; closing the panel undoes both, and INVISIBLE keeps
        // the panel's space in the layout.
        editText.setCallback(new MentionEditText.Callback() {
            @Override
            public void onMentionPanelShown(String prefix) {
                scrollToCursorLine();
                mentionListPanel.setVisibility(View.VISIBLE);
                contentContainer.setVisibility(View.GONE);
            }

            @Override
            public void onMentionPanelHidden() {
                resetTextScroll();
                mentionListPanel.setVisibility(View.INVISIBLE);
                contentContainer.setVisibility(View.VISIBLE);
            }
        });

        groupLabel = (TextView) findViewById(ViewIds.share_to_text);

        // Swallows clicks on this area
        findViewById(ViewIds.share_to_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Called after the intent context has set or dropped groupId, so the label shows the final
        // target.
        updateGroupLabel();
        postBottomView = (PostBottomView) ViewFinder.find(this, ViewIds.post_bottom_view);
        syncContainer = ViewFinder.find(this, ViewIds.sync_container);
        syncSwitch = (SlideButton) ViewFinder.find(this, ViewIds.sync_switch);
        // The switch starts from the saved setting, and every toggle is written back through
        // saveSyncSetting.
        syncSwitch.setChecked(CourseManager.instance.isAllowSync());
        syncSwitch.setOnCheckedStateChangeListener((state) ->
                saveSyncSetting(state));

        postBottomView.setCourseTagClickListener((v) -> onCourseTagClick(v));
        postBottomView.setOnClearListener((v) -> onClearCourse(v));

        findViewById(ViewIds.media_picker).setOnClickListener(this::onMediaPickerClick);

        roundCardView = (ShadowRoundCardView) ViewFinder.find(this, ViewIds.round_card_view);
        previewImage = (RemoteImageView) ViewFinder.find(this, ViewIds.preview_image);
        videoIcon = (ImageView) ViewFinder.find(this, ViewIds.video_icon);
        removeButton = (ImageButton) ViewFinder.find(this, ViewIds.remove_media);
        removeArea = ViewFinder.find(this, ViewIds.remove_area);

        // A missing share_type extra gives 0, a plain post with no preview.
        shareType = getIntent().getIntExtra("share_type", 0);
        scoringContext = (ScoringContext) getIntent().getSerializableExtra(
                "scoring_context");
        shot = (Shot) getIntent().getSerializableExtra("shot");

        imagePath = getIntent().getStringExtra("image_path");
        videoPath = getIntent().getStringExtra("video_path");
        videoId = (VideoId) getIntent().getSerializableExtra("video_id");
        imageId = (ImageId) getIntent().getSerializableExtra("image_id");
        scratchcardId = (ScratchcardId) getIntent().getSerializableExtra("scratch_id");

        // Defaults are hole number 1 and hole index 0 when the extras are absent.
        holeNumber = getIntent().getIntExtra("HOLE_NUMBER", 1);
        holeIndex = getIntent().getIntExtra("HOLE_INDEX", 0);
        allowSyncToGallery = getIntent().getBooleanExtra("ALLOW_SYNC_TO_GALLERY", false);

        // Prefilled text puts the cursor at its end; with send_action set, any link in it is
        // resolved at once instead of waiting for a typed separator.
        editText.setText(getIntent().getStringExtra("text_content"));
        String content = getPostText();

        if (!TextUtils.isEmpty(content)) {
            editText.setSelection(content.length());
            if (getIntent().getBooleanExtra("send_action", false)) {
                fetchUrlMeta(content);
            }
        }
        // Must run after every extra above has been read, because each share type branch reads
        // some of shareType, the paths, the ids, shot and scoringContext.
        refreshPreview();
        updateSyncVisibility();

        // When forwarding, the message must already be in CourseManager's cache; if it is not, the
        // screen closes. The placeholder is hidden, so no media can be added to a forward.
        if (messageId != null) {
            placeholderImage.setVisibility(View.GONE);
            Message message = CourseManager.instance.getMessage(messageId);
            if (message == null) {
                finish();
                return;
            }
            ForwardFeedView forward = (ForwardFeedView) findViewById(ViewIds.forward_feed_view);
            forward.bindMessage(message);
            forward.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both paths are cleared first so an image and a video are never attached together. If the
     * size check fails, both stay null.
     */
    @Override
    protected void onPhotoSelectionResult(String path) {
        super.onPhotoSelectionResult(path);
        imagePath = null;
        videoPath = null;
        if (checkMediaSizeLimit(MediaType.IMG, path)) {
            imagePath = path;
            updateSyncVisibility();
            // A decode failure rolls imagePath back and shows a toast; on success any link preview
            // is removed, since media and a link preview exclude each other.
            try {
                setPreviewImage(
                        new BitmapDrawable(BitmapUtil.decodeScaledBitmap(imagePath)));
                videoIcon.setVisibility(View.GONE);
                setUrlMeta(null);
            } catch (Exception e) {
                imagePath = null;
                updateSyncVisibility();
                toast(StringIds.image_load_failed);
            }
        }
    }

    /**
     * d stays null when the size check fails or no thumbnail can be made, and then the placeholder
     * is shown and the video badge hidden.
     */
    @Override
    protected void onVideoSelectResult(String path) {
        Drawable d = null;
        imagePath = null;
        videoPath = null;
        if (checkMediaSizeLimit(MediaType.VIDEO, path)) {
            videoPath = path;
            // A null thumbnail is treated as an unreadable video, so videoPath is cleared again.
            Bitmap b = BitmapUtil.getVideoThumbnail(videoPath, 2);
            if (b == null) {
                toast(StringIds.video_load_failed);
                videoPath = null;
            } else {
                d = new BitmapDrawable(b);
                setUrlMeta(null);
            }
            updateSyncVisibility();
        }
        if (d == null) {
            setPreviewImage(null);
            videoIcon.setVisibility(View.GONE);
        } else {
            setPreviewImage(d);
            videoIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A recorded video goes through the same size check and thumbnail handling as a picked one.
     */
    @Override
    protected void onVideoTakeResult(String path) {
        onVideoSelectResult(path);
    }

    /**
     * Update listener for scrollToCursorLine, moving the edit text through translation rather than
     * scrolling the ScrollView.
     */
    private void onScrollUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        editText.setTranslationY(value);
    }

    /**
     * Update listener for resetTextScroll, animating the translation back toward 0.
     */
    private void onResetScrollUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        editText.setTranslationY(value);
    }

    /**
     * A one-item confirm dialog; the tapped position is not checked, because its only item is the
     * remove action.
     */
    private void showRemoveUrlDialog(View v) {
        ((BaseDialog) new ListDialogBuilder(this)
                .addItems(new ListDialogBuilder.ListItem(StringIds.remove_link, R.color.ACCENT))
                .setOnItemClickListener(this::onRemoveUrlConfirmed)
                .setTitle(getString(StringIds.remove_link_title))
                .build())
                .show();
    }

    /**
     * setUrlMeta(null) does not bring the placeholder back, so this call shows it again.
     */
    private void onRemoveUrlConfirmed(Dialog dialog, int position) {
        dialog.dismiss();
        setUrlMeta(null);
        FrameworkViewUtil.setVisible(placeholderImage, true);
    }

    /**
     * True while a link lookup is in progress; it blocks more lookups and is cleared in the
     * callback's onFinish.
     */
    private boolean fetchingUrlMeta = false;

    /**
     * Takes a lookup only if none is running, no preview exists, no image or video is attached,
     * the share type is 0 to 2, and the text has a link that parseLinkFromContent can find. The
     * loading indicator is shown only while FrameworkFlags is enabled.
     */
    private void fetchUrlMeta(CharSequence input) {
        if (input == null || fetchingUrlMeta) {
            return;
        }
        if (urlMeta != null || imagePath != null
                || videoPath != null ||
                shareType > 2) {
            return;
        }

        String content = input.toString();
        if (Strings.isNullOrEmpty(content)) {
            return;
        }
        String link = UrlMeta.parseLinkFromContent(content);
        if (link == null) {
            return;
        }
        if (FrameworkFlags.isEnabled()) {
            getLoadingProgress().show();
        }
        fetchingUrlMeta = true;
        GetUrlMetaRequestData data = GetUrlMetaRequestData.ofShareUrl(link);
        ApiRequest request = ApiRequests.getUrlMeta(data);
        ApiClient.instance.execute(request, new LoadingApiCallback() {

            @Override
            public void onFinish(ApiRequest request, ApiResponse response) {
                super.onFinish(request, response);
                if (FrameworkFlags.isEnabled()) {
                    getLoadingProgress().hide();
                }
                fetchingUrlMeta = false;
            }

            @Override
            protected void onSuccess(ApiRequest request, ApiResponse response) {
                GetUrlMetaResponseData data = (GetUrlMetaResponseData) response.getApiResponseData();
                if (data == null || data.getUrlMeta() == null) {
                    return;
                }
                setUrlMeta(data.getUrlMeta());
            }
        });
    }

    /**
     * Finds the bottom of the cursor's line in the edit text, including top padding, and does
     * nothing while it is within 60dp. Otherwise it takes the previous line's baseline (or the
     * first line's ascent) and animates translationY from 0 to -(baseline - scrollY) over 200ms.
     * For example, a previous baseline of 300px with scrollY 100 moves the text up 200px.
     */
    private void scrollToCursorLine() {
        if (editText.getLayout() == null) {
            return;
        }
        int cursor = editText.getSelectionStart();
        int lineIndex = editText.getLayout().getLineForOffset(cursor);
        int bottomHeight = editText.getLayout().getLineBottom(lineIndex)
                + editText.getPaddingTop();
        if (bottomHeight <= AppUtil.dpToPx(60.0F)) {
            return;
        }
        int lineBaseline;
        if (lineIndex - 1 >= 0) {
            lineBaseline = editText.getLayout().getLineBaseline(
                    lineIndex - 1);
        } else {
            lineBaseline = editText.getLayout().getLineAscent(lineIndex);
        }
        int scrollY = scrollView.getScrollY();
        int delta = -(lineBaseline - scrollY);
        ValueAnimator animation = ValueAnimator
                .ofFloat(0, delta);
        animation.addUpdateListener(animation1 -> onScrollUpdate(animation1));
        animation.setDuration(200);
        animation.start();

    }

    /**
     * Skips when there is no layout yet or the text was never shifted, so hiding the panel without
     * a shift starts no animation.
     */
    private void resetTextScroll() {
        if (editText.getLayout() == null
                || editText.getTranslationY() == 0) {
            return;
        }
        ValueAnimator animation = ValueAnimator.ofFloat(
                editText.getTranslationY(), 0);
        animation.addUpdateListener(animation1 -> onResetScrollUpdate(animation1));
        animation.setDuration(200);
        animation.start();
    }

    /**
     * Clears all compound drawables first. With no group it shows the no-group section title from
     * FeedShareToActivity, and for a group GroupManager does not know it leaves the current text
     * as it is.
     */
    private void updateGroupLabel() {
        groupLabel.setCompoundDrawables(null, null, null, null);
        if (groupId == null) {
            groupLabel.setText(FeedShareToActivity.noGroupSection.getTitle());
        } else {
            Group group = GroupManager.instance.getGroup(groupId);
            if (group != null) {
                groupLabel.setText(group.getName());
            }
        }
    }

    /**
     * Resolved link preview; a non-null value counts as post content in the Done check.
     */
    private UrlMeta urlMeta;

    /**
     * The parameter is forced to null while media is attached, so an image or video always wins
     * over a link. A non-null value binds the preview view, hides the placeholder and wires the
     * remove button.
     */
    private void setUrlMeta(UrlMeta urlMeta) {
        if (imagePath != null || videoPath != null) {
            urlMeta = null;
        }
        this.urlMeta = urlMeta;
        FrameworkViewUtil.setVisible(findViewById(ViewIds.shared_url_container), urlMeta != null);
        if (urlMeta != null) {
            FrameworkViewUtil.setVisible(placeholderImage, false);
            FeedSharedUrlView sharedUrlView = (FeedSharedUrlView) findViewById(ViewIds.shared_url_view);
            sharedUrlView.bind(urlMeta, null);
            findViewById(ViewIds.shared_url_remove).setOnClickListener(
                    this::showRemoveUrlDialog);
        }
    }

    /**
     * Builds the starting preview and course tag from shareType. Most branches take the club from
     * clubId; types 4, 3 and 6 take it from the shot or the round. Unknown values change nothing.
     */
    private void refreshPreview() {
        switch (shareType) {
            case 4:
                previewImage.setVisibility(View.VISIBLE);
                previewImage.setImageBitmap(BitmapUtil.decodeBitmap(imagePath));
                placeholderImage.setVisibility(View.GONE);
                // Share type 4 needs a non-null shot and a local imagePath, because the club comes
                // from the shot and the image is decoded straight from the path.
                clubId = shot.getClubId();
                ClubBrief2 clubBrief = CourseManager.instance.getClubBrief(clubId);
                if (clubBrief != null) {
                    postBottomView.setCourseTag(clubBrief.getName());
                }
                break;

            // Plain post: no preview or remove controls, only the placeholder, with a course tag
            // taken from a ClubId intent context if there was one.
            case 0:
                previewImage.setVisibility(View.GONE);
                removeButton.setVisibility(View.GONE);
                removeArea.setVisibility(View.GONE);
                placeholderImage.setVisibility(View.VISIBLE);
                clubBrief = CourseManager.instance.getClubBrief(clubId);
                if (clubBrief != null) {
                    postBottomView.setCourseTag(clubBrief.getName());
                }
                break;

            case 1:
                previewImage.setVisibility(View.VISIBLE);
                placeholderImage.setVisibility(View.GONE);

                // An HTTP image is loaded remotely, and the processor saves each loaded bitmap to
                // a cache file and points imagePath at it. This way later code such as the sync
                // check and the preview click works with a local file.
                if (!TextUtils.isEmpty(imagePath)
                        && Downloader.Scheme.ofUri(imagePath) == Downloader.Scheme.HTTP) {
                    // Keep a local copy of the downloaded image
                    previewImage.setBitmapProcessor(new RemoteImageView.BitmapProcessor() {
                        @Override
                        public Bitmap process(Bitmap bitmap) {
                            String filePath = CameraFileUtil.createFilePath(
                                    StoragePaths.getCacheBase() + "_cached.png");
                            BitmapUtil.saveBitmap(bitmap, filePath);
                            imagePath = filePath;
                            return bitmap;
                        }
                    });
                    previewImage.loadImage(-1, imagePath);
                } else {
                    previewImage.setImageBitmap(BitmapUtil.decodeBitmap(imagePath));
                }
                clubBrief = CourseManager.instance.getClubBrief(clubId);
                if (clubBrief != null) {
                    postBottomView.setCourseTag(clubBrief.getName());
                }
                break;

            case 3:
                // Share type 3 shows no image; without a round it does nothing, and otherwise the
                // club comes from the context's club2 or is looked up by the round's club id.
                Round round = scoringContext.round;
                if (round == null) {
                    break;
                }
                clubBrief = scoringContext.club2;
                if (clubBrief == null) {
                    clubBrief = CourseManager.instance.getClubBrief(round.getClubId());
                }
                findViewById(ViewIds.scroll_view).requestLayout();
                clubId = scoringContext.round.getClubId();
                if (clubBrief != null) {
                    postBottomView.setCourseTag(clubBrief.getName());
                }
                placeholderImage.setVisibility(View.GONE);

                break;

            case 2:
                previewImage.setVisibility(View.VISIBLE);
                videoIcon.setVisibility(View.VISIBLE);
                placeholderImage.setVisibility(View.GONE);
                // Without a local path, the thumbnail comes remotely from videoId. A local path
                // with the file scheme prefix has the prefix removed first, because the thumbnail
                // is read from a plain file path.
                if (AppUtil.isEmpty(videoPath)) {
                    previewImage.loadImage(-1,
                            ImageUtil.getThumbnailUrl(videoId));
                } else {
                    Downloader.Scheme s = Downloader.Scheme.ofUri(videoPath);
                    if (s == Downloader.Scheme.FILE) {
                        videoPath = Downloader.Scheme.FILE.crop(videoPath);
                    }
                    Bitmap b = BitmapUtil.getVideoThumbnail(videoPath, 2);
                    if (b == null) {
                        toast(StringIds.video_load_failed);
                        videoPath = null;
                    } else {
                        previewImage.setImageBitmap(b);
                    }
                }
                clubBrief = CourseManager.instance.getClubBrief(clubId);
                if (clubBrief != null) {
                    postBottomView.setCourseTag(clubBrief.getName());
                }
                break;

            case 5:
                placeholderImage.setVisibility(View.GONE);
                previewImage.setVisibility(View.VISIBLE);
                // A scratchcard image is loaded by imageId, and a cached copy is saved so that
                // imagePath points at a local file.
                previewImage.setBitmapProcessor(new RemoteImageView.BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        String filePath = CameraFileUtil.createFilePath(StoragePaths.getCacheBase() +
                                "_scratchcard_view.png");
                        BitmapUtil.saveBitmap(bitmap, filePath);
                        imagePath = filePath;
                        return bitmap;
                    }
                });
                previewImage.loadImage(-1,
                        ImageUtil.getThumbnailUrl(imageId));
                break;

            case 6:
                previewImage.setVisibility(View.VISIBLE);

                // Draw the round brief onto a mutable copy of the image
                composedBitmap = BitmapUtil.decodeBitmap(imagePath).copy(Bitmap.Config.ARGB_8888, true);
                int w = composedBitmap.getWidth();
                int h = composedBitmap.getHeight();
                Canvas canvas = new Canvas(composedBitmap);

                GpsRoundBriefView briefView = new GpsRoundBriefView(this);
                briefView.bindRound(scoringContext, holeIndex);

                Bitmap roundBrief = BitmapUtil.createBitmapFromView(briefView);
                // Puts the round summary 15dp from the right and 100dp from the bottom edge. For a
                // 1080x1920 image, a 400x200 summary and 3px per dp: x = 1080 - 400 - 45 = 635 and
                // y = 1920 - 200 - 300 = 1420.
                canvas.drawBitmap(roundBrief, w - roundBrief.getWidth() - AppUtil.dpToPx(15.0F),
                        h - roundBrief.getHeight() - AppUtil.dpToPx(100.0F), null);
                previewImage.setImageBitmap(composedBitmap);
                placeholderImage.setVisibility(View.GONE);

                clubId = scoringContext.round.getClubId();
                clubBrief = CourseManager.instance.getClubBrief(clubId);
                if (clubBrief != null) {
                    postBottomView.setCourseTag(clubBrief.getName());
                }

                break;

            default:
                break;
        }
    }

    /**
     * A drawable shows the preview and remove controls and hides the placeholder; null does the
     * reverse. INVISIBLE is used so the preview keeps its space in the layout.
     */
    private void setPreviewImage(Drawable d) {
        if (d != null) {
            placeholderImage.setVisibility(View.GONE);
            previewImage.setImageDrawable(d);
            previewImage.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.VISIBLE);
            removeArea.setVisibility(View.VISIBLE);
        } else {
            placeholderImage.setVisibility(View.VISIBLE);
            previewImage.setImageDrawable(null);
            previewImage.setVisibility(View.INVISIBLE);
            removeButton.setVisibility(View.INVISIBLE);
            removeArea.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The sync row shows only when the intent allowed it, no group is chosen, a course is tagged
     * and an image is attached. For example, tagging a club on a photo post shows it, and then
     * choosing a group hides it again.
     */
    private void updateSyncVisibility() {
        boolean truth = allowSyncToGallery
                && groupId == null && clubId != null
                && imagePath != null;
        syncContainer.setVisibility(truth ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTitleBarItemClicked(TitlebarItem item) {
        super.onTitleBarItemClicked(item);

        // The post is empty only when the trimmed text is blank and there is no image path, video
        // path, scoring context, forwarded message or link preview. An empty post gets a toast and
        // the screen stays open.
        if (TITLE_BAR_DONE.equals(item)) {
            if (Strings.isNullOrEmpty(getPostText().trim())
                    && imagePath == null && videoPath == null
                    && scoringContext == null && messageId == null
                    && urlMeta == null) {
                ToastUtil.showToast(StringIds.post_empty);
                return;
            }
            if (finishing) {
                return;
            }
            // Set before the keyboard is hidden and finish is called, so repeated Done presses
            // call finish only once.
            finishing = true;
            AppUtil.hideKeyboard(this);
            finish();
        }
    }
}
