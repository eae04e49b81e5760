/*
 * Gives typed access to a remote photo and a name label inside a RoundedRelativeLayout root. There
 * are no inflate methods, so callers bind an existing view. bind checks the photo and then the
 * name, and throws a NullPointerException naming whichever is missing first.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedRelativeLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class RemoteImageCardBinding2 implements ViewBinding {
    @NonNull
    private final RoundedRelativeLayout rootView;

    @NonNull
    public final RemoteImageView photoView;

    /** The photo under the name the plan dialog reads. */
    @NonNull
    public final RemoteImageView bgIm;

    @NonNull
    public final RoundedTextView nameView;

    /**
     * The photo view is stored in both photoView and bgIm, so the two fields reference the same
     * view.
     */
    private RemoteImageCardBinding2(@NonNull final RoundedRelativeLayout rootView,
            @NonNull final RemoteImageView photoView,
            @NonNull final RoundedTextView nameView) {
        this.rootView = rootView;
        this.photoView = photoView;
        this.bgIm = photoView;
        this.nameView = nameView;
    }

    @Override
    @NonNull
    public RoundedRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RemoteImageCardBinding2 bind(@NonNull final View view) {
        final RemoteImageView photoView = ViewBindings.findChildViewById(view, R.id.remote_photo_view);
        String resourceName;
        if (photoView == null) {
            resourceName = view.getResources().getResourceName(R.id.remote_photo_view);
        } else {
            // The name comes from the title_text ID, and the view found there must be a
            // RoundedTextView; otherwise the implicit cast on the generic lookup result throws
            // ClassCastException.
            final RoundedTextView nameView = ViewBindings.findChildViewById(view, R.id.title_text);
            if (nameView == null) {
                resourceName = view.getResources().getResourceName(R.id.title_text);
            } else {
                return new RemoteImageCardBinding2((RoundedRelativeLayout) view, photoView,
                        nameView);
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(resourceName));
    }
}
