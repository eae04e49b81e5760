/*
 * Binds the photo list layout, a ConstraintLayout holding a rounded photo, an icon, a RecyclerView
 * and a title text. bind requires these in that order and passes them to the private constructor.
 * The constructor adds three more children, avatar, premium and title, fetched by ID without a
 * presence check. Only the three-argument inflate exists, so callers always pass a parent
 * argument, which may be null when attachToParent is false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedImageView;

public final class PhotoListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RoundedImageView photoView;

    @NonNull
    public final View avatar;

    @NonNull
    public final View premium;

    @NonNull
    public final TextView title;

    private PhotoListBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedImageView photoView,
            @NonNull ImageView iconImage,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        // These three are looked up directly rather than in bind, so they never cause the
        // missing-view exception.
        this.avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
        this.premium = ViewBindings.findChildViewById(rootView, R.id.premium);
        this.title = ViewBindings.findChildViewById(rootView, R.id.title);
        this.photoView = photoView;
        this.iconImage = iconImage;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached returns the layout root itself; a non-null parent only lends its
        // layout params. addView below does the attaching, so bind still gets the root and not
        // parent.
        View root = inflater.inflate(R.layout.photoList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoListBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // id is set before every lookup, so the break leaves it on the failing ID. With the photo
        // and icon present but no RecyclerView, the message reports R.id.photoListRecyclerView.
        missingId: {
            id = R.id.photoListPhotoView;
            RoundedImageView photoView = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.photoListIconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.photoListRecyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Casting to ConstraintLayout means bind accepts only a view of that type as root. Any
            // other type throws ClassCastException after all four lookups succeed.
            return new PhotoListBinding((ConstraintLayout) rootView, photoView, iconImage,
                    recyclerView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
