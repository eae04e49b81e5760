/*
 * Resolves the children of the score_avatar layout in bind(), checking each id in order and
 * throwing at the first absent one, then builds the binding through the private constructor. Two
 * of the checked views, joinTv and notNowTv, are only tested for presence in bind(). They are
 * looked up a second time in the constructor, so their fields come from that later search.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.scoring.widget.AvatarImageViewWithSubscribed;
import com.raldalin.i8birdies.R;

/**
 * Typed handles to the views of the score_avatar layout, rooted at a RoundedLinearLayout. All eight
 * children are required, and bind() throws on the first one that is missing.
 */
public final class ScoreAvatarBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final AvatarImageViewWithSubscribed avatar;

  @NonNull
  public final RoundedTextView nameText;

  @NonNull
  public final RoundedTextView handicapText;

  @NonNull
  public final RoundedTextView scoreText;

  @NonNull
  public final RoundedTextView rankText;

  /**
   * Filled from the view with id status_text, not from an id matching the field's name.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView joinTv;

  @NonNull
  public final TextView notNowTv;

  private ScoreAvatarBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull AvatarImageViewWithSubscribed avatar, @NonNull RoundedTextView nameText,
      @NonNull RoundedTextView handicapText, @NonNull RoundedTextView scoreText,
      @NonNull RoundedTextView rankText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    // These two lookups repeat bind()'s presence checks. A binding built through bind() therefore
    // gets non-null views here, but the constructor does not test them again.
    this.joinTv = ViewBindings.findChildViewById(rootView, R.id.joinTv);
    this.notNowTv = ViewBindings.findChildViewById(rootView, R.id.notNowTv);
    this.avatar = avatar;
    this.nameText = nameText;
    this.handicapText = handicapText;
    this.scoreText = scoreText;
    this.rankText = rankText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreAvatarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the new root that bind() casts. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.score_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreAvatarBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id keeps the value set just before the lookup that failed, and the throw below turns it into
    // a resource name. If handicap_text is absent, for example, the message names handicap_text
    // and the checks from score_text onward never run.
    missingId: {
      id = R.id.score_avatar;
      AvatarImageViewWithSubscribed avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name_text;
      RoundedTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.handicap_text;
      RoundedTextView handicapText = ViewBindings.findChildViewById(rootView, id);
      if (handicapText == null) {
        break missingId;
      }

      id = R.id.score_text;
      RoundedTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.rank_text;
      RoundedTextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.joinTv;
      // The view found here is not kept; only its presence is required before construction.
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.notNowTv;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The cast assumes the root is a RoundedLinearLayout and throws ClassCastException
      // otherwise, after all eight checks have passed.
      return new ScoreAvatarBinding((RoundedLinearLayout) rootView, avatar, nameText, handicapText,
          scoreText, rankText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
