/*
 * Binds the inputForm layout, rooted at a RoundedLinearLayout, to typed fields for a label, hint,
 * tipped input, loading submit button and error text. bind requires those five views and passes
 * them to the constructor. The constructor also fills problem, send and title as second names for
 * input, submitButton and labelText, and looks up cancel itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.view.LoadingButton;
import com.raldalin.i8birdies.view.WithTipInputTextView;
import com.raldalin.i8birdies.R;

public final class InputFormBinding implements ViewBinding {

	@NonNull
	private final RoundedLinearLayout rootView;

	@NonNull
	public final TextView labelText;

	@NonNull
	public final TextView hintText;

	@NonNull
	public final WithTipInputTextView input;

	@NonNull
	public final LoadingButton submitButton;

	@NonNull
	public final TextView errorText;

	/**
	 * Looked up in the constructor, not in bind, so no missing-view exception covers it. If the
	 * layout has no cancel id, the field is null.
	 */
	@NonNull
	public final View cancel;

	@NonNull
	public final WithTipInputTextView problem;

	@NonNull
	public final LoadingButton send;

	@NonNull
	public final TextView title;

	private InputFormBinding(@NonNull RoundedLinearLayout rootView,
			@NonNull TextView labelText,
			@NonNull TextView hintText,
			@NonNull WithTipInputTextView input,
			@NonNull LoadingButton submitButton,
			@NonNull TextView errorText) {

		this.rootView = rootView;

		// Searches from rootView, which bind has already cast, so this runs only after all five
		// required views were found.
		this.cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);

		this.problem = input;

		this.send = submitButton;

		this.labelText = labelText;

		this.hintText = hintText;

		this.input = input;

		this.submitButton = submitButton;

		this.errorText = errorText;
	    this.title = labelText;
	}

	@Override
	@NonNull
	public RoundedLinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot) {

		// attachToRoot is applied by hand after inflation, so bind always receives the inflated
		// form. Passing true with a null root throws at addView.
		final View view = inflater.inflate(R.layout.inputForm, root, false);

		if (attachToRoot) {
			root.addView(view);
		}

		return bind(view);
	}

	@NonNull
	public static InputFormBinding bind(@NonNull View view) {
		// Lookups run label, hint, input, submitButton, errorText, and id tracks the current one.
		// The exception therefore names the first missing view; for example, errorText when only
		// it is absent.
		int id = R.id.label;
		TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);

		if (labelText != null) {
			id = R.id.hint;
			TextView hintText = (TextView) ViewBindings.findChildViewById(view, id);

			if (hintText != null) {
				id = R.id.input;
				WithTipInputTextView input = (WithTipInputTextView) ViewBindings.findChildViewById(view, id);

				if (input != null) {
					id = R.id.submitButton;
					LoadingButton submitButton = (LoadingButton) ViewBindings.findChildViewById(view, id);

					if (submitButton != null) {
						id = R.id.errorText;
						TextView errorText = (TextView) ViewBindings.findChildViewById(view, id);

						if (errorText != null) {
							// The root cast requires the layout's top view to be a
							// RoundedLinearLayout; otherwise ClassCastException is thrown.
							return new InputFormBinding((RoundedLinearLayout)view, labelText, hintText, input, submitButton, errorText);
						}
					}
				}
			}
		}

		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
