/*
 * Binds the relative_avatar layout, whose root is a RelativeLayout, to seven typed child fields.
 * Both inflate overloads end in bind, and the one-argument form inflates with no parent. bind
 * requires all seven ids but passes only five to the constructor. The constructor looks the other
 * two up again from the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.RemoteAvatarImageView;
import com.raldalin.i8birdies.R;

public final class RelativeAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final RemoteAvatarImageView avatarView;

  @NonNull
  public final TextView scoreView;

  /**
   * Filled by a constructor lookup of R.id.guestPlayerTipView; bind has already confirmed that
   * this id exists under the same root.
   */
  @NonNull
  public final View guestPlayerTipView;

  @NonNull
  public final RemoteAvatarImageView imAvatar;

  private RelativeAvatarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull View dividerView, @NonNull TextView nameView,
      @NonNull RemoteAvatarImageView avatarView, @NonNull TextView scoreView) {
    this.rootView = rootView;
    // Repeats the lookups that bind made at its last two checks; if bind stops making those
    // checks, these fields are no longer guaranteed to be found.
    this.guestPlayerTipView = ViewBindings.findChildViewById(rootView, R.id.guestPlayerTipView);
    this.imAvatar = ViewBindings.findChildViewById(rootView, R.id.imAvatar);
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.nameView = nameView;
    this.avatarView = avatarView;
    this.scoreView = scoreView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the inflated root gets no LayoutParams from a parent,
    // and the caller adds it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout root that bind expects;
    // a true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.relative_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeAvatarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.avatar_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.score_view;
      TextView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      // These two checks only test presence and keep nothing; the views they find are fetched
      // again in the constructor. A layout lacking R.id.imAvatar fails here with that name, even
      // though every earlier view was found.
      id = R.id.guestPlayerTipView;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.imAvatar;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      return new RelativeAvatarBinding((RelativeLayout) rootView, contentLayout, dividerView,
          nameView, avatarView, scoreView);
    }
    // Resolves id, which holds the last lookup attempted, into its resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
