/*
 * Inflates a container layout and binds the slide button view included in it. bind finds the
 * included view by id and passes it to SlideButtonBinding9.bind, which treats it as that binding's
 * root. It then stores the nested binding alongside this layout's LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

public final class SlideButtonContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SlideButtonBinding9 slideButton;

  private SlideButtonContainerBinding(@NonNull LinearLayout root,
      @NonNull SlideButtonBinding9 slideButton) {
    this.root = root;
    this.slideButton = slideButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SlideButtonContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds3.slide_button_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideButtonContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds2.slide_button;
      // Only the included view itself is checked here; its children are checked by the nested
      // bind.
      View slideButton = ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }
      // A missing child inside the included view throws from SlideButtonBinding9.bind with that
      // child's id, for example slide_label1, not from this method's handler.
      SlideButtonBinding9 binding__slideButton = SlideButtonBinding9.bind(slideButton);

      return new SlideButtonContainerBinding((LinearLayout) rootView, binding__slideButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
