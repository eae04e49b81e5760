/*
 * Wraps the views of the R.layout.o1 card, which is rooted in a ConstraintLayout and includes a
 * RemoteImageView held as photoView. The one-argument inflate delegates with no parent; the
 * three-argument form inflates the layout and hands its root to bind. bind verifies six views in
 * order and throws on the first missing one. The constructor adds four unchecked lookups for
 * avatar, loginBtn, loginOther and nameText.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RemoteImageView;
import com.raldalin.i8birdies.R;

public final class RemoteImageCardBinding5 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final RemoteImageView photoView;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RemoteImageView avatar;

    @NonNull
    public final View loginBtn;

    @NonNull
    public final View loginOther;

    @NonNull
    public final TextView nameText;

    private RemoteImageCardBinding5(@NonNull ConstraintLayout root, @NonNull TextView badgeText,
            @NonNull TextView priceText, @NonNull RemoteImageView photoView,
            @NonNull TextView ratingText, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.root = root;
        // None of these four lookups is checked, so the binding is built whether or not the layout
        // defines these ids.
        this.avatar = ViewBindings.findChildViewById(root, R.id.avatar);
        this.loginBtn = ViewBindings.findChildViewById(root, R.id.loginBtn);
        this.loginOther = ViewBindings.findChildViewById(root, R.id.loginOther);
        this.nameText = ViewBindings.findChildViewById(root, R.id.nameText);
        this.badgeText = badgeText;
        this.priceText = priceText;
        this.photoView = photoView;
        this.ratingText = ratingText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RemoteImageCardBinding5 inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attachment, the root is inflated detached, and its XML layout
        // attributes yield no LayoutParams from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RemoteImageCardBinding5 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the inflated root as the return value
        // for bind, while parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.o1, parent, false);
        // attachToParent set to true requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RemoteImageCardBinding5 bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; after a break, it names the first required view
        // that was not found.
        int id;
        missingId: {
            id = R.id.F2;
            RemoteImageView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.Mb;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.Zx;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.ay;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.IA;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = R.id.p90;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            // The constructor takes views in a different order from the lookups above, so
            // arguments are matched by name, not by lookup position.
            return new RemoteImageCardBinding5((ConstraintLayout) rootView, badgeText, priceText,
                        photoView, ratingText, titleText, subtitleText);
        }
        // Example: if F2, Mb and Zx are found but ay is missing, id equals R.id.ay, the message
        // carries its resource name, and IA and p90 are not searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
