/*
 * Binds the views of panel_player_card, a layout inflated straight into a parent supplied by the
 * caller instead of under its own root. inflate adds the layout's content to that parent and then
 * binds the parent itself, so getRoot returns the parent. bind requires six views (a shadow panel,
 * an avatar, name, handicap and score texts, and a ConstraintLayout Group). It throws a
 * NullPointerException naming the first one absent. Because the root is kept as a plain View, bind
 * casts nothing and accepts any view that contains those ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.view.ShadowLayout;

import com.raldalin.i8birdies.R;

public final class PlayerCardBinding4 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShadowLayout shadowPanel;

  @NonNull
  public final RemoteAvatarImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView handicapText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final Group statsGroup;

  private PlayerCardBinding4(@NonNull View rootView, @NonNull ShadowLayout shadowPanel,
      @NonNull RemoteAvatarImageView avatarImage, @NonNull TextView nameText,
      @NonNull TextView handicapText, @NonNull TextView scoreText, @NonNull Group statsGroup) {
    this.rootView = rootView;
    this.shadowPanel = shadowPanel;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.handicapText = handicapText;
    this.scoreText = scoreText;
    this.statsGroup = statsGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCardBinding4 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message "parent", because the layout is attached to
    // parent and parent then becomes the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so binding parent
    // afterwards finds the new children.
    inflater.inflate(R.layout.panel_player_card, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerCardBinding4 bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.shadowPanel;
      ShadowLayout shadowPanel = ViewBindings.findChildViewById(rootView, id);
      if (shadowPanel == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      RemoteAvatarImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.handicapText;
      TextView handicapText = ViewBindings.findChildViewById(rootView, id);
      if (handicapText == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      // statsGroup is a ConstraintLayout Group, a helper whose visibility changes are applied to
      // the views it references.
      id = R.id.statsGroup;
      Group statsGroup = ViewBindings.findChildViewById(rootView, id);
      if (statsGroup == null) {
        break missingId;
      }

      // rootView is passed through uncast, so the binding's root is whatever view the caller
      // bound.
      return new PlayerCardBinding4(rootView, shadowPanel, avatarImage, nameText, handicapText,
          scoreText, statsGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
