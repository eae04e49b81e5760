/*
 * Binds a row layout with a ConstraintLayout root. icon, name, photo and subtitle are required and
 * checked in bind, while arrowMoreIm, courseHandicapTv and playerAvatarIm are looked up in the
 * constructor with no check. inflate builds the row detached, adds it to the parent only on
 * request, and then calls bind. bind throws a NullPointerException naming the first required view
 * that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;
import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public final class RemoteAvatarRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final RemoteAvatarImageView photo;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RemoteAvatarImageView playerAvatarIm;

  @NonNull
  public final TextView courseHandicapTv;

  @NonNull
  public final ImageView arrowMoreIm;

  private RemoteAvatarRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull RemoteAvatarImageView photo, @NonNull TextView subtitle) {
    this.rootView = rootView;
    // These three views come from R.id lookups inside the constructor, so a row layout without
    // them still produces a binding.
    this.arrowMoreIm = ViewBindings.findChildViewById(rootView, R.id.arrowMoreIm);
    this.courseHandicapTv = ViewBindings.findChildViewById(rootView, R.id.courseHandicapTv);
    this.playerAvatarIm = ViewBindings.findChildViewById(rootView, R.id.playerAvatarIm);
    this.icon = icon;
    this.name = name;
    this.photo = photo;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteAvatarRowBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // The checks run icon, name, photo, subtitle. For example, with name absent the message names
    // name, and photo and subtitle are never looked up.
    missingId: {
      id = ResourceIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds.photo;
      RemoteAvatarImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after the four lookups pass, so a root of another
      // type raises a ClassCastException rather than the missing-view message.
      return new RemoteAvatarRowBinding((ConstraintLayout) rootView, icon, name, photo, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RemoteAvatarRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; parent is used only for layout params. A null parent
    // is fine unless attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(LayoutIds.remoteAvatarRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
