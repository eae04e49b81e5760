/*
 * Wraps an already inflated slide button view tree, with no inflate method of its own. bind
 * requires the slide button, two labels and a container, and casts the root to LinearLayout.
 * SlideButtonContainerBinding relies on it to bind its included slide button.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;

import com.raldalin.i8birdies.view.SlideButton;

public final class SlideButtonBinding9 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SlideButton button;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final LinearLayout container;

  private SlideButtonBinding9(@NonNull LinearLayout root, @NonNull SlideButton button,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull LinearLayout container) {
    this.root = root;
    this.button = button;
    this.label1 = label1;
    this.label2 = label2;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SlideButtonBinding9 bind(@NonNull View rootView) {
    int id;
    // The four lookups run in order button, slide_label1, slide_label2, slide_container; the first
    // null breaks out with id naming that view.
    missingId: {
      id = ResourceIds2.button;
      SlideButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds2.slide_label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ResourceIds2.slide_label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ResourceIds2.slide_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // All four views are required here, and the constructor does no extra lookups; the cast
      // throws ClassCastException if the root is not a LinearLayout.
      return new SlideButtonBinding9((LinearLayout) rootView, button, label1, label2, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the missing id; when called from
    // SlideButtonContainerBinding.bind, this exception passes straight through that caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
