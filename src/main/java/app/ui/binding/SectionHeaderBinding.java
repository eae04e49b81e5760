/*
 * Binds the section header layout rooted at a RoundedLinearLayout. bind requires three text views
 * and throws naming the first absent id. The constructor then looks up six more views without
 * checks, wrapping the section card in PlayedCourseCardBinding only when it is found. Three
 * inflate entry points lead through inflateAndAttach to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import androidx.annotation.Nullable;

public final class SectionHeaderBinding implements ViewBinding {
    @NonNull
    private final RoundedLinearLayout root;

    @NonNull
    public final RoundedTextView primaryText;

    @NonNull
    public final RoundedTextView secondaryText;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final PlayedCourseCardBinding sectionView;

    @NonNull
    public final RemoteAvatarImageView userAvatar;

    @NonNull
    public final View shareLayout;

    @NonNull
    public final TextView viewCourseTv;

    private SectionHeaderBinding(@NonNull RoundedLinearLayout root,
            @NonNull RoundedTextView primaryText, @NonNull RoundedTextView secondaryText,
            @NonNull TextView label) {
        // These constructor lookups are outside bind's checks, so a missing one causes no
        // exception and the field keeps what ViewBindings returned.
        this.shareLayout = ViewBindings.findChildViewById(root, R.id.shareLayout);
        this.viewCourseTv = ViewBindings.findChildViewById(root, R.id.viewCourseTv);
        this.root = root;
        this.actionText = ViewBindings.findChildViewById(root, R.id.actionText);
        this.headerText = ViewBindings.findChildViewById(root, R.id.headerText);
        // The card is wrapped only when found; when it is absent, sectionView is set to null
        // rather than null being passed into PlayedCourseCardBinding.bind.
        View sectionCard = ViewBindings.findChildViewById(root, R.id.sectionView);
        this.sectionView = sectionCard != null ? PlayedCourseCardBinding.bind(sectionCard) : null;
        this.userAvatar = ViewBindings.findChildViewById(root, R.id.userAvatar);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.label = label;
    }

    @Override
    @NonNull
    public RoundedLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false inflate the header standalone, without parent layout parameters
        // or attachment.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static SectionHeaderBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToRoot) {
        // Inflating with attachToRoot false returns the header's own root, which bind casts;
        // attaching, if requested, is done afterwards with addView.
        View root = inflater.inflate(R.layout.sectionHeader, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionHeaderBinding bind(@NonNull View rootView) {
        // id ends up holding the first required view that was not found.
        int id;
        // A null lookup records its id and breaks to the throw. With primaryText present and
        // secondaryText absent, the message names secondaryText and label is skipped.
        missingId: {
            RoundedTextView primaryText = ViewBindings.findChildViewById(rootView, R.id.primaryText);
            if (primaryText == null) {
                id = R.id.primaryText;
                break missingId;
            }
            RoundedTextView secondaryText = ViewBindings.findChildViewById(rootView, R.id.secondaryText);
            if (secondaryText == null) {
                id = R.id.secondaryText;
                break missingId;
            }
            TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
            if (label == null) {
                id = R.id.label;
                break missingId;
            }
            // The cast needs a RoundedLinearLayout root; any other type throws ClassCastException
            // after the three lookups pass.
            return new SectionHeaderBinding((RoundedLinearLayout) rootView, primaryText,
                    secondaryText, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Forwards unchanged to inflateAndAttach, giving this class the same three-argument
        // inflate signature as the other bindings.
        return inflateAndAttach(inflater, parent, attachToParent);
    }
}
