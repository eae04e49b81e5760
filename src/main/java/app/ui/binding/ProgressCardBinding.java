/*
 * Wraps the views of the progress_card layout for typed access. inflate creates the tree and
 * defers to bind, which walks eight required IDs in a nested chain. bind either constructs the
 * binding or throws a NullPointerException naming the first ID it could not find. The private
 * constructor stores those eight views and separately resolves closeIm, contentLayout and logTv,
 * which bind never checks. The root and cardLayout share the RoundedFrameLayout type but come from
 * different lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class ProgressCardBinding implements ViewBinding {
    @NonNull
    private final RoundedFrameLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout infoLayout;

    /**
     * Found by ID beneath the root. ViewBindings.findChildViewById skips the view it is given, so
     * this is never the root itself even though both have the same type.
     */
    @NonNull
    public final RoundedFrameLayout cardLayout;

    @NonNull
    public final RoundedTextView actionButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final ImageView closeIm;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView logTv;

    /**
     * The eight view parameters come in the same order as bind's lookups. closeIm, contentLayout
     * and logTv are found here instead and are not required for construction.
     */
    private ProgressCardBinding(@NonNull final RoundedFrameLayout rootView,
            @NonNull final ImageView iconView,
            @NonNull final LinearLayout infoLayout,
            @NonNull final RoundedFrameLayout cardLayout,
            @NonNull final RoundedTextView actionButton, @NonNull final ProgressBar progressBar,
            @NonNull final TextView titleView, @NonNull final TextView subtitleView,
            @NonNull final TextView valueView) {
        this.rootView = rootView;
        this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
        this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
        this.logTv = ViewBindings.findChildViewById(rootView, R.id.logTv);
        this.iconView = iconView;
        this.infoLayout = infoLayout;
        this.cardLayout = cardLayout;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }

    @Override
    @NonNull
    public RoundedFrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is detached and gets no container layout params.
     */
    @NonNull
    public static ProgressCardBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressCardBinding inflate(@NonNull final LayoutInflater inflater,
            final ViewGroup viewGroup, final boolean attachToParent) {
        // Passing false here and calling addView separately means bind receives the layout's own
        // root, not the parent. If attachToParent is true, viewGroup must be non-null.
        final View inflate = inflater.inflate(R.layout.progress_card, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks run in this order: icon, info layout, card layout, action button, progress bar,
     * title, subtitle, value. A layout missing only the value view passes seven checks and then
     * throws naming progress_value_view's resource. One missing both the icon and the progress bar
     * reports only the icon.
     */
    @NonNull
    public static ProgressCardBinding bind(@NonNull final View view) {
        final ImageView iconView = ViewBindings.findChildViewById(view, R.id.progress_icon_view);
        String resourceName;
        if (iconView == null) {
            resourceName = view.getResources().getResourceName(R.id.progress_icon_view);
        } else {
            final LinearLayout infoLayout = ViewBindings.findChildViewById(view, R.id.progress_info_layout);
            if (infoLayout == null) {
                resourceName = view.getResources().getResourceName(R.id.progress_info_layout);
            } else {
                final RoundedFrameLayout cardLayout = ViewBindings.findChildViewById(view, R.id.progress_card_layout);
                if (cardLayout == null) {
                    resourceName = view.getResources().getResourceName(R.id.progress_card_layout);
                } else {
                    final RoundedTextView actionButton = ViewBindings.findChildViewById(view, R.id.progress_action_button);
                    if (actionButton == null) {
                        resourceName = view.getResources().getResourceName(R.id.progress_action_button);
                    } else {
                        final ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar);
                        if (progressBar == null) {
                            resourceName = view.getResources().getResourceName(R.id.progress_bar);
                        } else {
                            // The title uses the title_text ID, which RemoteImageCardBinding2 also
                            // reads, there as a RoundedTextView.
                            final TextView titleView = ViewBindings.findChildViewById(view, R.id.title_text);
                            if (titleView == null) {
                                resourceName = view.getResources().getResourceName(R.id.title_text);
                            } else {
                                final TextView subtitleView = ViewBindings.findChildViewById(view, R.id.progress_subtitle_view);
                                if (subtitleView == null) {
                                    resourceName = view.getResources().getResourceName(R.id.progress_subtitle_view);
                                } else {
                                    final TextView valueView = ViewBindings.findChildViewById(view, R.id.progress_value_view);
                                    if (valueView == null) {
                                        resourceName = view.getResources().getResourceName(R.id.progress_value_view);
                                    } else {
                                        // The cast to RoundedFrameLayout is reached only after all
                                        // eight lookups succeed.
                                        return new ProgressCardBinding((RoundedFrameLayout) view,
                                                iconView, infoLayout, cardLayout, actionButton,
                                                progressBar, titleView, subtitleView, valueView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(resourceName));
    }
}
