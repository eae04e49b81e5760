/*
 * Binds the recyclerScreen layout, whose root is a ConstraintLayout, to typed fields. bind checks
 * eleven views in a fixed order and throws, naming the first absent one; the constructor adds two
 * lookups that are not checked. inflate and inflateAndAttach inflate the layout without letting
 * the inflater attach it, optionally add the root to a parent themselves, and then call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.WithTipInputTextView;
import com.raldalin.i8birdies.R;

public final class RecyclerScreenBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final LinearLayout footerContainer;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final WithTipInputTextView searchInput;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TitleView titleBar;

    @NonNull
    public final TextView valueText;

    /**
     * Set by the constructor from an unchecked lookup, like tvSubmit, so it is null when the bound
     * root lacks this id.
     */
    @NonNull
    public final LinearLayout layoutTags;

    @NonNull
    public final TextView tvSubmit;

    /**
     * Parameters follow the order in which bind finds the views, not the field order. The call at
     * the end of bind passes them by position.
     */
    private RecyclerScreenBinding3(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView emptyText,
        @NonNull LinearLayout headerContainer,
        @NonNull WithTipInputTextView searchInput,
        @NonNull LinearLayout footerContainer,
        @NonNull RecyclerView listView,
        @NonNull TitleView titleBar,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull TextView hintText,
        @NonNull TextView valueText,
        @NonNull TextView actionText
    ) {
        this.rootView = rootView;
        this.layoutTags = ViewBindings.findChildViewById(rootView, R.id.layoutTags);
        this.tvSubmit = ViewBindings.findChildViewById(rootView, R.id.tvSubmit);
        this.emptyText = emptyText;
        this.headerContainer = headerContainer;
        this.searchInput = searchInput;
        this.footerContainer = footerContainer;
        this.listView = listView;
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.valueText = valueText;
        this.actionText = actionText;
    }

    @NonNull
    public static RecyclerScreenBinding3 bind(@NonNull View rootView) {
        // Holds the id of the current lookup. After an early exit from the block, it identifies
        // the missing view.
        int id;
        // Leaving this block early means the view with the current id is missing.
        missingId:
        {
            id = R.id.emptyText;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.headerContainer;
            LinearLayout headerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.searchInput;
            // A view of another class under this id throws ClassCastException at the cast, before
            // any later lookup runs.
            WithTipInputTextView searchInput = (WithTipInputTextView) ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.footerContainer;
            LinearLayout footerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.id.listView;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleView titleBar = (TitleView) ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.valueText;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.actionText;
            TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // The root itself is cast last, so a root that is not a ConstraintLayout fails only
            // after all eleven children are found.
            return new RecyclerScreenBinding3((ConstraintLayout) rootView, emptyText, headerContainer, searchInput, footerContainer, listView, titleBar, titleText, subtitleText, hintText, valueText, actionText);
        }
        // Only the first missing id is reported. For example, if headerContainer and listView are
        // both absent, the lookups stop at headerContainer, so the message names headerContainer
        // and listView is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RecyclerScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from, and nothing is
        // attached.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static RecyclerScreenBinding3 inflateAndAttach(@NonNull LayoutInflater inflater,
                                                          ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself, so it always returns the layout's own root,
        // which bind casts to ConstraintLayout. Attaching through the inflater would return the
        // parent instead.
        View root = inflater.inflate(R.layout.recyclerScreen, parent, false);
        if (attachToParent) {
            // Reached with a null parent only when attachToParent is true, and then addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // The same ConstraintLayout object that bind received.
        return rootView;
    }
}
