/*
 * Binds the input_with_button layout. The inflate overloads build the view tree and pass its root
 * to bind, which requires an input field and an action button before it constructs the holder. The
 * send view is found separately inside the constructor, so bind never fails on its absence and the
 * field holds whatever that lookup returns. A missing required view ends in a NullPointerException
 * that names its resource ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.LoadingButton;
import com.raldalin.i8birdies.view.WithTipInputTextView;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.LoadingTextView;

public final class InputWithButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WithTipInputTextView inputField;

  @NonNull
  public final LoadingButton actionButton;

  @NonNull
  public final LoadingTextView send;

  private InputWithButtonBinding(@NonNull LinearLayout rootView,
      @NonNull WithTipInputTextView inputField, @NonNull LoadingButton actionButton) {
    this.rootView = rootView;
    this.send = ViewBindings.findChildViewById(rootView, R.id.send);
    this.inputField = inputField;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach inflates a detached tree, and its root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_with_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputWithButtonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so when both views are missing the error names inputField, not
    // actionButton.
    missingId: {
      id = R.id.inputField;
      WithTipInputTextView inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.actionButton;
      LoadingButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new InputWithButtonBinding((LinearLayout) rootView, inputField, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
