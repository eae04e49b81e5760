/*
 * Gives typed access to the views of the score_detail layout, whose root is a LinearLayout. Every
 * field is a required view: the constructor does no lookups of its own and simply stores what bind
 * passes it. bind walks ten IDs in a fixed nested order. It returns a binding when all are found
 * and otherwise throws a NullPointerException naming the first absent one. inflate only creates
 * the tree and defers to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedTextView;

public final class ScoreDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedTextView titleView;

    @NonNull
    public final RemoteImageView photoView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final TextView unitView;

    @NonNull
    public final ImageView badgeView;

    @NonNull
    public final RoundedTextView actionButton;

    @NonNull
    public final RemoteImageView avatarView;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * The parameter order matches the order in which bind finds the views, and each argument is
     * stored unchanged.
     */
    private ScoreDetailBinding(@NonNull final LinearLayout rootView,
            @NonNull final RoundedTextView titleView,
            @NonNull final RemoteImageView photoView,
            @NonNull final TextView nameView,
            @NonNull final LinearLayout detailsLayout, @NonNull final TextView valueView,
            @NonNull final TextView unitView, @NonNull final ImageView badgeView,
            @NonNull final RoundedTextView actionButton,
            @NonNull final RemoteImageView avatarView,
            @NonNull final LinearLayout footerLayout) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.photoView = photoView;
        this.nameView = nameView;
        this.detailsLayout = detailsLayout;
        this.valueView = valueView;
        this.unitView = unitView;
        this.badgeView = badgeView;
        this.actionButton = actionButton;
        this.avatarView = avatarView;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScoreDetailBinding inflate(@NonNull final LayoutInflater inflater,
            final ViewGroup viewGroup, final boolean attachToParent) {
        // attachToParent is handled by addView after inflating with false, so the returned root is
        // the layout's own; when it is true, viewGroup must be non-null.
        final View inflate = inflater.inflate(R.layout.score_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks run in this order: title, photo, name, details layout, value, unit, badge, action
     * button, avatar, footer. Each lookup runs only if the one before it succeeded. For a layout
     * lacking the unit view and the footer, six lookups run and the message names only
     * score_unit_view's resource.
     */
    @NonNull
    public static ScoreDetailBinding bind(@NonNull final View view) {
        final RoundedTextView titleView = ViewBindings.findChildViewById(view, R.id.score_title_view);
        // Assigned on every failing branch before control reaches the throw; the success branch
        // returns before it is read.
        String resourceName;
        if (titleView == null) {
            resourceName = view.getResources().getResourceName(R.id.score_title_view);
        } else {
            // This view and avatarView are both RemoteImageView but are found under different IDs,
            // so they are two distinct views.
            final RemoteImageView photoView = ViewBindings.findChildViewById(view, R.id.score_photo_view);
            if (photoView == null) {
                resourceName = view.getResources().getResourceName(R.id.score_photo_view);
            } else {
                final TextView nameView = ViewBindings.findChildViewById(view, R.id.score_name_view);
                if (nameView == null) {
                    resourceName = view.getResources().getResourceName(R.id.score_name_view);
                } else {
                    final LinearLayout detailsLayout = ViewBindings.findChildViewById(view, R.id.score_details_layout);
                    if (detailsLayout == null) {
                        resourceName = view.getResources().getResourceName(R.id.score_details_layout);
                    } else {
                        final TextView valueView = ViewBindings.findChildViewById(view, R.id.score_value_view);
                        if (valueView == null) {
                            resourceName = view.getResources().getResourceName(R.id.score_value_view);
                        } else {
                            final TextView unitView = ViewBindings.findChildViewById(view, R.id.score_unit_view);
                            if (unitView == null) {
                                resourceName = view.getResources().getResourceName(R.id.score_unit_view);
                            } else {
                                final ImageView badgeView = ViewBindings.findChildViewById(view, R.id.score_badge_view);
                                if (badgeView == null) {
                                    resourceName = view.getResources().getResourceName(R.id.score_badge_view);
                                } else {
                                    // The action button and the title share the RoundedTextView
                                    // type. A view under either ID that is not one throws
                                    // ClassCastException at the assignment.
                                    final RoundedTextView actionButton = ViewBindings.findChildViewById(view, R.id.score_action_button);
                                    if (actionButton == null) {
                                        resourceName = view.getResources().getResourceName(R.id.score_action_button);
                                    } else {
                                        final RemoteImageView avatarView = ViewBindings.findChildViewById(view, R.id.score_avatar_view);
                                        if (avatarView == null) {
                                            resourceName = view.getResources().getResourceName(R.id.score_avatar_view);
                                        } else {
                                            final LinearLayout footerLayout = ViewBindings.findChildViewById(view, R.id.score_footer_layout);
                                            if (footerLayout == null) {
                                                resourceName = view.getResources().getResourceName(R.id.score_footer_layout);
                                            } else {
                                                // The LinearLayout cast is reached only after all
                                                // ten children are found, so a root of another type
                                                // shows up as a ClassCastException only for an
                                                // otherwise complete layout.
                                                return new ScoreDetailBinding((LinearLayout) view,
                                                        titleView, photoView, nameView,
                                                        detailsLayout, valueView, unitView,
                                                        badgeView, actionButton, avatarView,
                                                        footerLayout);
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
        // Example: with score_badge_view absent, the message is the prefix joined to that ID's
        // full resource name as getResourceName returns it.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
