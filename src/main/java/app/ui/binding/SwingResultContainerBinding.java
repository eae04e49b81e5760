/*
 * Binds the swing_result_container layout, which holds two swing_result_item sub-layouts and a
 * summary text view. bind finds each sub-layout's root and immediately binds it through
 * SwingResultItemBinding.bind. The container's fields therefore hold child bindings rather than
 * views. A missing view inside either child throws from the child's bind before the container's
 * own checks finish.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;

/**
 * Binding for the swing_result_container layout, with the views its callers read.
 */
public final class SwingResultContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A nested binding: its getRoot is the view found under downTheLineLayout, and its fields are
   * that sub-layout's children.
   */
  @NonNull
  public final SwingResultItemBinding downTheLineLayout;

  @NonNull
  public final SwingResultItemBinding faceOnLayout;

  @NonNull
  public final RoundedTextView summaryText;

  /**
   * summaryText comes in as TextView and is cast to RoundedTextView below; a view of another class
   * under that id throws ClassCastException here.
   */
  private SwingResultContainerBinding(@NonNull View rootView, @NonNull SwingResultItemBinding downTheLineLayout, @NonNull SwingResultItemBinding faceOnLayout, @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.downTheLineLayout = downTheLineLayout;
    this.faceOnLayout = faceOnLayout;
    this.summaryText = (RoundedTextView) (View) summaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwingResultContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwingResultContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.swing_result_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwingResultContainerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.downTheLineLayout;
      View downTheLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (downTheLineLayout == null) {
        break missingId;
      }
      // Binding the child right away means its required views are checked before faceOnLayout is
      // even looked up. A missing child view throws from the child's bind with that child view's
      // id, not the container's.
      SwingResultItemBinding binding_downTheLineLayout = SwingResultItemBinding.bind(downTheLineLayout);

      id = R.id.faceOnLayout;
      View faceOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (faceOnLayout == null) {
        break missingId;
      }
      // Second child binding, built the same way as the first, from a separate view, so the two
      // share no views.
      SwingResultItemBinding binding_faceOnLayout = SwingResultItemBinding.bind(faceOnLayout);

      // Looked up last, so it is only checked once both child bindings have been built.
      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      return new SwingResultContainerBinding(rootView, binding_downTheLineLayout, binding_faceOnLayout, summaryText);
    }
    // Reports only ids looked up at this level; failures inside the child layouts surface from
    // SwingResultItemBinding.bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
