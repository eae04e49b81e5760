/*
 * Wraps an inflated layout whose root is itself a RoundedTextView and which has no child views to
 * look up: inflate() builds the view, attaches it if asked, and passes it to bind(), which only
 * casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class RoundedTextBinding2 implements ViewBinding {
  @NonNull
  private final RoundedTextView rootView;

  private RoundedTextBinding2(@NonNull RoundedTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedTextBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes this call return the new view rather than the parent. A
    // true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.rounded_text_roundedtext2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedTextBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RoundedTextBinding2((RoundedTextView) rootView);
  }
}
