/*
 * Wraps the four required views of the avatar_item layout when that layout is merged straight into
 * a parent the caller supplies. inflateInto inflates into the parent and then binds against the
 * parent itself, so the parent becomes the binding's root. bind can also be called on any view
 * that already contains these IDs. A missing child is reported by ID through a
 * NullPointerException.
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

import java.util.Objects;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RemoteImageView;

public final class AvatarItemBinding2 implements ViewBinding {
    /**
     * Any View is accepted here, with no cast, because the root is the caller's parent rather than
     * a view this layout creates.
     */
    @NonNull
    private final View rootView;
    
    @NonNull
    public final ImageView imageView;
    
    @NonNull
    public final RemoteImageView remoteImage;
    
    @NonNull
    public final TextView textView;
    
    @NonNull
    public final TextView subtitleView;
    
    private AvatarItemBinding2(@NonNull View rootView, @NonNull ImageView imageView,
            @NonNull RemoteImageView remoteImage, @NonNull TextView textView,
            @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.remoteImage = remoteImage;
        this.textView = textView;
        this.subtitleView = subtitleView;
    }
    
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
    
    @NonNull
    public static AvatarItemBinding2 inflateInto(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails fast with the message parent, before any inflation, because this path has no
        // unattached mode.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the layout's views to parent and returns parent, so
        // the result is not kept.
        inflater.inflate(R.layout.avatar_item, parent);
        // Lookups search parent's children in order. Views with the same IDs that parent already
        // holds can be found instead of the ones just added.
        return bind(parent);
    }
    
    @NonNull
    public static AvatarItemBinding2 bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        missingId: {
            id = R.id.itemImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
    
            id = R.id.remoteImage;
            RemoteImageView remoteImage = ViewBindings.findChildViewById(rootView, id);
            if (remoteImage == null) {
                break missingId;
            }
    
            // textView is filled from itemTitle, subtitleView from itemSubtitle and imageView from
            // itemImage.
            id = R.id.itemTitle;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
    
            id = R.id.itemSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
    
            return new AvatarItemBinding2(rootView, imageView, remoteImage, textView, subtitleView);
        }
        // The message names the ID left in id by the last attempted lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
