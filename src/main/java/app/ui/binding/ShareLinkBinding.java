/*
 * Inflates or wraps the share_link layout and exposes its root and the one required shareLink
 * child; bind is the only way an instance is made, so shareLink is non-null on every object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the share_link layout, with the views its callers read.
 */
public final class ShareLinkBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View shareLink;

  private ShareLinkBinding(@NonNull View rootView, @NonNull View shareLink) {
    this.rootView = rootView;
    this.shareLink = shareLink;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater only uses parent for layout params; the view is
    // added by hand next, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.share_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLinkBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.shareLink;
      View shareLink = ViewBindings.findChildViewById(rootView, id);
      if (shareLink == null) {
        break missingId;
      }

      // Reached only when the lookup above found a view; otherwise control falls past the block to
      // the throw.
      return new ShareLinkBinding(rootView, shareLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
