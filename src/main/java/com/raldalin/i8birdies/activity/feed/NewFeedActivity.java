/*
 * Composes a new feed post from a message text, at most one photo and a target location. The photo
 * is either a remote URL or a local file path. The target comes from the launching intent and is
 * dropped when it names a group that is missing or invalid; the location picker, answered under
 * request code 1102, can replace it. The base class's photo callbacks set at most one of photoUrl
 * and photoPath and clear the other. Done builds a message from the text, target and photo fields,
 * saves it, posts "EVENT_NEW_POST" with it and closes the screen.
 */
package com.raldalin.i8birdies.activity.feed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.selvoza.framework.event.EventBus;
import com.selvoza.framework.util.BitmapUtil;
import statusbar.StatusBarUtil;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.DataManager;
import com.raldalin.i8birdies.util.GroupManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.FeedUtil;
import com.raldalin.i8birdies.util.GroupUtil;
import com.raldalin.i8birdies.util.LengthLimitWatcher;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.IconSpan;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

import java.io.File;

public class NewFeedActivity extends BaseActivity {

    /**
     * Puts the target id under "BASE_ID", which onCreateActivity reads back, and opens the screen
     * through the base activity's launch.
     */
    public static void start(BaseActivity activity, BaseId baseId) {
        Intent intent = new Intent(activity, NewFeedActivity.class);
        intent.putExtra("BASE_ID", baseId);
        activity.launch(intent, 1);
    }

    BaseId targetId; // null means the default location

    private EditText messageInput;
    private RemoteImageView photoView;
    private TextView locationText;

    /**
     * After any of the photo handlers, at most one of photoPath and photoUrl is non-null; both
     * null means no photo, which the Done check relies on.
     */
    String photoPath;
    String photoUrl;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        setTitle(getString(R.string.new_post),
                new TitleBarButton[]{TitleBarButton.CLOSE, TitleBarButton.of(R.string.action_done)});
        setContentView(R.layout.activity_new_feed);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTransparentStatusBar(this);
        }

        // The target is read before clearInvalidGroup and refreshLocationLabel, which both read
        // targetId; the label refresh also needs locationText, so it runs last.
        targetId = (BaseId) getIntent().getSerializableExtra("BASE_ID");
        clearInvalidGroup();

        photoView = (RemoteImageView) findViewById(R.id.feed_new_photo);
        photoView.setOnClickListener(new PhotoClickListener(this));

        messageInput = (EditText) findViewById(R.id.feed_new_message);
        messageInput.setHintTextColor(getResources().getColor(R.color.weakest));
        messageInput.addTextChangedListener(new LengthLimitWatcher(messageInput,
                R.string.invalid_message_length));

        locationText= (TextView) findViewById(R.id.feed_new_location);
        findViewById(R.id.feed_new_location_holder).setOnClickListener(
                new LocationClickListener(this));
        refreshLocationLabel();
    }

    /**
     * Resets targetId to null, the default location, when it is a GroupId whose group GroupManager
     * does not know or GroupUtil rejects; ids of any other kind pass through unchanged.
     */
    private void clearInvalidGroup() {
        if (targetId == null || !(targetId instanceof GroupId)) return;
        GroupId groupId = (GroupId) targetId;
        Group group = GroupManager.instance.getGroup(groupId);
        if (group == null || !GroupUtil.isValid(group)) {
            targetId = null;
        }
    }

    @Override
    protected void onPhotoUrl(String photoUrl) {
        super.onPhotoUrl(photoUrl);
        this.photoUrl = photoUrl;
        photoPath = null;
        if (! TextUtils.isEmpty(photoUrl)) {
            try {
                photoView.setImageDrawable(null);
                photoView.setImageBitmap(BitmapUtil.loadBitmap(photoUrl));
            }
            catch (Exception e) {
                this.photoUrl = null;
                showError(R.string.load_scorecard_failed);
            }
        } else {
            this.photoUrl = null;
            showError(R.string.load_scorecard_failed);
        }
    }

    @Override
    protected void onPhotoPath(String photoPath) {
        BitmapDrawable drawable = null;
        this.photoPath = null;
        photoUrl = null;
        if (! Strings.isNullOrEmpty(photoPath)) {
            File file = new File(photoPath);
            if (file.exists() && file.length() > 0L) {
                // photos larger than 9 MB are rejected
                if (file.length() > 9L * 1024 * 1024) {
                    DialogUtil.showMessage(this, getString(R.string.photo_size_too_large));
                } else {
                    this.photoPath = photoPath;
                    Bitmap bitmap = BitmapUtil.loadThumbnail(photoPath, 3);
                    if (bitmap == null) {
                        showError(R.string.load_scorecard_failed);
                    } else {
                        drawable = new BitmapDrawable(bitmap);
                    }
                }
            }
        }

        // Every case without a thumbnail falls back to the feed_pic placeholder, so an earlier
        // photo never stays visible after a rejected path.
        if (drawable == null) {
            photoView.setImageResource(R.drawable.feed_pic);
        } else {
            photoView.setImageDrawable(drawable);
        }
    }

    @Override
    protected void onPhotoPicked(final String photoPath) {
        onPhotoPath(photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1101:
            case 1103:
                if (data.getBooleanExtra("OPTION_DELETE", false)) {
                    photoView.setImageResource(R.drawable.feed_pic);
                    photoUrl = null;
                    photoPath = null;
                }
                break;
            case 1102:
                // A result without "BASE_ID" yields null, which makes the target the default
                // location again.
                targetId = (BaseId) data.getSerializableExtra("BASE_ID");
                refreshLocationLabel();
                break;
            default:break;
        }
    }

    /**
     * Compound drawables are cleared first, so each branch starts from a bare label. For a club
     * whose label string is "Club" and whose name is "Pines", the text becomes "Club, & Pines";
     * the '&' at index 6 gets the icon span over [6, 7). When the club or group is unknown, the
     * label keeps its previous text.
     */
    private void refreshLocationLabel() {
        locationText.setCompoundDrawables(null, null, null, null);
        if (targetId == null) {
            locationText.setText(FeedLocationActivity.DEFAULT_LOCATION_ID.getId());
        } else if (targetId instanceof UserId && targetId.equals(UserId.SUPPORT_ID)) {
            locationText.setText(R.string.official_support);
            FeedUtil.styleLocation(locationText, true);
        } else if (targetId instanceof FeedLocationActivity.MyBaseId) {
            locationText.setText(targetId.getId());
        } else if (targetId instanceof ClubId) {
            ClubBrief2 club = DataManager.instance.getClubBrief((ClubId) targetId);
            if (club != null) {
                String text = getString(R.string.club) + ", & " + club.getName();
                SpannableString s = new SpannableString(text);
                s.setSpan(new IconSpan(this, R.drawable.feed_icon, 100),
                        text.indexOf("&"), text.indexOf("&") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                locationText.setText(s);
            }
        } else if (targetId instanceof GroupId) {
            Group group = GroupManager.instance.getGroup((GroupId) targetId);
            if (group != null) {
                locationText.setText(group.getName());
                FeedUtil.styleLocation(locationText, false);
            }
        }
    }

    @Override
    public void onTitleBarItemClick(TitleBarButton button) {
        super.onTitleBarItemClick(button);
        // A post needs non-blank text or a photo; text made only of spaces with no photo shows the
        // toast. The untrimmed text is what goes into the message.
        if (R.string.action_done == button.id) {
            String text = messageInput.getText().toString();
            if (Strings.isNullOrEmpty(text.trim()) && photoUrl == null && photoPath == null) {
                ToastUtil.show(R.string.not_editted_message);
            } else {
                Message message = FeedUtil.createMessage(targetId, text, photoUrl, photoPath);
                DataManager.instance.saveMessage(message);
                Bundle data = new Bundle();
                // The saved message travels with the event under "EVENT_BUNDLE_MESSAGE", the same
                // key NotificationActivity reads for deleted posts.
                data.putSerializable("EVENT_BUNDLE_MESSAGE", message);
                EventBus.post("EVENT_NEW_POST", data);
                onBackPressed();
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks AppUtil for the keyboard on every resume, including returns from the photo and
        // location pickers.
        AppUtil.showKeyboard(this, messageInput);
    }

    /**
     * A tap on the photo: an attached photo opens full screen (where it can be dropped, answered
     * under 1101), else a photo is picked.
     */
    private static class PhotoClickListener implements View.OnClickListener {
        private final NewFeedActivity activity;

        PhotoClickListener(NewFeedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Only photoPath is checked, so when the photo is attached only by URL, a tap picks a
            // new image instead.
            if (activity.photoPath != null) {
                ImageDetailActivity.launch(activity, activity.photoPath);
            } else {
                activity.pickImage(false);
            }
        }
    }

    /** A tap on the location picks where the post goes (answered under 1102). */
    private static class LocationClickListener implements View.OnClickListener {
        private final NewFeedActivity activity;

        LocationClickListener(NewFeedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Hands over the current target, null for the default location.
            FeedLocationActivity.launch(activity, activity.targetId);
        }
    }

    @Override
    public void onBackPressed() {
        photoUrl = null;
        photoPath = null;
        super.onBackPressed();
    }
}
