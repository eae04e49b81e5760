/*
 * Holds four child views of an avatar card: a remote avatar image, two text views and a selector
 * image. Both inflate methods inflate the card and delegate to bind. bind finds each view in a
 * fixed order and throws a NullPointerException naming the first missing one, so every field of a
 * returned binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

/**
 * Binding for the avatar_card4 layout, with the views its callers read.
 */
public final class AvatarCardBinding4 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RemoteAvatarImageView avatarView;

  @NonNull
  public final TextView handicap;

  @NonNull
  public final ImageView selector;

  @NonNull
  public final TextView timeView;

  private AvatarCardBinding4(@NonNull View rootView, @NonNull RemoteAvatarImageView avatarView, @NonNull TextView handicap, @NonNull ImageView selector, @NonNull TextView timeView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.handicap = handicap;
    this.selector = selector;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarCardBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarCardBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the root itself, so the
    // binding always wraps the card's own root; attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.avatar_card4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarCardBinding4 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.avatarView;
      // findChildViewById is generic, so the cast to each local's type is checked on assignment; a
      // view of another class under this id throws a ClassCastException instead of breaking out.
      RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.handicap;
      TextView handicap = ViewBindings.findChildViewById(rootView, id);
      if (handicap == null) {
        break missingId;
      }

      id = R.id.selector;
      ImageView selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      return new AvatarCardBinding4(rootView, avatarView, handicap, selector, timeView);
    }
    // Only reached through a break: with avatarView and handicap found but selector absent, id is
    // R.id.selector and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
