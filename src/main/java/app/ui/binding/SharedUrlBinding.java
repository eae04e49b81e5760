/*
 * Binds a RelativeLayout holding a divider and a FeedSharedUrlView. inflate passes a null parent
 * to inflateWithParent. inflateWithParent inflates the layout unattached, adds it to parent when
 * asked, and hands the root to bind. bind requires both views and throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.feed.view.topic.FeedSharedUrlView;

/**
 * Shared URL view with divider.
 */
public final class SharedUrlBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final FeedSharedUrlView sharedUrl;

  private SharedUrlBinding(@NonNull RelativeLayout root, @NonNull View divider,
      @NonNull FeedSharedUrlView sharedUrl) {
    this.root = root;
    this.divider = divider;
    this.sharedUrl = sharedUrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SharedUrlBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup; if the divider is found but sharedUrlId is not, the message
    // names sharedUrlId.
    missingId: {
      id = R.id.dividerId;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.sharedUrlId;
      FeedSharedUrlView sharedUrl = (FeedSharedUrlView) ViewBindings.findChildViewById(rootView, id);
      if (sharedUrl == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or the cast throws ClassCastException.
      return new SharedUrlBinding((RelativeLayout) rootView, divider, sharedUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SharedUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned unattached and without parent-derived layout
    // params.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static SharedUrlBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params without adding the view;
    // the addView below attaches it only on request.
    View root = inflater.inflate(R.layout.sharedUrlLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
