/*
 * Binds a player card whose views are inflated straight into a caller-supplied parent, which then
 * serves as the binding's root. bind checks thirteen typed children one by one, then walks eight
 * more ids in a loop that only tests whether each is present. The constructor looks those eight up
 * again to fill its TextView fields, so their presence is already confirmed when it runs. A
 * missing id at any stage ends in a NullPointerException that names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.R;

/**
 * The root is typed as a plain View because bind accepts whatever parent inflate was given,
 * without casting it.
 */
public final class PlayerCardBinding3 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final RobotoCondensedMediumTextView back;

  @NonNull
  public final RobotoCondensedMediumTextView front;

  @NonNull
  public final TextView holeText;

  @NonNull
  public final TextView par;

  @NonNull
  public final RobotoCondensedMediumTextView score;

  @NonNull
  public final TextView strokeText;

  @NonNull
  public final RobotoCondensedMediumTextView team;

  @NonNull
  public final RobotoCondensedMediumTextView teamText;

  @NonNull
  public final TextView tournamentText;

  @NonNull
  public final RoundedConstraintLayout purchase;

  @NonNull
  public final TextView exit;

  @NonNull
  public final TextView join;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView handicapText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView pointsTitle;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitle;

  /**
   * Takes the thirteen views that bind cast, and repeats the lookups for the eight ids that bind
   * only checked for presence. A view with one of those ids that is not a TextView fails here, at
   * assignment, with ClassCastException.
   */
  private PlayerCardBinding3(@NonNull View rootView, @NonNull RemoteAvatarImageView avatar,
      @NonNull RobotoCondensedMediumTextView back, @NonNull RobotoCondensedMediumTextView front,
      @NonNull TextView holeText, @NonNull TextView par,
      @NonNull RobotoCondensedMediumTextView score, @NonNull TextView strokeText,
      @NonNull RobotoCondensedMediumTextView team, @NonNull RobotoCondensedMediumTextView teamText,
      @NonNull TextView tournamentText, @NonNull RoundedConstraintLayout purchase,
      @NonNull TextView exit, @NonNull TextView join) {
    this.rootView = rootView;
    this.detail = ViewBindings.findChildViewById(rootView, R.id.detail);
    this.footer = ViewBindings.findChildViewById(rootView, R.id.footer);
    this.handicapText = ViewBindings.findChildViewById(rootView, R.id.handicapText);
    this.nameText = ViewBindings.findChildViewById(rootView, R.id.nameText);
    this.points = ViewBindings.findChildViewById(rootView, R.id.points);
    this.pointsTitle = ViewBindings.findChildViewById(rootView, R.id.pointsTitle);
    this.statusText = ViewBindings.findChildViewById(rootView, R.id.statusText);
    this.subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
    this.avatar = avatar;
    this.back = back;
    this.front = front;
    this.holeText = holeText;
    this.par = par;
    this.score = score;
    this.strokeText = strokeText;
    this.team = team;
    this.teamText = teamText;
    this.tournamentText = tournamentText;
    this.purchase = purchase;
    this.exit = exit;
    this.join = join;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root is passed on uncast, so any View works as the root provided the twenty-one ids are
   * found beneath it.
   */
  @NonNull
  public static PlayerCardBinding3 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.avatar;
      RemoteAvatarImageView avatar = (RemoteAvatarImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      RobotoCondensedMediumTextView back = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.front;
      RobotoCondensedMediumTextView front = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (front == null) {
        break missingId;
      }

      id = R.id.hole_text;
      TextView holeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holeText == null) {
        break missingId;
      }

      id = R.id.par;
      TextView par = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (par == null) {
        break missingId;
      }

      id = R.id.score;
      RobotoCondensedMediumTextView score = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.stroke_text;
      TextView strokeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (strokeText == null) {
        break missingId;
      }

      id = R.id.team;
      RobotoCondensedMediumTextView team = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (team == null) {
        break missingId;
      }

      id = R.id.team_text;
      RobotoCondensedMediumTextView teamText =
          (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (teamText == null) {
        break missingId;
      }

      id = R.id.tournament_text;
      TextView tournamentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tournamentText == null) {
        break missingId;
      }

      id = R.id.purchase;
      RoundedConstraintLayout purchase = (RoundedConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchase == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.join;
      TextView join = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      // Presence-only check for the ids the constructor looks up itself. id is set before each
      // test, so a break reports, for example, footer rather than join, the last typed view.
      for (int requiredId : new int[] {R.id.detail, R.id.footer, R.id.handicapText, R.id.nameText,
          R.id.points, R.id.pointsTitle, R.id.statusText, R.id.subtitle}) {
        id = requiredId;
        if (ViewBindings.findChildViewById(rootView, id) == null) {
          break missingId;
        }
      }

      // Reached only when all twenty-one lookups have succeeded. The eight loop-checked views are
      // not passed in; the constructor finds them again.
      return new PlayerCardBinding3(rootView, avatar, back, front, holeText, par, score, strokeText,
          team, teamText, tournamentText, purchase, exit, join);
    }
    // id holds whichever lookup failed, whether in the typed checks or in the loop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Two-argument LayoutInflater.inflate with a non-null root attaches the layout's views to parent
   * and returns parent. bind(parent) therefore searches parent's whole subtree, including any
   * views it held before.
   */
  @NonNull
  public static PlayerCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check throws a NullPointerException
    // with the message parent before inflation begins.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_player_card, parent);
    return bind(parent);
  }

}
