/*
 * Binds one scorecard row, rooted at a LinearLayout, into sixteen views that bind checks and ten
 * that the constructor looks up unchecked. Both inflate methods end in a detached inflate, an
 * optional addView on parent, and a call to bind with the row root. bind resolves the sixteen ids
 * one by one, throws NullPointerException with the resource name of the first missing id, and
 * passes the views to the constructor. The constructor then looks up the other ten itself, so
 * those fields hold null whenever the layout lacks their ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.round.StrokeTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.R;

/** View-binding class. */
public final class ScorecardRowBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    /**
     * The fields from here to totalText are stored exactly as bind passes them, and each is
     * non-null because bind throws before construction otherwise.
     */
    @NonNull public final ImageView holeIcon;
    @NonNull public final TextView holeLabel;
    @NonNull public final RelativeLayout holeLayout;
    @NonNull public final ImageView leadingIcon;
    @NonNull public final RemoteAvatarImageView playerAvatar;
    @NonNull public final RelativeLayout playerLayout;
    /**
     * bind casts the playerName view to AppCompatTextView, so the view under that id must be that
     * class or a subclass.
     */
    @NonNull public final AppCompatTextView playerName;
    @NonNull public final TextView pointsText;
    @NonNull public final TextView parText;
    @NonNull public final ImageView scoreIcon;
    @NonNull public final RelativeLayout scoreLayout;
    /**
     * bind casts the scoreText view to StrokeTextView, so the layout must use that class under
     * this id.
     */
    @NonNull public final StrokeTextView scoreText;
    @NonNull public final TextView strokesText;
    @NonNull public final ImageView trailingIcon;
    @NonNull public final RelativeLayout totalLayout;
    @NonNull public final TextView totalText;

    /**
     * This field and the nine after it come from unchecked constructor lookups. Each is null
     * whenever the row layout has no view with the matching id.
     */
    @NonNull
    public final View givingStrokeLayout;

    @NonNull
    public final TextView strokeTv;

    @NonNull
    public final View strokeLayout;

    @NonNull
    public final ImageView strokePenIm;

    @NonNull
    public final TextView toParTv;

    @NonNull
    public final View teesLayout;

    @NonNull
    public final ImageView deletePlayerIm;

    @NonNull
    public final View handicapLayout;

    @NonNull
    public final ImageView teeEditIm;

    @NonNull
    public final ImageView handicapPenIm;

    private ScorecardRowBinding(
            @NonNull LinearLayout rootView, @NonNull ImageView holeIcon,
            @NonNull TextView holeLabel, @NonNull RelativeLayout holeLayout,
            @NonNull ImageView leadingIcon, @NonNull RemoteAvatarImageView playerAvatar,
            @NonNull RelativeLayout playerLayout, @NonNull AppCompatTextView playerName,
            @NonNull TextView pointsText, @NonNull TextView parText,
            @NonNull ImageView scoreIcon, @NonNull RelativeLayout scoreLayout,
            @NonNull StrokeTextView scoreText, @NonNull TextView strokesText,
            @NonNull ImageView trailingIcon, @NonNull RelativeLayout totalLayout,
            @NonNull TextView totalText) {
        // These lookups read the rootView parameter, not the field, so running them before
        // this.rootView is assigned does not change their results.
        this.handicapLayout = ViewBindings.findChildViewById(rootView, R.id.handicapLayout);
        this.deletePlayerIm = ViewBindings.findChildViewById(rootView, R.id.deletePlayerIm);
        this.teesLayout = ViewBindings.findChildViewById(rootView, R.id.teesLayout);
        this.toParTv = ViewBindings.findChildViewById(rootView, R.id.toParTv);
        // For ImageView and TextView fields, the generic result is cast on assignment, so a view
        // of another class under the id throws ClassCastException. View fields such as
        // strokeLayout accept any class.
        this.strokePenIm = ViewBindings.findChildViewById(rootView, R.id.strokePenIm);
        this.strokeLayout = ViewBindings.findChildViewById(rootView, R.id.strokeLayout);
        this.rootView = rootView;
        this.handicapPenIm = ViewBindings.findChildViewById(rootView, R.id.handicapPenIm);
        this.teeEditIm = ViewBindings.findChildViewById(rootView, R.id.teeEditIm);
        this.givingStrokeLayout = ViewBindings.findChildViewById(rootView, R.id.givingStrokeLayout);
        this.strokeTv = ViewBindings.findChildViewById(rootView, R.id.strokeTv);
        this.holeIcon = holeIcon;
        this.holeLabel = holeLabel;
        this.holeLayout = holeLayout;
        this.leadingIcon = leadingIcon;
        this.playerAvatar = playerAvatar;
        this.playerLayout = playerLayout;
        this.playerName = playerName;
        this.pointsText = pointsText;
        this.parText = parText;
        this.scoreIcon = scoreIcon;
        this.scoreLayout = scoreLayout;
        this.scoreText = scoreText;
        this.strokesText = strokesText;
        this.trailingIcon = trailingIcon;
        this.totalLayout = totalLayout;
        this.totalText = totalText;
    }

    @Override
    @NonNull public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, giving a detached row with no layout parameters
     * from a parent.
     */
    @NonNull public static ScorecardRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull public static ScorecardRowBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot keeps the returned view the row root instead of parent.
        // bind relies on this because it casts that root to LinearLayout.
        View root = inflater.inflate(R.layout.scorecard_row, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, which needs a non-null parent because
            // addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull public static ScorecardRowBinding bind(@NonNull View rootView) {
        // The order of these sixteen checks decides the reported id. A row missing both
        // leadingIcon and totalText names leadingIcon, the third check.
        int id = R.id.holeIcon;
        ImageView holeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (holeIcon == null) {
            // getResourceName maps the numeric id back to its resource name for the message. The
            // same message form is repeated for every check below.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.holeLayout;
        RelativeLayout holeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (holeLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.leadingIcon;
        ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (leadingIcon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.holeLabel;
        TextView holeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (holeLabel == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.playerAvatar;
        RemoteAvatarImageView playerAvatar = (RemoteAvatarImageView) ViewBindings.findChildViewById(rootView, id);
        if (playerAvatar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.playerLayout;
        RelativeLayout playerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (playerLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.playerName;
        AppCompatTextView playerName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (playerName == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // scoreLayout is checked before scoreIcon and scoreText, so a row lacking the whole score
        // group reports scoreLayout.
        id = R.id.scoreLayout;
        RelativeLayout scoreLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (scoreLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.scoreIcon;
        ImageView scoreIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (scoreIcon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.scoreText;
        StrokeTextView scoreText = (StrokeTextView) ViewBindings.findChildViewById(rootView, id);
        if (scoreText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.trailingIcon;
        ImageView trailingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (trailingIcon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.pointsText;
        TextView pointsText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (pointsText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.strokesText;
        TextView strokesText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (strokesText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.parText;
        TextView parText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (parText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // totalLayout and totalText are the last two checks, so they are reported only when every
        // earlier view is present.
        id = R.id.totalLayout;
        RelativeLayout totalLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (totalLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.totalText;
        TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (totalText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast to LinearLayout only after all sixteen lookups succeed, so a missing
        // view is reported ahead of a wrong root type. The constructor then adds the ten unchecked
        // lookups.
        return new ScorecardRowBinding((LinearLayout) rootView, holeIcon, holeLabel, holeLayout,
            leadingIcon, playerAvatar, playerLayout, playerName, pointsText, parText, scoreIcon,
            scoreLayout, scoreText, strokesText, trailingIcon, totalLayout, totalText);
    }
}
