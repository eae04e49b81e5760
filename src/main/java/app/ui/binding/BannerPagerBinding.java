/*
 * Holds typed references to the views of the banner_pager layout, so callers can reach them
 * without repeated lookups. inflate builds the view tree and hands it to bind, which finds each
 * required child by ID, stops at the first absent one, and passes the found views to the private
 * constructor. The constructor then makes three more lookups of its own that bind never checks.
 * All fields are final, so an instance cannot change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.raldalin.i8birdies.R;

import com.youth.banner.indicator.CircleIndicator;
import com.selvoza.framework.view.RobotoCondensedMediumTextView;

public final class BannerPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CircleIndicator bannerIndicator;

    @NonNull
    public final Space spacer;

    /**
     * Receives the same object as rootView, because bind passes its cast root for both arguments.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView label;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final RobotoCondensedMediumTextView back;

    @NonNull
    public final CircleIndicator indicator;

    @NonNull
    public final TextView title;

    /**
     * Takes only views that bind has verified; back, indicator and title are resolved here from
     * the root, so the layout need not contain them for binding to succeed.
     */
    private BannerPagerBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView imageView,
            @NonNull final CircleIndicator bannerIndicator, @NonNull final Space spacer,
            @NonNull final ConstraintLayout contentLayout, @NonNull final TextView label,
            @NonNull final ViewPager2 pager) {
        this.rootView = rootView;
        // ViewBindings.findChildViewById searches beneath rootView and skips rootView itself.
        this.back = ViewBindings.findChildViewById(rootView, R.id.back);
        this.indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
        this.title = ViewBindings.findChildViewById(rootView, R.id.title);
        this.imageView = imageView;
        this.bannerIndicator = bannerIndicator;
        this.spacer = spacer;
        this.contentLayout = contentLayout;
        this.label = label;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is detached and gets no layout params from a container.
     */
    @NonNull
    public static BannerPagerBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerPagerBinding inflate(@NonNull final LayoutInflater inflater,
            final ViewGroup viewGroup, final boolean attachToParent) {
        // Passing false keeps the returned view as the layout root while still letting viewGroup
        // supply layout params. The view is added by hand, so viewGroup must be non-null when
        // attachToParent is true.
        final View inflate = inflater.inflate(R.layout.banner_pager, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks the required children in a fixed order: banner image, banner indicator, spacer,
     * label, pager. The first absent one ends the call with a NullPointerException naming its
     * resource. For example, with both the spacer and the pager missing, only the spacer's name is
     * reported.
     */
    @NonNull
    public static BannerPagerBinding bind(@NonNull final View view) {
        final ImageView imageView = ViewBindings.findChildViewById(view, R.id.banner_image_view);
        if (imageView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources()
                            .getResourceName(R.id.banner_image_view)));
        }
        final CircleIndicator bannerIndicator = ViewBindings.findChildViewById(view, R.id.banner_indicator);
        if (bannerIndicator == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources()
                            .getResourceName(R.id.banner_indicator)));
        }
        final Space spacer = ViewBindings.findChildViewById(view, R.id.banner_spacer);
        if (spacer == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources()
                            .getResourceName(R.id.banner_spacer)));
        }
        // The root cast comes after the first three checks, so a root that is not a
        // ConstraintLayout shows up as a ClassCastException only once those three views are found.
        final ConstraintLayout constraintLayout = (ConstraintLayout) view;
        final TextView label = ViewBindings.findChildViewById(view, R.id.text_label);
        if (label == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources()
                            .getResourceName(R.id.text_label)));
        }
        final ViewPager2 pager = ViewBindings.findChildViewById(view, R.id.pager);
        if (pager == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources()
                            .getResourceName(R.id.pager)));
        }
        return new BannerPagerBinding(constraintLayout, imageView, bannerIndicator, spacer,
                constraintLayout, label, pager);
    }
}
