/*
 * Binds the flexTags layout's badge text, flexbox tag row and icon to typed fields. inflateInto
 * inflates the layout straight into a caller's parent and then hands that parent to bind. bind
 * looks up each required child in a fixed order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

/**
 * Its root is the caller's parent, not a view made here, so getRoot() returns that parent and the type
 * stays View.
 */
public final class FlexTagsBinding5 implements ViewBinding {

	@NonNull
	private final View rootView;

	@NonNull
	public final RoundedTextView badgeText;

	@NonNull
	public final FlexboxLayout tagsLayout;

	@NonNull
	public final ImageView iconView;

	private FlexTagsBinding5(@NonNull View rootView,
			@NonNull RoundedTextView badgeText,
			@NonNull FlexboxLayout tagsLayout,
			@NonNull ImageView iconView) {

		this.rootView = rootView;

		this.badgeText = badgeText;

		this.tagsLayout = tagsLayout;

		this.iconView = iconView;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static FlexTagsBinding5 inflateInto(@NonNull LayoutInflater inflater,
			@NonNull ViewGroup parent) {

		// Checked explicitly despite @NonNull, so a null parent fails at once with the message
		// "parent".
		if (parent == null) {
			throw new NullPointerException("parent");
		}

		// The two-argument inflate attaches the layout's views under parent, which is why bind is
		// given parent rather than a returned view.
		inflater.inflate(R.layout.flexTags, parent);

		return bind(parent);
	}

	@NonNull
	public static FlexTagsBinding5 bind(@NonNull View view) {
		// id is reassigned before each lookup, so when one returns null control falls through with
		// id naming that view. For example, if badgeText and tagsLayout are found but tagsIcon is
		// not, the exception names tagsIcon.
		int id = R.id.badgeText;
		RoundedTextView badgeText = (RoundedTextView) ViewBindings.findChildViewById(view, id);

		if (badgeText != null) {
			id = R.id.tagsLayout;
			FlexboxLayout tagsLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, id);

			if (tagsLayout != null) {
				id = R.id.tagsIcon;
				ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);

				if (iconView != null) {
					return new FlexTagsBinding5(
							view, badgeText, tagsLayout, iconView);
				}
			}
		}

		// getResourceName maps the numeric id back to its full resource name for the message.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
