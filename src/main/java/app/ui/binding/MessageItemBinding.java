/*
 * Binds the message item layout: inflate creates the view tree, bind finds the title, both icons
 * and the subtitle under its root, and the private constructor stores them once all four exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class MessageItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView subtitleText;

    private MessageItemBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
            @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
            @NonNull TextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout root for bind; attaching is done afterwards with
        // addView when attachToParent is true.
        View root = inflater.inflate(R.layout.messageItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageItemBinding bind(@NonNull View rootView) {
        // id ends up holding the first required view that was not found.
        int id;
        // Lookups run in the order title, left icon, right icon, subtitle, and the first that
        // returns null sets id and breaks out, so the exception reports only that one. If both
        // icons were absent, the message would name leftIcon.
        missingId: {
            // The field titleText is read from the messageTitle id and subtitleText from
            // messageSubtitle, and those are the names an error message shows.
            TextView titleText = ViewBindings.findChildViewById(rootView, R.id.messageTitle);
            if (titleText == null) {
                id = R.id.messageTitle;
                break missingId;
            }
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, R.id.leftIcon);
            if (leftIcon == null) {
                id = R.id.leftIcon;
                break missingId;
            }
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, R.id.rightIcon);
            if (rightIcon == null) {
                id = R.id.rightIcon;
                break missingId;
            }
            TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.messageSubtitle);
            if (subtitleText == null) {
                id = R.id.messageSubtitle;
                break missingId;
            }
            // The cast needs a ConstraintLayout root; another root type throws ClassCastException
            // after all lookups pass.
            return new MessageItemBinding((ConstraintLayout) rootView, titleText, leftIcon, rightIcon,
                    subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
