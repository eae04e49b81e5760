/*
 * Exposes the children of the widget_flex_tag_view layout, whose root must be a
 * RoundedLinearLayout. Every inflate overload inflates that layout detached and hands the root to
 * bind. bind requires icon, tags, row and column in that order and throws naming the first absent
 * one, while the constructor adds three lookups, closeIm, finishRoundTv and flexboxLayout, that
 * bind never checks. The two-argument inflate always attaches to its parent, and the one-argument
 * form never does.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RoundedLinearLayout;

import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class FlexTagsBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final FlexboxLayout tagsLayout;
    @NonNull
    public final RelativeLayout row;
    @NonNull
    public final LinearLayout column;

    @NonNull
    public final ImageView closeIm;

    @NonNull
    public final TextView finishRoundTv;

    /**
     * tagsLayout and flexboxLayout come from different ids, tags and flexboxLayout, so they may be
     * separate views; this one is null when the layout lacks flexboxLayout.
     */
    @NonNull
    public final FlexboxLayout flexboxLayout;

    private FlexTagsBinding(@NonNull RoundedLinearLayout rootView, @NonNull ImageView icon,
            @NonNull FlexboxLayout tagsLayout, @NonNull RelativeLayout row, @NonNull LinearLayout column) {
        this.rootView = rootView;
        this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
        this.finishRoundTv = ViewBindings.findChildViewById(rootView, R.id.finishRoundTv);
        this.flexboxLayout = ViewBindings.findChildViewById(rootView, R.id.flexboxLayout);
        this.icon = icon;
        this.tagsLayout = tagsLayout;
        this.row = row;
        this.column = column;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlexTagsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // id is set before every lookup so the exception can name the view that stopped the chain;
        // with icon found and tags absent, the message names the tags resource.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tags;
            FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = R.id.row;
            RelativeLayout row = ViewBindings.findChildViewById(rootView, id);
            if (row == null) {
                break missingId;
            }

            id = R.id.column;
            LinearLayout column = ViewBindings.findChildViewById(rootView, id);
            if (column == null) {
                break missingId;
            }

            // Reached only with all four children found; the root cast can still throw
            // ClassCastException if the layout root is of another type.
            return new FlexTagsBinding((RoundedLinearLayout) rootView, icon, tagsLayout, row,
                    column);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FlexTagsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlexTagsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_flex_tag_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FlexTagsBinding.bind(root);
    }

    @NonNull
    public static FlexTagsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Shorthand for the three-argument form with attachToParent true, so parent must not be
        // null here.
        return inflate(inflater, parent, true);
    }
}
