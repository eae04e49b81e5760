/*
 * Binds the gps_compass layout, rooted in a RelativeLayout, to an image, a GpsCompassView and a
 * GpsLabelView, all three required by bind. A fourth view, ivClose, is looked up in the
 * constructor without a check, so a layout lacking it still binds. inflate creates the layout and
 * delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.digitalcaddy.gps.view.GpsCompassView;
import com.raldalin.i8birdies.digitalcaddy.gps.view.GpsLabelView;

public final class GpsCompassBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final GpsCompassView compassView;

    @NonNull
    public final GpsLabelView labelView;

    @NonNull
    public final ImageView ivClose;

    private GpsCompassBinding(@NonNull RelativeLayout root, @NonNull ImageView imageView,
            @NonNull GpsCompassView compassView, @NonNull GpsLabelView labelView) {
        this.root = root;
        // bind does not verify this ID, so on a layout without ivClose this field is null.
        this.ivClose = ViewBindings.findChildViewById(root, R.id.ivClose);
        this.imageView = imageView;
        this.compassView = compassView;
        this.labelView = labelView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static GpsCompassBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout's own root; a non-null parent
        // still provides layout params.
        View root = inflater.inflate(R.layout.gps_compass, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GpsCompassBinding bind(@NonNull View rootView) {
        // Each lookup jumps to the error below when its view is missing.
        int id;
        // Breaks to the throw on the first of the three IDs not found, leaving id set to that ID
        // for the message.
        missingId: {
            id = R.id.gps_compass_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.gps_compass_view;
            GpsCompassView compassView = ViewBindings.findChildViewById(rootView, id);
            if (compassView == null) {
                break missingId;
            }

            id = R.id.gps_label_view;
            GpsLabelView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            return new GpsCompassBinding((RelativeLayout) rootView, imageView, compassView,
                    labelView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
