/*
 * Binds the triple_text layout: a RoundedLinearLayout root with three required RoundedTextViews
 * for title, subtitle and footer. bind checks those three in order and throws, naming the first
 * one missing. The constructor then also looks up five TextViews through the app's R.id constants
 * without checking them. Both inflate overloads end by calling bind on the new root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.TextView;
import com.raldalin.i8birdies.R;

public final class TripleTextBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final RoundedTextView titleView;

    @NonNull
    public final RoundedTextView subtitleView;

    @NonNull
    public final RoundedTextView footerView;

    /**
     * The fields back9Tv through subtitle are filled by constructor lookups that bind does not
     * verify, so a layout lacking their ids still binds.
     */
    @NonNull
    public final TextView back9Tv;

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView front9Tv;

    @NonNull
    public final TextView notNowTv;

    @NonNull
    public final TextView subtitle;

    private TripleTextBinding(@NonNull RoundedLinearLayout rootView,
            @NonNull RoundedTextView titleView, @NonNull RoundedTextView subtitleView,
            @NonNull RoundedTextView footerView) {
        this.rootView = rootView;
        // These lookups search under the RoundedLinearLayout root. The caption and subtitle ids
        // here come from R.id, separate from the ViewIds constants that bind uses.
        this.back9Tv = ViewBindings.findChildViewById(rootView, R.id.back9Tv);
        this.caption = ViewBindings.findChildViewById(rootView, R.id.caption);
        this.front9Tv = ViewBindings.findChildViewById(rootView, R.id.front9Tv);
        this.notNowTv = ViewBindings.findChildViewById(rootView, R.id.notNowTv);
        this.subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TripleTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripleTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The root is attached separately so that bind
        // receives the layout root rather than the parent.
        View root = inflater.inflate(LayoutIds.triple_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripleTextBinding bind(@NonNull View rootView) {
        // On the first missing view, leaves the block with that view's id.
        int id;
        missingId: {
            id = ViewIds.triple_text_title;
            RoundedTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.triple_text_subtitle;
            RoundedTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ViewIds.triple_text_footer;
            RoundedTextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The cast requires a RoundedLinearLayout root and throws ClassCastException
            // otherwise. The unchecked lookups in the constructor run only after this cast.
            return new TripleTextBinding((RoundedLinearLayout) rootView, titleView, subtitleView,
                    footerView);
        }
        // id still holds the constant of the lookup that failed, so the message names that view's
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
