/*
 * Binds the scrollDetail layout, whose root is a NestedScrollView, to typed fields for its
 * container, title, subtitle, value and footer texts and a rounded badge. inflate and
 * inflateAttached both inflate detached and end in bind. bind checks the six child ids in turn and
 * throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ScrollDetailBinding4 implements ViewBinding {

	@NonNull
	private final NestedScrollView rootView;

	@NonNull
	public final LinearLayout container;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final TextView subtitleText;

	@NonNull
	public final TextView valueText;

	@NonNull
	public final TextView footerText;

	@NonNull
	public final RoundedTextView badge;

	private ScrollDetailBinding4(@NonNull NestedScrollView rootView,
			@NonNull LinearLayout container,
			@NonNull TextView titleText,
			@NonNull TextView subtitleText,
			@NonNull TextView valueText,
			@NonNull TextView footerText,
			@NonNull RoundedTextView badge) {

		this.rootView = rootView;

		this.container = container;

		this.titleText = titleText;

		this.subtitleText = subtitleText;

		this.valueText = valueText;

		this.footerText = footerText;

		this.badge = badge;
	}

	@Override
	@NonNull
	public NestedScrollView getRoot() {
		return rootView;
	}

	@NonNull
	public static ScrollDetailBinding4 inflate(@NonNull LayoutInflater inflater) {
		// With a null root, there are no parent layout params and nothing is attached.
		return inflateAttached(inflater, null, false);
	}

	@NonNull
	public static ScrollDetailBinding4 inflateAttached(@NonNull LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot) {

		// attachToRoot is applied by addView below, so bind always receives the scroll view.
		// Passing true with a null root throws there.
		final View view = inflater.inflate(R.layout.scrollDetail, root, false);

		if (attachToRoot) {
			root.addView(view);
		}

		return bind(view);
	}

	@NonNull
	public static ScrollDetailBinding4 bind(@NonNull View view) {
		// Order is detailContainer, detailTitle, detailSubtitle, secondaryText, footerText, badge,
		// and valueText reads secondaryText. If only badge is missing, id is R.id.badge at the
		// throw.
		int id = R.id.detailContainer;
		LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);

		if (container != null) {
			id = R.id.detailTitle;
			TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);

			if (titleText != null) {
				id = R.id.detailSubtitle;
				TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);

				if (subtitleText != null) {
					id = R.id.secondaryText;
					TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);

					if (valueText != null) {
						id = R.id.footerText;
						TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);

						if (footerText != null) {
							id = R.id.badge;
							RoundedTextView badge = (RoundedTextView) ViewBindings.findChildViewById(view, id);

							if (badge != null) {
								// The NestedScrollView cast throws ClassCastException if the
								// layout's top view is of another type.
								return new ScrollDetailBinding4((NestedScrollView)view, container, titleText, subtitleText, valueText, footerText, badge);
							}
						}
					}
				}
			}
		}

		// getResourceName converts the id left from the failed lookup into its full resource name
		// for the message.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
