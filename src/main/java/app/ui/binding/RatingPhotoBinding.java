/*
 * Binds a layout with an avatar image, a name text, a RemoteImageView, a RatingBar and a comment
 * text. inflate attaches the layout to a required parent and binds that parent, so the parent
 * becomes the root. bind checks the five children and throws naming the first absent one. Every
 * field comes from those checks.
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

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RemoteImageView;
import com.raldalin.i8birdies.clubprofile.review.RatingBar;

public final class RatingPhotoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView name;

    @NonNull
    public final RemoteImageView photo;

    @NonNull
    public final RatingBar rating;

    @NonNull
    public final TextView comment;

    private RatingPhotoBinding(@NonNull View rootView, @NonNull ImageView avatar,
                               @NonNull TextView name, @NonNull RemoteImageView photo,
                               @NonNull RatingBar rating, @NonNull TextView comment) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
        this.photo = photo;
        this.rating = rating;
        this.comment = comment;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent throws at once with message parent. Otherwise the inflated content is attached
     * to parent, and bind runs on parent itself.
     */
    @NonNull
    public static RatingPhotoBinding inflate(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ResourceIds3.ratingPhoto, parent);
        return bind(parent);
    }

    /**
     * Ids are tried in the order avatar, detailText, reviewPhoto, ratingBar, comment. The name
     * field comes from detailText and photo from reviewPhoto. The root is not cast, so any View is
     * accepted.
     */
    @NonNull
    public static RatingPhotoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = ResourceIds2.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = ResourceIds2.detailText;
                TextView name = ViewBindings.findChildViewById(rootView, id);
                if (name != null) {
                    id = ResourceIds2.reviewPhoto;
                    RemoteImageView photo = ViewBindings.findChildViewById(rootView, id);
                    if (photo != null) {
                        id = ResourceIds2.ratingBar;
                        RatingBar rating = ViewBindings.findChildViewById(rootView, id);
                        if (rating != null) {
                            id = ResourceIds2.comment;
                            TextView comment = ViewBindings.findChildViewById(rootView, id);
                            if (comment != null) {
                                return new RatingPhotoBinding(rootView, avatar, name, photo, rating, comment);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // If, say, reviewPhoto is absent, id still holds ResourceIds2.reviewPhoto here and the
        // exception message carries its resource name.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
