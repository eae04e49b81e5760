package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RemoteImageView;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.raldalin.i8birdies.R;

/**
 * Binding for the {@code ResourceIds3.media_row} layout.
 */
public final class MediaRowBinding implements ViewBinding {
    /**
     * Typed as plain View because bind() does no cast: the root is whatever view was passed in.
     * Through inflateInto, it is the caller's parent, not a view from this layout.
     */
    @NonNull
    private final View rootView;

    /**
     * Binding for the {@code ResourceIds2.leading_icon} view.
     */
    @NonNull
    public final ImageView icon;

    /**
     * Binding for the {@code ResourceIds2.image} view.
     */
    @NonNull
    public final RemoteImageView image;

    /**
     * Binding for the {@code ResourceIds2.media_title} view.
     */
    @NonNull
    public final TextView title;

    /**
     * Binding for the {@code ResourceIds2.divider} view.
     */
    @NonNull
    public final View divider;

    /**
     * Binding for the {@code ResourceIds2.thumbnail} view.
     */
    @NonNull
    public final RemoteImageView thumbnail;

    /**
     * Binding for the {@code ResourceIds2.media_subtitle} view.
     */
    @NonNull
    public final TextView subtitleText;

    /**
     * Binding for the {@code ResourceIds2.detail_text} view.
     */
    @NonNull
    public final TextView detailText;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final RemoteImageView brandImage;

    @NonNull
    public final TextView distance;

    @NonNull
    public final TextView modelName;

    private MediaRowBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull RemoteImageView image,
            @NonNull TextView title, @NonNull View divider, @NonNull RemoteImageView thumbnail,
            @NonNull TextView subtitleText, @NonNull TextView detailText) {
        this.rootView = rootView;
        this.arrow = ViewBindings.findChildViewById(rootView, R.id.arrow);
        this.brandImage = ViewBindings.findChildViewById(rootView, R.id.brandImage);
        this.distance = ViewBindings.findChildViewById(rootView, R.id.distance);
        this.modelName = ViewBindings.findChildViewById(rootView, R.id.modelName);
        this.icon = icon;
        this.image = image;
        this.title = title;
        this.divider = divider;
        this.thumbnail = thumbnail;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Bind an existing layout hierarchy to a resource-layout binding.
     *
     * @param rootView Root view of the hierarchy.
     * @return Binding wrapping the hierarchy.
     */
    @NonNull
    public static MediaRowBinding bind(@NonNull View rootView) {
        // bind() searches below the passed view for each ID in turn, and id keeps the one being
        // searched so the exception names the first missing view. The passed view itself is never
        // cast or checked for type.
        int id;
        missingId: {
            id = ResourceIds2.leading_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds2.image;
            RemoteImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds2.media_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // divider is bound as a plain View, so any view type with this ID is accepted.
            id = ResourceIds2.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds2.thumbnail;
            RemoteImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = ResourceIds2.media_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds2.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // rootView is stored as passed. getRoot() therefore returns the same view that was
            // handed to bind().
            return new MediaRowBinding(rootView, icon, image, title, divider, thumbnail, subtitleText, detailText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate the resource layout directly into the given parent and bind the parent.
     *
     * @param inflater Layout inflater based on the right theme.
     * @param parent Parent view group that receives the inflated views.
     * @return Binding for the parent hierarchy.
     */
    @NonNull
    public static MediaRowBinding inflateInto( @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime, so a null parent is rejected here with a named
        // exception before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's views to parent, and its return value is
        // not used. Calling this twice on one parent adds a second copy of the views.
        inflater.inflate(ResourceIds3.media_row, parent);
        // The lookups search all of parent's children. If parent already holds views with these
        // IDs, those may be bound instead of the ones just inflated.
        return MediaRowBinding.bind(parent);
    }

    @NonNull
    public static MediaRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateInto(inflater, parent);
    }
}
