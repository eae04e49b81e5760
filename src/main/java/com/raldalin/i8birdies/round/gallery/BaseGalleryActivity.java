package com.raldalin.i8birdies.round.gallery;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.feed.activity.ImageDetailActivity;
import com.raldalin.i8birdies.util.MediaUtil;
import com.selvoza.framework.loader.Downloader;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.image.ImageId;

/**
 * The editor of one gallery medium (a round's photo or video, a club's photo): the medium, its
 * message, its hole or course row and a save button. Subclasses read their medium from the intent
 * (readIntentExtras), show it (bindMediaView / uploadImage) and save it.
 */
public abstract class BaseGalleryActivity extends BaseActivity {

    /** Whether an existing medium is edited (extra "is_edit"); false for a new one. */
    protected boolean isEdit;
    /** Same as isEdit. */
    protected boolean isEditMode;

    protected RemoteImageView mediaImage;
    protected TextView messageText;
    protected TextView holeText;
    protected TextView courseText;

    private View deleteButton;
    private CompoundButton shareToClubCheck;
    private boolean geoTagEnabled = true;

    protected void readIntentExtras() {
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        isEditMode = isEdit;
    }

    /** A video medium (extra "media_type" 1); a photo otherwise. */
    protected boolean isVideoMedia() {
        return getIntent().getIntExtra("media_type", 0) == 1;
    }

    /** The screen title; null keeps the default one. */
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.activity_gallery_edit);
        mediaImage = findViewById(R.id.image);
        messageText = findViewById(R.id.messageText);
        holeText = findViewById(R.id.holeText);
        courseText = findViewById(R.id.courseText);
        deleteButton = findViewById(R.id.deleteButton);
        shareToClubCheck = findViewById(R.id.shareToClubCheck);
        String title = getTitleText();
        if (title != null) {
            setTitleText(title);
        }
        initContent(savedInstanceState);
        bindMediaView();
    }

    /** Hook for the subclass's views, run once the content view is set. */
    protected void initContent(Bundle savedInstanceState) {
    }

    /** Shows the medium being edited. */
    protected void bindMediaView() {
        uploadImage();
    }

    /** Shows the image being edited (the hook of photo-only editors). */
    protected void uploadImage() {
    }

    public void setDeleteVisible(boolean visible) {
        if (deleteButton != null) {
            deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Whether readGeoPoint reads the location from the file. */
    protected void setGeoTagEnabled(boolean enabled) {
        geoTagEnabled = enabled;
    }

    /** The typed message, trimmed. */
    protected String getMessageInput() {
        return messageText.getText().toString().trim();
    }

    protected String getInputMessage() {
        return getMessageInput();
    }

    /** Whether a new medium is also shared to the club gallery (the share check box). */
    protected boolean getSaveOptions() {
        return shareToClubCheck != null && shareToClubCheck.isChecked();
    }

    protected ProgressIndicator getCallbackHost() {
        return createProgressHelper();
    }

    protected void showLocalImage(String path) {
        mediaImage.loadImage(-1, Downloader.Scheme.FILE.wrap(path));
    }

    protected void showRemoteImage(ImageId imageId) {
        mediaImage.loadImage(-1, MediaUtil.getImageUrl(imageId));
    }

    /** Opens the image full screen; the id is the file path in the FILE scheme. */
    protected void openLocalImage(String fileId) {
        ImageDetailActivity.startWithUrl(this, fileId, null);
    }

    protected void openRemoteImage(ImageId imageId) {
        ImageDetailActivity.startWithImageId(this, imageId);
    }

    protected void previewLocalImage(String fileId) {
        openLocalImage(fileId);
    }

    protected void previewRemoteImage(ImageId imageId) {
        openRemoteImage(imageId);
    }

    /**
     * The location the photo at path was taken at (its EXIF tags); GeoPoint.UNKNOWN when geo
     * tagging is off, the file has none or cannot be read.
     */
    protected GeoPoint readGeoPoint(String path) {
        if (!geoTagEnabled || path == null) {
            return GeoPoint.UNKNOWN;
        }
        try {
            double[] latLong = new ExifInterface(path).getLatLong();
            if (latLong != null) {
                return new GeoPoint(latLong[1], latLong[0]);
            }
        } catch (Exception e) {
            // unreadable file: no location
        }
        return GeoPoint.UNKNOWN;
    }
}
