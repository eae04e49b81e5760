/*
 * Binds a layout that is inflated straight into an existing parent, so the parent itself serves as
 * the root. inflate adds the layout's content to the parent and then calls bind on that parent.
 * bind checks six required children in order and throws naming the first one absent, and the
 * constructor adds six more lookups that are not checked. Because the root is the parent, getRoot
 * returns the parent view rather than a view created for this layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.airbnb.lottie.LottieAnimationView;
import com.selvoza.framework.view.DrawableCenterTextView;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.TextView;
import com.raldalin.i8birdies.R;

public final class LottieActionBinding implements ViewBinding {
    /**
     * Holds the view passed to bind; after inflate, this is the parent the layout was attached
     * into.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final DrawableCenterTextView primaryButton;

    @NonNull
    public final DrawableCenterTextView secondaryButton;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final RoundedTextView submitLabel;

    /**
     * This field and the five after it are filled in the constructor by R.id lookups without a
     * null check, so each is null when the root has no child with that id.
     */
    @NonNull
    public final View closeBtn;

    @NonNull
    public final DrawableCenterTextView confirmBtn;

    @NonNull
    public final LottieAnimationView lottieAnimationView;

    @NonNull
    public final ImageView pinFlag;

    @NonNull
    public final View pinFlagPoint;

    @NonNull
    public final TextView tipsBg;

    private LottieActionBinding(@NonNull View rootView,
                                @NonNull DrawableCenterTextView primaryButton,
                                @NonNull DrawableCenterTextView secondaryButton,
                                @NonNull LottieAnimationView loadingAnimation,
                                @NonNull ImageView closeIcon, @NonNull ImageView arrowIcon,
                                @NonNull RoundedTextView submitLabel) {
        this.rootView = rootView;
        this.closeBtn = ViewBindings.findChildViewById(rootView, R.id.closeBtn);
        this.confirmBtn = ViewBindings.findChildViewById(rootView, R.id.confirmBtn);
        this.lottieAnimationView = ViewBindings.findChildViewById(rootView, R.id.lottieAnimationView);
        this.pinFlag = ViewBindings.findChildViewById(rootView, R.id.pinFlag);
        this.pinFlagPoint = ViewBindings.findChildViewById(rootView, R.id.pinFlagPoint);
        this.tipsBg = ViewBindings.findChildViewById(rootView, R.id.tipsBg);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.loadingAnimation = loadingAnimation;
        this.closeIcon = closeIcon;
        this.arrowIcon = arrowIcon;
        this.submitLabel = submitLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The two-argument inflate call attaches the inflated content to parent and returns the
     * parent, which is why bind receives parent and the inflate result is not kept. A null parent
     * is rejected up front with a NullPointerException whose message is parent, since there would
     * be nothing to attach to.
     */
    @NonNull
    public static LottieActionBinding inflate(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ResourceIds3.lottieAction, parent);
        return bind(parent);
    }

    /**
     * Checks primaryButton, secondaryButton, loadingAnimation, closeIcon, arrowIcon and
     * submitLabel in that order, stopping at the first absent one with its id left in id. No cast
     * is applied to the root, so any View type is accepted.
     */
    @NonNull
    public static LottieActionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = ResourceIds2.primaryButton;
            DrawableCenterTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                id = ResourceIds2.secondaryButton;
                DrawableCenterTextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
                if (secondaryButton != null) {
                    id = ResourceIds2.loadingAnimation;
                    LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
                    if (loadingAnimation != null) {
                        id = ResourceIds2.closeIcon;
                        ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
                        if (closeIcon != null) {
                            id = ResourceIds2.arrowIcon;
                            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
                            if (arrowIcon != null) {
                                id = ResourceIds2.submitLabel;
                                RoundedTextView submitLabel = ViewBindings.findChildViewById(rootView, id);
                                if (submitLabel != null) {
                                    return new LottieActionBinding(rootView, primaryButton, secondaryButton, loadingAnimation, closeIcon, arrowIcon, submitLabel);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Converts the id left by the block into a resource name for the exception text. If, say,
        // closeIcon is missing, the three views before it were found and the message names
        // closeIcon.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
