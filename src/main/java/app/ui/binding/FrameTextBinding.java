/*
 * Holds typed references to the views of a layout whose root is a FrameLayout. The static bind
 * looks up the two required views under a given root and fails on the first absent id. Both
 * inflate overloads build the layout from ResourceIds3.frameText and then call bind, so every
 * instance is made by bind through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class FrameTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RoundedTextView textValue;

  @NonNull
  public final View emptyLayout;

  @NonNull
  public final RoundedTextView text;

  private FrameTextBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout linearLayout,
      @NonNull RoundedTextView textValue) {
    this.rootView = rootView;
    // Looked up without a check, so emptyLayout is null whenever the layout has no view with this
    // id. Only the constructor's arguments were verified by bind.
    this.emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
    this.linearLayout = linearLayout;
    this.textValue = textValue;
    // text is not looked up separately: it holds the same RoundedTextView object as textValue.
    this.text = textValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameTextBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = ResourceIds2.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds2.textValue;
      RoundedTextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after both lookups succeed, so a root of another type
      // fails with ClassCastException rather than with the missing-view message.
      return new FrameTextBinding((FrameLayout) rootView, linearLayout, textValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FrameTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params derived from a parent, and it is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds3.frameText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
