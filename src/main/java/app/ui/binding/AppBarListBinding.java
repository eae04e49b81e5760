/*
 * Keeps direct references to the child views of a list screen with an app bar, so callers can
 * reach each one without looking it up again. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up ten required children in a fixed order and
 * stops at the first one that is absent, throwing an error that names it. Otherwise it hands all
 * ten to the private constructor, which also looks up continueBtn and onlySave on its own. The
 * root view must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.google.android.material.appbar.AppBarLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.LoadingButton;

public final class AppBarListBinding implements ViewBinding {
    @NonNull public final AppBarLayout appBar;

    /**
     * Root of the bound tree. It is private and exposed only through getRoot, and bind casts the
     * view passed to it to this type.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final RoundedTextView badgeText;

    @NonNull public final LinearLayout contentLayout;

    @NonNull public final DefaultView defaultView;

    @NonNull public final TextView emptyText;

    @NonNull public final RecyclerView recyclerView;

    @NonNull public final Space spacer;

    @NonNull public final TextView subtitleText;

    @NonNull public final TextView titleText;

    @NonNull public final TitleView titleView;

    /**
     * continueBtn and onlySave are looked up in the constructor rather than in bind, so a layout
     * without these ids still binds.
     */
    @NonNull
    public final LoadingButton continueBtn;

    @NonNull
    public final View onlySave;

    /**
     * Only bind calls this, and only after every required child has been found. Its parameter
     * order must match the argument order in bind's return statement.
     */
    private AppBarListBinding(@NonNull final ConstraintLayout rootView,
                              @NonNull final AppBarLayout appBar,
                              @NonNull final LinearLayout contentLayout,
                              @NonNull final TextView titleText,
                              @NonNull final RoundedTextView badgeText,
                              @NonNull final Space spacer,
                              @NonNull final RecyclerView recyclerView,
                              @NonNull final TextView emptyText, @NonNull final DefaultView defaultView,
                              @NonNull final TextView subtitleText,
                              @NonNull final TitleView titleView) {
        this.rootView = rootView;
        this.continueBtn = ViewBindings.findChildViewById(rootView, R.id.continueBtn);
        this.onlySave = ViewBindings.findChildViewById(rootView, R.id.onlySave);
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.badgeText = badgeText;
        this.spacer = spacer;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.defaultView = defaultView;
        this.subtitleText = subtitleText;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarListBinding inflate(@NonNull final LayoutInflater inflater) {
        // A null parent with false yields a detached root, and any root layout attributes that
        // need a parent to build LayoutParams are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppBarListBinding inflate(@NonNull final LayoutInflater inflater,
                                            final ViewGroup parent, final boolean attachToParent) {
        // The view is always inflated unattached and then added by hand when asked. parent must be
        // non-null whenever attachToParent is true, because addView is called on it.
        final View root = inflater.inflate(R.layout.__app_bar_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarListBinding bind(@NonNull final View rootView) {
        // Each missing child breaks out with its id for the error message.
        int id;
        // Before each lookup the id variable is set to that child's id, and a null result breaks
        // past the return. So when control reaches the throw, id still names the missing child.
        // Example: if app_bar is found but content_layout is not, id is left at
        // R.id.content_layout and the message names that resource.
        missingId: {
            id = R.id.app_bar;
            final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.content_layout;
            final LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.badge_text;
            final RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.spacer;
            final Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.empty_text;
            final TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.default_view;
            final DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
            if (defaultView == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.title_view;
            final TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed. The cast throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new AppBarListBinding((ConstraintLayout) rootView, appBar, contentLayout,
                    titleText, badgeText, spacer, recyclerView, emptyText, defaultView, subtitleText,
                    titleView);
        }
        // getResourceName turns the int id into its full package:type/entry name for the error
        // message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
