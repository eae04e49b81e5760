/*
 * Binds the rounded_title layout, a LinearLayout root holding a single RoundedTextView. inflate
 * inflates the layout and passes its root to bind, which requires the view with id
 * rounded_title_text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class RoundedTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RoundedTextView titleText;

  private RoundedTitleBinding(@NonNull LinearLayout root, @NonNull RoundedTextView titleText) {
    this.root = root;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoundedTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true; with false it only supplies
    // LayoutParams to the inflated root.
    View root = inflater.inflate(R.layout.rounded_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedTitleBinding bind(@NonNull View rootView) {
    int id = R.id.rounded_title_text;
    RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      // There is only one required view, so the failure is raised inline and the message always
      // names rounded_title_text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    } else {
      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout rootView2 = (LinearLayout) rootView;
      return new RoundedTitleBinding(rootView2, titleText);
    }
  }
}
