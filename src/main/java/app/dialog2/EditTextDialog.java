/*
 * Shows a full-width dialog with a title, an optional message, a single-line text field and cancel
 * and confirm buttons, and hands the entered text to an OnTextSubmitListener. The constructor
 * stores all the texts, the default text and the length limit, then calls initViews, which builds
 * the views from those fields. A text watcher keeps confirm disabled while the field is empty,
 * clears text that starts with a space, and shows the error text and error background when the
 * text is longer than maxLength. Confirm passes the current text to the listener and then
 * dismisses, while cancel only dismisses.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.DimenRes;
import app.resources.ResourceIds;
import app.resources.StringRes;

import com.google.common.base.Strings;

import app.util.ThreadUtils;
import app.util.ViewUtils;

import com.raldalin.i8birdies.util.MaxLengthTextWatcher;

import com.raldalin.i8birdies.R;

public class EditTextDialog extends Dialog {

	/**
	 * Shows errorText; it stays hidden until the input is longer than maxLength.
	 */
	private TextView errorView;
	private EditText input;
	private CharSequence title;
	private CharSequence message;
	private CharSequence cancelText;
	private CharSequence confirmText;
	private CharSequence hint;
	private OnTextSubmitListener submitListener;
	private CharSequence errorText;
	/**
	 * Prefilled into the input; it also decides whether confirm starts enabled.
	 */
	private String defaultText;
	
	private View.OnClickListener cancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
		}

	};

	/**
	 * Length above which the watcher shows the error; confirm stays enabled in that case.
	 */
	private int maxLength;

	private View.OnClickListener confirmClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Reads the text at click time, so it includes every edit, and dismisses after the
			// listener returns.
			submitListener.onTextSubmitted(input.getText().toString());
			dismiss();
		}

	};
	/**
	 * errorHint becomes the error text; maxLength is given to MaxLengthTextWatcher and also used
	 * in this class's own length check.
	 */
	public EditTextDialog(Context context, CharSequence title, CharSequence message, CharSequence hint, CharSequence cancelText, CharSequence confirmText,CharSequence errorHint, String defaultText, OnTextSubmitListener submitListener,
			int maxLength) {
		super(context,StringRes.dialogTheme);
		this.title = title;
		this.message = message;
		this.hint = hint;
		this.cancelText = cancelText;
		this.confirmText = confirmText;
		this.submitListener = submitListener;
		this.errorText = errorHint;
		this.defaultText = defaultText;
		this.maxLength = maxLength;
		initViews(context);
	}

	/**
	 * Sets a 10dp margin on every side; the hint is set only when one is given.
	 */
	private EditText createInputField(Context context) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		int padding = ViewUtils.dpToPx(context, 10);
		params.bottomMargin = padding;
		params.topMargin = padding;
		params.rightMargin = padding;
		params.leftMargin = padding;
		EditText input = new EditText(context);
		input.setBackgroundResource(ResourceIds.inputBackground);
		if (hint != null) {
			input.setHint(hint);
		}
		input.setLayoutParams(params);
		return input;
	}

	private LinearLayout createTitleView(Context context) {
		LinearLayout titleView = ViewFactory.createVerticalLayout(context);
		titleView.setBackgroundResource(ResourceIds.dialogBackground);
		titleView.setGravity(Gravity.CENTER);
		TextView titleTextView = ViewFactory.createLabel(context, title);
		titleTextView.getPaint().setFakeBoldText(true);
		titleView.addView(titleTextView);
		return titleView;
	}

	private void initViews(final Context context) {
		ViewGroup vg = ViewFactory.createVerticalLayout(context);
		setContentView(vg);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		LinearLayout contentLayout = ViewFactory.createVerticalLayout(context);
		contentLayout.setBackgroundResource(ResourceIds.dialogBackground);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		vg.addView(contentLayout);
		TextView titleTextView = ViewFactory.createLabel(context, title);
		titleTextView.getPaint().setFakeBoldText(true);
		contentLayout.addView(titleTextView);
		// A null or empty message adds no message row.
		if (message != null && message.length() > 0) {
			TextView messageView = ViewFactory.createLabel(context, message);
			messageView.getPaint().setTextSize(context.getResources().getDimensionPixelSize(DimenRes.messageTextSize));
			contentLayout.addView(messageView);
		}
		input = createInputField(context);
		// Show the soft keyboard once the dialog has had time to appear
		ThreadUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput switches the keyboard's current state rather than forcing it
				// open, with HIDE_IMPLICIT_ONLY as the hide flag.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		}, 300);
		this.input.requestFocus();
		input.setSingleLine();
		contentLayout.addView(input);
		errorView = ViewFactory.createTextView(context);
		errorView.setVisibility(View.GONE);
		// A null error text becomes an empty string.
		errorView.setText(errorText == null ? "" : errorText);
		errorView.setTextColor(Color.RED);
		contentLayout.addView(errorView);

		View titleView = createTitleView(context);
		titleView.setVisibility(View.GONE);
		vg.addView(titleView);
		LinearLayout buttonArea = new LinearLayout(context);
		buttonArea.setOrientation(LinearLayout.HORIZONTAL);
		// Full-width button bar with a fixed height from resources.
		buttonArea.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(DimenRes.buttonBarHeight)));
		vg.addView(buttonArea);
		TextView button = ViewFactory.createButton(context,ResourceIds.leftButtonBackground);
		LinearLayout.LayoutParams cancelButtonParams = ((LinearLayout.LayoutParams) button.getLayoutParams());
		cancelButtonParams.weight = 0.5f;
		button.setText(cancelText);
		button.setTag(0);
		button.setOnClickListener(cancelClickListener);
		// The bar uses the params passed to addView, width 0 and weight 1, so the two buttons
		// split its width equally.
		buttonArea.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		button.setTextColor(getContext().getResources().getColor(R.color.gray));
		// From here on, button is the confirm button, which the default-text check and the watcher
		// below change.
		button = ViewFactory.createButton(context,ResourceIds.rightButtonBackground);
		LinearLayout.LayoutParams confirmButtonParams = ((LinearLayout.LayoutParams) button.getLayoutParams());
		confirmButtonParams.weight = 0.5f;
		button.setText(confirmText);
		button.setTag(1);
		button.setOnClickListener(confirmClickListener);
		buttonArea.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

		// When Strings.isNullOrEmpty(defaultText) is false, the default text is filled in with the cursor at its
		// end and confirm starts enabled; otherwise confirm starts disabled and gray.
		if (!Strings.isNullOrEmpty(defaultText)) {
			input.setText(defaultText);
			// Example: the default text "Home" puts the cursor at index 4.
			input.setSelection(defaultText.length());
			button.setEnabled(true);
			button.setTextColor(context.getResources().getColor(R.color.primary));
		}else{
			button.setEnabled(false);
			button.setTextColor(context.getResources().getColor(R.color.gray));
		}
		final Context textContext = context;
		final TextView confirmView = button;
		// Rejects leading spaces, flags over-long input and disables confirm while empty
		input.addTextChangedListener(new MaxLengthTextWatcher(maxLength, input) {
			@Override
			public void afterTextChanged(Editable s) {
				// setText("") runs this watcher again with empty text, which then disables
				// confirm; returning here keeps the rest from running on the rejected text.
				if (s.toString().startsWith(" ")) {
					EditTextDialog.this.input.setText("");
					return;
				}
				// Each change first resets to the normal state: error hidden, normal background,
				// confirm enabled.
				EditTextDialog.this.errorView.setVisibility(View.GONE);
				EditTextDialog.this.input.setBackgroundResource(ResourceIds.inputBackground);
				confirmView.setEnabled(true);
				confirmView.setTextColor(textContext.getResources().getColor(R.color.primary));
				// Example with maxLength 10: 11 characters show the error and the error background
				// while confirm stays enabled, and 0 characters disable confirm and turn it gray.
				if (s.length() > EditTextDialog.this.maxLength) {
					EditTextDialog.this.errorView.setVisibility(View.VISIBLE);
					EditTextDialog.this.input.setBackgroundResource(ResourceIds.inputErrorBackground);
				}else if(s.length()==0){
					confirmView.setEnabled(false);
					confirmView.setTextColor(textContext.getResources().getColor(R.color.gray));
				}
			}
		});
		// Single-line plain text that capitalizes the first letter of each sentence.
		input.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
	}

	/**
	 * Receives the input text when confirm is tapped.
	 */
	public interface OnTextSubmitListener {
		public void onTextSubmitted(String text);
	}

}
