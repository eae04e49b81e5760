/*
 * Gives typed references to the views of the avatar_row layout, so callers need no repeated
 * findViewById calls. Either inflate overload creates the layout and passes its root to bind. bind
 * finds the avatar image, badge image and name text by id, and throws a NullPointerException
 * naming the first id it cannot find. The root must be a LinearLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedImageView;

import com.raldalin.i8birdies.R;

public final class AvatarRowBinding10 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View free;

  private AvatarRowBinding10(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatarImage, @NonNull ImageView badgeImage,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    // free is looked up here from the root rather than passed in, so it is not among the views
    // whose absence makes bind throw.
    this.free = ViewBindings.findChildViewById(rootView, R.id.free);
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarRowBinding10 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarRowBinding10 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true, so the parent's layout params apply
    // and addView then attaches it. With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.avatar_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarRowBinding10 bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.avatarImage;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new AvatarRowBinding10((LinearLayout) rootView, avatarImage, badgeImage, nameText);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
