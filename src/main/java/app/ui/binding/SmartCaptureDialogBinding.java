/*
 * Inflates or wraps the smart_capture_dialog layout and holds its root, a confirm view and a
 * SlideButton. Both inflate overloads end in bind, which is the only creator of the object and
 * requires both children, throwing a NullPointerException with the missing id's resource name
 * otherwise.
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
import com.raldalin.i8birdies.view.SlideButton;

/**
 * Binding for the smart_capture_dialog layout, with the views its callers read.
 */
public final class SmartCaptureDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View confirm;

  @NonNull
  public final SlideButton slideButton;

  private SmartCaptureDialogBinding(@NonNull View rootView, @NonNull View confirm, @NonNull SlideButton slideButton) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.slideButton = slideButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartCaptureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartCaptureDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the layout's own root comes back; a true attachToParent then
    // adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.smart_capture_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartCaptureDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.confirm;
      View confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.slideButton;
      // The found view is cast to SlideButton on assignment; a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      SlideButton slideButton = ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }

      return new SmartCaptureDialogBinding(rootView, confirm, slideButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
