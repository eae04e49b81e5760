/*
 * Binds a LinearLayout-rooted profile card with an avatar, a divider, name and email text, and two
 * RoundedTextView buttons. Either inflate overload produces the tree and passes it to bind, which
 * checks the six children in order and throws with the resource name of the first missing one.
 * Every field comes from bind's checked lookups, so an instance exists only when all six views
 * were found.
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

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ProfileCardBinding5 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView emailView;

  @NonNull
  public final RoundedTextView likeButton;

  @NonNull
  public final RoundedTextView shareButton;

  private ProfileCardBinding5(@NonNull LinearLayout rootView, @NonNull ImageView avatarView,
      @NonNull View divider, @NonNull TextView nameView, @NonNull TextView emailView,
      @NonNull RoundedTextView likeButton, @NonNull RoundedTextView shareButton) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.divider = divider;
    this.nameView = nameView;
    this.emailView = emailView;
    this.likeButton = likeButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the root has no layout parameters from a container
   * until the caller adds it.
   */
  @NonNull
  public static ProfileCardBinding5 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCardBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters and inflate returns the
    // card root. With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.profileCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding5 bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.avatarView;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // The divider field is read from R.id.profileDivider, not from an id named divider.
      id = R.id.profileDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.emailView;
      TextView emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.likeButton;
      RoundedTextView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      RoundedTextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. If the avatar, divider, name and email are
      // present but likeButton is missing, the block exits with id equal to R.id.likeButton, and
      // shareButton is never looked up.
      return new ProfileCardBinding5((LinearLayout) rootView, avatarView, divider, nameView,
          emailView, likeButton, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
