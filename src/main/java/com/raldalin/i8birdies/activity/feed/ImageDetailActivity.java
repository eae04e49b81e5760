/*
 * Full-screen image viewer with pinch zoom. launchWithAction opens a remote image with an optional
 * topic action label. launch opens it for a result with an options menu, and the image is decoded
 * from the given string through BitmapUtil. initialize picks its mode by the SHOW_OPTION extra
 * first, then an image id extra, then the plain URL. The save button stays disabled until a
 * download succeeds or the image is set straight from the URL.
 */
package com.raldalin.i8birdies.activity.feed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvoza.framework.util.BitmapUtil;
import com.selvoza.framework.util.ToastHelper;
import com.selvoza.framework.view.OnImageDownloadFinishedListener;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.ImageMeta;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.FeedUtil;
import com.raldalin.i8birdies.util.ToastUtil;

public class ImageDetailActivity extends BaseActivity implements View.OnClickListener,
		OnImageDownloadFinishedListener {

	private static final String EXTRA_NAME_IMAGE_URL = "EXTRA_NAME_IMAGE_URL";
	private static final String EXTRA_NAME_IMAGE_ACTION = "EXTRA_NAME_IMAGE_ACTION";
	private static final String SHOW_OPTION = "SHOW_OPTION";

	private RemoteImageView imageView;
	private TextView saveButton;
	private ProgressBar loadingProgress;
	private Message.Topic.Action imageAction;

	private String imageUrl;

	public static void launchWithAction(BaseActivity baseActivity,
			String imageUrl, Message.Topic.Action imageAction) {
		Intent intent = new Intent(baseActivity, ImageDetailActivity.class);
		intent.putExtra(EXTRA_NAME_IMAGE_URL, imageUrl);
		intent.putExtra(EXTRA_NAME_IMAGE_ACTION, imageAction);

		baseActivity.startActivityWithAnimation(intent, 2);
	}

	/**
	 * Started for a result with SHOW_OPTION set, so initialize shows the action menu button and
	 * makes a tap on the image close the screen.
	 */
	public static void launch(BaseActivity baseActivity, String imageUrl) {

		Intent intent = new Intent(baseActivity, ImageDetailActivity.class);
		intent.putExtra(EXTRA_NAME_IMAGE_URL, imageUrl);
		intent.putExtra(SHOW_OPTION, true);
		
		baseActivity.startActivityForResultWithAnimation(
				intent,
				1101,
				2);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);

		setContentView(R.layout.activity_feed_image_detail);
		findViewById(R.id.back_button).setOnClickListener(this);
		saveButton = (TextView) findViewById(R.id.feed_image_save_textview);
		saveButton.setOnClickListener(this);
		saveButton.setEnabled(false);
		loadingProgress = (ProgressBar) findViewById(R.id.loading_progressbar);
		loadingProgress.setVisibility(View.GONE);

		imageView = (RemoteImageView) findViewById(R.id.feed_image_remoteimageview);
		// Caps the decoded bitmap at the maximum area of the 1080x1920 size type.
		imageView.setBitmapLimitedSize(ImageMeta.SizeType._1080x1920 
				.getMaxArea());
		imageView.setOnTouchListener(new ImageTouchListener(this));
		ImageId imageId = (ImageId) getIntent().getSerializableExtra(
				"EXTRA_NAME_IMAGE_ID");
		imageUrl = getIntent().getStringExtra(EXTRA_NAME_IMAGE_URL);
		imageAction = (Message.Topic.Action) getIntent().getSerializableExtra(
				EXTRA_NAME_IMAGE_ACTION);

		// show action
		if (imageAction != null && imageAction != Message.Topic.Action.UNKNOWN) {
			TextView actionTextView = (TextView) findViewById(R.id.feed_image_action_textview);
			FeedUtil.bindImageAction(actionTextView, imageAction, this);
		}

		if (getIntent().getBooleanExtra(SHOW_OPTION, false)) {
			View actionImageView = findViewById(R.id.action);
			actionImageView.setVisibility(View.VISIBLE);
			actionImageView.setOnClickListener(this);
			imageView.setOnClickListener(this);

			// The bitmap is decoded directly, with no progress bar and no download listener, so
			// the save button stays disabled in this mode.
			imageView.setImageBitmap(BitmapUtil.decodeBitmap(imageUrl));
		} else if (imageId != null) {
			// An image id takes precedence over the URL extra: imageUrl is overwritten with the
			// URL built from the id, and the spinner runs until onImageDownloadFinished.
			imageUrl = AppUtil.getImageUrl(imageId);
			imageView.setImage(new ColorDrawable(Color.BLACK), imageUrl);
			imageView.setOnImageDownloadFinishedListener(this);

			loadingProgress.setVisibility(View.VISIBLE);

		} else {
			imageView.setImage(new ColorDrawable(Color.BLACK), imageUrl);
			// With a plain URL, save is enabled at once, without waiting for the download.
			saveButton.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		// The image view only has this click listener in option mode, so there a tap on it closes
		// the screen.
		switch (v.getId()) {
		case R.id.action:
			DialogUtil.showImageMenu(this);
			break;

		case R.id.feed_image_remoteimageview:
		case R.id.back_button:
			onBackPressed();
			break;

		case R.id.feed_image_save_textview:
			ToastUtil.showToast("save photo!");
			break;

		default:
			break;
		}
	}

	/** A pinch zooms the image (between its own size and four times it). */
	private static class ImageTouchListener implements View.OnTouchListener {
		private final ScaleGestureDetector scaleDetector;
		private boolean scaled;

		ImageTouchListener(final ImageDetailActivity activity) {
			scaleDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector detector) {
					View image = activity.imageView;
					// The new scale is the current one times the gesture factor, clamped to
					// between 1 and 4. For example, at 3.5 a factor of 1.2 gives 4.2, which is
					// stored as 4.
					float scale = Math.max(1f, Math.min(4f, image.getScaleX() * detector.getScaleFactor()));
					image.setScaleX(scale);
					image.setScaleY(scale);
					scaled = true;
					return true;
				}
			});
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The flag is reset at each new gesture, so a pinch only cancels its own final lift.
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				scaled = false;
			}
			scaleDetector.onTouchEvent(event);
			// a pinch is consumed, and its last lift reaches the view as a cancel, not a click; a plain tap
			// still reaches the click listener
			if (scaled && event.getActionMasked() == MotionEvent.ACTION_UP) {
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
			// Returns true only while a scale is in progress; otherwise the view's own touch
			// handling still runs.
			return scaleDetector.isInProgress();
		}
	}

	@Override
	public void onImageDownloadFinished(boolean successful) {
		loadingProgress.setVisibility(View.GONE);
		if (!successful) {
			ToastHelper.show(this, "error");
		} else {
			saveButton.setEnabled(true);
		}
	}

}
