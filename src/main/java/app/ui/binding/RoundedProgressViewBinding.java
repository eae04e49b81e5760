/*
 * Turns the inflated rounded_progress_view layout into typed references to its background and
 * progress bar views, both held as plain View. Both inflate overloads end in bind, which can also
 * take an already inflated root. bind looks up the two ids in order and builds the binding only
 * when both are found. Otherwise it throws naming the missing one.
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
 * Binding for the rounded_progress_view layout, with the views its callers read.
 */
public final class RoundedProgressViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View progressBar;

  private RoundedProgressViewBinding(@NonNull View rootView, @NonNull View background, @NonNull View progressBar) {
    this.rootView = rootView;
    this.background = background;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedProgressViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Layout params come from parent while attachment is left to addView below; a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.rounded_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedProgressViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out on a null lookup skips the return, so the code after the block runs only for a
    // missing view.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new RoundedProgressViewBinding(rootView, background, progressBar);
    }
    // For example, if background is found but progressBar is not, id is R.id.progressBar and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
