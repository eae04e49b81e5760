/*
 * Binds R.layout.player_profile, a ConstraintLayout holding several parts. These are an avatar,
 * name and subtitle labels, a divider, a value label with an icon, and a horizontal scroller with
 * a content layout. There is only a three-argument inflate. It inflates detached, attaches to
 * parent on request and passes the root to bind. bind requires all eight views, checks them in
 * field order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public final class PlayerProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  /**
   * divider is bound as a plain View, so a view of any type with that id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * valueText and icon come from R.id.profile_value_text and R.id.profile_icon, not from ids that
   * match their field names.
   */
  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final HorizontalScrollView scroller;

  /**
   * The lookup is by id anywhere under the root. bind checks only that a LinearLayout with
   * content_layout exists, not where it sits.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private PlayerProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RemoteAvatarImageView avatar, @NonNull TextView nameText,
      @NonNull TextView subtitleText, @NonNull View divider, @NonNull TextView valueText,
      @NonNull ImageView icon, @NonNull HorizontalScrollView scroller,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.valueText = valueText;
    this.icon = icon;
    this.scroller = scroller;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerProfileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since addView below is called on it.
    View root = inflater.inflate(R.layout.player_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id tracks the current lookup. For example, if name_text is present but subtitle_text is
    // missing, the exception names subtitle_text and the later views are never searched.
    missingId: {
      id = R.id.avatar;
      RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.profile_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.profile_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.scroller;
      HorizontalScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight children are found.
      return new PlayerProfileBinding((ConstraintLayout) rootView, avatar, nameText, subtitleText,
          divider, valueText, icon, scroller, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
