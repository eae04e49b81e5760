/*
 * Shows one image full screen, taken from a URL, an ImageId or a local resource id, in that order
 * of priority. A tap, the back button or a finished pull-down closes it. A long press opens a
 * one-item dialog whose SaveDialogListener calls saveImage, which saves imageUrl to the album;
 * resumePendingAction also saves. For an ImageId the image is also downloaded, and
 * onDownloadFinished hides the progress bar and enables or refuses saving.
 */
package com.raldalin.i8birdies.feed.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvoza.framework.LayoutIds;
import app.resources.MediaFilesKt;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import app.util.ToastUtils;

import com.selvoza.framework.util.BitmapUtil;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.ImageUtils;
import com.raldalin.i8birdies.util.MediaUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.photoview.PhotoView;
import com.raldalin.i8birdies.view.photoview2.PullDownBackLayout;

public class ImageDetailActivity extends BaseActivity implements RemoteImageView.DownloadListener {
    private ProgressBar progressBar;
    private TextView saveButton;
    private PhotoView photoView;

    /**
     * Set from the URL extra or derived from the ImageId; it stays null when only a local resource
     * is shown.
     */
    private String imageUrl;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        setContentView(LayoutIds.activityImageDetail);

        final ImageDetailActivity activity = this;

       findViewById(ViewIds.backButton).setOnClickListener(v -> activity.onBackPressed());

        saveButton = (TextView)findViewById(ViewIds.saveText);
        // This button only shows a toast; the real save goes through the long-press dialog.
        saveButton.setOnClickListener(v -> ToastUtil.showToastText("save photo!"));
        // It is enabled only once a remote image is set or its download has succeeded.
        saveButton.setEnabled(false);

        progressBar = (ProgressBar)findViewById(ViewIds.progressView);
        progressBar.setVisibility(View.GONE);

        photoView = (PhotoView)findViewById(ViewIds.photoView);
        photoView.setOnLongClickListener(view -> {
            final SaveDialogListener saveListener = new SaveDialogListener(activity);
            final CharSequence[] items = {AppUtil.getString(StringIds.savePhoto)};
            DialogUtil.showUntitledChoiceDialog(activity, items, saveListener);
            return true;
        });
        photoView.setOnClickListener(v -> activity.onBackPressed());

        final PullDownBackLayout pullDownLayout = (PullDownBackLayout)findViewById(ViewIds.pullDownLayout);
        pullDownLayout.setListener(new PullDownBackLayout.PullDownListener() {

            @Override
            public void onPullDown(PullDownBackLayout bl, boolean isFinish) {
                // The screen closes only when the pull is reported as finished, not while it is
                // still in progress.
                if (isFinish) {
                    ImageDetailActivity.this.onBackPressed();
                }
            }
        });
        final ImageId imageId = (ImageId)getIntent().getSerializableExtra("EXTRA_NAME_IMAGE_ID");
        imageUrl = getIntent().getStringExtra("EXTRA_NAME_IMAGE_URL");
        final Message.Topic.Action action = (Message.Topic.Action)getIntent().getSerializableExtra("EXTRA_NAME_IMAGE_ACTION");
        // 0 is the default, so a missing extra fails the localResId > 0 check below.
        final int localResId = getIntent().getIntExtra("EXTRA_NAME_LOCAL_RES_ID", 0);

        final boolean showOption = getIntent().getBooleanExtra("SHOW_OPTION", false);

        // The URL wins over the ImageId, and the ImageId over the resource. With none of them, the
        // activity finishes.
        if (imageUrl != null) {
            // With SHOW_OPTION the URL is loaded as a local file through BitmapUtil, the options
            // view offers a delete dialog, and the save button stays disabled.
            if (showOption) {
               View optionsLayout = findViewById(ViewIds.optionsView);
                optionsLayout.setVisibility(View.VISIBLE);
                optionsLayout.setOnClickListener(view -> DialogUtil.showDeleteConfirmDialog(activity));
                photoView.setOnClickListener(view -> activity.onBackPressed());
                photoView.setImageBitmap(BitmapUtil.loadFile(imageUrl));
            } else {
                // A remote URL is shown over a black placeholder, and saving is enabled
                // immediately without waiting for a download.
                photoView.setDrawableUrl(new ColorDrawable(Color.BLACK), imageUrl);
                saveButton.setEnabled(true);
            }
        } else if (imageId != null) {
            // Builds the extra-large URL for the id, so saveImage later saves that same URL.
            imageUrl = MediaUtil.getXLargeImageUrl(imageId);
            photoView.setDrawableUrl(new ColorDrawable(Color.BLACK), imageUrl);
            // Both outcomes go to onDownloadFinished; the lambdas return null to satisfy the
            // Kotlin function type.
            MediaFilesKt.downloadMedia(
                    imageUrl,
                    false,
                    null,
                    throwable -> {
                        activity.onDownloadFinished(false);
                        return null;
                    },
                    mediaData -> {
                        activity.onDownloadFinished(true);
                        return null;
                    });
            progressBar.setVisibility(View.VISIBLE);
        } else if (localResId > 0) {
            photoView.setImageResource(localResId);
        } else {
            finish();
        }
    }

    /**
     * Package-private so that SaveDialogListener can call it.
     */
    final void saveImage() {
        ImageUtils.INSTANCE.saveImageUrlToAlbum(this, imageUrl);
    }

    @Override
    public void resumePendingAction() {
        saveImage();
    }

    /**
     * The action goes into the Intent, and request code 2 is used by both starters.
     */
    public static void startWithUrl(final BaseActivity activity, final String imageUrl, Message.Topic.Action action) {
        Intent intent = new Intent(activity, ImageDetailActivity.class);
        intent.putExtra("EXTRA_NAME_IMAGE_URL", imageUrl);
        intent.putExtra("EXTRA_NAME_IMAGE_ACTION", action);
        activity.startActivityWithAnimation(intent, 2);
    }

    public static void launch(BaseActivity activity, String imageUrl, Message.Topic.Action action) {
        startWithUrl(activity, imageUrl, action);
    }

    public static void startWithImageId(final BaseActivity activity, final ImageId imageId) {
        Intent intent = new Intent(activity, ImageDetailActivity.class);
        intent.putExtra("EXTRA_NAME_IMAGE_ID", imageId);
        activity.startActivityWithAnimation(intent, 2);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Refits the image as FIT_CENTER after a configuration change; an exception from either
        // call is swallowed.
        try {
            super.onConfigurationChanged(newConfig);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onDownloadFinished(boolean success) {
        // The progress bar is hidden in both cases. Success enables saving, and failure shows an
        // "error" toast instead.
        progressBar.setVisibility(View.GONE);
        if (!success) {
            ToastUtils.showToast(this, "error");
        } else {
            saveButton.setEnabled(true);
        }
        return false;
    }
}
