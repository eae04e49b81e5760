package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raldalin.i8birdies.view.RemoteAvatarImageView;

/**
 * Binds the avatar stats row: an avatar, a name, three nested TitleValueBinding stats and a count
 * text. The root must be a LinearLayout.
 */
public final class AvatarStatsBinding implements Q1.a_2 {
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

    private AvatarStatsBinding(
        @NonNull LinearLayout root,
        @NonNull RemoteAvatarImageView avatarImage,
        @NonNull TextView nameText,
        @NonNull TitleValueBinding statA,
        @NonNull TitleValueBinding statB,
        @NonNull TitleValueBinding statC,
        @NonNull TextView countText) {
        this.root = root;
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

        i = com.raldalin.i8birdies.R.id.avatarId;
        RemoteAvatarImageView avatarImage = (RemoteAvatarImageView) Q1.b_2.a(rootView, i);
        if (avatarImage != null) {

            i = com.raldalin.i8birdies.R.id.nameId;
            TextView nameText = (TextView) Q1.b_2.a(rootView, i);
            if (nameText != null) {

                i = com.raldalin.i8birdies.R.id.statAId;
                // Each stat is bound right after its root is found, so statA is bound before
                // statBId is even checked. The three stats use distinct ids but the same binding
                // class.
                View statARoot = Q1.b_2.a(rootView, i);
                if (statARoot != null) {
                    TitleValueBinding statA = TitleValueBinding.bind(statARoot);

                    i = com.raldalin.i8birdies.R.id.statBId;
                    View statBRoot = Q1.b_2.a(rootView, i);
                    if (statBRoot != null) {
                        TitleValueBinding statB = TitleValueBinding.bind(statBRoot);

                        i = com.raldalin.i8birdies.R.id.statCId;
                        View statCRoot = Q1.b_2.a(rootView, i);
                        if (statCRoot != null) {
                            TitleValueBinding statC = TitleValueBinding.bind(statCRoot);

                            // countText sits under badgeId, so a missing count view is reported
                            // under badgeId's resource name.
                            i = com.raldalin.i8birdies.R.id.badgeId;
                            TextView countText = (TextView) Q1.b_2.a(rootView, i);
                            if (countText != null) {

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

        // i names the last id tried, in the order avatar, name, statA, statB, statC, badge.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AvatarStatsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. addView below is the only place the view
        // gets attached.
        View root = inflater.inflate(com.raldalin.i8birdies.R.layout.avatarStatsLayout, parent, false);
        if (attachToParent) {

            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout a() {
        return root;
    }
}
