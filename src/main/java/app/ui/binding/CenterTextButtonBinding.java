/*
 * Wraps the center_text_button layout, whose root is the only bound view. inflate builds the view
 * tree and hands its root to bind, which casts that root and keeps it both as the root and as
 * buttonView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selvoza.framework.view.DrawableCenterTextView;

import com.raldalin.i8birdies.R;

public final class CenterTextButtonBinding implements ViewBinding {
  @NonNull
  private final DrawableCenterTextView rootView;

  @NonNull
  public final DrawableCenterTextView buttonView;

  private CenterTextButtonBinding(@NonNull DrawableCenterTextView rootView,
      @NonNull DrawableCenterTextView buttonView) {
    this.rootView = rootView;
    this.buttonView = buttonView;
  }

  @Override
  @NonNull
  public DrawableCenterTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root, which is what bind needs, while
    // a given parent still supplies layout params. With attachToParent true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.center_text_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterTextButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the button, so both fields point to one object. A root of any other
    // class throws ClassCastException here.
    DrawableCenterTextView buttonView = (DrawableCenterTextView) rootView;

    return new CenterTextButtonBinding((DrawableCenterTextView) rootView, buttonView);
  }
}
