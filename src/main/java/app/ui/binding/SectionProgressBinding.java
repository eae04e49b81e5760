/*
 * Binds the section progress layout. inflate and inflateInto build it from
 * R.layout.section_progress, optionally add it to a parent, and pass its root to bind. bind finds
 * nine required child views in a fixed order, takes the root itself as contentLayout, and throws a
 * NullPointerException naming the first missing view. The constructor stores those views and also
 * fills eight more fields by ID lookups from the root that bind does not check.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.raldalin.i8birdies.proshop.SectionProgressView;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;

public final class SectionProgressBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SectionProgressView progressView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Space spacer;

    /**
     * Filled from animation_view, while lottieAnimationView below is filled by a separate lookup
     * on its own ID.
     */
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final DefaultView emptyView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final View close;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView itemButton;

    @NonNull
    public final TextView listTitle;

    @NonNull
    public final LottieAnimationView lottieAnimationView;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * bind passes the same object as root and as contentLayout, so both fields and getRoot() refer to
     * one view.
     */
    private SectionProgressBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView,
            @NonNull SectionProgressView progressView, @NonNull ImageView iconImage,
            @NonNull TextView titleText, @NonNull Space spacer,
            @NonNull LottieAnimationView animationView, @NonNull TextView subtitleText,
            @NonNull DefaultView emptyView, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView footerText) {
        this.root = root;
        // These eight lookups search from root with their own IDs and sit outside bind's
        // missing-view check.
        this.close = ViewBindings.findChildViewById(root, R.id.close);
        this.iconView = ViewBindings.findChildViewById(root, R.id.iconView);
        this.itemButton = ViewBindings.findChildViewById(root, R.id.itemButton);
        this.listTitle = ViewBindings.findChildViewById(root, R.id.listTitle);
        this.lottieAnimationView = ViewBindings.findChildViewById(root, R.id.lottieAnimationView);
        this.progressText = ViewBindings.findChildViewById(root, R.id.progressText);
        this.subtitleView = ViewBindings.findChildViewById(root, R.id.subtitleView);
        this.titleView = ViewBindings.findChildViewById(root, R.id.titleView);
        this.recyclerView = recyclerView;
        this.progressView = progressView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.spacer = spacer;
        this.animationView = animationView;
        this.subtitleText = subtitleText;
        this.emptyView = emptyView;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
    }

    @NonNull
    public static SectionProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the new root is not added anywhere and gets no
        // layout params from a parent.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static SectionProgressBinding inflateInto(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is always false here. When attachToParent is true, the root is added afterwards
        // with addView, which needs a non-null parent. Either way bind receives the layout's own
        // root.
        View root = inflater.inflate(R.layout.section_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SectionProgressBinding.bind(root);
    }

    @NonNull
    public static SectionProgressBinding bind(@NonNull View rootView) {
        // id follows the lookup in progress, so the failure message names the first view not
        // found. For example, if recycler_view and progress_view are found but icon_image is not,
        // the message names icon_image.
        int id;
        id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.progress_view;
            SectionProgressView progressView = (SectionProgressView) ViewBindings.findChildViewById(rootView, id);
            if (progressView != null) {
                id = R.id.icon_image;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = R.id.title_text;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = R.id.spacer;
                        Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
                        if (spacer != null) {
                            id = R.id.animation_view;
                            LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                            if (animationView != null) {
                                id = R.id.subtitle_text;
                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    id = R.id.empty_view;
                                    DefaultView emptyView = (DefaultView) ViewBindings.findChildViewById(rootView, id);
                                    if (emptyView != null) {
                                        // findChildViewById searches only the root's descendants,
                                        // so it would not find the root itself; the root is taken
                                        // by casting instead. This cast throws ClassCastException
                                        // if the layout root is not a ConstraintLayout, before
                                        // footer_text is even looked up.
                                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                        id = R.id.footer_text;
                                        TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            return new SectionProgressBinding((ConstraintLayout) rootView,
                                                    recyclerView, progressView, iconImage,
                                                    titleText, spacer, animationView,
                                                    subtitleText, emptyView, contentLayout,
                                                    footerText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a required lookup returned null. getResourceName turns the remembered
        // id into the resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SectionProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Unlike the one-argument overload, this one adds the new root to parent through addView,
        // which places it after the parent's existing children.
        return inflateInto(inflater, parent, true);
    }
}
