package com.raldalin.i8birdies.util;

import android.content.Context;

import app.lifecycle.ActivityTracker;
import app.resources.ResourceIds;
import app.resources.ResourceIds4;

import com.google.common.base.Preconditions;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.ContainerHost;
import com.raldalin.i8birdies.dialog.base.ToastManager;

import com.raldalin.i8birdies.R;

public class ToastUtil {
	/**
	 * Wrapper class for toast messages.
	 */
	public static final class ToastMessage {
		public static final class Builder {
			private CharSequence text;
			private long durationMillis = 3000L;
			private long timeoutMillis = 5000L;
			private int bgColorRes = ResourceIds.Zh;
			private int textColorRes = R.color.V;

			/**
			 * Creates an instance with default values and specified text message.
			 * @param text the toast message text
			 */
			public Builder(CharSequence text) {
				// Null or empty text throws IllegalArgumentException, so showToastText("") throws
				// too.
				Preconditions.checkArgument(text != null && text.length() > 0);
				this.text = text;
			}

			/**
			 * @param bgColorRes the toast background
			 */
			public Builder setBackgroundRes(int bgColorRes) {
				// Zero or negative resource ids are rejected.
				Preconditions.checkArgument(bgColorRes > 0);
				this.bgColorRes = bgColorRes;
				return this;
			}

			/**
			 * Builds a toast message object.
			 * @return the built toast message object
			 */
			public ToastMessage build()
			{
				return new ToastMessage(text, durationMillis, timeoutMillis, bgColorRes, textColorRes);
			}
		}

		/** The message text; never empty. */
		public final CharSequence text;
		/** The default value is 3000 (3 seconds). */
		public final long durationMillis;
		/**
		 * The default value is 5000 (5 seconds) = {@link ToastUtil.ToastMessage#durationMillis} + 2s.
		 */
		public final long timeoutMillis;
		/** The default is {@link ResourceIds#Zh}. */
		public final int bgColorRes;
		/** The default is {@link ColorRes#V}. */
		public final int textColorRes;

		private ToastMessage(CharSequence text, long durationMillis, long timeoutMillis,
			int bgColorRes, int textColorRes) {
			this.text = text;
			this.durationMillis = durationMillis;
			this.timeoutMillis = timeoutMillis;
			this.bgColorRes = bgColorRes;
			this.textColorRes = textColorRes;
		}
	}

	/**
	 * The application context resolves strings without holding on to any activity.
	 */
	private static final Context appContext = MyApplication.getInstance();

	/**
	 * Shows a simple Toast with the given message-resource id.
	 *
	 * @param messageResId the message-resource id to display
	 */
	public static void showToastResource(int messageResId) {
		showToastText(appContext.getString(messageResId));
	}

	/**
	 * Shows the given toast message, on the ready container if there is one, else on the current activity.
	 * @param toastMessage the message to display
	 */
	public static void showToastMessage(ToastMessage toastMessage) {
		BaseActivity activity;
		// A ready container takes precedence over the current activity; with neither, the toast is
		// dropped silently.
		ContainerHost containerHost = ToastManager.getCurrentContainer();
		if (containerHost != null && containerHost.isReady()) {
			containerHost.applyOptions(toastMessage);
		} else if ((activity = (BaseActivity) ActivityTracker.getCurrentActivity()) != null) {
			activity.showToast(toastMessage);
			// Only the activity path is tracked; the container path is not.
			StatisticsUtil.trackViewAlertMessage(toastMessage.text.toString(), "toast");
		}
	}

	/**
	 * Shows a simple Toast with the default colors.
	 * @param message the message to display
	 */
	public static void showToastText(CharSequence message) {
		showToastMessage(new ToastMessage.Builder(message).build());
	}

	public static void showText(CharSequence message) {
		showToastText(message);
	}

	public static void show(int messageResId) {
		showToastResource(messageResId);
	}

	/** As show(message); the context is not needed. */
	public static void show(android.content.Context context, CharSequence message) {
		show(message);
	}

	public static void show(CharSequence message) {
		showToastText(message);
	}

	/** The generic failure message. */
	public static void showError() {
		showToast(app.resources.ResourceIds.genericError);
	}

	public static void showToast(int messageResId) {
		showToastResource(messageResId);
	}

	public static void showToast(CharSequence message) {
		showToastText(message);
	}

	/** An error shown in the styled toast. */
	public static void showErrorToast(int messageResId) {
		showStyledToastResource(messageResId);
	}

	public static void showErrorToastResource(int messageResId) {
		showStyledToastResource(messageResId);
	}

	/**
	 * Shows a toast with a predefined message.
	 */
	public static void showGenericErrorToast()
	{
		showToastText(AppUtil.getString(ResourceIds4.Xw));
	}

	/**
	 * Shows a styled Toast with the given message-resource id.
	 *
	 * @param messageResId the message-resource id to display
	 */
	/** The toast for a request that failed because of the network. */
	public static void showNetworkError() {
		showStyledToastResource(ResourceIds4.networkError);
	}

	public static void showStyledToastResource(int messageResId) {
		showStyledToastText(appContext.getString(messageResId));
	}

	/**
	 * Shows a Toast with the {@link ColorRes#E} background.
	 * @param message the message to display
	 */
	public static void showStyledToastText(CharSequence message) {
		showToastMessage(new ToastMessage.Builder(message)
			.setBackgroundRes(R.color.E).build());
	}

}
