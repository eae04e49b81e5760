/*
 * Wraps the dialog_layout layout, whose root is a RoundedLinearLayout, and looks up no child
 * views. bind only casts the root, so getRoot returns that narrower type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedLinearLayout;

/**
 * Binding for the dialog_layout layout, with the views its callers read.
 */
public final class DialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  private DialogLayoutBinding(@NonNull RoundedLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching, then adding the view by hand, gives the same result as
    // attaching during inflation.
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBinding bind(@NonNull View rootView) {
    // If the root is not a RoundedLinearLayout this cast throws ClassCastException; there is no
    // missing-view check here.
    return new DialogLayoutBinding((RoundedLinearLayout) rootView);
  }
}
