/*
 * Wraps a format_container root that is itself a linear layout and looks up no children, so bind
 * never reports a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldalin.i8birdies.R;

/**
 * Binding for the format_container layout, with the views its callers read.
 */
public final class FormatContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FormatContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormatContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormatContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.format_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormatContainerBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails this cast with a ClassCastException before any
    // binding is made.
    return new FormatContainerBinding((LinearLayout) rootView);
  }
}
