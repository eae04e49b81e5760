/*
 * Shows a loading dialog from a layout resource that the user cannot cancel, with an animated
 * spinner and an optional message.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.StringRes;

public class LoadingDialog extends Dialog {

	private Animatable spinner;

	public LoadingDialog(Context context) {
		super(context,StringRes.dialogTheme);
		setupView();
	}

	private void setupView() {
		setContentView(ResourceIds2.loadingDialog);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		ImageView v = (ImageView) findViewById(ResourceIds3.loadingImage);
		// The image's background must be an Animatable drawable, or this cast fails; the spinner
		// starts when the dialog's window is attached.
		this.spinner = (Animatable) v.getBackground();
	}

	public void showMessage(int msgRes) {
		// A resource id of 0 leaves the message view unchanged.
		if (msgRes != 0) {
			TextView msgView = ((TextView) findViewById(ResourceIds3.loadingMessage));
			msgView.setText(msgView.getContext().getResources().getString(msgRes));
			msgView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.spinner.start();
	}
}
