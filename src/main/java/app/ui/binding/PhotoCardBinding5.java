/*
 * Binds a photo card whose root is a RoundedLinearLayout, exposing its container, remote image,
 * title and subtitle plus three more views. bind checks the four required children in order and
 * throws naming the first one absent. The constructor fetches contentLayout, tvDescribe and
 * tvTitle itself by looking under the root. inflate creates the layout and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedLinearLayout;

public final class PhotoCardBinding5 implements ViewBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RemoteImageView image;

    /**
     * Set in the constructor by a direct lookup of R.id.contentLayout under root, outside bind's
     * checked chain. tvDescribe and tvTitle are found the same way.
     */
    @NonNull
    public final View contentLayout;

    @NonNull
    public final TextView tvDescribe;

    @NonNull
    public final TextView tvTitle;
    @NonNull
    private final RoundedLinearLayout root;

    private PhotoCardBinding5(@NonNull RoundedLinearLayout root, @NonNull LinearLayout container, @NonNull RemoteImageView image,
            @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.root = root;
        this.contentLayout = ViewBindings.findChildViewById(root, R.id.contentLayout);
        this.tvDescribe = ViewBindings.findChildViewById(root, R.id.tvDescribe);
        this.tvTitle = ViewBindings.findChildViewById(root, R.id.tvTitle);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
        this.image = image;
    }

    @NonNull
    public static PhotoCardBinding5 bind(@NonNull View view) {
        // id tracks the lookup in progress: container, photo, title, then subtitle. On failure it
        // holds the ID that the throw below reports.
        int id = R.id.idPhotoContainer;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (container != null) {
            id = R.id.idPhoto;
            RemoteImageView image = (RemoteImageView) ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = R.id.idPhotoTitle;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = R.id.idPhotoSubtitle;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        // The cast requires view to be the card's RoundedLinearLayout root.
                        return new PhotoCardBinding5((RoundedLinearLayout) view, container, image, titleText, subtitleText);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PhotoCardBinding5 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflated view is attached only when attachToParent is true, which then needs a
        // non-null parent. In both cases bind runs on the inflated root.
        View root = inflater.inflate(R.layout.layoutPhotoCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return root;
    }
}
