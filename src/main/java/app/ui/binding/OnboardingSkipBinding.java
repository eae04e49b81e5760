/*
 * Holds the views of the onboardingSkip layout, looking up all eight ids in the constructor rather
 * than in bind. Only the two buttons are required: their absence throws, while the icon, title,
 * message, image and description lookups are stored as returned. inflate and bind both go through
 * the constructor, so the same checks apply either way.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedImageView;

/**
 * Binding for the onboardingSkip layout shared by the skippable onboarding pages: an icon page
 * (ivIcon, tvTitle, tvMessage) or an illustration page (image, title, description), each with a
 * confirm and a "not now" button.
 */
public final class OnboardingSkipBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final RoundedImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView btnNotNow;

    /**
     * All eight lookups finish before any check; btnConfirm is checked first, so if both buttons
     * are absent the message names btnConfirm.
     */
    private OnboardingSkipBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivIcon = ViewBindings.findChildViewById(rootView, R.id.ivIcon);
        this.tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        this.tvMessage = ViewBindings.findChildViewById(rootView, R.id.tvMessage);
        this.image = ViewBindings.findChildViewById(rootView, R.id.image);
        this.title = ViewBindings.findChildViewById(rootView, R.id.title);
        this.description = ViewBindings.findChildViewById(rootView, R.id.description);
        this.btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btnConfirm);
        this.btnNotNow = ViewBindings.findChildViewById(rootView, R.id.btnNotNow);
        if (this.btnConfirm == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.btnConfirm));
        }
        if (this.btnNotNow == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.btnNotNow));
        }
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingSkipBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and never attaches, so the caller must add the root itself and
        // its layout_ attributes are not applied at inflation.
        return bind(inflater.inflate(R.layout.onboardingSkip, null, false));
    }

    @NonNull
    public static OnboardingSkipBinding bind(@NonNull View rootView) {
        // Only forwards to the constructor, which does every lookup and check.
        return new OnboardingSkipBinding(rootView);
    }
}
