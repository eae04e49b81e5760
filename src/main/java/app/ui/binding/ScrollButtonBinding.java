/*
 * Wraps R.layout.scrollButton, whose only required child is a ScrollButton with ID R.id.button.
 * inflate creates the tree, and bind finds that child or throws an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.ScrollButton;

import com.raldalin.i8birdies.R;

/**
 * Binding for R.layout.scrollButton. Its root must be a LinearLayout, because bind casts it.
 */
public final class ScrollButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollButton button;

  private ScrollButtonBinding(@NonNull LinearLayout rootView, @NonNull ScrollButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scrollButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollButtonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the error below can name the missing view.
    int id;
    // If the button is missing, break skips the constructor, and the throw below reports
    // R.id.button by name.
    missingId: {
      id = R.id.button;
      ScrollButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Reached only after the button was found; the cast still throws ClassCastException if the
      // root is some other view type.
      return new ScrollButtonBinding((LinearLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
