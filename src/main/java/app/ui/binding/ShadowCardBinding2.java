/*
 * Gives typed access to the six views of the shadowCard layout, whose root is a
 * RoundedConstraintLayout. Both inflate overloads build the layout and pass the new root to bind;
 * bind may also be called on an existing view. Every field is required: bind looks each one up in
 * a fixed order and throws on the first that is absent, so a returned holder has all six set. No
 * view is looked up in the constructor, which only stores what bind found.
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

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.view.ShadowLayout;
import com.raldalin.i8birdies.R;

public final class ShadowCardBinding2 implements ViewBinding {
    @NonNull
    private final RoundedConstraintLayout rootView;
    @NonNull
    public final View overlay;
    /**
     * Bound from id cardImage; titleText and subtitleText likewise come from cardTitleText and
     * cardSubtitleText, so field names do not match ids.
     */
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ShadowLayout shadowLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;

    private ShadowCardBinding2(@NonNull RoundedConstraintLayout rootView, @NonNull View overlay, @NonNull ImageView image, @NonNull TextView titleText, @NonNull ShadowLayout shadowLayout, @NonNull TextView subtitleText, @NonNull TextView detailText) {
        this.rootView = rootView;
        this.overlay = overlay;
        this.image = image;
        this.titleText = titleText;
        this.shadowLayout = shadowLayout;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public RoundedConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ShadowCardBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, giving a detached root without container layout params.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ShadowCardBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is left to the check below.
        View root = inflater.inflate(R.layout.shadowCard, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ShadowCardBinding2 bind(@NonNull View rootView) {
        // id tracks the view being looked up, so after a break it names the first missing one,
        // checked in the order overlay, cardImage, cardTitleText, shadowLayout, cardSubtitleText,
        // detailText.
        int id;
        missingId: {
            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.cardImage;
            ImageView image = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.cardTitleText;
            TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast to ShadowLayout throws ClassCastException if another view class carries
            // this id.
            id = R.id.shadowLayout;
            ShadowLayout shadowLayout = (ShadowLayout)ViewBindings.findChildViewById(rootView, id);
            if (shadowLayout == null) {
                break missingId;
            }

            id = R.id.cardSubtitleText;
            TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.detailText;
            TextView detailText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // The root must be a RoundedConstraintLayout, otherwise this cast throws
            // ClassCastException after all lookups pass.
            return new ShadowCardBinding2((RoundedConstraintLayout)rootView, overlay, image, titleText, shadowLayout, subtitleText, detailText);
        }
        // The message carries the full resource name of the id left by the break, e.g. one ending
        // in id/detailText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
