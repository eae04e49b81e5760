/*
 * Binds the remote_image layout, which is inflated directly into an existing parent. inflateInto,
 * and inflate, which only forwards to it, attach the layout's content to parent and then bind
 * against parent itself, so getRoot returns that parent. bind requires label, value and caption
 * text views and a RemoteImageView photo, and throws a NullPointerException naming the first one
 * missing. The constructor also looks up setupPlan and videoCover without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RemoteImageView;

import com.raldalin.i8birdies.R;
import android.widget.ImageView;

public final class RemoteImageBinding3 implements ViewBinding {
    @NonNull
    private final View root;

    /**
     * This field is set by an unchecked constructor lookup, as is videoCover, so either is null
     * when its id is absent.
     */
    @NonNull
    public final View setupPlan;

    @NonNull
    public final RemoteImageView videoCover;

    @NonNull public final TextView labelView;

    @NonNull public final TextView valueView;

    @NonNull public final TextView captionView;

    @NonNull public final RemoteImageView photoView;

    private RemoteImageBinding3(@NonNull View root, @NonNull TextView labelView,
                                @NonNull TextView valueView, @NonNull TextView captionView,
                                @NonNull RemoteImageView photoView) {
        this.root = root;
        // Both lookups happen after bind's checks and are not verified.
        this.setupPlan = ViewBindings.findChildViewById(root, R.id.setupPlan);
        // A view with this id that is not a RemoteImageView throws ClassCastException here.
        this.videoCover = (RemoteImageView) ViewBindings.findChildViewById(root, R.id.videoCover);
        this.labelView = labelView;
        this.valueView = valueView;
        this.captionView = captionView;
        this.photoView = photoView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static RemoteImageBinding3 inflateInto(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // This check comes first because the binding is rooted at parent, and the two-argument
        // inflate would not attach to a null parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // This call attaches the content to parent. The parent it returns is the same object
        // passed to bind below, so the result is ignored.
        inflater.inflate(R.layout.remote_image, parent);
        return RemoteImageBinding3.bind(parent);
    }

    @NonNull
    public static RemoteImageBinding3 bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be named in the error.
        int id;
        missingId: {
            // The label is searched first, so if the label and the photo are both missing, the
            // error names remote_image_label.
            id = R.id.remote_image_label;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.remote_image_value;
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            id = R.id.remote_image_caption;
            TextView captionView = ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) {
                break missingId;
            }

            id = R.id.remote_image_photo;
            RemoteImageView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            // rootView is kept without a cast, so the binding accepts any View as root, including
            // a parent the layout was inflated into.
            return new RemoteImageBinding3(rootView, labelView, valueView, captionView, photoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RemoteImageBinding3 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Behaves the same as inflateInto, including the null check on parent.
        return inflateInto(inflater, parent);
    }
}
