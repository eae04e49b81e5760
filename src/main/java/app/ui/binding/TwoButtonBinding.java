/*
 * Gathers typed references to the two buttons of a layout whose root is a RoundedLinearLayout.
 * inflate inflates the layout and passes its root to bind. bind requires both buttons and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

/**
 * Both button fields are required and are set only through bind.
 */
public final class TwoButtonBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedTextView firstButton;

  @NonNull
  public final RoundedTextView secondButton;

  private TwoButtonBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView firstButton, @NonNull RoundedTextView secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent gives layout params during inflation, but the root is attached only when attachToParent
   * is true. In that case parent must be non-null.
   */
  @NonNull
  public static TwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.twoButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks firstButton and then secondButton. If both are absent, only R.id.firstButton is
   * reported.
   */
  @NonNull
  public static TwoButtonBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with that view's id in "id".
    int id;
    missingId: {
      id = R.id.firstButton;
      RoundedTextView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      RoundedTextView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RoundedLinearLayout.
      return new TwoButtonBinding((RoundedLinearLayout) rootView, firstButton, secondButton);
    }
    // getResourceName gives the full name of the recorded id, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
