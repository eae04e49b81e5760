/*
 * Exposes the views of R.layout.screen, rooted at a ConstraintLayout, as typed final fields. A
 * caller goes through inflate, inflateWithParent or bind directly. The inflate overload forwards
 * to inflateWithParent with no parent, which inflates the layout and calls bind. bind resolves
 * eleven IDs in order and passes them to the private constructor, which resolves five more through
 * requireView. A missing view at any step throws NullPointerException naming its ID, so every
 * returned instance has all of its fields set.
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

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

public final class ScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedTextView actionButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView infoText;

    /**
     * A nested ConstraintLayout found under the root by R.id.content_layout, distinct from
     * rootView.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Space space;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * defaultView and emptyView come from separate IDs: R.id.default_view is resolved in bind and
     * R.id.emptyView in the constructor.
     */
    @NonNull
    public final DefaultView defaultView;

    /**
     * Resolved from R.id.secondary_recycler_view, separately from recyclerView; stickList is a
     * third RecyclerView field, found in the constructor.
     */
    @NonNull
    public final RecyclerView secondaryRecyclerView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TitleView titleView;

    @NonNull
    public final TextView noteText;

    /**
     * This field and the four below it are filled by requireView in the constructor rather than
     * passed in by bind.
     */
    @NonNull
    public final View addToBag;

    @NonNull
    public final View emptyLayout;

    @NonNull
    public final DefaultView emptyView;

    @NonNull
    public final RecyclerView stickList;

    @NonNull
    public final View whySetup;

    private ScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedTextView actionButton,
            @NonNull ImageView iconImage,
            @NonNull TextView infoText,
            @NonNull ConstraintLayout contentLayout,
            @NonNull Space space,
            @NonNull RecyclerView recyclerView,
            @NonNull DefaultView defaultView,
            @NonNull RecyclerView secondaryRecyclerView,
            @NonNull TextView headerText,
            @NonNull TitleView titleView,
            @NonNull TextView noteText) {
        this.rootView = rootView;
        // These checks run before any parameter is stored. A missing addToBag, emptyLayout,
        // emptyView, stickList or whySetup aborts construction with the same message format that
        // bind uses.
        this.addToBag = requireView(rootView, R.id.addToBag);
        this.emptyLayout = requireView(rootView, R.id.emptyLayout);
        this.emptyView = requireView(rootView, R.id.emptyView);
        this.stickList = requireView(rootView, R.id.stickList);
        this.whySetup = requireView(rootView, R.id.whySetup);
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.infoText = infoText;
        this.contentLayout = contentLayout;
        this.space = space;
        this.recyclerView = recyclerView;
        this.defaultView = defaultView;
        this.secondaryRecyclerView = secondaryRecyclerView;
        this.headerText = headerText;
        this.titleView = titleView;
        this.noteText = noteText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private static <T extends View> T requireView(@NonNull View rootView, int ident) {
        T view = ViewBindings.findChildViewById(rootView, ident);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }
        return view;
    }

    @NonNull
    public static ScreenBinding bind(@NonNull View rootView) {
        // One variable is reused for all eleven lookups, so each exception message carries the ID
        // being checked at that moment.
        int ident;

        ident = R.id.action_button;
        RoundedTextView actionButton = ViewBindings.findChildViewById(rootView, ident);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.icon_image;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, ident);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.info_text;
        TextView infoText = ViewBindings.findChildViewById(rootView, ident);
        if (infoText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.content_layout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, ident);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        // Even the Space placeholder is mandatory here; a layout without R.id.space fails binding.
        ident = R.id.space;
        Space space = ViewBindings.findChildViewById(rootView, ident);
        if (space == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, ident);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.default_view;
        DefaultView defaultView = ViewBindings.findChildViewById(rootView, ident);
        if (defaultView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.secondary_recycler_view;
        RecyclerView secondaryRecyclerView = ViewBindings.findChildViewById(rootView, ident);
        if (secondaryRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.header_text;
        TextView headerText = ViewBindings.findChildViewById(rootView, ident);
        if (headerText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.title_view;
        TitleView titleView = ViewBindings.findChildViewById(rootView, ident);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.note_text;
        TextView noteText = ViewBindings.findChildViewById(rootView, ident);
        if (noteText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        // Casting the root to ConstraintLayout throws ClassCastException for any other root type,
        // and only after every child check in this method has passed.
        return new ScreenBinding((ConstraintLayout) rootView, actionButton, iconImage, infoText, contentLayout, space,
                recyclerView, defaultView, secondaryRecyclerView, headerText, titleView, noteText);
    }

    @NonNull
    public static ScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root receives no layout params from a container and is
        // not attached anywhere.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ScreenBinding inflateWithParent(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // If attachToParent is true, parent must be non-null because addView is called on it
        // directly; if false, parent only informs the root's layout params.
        View root = inflater.inflate(R.layout.screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
