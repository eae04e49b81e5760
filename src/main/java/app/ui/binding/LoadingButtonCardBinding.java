/*
 * Binds the loading_button_card layout, whose root is a RoundedLinearLayout. It has six required
 * children: a photo, a loading action button, a title, a status icon, a detail text and a footnote
 * text. bind checks these in that order and fails on the first one absent. Once they are all
 * found, the constructor stores them and also looks up three more views, close, confirm and
 * notNow, without checking them. The one-argument inflate produces a card with no parent and no
 * attachment.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.view.LoadingButton;

public final class LoadingButtonCardBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final ImageView photoView;

    @NonNull
    public final LoadingButton actionButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView detailView;

    @NonNull
    public final TextView footnoteView;

    /**
     * close, confirm and notNow are typed only as View. Any view class with those ids fits them,
     * and bind does not require any of them.
     */
    @NonNull
    public final View close;

    @NonNull
    public final View confirm;

    @NonNull
    public final View notNow;

    private LoadingButtonCardBinding(@NonNull RoundedLinearLayout rootView,
            @NonNull ImageView photoView, @NonNull LoadingButton actionButton,
            @NonNull TextView titleView, @NonNull ImageView statusIcon,
            @NonNull TextView detailView, @NonNull TextView footnoteView) {
        this.rootView = rootView;
        // These three lookups search under the constructor's rootView argument. Their absence
        // never makes bind throw.
        this.close = ViewBindings.findChildViewById(rootView, R.id.close);
        this.confirm = ViewBindings.findChildViewById(rootView, R.id.confirm);
        this.notNow = ViewBindings.findChildViewById(rootView, R.id.notNow);
        this.photoView = photoView;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.statusIcon = statusIcon;
        this.detailView = detailView;
        this.footnoteView = footnoteView;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingButtonCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false, so the card is neither given layout
        // params from a container nor added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingButtonCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the card root, which bind needs. A
        // true attachToParent requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.loading_button_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingButtonCardBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a break leaves id pointing at the missing child. The
        // code after the block reports it.
        missingId: {
            id = R.id.photo_view;
            ImageView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.action_button;
            // The generic lookup's result is cast to LoadingButton on assignment. A view of
            // another class under R.id.action_button throws ClassCastException instead of being
            // treated as missing.
            LoadingButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.button_card_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.status_icon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.detail_view;
            TextView detailView = ViewBindings.findChildViewById(rootView, id);
            if (detailView == null) {
                break missingId;
            }

            // footnoteView is read from R.id.caption_text. The search runs only under this card's
            // root, so another layout using the same id does not interfere.
            id = R.id.caption_text;
            TextView footnoteView = ViewBindings.findChildViewById(rootView, id);
            if (footnoteView == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order. The cast to
            // RoundedLinearLayout runs only after all six children are found.
            return new LoadingButtonCardBinding((RoundedLinearLayout) rootView, photoView,
                    actionButton, titleView, statusIcon, detailView, footnoteView);
        }
        // Example: if photo_view, action_button and button_card_title exist but status_icon does
        // not, id is R.id.status_icon, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
