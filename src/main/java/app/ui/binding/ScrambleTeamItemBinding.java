/*
 * Binds the scramble_team_item layout, whose root is a LinearLayout. inflate creates the layout
 * and passes its root to bind. bind finds seven required children in order and throws an exception
 * naming the first one missing. The constructor stores those seven and looks up four more views by
 * ID that may be absent.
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

import com.selvoza.framework.view.VerticalTextView;
import com.raldalin.i8birdies.scoring.scramble.ScrambleTeamAvatarGroupView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public final class ScrambleTeamItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RemoteAvatarImageView avatar;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final VerticalTextView nameVertical;

    @NonNull
    public final TextView scoreText;

    @NonNull
    public final TextView rankText;

    @NonNull
    public final VerticalTextView teamVertical;

    @NonNull
    public final ScrambleTeamAvatarGroupView teamAvatars;

    /**
     * This field and the three below it are set in the constructor by unchecked lookup, and each
     * stays null when the layout lacks that ID.
     */
    @NonNull
    public final View contentLayout;

    @NonNull
    public final TextView handicap;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView net;

    /**
     * The optional lookups come before the root is stored. The order does not matter, because they
     * search the rootView parameter rather than the field.
     */
    private ScrambleTeamItemBinding(@NonNull LinearLayout rootView, @NonNull RemoteAvatarImageView avatar,
            @NonNull LinearLayout infoLayout, @NonNull VerticalTextView nameVertical, @NonNull TextView scoreText,
            @NonNull TextView rankText, @NonNull VerticalTextView teamVertical, @NonNull ScrambleTeamAvatarGroupView teamAvatars) {
        this.net = ViewBindings.findChildViewById(rootView, R.id.net);
        this.name = ViewBindings.findChildViewById(rootView, R.id.name);
        this.handicap = ViewBindings.findChildViewById(rootView, R.id.handicap);
        this.rootView = rootView;
        this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
        this.avatar = avatar;
        this.infoLayout = infoLayout;
        this.nameVertical = nameVertical;
        this.scoreText = scoreText;
        this.rankText = rankText;
        this.teamVertical = teamVertical;
        this.teamAvatars = teamAvatars;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no layout parameters from a
     * parent.
     */
    @NonNull
    public static ScrambleTeamItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrambleTeamItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here; the root is added to parent afterwards only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.scramble_team_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrambleTeamItemBinding bind(@NonNull View rootView) {
        // Holds the ID under search for the error message. For example, if the six earlier views
        // are found but team_avatars is missing, R.id.team_avatars stays here.
        int id;
        id = R.id.avatar;
        RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
            // infoLayout is looked up by R.id.section_layout, so the field name and the ID differ.
            id = R.id.section_layout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout != null) {
                id = R.id.name_vertical;
                VerticalTextView nameVertical = ViewBindings.findChildViewById(rootView, id);
                if (nameVertical != null) {
                    id = R.id.score_text;
                    TextView scoreText = ViewBindings.findChildViewById(rootView, id);
                    if (scoreText != null) {
                        id = R.id.rank_text;
                        TextView rankText = ViewBindings.findChildViewById(rootView, id);
                        if (rankText != null) {
                            id = R.id.team_vertical;
                            VerticalTextView teamVertical = ViewBindings.findChildViewById(rootView, id);
                            if (teamVertical != null) {
                                id = R.id.team_avatars;
                                ScrambleTeamAvatarGroupView teamAvatars = ViewBindings.findChildViewById(rootView, id);
                                if (teamAvatars != null) {
                                    return new ScrambleTeamItemBinding((LinearLayout) rootView,
                                            avatar, infoLayout, nameVertical,
                                            scoreText, rankText, teamVertical, teamAvatars);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a required lookup returned null; the message gives the full resource
        // name of id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
