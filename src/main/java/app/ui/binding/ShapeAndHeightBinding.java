/*
 * Inflates or wraps the shape_and_height layout and holds its root plus five required child views
 * as final fields. Both inflate paths end in bind, which is the only place an instance is built,
 * so every field is non-null once an object exists. A layout that lacks any of the five ids fails
 * at bind time with a NullPointerException naming that id.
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

/**
 * Binding for the shape_and_height layout, with the views its callers read.
 */
public final class ShapeAndHeightBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View heightHigh;

  @NonNull
  public final View heightLow;

  @NonNull
  public final View shapeLeft;

  @NonNull
  public final View shapeRight;

  @NonNull
  public final View shapeStraight;

  /**
   * Private so instances come only from bind, after every lookup has succeeded.
   */
  private ShapeAndHeightBinding(@NonNull View rootView, @NonNull View heightHigh, @NonNull View heightLow, @NonNull View shapeLeft, @NonNull View shapeRight, @NonNull View shapeStraight) {
    this.rootView = rootView;
    this.heightHigh = heightHigh;
    this.heightLow = heightLow;
    this.shapeLeft = shapeLeft;
    this.shapeRight = shapeRight;
    this.shapeStraight = shapeStraight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeAndHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShapeAndHeightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from parent
    // without adding the view; attaching is done by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.shape_and_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeAndHeightBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup runs in order and the first null one breaks out; for example, if heightHigh and
    // heightLow are found but shapeLeft is not, id is left at R.id.shapeLeft and the message ends
    // with its resource name, such as <package>:id/shapeLeft.
    missingId: {
      id = R.id.heightHigh;
      View heightHigh = ViewBindings.findChildViewById(rootView, id);
      if (heightHigh == null) {
        break missingId;
      }

      id = R.id.heightLow;
      View heightLow = ViewBindings.findChildViewById(rootView, id);
      if (heightLow == null) {
        break missingId;
      }

      id = R.id.shapeLeft;
      View shapeLeft = ViewBindings.findChildViewById(rootView, id);
      if (shapeLeft == null) {
        break missingId;
      }

      id = R.id.shapeRight;
      View shapeRight = ViewBindings.findChildViewById(rootView, id);
      if (shapeRight == null) {
        break missingId;
      }

      id = R.id.shapeStraight;
      View shapeStraight = ViewBindings.findChildViewById(rootView, id);
      if (shapeStraight == null) {
        break missingId;
      }

      return new ShapeAndHeightBinding(rootView, heightHigh, heightLow, shapeLeft, shapeRight, shapeStraight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
