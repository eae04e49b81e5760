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
 * Binding for the avatar card. contentLayout and getRoot() return the same object, so changes made
 * through either apply to both.
 */
public final class AvatarCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RemoteAvatarImageView avatarView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final ImageView iconView;

  private AvatarCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RemoteAvatarImageView avatarView, @NonNull TextView nameView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView timeView,
      @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.contentLayout = contentLayout;
    this.timeView = timeView;
    this.iconView = iconView;
  }

  /**
   * Inflates a new instance of this binding. Use this method if you are inflating this view inside
   * another view. Attaches the newly inflated view to the parent when attachToParent is true.
   */
  @NonNull
  public static AvatarCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attaching is a separate step. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(LayoutIds.avatarCard, parent, false);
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
  public static AvatarCardBinding bind(@NonNull View rootView) {
    // The lookup order sets which missing id is reported: avatar, name, time, icon. A root that is
    // not a ConstraintLayout throws ClassCastException once avatar and name are found, before time
    // and icon are checked.
    int id;
    missingId: {
      id = ViewIds.avatar;
      RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ViewIds.avatarCardName;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The root view doubles as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The time view is found through the shared primaryText id, the same id the player row uses
      // for its name.
      id = ViewIds.primaryText;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = ViewIds.avatarCardIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // By this point both casts of rootView have succeeded, since they target the same object.
      return new AvatarCardBinding((ConstraintLayout) rootView, avatarView, nameView,
          contentLayout, timeView, iconView);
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
