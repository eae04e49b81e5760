/*
 * Wraps a page whose root is a ConstraintLayout and exposes a rounded label, a subtitle, a content
 * container, a default view and a title view, plus three unchecked views. bind checks the five
 * required children in order and throws NullPointerException naming the first missing resource.
 * The constructor stores them and then looks up retryView, baselineTv and contentLayout by R.id
 * without checks. Two inflate overloads create the layout from ResourceIds3.titledPage.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;

/**
 * View binding for a page with a title view and a content container.
 */
public final class TitledPageBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    private final ConstraintLayout root;

    /**
     * The rounded label.
     */
    public final RoundedTextView roundedLabel;

    /**
     * The subtitle text.
     */
    public final TextView subtitleText;

    /**
     * The content container.
     */
    public final LinearLayout contentContainer;

    /**
     * The default view for the page.
     */
    public final DefaultView defaultView;

    /**
     * The title view.
     */
    public final TitleView titleView;

    /**
     * This field and the next two are set from R ids in the constructor with no check, and stay
     * null when the layout lacks those IDs.
     */
    public final DefaultView retryView;

    public final TextView baselineTv;

    public final LinearLayout contentLayout;

    /**
     * Assigns the checked views first and the unchecked R.id lookups last; the unchecked lookups
     * search root's descendants and can each leave their field null.
     */
    private TitledPageBinding(
            ConstraintLayout root,
            RoundedTextView roundedLabel,
            TextView subtitleText,
            LinearLayout contentContainer,
            DefaultView defaultView,
            TitleView titleView) {
        this.root = root;
        this.roundedLabel = roundedLabel;
        this.subtitleText = subtitleText;
        this.contentContainer = contentContainer;
        this.defaultView = defaultView;
        this.titleView = titleView;
        this.retryView = ViewBindings.findChildViewById(root, R.id.retryView);
        this.baselineTv = ViewBindings.findChildViewById(root, R.id.baselineTv);
        this.contentLayout = ViewBindings.findChildViewById(root, R.id.contentLayout);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Bind the page view.
     * @throws NullPointerException if any expected view is missing
     */
    @NonNull
    public static TitledPageBinding bind(@NonNull View view) {
        // Tracks the ID of the current lookup; if, say, the default view is missing, id still
        // holds ResourceIds2.defaultView and the exception names that resource.
        int id;
        RoundedTextView roundedLabel;
        TextView subtitleText;
        LinearLayout contentContainer;
        DefaultView defaultView;
        TitleView titleView;
        id = ResourceIds2.roundedLabel;
        roundedLabel = ViewBindings.findChildViewById(view, id);
        if (roundedLabel != null) {
            id = ResourceIds2.pageSubtitleText;
            subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                // The content container is found under ResourceIds2.container, the same ID
                // ActionPanelBinding3 uses for its container.
                id = ResourceIds2.container;
                contentContainer = ViewBindings.findChildViewById(view, id);
                if (contentContainer != null) {
                    id = ResourceIds2.defaultView;
                    defaultView = ViewBindings.findChildViewById(view, id);
                    if (defaultView != null) {
                        id = ResourceIds2.titleView;
                        titleView = ViewBindings.findChildViewById(view, id);
                        if (titleView != null) {
                            return new TitledPageBinding(
                                    (ConstraintLayout) view, roundedLabel, subtitleText, contentContainer, defaultView, titleView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflate a new TitledPageBinding from the given inflater.
     * Does not attach to a parent view.
     */
    @NonNull
    public static TitledPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the new view is created
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new TitledPageBinding from the given inflater,
     * adding it to the parent view if requested.
     */
    @NonNull
    public static TitledPageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the parent only supplies layout parameters; addView below
        // is the only place the view joins the parent, and bind then runs on the new root.
        View root = inflater.inflate(
                ResourceIds3.titledPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
