/*
 * Binds the avatar-and-stats layout, rooted at a LinearLayout, into typed fields. bind requires
 * six children in this order: the avatar, the name, three title/value rows bound through
 * TitleValueBinding, and the count text. It throws naming the first ID it cannot find. The
 * constructor then looks up five more children, and the three extra rows go through rowOf, so a
 * missing one gives null rather than a failed bind. Besides bind, the only entry point is the
 * three-argument inflate.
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

import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.R;
import android.widget.ImageView;

public final class AvatarStatsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RemoteAvatarImageView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TitleValueBinding statA;

    @NonNull
    public final TitleValueBinding statB;

    @NonNull
    public final TitleValueBinding statC;

    @NonNull
    public final TextView countText;

    @NonNull
    public final RemoteAvatarImageView avatarIm;

    @NonNull
    public final TitleValueBinding posItemViw;

    @NonNull
    public final TitleValueBinding scoreItemView;

    @NonNull
    public final TitleValueBinding thruItemView;

    @NonNull
    public final TextView titleTv;

    /**
     * The five lookups in this constructor are optional: none of them stops construction, and any
     * that are absent from the inflated tree stay null.
     */
    private AvatarStatsBinding(
        @NonNull LinearLayout root,
        @NonNull RemoteAvatarImageView avatarImage,
        @NonNull TextView nameText,
        @NonNull TitleValueBinding statA,
        @NonNull TitleValueBinding statB,
        @NonNull TitleValueBinding statC,
        @NonNull TextView countText) {
        this.root = root;
        this.avatarIm = ViewBindings.findChildViewById(root, R.id.avatarIm);
        // rowOf keeps TitleValueBinding.bind from being called on a null view, which the plain
        // view lookups here do not need because they wrap nothing.
        this.posItemViw = rowOf(ViewBindings.findChildViewById(root, R.id.posItemViw));
        this.scoreItemView = rowOf(ViewBindings.findChildViewById(root, R.id.scoreItemView));
        this.thruItemView = rowOf(ViewBindings.findChildViewById(root, R.id.thruItemView));
        this.titleTv = ViewBindings.findChildViewById(root, R.id.titleTv);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.statA = statA;
        this.statB = statB;
        this.statC = statC;
        this.countText = countText;
    }

    @NonNull
    public static AvatarStatsBinding bind(@NonNull View rootView) {
        int i;

        // i is reassigned before every lookup so that, when a check fails, the message names the
        // last ID tried; with statA and statB found but statC missing, the exception names
        // statCId.
        i = R.id.avatarId;
        RemoteAvatarImageView avatarImage = (RemoteAvatarImageView) ViewBindings.findChildViewById(rootView, i);
        if (avatarImage != null) {

            i = R.id.nameId;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (nameText != null) {

                i = R.id.statAId;
                View statARoot = ViewBindings.findChildViewById(rootView, i);
                if (statARoot != null) {
                    TitleValueBinding statA = TitleValueBinding.bind(statARoot);

                    i = R.id.statBId;
                    View statBRoot = ViewBindings.findChildViewById(rootView, i);
                    if (statBRoot != null) {
                        TitleValueBinding statB = TitleValueBinding.bind(statBRoot);

                        i = R.id.statCId;
                        View statCRoot = ViewBindings.findChildViewById(rootView, i);
                        if (statCRoot != null) {
                            TitleValueBinding statC = TitleValueBinding.bind(statCRoot);

                            // The count text is the view with ID badgeId and is the last required
                            // child; the binding is built only when it is found too.
                            i = R.id.badgeId;
                            TextView countText = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (countText != null) {

                                // The root cast requires a LinearLayout, and any other root type
                                // throws ClassCastException.
                                return new AvatarStatsBinding(
                                    (LinearLayout) rootView,
                                    avatarImage,
                                    nameText,
                                    statA,
                                    statB,
                                    statC,
                                    countText);
                            }
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AvatarStatsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, with parent supplying layout parameters; addView
        // attaches it only when asked, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.avatarStatsLayout, parent, false);
        if (attachToParent) {

            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /** An included title/value row, or null when the layout lacks it. */
    private static TitleValueBinding rowOf(View row) {
        return row != null ? TitleValueBinding.bind(row) : null;
    }
}
