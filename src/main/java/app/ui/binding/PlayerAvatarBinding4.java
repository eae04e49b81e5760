/*
 * Gives typed access to the player avatar layout: a rounded frame holding an avatar, a title, a
 * list and two rounded text buttons. Both inflate overloads end in bind. bind requires all five
 * child views by id and casts the root to RoundedFrameLayout before constructing the binding.
 * Unlike the other bindings here, the constructor does no lookups of its own, so every field comes
 * from bind's checked results.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public final class PlayerAvatarBinding4 implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout root;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RoundedTextView primaryButton;

  @NonNull
  public final RoundedTextView secondaryButton;

  private PlayerAvatarBinding4(@NonNull RoundedFrameLayout root,
      @NonNull RemoteAvatarImageView avatar, @NonNull TextView title, @NonNull RecyclerView list,
      @NonNull RoundedTextView primaryButton, @NonNull RoundedTextView secondaryButton) {
    this.root = root;
    this.avatar = avatar;
    this.title = title;
    this.list = list;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerAvatarBinding4 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params generated from a parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerAvatarBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params come from it; attaching, when
    // requested, is done separately, and then parent must be non-null.
    View root = inflater.inflate(ResourceIds3.player_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerAvatarBinding4 bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order avatar, title, list, primary_button, secondary_button; the first
    // one that returns null breaks out with id set to that view's id.
    missingId: {
      id = ResourceIds2.avatar;
      RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds2.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds2.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds2.primary_button;
      RoundedTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds2.secondary_button;
      RoundedTextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RoundedFrameLayout.
      return new PlayerAvatarBinding4((RoundedFrameLayout) rootView, avatar, title, list,
          primaryButton, secondaryButton);
    }
    // getResourceName gives the full resource name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
