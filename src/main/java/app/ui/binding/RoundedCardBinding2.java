/*
 * Binds the rounded_card2 layout, whose RelativeLayout root holds an image, two
 * RoundedLinearLayout containers, left and right LinearLayouts, and a label. inflate creates the
 * layout and hands its root to bind. bind checks six required children in order, throws an
 * exception naming the first one that is absent, and otherwise stores all six in the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedLinearLayout;

public final class RoundedCardBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RoundedLinearLayout cardView;

    @NonNull
    public final RoundedLinearLayout roundedFrame;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    /**
     * Bound from the card_label id, not from an id named label.
     */
    @NonNull
    public final TextView label;

    private RoundedCardBinding2(@NonNull RelativeLayout root, @NonNull ImageView image,
            @NonNull RoundedLinearLayout cardView, @NonNull RoundedLinearLayout roundedFrame,
            @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
            @NonNull TextView label) {
        this.root = root;
        this.image = image;
        this.cardView = cardView;
        this.roundedFrame = roundedFrame;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.label = label;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static RoundedCardBinding2 bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        // A break leaves id set to the lookup that failed. For example, if image and card_view
        // exist but rounded_frame does not, id equals R.id.rounded_frame when control leaves the
        // block.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.card_view;
            RoundedLinearLayout cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.rounded_frame;
            RoundedLinearLayout roundedFrame = ViewBindings.findChildViewById(rootView, id);
            if (roundedFrame == null) {
                break missingId;
            }

            id = R.id.left_layout;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = R.id.right_layout;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            id = R.id.card_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout. cardView and
            // roundedFrame share a type, so swapping those arguments would not be caught when the
            // code compiles.
            return new RoundedCardBinding2((RelativeLayout) rootView, image, cardView, roundedFrame,
                leftLayout, rightLayout, label);
        }
        // getResourceName turns the failed id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RoundedCardBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the card root that bind needs. Attaching
        // afterwards requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.rounded_card2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
