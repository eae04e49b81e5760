/*
 * Binds a card whose root is a ShadowLayout. The card holds a rounded badge, a content
 * LinearLayout, a remote avatar and a name text. inflate inflates the card layout and passes its
 * root to bind, and an existing view can also go straight to bind. bind checks the four children
 * in order and throws with the first missing id. The root is exposed both through getRoot and
 * through the public shadowContainer field.
 */
package app.ui.binding;

import com.raldalin.i8birdies.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.view.ShadowLayout;

public final class ShadowCardBinding3 implements ViewBinding {
  @NonNull
  private final ShadowLayout root;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final TextView nameText;

  /**
   * shadowContainer is the root itself and not a child; bind passes rootView into both root and
   * this field.
   */
  @NonNull
  public final ShadowLayout shadowContainer;

  private ShadowCardBinding3(@NonNull ShadowLayout root, @NonNull RoundedTextView badgeText,
      @NonNull LinearLayout contentLayout, @NonNull RemoteAvatarImageView avatar,
      @NonNull TextView nameText, @NonNull ShadowLayout shadowContainer) {
    this.root = root;
    this.badgeText = badgeText;
    this.contentLayout = contentLayout;
    this.avatar = avatar;
    this.nameText = nameText;
    this.shadowContainer = shadowContainer;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShadowCardBinding3 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent with attachToRoot false, so the returned view is the
    // ShadowLayout root that bind casts. Adding it to parent is optional and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.shadowcard_shadowcard3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowCardBinding3 bind(@NonNull View rootView) {
    // Order of checks: badge, content layout, avatar, name. id is assigned before each search so
    // that a break leaves it naming the view that was missing.
    int id;
    missingId: {
      id = ViewIds.badgeText;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The avatar and name are found under the ViewIds.cardAvatar and ViewIds.cardNameText ids,
      // so this layout must declare those ids.
      id = ViewIds.cardAvatar;
      RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.cardNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // rootView is cast twice to ShadowLayout, for root and for shadowContainer. A root of any
      // other type throws ClassCastException.
      return new ShadowCardBinding3((ShadowLayout) rootView, badgeText, contentLayout, avatar,
          nameText, (ShadowLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
