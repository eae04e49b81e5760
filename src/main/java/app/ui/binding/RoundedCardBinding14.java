/*
 * Maps the views of R.layout.rounded_card_roundedcard14 onto typed fields under a
 * RoundedLinearLayout root. bind checks four IDs and then calls the constructor, which checks four
 * more through requireChildView. A missing view at either stage throws NullPointerException with
 * the resource name of its ID, so no instance is ever returned with a null field.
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

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.R;

public final class RoundedCardBinding14 implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout rootView;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final ImageView badgeImage;

    /**
     * badgeImage, iconImage, tvWind and tvWindVelocity are filled by requireChildView inside the
     * constructor rather than by bind.
     */
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView tvWind;

    @NonNull
    public final TextView tvWindVelocity;

    private RoundedCardBinding14(@NonNull RoundedLinearLayout rootView,
            @NonNull ImageView firstIcon,
            @NonNull ImageView secondIcon,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText) {
        this.rootView = rootView;
        // Each of these calls can throw before any field is assigned, so a failure here leaves no
        // partly built binding reachable.
        this.badgeImage = requireChildView(rootView, R.id.badgeImage);
        this.iconImage = requireChildView(rootView, R.id.iconImage);
        this.tvWind = requireChildView(rootView, R.id.tvWind);
        this.tvWindVelocity = requireChildView(rootView, R.id.tvWindVelocity);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    private static <T extends View> T requireChildView(@NonNull View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundedCardBinding14 bind(@NonNull View rootView) {
        // Reassigned for each lookup so the failure message names the ID just checked; with
        // first_icon and second_icon present but primary_text absent, it names primary_text.
        int ident;

        ident = R.id.first_icon;
        ImageView firstIcon = ViewBindings.findChildViewById(rootView, ident);
        if (firstIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.second_icon;
        ImageView secondIcon = ViewBindings.findChildViewById(rootView, ident);
        if (secondIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.primary_text;
        TextView primaryText = ViewBindings.findChildViewById(rootView, ident);
        if (primaryText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.secondary_text;
        TextView secondaryText = ViewBindings.findChildViewById(rootView, ident);
        if (secondaryText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        // The cast requires the root to be a RoundedLinearLayout; the constructor's four extra
        // lookups then run against that same root.
        return new RoundedCardBinding14((RoundedLinearLayout) rootView, firstIcon, secondIcon, primaryText,
                secondaryText);
    }

    @NonNull
    public static RoundedCardBinding14 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // If attachToParent is true, parent must be non-null; otherwise parent only supplies
        // layout params for the unattached root.
        View root = inflater.inflate(R.layout.rounded_card_roundedcard14, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
