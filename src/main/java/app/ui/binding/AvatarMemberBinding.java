/*
 * Binds the views of the avatar_member layout to typed fields so callers reach them without
 * repeated lookups. inflate builds the view tree and hands it to bind. bind looks up twelve
 * required views in a fixed order, throws as soon as one is absent, and passes the twelve to the
 * private constructor. The constructor then looks up eight more ids that bind never checks, so
 * those fields hold whatever findChildViewById returns, which is null for an id the tree lacks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.VerticalTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public final class AvatarMemberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final VerticalTextView verticalLabel;

    @NonNull
    public final RemoteAvatarImageView avatarImage;

    @NonNull
    public final TextView memberNameText;

    @NonNull
    public final VerticalTextView verticalSubLabel;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView firstDetailText;

    @NonNull
    public final LinearLayout thirdRow;

    @NonNull
    public final TextView secondDetailText;

    @NonNull
    public final TextView thirdDetailText;

    @NonNull
    public final RoundedTextView roundedDetailText;

    /**
     * This field and the seven view fields after it are filled in the constructor rather than in
     * bind, so no missing-view check guards them. Code that reads them should allow for a layout
     * variant without that view.
     */
    @NonNull
    public final View contentLayout;

    @NonNull
    public final TextView grossTitleTv;

    @NonNull
    public final TextView membersTv;

    @NonNull
    public final TextView netTitleTv;

    @NonNull
    public final View rightTitlelaLayot;

    @NonNull
    public final View teeNameLayout;

    @NonNull
    public final TextView tvCourseHandicap;

    @NonNull
    public final TextView tvSetCourseHandicap;

    /**
     * Receives the twelve views that bind has already verified. The root is used again only for
     * the unchecked lookups, which search its children at construction time.
     */
    private AvatarMemberBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstRow, @NonNull VerticalTextView verticalLabel, @NonNull RemoteAvatarImageView avatarImage, @NonNull TextView memberNameText, @NonNull VerticalTextView verticalSubLabel, @NonNull LinearLayout secondRow, @NonNull View divider, @NonNull TextView firstDetailText, @NonNull LinearLayout thirdRow, @NonNull TextView secondDetailText, @NonNull TextView thirdDetailText, @NonNull RoundedTextView roundedDetailText) {
        this.rootView = rootView;
        this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
        this.grossTitleTv = ViewBindings.findChildViewById(rootView, R.id.grossTitleTv);
        this.membersTv = ViewBindings.findChildViewById(rootView, R.id.membersTv);
        this.netTitleTv = ViewBindings.findChildViewById(rootView, R.id.netTitleTv);
        this.rightTitlelaLayot = ViewBindings.findChildViewById(rootView, R.id.rightTitlelaLayot);
        this.teeNameLayout = ViewBindings.findChildViewById(rootView, R.id.teeNameLayout);
        this.tvCourseHandicap = ViewBindings.findChildViewById(rootView, R.id.tvCourseHandicap);
        this.tvSetCourseHandicap = ViewBindings.findChildViewById(rootView, R.id.tvSetCourseHandicap);
        // These are plain assignments of already-verified views. None depends on another, so their
        // order has no effect.
        this.firstRow = firstRow;
        this.verticalLabel = verticalLabel;
        this.avatarImage = avatarImage;
        this.memberNameText = memberNameText;
        this.verticalSubLabel = verticalSubLabel;
        this.secondRow = secondRow;
        this.divider = divider;
        this.firstDetailText = firstDetailText;
        this.thirdRow = thirdRow;
        this.secondDetailText = secondDetailText;
        this.thirdDetailText = thirdDetailText;
        this.roundedDetailText = roundedDetailText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the exact view passed to bind. When inflate attached it, this is the same view
        // that now sits in the parent.
        return rootView;
    }

    @NonNull
    public static AvatarMemberBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
        // parameters. The view is then added explicitly. Because addView is called on parent,
        // parent must be non-null whenever attachToParent is true.
        View view = inflater.inflate(R.layout.avatar_member, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding happens after addView, so the returned binding refers to the view now inside the
        // parent.
        return bind(view);
    }

    @NonNull
    public static AvatarMemberBinding bind(@NonNull View rootView) {
        // id always holds the most recent id looked up. When a check fails, the chain falls
        // through with id still naming that view. For example, if memberNameText is absent, the
        // first four lookups run and id is left at R.id.memberNameText.
        int id;
        // The first row is looked up under avatarFirstRow and the second, further down, under
        // avatarSecondRow. These ids do not match the field names firstRow and secondRow.
        id = R.id.avatarFirstRow;
        LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
        if (firstRow != null) {
            id = R.id.verticalLabel;
            VerticalTextView verticalLabel = ViewBindings.findChildViewById(rootView, id);
            if (verticalLabel != null) {
                id = R.id.avatarImage;
                RemoteAvatarImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
                if (avatarImage != null) {
                    id = R.id.memberNameText;
                    TextView memberNameText = ViewBindings.findChildViewById(rootView, id);
                    if (memberNameText != null) {
                        id = R.id.verticalSubLabel;
                        VerticalTextView verticalSubLabel = ViewBindings.findChildViewById(rootView, id);
                        if (verticalSubLabel != null) {
                            id = R.id.avatarSecondRow;
                            LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
                            if (secondRow != null) {
                                id = R.id.divider;
                                View divider = ViewBindings.findChildViewById(rootView, id);
                                if (divider != null) {
                                    id = R.id.firstDetailText;
                                    TextView firstDetailText = ViewBindings.findChildViewById(rootView, id);
                                    if (firstDetailText != null) {
                                        id = R.id.thirdRow;
                                        LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
                                        if (thirdRow != null) {
                                            id = R.id.secondDetailText;
                                            TextView secondDetailText = ViewBindings.findChildViewById(rootView, id);
                                            if (secondDetailText != null) {
                                                id = R.id.thirdDetailText;
                                                TextView thirdDetailText = ViewBindings.findChildViewById(rootView, id);
                                                if (thirdDetailText != null) {
                                                    id = R.id.roundedDetailText;
                                                    RoundedTextView roundedDetailText = ViewBindings.findChildViewById(rootView, id);
                                                    if (roundedDetailText != null) {
                                                        // Reached only when all twelve lookups return a
                                                        // view. The cast assumes the layout's root is a
                                                        // LinearLayout.
                                                        return new AvatarMemberBinding((LinearLayout) rootView, firstRow, verticalLabel, avatarImage, memberNameText, verticalSubLabel, secondRow, divider, firstDetailText, thirdRow, secondDetailText, thirdDetailText, roundedDetailText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its package:type/entry form. A missing divider
        // therefore yields a message ending in id/divider.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
