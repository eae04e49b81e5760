package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.view.RemoteAvatarImageView;

/**
 * Holds the five child views of the player row layout, looked up once so callers avoid repeated
 * searches. Every field is non-null once construction succeeds.
 */
public final class PlayerRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RemoteAvatarImageView avatarView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView scoreView;

  private PlayerRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RemoteAvatarImageView avatarView, @NonNull View dividerView,
      @NonNull TextView nameView, @NonNull ImageView iconView, @NonNull TextView scoreView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.dividerView = dividerView;
    this.nameView = nameView;
    this.iconView = iconView;
    this.scoreView = scoreView;
  }

  /**
   * Inflates a new instance of this binding. Use this method if you are inflating this view inside
   * another view. Attaches the newly inflated view to the parent when attachToParent is true.
   */
  @NonNull
  public static PlayerRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent build layout params for the
    // root, and attaching happens as a separate step. A null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(LayoutIds.playerRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view to this binding. Use this method if the view was already inflated and the
   * binding is not created.
   */
  @NonNull
  public static PlayerRowBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so the exception below names the first missing view in this
    // order.
    int id;
    missingId: {
      id = ViewIds.avatar;
      RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ViewIds.playerDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.primaryText;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = ViewIds.playerIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.trailingText;
      TextView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout, but only after all
      // five children were found.
      return new PlayerRowBinding((ConstraintLayout) rootView, avatarView, dividerView, nameView,
          iconView, scoreView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
