/*
 * Shows a modal loading dialog over an activity, built by DialogUtil from the cancelable flag and
 * style, and keeps it until dismissed; show does nothing while one is visible.
 */
package com.raldalin.i8birdies.activity;

import com.raldalin.i8birdies.util.DialogUtil;

import app.dialog2.LoadingDialog;

public class DialogProgressIndicator implements LoadingHint, CourseCardController {

	private BaseActivity activity;
	private int style;
	private LoadingDialog dialog;
	private boolean cancelable = false;

	public DialogProgressIndicator(BaseActivity activity) {
		this(activity, false);
	}

	public DialogProgressIndicator(BaseActivity activity, boolean cancelable) {
		this(activity, cancelable, 0);
	}

	public DialogProgressIndicator(BaseActivity activity, boolean cancelable, int style) {
		this.activity = activity;
		this.cancelable = cancelable;
		this.style = style;
	}

	@Override
	public boolean isShowing() {
		return this.dialog != null ? this.dialog.isShowing() : false;
	}

	@Override
	public void dismiss() {
		if (this.dialog != null) {
			try {
				this.dialog.dismiss();
			} catch (Exception e) {
				// ignore
			} finally {
				// The reference is cleared even if dismiss throws, so the next show builds a new
				// dialog.
				this.dialog = null;
			}
		}
	}

	@Override
	public void show() {
		if (this.isShowing() == false) {
			dialog = DialogUtil.showProgressDialog(activity, cancelable, style);

			if (dialog != null) {
				// The activity is notified when the dialog is dismissed.
				dialog.setOnDismissListener(activity);
			}
		}
	}
}
