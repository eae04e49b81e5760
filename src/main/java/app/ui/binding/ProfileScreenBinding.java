/*
 * Binds the profileScreen layout, rooted at a RelativeLayout, to typed fields covering its avatar
 * images and frame, profile header, refresh layout, empty view, nested scroll view, stats category
 * view and five included rows. Each included row is found as a plain View and wrapped by
 * IconRowBinding.bind as soon as it is found. The nested bindings are therefore built inside the
 * same chain of lookups as the direct views. inflate inflates detached, attaches by hand when
 * asked and then calls bind, which throws naming the first required id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.profile.ProfileHeaderView;
import com.raldalin.i8birdies.profile.view.ProfileStatsCategoryView;
import com.raldalin.i8birdies.ui.view.RefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

public final class ProfileScreenBinding implements ViewBinding {

	@NonNull
	private final RelativeLayout rootView;

	/**
	 * Nested binding over the headerOne include; the row's own views are reached through this
	 * object, not as fields of this class.
	 */
	@NonNull
	public final IconRowBinding headerOne;

	@NonNull
	public final IconRowBinding headerTwo;

	@NonNull
	public final IconRowBinding headerThree;

	@NonNull
	public final AppCompatImageView avatarView;

	@NonNull
	public final FrameLayout avatarFrame;

	@NonNull
	public final AppCompatImageView iconView;

	@NonNull
	public final IconRowBinding headerFour;

	@NonNull
	public final ProfileHeaderView profileHeader;

	@NonNull
	public final RefreshLayout refreshLayout;

	@NonNull
	public final DefaultView emptyView;

	@NonNull
	public final NestedScrollView scrollView;

	@NonNull
	public final ProfileStatsCategoryView statsCategory;

	@NonNull
	public final IconRowBinding footerSection;

	private ProfileScreenBinding(@NonNull RelativeLayout rootView,
			@NonNull IconRowBinding headerOne,
			@NonNull IconRowBinding headerTwo,
			@NonNull IconRowBinding headerThree,
			@NonNull AppCompatImageView avatarView,
			@NonNull FrameLayout avatarFrame,
			@NonNull AppCompatImageView iconView,
			@NonNull IconRowBinding headerFour,
			@NonNull ProfileHeaderView profileHeader,
			@NonNull RefreshLayout refreshLayout,
			@NonNull DefaultView emptyView,
			@NonNull NestedScrollView scrollView,
			@NonNull ProfileStatsCategoryView statsCategory,
			@NonNull IconRowBinding footerSection) {

		this.rootView = rootView;

		this.headerOne = headerOne;

		this.headerTwo = headerTwo;

		this.headerThree = headerThree;

		this.avatarView = avatarView;

		this.avatarFrame = avatarFrame;

		this.iconView = iconView;

		this.headerFour = headerFour;

		this.profileHeader = profileHeader;

		this.refreshLayout = refreshLayout;

		this.emptyView = emptyView;

		this.scrollView = scrollView;

		this.statsCategory = statsCategory;

		this.footerSection = footerSection;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater,
			ViewGroup root, boolean attachToRoot) {

		// Passing false to the inflater and calling addView afterwards keeps the inflated screen
		// as bind's input. Passing attachToRoot true with a null root throws at addView.
		final View view = inflater.inflate(R.layout.profileScreen, root, false);

		if (attachToRoot) {
			root.addView(view);
		}

		return bind(view);
	}

	@NonNull
	public static ProfileScreenBinding bind(@NonNull View view) {
		// Lookup order is headerOne, headerTwo, headerThree, avatar, avatarFrame, profileIcon,
		// headerFour, profileHeader, refreshLayout, emptyView, profileScroll, statsCategory,
		// footerSection. Field names differ from ids for avatarView, iconView and scrollView.
		int id = R.id.headerOne;
		View headerOne = ViewBindings.findChildViewById(view, id);

		if (headerOne != null) {
			// The nested bind runs before id moves on, so if it throws, that happens before any
			// later lookup in this chain.
			IconRowBinding headerOneBinding = IconRowBinding.bind(headerOne);
			id = R.id.headerTwo;
			View headerTwo = ViewBindings.findChildViewById(view, id);

			if (headerTwo != null) {
				IconRowBinding headerTwoBinding = IconRowBinding.bind(headerTwo);
				id = R.id.headerThree;
				View headerThree = ViewBindings.findChildViewById(view, id);

				if (headerThree != null) {
					IconRowBinding headerThreeBinding = IconRowBinding.bind(headerThree);
					id = R.id.avatar;
					AppCompatImageView avatarView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);

					if (avatarView != null) {
						id = R.id.avatarFrame;
						FrameLayout avatarFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);

						if (avatarFrame != null) {
							id = R.id.profileIcon;
							AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);

							if (iconView != null) {
								id = R.id.headerFour;
								View headerFour = ViewBindings.findChildViewById(view, id);

								if (headerFour != null) {
									IconRowBinding headerFourBinding = IconRowBinding.bind(headerFour);
									id = R.id.profileHeader;
									ProfileHeaderView profileHeader = (ProfileHeaderView) ViewBindings.findChildViewById(view, id);

									if (profileHeader != null) {
										id = R.id.refreshLayout;
										RefreshLayout refreshLayout = (RefreshLayout) ViewBindings.findChildViewById(view, id);

										if (refreshLayout != null) {
											id = R.id.emptyView;
											DefaultView emptyView = (DefaultView) ViewBindings.findChildViewById(view, id);

											if (emptyView != null) {
												id = R.id.profileScroll;
												NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);

												if (scrollView != null) {
													id = R.id.statsCategory;
													ProfileStatsCategoryView statsCategory = (ProfileStatsCategoryView) ViewBindings.findChildViewById(view, id);

													if (statsCategory != null) {
														id = R.id.footerSection;
														View footerSection = ViewBindings.findChildViewById(view, id);

														if (footerSection != null) {
															// footerSection is the last lookup, so the screen
															// binding exists only once all thirteen required ids
															// are found and all five nested bindings are built.
															IconRowBinding footerSectionBinding = IconRowBinding.bind(footerSection);
															// The root cast requires the layout's top view to be
															// a RelativeLayout.
															return new ProfileScreenBinding((RelativeLayout)view, headerOneBinding, headerTwoBinding, headerThreeBinding, avatarView, avatarFrame, iconView, headerFourBinding, profileHeader, refreshLayout, emptyView, scrollView, statsCategory, footerSectionBinding);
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
				}
			}
		}

		// For example, if every view through refreshLayout is found but emptyView is not, id is
		// R.id.emptyView here and the message carries its full resource name.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
