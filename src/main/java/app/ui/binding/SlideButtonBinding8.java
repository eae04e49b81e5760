/*
 * Inflates or wraps the slide_button8 layout and holds its root with two text views, three image
 * views and a SlideButton as final fields. Three inflate overloads are offered: no parent, parent
 * with an explicit attach flag, and parent always attached; all of them go through the
 * three-argument form to bind. bind searches the six ids in declaration order and builds the
 * object only when all are present, otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.SlideButton;

/**
 * Binding for the slide_button8 layout, with the views its callers read.
 */
public final class SlideButtonBinding8 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView rightIconIm;

  @NonNull
  public final SlideButton slideButton;

  @NonNull
  public final TextView topText;

  /**
   * Private so only bind, after all six views are found, can create a binding.
   */
  private SlideButtonBinding8(@NonNull View rootView, @NonNull TextView bottomText, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull ImageView rightIconIm, @NonNull SlideButton slideButton, @NonNull TextView topText) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.rightIconIm = rightIconIm;
    this.slideButton = slideButton;
    this.topText = topText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideButtonBinding8 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideButtonBinding8 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so this call returns the layout's root; when a parent is given, the
    // root still gets layout params from it.
    View root = inflater.inflate(R.layout.slide_button8, parent, false);
    if (attachToParent) {
      // parent.addView needs a non-null parent, so attachToParent true with a null parent throws
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideButtonBinding8 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order matters only for the error: if rightIcon and topText are both absent, the lookup
    // stops at rightIcon and the message names it.
    missingId: {
      id = R.id.bottomText;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.rightIconIm;
      ImageView rightIconIm = ViewBindings.findChildViewById(rootView, id);
      if (rightIconIm == null) {
        break missingId;
      }

      id = R.id.slideButton;
      SlideButton slideButton = ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }

      id = R.id.topText;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      return new SlideButtonBinding8(rootView, bottomText, leftIcon, rightIcon, rightIconIm, slideButton, topText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SlideButtonBinding8 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, which is why parent is @NonNull in this overload, unlike in the
    // three-argument one.
    return inflate(inflater, parent, true);
  }
}
