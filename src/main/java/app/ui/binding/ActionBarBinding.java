/*
 * Binds the action bar layout's three views, two DrawableCenterTextView buttons and a title
 * TextView, into final fields. inflate attaches the layout's views directly to the supplied parent
 * and then calls bind on that parent, so the parent itself becomes the binding's root. bind finds
 * each view by id under the root and throws NullPointerException naming the first id it cannot
 * find. It checks the left button, then the right button, then the title.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.raldalin.i8birdies.R;

/** View-binding class. */
public final class ActionBarBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final DrawableCenterTextView leftButton;
    @NonNull public final DrawableCenterTextView rightButton;
    @NonNull public final TextView titleText;

    private ActionBarBinding(
            @NonNull View rootView, @NonNull DrawableCenterTextView leftButton,
            @NonNull DrawableCenterTextView rightButton, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull public View getRoot() {
        return rootView;
    }

    @NonNull public static ActionBarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent is required because the two-argument inflate attaches the inflated views to
        // it and returns it. A null parent fails here with the message "parent" before anything is
        // inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.action_bar, parent);
        // bind runs on parent, not on a separately inflated root, so getRoot returns the caller's
        // own container.
        return bind(parent);
    }

    @NonNull public static ActionBarBinding bind(@NonNull View rootView) {
        // The check order decides which id is reported: if both actionLeftButton and titleText are
        // missing, only actionLeftButton is named.
        int id = R.id.actionLeftButton;
        DrawableCenterTextView leftButton = (DrawableCenterTextView) ViewBindings.findChildViewById(rootView, id);
        if (leftButton == null) {
            // getResourceName turns the numeric id back into its resource name for the exception
            // message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.actionRightButton;
        DrawableCenterTextView rightButton = (DrawableCenterTextView) ViewBindings.findChildViewById(rootView, id);
        if (rightButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.titleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActionBarBinding(rootView, leftButton, rightButton, titleText);
    }
}
