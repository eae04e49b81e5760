/*
 * Binds the frame_text_item layout, rooted in a RoundedFrameLayout, to typed fields for two
 * rounded text views, an image and two plain text views. Both inflate overloads inflate the layout
 * and hand its root to bind. bind looks up all five views by ID, throws on the first one missing,
 * and otherwise builds the instance through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class FrameTextBinding2 implements ViewBinding {
    @NonNull
    private final RoundedFrameLayout root;

    @NonNull
    public final RoundedTextView firstRoundedText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RoundedTextView secondRoundedText;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    private FrameTextBinding2(@NonNull RoundedFrameLayout root,
            @NonNull RoundedTextView firstRoundedText, @NonNull ImageView imageView,
            @NonNull RoundedTextView secondRoundedText, @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.root = root;
        this.firstRoundedText = firstRoundedText;
        this.imageView = imageView;
        this.secondRoundedText = secondRoundedText;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public RoundedFrameLayout getRoot() {
        return root;
    }

    /**
     * No parent is given, so layout params declared on the layout root are not applied from a
     * container and nothing is attached.
     */
    @NonNull
    public static FrameTextBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameTextBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout root itself, while a non-null
        // parent still supplies layout params. Attaching is done separately below, so bind always
        // receives this root and not the parent.
        View root = inflater.inflate(R.layout.frame_text_item, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RoundedFrameLayout; lookups run in field order and stop at the first
     * missing ID.
     */
    @NonNull
    public static FrameTextBinding2 bind(@NonNull View rootView) {
        // Each lookup jumps to the error below when its view is missing.
        int id;
        missingId: {
            id = R.id.frame_first_rounded_text;
            RoundedTextView firstRoundedText = ViewBindings.findChildViewById(rootView, id);
            if (firstRoundedText == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.frame_second_rounded_text;
            RoundedTextView secondRoundedText = ViewBindings.findChildViewById(rootView, id);
            if (secondRoundedText == null) {
                break missingId;
            }

            id = R.id.frame_first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            return new FrameTextBinding2((RoundedFrameLayout) rootView, firstRoundedText, imageView,
                    secondRoundedText, firstText, secondText);
        }
        // id still holds the ID of the failed lookup, so the message names that view; for example,
        // frame_first_text when the first three lookups succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
