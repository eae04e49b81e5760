/*
 * Binds the avatarRow layout to typed fields. inflate builds the view tree detached, optionally
 * attaches it, then hands it to bind. bind requires both children and throws if either is absent.
 * The root is cast to LinearLayout, so the layout's top element must be one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.R;

public final class AvatarRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RemoteAvatarImageView avatarView;

  @NonNull
  public final LinearLayout contentLayout;

  private AvatarRowBinding2(@NonNull LinearLayout root,
      @NonNull RemoteAvatarImageView avatarView, @NonNull LinearLayout contentLayout) {
    this.root = root;
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AvatarRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the layout's own root rather than parent. Attaching
    // happens afterwards through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.avatarRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarRowBinding2 bind(@NonNull View rootView) {
    // Any missing child view breaks out and reports its resource name.
    int id;
    missingId: {
      id = R.id.avatarView;
      RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.avatarContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new AvatarRowBinding2((LinearLayout) rootView, avatarView, contentLayout);
    }
    // id still holds the last id assigned, so the message names the first view not found. For
    // example, when the avatar is present but the content layout is not, it names
    // avatarContentLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
