/*
 * Binds the frame_pair layout, whose root is a RoundedLinearLayout holding two FrameLayout panes.
 * inflate creates the layout and passes its root to bind, which requires the left and right panes
 * and throws naming the first one missing. The root is stored twice, as rootView and as container,
 * and the constructor adds three unchecked lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.R;
import android.widget.LinearLayout;

public final class FramePairBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedLinearLayout container;

  @NonNull
  public final FrameLayout left;

  @NonNull
  public final FrameLayout right;

  @NonNull
  public final FrameLayout layoutHeader;

  @NonNull
  public final View rootLayout;

  @NonNull
  public final LinearLayout startContainer;

  private FramePairBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedLinearLayout container, @NonNull FrameLayout left,
      @NonNull FrameLayout right) {
    this.rootView = rootView;
    // Unlike left and right, these three are looked up without a check, so each is null when the
    // layout has no view with that ID.
    this.layoutHeader = ViewBindings.findChildViewById(rootView, R.id.layoutHeader);
    this.rootLayout = ViewBindings.findChildViewById(rootView, R.id.rootLayout);
    this.startContainer = ViewBindings.findChildViewById(rootView, R.id.startContainer);
    this.container = container;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FramePairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FramePairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root comes back; a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.frame_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FramePairBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block to report its ID.
    int id;
    missingId: {
      id = R.id.frame_pair_left;
      FrameLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.frame_pair_right;
      FrameLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // The container is the root itself; the cast runs after both panes are found, so a missing
      // pane is reported before a root of the wrong class.
      RoundedLinearLayout container = (RoundedLinearLayout) rootView;

      return new FramePairBinding((RoundedLinearLayout) rootView, container, left, right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
