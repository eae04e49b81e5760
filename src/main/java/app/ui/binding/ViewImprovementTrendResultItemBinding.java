/*
 * Inflates or wraps the view_improvement_trend_result_item layout and keeps final references to
 * its avatar, two image views and name text. The inflate overloads lead to bind, which finds all
 * four children by id. If any is absent, bind throws and names the first missing one.
 */
package app.ui.binding;

import com.selvoza.framework.view.RemoteImageView;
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
 * Binding for the view_improvement_trend_result_item layout, with the views its callers read.
 */
public final class ViewImprovementTrendResultItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The view with the avatarView id must be a RemoteImageView, or assigning the lookup result in
   * bind throws ClassCastException.
   */
  @NonNull
  public final RemoteImageView avatarView;

  @NonNull
  public final ImageView moreIm;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView playIm;

  private ViewImprovementTrendResultItemBinding(@NonNull View rootView, @NonNull RemoteImageView avatarView, @NonNull ImageView moreIm, @NonNull TextView nameText, @NonNull ImageView playIm) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.moreIm = moreIm;
    this.nameText = nameText;
    this.playIm = playIm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImprovementTrendResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImprovementTrendResultItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against parent without attaching, so its layout params fit that parent.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_improvement_trend_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImprovementTrendResultItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break skips the constructor and lands on the error path with id still set to the missing
    // view. For instance, a layout lacking only playIm passes three checks and reports playIm.
    missingId: {
      id = R.id.avatarView;
      RemoteImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.moreIm;
      ImageView moreIm = ViewBindings.findChildViewById(rootView, id);
      if (moreIm == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.playIm;
      ImageView playIm = ViewBindings.findChildViewById(rootView, id);
      if (playIm == null) {
        break missingId;
      }

      return new ViewImprovementTrendResultItemBinding(rootView, avatarView, moreIm, nameText, playIm);
    }
    // The resource name, not the raw integer, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
