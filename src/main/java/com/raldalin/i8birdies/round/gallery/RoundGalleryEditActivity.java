/*
 * Shows one round photo or video so the user can add it to a round or edit it, set its hole and
 * message, and save it. The static starters build the launch Intent, which carries the round and a
 * RoundMedia. readIntentExtras reads both back, and onCreateContent wires the save, preview and
 * hole controls. bindMediaView fills in the hole label, the message and the preview. The hole
 * picker changes the RoundMedia only in memory. saveMedia either adds new media with an optional
 * geo point or updates existing media and returns it as the result, then finishes.
 */
package com.raldalin.i8birdies.round.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.selvoza.framework.loader.Downloader;
import com.selvoza.framework.util.BitmapUtil;
import com.selvoza.golf.common.bean.domain.feed.LocalRoundMediaId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.play.RoundMedia;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.feed.ReplyUtil;
import com.raldalin.i8birdies.manager.RoundMediaManager;
import com.raldalin.i8birdies.manager.SessionManager;
import com.raldalin.i8birdies.round.RoundUtil;
import com.selvoza.framework.ViewIds;
import com.selvoza.framework.LayoutIds;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.VideoUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.video.VideoPlayerActivity;
import com.raldalin.i8birdies.view.ScrollButton;
import com.selvoza.framework.StringIds;

import java.io.File;

import utils.ActivityContextUtil;
import threading.MainThread;
import localid.LocalIdFactory;

public class RoundGalleryEditActivity extends BaseGalleryActivity {

    /**
     * The item being created or edited; hole and message changes are written into this object
     * before it is stored.
     */
    private RoundMedia media;
    private Round round;

    /**
     * Uses request code 1 for a file that was picked. createMediaIntent does not add the round, so
     * it is added here.
     */
    public static void startNewMedia(BaseActivity activity, String filePath, boolean isPhoto, int holeIndex, Round round) {
        Intent intent = createMediaIntent(activity, filePath, isPhoto, holeIndex, round);
        intent.putExtra("ROUND", round);
        activity.startForResult(intent, 1);
    }

    /**
     * media must be non-null. media_type is 0 for a photo and 1 for a video. Request code 7 tells
     * this path apart from the new-media starters, which use 1 and 6.
     */
    public static void startEditMedia(BaseActivity activity, Round round, RoundMedia media, boolean isEdit) {
        Preconditions.checkNotNull(media);
        Intent intent = new Intent(activity, RoundGalleryEditActivity.class);
        intent.putExtra("ROUND", round);
        intent.putExtra("ROUND_MEDIA", media);
        intent.putExtra("media_type", RoundMediaManager.isPhoto(media) ? 0 : 1);
        intent.putExtra("is_edit", isEdit);
        activity.startForResultAnimated(intent, 7, 1);
    }

    /**
     * Builds the same Intent as startNewMedia, for a file that was just captured, but starts it
     * animated with request code 6.
     */
    public static void startNewMediaCapture(BaseActivity activity, String filePath, boolean isPhoto, int holeIndex, Round round) {
        Intent intent = createMediaIntent(activity, filePath, isPhoto, holeIndex, round);
        intent.putExtra("ROUND", round);
        activity.startForResultAnimated(intent, 6, 1);
    }

    /**
     * Creates a RoundMedia with a fresh local id for the current user, the current time, and the
     * hole number derived from holeIndex. Only one of image id and video id is set, and it wraps
     * filePath in the file scheme. round must be non-null, because its local id, club and course
     * are read here.
     */
    private static Intent createMediaIntent(Activity activity, String filePath, boolean isPhoto, int holeIndex, Round round) {
        Intent intent = new Intent(activity, RoundGalleryEditActivity.class);

        LocalRoundMediaId id = LocalIdFactory.create(LocalRoundMediaId.class,
                SessionManager.INSTANCE.getUserId());
        RoundMedia media;
        media = new RoundMedia(id, round.getLocalId(), SessionManager.INSTANCE.getUserId(), AppUtil.getCurrentTime(),
                holeIndex, RoundUtil.getHoleNumber(round, holeIndex), null, null, isPhoto ? new ImageId(Downloader.Scheme.FILE.wrap(filePath)) : null,
                isPhoto ? null : new VideoId(Downloader.Scheme.FILE.wrap(filePath)), round.getClubId(), round.getCourseId());
        intent.putExtra("ROUND_MEDIA", media);
        return intent;
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        round = (Round) getIntent().getSerializableExtra("ROUND");
        media = (RoundMedia) getIntent().getSerializableExtra("ROUND_MEDIA");
    }
    
    @Override
    protected boolean isVideoMedia() {
        return !RoundMediaManager.isPhoto(media);
    }
    
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        
        // The geo tag control is enabled only for new photos; it stays off in edit mode and for
        // any video.
        setGeoTagEnabled(!isEditMode && !isVideoMedia());
        
        findViewById(ViewIds.saveButton).setOnClickListener(view -> onSaveClick(view));
        findViewById(ViewIds.mediaView).setOnClickListener(view -> onMediaClick(view));
        findViewById(ViewIds.holeLayout).setOnClickListener(view -> onHoleClick(view));
    }

    @Override
    protected void bindMediaView() {
        // The label shows the hole number derived from the stored index, not the raw index.
        holeText.setText(getString(StringIds.holeNumberFormat, RoundUtil.getHoleNumber(round, media.getHoleIndex())));

        messageText.setText(media.getMessage());

        final boolean isImage = RoundMediaManager.isPhoto(media);
        if (isImage) {
            if (RoundMediaManager.isLocal(media)) { // local file
                // Local ids hold a path wrapped in the file scheme; crop removes the scheme to
                // leave a plain file path.
                String filePath = Downloader.Scheme.FILE.crop(media.getImageId().getId());
                showLocalImage(filePath);
            } else { // remote media
                showRemoteImage(media.getImageId());
            }
        } else {
            if (RoundMediaManager.isLocal(media)) {
                final String path = Downloader.Scheme.FILE.crop(media.getVideoId().getId());
                
                final File file = new File(path);
                // A missing or zero-length video returns early, which leaves the preview empty and
                // skips the thumbnail step.
                if (!file.exists() || file.length() <= 0) { // no usable local video file
                    return;
                }

                // Frame decoding and thumbnail writing run on the executor, off the main thread.
                // Only the view update is posted back to the main thread.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = BitmapUtil.getVideoFrame(path, 1);
                        
                        String thumbPath = ReplyUtil.getVideoThumbnailPath(path);
                        BitmapUtil.saveBitmap(BitmapUtil.getVideoFrame(path, 1), thumbPath);

                        MainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                // If no frame can be decoded, the video counts as unusable: a
                                // toast is shown and the screen closes without saving.
                                if (bitmap == null) { // can't decode video
                                    showToast(StringIds.videoLoadFailed);
                                    finish();
                                } else {
                                    mediaImage.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                };
                
                ActivityContextUtil.executor.submit(runnable);
            } else { // remote media
                String url = VideoUtil.getThumbnailUrl(media.getVideoId());
                mediaImage.loadImage(-1, url);
            }
        }
    }

    private void onSaveClick(View view) {
        GeoPoint geoPoint = null;
        // The geo point is read from the local file only for new media. In edit mode it stays
        // null, and saveMedia leaves the stored point unchanged.
        if (!isEditMode) {
            geoPoint = readGeoPoint(RoundMediaManager.getLocalPath(media));
        }

        // UNKNOWN is turned into null so that no placeholder location is saved.
        geoPoint = geoPoint == GeoPoint.UNKNOWN ? null : geoPoint;
        saveMedia(geoPoint);

        int messageId = RoundMediaManager.isPhoto(media) ? StringIds.photoSaved : StringIds.videoSaved;
        ToastUtil.show(messageId);
        StatisticsUtil.trackRoundMediaSaved();
    }    
    
    private void onHoleClick(View view) {
        // One label is built for each hole index from 0 to holeCount-1, so the picker position
        // equals the media's hole index.
        final String[] holeNames = new String[round.getHoleCount()];
        for (int i = 0; i < round.getHoleCount(); i++) {
            holeNames[i] = getString(StringIds.holeNumberFormat, RoundUtil.getHoleNumber(round, i)) + " ";
        }
        
        LinearLayout layoutContainer = (LinearLayout) LayoutInflater.from(this)
                .inflate(LayoutIds.holePicker, null);
        final ScrollButton scrollButton = (ScrollButton) layoutContainer.findViewById(ViewIds.holeScrollButton);
        scrollButton.setDisplayedValues(holeNames);
        scrollButton.setValue(media.getHoleIndex());
        
        // Confirming passes the picker to onHoleSelected. Back does not close the dialog, but a
        // touch outside it does. A null dialog is skipped.
        Dialog dialog = DialogUtil.showCustomViewDialog(this, StringIds.selectHole, layoutContainer,
                v -> onHoleSelected(scrollButton, holeNames, v));
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
        }
    }
    
    private void onMediaClick(View view) {
        boolean isImage = RoundMediaManager.isPhoto(media);
        if (isImage) {
            if (RoundMediaManager.isLocal(media)) {
                previewLocalImage(media.getImageId().getId());
            } else {
                previewRemoteImage(media.getImageId());
            }
        } else {
            // Plays from the local file path for local media, or from the remote video URL
            // otherwise.
            VideoPlayerActivity.launch(this, RoundMediaManager.isLocal(media) ? // local file
                    RoundMediaManager.getLocalPath(media) : VideoUtil.getVideoUrl(media.getVideoId()));
        }
    }

    private void onHoleSelected(ScrollButton scrollButton, String[] holeNames, View v) {
        int index = scrollButton.getIndex();
        // Only the in-memory media changes; the new hole is stored when the user saves. Closing
        // the dialog without confirming keeps the earlier hole.
        media.setHoleIndex(index);
        holeText.setText(holeNames[index]);
    }

    /**
     * New media gets the geo point and message and is added with the base class's save options.
     * Existing media gets only its message updated. The screen finishes in both cases.
     */
    private void saveMedia(GeoPoint geoPoint) {
        if (!isEditMode) {
            media.setGeoPoint(geoPoint);
            media.setMessage(getInputMessage());
            RoundMediaManager.addMedia(media, round.getClubId(), round.getCourseId(), getSaveOptions());
        } else {
            media.setMessage(getInputMessage());
            RoundMediaManager.updateMedia(media, round.getClubId(), round.getCourseId());
            Intent data = new Intent();
            data.putExtra("ROUND_MEDIA", media);
            // Returns the updated media under ROUND_MEDIA so the caller that used request code 7
            // can refresh its copy.
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }
 
}
