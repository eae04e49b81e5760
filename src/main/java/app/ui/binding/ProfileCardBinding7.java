/*
 * Binds the profileCard layout, rooted at a RoundedLinearLayout, to typed fields for an icon,
 * title, rounded card, flexbox tag row, pill, secondary text and footer text. bind checks those
 * seven views one at a time and throws on the first missing one. The constructor additionally
 * looks up closeIm, dateTv and logTv without checking them. Both inflate paths inflate detached
 * and end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ProfileCardBinding7 implements ViewBinding {

	@NonNull
	private final RoundedLinearLayout rootView;

	@NonNull
	public final ImageView icon;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final RoundedFrameLayout card;

	@NonNull
	public final FlexboxLayout tagsLayout;

	@NonNull
	public final RoundedTextView pill;

	@NonNull
	public final TextView subtitleText;

	@NonNull
	public final TextView footerText;

	@NonNull
	public final ImageView closeIm;

	@NonNull
	public final TextView dateTv;

	@NonNull
	public final TextView logTv;

	private ProfileCardBinding7(@NonNull RoundedLinearLayout rootView,
			@NonNull ImageView icon,
			@NonNull TextView titleText,
			@NonNull RoundedFrameLayout card,
			@NonNull FlexboxLayout tagsLayout,
			@NonNull RoundedTextView pill,
			@NonNull TextView subtitleText,
			@NonNull TextView footerText) {

		this.rootView = rootView;

		// Found from rootView after bind's checks have passed. A missing id leaves the field null
		// instead of throwing, and a view of another type throws ClassCastException through the
		// generic return.
		this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);

		this.dateTv = ViewBindings.findChildViewById(rootView, R.id.dateTv);

		this.logTv = ViewBindings.findChildViewById(rootView, R.id.logTv);

		this.icon = icon;

		this.titleText = titleText;

		this.card = card;

		this.tagsLayout = tagsLayout;

		this.pill = pill;

		this.subtitleText = subtitleText;

		this.footerText = footerText;
	}

	@Override
	@NonNull
	public RoundedLinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ProfileCardBinding7 inflate(@NonNull LayoutInflater inflater) {
		// With a null root and no attach, the card gets no parent layout params.
		return inflateAttached(inflater, null, false);
	}

	@NonNull
	public static ProfileCardBinding7 inflateAttached(@NonNull LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot) {

		// attachToRoot is honored by addView below rather than by the inflater, so bind receives
		// the card itself. Passing true with a null root throws at addView.
		final View view = inflater.inflate(R.layout.profileCard, root, false);

		if (attachToRoot) {
			root.addView(view);
		}

		return bind(view);
	}

	@NonNull
	public static ProfileCardBinding7 bind(@NonNull View view) {
		// Order is icon, cardTitle, card, tagsLayout, pill, secondaryText, footerText. The
		// titleText field reads cardTitle and subtitleText reads secondaryText. If pill is
		// missing, id is R.id.pill when control falls to the throw.
		int id = R.id.icon;
		ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);

		if (icon != null) {
			id = R.id.cardTitle;
			TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);

			if (titleText != null) {
				id = R.id.card;
				RoundedFrameLayout card = (RoundedFrameLayout) ViewBindings.findChildViewById(view, id);

				if (card != null) {
					id = R.id.tagsLayout;
					FlexboxLayout tagsLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, id);

					if (tagsLayout != null) {
						id = R.id.pill;
						RoundedTextView pill = (RoundedTextView) ViewBindings.findChildViewById(view, id);

						if (pill != null) {
							id = R.id.secondaryText;
							TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);

							if (subtitleText != null) {
								id = R.id.footerText;
								TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);

								if (footerText != null) {
									// The root cast fails with ClassCastException unless the
									// layout's top view is a RoundedLinearLayout.
									return new ProfileCardBinding7((RoundedLinearLayout)view, icon, titleText, card, tagsLayout, pill, subtitleText, footerText);
								}
							}
						}
					}
				}
			}
		}

		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
