/*
 * Binds the premiumPage layout, rooted at a RelativeLayout, to typed fields for its side icons,
 * observable scroll view, dividers, frame, title and subtitle texts, advance view and description
 * component. bind finds those ten views in a fixed order and throws naming the first missing one.
 * The constructor then also looks up three extras that bind never checks: the close button, the
 * plans intro text and the view-all-plans view. inflate and inflateAttached both inflate detached
 * and then hand the view to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.premium.view.PremiumAdvanceView;
import com.raldalin.i8birdies.premium.view.PremiumDescriptionComponent;
import com.raldalin.i8birdies.round.betting.setting.ObservableScrollView;
import com.raldalin.i8birdies.R;

public final class PremiumPageBinding implements ViewBinding {

	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final ImageView leftIcon;

	@NonNull
	public final ObservableScrollView scrollView;

	@NonNull
	public final ImageView rightIcon;

	@NonNull
	public final View dividerTop;

	@NonNull
	public final View dividerBottom;

	@NonNull
	public final FrameLayout frame;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final PremiumAdvanceView advanceView;

	@NonNull
	public final TextView subtitleText;

	@NonNull
	public final PremiumDescriptionComponent descriptionView;

	@NonNull
	public final View buyPremiumCloseBtn;

	@NonNull
	public final TextView plansIntro;

	@NonNull
	public final View viewAllPlans;

	private PremiumPageBinding(@NonNull RelativeLayout rootView,
			@NonNull ImageView leftIcon,
			@NonNull ObservableScrollView scrollView,
			@NonNull ImageView rightIcon,
			@NonNull View dividerTop,
			@NonNull View dividerBottom,
			@NonNull FrameLayout frame,
			@NonNull TextView titleText,
			@NonNull PremiumAdvanceView advanceView,
			@NonNull TextView subtitleText,
			@NonNull PremiumDescriptionComponent descriptionView) {

		this.rootView = rootView;

		// These three are found from rootView without a null check. bind therefore succeeds
		// whether or not the layout contains them, and each field is null when its view is absent.
		this.buyPremiumCloseBtn = ViewBindings.findChildViewById(rootView, R.id.buyPremiumCloseBtn);

		// findChildViewById is generic, so this assignment casts implicitly and throws
		// ClassCastException if the view with this id is not a TextView.
		this.plansIntro = ViewBindings.findChildViewById(rootView, R.id.plansIntro);

		this.viewAllPlans = ViewBindings.findChildViewById(rootView, R.id.viewAllPlans);

		this.leftIcon = leftIcon;

		this.scrollView = scrollView;

		this.rightIcon = rightIcon;

		this.dividerTop = dividerTop;

		this.dividerBottom = dividerBottom;

		this.frame = frame;

		this.titleText = titleText;

		this.advanceView = advanceView;

		this.subtitleText = subtitleText;

		this.descriptionView = descriptionView;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static PremiumPageBinding inflate(@NonNull LayoutInflater inflater) {
		// With a null root, the page is inflated without parent layout params and left unattached.
		return inflateAttached(inflater, null, false);
	}

	@NonNull
	public static PremiumPageBinding inflateAttached(@NonNull LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot) {

		// Inflated detached so that bind gets the page's own root, while addView below does the
		// attaching. Passing attachToRoot true with a null root throws there.
		final View view = inflater.inflate(R.layout.premiumPage, root, false);

		if (attachToRoot) {
			root.addView(view);
		}

		return bind(view);
	}

	@NonNull
	public static PremiumPageBinding bind(@NonNull View view) {
		// Lookup order is leftIcon, premiumScroll, rightIcon, dividerTop, dividerBottom,
		// premiumFrame, premiumTitle, advanceView, premiumSubtitle, descriptionView, and id is
		// overwritten before each. For example, if everything up to premiumFrame is found but
		// premiumTitle is not, the fall-through names premiumTitle.
		int id = R.id.leftIcon;
		ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(view, id);

		if (leftIcon != null) {
			id = R.id.premiumScroll;
			ObservableScrollView scrollView = (ObservableScrollView) ViewBindings.findChildViewById(view, id);

			if (scrollView != null) {
				id = R.id.rightIcon;
				ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(view, id);

				if (rightIcon != null) {
					id = R.id.dividerTop;
					// Plain View lookups need no cast, so a view of any type carrying these ids is
					// accepted.
					View dividerTop = ViewBindings.findChildViewById(view, id);

					if (dividerTop != null) {
						id = R.id.dividerBottom;
						View dividerBottom = ViewBindings.findChildViewById(view, id);

						if (dividerBottom != null) {
							id = R.id.premiumFrame;
							FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, id);

							if (frame != null) {
								id = R.id.premiumTitle;
								TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);

								if (titleText != null) {
									id = R.id.advanceView;
									PremiumAdvanceView advanceView = (PremiumAdvanceView) ViewBindings.findChildViewById(view, id);

									if (advanceView != null) {
										id = R.id.premiumSubtitle;
										TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);

										if (subtitleText != null) {
											id = R.id.descriptionView;
											PremiumDescriptionComponent descriptionView = (PremiumDescriptionComponent) ViewBindings.findChildViewById(view, id);

											if (descriptionView != null) {
												// The root cast requires the layout's top view to be
												// a RelativeLayout.
												return new PremiumPageBinding((RelativeLayout)view, leftIcon, scrollView, rightIcon, dividerTop, dividerBottom, frame, titleText, advanceView, subtitleText, descriptionView);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// getResourceName turns the numeric id back into its full resource name for the message.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
