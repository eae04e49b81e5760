/*
 * Gives typed access to the five views of an avatar card layout. Callers either use one of the
 * inflate methods, which create the layout and hand its root to bind, or call bind on a view
 * inflated elsewhere. bind fetches each required child by id and stops at the first one that is
 * missing. It builds the instance only through the private constructor, so every field comes from
 * a checked lookup.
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

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public final class AvatarCardBinding5 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final RemoteAvatarImageView avatarImage;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView secondIcon;

  private AvatarCardBinding5(@NonNull ConstraintLayout rootView, @NonNull RoundedTextView badgeText,
      @NonNull RemoteAvatarImageView avatarImage, @NonNull ImageView firstIcon,
      @NonNull TextView nameText, @NonNull ImageView secondIcon) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.avatarImage = avatarImage;
    this.firstIcon = firstIcon;
    this.nameText = nameText;
    this.secondIcon = secondIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarCardBinding5 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarCardBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent
    // without attaching; attaching, if asked for, happens next. With attachToParent true, parent
    // must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(ResourceIds3.resIdAvatarCardLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarCardBinding5 bind(@NonNull View rootView) {
    // Tracks the id of the current lookup; each break jumps past the block with it still set to
    // the id that was not found.
    int id;
    missingId: {
      id = ResourceIds2.resIdAvatarImage;
      RemoteAvatarImageView avatarImage = (RemoteAvatarImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds2.resIdNameText;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds2.resIdFirstIcon;
      ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ResourceIds2.resIdSecondIcon;
      ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ResourceIds2.resIdBadgeText;
      RoundedTextView badgeText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // A child of the wrong type has already failed with ClassCastException above, and a root
      // that is not a ConstraintLayout fails here in the same way.
      return new AvatarCardBinding5((ConstraintLayout) rootView, badgeText, avatarImage, firstIcon,
          nameText, secondIcon);
    }
    // getResourceName gives the id's full resource name, which is appended to the message so the
    // failure points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
