/*
 * Binds the rounded_linear_icons layout, whose root is a RoundedLinearLayout. bind requires eight
 * children: three ImageViews, four RoundedTextViews and an inner RoundedLinearLayout. They are
 * checked in declaration order, with icons and texts interleaved, and bind throws at the first
 * absent one. Eight more views are found by the constructor and are outside that check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.TextView;

/**
 * View container with 4 RoundedTextView, 3 ImageView and an inner RoundedLinearLayout.
 */

public final class RoundedLinearLayoutBinding2 implements ViewBinding {

    /**
     * Both root and innerLayout are RoundedLinearLayout. root is the view passed to bind, while
     * innerLayout is a descendant found by its own ID.
     */
    @NonNull
    private final RoundedLinearLayout root;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final RoundedTextView firstText;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final RoundedTextView secondText;

    /**
     * thirdText comes before thirdIcon in the fields, the lookups and the constructor arguments,
     * reversing the icon-then-text order of the first two pairs.
     */
    @NonNull
    public final RoundedTextView thirdText;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final RoundedTextView fourthText;

    @NonNull
    public final RoundedLinearLayout innerLayout;

    /**
     * closeIm through switchLayout are resolved by the constructor's search of root and are not
     * checked by bind. switchLayout is typed only as View.
     */
    @NonNull
    public final ImageView closeIm;

    @NonNull
    public final TextView clubNameTv;

    @NonNull
    public final ImageView moreIm;

    @NonNull
    public final TextView netTv;

    @NonNull
    public final TextView scoresTv;

    @NonNull
    public final ImageView shareIm;

    @NonNull
    public final TextView statsTv;

    @NonNull
    public final View switchLayout;

    /**
     * Private and called only by bind with all eight required views already confirmed. The icon
     * and text parameters share types pairwise, so argument order must match.
     */
    private RoundedLinearLayoutBinding2(@NonNull RoundedLinearLayout root,
                                        @NonNull ImageView firstIcon,
                                        @NonNull RoundedTextView firstText,
                                        @NonNull ImageView secondIcon,
                                        @NonNull RoundedTextView secondText,
                                        @NonNull RoundedTextView thirdText,
                                        @NonNull ImageView thirdIcon,
                                        @NonNull RoundedTextView fourthText,
                                        @NonNull RoundedLinearLayout innerLayout) {
        this.root = root;
        this.closeIm = ViewBindings.findChildViewById(root, R.id.closeIm);
        this.clubNameTv = ViewBindings.findChildViewById(root, R.id.clubNameTv);
        this.moreIm = ViewBindings.findChildViewById(root, R.id.moreIm);
        this.netTv = ViewBindings.findChildViewById(root, R.id.netTv);
        this.scoresTv = ViewBindings.findChildViewById(root, R.id.scoresTv);
        this.shareIm = ViewBindings.findChildViewById(root, R.id.shareIm);
        this.statsTv = ViewBindings.findChildViewById(root, R.id.statsTv);
        this.switchLayout = ViewBindings.findChildViewById(root, R.id.switchLayout);
        this.firstIcon = firstIcon;
        this.firstText = firstText;
        this.secondIcon = secondIcon;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.thirdIcon = thirdIcon;
        this.fourthText = fourthText;
        this.innerLayout = innerLayout;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return root;
    }

    /**
     * parent must be non-null when attachToParent is true. Adding happens before bind, so a
     * missing child throws after the root is attached.
     */
    @NonNull
    public static RoundedLinearLayoutBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rounded_linear_icons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return RoundedLinearLayoutBinding2.bind(root);
    }

    @NonNull
    public static RoundedLinearLayoutBinding2 bind(@NonNull View rootView) {
        int id;
        // For example, if the first five lookups succeed but rounded_linear_third_icon is missing,
        // id holds that ID at the break. The message names it, and fourth text and inner layout
        // are never searched.
        missingId: {
            id = R.id.rounded_linear_first_icon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.rounded_linear_first_text;
            RoundedTextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.rounded_linear_second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.rounded_linear_second_text;
            RoundedTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.rounded_linear_third_text;
            RoundedTextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.rounded_linear_third_icon;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.rounded_linear_fourth_text;
            RoundedTextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            // innerLayout is checked last, so a layout lacking only this view fails after all
            // seven other lookups have run.
            id = R.id.rounded_linear_inner_layout;
            RoundedLinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
            if (innerLayout == null) {
                break missingId;
            }

            // The root cast to RoundedLinearLayout happens only here, after every required child
            // is found.
            return new RoundedLinearLayoutBinding2((RoundedLinearLayout) rootView, firstIcon, firstText,
                    secondIcon, secondText, thirdText, thirdIcon, fourthText, innerLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
