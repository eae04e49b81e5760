/*
 * Binds a FrameLayout-rooted item made of a thumbnail image, a title, and a rounded panel with
 * body and action text. bind requires these five views and throws naming the first missing id. Two
 * more views, arrowIv and clubRecLayout, are fetched in the constructor without checks, and
 * inflate adds the detached root to the parent only when attachToParent is true.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

/** Thumbnail with a rounded panel: title, body and action text. */
public final class ThumbnailPanelBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RoundedLinearLayout panelLayout;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final RoundedTextView actionText;

    /**
     * One of two views fetched by the constructor rather than verified by bind.
     */
    @NonNull
    public final ImageView arrowIv;

    @NonNull
    public final View clubRecLayout;

    private ThumbnailPanelBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbnail,
                                  @NonNull TextView titleText, @NonNull RoundedLinearLayout panelLayout,
                                  @NonNull TextView bodyText, @NonNull RoundedTextView actionText) {
        this.rootView = rootView;
        // Both extra lookups search the FrameLayout root after bind has found the five required
        // views.
        this.arrowIv = ViewBindings.findChildViewById(rootView, R.id.arrowIv);
        this.clubRecLayout = ViewBindings.findChildViewById(rootView, R.id.clubRecLayout);
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.panelLayout = panelLayout;
        this.bodyText = bodyText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThumbnailPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply layout params while
        // returning the item root for bind.
        View root = inflater.inflate(R.layout.print_score_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThumbnailPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The order is thumbnail, panel_title, panel_layout, body_text, action_text. A missing
            // body_text after three found views leaves id at body_text, and action_text is not
            // searched.
            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.panel_title;
            // The title is found under panel_title and passed to the constructor as titleText.
            TextView panelTitle = ViewBindings.findChildViewById(rootView, id);
            if (panelTitle == null) {
                break missingId;
            }

            id = R.id.panel_layout;
            RoundedLinearLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
            if (panelLayout == null) {
                break missingId;
            }

            id = R.id.body_text;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.action_text;
            RoundedTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // The root must be a FrameLayout or the cast throws ClassCastException.
            return new ThumbnailPanelBinding((FrameLayout) rootView, thumbnail, panelTitle,
                    panelLayout, bodyText, actionText);
        }
        // Reached only through a break, so id always holds the failed lookup's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
