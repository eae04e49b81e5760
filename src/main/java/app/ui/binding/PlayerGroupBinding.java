/*
 * Binds a player block made of four dividers, an avatar, a name, a score text and a
 * ConstraintLayout Group, all found below one root. inflate puts the layout's views into the
 * caller's parent and binds that parent, so getRoot returns the parent itself. bind checks the
 * eight views in a fixed order and throws with the resource name of the first one that is missing.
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

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

public final class PlayerGroupBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. After inflate, this is the caller's parent group, not a
   * view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerTwo;

  /**
   * A ConstraintLayout Group, so setting its visibility also sets the visibility of the views it
   * references.
   */
  @NonNull
  public final Group groupView;

  @NonNull
  public final RemoteAvatarImageView avatarView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView scoreText;

  /**
   * Dividers arrive as four, one, three, two, which differs from bind's lookup order of one to
   * four. All four are plain View, so swapping two arguments would still compile.
   */
  private PlayerGroupBinding(@NonNull View rootView, @NonNull View dividerFour,
      @NonNull View dividerOne, @NonNull View dividerThree, @NonNull View dividerTwo,
      @NonNull Group groupView, @NonNull RemoteAvatarImageView avatarView,
      @NonNull TextView nameText, @NonNull TextView scoreText) {
    this.rootView = rootView;
    this.dividerFour = dividerFour;
    this.dividerOne = dividerOne;
    this.dividerThree = dividerThree;
    this.dividerTwo = dividerTwo;
    this.groupView = groupView;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.scoreText = scoreText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerGroupBinding bind(@NonNull View rootView) {
    // Lookup order decides which id the exception names. If divider_one and score_text are both
    // absent, id still holds divider_one at the first break, so only that name is reported.
    int id;
    // Leaves the block with the id of the first child view that is missing.
    missingId: {
      id = ViewIds.divider_one;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = ViewIds.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = ViewIds.divider_three;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = ViewIds.divider_four;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      id = ViewIds.player_avatar;
      RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ViewIds.player_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.score_text;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = ViewIds.group_view;
      Group groupView = ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      return new PlayerGroupBinding(rootView, dividerFour, dividerOne, dividerThree, dividerTwo, groupView, avatarView, nameText, scoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent is required because the layout is inflated directly into it. The explicit check throws
   * a NullPointerException with the message parent, even where the annotation is not enforced.
   */
  @NonNull
  public static PlayerGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the new views become the parent's
    // children and bind then searches the parent.
    inflater.inflate(LayoutIds.player_group, parent);
    return bind(parent);
  }
}
