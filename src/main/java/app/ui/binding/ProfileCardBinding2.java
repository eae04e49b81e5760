/*
 * Binds the profile card layout. bind checks ten views in order: the first six are captured and
 * passed to the constructor, and the last four are only tested for presence. The constructor then
 * finds those four again from the root and stores them. A missing view at any step stops the
 * checks and throws with that view's resource name.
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

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class ProfileCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RoundedTextView tag;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RemoteImageView avatar;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView bannerButton;

  @NonNull
  public final TextView bannerSubTitle;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final View close;

  private ProfileCardBinding2(@NonNull ConstraintLayout root, @NonNull RoundedTextView tag,
      @NonNull TextView name, @NonNull TextView subtitle, @NonNull ImageView icon,
      @NonNull RemoteImageView avatar, @NonNull TextView footer) {
    this.root = root;
    // Lookups repeated from the root. bind has already confirmed that each of these IDs exists
    // under the same root, so these calls find the same views that bind saw.
    this.bannerButton = ViewBindings.findChildViewById(root, R.id.bannerButton);
    this.bannerSubTitle = ViewBindings.findChildViewById(root, R.id.bannerSubTitle);
    this.bannerTitle = ViewBindings.findChildViewById(root, R.id.bannerTitle);
    this.close = ViewBindings.findChildViewById(root, R.id.close);
    this.tag = tag;
    this.name = name;
    this.subtitle = subtitle;
    this.icon = icon;
    this.avatar = avatar;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent only supplying layout parameters. The view is added to parent
    // below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.profilecard_profilecard2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.profileTag;
      RoundedTextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profileSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.profileIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.profileAvatar;
      RemoteImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // R.id.footer appears in other layouts here too, but the search covers only this root's
      // views.
      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The result is discarded. This check only makes the view required, and the constructor
      // repeats the lookup to fill bannerButton.
      id = R.id.bannerButton;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.bannerSubTitle;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // close is the last required view. If every earlier check passes and this one fails, the
      // error names R.id.close.
      id = R.id.close;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // Only six views are passed in; the four checked just above are fetched again inside the
      // constructor.
      return new ProfileCardBinding2((ConstraintLayout) rootView, tag, name, subtitle, icon, avatar,
          footer);
    }
    // For example, a layout without R.id.profileIcon breaks out here with id still equal to that
    // ID, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
