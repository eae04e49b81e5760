/*
 * Binds the two_pane layout, whose root must be a LinearLayout, to its left and right FrameLayout
 * panes. inflate delegates to inflateInto with no parent; inflateInto creates the layout, attaches
 * it when asked, and calls bind. bind requires both panes and throws a NullPointerException naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * LinearLayout with a left and a right FrameLayout pane.
 */
public final class TwoPaneBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout leftPane;

  @NonNull
  public final FrameLayout rightPane;

  private TwoPaneBinding2(
    @NonNull LinearLayout rootView,
    @NonNull FrameLayout leftPane,
    @NonNull FrameLayout rightPane
  ) {
    this.rootView = rootView;
    this.leftPane = leftPane;
    this.rightPane = rightPane;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoPaneBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflateInto(inflater, null, false);
  }

  @NonNull
  public static TwoPaneBinding2 inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the layout root, not parent, reaches bind; addView attaches it afterwards
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.two_pane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoPaneBinding2 bind(@NonNull View rootView) {
    int id;
    // left_pane is checked first, so when both panes are missing the message names left_pane.
    FrameLayout leftPane = ((FrameLayout) ViewBindings.findChildViewById(rootView, id = R.id.left_pane));
    if (leftPane == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    FrameLayout rightPane = ((FrameLayout) ViewBindings.findChildViewById(rootView, id = R.id.right_pane));
    if (rightPane == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    // The cast to LinearLayout throws a ClassCastException for a root of another type.
    return new TwoPaneBinding2((LinearLayout) rootView, leftPane, rightPane);
  }
}
