/*
 * Binds the block_profile_header layout, rooted in a ConstraintLayout, and exposes its children as
 * fields. Both inflate overloads inflate the layout detached, optionally add it to parent, and
 * hand the root to bind. bind throws naming the first absent id. confirm, courseHero, delete and
 * share are only checked for presence there and are looked up again by the constructor, and footer
 * is taken from the root rather than found as a child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;
import android.widget.TextView;

public final class ProfileHeaderBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final RoundedTextView titleText;
    @NonNull
    public final RoundedFrameLayout frame;
    @NonNull
    public final RoundedTextView subtitleText;
    @NonNull
    public final RoundedImageView avatar;
    @NonNull
    public final RoundedTextView actionText;
    @NonNull
    public final ConstraintLayout footer;
    @NonNull
    public final RoundedImageView badge;

    /**
     * confirm, courseHero, delete and share are filled by the constructor's own lookups; bind has
     * verified each id before the constructor runs, so those lookups find the same views.
     */
    @NonNull
    public final View confirm;

    /**
     * Typed TextView only at the assignment in the constructor. A courseHero view of another type
     * throws ClassCastException there, since bind's presence check does not look at the type.
     */
    @NonNull
    public final TextView courseHero;

    @NonNull
    public final View delete;

    @NonNull
    public final View share;

    private ProfileHeaderBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
            @NonNull RoundedTextView titleText, @NonNull RoundedFrameLayout frame,
            @NonNull RoundedTextView subtitleText, @NonNull RoundedImageView avatar,
            @NonNull RoundedTextView actionText, @NonNull ConstraintLayout footer,
            @NonNull RoundedImageView badge) {
        this.rootView = rootView;
        // These four lookups repeat the ones bind made for presence only, whose results were
        // discarded, so each of these views is found twice during one bind.
        this.confirm = ViewBindings.findChildViewById(rootView, R.id.confirm);
        this.courseHero = ViewBindings.findChildViewById(rootView, R.id.courseHero);
        this.delete = ViewBindings.findChildViewById(rootView, R.id.delete);
        this.share = ViewBindings.findChildViewById(rootView, R.id.share);
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.frame = frame;
        this.subtitleText = subtitleText;
        this.avatar = avatar;
        this.actionText = actionText;
        this.footer = footer;
        this.badge = badge;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Eleven children are looked up in field order, and the first one absent is named in the
     * exception. A found view of the wrong type throws ClassCastException instead of being
     * reported.
     */
    @NonNull
    public static ProfileHeaderBinding2 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // Checks run in a fixed order, so if both title_text and avatar are missing, only
            // title_text is reported.
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.frame;
            RoundedFrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            RoundedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.avatar;
            RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.action_text;
            RoundedTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // The root view itself serves as the footer layout.
            ConstraintLayout footer = (ConstraintLayout) rootView;

            // footer needs no lookup and cannot fail, so badge and the four views after it are the
            // only checks left after action_text. footer and getRoot() are the same object, and a change made through one
            // shows through the other.
            id = R.id.badge;
            RoundedImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.confirm;
            // The found view is only compared with null and not kept, so no type is enforced here;
            // the typed field is set later by the constructor's lookup.
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            id = R.id.courseHero;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            id = R.id.delete;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            id = R.id.share;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here and earlier for footer. The earlier cast
            // already throws ClassCastException for a root of any other type, before badge is
            // checked.
            return new ProfileHeaderBinding2((ConstraintLayout) rootView, contentLayout, titleText,
                    frame, subtitleText, avatar, actionText, footer, badge);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProfileHeaderBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent supplies layout parameters only. The addView below
        // attaches the root when asked and then needs a non-null parent.
        View root = inflater.inflate(R.layout.block_profile_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ProfileHeaderBinding2.bind(root);
    }
}
