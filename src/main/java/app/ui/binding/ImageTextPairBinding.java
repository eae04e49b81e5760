/*
 * Binds a rounded linear layout that holds two icons, two rounded text buttons and four more views
 * for back, close, subtitle and title. bind requires the icons and buttons and fails at the first
 * one absent. The constructor looks up the other four under the same root. There is no inflate
 * method, so the caller supplies a root already built from the layout, and it must be a
 * RoundedLinearLayout for the cast in bind to succeed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class ImageTextPairBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final RoundedTextView topButton;

    @NonNull
    public final RoundedTextView bottomButton;

    @NonNull
    public final ImageView backIm;

    @NonNull
    public final ImageView closeIm;

    @NonNull
    public final TextView subTitleTv;

    @NonNull
    public final TextView titleTv;

    private ImageTextPairBinding(@NonNull RoundedLinearLayout rootView, @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon, @NonNull RoundedTextView topButton,
            @NonNull RoundedTextView bottomButton) {
        this.rootView = rootView;
        // These four are found by ID here rather than in bind, so their absence does not stop
        // construction; a field is null when its view is not under the root.
        this.backIm = ViewBindings.findChildViewById(rootView, R.id.backIm);
        this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
        this.subTitleTv = ViewBindings.findChildViewById(rootView, R.id.subTitleTv);
        this.titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.topButton = topButton;
        this.bottomButton = bottomButton;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextPairBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.top_button;
            RoundedTextView topButton = ViewBindings.findChildViewById(rootView, id);
            if (topButton == null) {
                break missingId;
            }

            id = R.id.bottom_button;
            RoundedTextView bottomButton = ViewBindings.findChildViewById(rootView, id);
            if (bottomButton == null) {
                break missingId;
            }

            return new ImageTextPairBinding((RoundedLinearLayout) rootView, leftIcon, rightIcon, topButton, bottomButton);
        }
        // id names the last lookup tried, which is the one that came back null. For a root missing
        // only bottom_button, the message ends in that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
