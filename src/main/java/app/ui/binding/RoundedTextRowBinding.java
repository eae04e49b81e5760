/*
 * Binds R.layout.rounded_text_row, rooted at a RoundedRelativeLayout, exposing three required
 * RoundedTextViews plus label and roundedText. bind() checks all five ids but passes only the
 * first three to the constructor, which looks up label and roundedText a second time. Both
 * inflate() overloads funnel into bind().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedRelativeLayout;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.TextView;

public final class RoundedTextRowBinding implements ViewBinding {
  @NonNull
  private final RoundedRelativeLayout rootView;

  @NonNull
  public final RoundedTextView firstTextView;

  @NonNull
  public final RoundedTextView secondTextView;

  @NonNull
  public final RoundedTextView thirdTextView;

  /**
   * label and roundedText are filled by the constructor's own lookups. Because bind() has already
   * confirmed both ids on the same root, these searches find a view whenever the constructor is
   * reached through bind().
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final RoundedTextView roundedText;

  private RoundedTextRowBinding(@NonNull RoundedRelativeLayout rootView,
      @NonNull RoundedTextView firstTextView, @NonNull RoundedTextView secondTextView,
      @NonNull RoundedTextView thirdTextView) {
    this.rootView = rootView;
    // Unlike the untyped presence checks in bind(), these assignments cast to TextView and
    // RoundedTextView. A view of another class under either id therefore passes bind() and then
    // throws ClassCastException here.
    this.label = ViewBindings.findChildViewById(rootView, R.id.label);
    this.roundedText = ViewBindings.findChildViewById(rootView, R.id.roundedText);
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public RoundedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedTextRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView below is called on it
    // directly.
    View root = inflater.inflate(R.layout.rounded_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedTextRowBinding bind(@NonNull View rootView) {
    int id;
    // Order is first row, second row, R.id.text, then R.id.label and R.id.roundedText; the first
    // null stops further lookups, and the exception names that id.
    missingId: {
      id = R.id.firstRowText;
      RoundedTextView firstTextView = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.secondRowText;
      RoundedTextView secondTextView = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The third RoundedTextView comes from the shared R.id.text, not a row-specific id.
      id = R.id.text;
      RoundedTextView thirdTextView = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.label;
      // Only presence is checked here; the found view is discarded and fetched again in the
      // constructor.
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.roundedText;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      return new RoundedTextRowBinding((RoundedRelativeLayout) rootView, firstTextView,
          secondTextView, thirdTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
