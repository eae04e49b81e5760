/*
 * Binds the avatar row layout to typed fields. inflate builds the layout and hands its top view to
 * bind. bind looks up each required child by id and fails fast on the first one missing, and the
 * private constructor stores the results. The top view must be a LinearLayout. playerNameTv is
 * checked in bind but fetched again by the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public final class AvatarRowBinding7 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView flagIcon;

  @NonNull
  public final TextView playerNameTv;

  private AvatarRowBinding7(@NonNull LinearLayout root, @NonNull RemoteAvatarImageView avatar,
      @NonNull TextView nameText, @NonNull ImageView flagIcon) {
    this.root = root;
    // Looked up from the root rather than passed in. When the binding is built through bind, the
    // check on R.id.playerNameTv has already found this view.
    this.playerNameTv = ViewBindings.findChildViewById(root, R.id.playerNameTv);
    this.avatar = avatar;
    this.nameText = nameText;
    this.flagIcon = flagIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AvatarRowBinding7 inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attaching, so the inflated view gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarRowBinding7 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that the inflated view, not the parent, comes back and
    // can be bound; the parent only supplies layout params. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.avatarRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarRowBinding7 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.avatar;
      RemoteAvatarImageView avatar = (RemoteAvatarImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.flagIcon;
      ImageView flagIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = R.id.playerNameTv;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the top view is a LinearLayout.
      return new AvatarRowBinding7((LinearLayout) rootView, avatar, nameText, flagIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
