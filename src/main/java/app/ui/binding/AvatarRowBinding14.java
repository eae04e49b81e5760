/*
 * Gives typed access to one row layout whose root is a ConstraintLayout and which holds five
 * required children: an icon, a remote avatar, a name text, a divider and a value text. Both
 * inflate overloads end in bind, and callers that already hold the view can call bind directly.
 * bind looks up each child once, so later code reads the public fields instead of searching the
 * view tree again. If a required child is absent, bind stops and reports the resource name of the
 * first missing one.
 */
package app.ui.binding;

import com.raldalin.i8birdies.R;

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

public final class AvatarRowBinding14 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView valueText;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view, so each
   * field refers to a child that was found.
   */
  private AvatarRowBinding14(@NonNull ConstraintLayout root, @NonNull ImageView icon,
      @NonNull RemoteAvatarImageView avatar, @NonNull TextView nameText, @NonNull View divider,
      @NonNull TextView valueText) {
    this.root = root;
    this.icon = icon;
    this.avatar = avatar;
    this.nameText = nameText;
    this.divider = divider;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AvatarRowBinding14 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarRowBinding14 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot is false, so the inflater builds layout params for
    // that parent without adding the view. The view is added below only when asked. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.avatarrow_avatarrow13, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarRowBinding14 bind(@NonNull View rootView) {
    // id is set before each lookup. When a lookup breaks out of the block, id still names the view
    // that was missing, and the code after the block reports it.
    int id;
    missingId: {
      id = ViewIds.iconImage;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.avatar;
      RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.rowNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AvatarRowBinding14((ConstraintLayout) rootView, icon, avatar, nameText, divider,
          valueText);
    }
    // This is reached only through a break. getResourceName turns the failed id into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
