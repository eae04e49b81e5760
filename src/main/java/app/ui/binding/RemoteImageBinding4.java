/*
 * Gives typed access to the views of the remote_image_view_i8 layout, whose root must be a
 * ConstraintLayout. inflate creates the tree and passes its root to bind. bind requires four
 * children by id and throws, naming the first absent one. The constructor adds one more lookup,
 * arrowIm, which bind does not check.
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

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RemoteImageView;

public final class RemoteImageBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RemoteImageView remoteImageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView arrowIm;

  private RemoteImageBinding4(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull RemoteImageView remoteImageView, @NonNull TextView titleView,
      @NonNull TextView subtitleView) {
    this.rootView = rootView;
    // arrowIm is looked up here without a check, so a layout that lacks it still binds.
    this.arrowIm = ViewBindings.findChildViewById(rootView, R.id.arrowIm);
    this.iconView = iconView;
    this.remoteImageView = remoteImageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A shortcut with no parent, so the root is not attached and its XML layout parameters are not
   * applied.
   */
  @NonNull
  public static RemoteImageBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteImageBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.remote_image_view_i8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteImageBinding4 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.remote_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.remote_image_view;
      RemoteImageView remoteImageView = ViewBindings.findChildViewById(rootView, id);
      if (remoteImageView == null) {
        break missingId;
      }

      id = R.id.remote_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The subtitle comes from the id named label, not from a subtitle id.
      id = R.id.label;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new RemoteImageBinding4((ConstraintLayout) rootView, iconView, remoteImageView,
          titleView, subtitleView);
    }
    // Reached only through a break, when id holds the first missing view. For example, it is
    // R.id.remote_title if the icon and image were found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
