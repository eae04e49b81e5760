/*
 * Binds a profile card layout, rooted in a LinearLayout, to ten required views: two images, five
 * text views, a rounded card container and a rounded photo. There is no inflate method, so callers
 * must pass bind a root that is already inflated. bind checks each child in turn and throws for
 * the first one absent. Unlike several sibling bindings, there are no unchecked extra lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedImageView;

public final class ProfileCardBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final RoundedConstraintLayout cardLayout;

    @NonNull
    public final RoundedImageView photoView;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    private ProfileCardBinding3(@NonNull LinearLayout rootLayout, @NonNull ImageView firstImage,
                                @NonNull ImageView secondImage, @NonNull TextView firstText,
                                @NonNull TextView secondText,
                                @NonNull RoundedConstraintLayout cardLayout,
                                @NonNull RoundedImageView photoView, @NonNull TextView thirdText,
                                @NonNull TextView fourthText, @NonNull TextView fifthText) {
        // Every field is set from a constructor argument that bind has already checked for
        // presence and type.
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.cardLayout = cardLayout;
        this.photoView = photoView;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ProfileCardBinding3 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // There are nine child checks. For example, if the card container is missing, the earlier
        // images and texts have been found, and id is resIdCard when the block is left.
        missingId: {
            id = ResourceIds2.resIdFirstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = ResourceIds2.resIdSecondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = ResourceIds2.resIdFirstTextProfile;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            // resIdSubText is also used by IconRowBinding, and resIdTitleLabel below by two other
            // bindings. Each search is limited to this root's descendants.
            id = ResourceIds2.resIdSubText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = ResourceIds2.resIdCard;
            RoundedConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = ResourceIds2.resIdPhoto;
            RoundedImageView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = ResourceIds2.resIdThirdText;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = ResourceIds2.resIdFourthText;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = ResourceIds2.resIdTitleLabel;
            TextView fifthText = ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }

            // Five parameters are TextView and two are ImageView; arguments of the same type must
            // stay in parameter order or they bind silently to the wrong fields. The cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new ProfileCardBinding3((LinearLayout) rootView, firstImage, secondImage,
                    firstText, secondText, cardLayout, photoView, thirdText, fourthText,
                    fifthText);
        }
        // getResourceName throws Resources.NotFoundException for an unknown id. Otherwise the
        // message names the first view that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
