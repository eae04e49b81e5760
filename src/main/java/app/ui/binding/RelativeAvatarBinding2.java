/*
 * Binds the relative_avatar layout under a RelativeLayout root. bind requires eleven children: the
 * avatar, a RoundedRelativeLayout, a ShadowLayout, two RoundedTextViews and six TextViews. They
 * are checked one by one in that order, and the first absent ID is thrown. Five more TextViews are
 * looked up by the constructor and are outside that check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedRelativeLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.view.ShadowLayout;

/**
 * Relative layout with 2 RoundedTextView, 6 TextView and an avatar.
 */

public final class RelativeAvatarBinding2 implements ViewBinding {

    /**
     * Set from bind's cast of the passed view to RelativeLayout, which runs only after all eleven
     * lookups succeed.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final RemoteAvatarImageView avatar;

    /**
     * contentLayout and shadowLayout keep their specific types, so callers can use those classes'
     * methods without casting.
     */
    @NonNull
    public final RoundedRelativeLayout contentLayout;

    @NonNull
    public final ShadowLayout shadowLayout;

    @NonNull
    public final RoundedTextView primaryText;

    @NonNull
    public final RoundedTextView secondaryText;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelSix;

    /**
     * tvFinishRound, tvPlaying, tvStrokesValue, tvThruValue and tvToParValue come from the
     * constructor's search of root, not from bind, so a layout lacking them still binds.
     */
    @NonNull
    public final TextView tvFinishRound;

    @NonNull
    public final TextView tvPlaying;

    @NonNull
    public final TextView tvStrokesValue;

    @NonNull
    public final TextView tvThruValue;

    @NonNull
    public final TextView tvToParValue;

    /**
     * labelOne to labelSix are six TextView parameters in a row, so callers must pass them in
     * matching order; the types give no protection against a swap.
     */
    private RelativeAvatarBinding2(@NonNull RelativeLayout root,
                                   @NonNull RemoteAvatarImageView avatar,
                                   @NonNull RoundedRelativeLayout contentLayout,
                                   @NonNull ShadowLayout shadowLayout,
                                   @NonNull RoundedTextView primaryText,
                                   @NonNull RoundedTextView secondaryText,
                                   @NonNull TextView labelOne,
                                   @NonNull TextView labelTwo,
                                   @NonNull TextView labelThree,
                                   @NonNull TextView labelFour,
                                   @NonNull TextView labelFive,
                                   @NonNull TextView labelSix) {
        // root is already the final root when the extra lookups run, so they search the same tree
        // bind validated.
        this.root = root;
        this.tvFinishRound = ViewBindings.findChildViewById(root, R.id.tvFinishRound);
        this.tvPlaying = ViewBindings.findChildViewById(root, R.id.tvPlaying);
        this.tvStrokesValue = ViewBindings.findChildViewById(root, R.id.tvStrokesValue);
        this.tvThruValue = ViewBindings.findChildViewById(root, R.id.tvThruValue);
        this.tvToParValue = ViewBindings.findChildViewById(root, R.id.tvToParValue);
        this.avatar = avatar;
        this.contentLayout = contentLayout;
        this.shadowLayout = shadowLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * parent must be non-null if attachToParent is true. The root is added before bind, so a
     * failed bind leaves it attached.
     */
    @NonNull
    public static RelativeAvatarBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.relative_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return RelativeAvatarBinding2.bind(root);
    }

    @NonNull
    public static RelativeAvatarBinding2 bind(@NonNull View rootView) {
        int id;
        // For example, if labels one to three are found but relative_avatar_label_four is not, id
        // holds that ID at the break. The message names it, and labels five and six are never
        // searched.
        missingId: {
            id = R.id.avatar;
            // findChildViewById is generic, so the result is cast to the variable's declared type
            // at this assignment. A view with this ID but of another class throws
            // ClassCastException here instead of reaching the null check.
            RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.relative_avatar_content_layout;
            RoundedRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.relative_avatar_shadow_layout;
            ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
            if (shadowLayout == null) {
                break missingId;
            }

            id = R.id.relative_avatar_primary_text;
            RoundedTextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.relative_avatar_secondary_text;
            RoundedTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.relative_avatar_label_one;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.relative_avatar_label_two;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.relative_avatar_label_three;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.relative_avatar_label_four;
            TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = R.id.relative_avatar_label_five;
            TextView labelFive = ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = R.id.relative_avatar_label_six;
            TextView labelSix = ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            return new RelativeAvatarBinding2((RelativeLayout) rootView, avatar, contentLayout,
                    shadowLayout, primaryText, secondaryText, labelOne, labelTwo, labelThree,
                    labelFour, labelFive, labelSix);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
