/*
 * Binds a team score layout rooted in a RelativeLayout to an avatar, a group of team avatars, a
 * name and a score text. bind checks those four IDs in order and throws naming the first one
 * absent. The constructor also fetches imPlayerAvatar, teamAvatarView and tvCourseHandicap
 * directly from the root. inflate creates the layout and sends its root through bind.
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

import com.raldalin.i8birdies.scoring.scramble.ScrambleTeamAvatarGroupView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import android.widget.ImageView;

public final class TeamScoreBinding implements ViewBinding {
    @NonNull
    public final RemoteAvatarImageView avatar;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final ScrambleTeamAvatarGroupView teamAvatars;

    /**
     * imPlayerAvatar, teamAvatarView and tvCourseHandicap are assigned in the constructor by
     * direct lookups under root. They play no part in bind's required checks.
     */
    @NonNull
    public final RemoteAvatarImageView imPlayerAvatar;

    @NonNull
    public final ScrambleTeamAvatarGroupView teamAvatarView;

    @NonNull
    public final TextView tvCourseHandicap;
    @NonNull
    private final RelativeLayout root;

    private TeamScoreBinding(@NonNull RelativeLayout root, @NonNull RemoteAvatarImageView avatar,
            @NonNull ScrambleTeamAvatarGroupView teamAvatars, @NonNull TextView nameText, @NonNull TextView scoreText) {
        this.root = root;
        this.imPlayerAvatar = ViewBindings.findChildViewById(root, R.id.imPlayerAvatar);
        this.teamAvatarView = ViewBindings.findChildViewById(root, R.id.teamAvatarView);
        this.tvCourseHandicap = ViewBindings.findChildViewById(root, R.id.tvCourseHandicap);
        this.avatar = avatar;
        this.teamAvatars = teamAvatars;
        this.nameText = nameText;
        this.scoreText = scoreText;
    }

    @NonNull
    public static TeamScoreBinding bind(@NonNull View view) {
        // The order is avatar, team avatars, name, then score. id is reassigned before each lookup
        // so the throw names the first view not found.
        int id = R.id.idTeamAvatar;
        RemoteAvatarImageView avatar = (RemoteAvatarImageView) ViewBindings.findChildViewById(view, id);
        if (avatar != null) {
            id = R.id.idTeamAvatars;
            ScrambleTeamAvatarGroupView teamAvatars = (ScrambleTeamAvatarGroupView) ViewBindings.findChildViewById(view, id);
            if (teamAvatars != null) {
                id = R.id.idTeamName;
                TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
                if (nameText != null) {
                    id = R.id.idTeamScore;
                    TextView scoreText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (scoreText != null) {
                        // The cast requires view to be the RelativeLayout root of this layout.
                        return new TeamScoreBinding((RelativeLayout) view, avatar, teamAvatars, nameText, scoreText);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TeamScoreBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned root the inflated layout. It is attached only on
        // request, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.layoutTeamScore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
